package com.tencent.news.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.listview.ExpandableListGroupBase;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.NormalGroupViewWrapper;
import com.tencent.news.sports.guess.OnGuessChoiceListener;
import com.tencent.news.sports.guess.view.LiveGuessOptionTextWrapper;
import com.tencent.news.sports.match.pojo.MatchRelatedNewsGroup;
import com.tencent.news.sports.match.view.MatchRecentVsWrapper;
import com.tencent.news.sports.match.view.MatchStatFutureItem;
import com.tencent.news.sports.match.view.NewsGroupImgWrapper;
import com.tencent.news.sports.match.view.NewsImgWrapper;
import com.tencent.news.sports.match.view.NewsTextWrapper;
import com.tencent.news.sports.match.view.NewsVideoWrapper;
import com.tencent.news.sports.view.base.BaseItemHolder;
import com.tencent.news.sports.view.matchdetail.FansItemView;
import com.tencent.news.sports.view.matchdetail.HorizontalVideoGroupView;
import com.tencent.news.sports.view.matchdetail.SportsMatchDetailOngoingWrapper;
import com.tencent.news.sports.view.matchdetail.SportsMatchDetailPrePostWrapper;
import com.tencent.news.sports.view.matchdetail.VipLabelView;
import com.tencent.news.sports.view.stat.BestPlayerView;
import com.tencent.news.sports.view.stat.MatchEventView;

import java.util.List;

/**
 * Expandable list of the older match detail page. A group of type 0 has no header row; any other
 * group shows its title and right text. Each child type gets its own row, which rides on the row
 * view as its tag; news groups number their children apart from the other groups.
 */
public class MatchDetailAdapter extends BaseExpandableListAdapter {

    /** Child types of the page's groups; a news child's key is NEWS_KEY_BASE plus its type. */
    private static final int NEWS_KEY_BASE = 100;
    private static final int[] CHILD_KEYS = {1, 20, 19, 9, 10, 11, 15, 16, 17, 18,
            NEWS_KEY_BASE + 20, NEWS_KEY_BASE + 21, NEWS_KEY_BASE + 23, NEWS_KEY_BASE + 24};

    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<? extends ExpandableListGroupBase> mGroupList = null;

    public MatchDetailAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /** Keeps the caller's list, so later changes to it show after notifyDataSetChanged. */
    public void setGroupList(List<? extends ExpandableListGroupBase> groupList) {
        mGroupList = groupList;
    }

    @Override
    public int getGroupCount() {
        return mGroupList == null ? 0 : mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ExpandableListGroupBase group = getGroup(groupPosition);
        return group == null ? 0 : group.getChildrenCount();
    }

    @Override
    public ExpandableListGroupBase getGroup(int groupPosition) {
        return groupPosition >= 0 && groupPosition < getGroupCount() ? mGroupList.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ExpandableListGroupBase group = getGroup(groupPosition);
        return group == null ? null : group.getChild(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        ExpandableListGroupBase group = getGroup(groupPosition);
        return group == null || group.getGroupType(groupPosition) == 0 ? 0 : 1;
    }

    @Override
    public int getChildTypeCount() {
        return CHILD_KEYS.length + 1;
    }

    /** Unknown child types share the last type, an empty row. */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        int key = getChildKey(groupPosition, childPosition);
        for (int i = 0; i < CHILD_KEYS.length; i++) {
            if (CHILD_KEYS[i] == key) {
                return i;
            }
        }
        return CHILD_KEYS.length;
    }

    private int getChildKey(int groupPosition, int childPosition) {
        ExpandableListGroupBase group = getGroup(groupPosition);
        if (group == null) {
            return -1;
        }
        int childType = group.getChildType(childPosition);
        return group instanceof MatchRelatedNewsGroup ? NEWS_KEY_BASE + childType : childType;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (getGroupType(groupPosition) == 0) {
            return convertView != null ? convertView : new View(mContext);
        }
        NormalGroupViewWrapper header;
        if (convertView == null) {
            header = new NormalGroupViewWrapper(mContext);
            convertView = header.inflateConvertView(mInflater, groupPosition, -1, false, false, parent);
            convertView.setTag(header);
        } else {
            header = (NormalGroupViewWrapper) convertView.getTag();
        }
        header.fillDataToView(getGroup(groupPosition), null, groupPosition, -1, isExpanded, false);
        header.applyTheme();
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int key = getChildKey(groupPosition, childPosition);
        Object row = convertView == null ? null : convertView.getTag();
        if (convertView == null) {
            row = createRow(key);
            if (row instanceof BaseItemHolder) {
                convertView = ((BaseItemHolder) row).createView(mInflater, childPosition, key, childPosition == 0, isLastChild, parent);
            } else if (row instanceof ListViewBaseWrapper) {
                convertView = ((ListViewBaseWrapper) row).inflateConvertView(mInflater, childPosition, key, childPosition == 0, isLastChild, parent);
            } else {
                convertView = new View(mContext);
            }
            convertView.setTag(row);
        }

        Object group = getGroup(groupPosition);
        Object child = getChild(groupPosition, childPosition);
        if (row instanceof BaseItemHolder) {
            ((BaseItemHolder) row).bindData(group, child, childPosition, key, childPosition == 0, isLastChild);
            ((BaseItemHolder) row).applyTheme();
        } else if (row instanceof ListViewBaseWrapper) {
            ((ListViewBaseWrapper) row).fillDataToView(group, child, childPosition, key, childPosition == 0, isLastChild);
            ((ListViewBaseWrapper) row).applyTheme();
        }
        return convertView;
    }

    private Object createRow(int key) {
        switch (key) {
            case 1:
                return new SportsMatchDetailOngoingWrapper(mContext);
            case 20:
                return new SportsMatchDetailPrePostWrapper(mContext);
            case 19:
                return new VipLabelView(mContext);
            case 9:
                return new HorizontalVideoGroupView(mContext);
            case 10:
                return new LiveGuessOptionTextWrapper(mContext,
                        mContext instanceof OnGuessChoiceListener ? (OnGuessChoiceListener) mContext : null);
            case 11:
                return new MatchRecentVsWrapper(mContext);
            case 15:
                return new MatchStatFutureItem(mContext);
            case 16:
                return new FansItemView(mContext);
            case 17:
                return new MatchEventView(mContext);
            case 18:
                return new BestPlayerView(mContext);
            case NEWS_KEY_BASE + 20:
                return new NewsTextWrapper(mContext);
            case NEWS_KEY_BASE + 21:
                return new NewsGroupImgWrapper(mContext);
            case NEWS_KEY_BASE + 23:
                return new NewsImgWrapper(mContext);
            case NEWS_KEY_BASE + 24:
                return new NewsVideoWrapper(mContext);
            default:
                return null;
        }
    }
}

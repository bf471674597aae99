/*
 * Maps each child to an int key, builds one row object per key the first time a view is needed,
 * and keeps that row in the view's tag so a recycled view is rebound rather than rebuilt. Rows
 * come in two families, BaseItemHolder and ListViewBaseWrapper, with parallel create, bind and
 * theme calls. getChildView handles both and treats anything else as an empty view. Groups arrive
 * from setGroupList through the base adapter's setData.
 */
package com.tencent.news.sports.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.listview.ExpandableListGroupBase;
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
 * Expandable list of the older match detail page. Each child type gets its own row, which rides on
 * the row view as its tag; news groups number their children apart from the other groups.
 */
public class MatchDetailAdapter extends SportExpandableAdapter {

    /** Child types of the page's groups; a news child's key is NEWS_KEY_BASE plus its type. */
    private static final int NEWS_KEY_BASE = 100;
    /**
     * Handed to the base adapter as the full key set; it matches the cases of createRow, so a new
     * row type needs an entry in both.
     */
    private static final int[] CHILD_KEYS = {1, 20, 19, 9, 10, 11, 15, 16, 17, 18,
            NEWS_KEY_BASE + 20, NEWS_KEY_BASE + 21, NEWS_KEY_BASE + 23, NEWS_KEY_BASE + 24};

    public MatchDetailAdapter(Context context) {
        super(context, CHILD_KEYS);
    }

    public void setGroupList(List<? extends ExpandableListGroupBase> groupList) {
        setData(groupList);
    }

    /** A news child's key is NEWS_KEY_BASE plus its type. */
    @Override
    protected int getChildKey(int groupPosition, int childPosition) {
        // A missing group yields -1, which createRow does not know, so that child shows as an
        // empty view.
        ExpandableListGroupBase group = getGroup(groupPosition);
        if (group == null) {
            return -1;
        }
        int childType = group.getChildType(childPosition);
        // News groups offset their child types so they cannot collide with plain ones. Type 21 in
        // a MatchRelatedNewsGroup is key 121 and gets NewsGroupImgWrapper, while type 21 elsewhere
        // has no row.
        return group instanceof MatchRelatedNewsGroup ? NEWS_KEY_BASE + childType : childType;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int key = getChildKey(groupPosition, childPosition);
        // A recycled view's tag is the row built for it, and that row is bound as is, so this
        // relies on the list returning only views of the same key.
        Object row = convertView == null ? null : convertView.getTag();
        if (convertView == null) {
            row = createRow(key);
            if (row instanceof BaseItemHolder) {
                // Both families get the key plus first-child and last-child flags when building
                // the view.
                convertView = ((BaseItemHolder) row).createView(mInflater, childPosition, key, childPosition == 0, isLastChild, parent);
            } else if (row instanceof ListViewBaseWrapper) {
                convertView = ((ListViewBaseWrapper) row).inflateConvertView(mInflater, childPosition, key, childPosition == 0, isLastChild, parent);
            } else {
                // Unknown keys get a bare View; its tag becomes null, so later binds skip it.
                convertView = new View(mContext);
            }
            // Tagging with the row is what lets a reused view be rebound later without calling
            // createRow.
            convertView.setTag(row);
        }

        Object group = getGroup(groupPosition);
        Object child = getChild(groupPosition, childPosition);
        // Data is bound and the theme applied on every call, new or reused, so a theme change
        // shows the next time the child is fetched.
        if (row instanceof BaseItemHolder) {
            ((BaseItemHolder) row).bindData(group, child, childPosition, key, childPosition == 0, isLastChild);
            ((BaseItemHolder) row).applyTheme();
        } else if (row instanceof ListViewBaseWrapper) {
            ((ListViewBaseWrapper) row).fillDataToView(group, child, childPosition, key, childPosition == 0, isLastChild);
            ((ListViewBaseWrapper) row).applyTheme();
        }
        return convertView;
    }

    /**
     * Returns one new row per call; the mapping must stay in step with CHILD_KEYS and getChildKey.
     */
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
                // The guess row gets the context as its choice listener when the context
                // implements OnGuessChoiceListener, and null otherwise.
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

/*
 * Adapts a list of groups, each holding its own children, to an Android ExpandableListView, and
 * leaves the drawing of child rows to subclasses. The group list is kept by reference, and every
 * count, lookup and view-type answer reads it again on each call. Out-of-range groups come back as
 * null, and null gives zero children, a null child, group type 0 and child key -1. The page's
 * child keys are given to the constructor, and a key's index in that array is its child view type.
 * ListView then recycles each child row only with rows of the same key.
 */
package com.tencent.news.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tencent.news.sports.common.widget.listview.ExpandableListGroupBase;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.NormalGroupViewWrapper;

import java.util.List;

/**
 * Expandable list of the older detail pages. A group of type 0 has no header row; any other group
 * shows its title. Each child key of the page gets its own view type; unknown keys share the last
 * type, an empty row.
 */
public abstract class SportExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * The index of each key is its child view type, so the order of this array fixes the type
     * numbers.
     */
    private final int[] mChildKeys;

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    /**
     * Null until setData runs, which reads as zero groups.
     */
    private List<? extends ExpandableListGroupBase> mGroupList = null;

    protected SportExpandableAdapter(Context context, int[] childKeys) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mChildKeys = childKeys;
    }

    /** Keeps the caller's list, so later changes to it show after notifyDataSetChanged. */
    public void setData(List<? extends ExpandableListGroupBase> groupList) {
        mGroupList = groupList;
    }

    @Override
    public int getGroupCount() {
        return mGroupList == null ? 0 : mGroupList.size();
    }

    @Override
    public ExpandableListGroupBase getGroup(int groupPosition) {
        // A negative or too-large position gives null rather than an exception, so the methods
        // below can treat a missing group as empty.
        return groupPosition >= 0 && groupPosition < getGroupCount() ? mGroupList.get(groupPosition) : null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ExpandableListGroupBase group = getGroup(groupPosition);
        return group == null ? 0 : group.getChildrenCount();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ExpandableListGroupBase group = getGroup(groupPosition);
        return group == null ? null : group.getChild(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so ids carry no identity across data
        // changes.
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
        // Collapses the group's own type to two view types: 0 stays 0 and any other value becomes
        // 1. A missing group also counts as 0.
        return group == null || group.getGroupType(groupPosition) == 0 ? 0 : 1;
    }

    @Override
    public int getChildTypeCount() {
        // One extra type sits after the known keys and holds the unknown ones: nine keys give ten
        // types, numbered 0 to 9.
        return mChildKeys.length + 1;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Linear search: with keys {1,2,3,4,9,5,6,7,8}, key 9 gives type 4, key 5 gives type 5,
        // and key 0 or -1 falls through to type 9.
        int key = getChildKey(groupPosition, childPosition);
        for (int i = 0; i < mChildKeys.length; i++) {
            if (mChildKeys[i] == key) {
                return i;
            }
        }
        return mChildKeys.length;
    }

    /** The child's key among the page's keys; -1 past the groups. */
    protected int getChildKey(int groupPosition, int childPosition) {
        ExpandableListGroupBase group = getGroup(groupPosition);
        return group == null ? -1 : group.getChildType(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (getGroupType(groupPosition) == 0) {
            // A type-0 group still needs a view, so an empty View takes up its row.
            return convertView != null ? convertView : new View(mContext);
        }
        NormalGroupViewWrapper header;
        // The wrapper rides in the view's tag, so a recycled header skips inflation and is only
        // refilled. Only type-1 views reach here, so the tag is always this wrapper.
        if (convertView == null) {
            header = new NormalGroupViewWrapper(mContext);
            convertView = header.inflateConvertView(mInflater, groupPosition, -1, false, false, parent);
            convertView.setTag(header);
        } else {
            header = (NormalGroupViewWrapper) convertView.getTag();
        }
        // Group rows have no child object, so null stands in for it and -1 for the child position.
        header.fillDataToView(getGroup(groupPosition), null, groupPosition, -1, isExpanded, false);
        header.applyTheme();
        return convertView;
    }
}

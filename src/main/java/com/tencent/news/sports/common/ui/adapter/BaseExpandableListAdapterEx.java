/*
 * Serves a list of ExpandableListGroupBase objects to an expandable list, reading counts, items
 * and view types from the group at each position. Rows are built by ListViewBaseWrapper objects
 * that a subclass supplies for each view type. When a row is first created, its wrapper inflates
 * the view and is stored as the view's tag. When that view is recycled, the tag is read back, so
 * each row keeps the wrapper that built it. setData and appendData never notify the list, so
 * callers must request a refresh themselves.
 */
package com.tencent.news.sports.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.listview.ExpandableListGroupBase;
import com.tencent.news.sports.common.widget.listview.IListItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExpandableListAdapterEx extends BaseExpandableListAdapter {
	private static final String TAG = BaseExpandableListAdapterEx.class.getSimpleName();

	/**
	 * These fallback types are returned when no group exists at the requested position.
	 */
	public static final int GROUP_TYPE_NONE = 0;
	public static final int CHILD_TYPE_UNKNOWN = 0;

    protected Context mContext = null;
    protected LayoutInflater mLayoutInflater = null;
    /**
     * Stays null until the first non-empty setData or appendData, and every reader treats null as
     * zero groups.
     */
    protected List<ExpandableListGroupBase> mData = null;
	
	public BaseExpandableListAdapterEx(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Replaces the contents only for a non-empty list, so a null or empty argument leaves the
	 * current groups in place and cannot clear the adapter. Elements are copied into the adapter's
	 * own ArrayList, so later changes to the caller's list are not seen.
	 */
	public void setData(List<ExpandableListGroupBase> data) {
		if (data != null && data.size() > 0) {
			if (mData != null) {
				mData.clear();
			} else {
				mData = new ArrayList<ExpandableListGroupBase>();
			}
			Loger.d(TAG, "-->setData(), mData size=" + data.size());
			mData.addAll(data);
		}
	}

	/**
	 * Adds groups after the current ones and ignores null or empty input.
	 */
	public void appendData(List<ExpandableListGroupBase> data) {
		if (data != null && data.size() > 0) {
			if (mData == null) {
				mData = new ArrayList<ExpandableListGroupBase>();
			}
			mData.addAll(data);
		}
	}

	/**
	 * Returns the adapter's live list rather than a copy, and it may be null.
	 */
	public List<ExpandableListGroupBase> getDatalist() {
		return mData;
	}

	@Override
	public int getGroupCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ExpandableListGroupBase group = getGroup(groupPosition);
		return group != null ? group.getChildrenCount() : 0;
	}

	@Override
	public ExpandableListGroupBase getGroup(int groupPosition) {
		// A position at or past the end yields null instead of throwing.
		return mData != null && mData.size() > groupPosition ? mData.get(groupPosition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ExpandableListGroupBase group = getGroup(groupPosition);
		return group != null ? group.getChild(childPosition) : null;
	}

	@Override
	public int getGroupType(int groupPosition) {
		ExpandableListGroupBase group = getGroup(groupPosition);
		// The group is given its own position to choose a type; with no group, GROUP_TYPE_NONE
		// reaches the subclass's getGroupView(int).
		return group != null ? group.getGroupType(groupPosition) : GROUP_TYPE_NONE;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		ExpandableListGroupBase group = getGroup(groupPosition);
		return group != null ? group.getChildType(childPosition) : CHILD_TYPE_UNKNOWN;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are unique only within one group, and hasStableIds returning false tells the
		// list not to rely on ids across data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		Object item = getChild(groupPosition, childPosition);
		// Only children implementing IListItem can opt out of selection; any other child,
		// including a missing one, counts as selectable.
		return item != null && item instanceof IListItem ? ((IListItem) item).isSelectable() : true;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		int groupType = getGroupType(groupPosition);
		ListViewBaseWrapper groupWrapper = null;
		// For a new row, the subclass supplies the wrapper for this type, the wrapper inflates the
		// view, and it is kept in the tag for reuse.
		if (convertView == null) {
			groupWrapper = getGroupView(groupType);
			// A child position of -1 marks a group row.
			convertView = groupWrapper.inflateConvertView(mLayoutInflater, -1, groupPosition, false, isExpanded, parent);
			if (convertView != null) {
				convertView.setTag(groupWrapper);
			}
		} else {
			// For a recycled row, the wrapper stored in the tag when the row was created is
			// reused.
			groupWrapper = (ListViewBaseWrapper) convertView.getTag();
		}
		if (groupWrapper != null) {
			// Data is rebound and the theme reapplied on every call, because a recycled view still
			// shows whatever position it last held.
			groupWrapper.fillDataToView(getGroup(groupPosition), null, -1, groupPosition, false, isExpanded);
			groupWrapper.applyTheme();
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		int childType = getChildType(groupPosition, childPosition);
		ListViewBaseWrapper childWrapper = null;
		if (convertView == null) {
			childWrapper = getChildView(childType);
			convertView = childWrapper.inflateConvertView(mLayoutInflater, childPosition, groupPosition, isLastChild, true, parent);
			if (convertView != null) {
				convertView.setTag(childWrapper);
			}
		} else {
			childWrapper = (ListViewBaseWrapper) convertView.getTag();
		}
		if (childWrapper != null) {
			childWrapper.fillDataToView(getGroup(groupPosition), getChild(groupPosition, childPosition), childPosition, groupPosition, isLastChild, true);
			childWrapper.applyTheme();
		}
		return convertView;
	}
	
	/**
	 * Subclasses map a view type to a new wrapper, and the result is used without a null check
	 * when inflating.
	 */
	public abstract ListViewBaseWrapper getGroupView(int groupType);
	public abstract ListViewBaseWrapper getChildView(int childType);
}

/*
 * Presents one object as an expandable group with at most one child: the count is 1 when the item
 * is non-null and 0 otherwise, and both type getters return the values fixed at construction.
 */
package com.tencent.news.sports.data;

public class SingleGroupItem extends ExpandableGroup {
    private Object item = null;

    private int childType;
    private int groupType;

    public SingleGroupItem(Object item, int childType, int groupType) {
        this.item = item;
        this.childType = childType;
        this.groupType = groupType;
    }

    @Override
    public int getChildrenCount() {
        return item == null ? 0 : 1;
    }

    @Override
    public int getChildType(int childPosition) {
        return childType;
    }

    @Override
    public Object getChild(int childPosition) {
        // childPosition is not checked, so every position returns the same stored item, or null
        // when none is set.
        return item;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return groupType;
    }

    public void setItem(Object item) {
        this.item = item;
    }
}

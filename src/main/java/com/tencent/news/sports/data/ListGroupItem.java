/*
 * Presents a List as an expandable group in which every child reports the same child type and the
 * group reports one fixed group type, whatever position is asked. A null list counts as zero
 * children, and getChild returns null for any position outside 0 to count minus 1 instead of
 * letting the list throw.
 */
package com.tencent.news.sports.data;

import java.util.List;

public class ListGroupItem extends ExpandableGroup {
    private List children = null;

    private int childType;
    private int groupType;

    public ListGroupItem(List children, int childType, int groupType) {
        this.children = children;
        this.childType = childType;
        this.groupType = groupType;
    }


    @Override
    public int getChildrenCount() {
        return children == null ? 0 : children.size();
    }

    @Override
    public int getChildType(int childPosition) {
        return childType;
    }

    @Override
    public Object getChild(int childPosition) {
        if(childPosition < 0 || childPosition >= getChildrenCount()){
            return null;
        }
        return children.get(childPosition);
    }

    @Override
    public int getGroupType(int groupPosition) {
        return groupType;
    }

    /**
     * Only the reference is stored, so later count and lookup calls read this list as it stands;
     * passing null makes the group report zero children.
     */
    public void setChildren(List children) {
        this.children = children;
    }
}

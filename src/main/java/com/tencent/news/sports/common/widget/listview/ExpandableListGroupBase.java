/*
 * Describes one group of an expandable list for an adapter to read: the title and right text of
 * the group row, plus the count, data and type of each child row.
 */
package com.tencent.news.sports.common.widget.listview;

import java.io.Serializable;

/**
 * One group of an expandable list: a title row with its child rows. Subclasses hold the children
 * and their types; the plain group has none.
 */
public abstract class ExpandableListGroupBase implements Serializable {
    private static final long serialVersionUID = 1L;

    public abstract String getGroupTitle();

    /**
     * Text shown at the right of the title row; none by default.
     */
    public String getRightText() {
        return null;
    }

    /**
     * Every group reports type 0, whatever the position, unless a subclass overrides it.
     */
    public int getGroupType(int groupPosition) {
        return 0;
    }

    public abstract int getChildrenCount();

    /**
     * childPosition should lie between 0 and getChildrenCount() - 1.
     */
    public abstract Object getChild(int childPosition);

    public abstract int getChildType(int childPosition);
}

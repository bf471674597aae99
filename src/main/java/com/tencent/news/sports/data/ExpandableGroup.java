/*
 * Describes one titled group of an expandable list: subclasses supply its children and their view
 * types by position, while the title and right-hand text are held here as plain settable fields.
 */
package com.tencent.news.sports.data;

import com.tencent.news.sports.common.widget.listview.ExpandableListGroupBase;

public abstract class ExpandableGroup extends ExpandableListGroupBase {
    private String title;
    private String rightText;
    private Object exObject;

    public abstract int getChildrenCount();

    public abstract int getGroupType(int groupPosition);

    public abstract int getChildType(int childPosition);

    public abstract Object getChild(int childPosition);

    public String getGroupTitle() {
        return title;
    }

    public void setGroupTitle(final String title) {
        this.title = title;
    }

    /**
     * Overrides the base accessor; returns null until setRightText is called.
     */
    @Override
    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }
}

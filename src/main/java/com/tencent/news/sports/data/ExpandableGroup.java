package com.tencent.news.sports.data;

/**
 * Base for sections of an expandable list; children are indexed from 0 to getChildrenCount() - 1.
 */
public abstract class ExpandableGroup {
    private String title;
    private Object exObject;

    public abstract int getChildrenCount();

    public abstract int getGroupType(int groupPosition);

    public abstract int getChildType(int childPosition);

    public abstract Object getChild(int childPosition);

    /**
     * Subclasses may override this, in which case setGroupTitle has no visible effect.
     */
    public String getGroupTitle() {
        return title;
    }

    public void setGroupTitle(final String title) {
        this.title = title;
    }
}

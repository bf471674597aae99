/*
 * Holds a group header's title, the text of its "more" link, whether that link applies, and an
 * optional extra object. Instances are built only through the two newInstance factories.
 */
package com.tencent.news.sports.common.widget.recyclerview.beandata;

public class GroupTitleBeanData {

    private String title;
    private String moreTitle;
    /**
     * Defaults to false, so a header has no "more" entry unless one is asked for.
     */
    private boolean isHasMore = false;
    private Object extraObj;

    private GroupTitleBeanData() {
    }

    public static GroupTitleBeanData newInstance(String title, String moreTitle, boolean isHasMore) {
        // Delegates with a null extra object.
        return newInstance(title, moreTitle, isHasMore, null);
    }

    public Object getExtraObj() {
        return extraObj;
    }

    public String getMoreTitle() {
        // Never returns null: an unset or null value reads as an empty string, so callers can use
        // it directly as text.
        return moreTitle == null ? "" : moreTitle;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public boolean isHasMore() {
        return isHasMore;
    }

    public void setExtraObj(Object extraObj) {
        this.extraObj = extraObj;
    }

    public void setHasMore(boolean hasMore) {
        isHasMore = hasMore;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static GroupTitleBeanData newInstance(String title, String moreTitle, boolean isHasMore, Object extraObj) {
        GroupTitleBeanData groupTitleBeanData = new GroupTitleBeanData();
        groupTitleBeanData.setTitle(title);
        groupTitleBeanData.setMoreTitle(moreTitle);
        groupTitleBeanData.setHasMore(isHasMore);
        groupTitleBeanData.setExtraObj(extraObj);
        return groupTitleBeanData;
    }
}

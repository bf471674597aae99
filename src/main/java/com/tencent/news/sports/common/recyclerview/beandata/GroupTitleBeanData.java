/*
 * Holds a group title, the label of its see-more link, whether more exists and an optional extra
 * object, made only through the static factories.
 */
package com.tencent.news.sports.common.recyclerview.beandata;

/**
 * Desc: 定义一种比较可复用的组标题数据结构，啥子标题，，，查看更多，，，，是否有更多
 */

public class GroupTitleBeanData {

    private String title;
    private String moreTitle;
    private boolean isHasMore = false;
    private Object extraObj;

    private GroupTitleBeanData() {
    }

    public static GroupTitleBeanData newInstance(String title, String moreTitle, boolean isHasMore) {
        // Leaves the extra object null.
        return newInstance(title, moreTitle, isHasMore, null);
    }

    public static GroupTitleBeanData newInstance(String title, String moreTitle, boolean isHasMore, Object extraObj) {
        GroupTitleBeanData groupTitleBeanData = new GroupTitleBeanData();
        groupTitleBeanData.setTitle(title);
        groupTitleBeanData.setMoreTitle(moreTitle);
        groupTitleBeanData.setHasMore(isHasMore);
        groupTitleBeanData.setExtraObj(extraObj);
        return groupTitleBeanData;
    }

    public String getTitle() {
        // Null text reads as an empty string here and in getMoreTitle, so views can show it
        // without a null check.
        return title == null ? "" : title;
    }

    public String getMoreTitle() {
        return moreTitle == null ? "" : moreTitle;
    }

    public boolean isHasMore() {
        return isHasMore;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public void setHasMore(boolean hasMore) {
        isHasMore = hasMore;
    }

    public void setExtraObj(Object extraObj) {
        this.extraObj = extraObj;
    }

    public Object getExtraObj() {
        return extraObj;
    }
}

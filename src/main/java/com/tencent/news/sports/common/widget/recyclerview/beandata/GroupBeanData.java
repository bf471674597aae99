/*
 * Pairs one list item's data with the info of the group it belongs to; both are untyped.
 */
package com.tencent.news.sports.common.widget.recyclerview.beandata;

public class GroupBeanData {

    private Object itemData;
    private Object groupInfo;

    /**
     * The constructor is private, so newInstance is the only way to build one, but the setters
     * still allow later changes.
     */
    private GroupBeanData() {
    }

    public static GroupBeanData newInstance(Object itemData, Object groupInfo) {
        GroupBeanData groupBeanData = new GroupBeanData();
        groupBeanData.setGroupInfo(groupInfo);
        groupBeanData.setItemData(itemData);
        return groupBeanData;
    }

    public Object getGroupInfo() {
        return groupInfo;
    }

    public Object getItemData() {
        return itemData;
    }

    public void setGroupInfo(Object groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setItemData(Object itemData) {
        this.itemData = itemData;
    }
}

/*
 * Pairs one item's data with the info of the group it belongs to, both kept as untyped objects.
 */
package com.tencent.news.sports.common.recyclerview.beandata;

/**
 * Desc: 组相关数据结构
 */

public class GroupBeanData {

    private Object itemData;
    private Object groupInfo;

    private GroupBeanData() {
    }

    /**
     * With the constructor private, this factory is the only way to create one; either argument
     * may be null.
     */
    public static GroupBeanData newInstance(Object itemData, Object groupInfo) {
        GroupBeanData groupBeanData = new GroupBeanData();
        groupBeanData.setGroupInfo(groupInfo);
        groupBeanData.setItemData(itemData);
        return groupBeanData;
    }

    public Object getItemData() {
        return itemData;
    }

    public void setItemData(Object itemData) {
        this.itemData = itemData;
    }

    public Object getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(Object groupInfo) {
        this.groupInfo = groupInfo;
    }
}

/*
 * Carries one row's item data, its group and child position and an extra object, for use when
 * building row wrappers.
 */
package com.tencent.news.sports.common.recyclerview.beandata;

/**
 * Desc: 公共构建wrapper使用数据结构
 */

public class WrapperPosBeanData {

    protected Object itemData;
    protected int groupPos;//属于哪一组
    protected int childPos;//组中哪一个
    protected Object extraData;//额外数据

    /**
     * This form leaves groupPos and childPos at 0.
     */
    public WrapperPosBeanData(Object itemData, Object bossData) {
        this.itemData = itemData;
        this.extraData = bossData;
    }

    public WrapperPosBeanData(Object itemData, int groupPos, int childPos, Object bossData) {
        this.itemData = itemData;
        this.groupPos = groupPos;
        this.childPos = childPos;
        this.extraData = bossData;
    }

    public Object getItemData() {
        return this.itemData;
    }

    public int getChildPos() {
        return this.childPos;
    }

    public int getGroupPos() {
        return this.groupPos;
    }

    /**
     * Returns the extra data field that both constructors take as bossData.
     */
    public Object getBossData() {
        return this.extraData;
    }
}

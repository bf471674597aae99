/*
 * Wraps a row's item data together with its group position, its child position and an extra
 * object.
 */
package com.tencent.news.sports.common.widget.recyclerview.beandata;

public class WrapperPosBeanData {

    protected Object itemData;
    protected int groupPos;
    protected int childPos;
    protected Object extraData;

    /**
     * Leaves both positions at 0.
     */
    public WrapperPosBeanData(Object itemData, Object extraData) {
        this.itemData = itemData;
        this.extraData = extraData;
    }

    /**
     * gPos and cPos are stored unchecked, so negative values pass through.
     */
    public WrapperPosBeanData(Object itemData, int gPos, int cPos, Object extraData) {
        this.itemData = itemData;
        this.groupPos = gPos;
        this.childPos = cPos;
        this.extraData = extraData;
    }

    /**
     * Returns the extra data passed to the constructor.
     */
    public Object getBossData() {
        return extraData;
    }

    public int getChildPos() {
        return childPos;
    }

    public int getGroupPos() {
        return groupPos;
    }

    public Object getItemData() {
        return itemData;
    }
}

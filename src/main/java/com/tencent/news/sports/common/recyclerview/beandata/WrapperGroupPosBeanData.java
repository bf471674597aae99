/*
 * Extends the row position data with whether the row is a group row and how many child rows that
 * group has.
 */
package com.tencent.news.sports.common.recyclerview.beandata;

/**
 * Desc: 组级构建数据
 */

public class WrapperGroupPosBeanData extends WrapperPosBeanData {
    protected boolean isGroupType = false;
    protected int childCnt = 0;

    public WrapperGroupPosBeanData(Object itemData, int groupPos, int childPos, Object extraData, boolean isGroupType, int childCnt) {
        // childCnt is stored as given, without checks against any real child count.
        super(itemData, groupPos, childPos, extraData);
        this.isGroupType = isGroupType;
        this.childCnt = childCnt;
    }

    public boolean isGroupType() {
        return this.isGroupType;
    }

    public int getChildCnt() {
        return this.childCnt;
    }

}

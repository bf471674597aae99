/*
 * Adds to the positioned wrapper a flag for whether this row is a group row, plus the group's
 * child count.
 */
package com.tencent.news.sports.common.widget.recyclerview.beandata;

public class WrapperGroupPosBeanData extends WrapperPosBeanData {

    protected boolean isGroupType;
    protected int childCnt;

    public WrapperGroupPosBeanData(Object itemData,int gPos,int cPos,Object bossData,boolean isGroupType,int chileCnt) {
        // bossData becomes the base class's extra data.
        super(itemData,gPos,cPos,bossData);
        this.isGroupType = isGroupType;
        this.childCnt = chileCnt;
    }

    public int getChildCnt() {
        return childCnt;
    }

    public boolean isGroupType() {
        return isGroupType;
    }
}

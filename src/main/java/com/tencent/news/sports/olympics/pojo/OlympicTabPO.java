/*
 * Serializable tab entry for the slide navigation bar. Its label is desc, and columnId and
 * jumpType are carried alongside it. The fields are public and can be changed after construction.
 */
package com.tencent.news.sports.olympics.pojo;

import com.tencent.news.sports.common.slidenav.navbar.SlideNavBar;

import java.io.Serializable;

public class OlympicTabPO implements Serializable, SlideNavBar.ISlideNavBarItem {

    private static final long serialVersionUID = 1184345199106724070L;

    public String columnId;
    public String desc;
    public int jumpType;

    public OlympicTabPO(int jumpType, String desc, String columnId) {
        this.jumpType = jumpType;
        this.desc = desc;
        this.columnId = columnId;
    }

    @Override
    public String getSlideNavBarItemText() {
        return desc;
    }

    public String getColumnId() {
        return columnId;
    }
}

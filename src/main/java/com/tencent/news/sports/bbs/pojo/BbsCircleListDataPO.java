/*
 * Holds a circle directory: grouped circle lists plus the user's own and recommended circles. Each
 * group carries a name and its circles.
 */
package com.tencent.news.sports.bbs.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.io.Serializable;
import java.util.List;

public class BbsCircleListDataPO extends BaseDataPojo {

    private static final long serialVersionUID = -5530160226582952070L;

    public List<BbsCircleListGroupPO> list;
    public List<BbsCirclePO> mine, recmd;

    public List<BbsCircleListGroupPO> getList() {
        return list;
    }

    public List<BbsCirclePO> getRecmd() {
        return recmd;
    }

    /**
     * Plain holder for one group's id, title, index and selected flag. Unlike the group class
     * below, it does not implement Serializable.
     */
    public static class BbsGroupItem {
        public int groupId;
        public String title;
        public int index;
        public boolean selected;
    }

    public static class BbsCircleListGroupPO implements Serializable {

        private static final long serialVersionUID = -1886156881480294312L;
        public String group;
        public List<BbsCirclePO> modules;

        public String getGroup() {
            return group;
        }

        public List<BbsCirclePO> getModules() {
            return modules;
        }

    }

}

/*
 * Holds schedule tab items behind a status code and a version, with size and list accessors that
 * tolerate a missing data block.
 */
package com.tencent.news.sports.competition.db.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

import java.io.Serializable;
import java.util.List;

/**
 * 赛程=》 盘口、联赛、积分、统计
 */
public class ScheduleDBTabsPO extends BaseDataPojo {
    private static final long serialVersionUID = -127672141466006691L;
    public int code; // 0正常， 非0 异常
    public String version;
    public ScheduleDBTabs data;


    /**
     * Gives 0 when data or its tab list is null, whereas getTabs returns null when data is
     * missing, so check the size before iterating.
     */
    public int getTabSize() {
        return data == null ? 0 : data.getTabSize();
    }

    public List<ScheduleCustomData.ScheduleCustomItem> getTabs() {
        return data == null ? null : data.tabs;
    }


    public static class ScheduleDBTabs implements Serializable {
        private static final long serialVersionUID = 4907155992859770007L;
        public List<ScheduleCustomData.ScheduleCustomItem> tabs; // 数据  tab


        public int getTabSize() {
            return tabs == null ? 0 : tabs.size();
        }

    }


}

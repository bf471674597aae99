/*
 * Wraps a version, a code and a nested holder of schedule tab items. The outer getters pass
 * through to the holder and give a size of 0 and a null tab list when the holder itself is null.
 */
package com.tencent.news.sports.ui.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.data.ScheduleCustomData;

import java.io.Serializable;
import java.util.List;

/**
 * 赛程模块-积分榜tab数据
 */

public class ScheduleDBTabsPO extends BaseDataPojo {

    private static final long serialVersionUID = -127672141466006691L;


    public String version;
    public int code;
    public ScheduleDBTabs data;

    public int getTabSize() {
        return (data == null ? 0 : data.getTabSize());
    }

    public List<ScheduleCustomData.ScheduleCustomItem> getTabs() {
        return (data == null ? null : data.tabs);
    }

    public static class ScheduleDBTabs implements Serializable {

        private static final long serialVersionUID = 4907155992859770007L;
        public List<ScheduleCustomData.ScheduleCustomItem> tabs;


        /**
         * A null list reports a size of 0.
         */
        public int getTabSize() {
            return (tabs == null ? 0 : tabs.size());
        }

    }
}

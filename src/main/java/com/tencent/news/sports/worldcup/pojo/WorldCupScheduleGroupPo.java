/*
 * Serializable schedule for one group. It holds the group id, a title, day match lists keyed by
 * date and the list of dates. It offers lookups by date for a day's matches and for that day's
 * version, which WorldCupScheduleInfoPo uses when merging and when building version parameters.
 */
package com.tencent.news.sports.worldcup.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.competition.schedule.pojo.DayMatchListInfo;

import java.util.List;
import java.util.Map;

/**
 * 世界杯-赛程小组Item信息
 */

public class WorldCupScheduleGroupPo extends BaseDataPojo {
    private static final long serialVersionUID = 946204939110925354L;

    ///////////////////////////////////////////////////////////////////////////
    // 日期列表相关参数
    ///////////////////////////////////////////////////////////////////////////
    private String group;// 分组标识
    private String title;// 分组标头
    private Map<String, DayMatchListInfo> matches;
    private List<String> dates;


    public String getGroup() {
        return group;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, DayMatchListInfo> getMatches() {
        return matches;
    }

    /**
     * Returns null when the date has no entry or the map is null.
     */
    public DayMatchListInfo getDayMatchListInfo(String date) {
        return CollectionUtils.get(matches, date, null);
    }

    public List<String> getDates() {
        return dates;
    }

    /**
     * Called while merging to replace the dates with a freshly fetched list.
     */
    public void setDates(List<String> dates) {
        this.dates = dates;
    }

    /**
     * 获取指定日期的版本号
     * @param date 日期key
     * @return 版本号
     */
    public String getDayMatchVersion(String date) {
        // Returns null both when the date is unknown and when that day has no version.
        DayMatchListInfo matchListInfo = CollectionUtils.get(matches, date, null);
        return matchListInfo == null? null : matchListInfo.getVersion();
    }
}

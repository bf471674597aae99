/*
 * Holds the settings for a competition schedule tab. The two string flags count as set only when
 * they equal "1", and the rank column list is returned as stored, including null.
 */
package com.tencent.news.sports.ui.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.data.ScheduleCustomData;

import java.util.List;

public class CompScheduleTabPO extends BaseDataPojo {

    private static final long serialVersionUID = -4073832045879128242L;

    private String matchTab;
    private String statTab;
    private List<ScheduleCustomData.RankColumn> rankColumn;

    /**
     * A null flag or any value other than "1" gives false.
     */
    public boolean isHasMatchTab() {
        return "1".equals(matchTab);
    }

    public boolean isHasStatTab() {
        return "1".equals(statTab);
    }

    public List<ScheduleCustomData.RankColumn> getRankColumn() {
        return rankColumn;
    }

}

/*
 * Fetches the football rank column tabs for one cellType. It reuses the parent's response handling
 * and getRankTabs, and adds cellType to both the URL and the cache name.
 */
package com.tencent.news.sports.competition.db.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;

public class CompDBFootballTabModel extends CompetitionDBTabModel {

    public static final String CELL_TYPE_STAT = "stat";
    public static final String CELL_TYPE_SCHEDULE = "schedule";
    /**
     * Must be set through setCellType before a request; if it is left null, string concatenation
     * puts the text null into the URL and the cache name.
     */
    private String cellType;

    public CompDBFootballTabModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected String getUrl(String pageParams) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/footballRankColumnTab?cellType=" + cellType;
    }

    public void setCellType(String cellType) {
        this.cellType = cellType;
    }

    @Override
    protected int getCacheMode() {
        return 1;
    }

    @Override
    protected long getCacheTime() {
        // 5 × 60 × 1000 = 300000 ms, that is five minutes.
        return 5 * 60 * 1000;
    }

    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_footballRankColumnTab_cellType_" + cellType;
    }
}

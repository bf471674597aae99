/*
 * Loads the football ranking tab for one cell type, with its own URL, a cache name extended by the
 * cell type, and a five-minute cache time.
 */
package com.tencent.news.sports.competition.db.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;

public class FootballRankDataModel extends RankTabModel {
    private String cellType;

    public FootballRankDataModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected String getUrl(String url) {
        // cellType is null until setCellType runs, and concatenation then puts the text null into
        // the URL and cache name, so set it first.
        return URLConstants.SPORT_BASE_URL + "newsVertical/footballRankColumnTab?cellType=" + cellType;
    }

    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_footballRankColumnTab_cellType_" + cellType;
    }

    @Override
    protected int getCacheMode() {
        return 1;
    }

    public void setCellType(String cellType) {
        this.cellType = cellType;
    }

    @Override
    protected long getCacheTime() {
        // 5 times 60 times 1000 = 300000 ms, which is five minutes.
        return 5 * 60 * 1000;
    }
}

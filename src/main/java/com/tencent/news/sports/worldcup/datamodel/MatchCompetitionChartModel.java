/*
 * Loads the round map data of a competition and exposes parts of the parsed response. The
 * competition id must be set before a request, because both the request URL and the cache name are
 * built from it. A null id becomes the text "null" in both. Until a response is held, the getters
 * return fallbacks: an empty QR code, null ads, no third match and empty data.
 */
package com.tencent.news.sports.worldcup.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.worldcup.pojo.CompetitionChartPO;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;

/**
 * 赛事信息的晋级页
 */
public class MatchCompetitionChartModel extends BaseDataModel<CompetitionChartPO> {

    private String competitionId;

    public MatchCompetitionChartModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionChartPO.class;
    }

    @Override
    protected String getUrl(String param) {
        // For example, id "4" requests newsVertical/roundMap?competitionId=4 under the base URL.
        return URLConstants.SPORT_BASE_URL + "newsVertical/roundMap" + "?competitionId=" + competitionId;
    }

    @Override
    protected String getCacheName() {
        // The id suffix gives each competition its own cache, so one competition's data is not
        // read for another.
        return super.getCacheName() + "_" + competitionId;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public String getQrcode() {
        if (mResponseData == null) {
            return "";
        }
        return mResponseData.getQrCode();
    }

    public WorldCupAdInfo getAdBanner() {
        if (mResponseData == null) {
            return null;
        }
        return mResponseData.getAdBanner();
    }

    public WorldCupAdInfo getAdLogo() {
        if (mResponseData == null) {
            return null;
        }
        return mResponseData.getAdLogo();
    }

    public boolean hasThirdMatch() {
        return mResponseData != null && mResponseData.hasThirdMatch();
    }

    public boolean isEmptyData() {
        return mResponseData == null || mResponseData.isEmptyData();
    }

}

/*
 * The concrete schedule model for a single competition. It builds each match-list request from
 * competitionId and the kind of request. It caches in mode 1 for ten minutes, using a cache name
 * keyed by competitionId so that each competition keeps its own cache.
 */
package com.tencent.news.sports.ui.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.utils.SportsUtils;

public class ScheduleSingleDataModel extends ScheduleBaseDataModel {

    public ScheduleSingleDataModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected int getCacheMode() {
        return 1;
    }

    @Override
    protected long getCacheTime() {
        // 缓存时间设置为10分钟（10*60*1000）
        return 10 * 60 * 1000;
    }

    @Override
    protected String getCacheName() {
        // An empty competitionId leaves the suffix bare, so every model without an id shares one
        // cache name.
        return super.getCacheName() + "_competitionId_" +
                (!TextUtils.isEmpty(competitionId) ? competitionId : "");
    }

    @Override
    protected String getUrl(String url) {
        String tRealUrl = "";
        // Loading previous data sends the first loaded date with flag 1. A refresh sends only
        // columnId. Loading more sends the last loaded date with flag 0. Any other request gets an
        // empty URL.
        if (isFromLoadPrev(url)) {
            tRealUrl = SportsUtils.baseUrl +  "newsVertical/matchList" +
                    "?columnId=" + competitionId +
                    "&date=" + getHistoryDateBorder() +
                    "&flag=" + FLAG_HISTORY_DATA;
        } else if (isFromRefresh(url)) {
            tRealUrl = SportsUtils.baseUrl +  "newsVertical/matchList" +
                    "?columnId=" + competitionId;
        } else if (isFromLoadMore(url)) {
            tRealUrl = SportsUtils.baseUrl +  "newsVertical/matchList" +
                    "?columnId=" + competitionId +
                    "&date=" + getFutureDateBorder() +
                    "&flag=" + FLAG_FUTURE_DATA;
        }
        return tRealUrl;
    }
}

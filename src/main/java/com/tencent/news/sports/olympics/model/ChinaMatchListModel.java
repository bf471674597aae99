/*
 * Match list model for one column, optionally filtered by category and the China flag, with
 * ten-minute caching. getUrl chooses the request by load type: a refresh fetches the plain list,
 * loading earlier pages adds the first loaded date with flag 1, and loading more adds the last
 * date with flag 0. setCategory and setChina feed both the URL and the cache name.
 */
package com.tencent.news.sports.olympics.model;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.competition.schedule.matchlist.MatchListDataModel;

/**
 * 赛程数据接口实体
 *
 */
public class ChinaMatchListModel extends MatchListDataModel {

    private String category;
    private boolean isChina;

    public ChinaMatchListModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected int getCacheMode() {
        return 1;
    }

    @Override
    protected long getCacheTime() {
        // 10 * 60 * 1000 ms = 600000 ms, which is ten minutes.
        return 10 * 60 * 1000;
    }

    @Override
    protected String getCacheName() {
        // The cache key carries every URL filter, so each column, category and China flag gets its
        // own entry; for example, column 5 with no category and China on appends
        // "_columnId_5_isChina_1" to the base name.
        return super.getCacheName()
                + "_columnId_" + teamId
                + (TextUtils.isEmpty(category) ? "" : "_category_" + category)
                + "_isChina_" + getChinaParam();
    }

    @Override
    protected String getUrl(String loadType) {
        // An unrecognised load type returns this empty URL.
        String url = "";
        if (BaseDataModel.isFromLoadPrev(loadType)) {
            url = URLConstants.SPORT_BASE_URL + "newsVertical/matchList?columnId=" + teamId
                    + (TextUtils.isEmpty(category) ? "" :  "&category=" + category)
                    + "&isChina=" + getChinaParam()
                    + "&date=" + getFirstDate() + "&flag=" + 1;
        } else if (BaseDataModel.isFromRefresh(loadType)) {
            url = URLConstants.SPORT_BASE_URL + "newsVertical/matchList?columnId=" + teamId
                    + (TextUtils.isEmpty(category) ? "" :  "&category=" + category)
                    + "&isChina=" + getChinaParam();
        } else if (BaseDataModel.isFromLoadMore(loadType)) {
            url = URLConstants.SPORT_BASE_URL + "newsVertical/matchList?columnId=" + teamId
                    + (TextUtils.isEmpty(category) ? "" :  "&category=" + category)
                    + "&isChina=" + getChinaParam()
                    + "&date=" + getLastDate() + "&flag=" + 0;
        }
        return url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChina(boolean china) {
        isChina = china;
    }

    private String getChinaParam(){
        return isChina ? "1" : "0";
    }
}

/*
 * Uncached match list model whose request URL is the same for every load type: the column id, an
 * optional category and isChina as 1 or 0.
 */
package com.tencent.news.sports.olympics.model;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.competition.schedule.matchlist.NoCacheMatchListDataModel;

/**
 * 赛程数据接口实体
 *
 */
public class OlympicMatchListModel extends NoCacheMatchListDataModel {

    private String category;
    private boolean isChina;

    public OlympicMatchListModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected String getUrl(String loadType) {
        // For example, teamId 7 with an empty category and China off gives
        // ...matchList?columnId=7&isChina=0, and no date or flag is sent.
        String url = URLConstants.SPORT_BASE_URL + "newsVertical/matchList?columnId=" + teamId
                + (TextUtils.isEmpty(category) ? "" :  "&category=" + category)
                + "&isChina=" + getChinaParam();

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

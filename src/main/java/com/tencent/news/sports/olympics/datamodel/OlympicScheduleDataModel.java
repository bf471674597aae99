/*
 * Builds match-list requests for one Olympic column, narrowed by an optional category and a China
 * flag. getUrl reads extras to pick the request kind. A history request sends the history date
 * border with flag=1, a refresh sends no date, and a future request sends the future date border
 * with flag=0. setCategory and setChina should be called before loading, because both the URL and
 * the cache name read these fields. Because the cache name carries the same filters, each filter
 * combination gets its own cache entry.
 */
package com.tencent.news.sports.olympics.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleBaseDataModel;

public class OlympicScheduleDataModel extends ScheduleBaseDataModel {

    /**
     * A null or empty category is left out of both the URL and the cache name.
     */
    private String category;
    private boolean isChina;

    public OlympicScheduleDataModel(IDataListener dataListener) {
        super(dataListener);
    }

    /**
     * Encodes the flag as a query value: true gives "1" and false gives "0".
     */
    private String getIsChinaParameter() {
        return isChina ? "1" : "0";
    }

    @Override
    protected String getUrl(String extras) {
        // For example, column "c1" with no category, isChina true and a history border d gives
        // ...matchList?columnId=c1&isChina=1&date=d&flag=1.
        if (isFromLoadPrev(extras)) { // 请求历史数据
            return URLConstants.SPORT_BASE_URL + "newsVertical/matchList?columnId="
                    + columnId
                    + (TextUtils.isEmpty(category) ? "" : ("&" + "category=" + category))
                    + "&isChina=" + getIsChinaParameter()
                    + "&date=" + getHistoryDateBorder()
                    + "&flag=" + 1;
        } else if (isFromRefresh(extras)) { // 刷新
            return URLConstants.SPORT_BASE_URL + "newsVertical/matchList?columnId="
                    + columnId
                    + (TextUtils.isEmpty(category) ? "" : ("&" + "category=" + category))
                    + "&isChina=" + getIsChinaParameter();
        } else if (isFromLoadMore(extras)) { // 请求未来的数据
            return URLConstants.SPORT_BASE_URL + "newsVertical/matchList?columnId="
                    + columnId
                    + (TextUtils.isEmpty(category) ? "" : ("&" + "category=" + category))
                    + "&isChina=" + getIsChinaParameter()
                    + "&date=" + getFutureDateBorder()
                    + "&flag=" + 0;
        } else {
            // Extras that match none of the three request kinds produce an empty URL.
            return "";
        }
    }

    @Override
    protected long getCacheTime() {
        // 10 × 60 × 1000 = 600000.
        return 10 * 60 * 1000;
    }

    @Override
    protected String getCacheName() {
        // For example, column "c1", category "swim" and isChina false give the base name plus
        // "_columnId_c1_category_swim_isChina_0".
        return super.getCacheName()
                + "_columnId_" + columnId
                + (TextUtils.isEmpty(category) ? "" : ("_category_" + category))
                + "_isChina_" + getIsChinaParameter();
    }

    @Override
    protected int getCacheMode() {
        return 1;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChina(boolean isChina) {
        this.isChina = isChina;
    }
}

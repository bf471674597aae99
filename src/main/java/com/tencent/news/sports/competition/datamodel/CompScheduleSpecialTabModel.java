/*
 * Builds the request for a column's schedule tab info and exposes the parsed response. setColumnId
 * and setGameType must be called before the base model loads, because getUrl and getCacheName both
 * read those fields. The accessors below read mResponseData, which stays null until a response
 * arrives.
 */
package com.tencent.news.sports.competition.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.competition.db.pojo.CompScheduleTabPO;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

import java.util.List;

/**
 * @description：专题页面赛程tab数据model
 */
public class CompScheduleSpecialTabModel extends BaseDataModel<CompScheduleTabPO> {

    /**
     * Neither field is checked for null. StringBuilder appends a null columnId as the text null,
     * in both the URL and the cache name.
     */
    private String columnId;
    private String gameType;

    public CompScheduleSpecialTabModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected Class<?> getClazz() {
        return CompScheduleTabPO.class;
    }

    @Override
    protected String getCacheName() {
        StringBuilder builder = new StringBuilder().append(super.getCacheName())
                .append("_competition_special_")
                .append(columnId);
        // An empty or null gameType leaves the suffix off, so all requests for a column without a
        // game type share one cache name.
        if (!TextUtils.isEmpty(gameType)) {
            builder = builder.append("_gameType_")
                    .append(gameType);
        }
        return builder.toString();
    }

    @Override
    protected String getUrl(String httpUrl) {
        // Example: columnId 100000 and gameType 2 give SPORT_BASE_URL followed by
        // newsVertical/columnTabInfo?columnId=100000&gameType=2. With no gameType, the query ends
        // after the column id.
        StringBuilder urlBuilder = new StringBuilder().append(URLConstants.SPORT_BASE_URL).append("newsVertical/columnTabInfo")
                .append("?columnId=")
                .append(columnId);
        if (!TextUtils.isEmpty(gameType)) {
            urlBuilder.append("&gameType=");
            urlBuilder.append(gameType);
        }
        return urlBuilder.toString();
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    /**
     * 是否有赛程标签
     *
     * @return
     */
    public boolean isHasMatchTab() {
        // Before data arrives, these accessors return false, an empty string or null rather than
        // throwing.
        return mResponseData != null && mResponseData.isHasMatchTab();
    }

    /**
     * 获取历史战绩的标题
     *
     * @return
     */
    public String getStatName() {
        return mResponseData == null ? "" : mResponseData.getStatName();
    }

    /**
     * 获取历史战绩的h5 url
     *
     * @return
     */
    public String getStatH5Url() {
        return mResponseData == null ? "" : mResponseData.getStatH5Url();
    }

    /**
     * 是否有历史战绩标签
     *
     * @return
     */
    public boolean isHasStatTab() {
        return mResponseData != null && mResponseData.isHasStatTab();
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public List<ScheduleCustomData.RankColumn> getRankColumn() {
        return mResponseData == null ? null : mResponseData.getRankColumn();
    }
}

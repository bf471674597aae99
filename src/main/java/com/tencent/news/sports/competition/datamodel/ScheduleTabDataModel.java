/*
 * Fetches the tab configuration of a special-event column and exposes it through null-tolerant
 * getters. Callers set columnId, and optionally gameType, before a request, because both the URL
 * and the cache name are built from them. The getters read mResponseData and fall back to false,
 * null or an empty string while no response is held.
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
 * 赛程专项赛模块 data model
 */

public class ScheduleTabDataModel extends BaseDataModel<CompScheduleTabPO> {
    // 专项赛 columnId
    private String columnId;
    // 当前选中的比赛类型
    private String gameType;

    public ScheduleTabDataModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected String getCacheName() {
        // With columnId "12" and no gameType the suffix is "_competition_special_12", and gameType
        // "5" appends "_gameType_5"; a null columnId becomes the text "null".
        return super.getCacheName() + "_competition_special_" + columnId + (!TextUtils.isEmpty(gameType) ? ("_gameType_" + gameType) : "");
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected Class<?> getClazz() {
        return CompScheduleTabPO.class;
    }

    @Override
    protected String getUrl(String cacheKey) {
        // With columnId "12" and gameType "5" the path ends
        // "newsVertical/columnTabInfo?columnId=12&gameType=5", and an empty or null gameType omits
        // the second parameter.
        String url = URLConstants.SPORT_BASE_URL + "newsVertical/columnTabInfo?columnId=" + columnId;

        // gameType 参数
        if (!TextUtils.isEmpty(gameType)) {
            url += "&gameType=";
            url += gameType;
        }

        return url;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    /**
     * 是否需要显示赛程屏 tab
     *
     * @return
     */
    public boolean hasMatchTab() {
        // Returns false until a response has been stored, so no schedule tab is shown before
        // loading.
        return mResponseData != null && mResponseData.isHasMatchTab();
    }

    /**
     * 是否需要显示数据屏 tab
     *
     * @return
     */
    public boolean hasStatTab() {
        return mResponseData != null && mResponseData.isHasStatTab();
    }

    /**
     * 获取 Tab
     *
     * @return
     */
    public List<ScheduleCustomData.RankColumn> getRankColumns() {
        // Unlike the string getters, this returns null without a response, so callers must
        // null-check the list.
        return mResponseData == null ? null : mResponseData.getRankColumn();
    }

    /**
     * 数据屏 h5 数据源
     *
     * @return
     */
    public String getStatH5Url() {
        // Falls back to an empty string when no response is held, so callers get a non-null URL
        // even before loading.
        return mResponseData == null ? "" : mResponseData.getStatH5Url();
    }

    /**
     * 数据屏名称
     *
     * @return
     */
    public String getStatName() {
        return mResponseData == null ? "" : mResponseData.getStatName();
    }
}

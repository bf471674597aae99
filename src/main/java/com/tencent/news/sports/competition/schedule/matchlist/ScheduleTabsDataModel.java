/*
 * Loads the schedule tab list from the matchListTab endpoint and caches it. On each refresh it
 * records whether the cached and new data carry the same version, and it offers lookups of the tab
 * count and of a tab's index by column id.
 */
package com.tencent.news.sports.competition.schedule.matchlist;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.competition.db.pojo.ScheduleDBTabsPO;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

import java.util.List;

public class ScheduleTabsDataModel extends BaseDataModel<ScheduleDBTabsPO> {

    /**
     * False until the first refresh.
     */
    private boolean versionMatched = false;

    public ScheduleTabsDataModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected String getUrl(String from) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/matchListTab";
    }

    @Override
    protected Class<?> getClazz() {
        return ScheduleDBTabsPO.class;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_schedule_db_tabs";
    }

    @Override
    protected ScheduleDBTabsPO onRefreshNewData(ScheduleDBTabsPO cacheData, ScheduleDBTabsPO newData) {
        // A missing cache or response counts as version "", so when neither exists the versions
        // match.
        versionMatched = TextUtils.equals(cacheData == null ? "" : cacheData.version, newData == null ? "" : newData.version);
        return super.onRefreshNewData(cacheData, newData);
    }

    public boolean getVersionMatched() {
        return versionMatched;
    }

    public List<ScheduleCustomData.ScheduleCustomItem> getTabs2() {
        return mResponseData == null ? null : mResponseData.getTabs();
    }

    /**
     * Linear search over the first getTabCount tabs, skipping null entries: tabs [A, B] with B's
     * column id give 1. No match gives -1, and with no response the count is 0, so the result is
     * also -1.
     */
    public int getTabIndex(String columnId) {
        int count = getTabCount();
        for (int i = 0; i < count; i++) {
            ScheduleCustomData.ScheduleCustomItem customItem = mResponseData.getTabs().get(i);
            if (customItem != null && TextUtils.equals(columnId, customItem.getColumnId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 0 until a response is held.
     */
    public int getTabCount() {
        return mResponseData == null ? 0 : mResponseData.getTabSize();
    }
}

/*
 * Loads the schedule screen's tab list from a fixed endpoint and caches it under its own name
 * suffix. On each refresh it records whether the new response's version string equals the previous
 * one, and callers read that flag through isVersionSame.
 */
package com.tencent.news.sports.ui.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.data.ScheduleCustomData;
import com.tencent.news.sports.ui.pojo.ScheduleDBTabsPO;
import com.tencent.news.sports.utils.SportsUtils;

import java.util.List;

public class ScheduleDBTabDataModel extends BaseDataModel<ScheduleDBTabsPO> {

    private boolean isVersionSame = false;

    public ScheduleDBTabDataModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected String getUrl(String url) {
        // The url argument is ignored, so every request goes to the same tab endpoint.
        return SportsUtils.baseUrl + "newsVertical/matchListTab";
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
    protected ScheduleDBTabsPO onRefreshNewData(ScheduleDBTabsPO originData,
                                                ScheduleDBTabsPO newData) {
        // A missing response counts as an empty version. Two missing responses, or two null
        // versions, therefore count as the same version.
        String oldVersion = originData == null ? "" : originData.version;
        String newVersion = newData == null ? "" : newData.version;
        // 版本一样，不用更新View
        this.isVersionSame = TextUtils.equals(oldVersion, newVersion);
        // The flag is set before the base class handles the data, so it always describes the
        // latest refresh.
        return super.onRefreshNewData(originData, newData);
    }

    public boolean isVersionSame() {
        return isVersionSame;
    }

    public List<ScheduleCustomData.ScheduleCustomItem> getTabs() {
        // Returns null before any data has loaded, and getTabSize returns 0 in that case.
        return mResponseData == null ? null : mResponseData.getTabs();
    }

    public int getTabSize() {
        return mResponseData == null ? 0 : mResponseData.getTabSize();
    }
}

/*
 * Loads and caches the schedule tab list and answers lookups on it: tab count, the tabs
 * themselves, and the index of the tab with a given column id. Each refresh also records whether
 * the new response's version string equals the previous one, which isVersionSame reports.
 */
package com.tencent.news.sports.competition.schedule.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.competition.db.pojo.ScheduleDBTabsPO;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

import java.util.List;

public class ScheduleDBTabDataModel extends BaseDataModel<ScheduleDBTabsPO> {

    /**
     * Result of the last refresh's version comparison; false until a refresh happens.
     */
    private boolean isVersionSame = false;

    public ScheduleDBTabDataModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_schedule_db_tabs";
    }

    @Override
    protected Class<?> getClazz() {
        return ScheduleDBTabsPO.class;
    }

    public int getTabIndex(String columnId) {
        // Linear search that returns the first matching tab's index, or -1 when none matches. With
        // no data held, the size is 0 and the loop never touches mResponseData.
        int index = -1;
        int size = getTabSize();
        for (int i = 0; i < size; i++) {
            ScheduleCustomData.ScheduleCustomItem item = mResponseData.getTabs().get(i);
            if (item != null && TextUtils.equals(columnId, item.getColumnId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    public int getTabSize() {
        return mResponseData == null ? 0 : mResponseData.getTabSize();
    }

    public List<ScheduleCustomData.ScheduleCustomItem> getTabs() {
        return mResponseData == null ? null : mResponseData.getTabs();
    }

    @Override
    protected String getUrl(String loadType) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/matchListTab";
    }

    public boolean isVersionSame() {
        return isVersionSame;
    }

    @Override
    protected ScheduleDBTabsPO onRefreshNewData(ScheduleDBTabsPO data, ScheduleDBTabsPO newData) {
        // A missing old or new object is compared as an empty version. For example, old version
        // "3" and new "3" give true, while a first load with no old data gives true only when the
        // new version is the empty string.
        isVersionSame = TextUtils.equals(data == null ? "" : data.version, newData == null ? "" : newData.version);
        return super.onRefreshNewData(data, newData);
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }
}

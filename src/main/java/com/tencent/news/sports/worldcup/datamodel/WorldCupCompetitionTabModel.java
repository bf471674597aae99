/*
 * Loads the tab list of a competition column and looks up tabs in it. setColumnId must be called
 * before a request, because the URL is built from the column id. The suffix this model adds to the
 * cache name does not include the column id. Until a response is held, getTabIndex returns -1 and
 * the other getters return null.
 */
package com.tencent.news.sports.worldcup.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.worldcup.pojo.WorldCupCompetitionColumnTabPo;

import java.util.List;

/**
 * 赛事信息的一级页
 */
public class WorldCupCompetitionTabModel extends BaseDataModel<WorldCupCompetitionColumnTabPo> {
    private static final String TAG = "WorldCupCompetitionTabModel";

    private String columnId;

    public WorldCupCompetitionTabModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected Class<?> getClazz() {
        return WorldCupCompetitionColumnTabPo.class;
    }

    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_rankColumnTab";
    }

    @Override
    protected String getUrl(String param) {
        return URLConstants.SPORT_BASE_URL + "NewsVertical/columnTabInfo" + "?columnId=" + columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public int getTabIndex(String tabType) {
        List<WorldCupCompetitionColumnTabPo.ColumnTab> tabList = getRankTabs();
        int tabSize = CollectionUtils.sizeOf(tabList);

        // Returns the position of the first tab whose type equals tabType, e.g. tabs of types
        // "100" and "40" searched for "40" give 1. No match gives -1.
        for (int i = 0; i < tabSize; i++) {
            WorldCupCompetitionColumnTabPo.ColumnTab tab = tabList.get(i);
            // Null tabs in the list are skipped rather than matched.
            if (tab != null && TextUtils.equals(tabType, tab.getTabType())) {
                return i;
            }
        }

        return -1;
    }

    public String getColumnName() {
        if (mResponseData == null) {
            return null;
        }
        return mResponseData.getColumnName();
    }

    public List<WorldCupCompetitionColumnTabPo.ColumnTab> getRankTabs() {
        return mResponseData == null ? null : mResponseData.getRankTabs();
    }

}

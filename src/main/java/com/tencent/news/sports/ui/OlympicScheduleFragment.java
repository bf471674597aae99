/*
 * Shows the schedule for one column, set up by a column id and a column name. newInstance stores
 * both as arguments and onCreate reads them back. The id then chooses the adapter mode, becomes
 * the model's team id and names the cache file. Both values are passed as query parameters when
 * KBS is opened. Its arguments carry no KEY_INIT_MID, so the base class's mid lookup receives
 * null.
 */
package com.tencent.news.sports.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.sports.common.utils.PackageUtils;
import com.tencent.news.sports.competition.schedule.matchlist.ColumnMatchListModel;
import com.tencent.news.sports.competition.schedule.matchlist.MatchListDataModel;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList;
import com.tencent.news.sports.olympics.adapter.ChinaScheduleAdapter;
import com.tencent.news.sports.utils.SportLog;

/**
 * 奥运赛程
 */
public class OlympicScheduleFragment extends BaseScheduleFragment {
    /**
     * Used only by the log call in createDataModel.
     */
    private static final String TAG = "NBAScheduleFragment";

    /** 参数key，TAB的唯一标示 */
    private static final String KEY_COLUMN_ID = "column_id";
    /** 参数key，赛事名称 */
    private static final String KEY_COLUMN_NAME = "column_name";

    /** 当前请求的赛程的column id */
    private String mColumnId = null;
    /** 当前请求的赛事名称 */
    private String mColumnName = null;

    public static OlympicScheduleFragment newInstance(String columnId, String columnName) {
        OlympicScheduleFragment f = new OlympicScheduleFragment();

        Bundle b = new Bundle();
        b.putString(KEY_COLUMN_ID, columnId);
        b.putString(KEY_COLUMN_NAME, columnName);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so that the base class reads its own argument before this one.
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments(); //得到传值过来的参数
        if (bundle != null) {
            mColumnId = bundle.getString(KEY_COLUMN_ID);
            mColumnName = bundle.getString(KEY_COLUMN_NAME);
        }
    }

    @Override
    protected void initAdapter() {
        if (mAdapter == null) {
            // The cast below relies on this adapter having been created as a ChinaScheduleAdapter.
            mAdapter = new ChinaScheduleAdapter(getPluginActivity());

            // Only an exact match of the column id with this string turns on setChina.
            if ((mColumnId != null) && (mColumnId.equals("100009:China"))) {
                ((ChinaScheduleAdapter) mAdapter).setChina(true);
            }
        }

        mNoRefreshContentListView.setAdapter(mAdapter);
    }

    /**
     * The first load passes no date; history is requested from the oldest loaded date with flag
     * "1", future matches from the latest loaded date with flag "0".
     */
    @Override
    protected MatchListDataModel createDataModel() {
        SportLog.logDebug(TAG, "-->createDataModel(), mColumnId=" + mColumnId);
        MatchListDataModel model = new ColumnMatchListModel(this) {
            @Override
            protected Class<?> getClazz() {
                return CompetitionMatchList.CompetitionMatchListData.class;
            }

            @Override
            protected String getCacheName() {
                // Colons become underscores, so "a:b" gives "a_b".
                return ("sports_" + getCacheFileTag()).replaceAll(":", "_");
            }
        };
        // The column id is passed to the model as its team id.
        model.setTeamId(mColumnId);
        return model;
    }

    @Override
    protected String getCacheFileTag() {
        // A null or empty id gives just "olympic_schedule". The id "a:b" gives
        // "olympic_schedule_a:b", which getCacheName turns into "sports_olympic_schedule_a_b".
        return "olympic_schedule" + (!TextUtils.isEmpty(mColumnId) ? ("_" + mColumnId) : "");
    }

    @Override
    protected void openKbsSchedulePage() {
        StringBuilder sb = new StringBuilder();
        sb.append("columnId=").append(mColumnId).append("&").append("competitionName=").append(mColumnName);

        int pageId = 104;
        // An installed version code of 420 or higher selects page type 103, and anything lower
        // keeps 104.
        if (PackageUtils.getInstalledKBSVersionCode() >= 420) {
            pageId = 103;
        }

        PackageUtils.openOrDownloadKBSWithPageType(getPluginActivity(), pageId, sb.toString(),
                PackageUtils.KBS_CHANNEL_ID_MATCH_SCHEDULE_LIST_PAGE_HEADER_TIPS);
    }
}

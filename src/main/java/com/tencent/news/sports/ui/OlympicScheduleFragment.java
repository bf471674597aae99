package com.tencent.news.sports.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.sports.adapter.OlympicScheduleListAdapter;
import com.tencent.news.sports.data.MatchListDataHelper;
import com.tencent.news.sports.utils.LogUtil;
import com.tencent.news.sports.utils.SportsPageLauncher;

/**
 * 奥运赛程
 */
public class OlympicScheduleFragment extends BaseScheduleFragment {
    private static final String TAG = "NBAScheduleFragment";

    /** 参数key，TAB的唯一标示 */
    private static final String KEY_COLUMN_ID = "column_id";
    /** 参数key，赛事名称 */
    private static final String KEY_COLUMN_NAME = "column_name";

    /** 当前请求的赛程的column id */
    private String mColumnId = null;
    /** 当前请求的赛事名称 */
    private String mColumnName = null;

    /**
     * Arguments are stored in a Bundle so they survive fragment recreation and are read back in
     * onCreate.
     */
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
            mAdapter = new OlympicScheduleListAdapter(getHostActivity());

            // China mode is enabled only for this exact column id, and only when the adapter is
            // first created.
            if ((mColumnId != null) && (mColumnId.equals("100009:China"))) {
                ((OlympicScheduleListAdapter) mAdapter).setChinaMode(true);
            }
        }

        mNoRefreshContentListView.setAdapter(mAdapter);
    }

    @Override
    protected void getDataFromNet() {
        LogUtil.debug(TAG, "-->getDataFromNet(), mColumnId=" + mColumnId);
        // The first load passes no date or direction. Its tag routes the response to
        // onCurDataReceived.
        MatchListDataHelper.requestCompetitionMatchList(mColumnId, null, null, "sports_hot_schedule_cur", this);
    }

    @Override
    protected void getHistoryFromNet() {
        LogUtil.debug(TAG, "-->getHistoryFromNet(), mColumnId=" + mColumnId);
        if ((mAdapter != null) && (mMatchListData != null)) {
            // History is requested from the oldest loaded date with direction "1". No request is
            // made until data exists.
            MatchListDataHelper.requestCompetitionMatchList(mColumnId, mMatchListData.getOldestDate(), "1",
                    "sports_hot_schedule_per", OlympicScheduleFragment.this);
        }
    }

    @Override
    protected void getFutureFromNet() {
        LogUtil.debug(TAG, "-->getFutureFromNet(), mColumnId=" + mColumnId);
        if ((mAdapter != null) && (mMatchListData != null)) {
            // Future matches are requested from the latest loaded date with direction "0".
            MatchListDataHelper.requestCompetitionMatchList(mColumnId, mMatchListData.getLatestDate(), "0",
                    "sports_hot_schedule_next", OlympicScheduleFragment.this);
        }
    }

    @Override
    protected String getCacheFileTag() {
        // The column id is appended so each column caches separately. For example, "abc" gives
        // "olympic_schedule_abc", and an empty id gives "olympic_schedule".
        return "olympic_schedule" + (!TextUtils.isEmpty(mColumnId) ? ("_" + mColumnId) : "");
    }

    @Override
    protected void openKbsSchedulePage() {
        StringBuilder sb = new StringBuilder();
        sb.append("columnId=").append(mColumnId).append("&").append("competitionName=").append(mColumnName);

        int pageId = 104;
        // App version code 420 and above use page id 103. Older versions keep 104.
        if (SportsPageLauncher.getAppVersionCode() >= 420) {
            pageId = 103;
        }

        SportsPageLauncher.openKbsPage(getHostActivity(), pageId, sb.toString());
    }
}

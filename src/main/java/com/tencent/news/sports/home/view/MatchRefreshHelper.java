/*
 * Periodically re-requests scores and progress for the live matches of a home match column. Call
 * setColumnInfo before startRefresh, which posts refreshTask on the UI thread after a delay. Each
 * run gathers the ongoing match ids, sends one batched request through LiveMatchRefreshModel, then
 * posts itself again using the column's update frequency. Responses reach onDataComplete, which
 * stores the new frequency and syncs match info. stopRefresh sets a flag and removes the pending
 * task, which ends the loop.
 */
package com.tencent.news.sports.home.view;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.home.datamodel.LiveMatchRefreshModel;
import com.tencent.news.sports.home.pojo.HomeHotMatchInfo;
import com.tencent.news.sports.home.pojo.HomeMatchColumnInfo;
import com.tencent.news.sports.home.pojo.LiveMatchRefreshPO;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.util.List;

/**
 * 比赛比分/进度 刷新
 */

public class MatchRefreshHelper implements IDataListener {

    private HomeMatchColumnInfo columnInfo;
    private LiveMatchRefreshModel dataModel;
    /**
     * Set by stopRefresh so that a run which still fires returns before sending a request;
     * startRefresh clears it.
     */
    private boolean stopped = false;

    public void setColumnInfo(HomeMatchColumnInfo columnInfo) {
        this.columnInfo = columnInfo;
    }

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {

            // Created on the first run, with this helper as its listener.
            if (dataModel == null) {

                dataModel = new LiveMatchRefreshModel(MatchRefreshHelper.this);
            }
            if (stopped) {
                return;
            }
            String matchIds = buildMatchIds();
            // With no ongoing match, nothing is requested and nothing is rescheduled, so the loop
            // ends until startRefresh is called again.
            if (TextUtils.isEmpty(matchIds)) {
                return;
            }
            dataModel.setParams(matchIds);
            dataModel.refreshData();
            // Rescheduling each run keeps the loop going, and it falls back to 30 000 ms when no
            // column is set.
            final long freq = columnInfo != null ? columnInfo.getUpdateFreQuency() : 30 * 1000;
            MatchRefreshHelper.this.startRefresh(freq);

        }
    };

    /**
     * 拼接正在进行的比赛的matchid, 以,分割, 用于批量刷新请求
     */
    private String buildMatchIds() {
        StringBuilder ids = new StringBuilder();
        if (columnInfo != null && columnInfo.matches != null) {
            List<HomeHotMatchInfo> matches = columnInfo.matches;
            int size = matches.size();
            for (int i = 0; i < size; i++) {
                MatchInfo matchInfo = matches.get(i).matchInfo;
                if (matchInfo != null && matchInfo.isLiveOngoing()) {
                    // For example, ongoing matches with mids 1 and 3 give "1,3,", which keeps the
                    // trailing comma.
                    ids.append(matchInfo.getMid()).append(",");
                }
            }
        }
        return ids.toString();
    }

    public void startRefresh(long frequency) {
        Loger.i("MatchViewRefreshHelper", "refreshData frequency : " + frequency);
        if (columnInfo == null) {
            return;
        }
        stopped = false;
        // Removing first ensures that repeated calls leave only one pending task.
        UiThreadUtil.removeRunnable(refreshTask);
        if (columnInfo.getMatchesSize() > 0) {
            UiThreadUtil.postDelay(refreshTask, frequency);
        }
    }

    public void stopRefresh() {
        Loger.d("MatchViewRefreshHelper", "stopRefresh");
        stopped = true;
        UiThreadUtil.removeRunnable(refreshTask);
    }


    @Override
    public void onDataComplete(BaseDataModel model, String content) {
        if (model instanceof LiveMatchRefreshModel) {
            Loger.d("MatchViewRefreshHelper", "refresh onDataComplete");
            LiveMatchRefreshPO responseData = ((LiveMatchRefreshModel) model).getResponseData();
            if (responseData != null) {
                //更新频率
                if (columnInfo != null && responseData.data != null) {
                    // The server's frequency affects the delays computed on later runs.
                    columnInfo.syncUpdateFreQuency(responseData.data.updateFrequency);
                }
                responseData.syncMatchInfo();
            }
        }
    }

    /**
     * Errors are ignored, because run has already posted the next attempt.
     */
    @Override
    public void onDataError(BaseDataModel model, int errCode, String errMsg, String content) {

    }

    @Override
    public void onDataCancel(BaseDataModel model, String content) {

    }
}

/*
 * Polls score updates for the live matches in the list it is given. refreshData posts
 * refreshRunnable after a delay. The runnable joins the mids of matches that are live into a comma
 * list, asks LiveMatchRefreshModel to load them, and reschedules itself. onDataComplete takes a
 * new interval from the response and syncs match info. The chain stops when stopRefresh is called
 * or when no match is live, because the runnable reschedules only when the mid string is
 * non-empty. refreshData does nothing until updateMatches has supplied a list.
 */
package com.tencent.news.sports.home.view;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.home.datamodel.LiveMatchRefreshModel;
import com.tencent.news.sports.home.pojo.HomeHotMatchInfo;
import com.tencent.news.sports.home.pojo.LiveMatchRefreshPO;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.util.List;

public class MatchViewRefreshHelper implements IDataListener {
    private static final String TAG = "MatchViewRefreshHelper";
    private List<HomeHotMatchInfo> matchInfoList;
    private LiveMatchRefreshModel mLiveMatchRefreshModel;

    private boolean isRefreshStoped = false;
    private long updateFrequency = DEFAULT_REFRESH_INTERVAL;//刷新时间间隔

    private static final long DEFAULT_REFRESH_INTERVAL = 30000L;//默认30秒刷新一次

    /**
     * Example: matches with mids 1 (live), 2 (not live) and 3 (live) give "1,3,", and the trailing
     * comma is kept. Entries without matchInfo are skipped.
     */
    private String getLiveMatchMids(){
        StringBuilder builder = new StringBuilder();
        if(matchInfoList != null){
            int size = matchInfoList.size();
            for(int i=0; i<size; i++){
                MatchInfo info = matchInfoList.get(i).matchInfo;
                if(info == null){
                    continue;
                }
                if(info.isLiveOngoing()){
                    builder.append(info.getMid());
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    public void updateMatches(List<HomeHotMatchInfo> matches, long frequency){
        this.matchInfoList = matches;
        // The new interval takes effect at the next reschedule; a pending post keeps its old
        // delay.
        updateFrequency = frequency;
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if(mLiveMatchRefreshModel == null){
                // Created lazily with this helper as its listener, so results arrive in
                // onDataComplete.
                mLiveMatchRefreshModel = new LiveMatchRefreshModel(MatchViewRefreshHelper.this);
            }
            if(!isRefreshStoped){
                String mids = getLiveMatchMids();
                if(!TextUtils.isEmpty(mids)){
                    mLiveMatchRefreshModel.setParams(mids);
                    mLiveMatchRefreshModel.refreshData();
                    // The next poll is scheduled before this request's result arrives, so a failed
                    // request does not break the chain; an interval of 0 or less falls back to 30
                    // s.
                    refreshData(updateFrequency <= 0 ? DEFAULT_REFRESH_INTERVAL : updateFrequency);
                }
            }
        }
    };

    public void refreshData(long updateFrequency){
        Loger.i(TAG, "refreshData frequency : " + updateFrequency);
        // A null list does nothing, not even clearing the stop flag. An empty list cancels the
        // pending poll without posting a new one. Removing before posting keeps a single chain.
        if(matchInfoList != null){
            isRefreshStoped = false;
            UiThreadUtil.removeRunnable(refreshRunnable);
            if(matchInfoList.size() > 0){
                UiThreadUtil.postDelay(refreshRunnable, updateFrequency);
            }
        }
    }

    public void stopRefresh(){
        Loger.d(TAG, "stopRefresh");
        isRefreshStoped = true;
        UiThreadUtil.removeRunnable(refreshRunnable);
    }

    @Override
    public void onDataComplete(BaseDataModel dataModel, String msg) {
        if(dataModel instanceof LiveMatchRefreshModel){
            Loger.d(TAG, "refresh onDataComplete");
            LiveMatchRefreshModel model = (LiveMatchRefreshModel)dataModel;
            LiveMatchRefreshPO response = model.getResponseData();
            if(response != null){
                // The interval changes only when the response carries a non-empty frequency
                // string.
                if(response.data != null && !TextUtils.isEmpty(response.data.updateFrequency)){
                    updateFrequency = response.data.getUpdateFrequency();
                }
                response.syncMatchInfo();
            }
        }
    }

    @Override
    public void onDataError(BaseDataModel dataModel, int error, String msg, String originData) {

    }

    @Override
    public void onDataCancel(BaseDataModel dataModel, String msg) {

    }
}

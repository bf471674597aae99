/*
 * Sends a team-support request for a match when a support bar reports a tap, then reports the
 * outcome to an optional listener and to the bar. The bar is wired in through
 * setSupportProgressLayout, which registers this object as its click listener. onTeamSupported
 * then checks the network and either fails at once or asks SportsDataManager to send a request
 * tagged with a fixed tag, with this object as the HTTP callback. Responses for requests without
 * that tag are ignored. The team index stored in mCurrentSupportingTeam is what every result
 * callback receives, and the match id from setMid is sent with each request.
 */
package com.tencent.news.sports.common.toolbox;

import android.content.Context;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.http.DLHttpCode;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.view.widget.SportsSupportBarLayout;

/**
 * 加油化助手，用于发送加油请求，展示加油后的加油条
 */
public class TeamSupportHelper implements DLHttpDataResponse, SportsSupportBarLayout.OnSupportClickListener {
    /**
     * Log tag for this helper.
     */
    private static final String TAG = TeamSupportHelper.class.getSimpleName();

    /**
     * Tag put on every support request this helper sends; the HTTP callbacks use it to drop
     * responses that belong to other requests.
     */
    private static final String SPORT_MATCH_SUPPORT = "sports_match_support";

    private Context mContext = null;
    /**
     * 赛事Id
     */
    private String mId = null;
    /**
     * 记录当前进行加油操作的队伍
     */
    private int mCurrentSupportingTeam;
    /**
     * 其他容器调用，用于监听该助手的加油消息
     */
    private OnSupportResponseListener mSupportListener = null;
    /**
     * 加油条layout
     */
    private SportsSupportBarLayout mSupportProgressBarLayout = null;

    public TeamSupportHelper(Context ctx) {
        this.mContext = ctx;
    }

    public void setMid(String id) {
        this.mId = id;
    }

    /**
     * Called by the support bar with the tapped team index; this always returns false after
     * starting the send.
     */
    @Override
    public boolean onTeamSupported(int teamIndex) {
        sendSupport(teamIndex);
        return false;
    }

    /**
     * 发送加油请求
     */
    private void sendSupport(int supportType) {

        Loger.d(TAG, "-->support icon is clicked, supportType=" + supportType);

        /* 联网时才允许进入该流程 */
        this.mCurrentSupportingTeam = supportType;

        // When offline, a toast is shown and failure goes straight to the listener and the bar, so
        // no request is made.
        if (!SystemUtil.isNetworkAvailable()) {
            /* 如果断网，提示用户 */
            DLTipsToast.showTextTips("网络不可用");
            /* 2)回调listener */
            notifySupportFinish(false, this.mCurrentSupportingTeam);
        } else {
            /* 网络畅通时或者排除异常情况下 */
            sendOutSupportReq(supportType);
        }
    }

    /**
     * 从网络发送加油请求
     *
     * @param supportType
     */
    private void sendOutSupportReq(int supportType) {
        // Sends mId, the team index and the tag; the answer comes back through onHttpRecvOK or
        // onHttpRecvError on this object.
        SportsDataManager.sendMatchSupportInfo(mId, supportType, SPORT_MATCH_SUPPORT, this);
    }

    @Override
    public void onHttpRecvOK(DLHttpDataRequest request, String result) {
        Loger.d(TAG, "-->onReqComplete(), result=" + result);
        // A null request or one with another tag is ignored. For this helper's request, a non-null
        // body counts as success and a null body as failure, both reported for the team stored
        // when the tap was handled.
        if (request == null || !SPORT_MATCH_SUPPORT.equals(request.getTag())) {
            /* 不是 本加油助手发送出去的请求，过滤掉 */
            return;
        } else {
            if (result != null) {
                /* 1)通知请求成功*/
                notifySupportFinish(true, this.mCurrentSupportingTeam);
            } else {
                notifySupportFinish(false, this.mCurrentSupportingTeam);
            }
        }
    }

    /**
     * Reports a failed support for the team stored in mCurrentSupportingTeam once the request
     * passes the tag check below.
     */
    @Override
    public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode retCode, String errMsg) {
        Loger.d(TAG, "-->onReqError(), retCode=" + retCode + ", msg=" + errMsg);
        if (request == null || request.getTag() != SPORT_MATCH_SUPPORT) {
            /* 不是 本加油助手发送出去的请求，过滤掉 */
            return;
        } else {
            /* 1)通知请求失败*/
            notifySupportFinish(false, this.mCurrentSupportingTeam);
        }
    }

    /**
     * Cancellation is only logged; neither the listener nor the bar is told.
     */
    @Override
    public void onHttpRecvCancelled(DLHttpDataRequest request) {
        Loger.d(TAG, "-->onHttpRecvCancelled()");
    }

    /**
     * 通知让化结束
     *
     * @param result     加油成功或者失败
     * @param supportNum 加油的队伍
     */
    private void notifySupportFinish(boolean result, int supportNum) {

        Loger.d(TAG, "-->notifySupportFinish(), result=" + result + ", supportType=" + supportNum);

        // Success and failure take the same route: listener first, then the bar, and each is
        // skipped when not set.
        if (result) {
            if (mSupportListener != null) {
                mSupportListener.onSupportSuccess(supportNum);
            }

            if (mSupportProgressBarLayout != null) {
                mSupportProgressBarLayout.onSupportResult(true, supportNum);
            }
        } else {
            if (mSupportListener != null) {
                mSupportListener.onSupportFail(supportNum);
            }

            if (mSupportProgressBarLayout != null) {
                mSupportProgressBarLayout.onSupportResult(false, supportNum);
            }
        }
    }

    /**
     * 设置化条，本类会在加油成功的时候根据callback数据来改变加油化状态
     *
     * @param supportBarLayout 需要改变状态的加油条
     */
    public void setSupportProgressLayout(SportsSupportBarLayout supportBarLayout) {
        // Passing null clears the bar, so later results reach only the listener; a non-null bar
        // gets this helper as its click listener, which is what starts the support flow.
        this.mSupportProgressBarLayout = supportBarLayout;
        if (supportBarLayout != null) {
            supportBarLayout.setOnSupportClickListener(this);
        }
    }

    /**
     * 设置对加油回调的监控，当加油结束后，会回调一次
     *
     * @param listener 一个监听者
     */
    public void setOnSupportRespListener(OnSupportResponseListener listener) {
        // Only one listener is held; a new call replaces the previous one, and null stops
        // notifications.
        this.mSupportListener = listener;
    }

    /**
     * 加油回调的接口，调用加油化的容纳业务可以根据回调数据来作出一些操作
     */
    public interface OnSupportResponseListener {
        /**
         * currentTeam is the index the bar passed to onTeamSupported.
         */
        void onSupportFail(int currentTeam);

        void onSupportSuccess(int currentTeam);
    }
}

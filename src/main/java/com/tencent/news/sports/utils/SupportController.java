/*
 * Turns a click on a support bar into a support request for the current match, then reports the
 * outcome to an optional listener and to the bar. setSupportBar registers this object as the bar's
 * click listener. A click goes to handleSupportClick, which either fails at once when the network
 * is down or sends the request through SportsDataRequests with this object as the HTTP callback.
 * The HTTP callbacks recognise the reply by its tag and call notifySupportFinish. The last clicked
 * support type is kept in a field so that the asynchronous callbacks can report it, and setMatchId
 * should be called before any click so the request carries a match id rather than null.
 */
package com.tencent.news.sports.utils;

import android.content.Context;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.http.DLHttpCode;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.data.SportsDataRequests;
import com.tencent.news.sports.view.widget.SportsSupportBarLayout;

/***
 * 支持按钮点击后发送支持请求，并通知请求结果
 *
 */
public class SupportController implements DLHttpDataResponse, SportsSupportBarLayout.OnSupportClickListener {

    /**
     * Used as the log tag for every SportLog call in this class.
     */
    private final static String TAG = SupportController.class.getSimpleName();

    private Context context = null;
    private SportsSupportBarLayout supportBar = null;
    private SupportListener listener = null;

    /**
     * Match id sent with each support request; it stays null until setMatchId is called.
     */
    private String matchId = null;

    //将支持类型记录下来，方便外界监听者回调时使用
    private int supportType;

    public SupportController(Context ctx) {
        context = ctx;
    }

    /**
     * A null bar only clears the stored reference, so later results skip the bar update.
     */
    public void setSupportBar(SportsSupportBarLayout bar) {
        supportBar = bar;
        if (supportBar != null) {
            supportBar.setOnSupportClickListener(this);
        }
    }

    public void setSupportListener(SupportListener supportListener) {
        listener = supportListener;
    }

    public void setMatchId(String mid) {
        matchId = mid;
    }


    /**
     * Always returns false once handling has started; what false means is up to
     * SportsSupportBarLayout.
     */
    @Override
    public boolean onTeamSupported(int supportType) {
        handleSupportClick(supportType);
        return false;
    }

    //点击动作后，网络请求
    private void handleSupportClick(int supportType) {
        SportLog.logVerbose(TAG, "-->support icon is clicked, supportType=" + supportType);
        // Stored before the network check so that the immediate failure and the later HTTP
        // callbacks all report the same type.
        this.supportType = supportType;
        // With no network, a toast is shown and failure is reported at once, and no request is
        // sent.
        if (!SystemUtil.isNetworkAvailable()) {
            DLTipsToast.showTextTips("网络不可用");
            notifySupportFinish(false, this.supportType);
            return;
        }
        requestSupport(supportType);
    }

    private void requestSupport(int supportType) {
        // The tag "sports_match_support" is how onHttpRecvOK and onHttpRecvError recognise this
        // reply, so it has to stay the same in all three places.
        SportsDataRequests.sendMatchSupport(matchId,supportType,"sports_match_support", this);
    }


    @Override
    public void onHttpRecvOK(DLHttpDataRequest dlHttpRequest, String response) {
        SportLog.logVerbose(TAG, "-->onReqComplete(), result=" + response);
        if (dlHttpRequest == null) {
            return;
        }

        String tag = dlHttpRequest.getTag();
        // Replies with other tags are ignored. Any non-null body counts as success, because the
        // body is not parsed.
        if ("sports_match_support".equals(tag)) {
            if (null != response){
                notifySupportFinish(true, supportType);
            } else {
                notifySupportFinish(false, supportType);
            }
        }

    }

    @Override
    public void onHttpRecvError(DLHttpDataRequest dlHttpRequest, DLHttpCode retCode, String errMsg) {
        SportLog.logVerbose(TAG, "-->onReqError(), retCode=" + retCode + ", msg=" + errMsg);

        // A null request returns early, so no result is reported for it.
        if (dlHttpRequest == null) {
            return;
        }
        String tag = dlHttpRequest.getTag();
        if (tag == "sports_match_support") {
            notifySupportFinish(false, supportType);
        }
    }

    @Override
    public void onHttpRecvCancelled(DLHttpDataRequest dlHttpRequest) {
        // Cancellation is only logged; neither the listener nor the bar is told.
        SportLog.logVerbose(TAG, "-->onHttpRecvCancelled()");
    }

    /***
     * support 请求结束后，把结果通知给监听者及支持栏
     */
    private void notifySupportFinish(boolean result, int supportType) {
        SportLog.logVerbose(TAG, "-->notifySupportFinish(), result=" + result + ", supportType=" + supportType);

        // The listener is notified before the bar, and either is skipped when it is null.
        if (result) {
            if (listener != null) {
                listener.onSupportSuccess(supportType);
            }
            if (supportBar != null) {
                supportBar.onSupportResult(true, supportType);
            }
        } else {
            if (listener != null) {
                listener.onSupportFail(supportType);
            }
            if (supportBar != null) {
                supportBar.onSupportResult(false, supportType);
            }
        }
    }

    /**
     * Callback for code outside the bar; supportType is the value that came with the click.
     */
    public interface SupportListener {
        void onSupportSuccess(int supportType);

        void onSupportFail(int supportType);
    }

}

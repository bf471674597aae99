/*
 * Drives the VIP reminder layer in the player. The match id and NetVideoInfo come from the init
 * params, and the VipReminderView is filled once both the view and the data exist. Login,
 * VIP-change and view-button events never issue a request themselves; they only raise mNeedReAuth.
 * The next onShow turns that flag into one re-auth host request for the match and then clears it.
 * Login and VIP listeners are registered only between onAttach and onDetach.
 */
package com.tencent.news.sports.vip;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.LoginStatusListener;
import com.tencent.news.sports.common.login.VipManager;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.vip.helper.VipConstants;
import com.tencent.news.sports.vip.pojo.NetVideoInfo;
import com.tencent.news.sports.vip.view.VipReminderView;

import java.util.HashMap;

public class VipReminderLayerController extends SportsViewController implements LoginStatusListener, VipManager.IVipChangeListener {
    private static final String TAG = "VipReminderLayerController";

    private VipReminderView mVipReminderView;
    private String mMatchId;
    private NetVideoInfo mNetVideoInfo;
    /**
     * Raised by login success, logout, VIP change, a finished auth action, or an H5 or login
     * button. It is read and reset only in onShow, so several events before one show still produce
     * a single request.
     */
    private boolean mNeedReAuth;// 表示需要重新鉴权

    /**
     * onAuthAction raises the flag whether or not the user paid. onButtonAction raises it only for
     * "action_open_h5" and "action_login"; any other action just gets logged.
     */
    private VipReminderView.ActionCallback mActionCallback = new VipReminderView.ActionCallback() {
        @Override
        public void onAuthAction(boolean userPaid) {
            Loger.i(TAG, "onButtonAction, success = " + userPaid);
            mNeedReAuth = true;
        }

        @Override
        public void onButtonAction(String action) {
            Loger.i(TAG, "onButtonAction, action = " + action);
            if (TextUtils.equals(action, "action_open_h5")
                    || TextUtils.equals(action, "action_login")) {
                mNeedReAuth = true;
            }
        }
    };

    public VipReminderLayerController(Context context, HashMap<String, Object> map) {
        super(context, map);
        // LoginManager is told the page was created here, and onShow reports each resume to it.
        LoginManager.getInstance().onPageCreate();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.player_vip_reminder_layout;
    }

    /**
     * Prefers the controller's own Activity and falls back to the context when that is an
     * Activity. If neither is available, no proxy Activity is set.
     */
    private void bindProxyActivity() {
        if (mVipReminderView != null) {
            if (getActivity() != null) {
                mVipReminderView.setProxyActivity(getActivity());
            } else if (getContext() instanceof Activity) {
                mVipReminderView.setProxyActivity((Activity) getContext());
            }
        }
    }

    /**
     * Does nothing until both the view and the video info exist. Because initData and initViews
     * each call it, the one that runs second does the fill, whatever the order.
     */
    private void fillData() {
        if (mVipReminderView != null && mNetVideoInfo != null) {
            mVipReminderView.fillData(mNetVideoInfo);
        }
    }

    /**
     * A null or empty match id sends nothing. Otherwise a one-entry map keyed by PARAM_KEY_MID
     * goes to the host under the re-auth target.
     */
    private void sportsReAuth() {
        Loger.i(TAG, "sportsReAuth, mMatchId: " + mMatchId);
        if (!TextUtils.isEmpty(mMatchId)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(VipConstants.PARAM_KEY_MID, mMatchId);
            doHostRequest(VipConstants.CALLBACK_TARGET_SPORTS_REAUTH, params);
        }
    }

    @Override
    protected void notifyBackgroundUpdate() {
        // don't do anything now.
    }

    @Override
    protected void releaseModels() {
        // don't do anything now.
    }

    /**
     * A key missing from params leaves the earlier value in place. A value of the wrong type makes
     * the cast throw ClassCastException.
     */
    @Override
    protected void initData(HashMap<String, Object> params) {
        super.initData(params);
        if (params != null) {
            if (params.containsKey(VipConstants.PARAM_KEY_MID)) {
                mMatchId = (String) params.get(VipConstants.PARAM_KEY_MID);
            }
            if (params.containsKey(VipConstants.PARAM_KEY_NET_VIDEO)) {
                mNetVideoInfo = (NetVideoInfo) params.get(VipConstants.PARAM_KEY_NET_VIDEO);
            }
            Loger.i(TAG, "initData() mMatchId: " + mMatchId + ", mNetVideoInfo: " + mNetVideoInfo);
        }
        fillData();
    }

    /**
     * The layout's root view must be a VipReminderView because it is cast directly. The callback
     * and the proxy Activity are bound before the first fill.
     */
    @Override
    protected void initViews(View rootView) {
        Loger.i(TAG, "initViews");
        mVipReminderView = (VipReminderView) rootView;
        mVipReminderView.setButtonCallback(mActionCallback);
        bindProxyActivity();
        fillData();
    }

    /**
     * Registrations here are undone one for one in onDetach, so events arrive only while the layer
     * is attached.
     */
    @Override
    public void onAttach() {
        super.onAttach();
        VipManager.getInstance().addVipChangeListener(this);
        LoginManager.getInstance().addLoginStatusListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        VipManager.getInstance().removeVipChangeListener(this);
        LoginManager.getInstance().removeLoginStatusListener(this);
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onVipMemberChange() {
        Loger.i(TAG, "onVipMemberChange");
        mNeedReAuth = true;
    }

    @Override
    public void onLoginSuccess() {
        Loger.i(TAG, "onLoginSuccess");
        mNeedReAuth = true;
    }

    /**
     * A cancelled login leaves the auth state unchanged, so this is the one login event that does
     * not raise the flag.
     */
    @Override
    public void onLoginCancel() {
        Loger.d(TAG, "onLoginCancel");
    }

    @Override
    public void onLogout() {
        Loger.d(TAG, "onLogout");
        mNeedReAuth = true;
    }

    /**
     * The resume is reported to LoginManager first. After that, a pending re-auth is sent and the
     * flag is cleared.
     */
    @Override
    public void onShow() {
        super.onShow();
        LoginManager.getInstance().onPageResume();

        if (mNeedReAuth) {
            sportsReAuth();
            mNeedReAuth = false;
        }
    }

}

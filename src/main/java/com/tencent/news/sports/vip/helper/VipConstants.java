/*
 * Shared constants for the VIP flow: integer membership levels, target names used for host
 * requests and callbacks, and the keys of the parameter maps passed with them.
 */
package com.tencent.news.sports.vip.helper;

public class VipConstants {
    public static final int VIP_NONE_STATUS = 0;
    public static final int NORMAL_VIP_STATUS = 1;
    public static final int SENIOR_VIP_STATUS = 2;

    //----------------------- 回调事件 --------------------------------------
    public static final String CALLBACK_TARGET_SPORTS_REAUTH = "sports_live_reauth";
    /**
     * These name host callback targets. The re-auth target above is the one
     * VipReminderLayerController sends together with the mid key.
     */
    public static final String CALLBACK_TARGET_TRY_TO_SEE = "sports_try_to_see";
    public static final String CALLBACK_TARGET_END_LIVE_PLAY_POPUP = "end_live_play_popup";

    //-----------------------------------------------------------------
    public static final String PARAM_KEY_MID = "mid";
    /**
     * Keys into parameter HashMaps. The mid and net_video keys are read by
     * VipReminderLayerController.initData.
     */
    public static final String PARAM_KEY_SKIP_AD = "skip_ad";
    // TODO: 使用bundle存储数据，不用传入到回调函数内？
    public static final String PARAM_KEY_NET_VIDEO = "net_video";

    /**
     * Result keys that report success and an error number.
     */
    public static final String PARAM_KEY_SUCCESS = "success";
    public static final String PARAM_KEY_ERROR_NO = "err_no";

    /**
     * Keys for the user's VIP and payment state.
     */
    public static final String PARAM_KEY_IS_USER_VIP = "is_user_vip";
    public static final String PARAM_KEY_IS_USER_PAID = "is_user_paid";
    public static final String PARAM_KEY_IS_PAY = "is_pay";
}

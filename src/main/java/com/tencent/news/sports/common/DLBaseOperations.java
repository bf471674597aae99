/*
 * Bridges a plugin view and its host through a communicator. doOperation sends a named target with
 * a payload map outward. doProxyRequest takes requests from the host, and only the back-key
 * request is acted on. The holder given at construction goes back with every outgoing call, so the
 * host can tell which view is speaking. The key and target constants are the shared vocabulary of
 * those maps, and subclasses use them to read and build payloads.
 */
package com.tencent.news.sports.common;

import android.text.TextUtils;

import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.utils.view.BaseTipsToast;

import java.util.HashMap;

public class DLBaseOperations {

    public static final String KEY_MID = "mid";
    public static final String KEY_MATCHINFO = "matchinfo";

    protected static final String KEY_COMMENT_ID = "comment_id";
    protected static final String KEY_COMMENT_TEXT = "content";

    protected static final String KEY_REPLY_ID = "reply_id";
    protected static final String KEY_REPLY_COMMENT_ID = "reply_comment_id";
    protected static final String KEY_REPLY_COMMENT_TEXT = "reply_content";
    protected static final String KEY_NICK = "nick";
    protected static final String KEY_UIN = "uin";
    protected static final String KEY_UID = "uid";
    protected static final String KEY_REPLY_NICK = "reply_nick";
    protected static final String KEY_REPLY_UIN = "reply_uin";
    protected static final String KEY_REPLY_UID = "reply_uid";
    protected static final String KEY_SUCCESS = "success";

    protected static final String KEY_PROP_ITEM = "prop_item_info";
    protected static final String KEY_PROP_BUY_RESP = "prop_buy_resp";
    protected static final String KEY_PROP_MSG = "prop_msg";
    protected static final String KEY_IN_COMMENT_ROOM = "in_room";
    public static final String KEY_PROP_ID = "prop_id";
    public static final String KEY_PROP_RANK_TARGET_CODE = "targetCode";
    public static final String KEY_PROP_RANK_SELECTED_UID = "selected_uid";

    /**
     * Returns whether the back press was handled here; doProxyRequest reports that answer back to
     * the host.
     */
    public interface OnBackPressedCallback {
        boolean onBackPressed();
    }

    private static final String TAG = "DLBaseOperations";

    /**
     * May be null; in that case outgoing operations are logged and then dropped.
     */
    private final IPluginExportViewService.ICommunicator mProxyCallBack;
    private final Object viewHolder;
    /**
     * Holds at most one callback: a later setOnBackPressedCallback replaces it, and null removes
     * it.
     */
    private OnBackPressedCallback mBackPressedCallback;

    public DLBaseOperations(Object holder, IPluginExportViewService.ICommunicator mProxyCallBack) {
        this.viewHolder = holder;
        this.mProxyCallBack = mProxyCallBack;
        // Only a debug build shows a toast about the missing communicator; other builds carry on
        // without a warning.
        if (mProxyCallBack == null){
            if (SystemUtil.isDebugMode()){
                new BaseTipsToast().showTips(com.tencent.news.sports.common.Application.getInstance(),
                        "mProxyCallBack 为空！", 0);

            }
        }
    }

    /**
     * The call is logged even when it is then dropped because the target is empty or the
     * communicator is missing.
     */
    protected void doOperation(String target, HashMap<String, Object> message) {
        Loger.d(TAG, "doOperation, target = " + target + ", bundle = " + message);
        if (!TextUtils.isEmpty(target)) {
            if (mProxyCallBack != null) {
                mProxyCallBack.accept(viewHolder, target, message);
            }
        }
    }

    /**
     *  代理反向调用方法，用于宿主向子模块执行某事件
     */
    public HashMap<String, Object> doProxyRequest(String target, HashMap<String, Object> message){
        // Defaults to not handled, so any target other than on_key_back, or a back press with no
        // callback set, reports false.
        boolean doSystemBackCallback = false;
        if (TextUtils.equals("on_key_back", target)) {
            if (mBackPressedCallback != null){
                doSystemBackCallback = mBackPressedCallback.onBackPressed();
            }
        }
        // A null request map is replaced so that a reply can always be returned; a non-null map is
        // changed in place and handed back.
        if (message == null){
            message = new HashMap<>();
        }
        // E.g. target on_key_back, a callback returning true and a null map yield a new map
        // {on_key_back=true}. Any earlier value under that key is overwritten.
        message.put("on_key_back", doSystemBackCallback);
        return message;
    }



    /**
     * Same string as the literal in doProxyRequest and as TARGET_BACK_PRESSED; all three must stay
     * equal.
     */
    protected static final String KEY_BACK_PRESS_CONSUMED = "on_key_back";

    protected static final String LOCAL_OPERATION_KEY = "LOCAL_operation";
    protected static final String LOCAL_OPERATION_PROP_BUY_BEGIN = "LOCAL_prop_buy_begin";
    protected static final String LOCAL_OPERATION_BUY_LOTTERY = "LOCAL_buy_lottery";
    protected static final String LOCAL_OPERATION_PORP_BUY_COMPLETE = "LOCAL_prop_buy_complete";
    protected static final String LOCAL_OPERATION_PROP_FAKE_WRITE = "LOCAL_prop_fake_write";
    protected static final String LOCAL_OPERATION_PROP_NOTIFY_MATCH_INFO = "LOCAL_prop_notify_matchinfo";
    protected static final String LOCAL_OPERATION_PROP_NOTIFY_RANK = "LOCAL_prop_notify_rank";

    // process target to dlplugin operations
    protected static final String TARGET_COMMENT_TAB_SELECTED = "rose_sports_in_room";
    protected static final String TARGET_REPLY_COMMENT = "reply_comment";
    protected static final String TARGET_CLICK_PROPBUY_BTN = "click_gift_btn";
    protected static final String TARGET_TRANS_FROM_PROPSHOW = "navi_from_gift_show";
    protected static final String TARGET_TRANS_FROM_PROPBUY = "navi_from_gift_buy";
    protected static final String TARGET_FAKE_WRITE_COMMENT = "publish_comment";
    protected static final String TARGET_CLICK_COMMENT_BTN = "click_comment_btn";
    protected static final String TARGET_OPEN_GUESS_FLOAT = "open_sports_guess_float_page";
    protected static final String TARGET_OPEN_PROP_RANK = "gift_rank_click";
    protected static final String TARGET_BACK_PRESSED = "on_key_back";

    /**
     * Typed lookup. It returns null for a null map or class, an empty key, a missing entry, or a
     * value of another type. Because isInstance is false for null and for mismatches, the cast
     * never throws ClassCastException.
     */
    protected <T> T getSerialDataFromParam(HashMap<String, Object> message, String paramKey, Class<T> clz) {
        if (message != null && clz != null && !TextUtils.isEmpty(paramKey)) {
            Object object = message.get(paramKey);
            if (clz.isInstance(object)) {
                return (T) object;
            }
        }
        return null;
    }

    public void setOnBackPressedCallback(OnBackPressedCallback pressedCallback) {
        this.mBackPressedCallback = pressedCallback;
    }
}

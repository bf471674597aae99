/*
 * Acts as the plugin's entry point for the host's dynamic loader, with three entry calls:
 * getDLView builds a view for a named slot, pluginRequest runs asynchronous requests that answer
 * through a DLRequestCallBack, and pluginInvoke opens pages without returning anything. getDLView
 * looks the slot name up in a static table of controller classes, builds the controller by
 * reflection and wraps it in ControllerView, which forwards the host's lifecycle calls.
 * pluginRequest dispatches to live authorisation, the VIP web page or a KB exchange, and turns any
 * unhandled or refused request into onError. pluginInvoke maps action strings and the bundle keys
 * channel_id, sports_ext and others onto activity launches.
 */
package com.tencent.news.sports;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.dynamicload.entry.DLBaseEntry;
import com.tencent.news.dynamicload.request.DLRequestCallBack;
import com.tencent.news.dynamicload.view.DLBaseView;
import com.tencent.news.sports.bbs.BbsListActivity;
import com.tencent.news.sports.bbs.BbsTopicDetailActivity;
import com.tencent.news.sports.common.datalayer.PluginRequestModel;
import com.tencent.news.sports.common.pojo.ExtParam;
import com.tencent.news.sports.common.ui.BundleMaps;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.URLUtils;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.competition.CompScheduleSpecialActivity;
import com.tencent.news.sports.competition.db.CompetitionDBFootballActivity;
import com.tencent.news.sports.competition.db.CompetitionDBSingleActivity;
import com.tencent.news.sports.competition.schedule.NScheduleCbaActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBFootballActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBNbaActivity;
import com.tencent.news.sports.competition.schedule.NScheduleGameActivity;
import com.tencent.news.sports.guess.GuessContainerFragment;
import com.tencent.news.sports.guess.LiveGuessListFragment;
import com.tencent.news.sports.home.MatchFloatViewController;
import com.tencent.news.sports.imgtxt.ImgTxtLiveFragment;
import com.tencent.news.sports.jumpdata.JumpDataManager;
import com.tencent.news.sports.livecomment.LiveCommentFragment;
import com.tencent.news.sports.pay.PayManager;
import com.tencent.news.sports.prop.PropBuyFragment;
import com.tencent.news.sports.prop.PropShowFragment;
import com.tencent.news.sports.prop.RankContainerFragment;
import com.tencent.news.sports.vip.VipReminderLayerController;
import com.tencent.news.sports.vip.model.NetVideoInfoQueryModel;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 外部动态加载插件，入口类
 */
public class DLEntry extends DLBaseEntry {

    /**
     * Maps each slot name the host may ask for to a controller class; filled once in the static
     * block below and only read afterwards. A name absent here makes getDLView return null.
     */
    private static final Map<String, Class> viewClasses = new HashMap<String, Class>();

    static {
        viewClasses.put("sports_channel_popup", MatchFloatViewController.class);
        viewClasses.put("rose_sports_plugin_channel", ImgTxtLiveFragment.class);
        viewClasses.put("pre_live_play_popup", VipReminderLayerController.class);

        // 礼物打赏
        viewClasses.put("rose_sports_gift_show", PropShowFragment.class);
        viewClasses.put("rose_sports_gift_buy", PropBuyFragment.class);
        viewClasses.put("rose_sports_gift_rank", RankContainerFragment.class);

        // 直播评论
        viewClasses.put("rose_sports_comment_channel", LiveCommentFragment.class);

        // 竞猜
        viewClasses.put("rose_sports_guess_channel", LiveGuessListFragment.class);
        viewClasses.put("rose_sports_guess_float", GuessContainerFragment.class);
    }

    /**
     * Only logs; the entry holds no per-instance state, so every call works from its arguments and
     * the static table.
     */
    public DLEntry() {
        Loger.d("DLEntry", "init(), constructor...");
    }

    /**
     * 获得UI部分
     */
    @Override
    public DLBaseView getDLView(Context context, String pluginName, Bundle data) {
        Loger.d("DLEntry", "getDLView " + pluginName + ", bundle: " + data);
        DLBaseView view = null;

        // Null, empty and unregistered names return null without touching reflection.
        if (!TextUtils.isEmpty(pluginName) && viewClasses.containsKey(pluginName)) {
            Class superClass = SportsViewController.class;
            Class clz = viewClasses.get(pluginName);

            // Only classes that extend SportsViewController are built, so a map entry that doesn't
            // extend it quietly yields null. The class needs a public (Context, Bundle) or
            // (Context, HashMap) constructor; the controller is handed to the host in a ControllerView.
            if (superClass.isAssignableFrom(clz)) {
                try {
                    Constructor c;
                    // args starts as the raw Bundle to match the first constructor tried; only
                    // when that (Context, Bundle) form is missing do both the constructor and args
                    // switch, to the HashMap form and the map from BundleMaps.toMap.
                    Object args = data;
                    try {
                        c = clz.getConstructor(Context.class, Bundle.class);
                    } catch (NoSuchMethodException e) {
                        // If this second lookup also fails, its NoSuchMethodException escapes the
                        // inner catch and reaches the outer one, which logs it and leaves view
                        // null.
                        c = clz.getConstructor(Context.class, HashMap.class);
                        args = BundleMaps.toMap(data);
                    }
                    // Exceptions thrown inside the controller's constructor arrive wrapped by
                    // reflection and land in the same outer catch, so the host receives null
                    // rather than a crash.
                    view = new ControllerView(context, (SportsViewController) c.newInstance(context, args));
                } catch (Exception e) {
                    Loger.e("DLEntry", "creating DLBaseView failed, error = " + e);
                }
            }
        }

        return view;
    }

    /**
     * The host's older view contract (initView, getView, attach/onShow/onHide/dettach, and
     * setCommunicator for its channel back) over a built SportsViewController.
     */
    private static class ControllerView extends DLBaseView {
        /**
         * The wrapped controller; each override below delegates straight to it, and this field is
         * the only state ControllerView adds.
         */
        private final SportsViewController controller;

        ControllerView(Context context, SportsViewController controller) {
            super(context);
            this.controller = controller;
        }

        @Override
        public boolean initView() {
            return controller.initView();
        }

        @Override
        public View getView() {
            return controller.getView();
        }

        @Override
        public void attach() {
            // The host's attach and dettach map onto the controller's onAttach and onDetach.
            controller.onAttach();
        }

        @Override
        public void dettach() {
            controller.onDetach();
        }

        @Override
        public void onShow() {
            controller.onShow();
        }

        @Override
        public void onHide() {
            controller.onHide();
        }

        @Override
        public void setCommunicator(IPluginExportViewService.ICommunicator communicator) {
            controller.setCommunicator(communicator);
        }
    }

    /**
     * 动态加载插件之间的请求
     */
    @Override
    public boolean pluginRequest(Context context, String request, Bundle data, DLRequestCallBack callback) {
        Loger.d("DLEntry", "pluginRequest " + request + ", bundle: " + data);
        // Stays false for an empty or unrecognised request name, which then triggers the generic
        // error below.
        boolean ret = false;
        if (!TextUtils.isEmpty(request)) {
            if (TextUtils.equals("sports_live_auth", request)) {
                ret = requestLiveAuth(data, callback);
            } else if (TextUtils.equals(request, "sports_open_vip")) {
                ret = openVipWebPage(context, data, callback);
            } else if (TextUtils.equals(request, "sports_exchange_kb")) {
                ret = requestExchangeKb(context, data, callback);
            }
        }

        // Single fallback error report: for example "sports_open_vip" with no url makes
        // openVipWebPage return false, so the callback gets "plugin request error". Handlers that
        // return true are responsible for reporting their own outcome.
        if (!ret && callback != null) {
            callback.onError("plugin request error");
        }

        return ret;
    }

    @Override
    public Bundle pluginInvoke(Context context, String action, Bundle data) {
        Loger.d("DLEntry", "pluginInvoke");
        // Empty or unrecognised actions do nothing, and every path returns null, so results reach
        // the user only through the activities started here.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "sports_data_page":
                    openDataPage(context, data);
                    break;
                case "open_sport_webview":
                    // A null bundle gives empty title and url; a bundle lacking either key gives
                    // null from getString, and the browser activity receives whichever value
                    // results.
                    String title = data == null ? "" : data.getString("title");
                    String url = data == null ? "" : data.getString("url");
                    SportWebBrowserActivity.startActivity(context, url, title);
                    break;
                case "sports_schedule_page":
                    openSchedulePage(context, data);
                    break;
                case "sports_tag_page":
                    openTagPage(context, data);
                    break;
                case "sports_vip_page":
                    openVipPage(context, data);
                    break;
                case "open_sports_schedule_page":
                    openScheduleDbPage(context, data);
                    break;
                case "open_sports_bbs_list":
                    BbsListActivity.startActivity(context);
                    break;
                case "open_sports_bbs_detail_page":
                    openBbsDetailPage(context, data);
                    break;
                case "open_nba_data_page":
                    CompetitionDBSingleActivity.startNBAActivity(context);
                    break;
                case "open_nba_schedule_page":
                    NScheduleDBNbaActivity.startActivity(context);
                    break;
                case "open_sports_ai_dog":
                    showAiDogNotSupported(context);
                    break;
                case "206":
                    // Hands the whole bundle to the JumpDataManager singleton, which decides where
                    // to go.
                    JumpDataManager.getInstance().jump(context, data);
                    break;
            }
        }
        return null;
    }

    private void openSchedulePage(Context context, Bundle bundle) {
        // channel_id selects the schedule activity; only the esports branch uses the parsed
        // sports_ext and needs it non-null. Any other channel id, including news_news_icesnow,
        // opens nothing.
        Loger.d("DLEntry", "openSchedulePage - " + bundle);

        if (bundle != null) {
            String channelId = bundle.getString("channel_id");
            String extInfo = bundle.getString("sports_ext");
            // Parsed up front even for branches that ignore it.
            ExtParam extParam = ExtParam.parse(extInfo);

            if (!TextUtils.isEmpty(channelId)) {
                switch (channelId) {
                    case "news_news_football":
                        NScheduleDBFootballActivity.startActivity(context);
                        break;
                    case "news_news_cba":
                        NScheduleCbaActivity.startActivity(context);
                        break;
                    case "news_news_esport":
                        if (extParam != null) {
                            NScheduleGameActivity.startActivity(context, extParam.title, extParam.gameType);
                        }
                        break;
                    case "news_news_icesnow":
                        break;
                }
            }
        }
    }

    private void openDataPage(Context context, Bundle bundle) {
        // channel_id picks between the football data page and the single-competition page; the CBA
        // branch passes the parsed ExtParam on unchecked. Other ids open nothing.
        Loger.d("DLEntry", "openDataPage - " + bundle);

        if (bundle != null) {
            String channelId = bundle.getString("channel_id");
            String extInfo = bundle.getString("sports_ext");
            ExtParam extParam = ExtParam.parse(extInfo);

            if (!TextUtils.isEmpty(channelId)) {
                switch (channelId) {
                    case "news_news_football":
                        CompetitionDBFootballActivity.startActivity(context);
                        break;
                    case "news_news_cba":
                        CompetitionDBSingleActivity.statActivity(context, extParam);
                        break;
                }
            }
        }
    }

    private void openTagPage(Context context, Bundle bundle) {
        if (bundle != null) {
            String channelId = bundle.getString("channel_id");
            String extInfo = bundle.getString("sports_ext");
            ExtParam extParam = ExtParam.parse(extInfo);
            // Both a channel id and a parsed ExtParam are required, though only the ExtParam's
            // fields are passed on.
            if (!TextUtils.isEmpty(channelId) && extParam != null) {
                CompScheduleSpecialActivity.startActivity(context, extParam.title, extParam.columnId, extParam.title, extParam.gameType);
            }
        }
    }

    private void openVipPage(Context context, Bundle bundle) {
        Loger.d("DLEntry", "openVipPage - " + bundle);

        if (bundle != null) {
            String extInfo = bundle.getString("sports_ext");
            ExtParam extParam = ExtParam.parse(extInfo);

            if (extParam != null) {
                // Only vipUrl is read from the ext data, and the page opens with an empty title.
                if (!TextUtils.isEmpty(extParam.vipUrl)) {
                    String vipUrl = extParam.vipUrl;
                    SportWebBrowserActivity.startActivity(context, vipUrl, "");
                }
            }
        }
    }

    private void openScheduleDbPage(Context context, Bundle params) {
        if (context != null) {
            // A missing bundle or a missing show_sports_tips key both give false.
            NScheduleDBActivity.startWithJumpFlag(context, params != null && params.getBoolean("show_sports_tips", false));
        }
    }

    private void openBbsDetailPage(Context context, Bundle data) {
        if (context != null) {
            // topic_id is required; the whole bundle is still forwarded so the detail page can
            // read further keys.
            String id = data == null ? null : data.getString("topic_id");
            if (!TextUtils.isEmpty(id)) {
                BbsTopicDetailActivity.startActivity(context, id, data);
            }
        }
    }

    /**
     * Always returns true, so pluginRequest adds no error of its own; the outcome comes only
     * through the model's callback once loadData finishes.
     */
    private boolean requestLiveAuth(Bundle data, DLRequestCallBack callback) {
        NetVideoInfoQueryModel model = new NetVideoInfoQueryModel(null, data, toRequestCallback(callback));
        model.loadData();
        return true;
    }

    /**
     * The models answer through their own callback type; this passes each answer on to the host's.
     */
    private static PluginRequestModel.RequestCallback toRequestCallback(final DLRequestCallBack callback) {
        // The null checks let a host pass no callback and still have the request run, its results
        // simply dropped.
        return new PluginRequestModel.RequestCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (callback != null) {
                    callback.onSuccess(bundle);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        };
    }

    private boolean openVipWebPage(Context context, Bundle data, DLRequestCallBack callback) {
        // Returns false, and so gets the generic error in pluginRequest, when context, bundle or
        // url is missing.
        if (context != null && data != null) {
            String url = data.getString("url");
            if (!TextUtils.isEmpty(url)) {
                StringBuilder sb = new StringBuilder(url);
                String mid = data.getString("mid");
                // Fills a fixed template with mid, or an empty string when absent, and the app
                // version from SystemUtil.
                String value = String.format("$2:6$3:908$6:%s$11:%s", (mid != null ? mid : ""), SystemUtil.getAppVersion());
                appendQueryParam(sb, "info_remark", value);

                // The adapted callback goes to the browser activity, so the host's answer comes
                // from the web page flow, not from this method.
                SportWebBrowserActivity.startActivityForVip(context, sb.toString(), toRequestCallback(callback));
                return true;
            }
        }

        return false;
    }

    private static void appendQueryParam(StringBuilder sb, String key, String value) {
        // An empty key or value leaves the builder unchanged.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            String src = sb.toString();
            // No separator is added when the URL already ends in "?" or "&"; otherwise "?" is used
            // if the URL has no query yet and "&" if it does.
            if (!src.endsWith("?") && !src.endsWith("&")) {
                if (!src.contains("?")) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
            }

            try {
                // Only the value is URL-encoded; the key is appended as given.
                sb.append(key).append("=").append(URLUtils.urlEncode(value));
            } catch (UnsupportedEncodingException e) {
                Loger.e("DLEntry", e);
            }
        }
    }

    /**
     * Only logs; nothing is shown on screen.
     */
    private void showAiDogNotSupported(Context context) {
        Loger.e("DLEntry", "此版本不支持AI dog");
    }

    /**
     * Checks its preconditions in order (main thread, network, bundle, positive count) and reports
     * the first failure through the callback; in debug builds the thread and bundle failures carry
     * a message, in release builds null. Returns true on every path, even when context or callback
     * is null, in which case no callback runs.
     */
    private boolean requestExchangeKb(final Context context, Bundle data, final DLRequestCallBack callback) {
        if (context != null && callback != null) {
            // The ProgressDialog below is a UI object that is created and shown from within this
            // call.
            if (!UiThreadUtil.isMainThread()) {
                Loger.e("DLEntry", "Please call this method in main thread...");
                if (SystemUtil.isDebugMode()) {
                    callback.onError("debug:必须主线程调用");
                } else {
                    callback.onError(null);
                }
            } else if (!SystemUtil.isNetworkAvailable()) {
                Loger.e("DLEntry", "网络不可用");
                callback.onError("网络不可用");
            } else if (data != null) {
                // kb_count arrives as a string and is converted by NumberUtils.optInt; "5" gives 5
                // and proceeds, while "0" or "-3" ends in the "KB参数错误" error.
                int count = NumberUtils.optInt(data.getString("kb_count"));
                final String purpose = data.getString("kb_purpose");

                if (count > 0) {
                    // Not cancelable, so the user cannot close it while the wallet request runs;
                    // it appears only when onWalletInfoRequestStart fires.
                    final ProgressDialog dialog = new ProgressDialog(context, 3);
                    dialog.setCancelable(false);
                    dialog.setMessage("正在拉取钱包余额");

                    PayManager.getInstance().exchangeKb(context, count, purpose, new PayManager.PayCallback() {
                        @Override
                        public void onWalletInfoRequestStart() {
                            Loger.d("DLEntry", "onWalletInfoRequestStart");
                            dialog.show();
                        }

                        @Override
                        public void onWalletInfoRequestEnd(boolean success) {
                            Loger.d("DLEntry", "onWalletInfoRequestEnd, success = " + success);
                        }

                        @Override
                        public void onBuyDiamondPage() {
                            Loger.d("DLEntry", "onBuyDiamondPage");
                            // Dismissed when the flow moves on to the diamond purchase page, so
                            // the dialog does not stay over that page.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onBuyDiamondPageDone(boolean success, boolean recharged, int rechargeResult) {
                            Loger.d("DLEntry", "onBuyDiamondPageDone, success = " + success);
                        }

                        @Override
                        public void onWalletAutoExchangedStart() {
                            Loger.d("DLEntry", "onWalletAutoExchangedStart");
                            // The message changes only if the dialog is still up; once dismissed
                            // for the purchase page it is not shown again.
                            if (dialog.isShowing()) {
                                dialog.setMessage("正在兑换KB");
                            }
                        }

                        @Override
                        public void onWalletAutoExchangeEnd(boolean success, String msg) {
                            Loger.d("DLEntry", "onWalletAutoExchangeEnd, success = " + success + ", msg = " + msg);
                            Loger.d("DLEntry", "onWalletAutoExchangeEnd, kb = " + PayManager.getInstance().getKbBalance() + ", diamond = " + PayManager.getInstance().getDiamondBalance());
                            // Final step of the exchange: the dialog is closed, then the host gets
                            // onSuccess with a null bundle or onError with the pay message. This
                            // is the only place the exchange result reaches the host.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if (success) {
                                callback.onSuccess(null);
                            } else {
                                callback.onError(msg);
                            }
                        }
                    });
                } else {
                    callback.onError("KB参数错误");
                }
            } else {
                Loger.e("DLEntry", "bundle is null, please pass kb count");
                if (SystemUtil.isDebugMode()) {
                    callback.onError("debug:参数错误");
                } else {
                    callback.onError(null);
                }
            }
        }
        return true;
    }
}

/*
 * Shows the prop (gift) overlay of a match whose id arrives as "mid": initData builds the data
 * models, initViews wires the views, and every model reports back through onDataComplete,
 * onDataError or onDataCancel. Two refresh loops run side by side. The inherited timer calls
 * autoRefreshTask, which reloads the prop message list. An AutoRefreshRobot, started in onShow and
 * stopped in onHide, polls match entrance data, and that data decides whether props stay enabled.
 * Plain messages go to a danmaku adapter, and web-animated ones go to a lazily created web-view
 * sub-controller. Combo state is shared as the combo button's tag, which onTransition sets and
 * sendFinishRequest clears.
 */
package com.tencent.news.sports.prop;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.DLBaseOperations;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.toolbox.AutoRefreshRobot;
import com.tencent.news.sports.common.ui.BundleMaps;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.ui.SportsViewControllerManager;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.DialogUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.prop.adapter.PropMsgAdapter;
import com.tencent.news.sports.prop.helper.PropLotteryManager;
import com.tencent.news.sports.prop.model.MatchEntranceModel;
import com.tencent.news.sports.prop.model.PropBuyModel;
import com.tencent.news.sports.prop.model.PropKickPreModel;
import com.tencent.news.sports.prop.model.PropMsgListModel;
import com.tencent.news.sports.prop.operation.GiftShowOperations;
import com.tencent.news.sports.prop.pojo.MatchPropInfo;
import com.tencent.news.sports.prop.pojo.PropBuyResp;
import com.tencent.news.sports.prop.pojo.PropItemInfo;
import com.tencent.news.sports.prop.pojo.PropKickPreResp;
import com.tencent.news.sports.prop.pojo.PropKickResp;
import com.tencent.news.sports.prop.pojo.PropLotteryListener;
import com.tencent.news.sports.prop.pojo.PropLotteryMsg;
import com.tencent.news.sports.prop.pojo.PropMsgCallback;
import com.tencent.news.sports.prop.pojo.PropMsgPO;
import com.tencent.news.sports.prop.pojo.PropRankH5PO;
import com.tencent.news.sports.prop.pojo.RankUserInfoPO;
import com.tencent.news.sports.prop.view.ComboButton;
import com.tencent.news.sports.prop.view.PropKickView;
import com.tencent.news.sports.prop.view.PropViewCallback;

import java.util.HashMap;
import java.util.List;

/**
 * One instance is the listener for its models, the danmaku adapter, the combo button, the lottery
 * manager, the web-view fragments and the input-bar helper, so most methods below are callbacks
 * from those objects.
 */
public class PropShowFragment extends SportsViewController implements DialogInterface.OnClickListener,
        View.OnClickListener, DLBaseOperations.OnBackPressedCallback, IDataListener,
        PropExWebViewFragment.PropAnimCallback, PropMsgAdapter.PropMsgActionListener,
        GiftShowOperations.GiftShowListener, PropMsgCallback,
        ComboButton.Callback, PropViewCallback, PropLotteryListener, PropKickView {

    /**
     * The kick web view is added under this tag by getWebFragment; reloadData and onBackPressed
     * find it again by the same tag.
     */
    public static final String PROP_KICK_WEBVIEW_FRAGEMNT_TAG = "prop_kick_webview_fragemnt_tag";
    /**
     * The cart animation web view is registered in R.id.prop_webview under this tag and starts
     * hidden.
     */
    private static final String COMBO_WEBVIEW_FRAGMENT_TAG = "kick_web_view";
    private static final String TAG = "PropShowFragment";
    /**
     * This 10,000 ms fallback refresh interval is used only when no list model exists, i.e. when
     * no mid was given.
     */
    private static final int REQUEST_LIVE_INFO_INTERVAL = 10 * 1000;

    /**
     * These three models stay null when mid is empty, so every use below checks for null first.
     */
    private PropMsgListModel propListModel;
    private PropBuyModel propBuyModel;
    private PropKickPreModel propKickPreModel;

    private String matchId;
    /**
     * Defaults to true when the bundle has no "need_show_comment" entry.
     */
    private boolean needShowComment;

    private int placeHolderHeight;

    private PropMsgAdapter propDanmakuAdapter;
    private View giftButton;
    private ComboButton comboButton;
    private View placeHolder;
    private View comboBtnPlaceHolderMiddle;
    private View comboBtnPlaceHolderEnd;
    /**
     * Created on first need by initPropWebView and set to null in onDetach.
     */
    private PropExWebViewFragment kickWebViewFragment;
    private PropKickPresenter kickH5Helper;
    private MatchDetailInfo matchDetailInfo;
    private MatchEntranceModel matchEntranceModel;
    private AutoRefreshRobot autoRefreshRobot;
    private GiftShowOperations inputBarHelper;
    private PropLotteryManager propLotteryHelper;
    /**
     * Starts as true, so lists are not shown and autoRefreshTask skips loading until
     * onShowRank(true) is called.
     */
    private boolean liveCommentTabUnselected = true;

    public PropShowFragment(Context context, Bundle args) {
        super(context, BundleMaps.toMap(args));
    }

    @Override
    protected void initData(HashMap<String, Object> extras) {
        // With a null bundle nothing is read and every model stays null.
        Bundle bundle = BundleMaps.toBundle(extras);
        if (bundle != null) {
            matchId = bundle.getString("mid");
            placeHolderHeight = bundle.getInt("top_height");
            needShowComment = bundle.getBoolean("need_show_comment", true);
            // Without a mid no model, lottery manager or refresh robot is created, and the
            // fragment never loads any data.
            if (!TextUtils.isEmpty(matchId)) {
                propListModel = new PropMsgListModel(matchId, this);
                propBuyModel = new PropBuyModel(matchId, this);
                propKickPreModel = new PropKickPreModel(this);
                propLotteryHelper = new PropLotteryManager(getContext(), matchId);
                matchEntranceModel = new MatchEntranceModel(matchId, this);
                // The robot's listener loads MatchEntranceModel on each tick and reads its
                // interval from that model.
                autoRefreshRobot = new AutoRefreshRobot(createRefreshListener());
            } else {
                Loger.e(TAG, "You must put a mid into PropShowFragment");
            }
            Loger.i(TAG, "mid: " + matchId + ", mPlaceHolderHeight: " + placeHolderHeight);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_prop_show_layout;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.prop_danmaku_container);
        comboButton = (ComboButton) view.findViewById(R.id.combo_btn);
        View writeComment = view.findViewById(R.id.write_comment);
        giftButton = view.findViewById(R.id.gift);
        placeHolder = view.findViewById(R.id.place_holder);
        comboBtnPlaceHolderMiddle = view.findViewById(R.id.combo_btn_place_holder_middle);
        comboBtnPlaceHolderEnd = view.findViewById(R.id.combo_btn_place_holder_end);
        // placeHolder must already be found above, because updatePlaceHolderHeight dereferences
        // it.
        updatePlaceHolderHeight();
        writeComment.setVisibility(needShowComment ? View.VISIBLE : View.GONE);
        writeComment.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        // The adapter draws into the danmaku container found above.
        propDanmakuAdapter = new PropMsgAdapter(layout, 2);
        // Both casts are needed: this class implements both listener types, so an uncast call to
        // the overloaded setListener would be ambiguous.
        propDanmakuAdapter.setListener((PropViewCallback) this);
        propDanmakuAdapter.setListener((PropMsgAdapter.PropMsgActionListener) this);
        // Hidden until onTransition shows it for one of the user's own messages.
        comboButton.setVisibility(View.GONE);
        comboButton.setCallback(this);
        // The lottery manager exists only when mid was non-empty.
        if (propLotteryHelper != null) {
            propLotteryHelper.registerMsgListener2(this);
        }
        // The helper gets the inherited mCallback and this fragment as its GiftShowListener.
        inputBarHelper = new GiftShowOperations(mCallback, this);
        inputBarHelper.setOnBackPressedCallback(this);

        PBoss.trackCustomEndKVEvent(mContext, "boss_sports_roselive_giftbutton_View");
    }

    @Override
    public void onShow() {
        super.onShow();
        Loger.i(TAG, "onShow, now to start the match info update: " + autoRefreshRobot);
        if (autoRefreshRobot != null) {
            // Passes true here; after each match-info response, success or error, the robot is
            // called again with false.
            autoRefreshRobot.startOrUpdateAutoRefresh(true);
        }
    }


    @Override
    public void onHide() {
        super.onHide();
        Loger.i(TAG, "onHide, now to stop the match info update: " + autoRefreshRobot);
        if (autoRefreshRobot != null) {
            autoRefreshRobot.stopAutoRefresh();
        }
    }

    private void updatePlaceHolderHeight() {
        ViewGroup.LayoutParams layoutParams = placeHolder.getLayoutParams();
        if (layoutParams != null) {
            // The spacer is the host's top height plus 8 dp; for example, top_height 100 at
            // density 3 gives 100 + 24 = 124 px.
            layoutParams.height = placeHolderHeight + SystemUtil.dpToPx(8);
        }
        placeHolder.setLayoutParams(layoutParams);
    }

    private void initPropWebView() {
        Loger.d(TAG, "initPropWebView");
        // Created only once. It is added and then hidden at once, so it stays invisible until
        // onPropStart shows it by tag.
        if (kickWebViewFragment == null) {
            kickWebViewFragment = new PropExWebViewFragment(getContext(), null);
            SportsViewControllerManager managetr = getViewControllerManager();
            if (managetr != null) {
                managetr.addSubController(R.id.prop_webview, kickWebViewFragment, COMBO_WEBVIEW_FRAGMENT_TAG);
                managetr.hideSubController(COMBO_WEBVIEW_FRAGMENT_TAG);
            }
            kickWebViewFragment.setListener(this);
        }
    }

    private void loadMatchEntranceData() {
        Loger.d(TAG, "autoRefresh - loadMatchEntranceData");
        if (matchEntranceModel != null) {
            matchEntranceModel.loadData();
        }
    }

    private void loadPropMsg() {
        Loger.d(TAG, "autoRefresh - loadPropMsg");
        if (propListModel != null) {
            propListModel.loadData();
        }
    }

    /**
     * Auto refresh runs only while the UI is visible, the screen is in portrait and the
     * live-comment tab is selected; all three must hold.
     */
    private boolean canAutoRefresh() {
        return isUiVisible() && !SystemUtil.isLandscapeOrientation() && isLiveCommentTabSelected();
    }

    private boolean isLiveCommentTabSelected() {
        return !liveCommentTabUnselected;
    }

    /**
     * Only the prop message list is loaded on this timer; match entrance data has its own loop
     * through the robot.
     */
    @Override
    protected void autoRefreshTask() {
        if (canAutoRefresh()) {
            Loger.d(TAG, "autoRefreshTask- load");
            loadPropMsg();
        } else {
            Loger.d(TAG, "autoRefreshTask- skip");
        }
    }

    @Override
    public void onDataComplete(BaseDataModel model, String dataType) {

        // The list timer restarts before rendering. Common messages go to the danmaku adapter and
        // cart messages go to the web view.
        if (model instanceof PropMsgListModel) {
            startRefreshTimerTask();
            Loger.d(TAG, "onDataComplete, dataType = " + dataType);
            final PropMsgListModel propListModel = (PropMsgListModel) model;
            showPropMsgList(propListModel.getCommonMsgs());
            showWebPropMsgs(propListModel.getCartMsgs());
        } else if (model instanceof PropBuyModel) {
            Loger.d(TAG, "on prop buy compete ....");
        } else if (model instanceof PropKickPreModel) {
            // Closes the progress dialog opened in onItemDismiss before the kick preview was
            // requested.
            dismissProgressDialog();
            final PropKickPreModel kickBackPreModel = (PropKickPreModel) model;
            Loger.d(TAG, "PropKickBackPreDataModel get response");
            final PropKickPreResp kickResp = (PropKickPreResp) kickBackPreModel.getResponseData();
            if (kickResp != null) {
                // The confirmation dialog shows the target nickname and the K-coin cost from the
                // preview response.
                showKickDialog(kickResp.userNick, kickResp.costkb);
            }
        } else if (model instanceof MatchEntranceModel) {
            // The model's data is read through the field, which is the same object that reported
            // here.
            onMatchInfoUpdate((MatchDetailInfo) matchEntranceModel.getResponseData());
            // The robot needs no null check: it is created in the same branch as
            // matchEntranceModel.
            autoRefreshRobot.startOrUpdateAutoRefresh(false);
        }

    }

    @Override
    public void onDataError(BaseDataModel model, int errorCode, String retMsg, String errorDetail) {
        if (model instanceof PropMsgListModel) {
            Loger.e(TAG, "on prop list failure ....");
            // The list timer restarts on failure too, so polling continues after a failed request.
            startRefreshTimerTask();
        } else if (model instanceof PropBuyModel) {
            // Error code 7 shows the "not enough combo K coins, please buy the prop again" toast
            // and ends the combo. Any other error shows the server message if there is one, and
            // otherwise stays silent.
            if (errorCode == 7) {
                DLTipsToast.showTextTips("连击K币不足，请重新购买道具");
                resetComboButton();
            } else if (!TextUtils.isEmpty(retMsg)) {
                DLTipsToast.showTextTips(retMsg);
            }
        } else if (model instanceof PropKickPreModel) {
            dismissProgressDialog();
            // Shows the "counterattack failed, try again later" toast.
            DLTipsToast.showTextTips("反击失败，请稍后再试");
        } else if (model instanceof MatchEntranceModel) {
            Loger.e(TAG, "on get matchinfo error..." + "retMsg = " + retMsg);
            autoRefreshRobot.startOrUpdateAutoRefresh(false);
        }
    }

    @Override
    public void onDataCancel(BaseDataModel model, String dataType) {
    }

    private void onMatchInfoUpdate(MatchDetailInfo matchDetailInfo) {
        // A null response is ignored, and the previously stored details stay in use.
        if (matchDetailInfo != null) {
            Loger.d(TAG, "onMatchInfoUpdate, matchDetailInfo: " + matchDetailInfo);
            this.matchDetailInfo = matchDetailInfo;
            // Lottery info in each match update is forwarded to the lottery manager.
            handleLotteryMsg(matchDetailInfo.getPropLotteryInfo());
            if (inputBarHelper != null) {
                // The input bar gets the match info and is told whether the rank entry is enabled.
                inputBarHelper.showMatchInfo(matchDetailInfo.matchInfo);
                inputBarHelper.showRank(isRankEnabled());
            }

            // When the match data says props are off, or has no prop info, the fragment removes
            // itself.
            if (!isPropEnabled()) {
                removeSelf();
            }
        }
    }

    private boolean isPropEnabled() {
        // A missing details object or missing propsInfo counts as disabled, and likewise in
        // isRankEnabled.
        MatchPropInfo info = matchDetailInfo == null ? null : matchDetailInfo.propsInfo;
        return info != null && info.isPropEnable();
    }

    private boolean isRankEnabled() {
        MatchPropInfo info = matchDetailInfo == null ? null : matchDetailInfo.propsInfo;
        return info != null && info.isRankEnable();
    }

    private void showPropMsgList(List<PropMsgPO> propMsgPOList) {
        // Nothing is shown for a null or empty list or while the tab is unselected. Otherwise the
        // adapter is cleared and refilled from this response, skipping null entries.
        if (propDanmakuAdapter != null
                && !CollectionUtils.isListEmpty(propMsgPOList)
                && isLiveCommentTabSelected()) {
            propDanmakuAdapter.clearMessages(true);
            for (PropMsgPO propMsgPO : propMsgPOList) {
                if (propMsgPO != null) {
                    propDanmakuAdapter.addPropMsg(propMsgPO);
                }
            }
        }
    }

    private void showWebPropMsgs(List<PropMsgPO> propMsgPOList) {
        // The web fragment is created only when there are cart messages to show.
        if (!CollectionUtils.isListEmpty(propMsgPOList) && isLiveCommentTabSelected()) {
            if (kickWebViewFragment == null) {
                initPropWebView();
            }
            if (kickWebViewFragment != null) {
                kickWebViewFragment.addPropMsgs(propMsgPOList);
            }
        }
    }


    @Override
    protected long getRefreshInterval() {
        // The list model supplies the interval once it exists; the 10 s constant covers the case
        // with no mid.
        return propListModel == null ? REQUEST_LIVE_INFO_INTERVAL : propListModel.getRefreshIntervalMs();
    }

    @Override
    protected boolean isContentEmpty() {
        // Reports content as never empty, whatever has been loaded.
        return false;
    }


    /**
     * Records whether the live-comment tab is selected. When it is deselected, the danmaku and the
     * web view are cleared. When it is selected, the list timer restarts, and canAutoRefresh then
     * lets loads through.
     */
    @Override
    public void onShowRank(boolean selected) {
        Loger.d(TAG, "onLiveCommentTabSelected, selected = " + selected);
        liveCommentTabUnselected = !selected;
        if (!isLiveCommentTabSelected()) {
            if (propDanmakuAdapter != null) {
                propDanmakuAdapter.clearMessages(true);
                propDanmakuAdapter.dismissAll(true);
            }
            if (kickWebViewFragment != null) {
                kickWebViewFragment.clearAndReset();
            }
        } else {
            startRefreshTimerTask();
        }
    }

    @Override
    public void onBuyBegin(PropItemInfo item) {
        Loger.d(TAG, "onPropBuyBegin : item =" + item);
        // Only web-animated props with a non-empty cart URL are preloaded, ahead of the
        // startAnimation call in onBuyComplete.
        if (item != null
                && item.isWebAnimProp()
                && !TextUtils.isEmpty(item.cartUrl)) {
            if (kickWebViewFragment == null) {
                initPropWebView();
            }
            if (kickWebViewFragment != null) {
                kickWebViewFragment.preloadUrl(item.cartUrl, null);
            }
        }
    }

    @Override
    public void onBuyComplete(boolean success, PropBuyResp buyResp, PropItemInfo selectedPropItem) {
        Loger.d(TAG, "onPropBuyComplete, success=" + success + ", buyResp = " + buyResp
                + ", selectedPropItem: " + selectedPropItem);
        // On success a web-animated prop plays in the web view and is fake-written to the input
        // bar, while any other prop joins the danmaku. The order and prop ids are kept on the buy
        // model for later combo and finish requests.
        if (success && buyResp != null) {
            PropMsgPO propMsgPO = PropMsgPO.getInstance(buyResp);
            if (buyResp.isWebAnimProp()) {
                mergeWebProp(propMsgPO, selectedPropItem);
                onSendPropComplete(propMsgPO);
            } else {
                addPropMessage(propMsgPO);
            }

            if (propBuyModel != null) {
                propBuyModel.setOrderId(buyResp.orderid);
                propBuyModel.setPropId(buyResp.propsId);
            }
        } else {
            // On failure the web view still gets startAnimation, with a null URL and null data.
            mergeWebProp((PropMsgPO) null, (PropItemInfo) null);
        }
    }

    @Override
    public void onLotteryBuy(String mid) {
        if (propLotteryHelper != null) {
            propLotteryHelper.buyLotteryProp2(mid);
        }
    }

    private void sendComment(String reply, String atUser) {
        if (inputBarHelper != null) {
            // Replies go through clickGiftRank with the target code, the optional user to mention
            // and the current match info, which may be null.
            inputBarHelper.clickGiftRank(reply, atUser, matchDetailInfo != null ? matchDetailInfo.matchInfo : null);
        }
    }

    private void openPropById(String propId) {
        if (inputBarHelper != null) {
            // Opens the gift panel for this match at the given prop id; the gift button passes a
            // null id.
            inputBarHelper.clickGift(matchId, propId);
        }
    }

    private void mergeWebProp(PropMsgPO propMsgPO, PropItemInfo propItem) {
        if (kickWebViewFragment != null) {
            // Either argument may be null; the web view then receives a null URL or null data.
            String url = propItem != null ? propItem.cartUrl : null;
            String data = propMsgPO != null ? propMsgPO.getH5Data() : null;
            Loger.d(TAG, "mergeWebProp, cartUrl: " + url + ", h5Data: " + data);
            kickWebViewFragment.startAnimation(url, data);
        }
    }

    private void addPropMessage(PropMsgPO propMsgPO) {
        if (propDanmakuAdapter != null) {
            PropMsgPO p = propDanmakuAdapter.addPropMsg(propMsgPO);
            // If the adapter returns one of the user's own messages, a finish is attempted. It
            // does anything only when a combo prop is attached to the button.
            if (p != null && p.isMine()) {
                sendFinishRequest();
            }
        }
    }

    private PropMsgPO getComboProp() {
        // Combo state lives only in the button's tag, and is null when the button is missing or
        // the tag is not a PropMsgPO.
        return comboButton != null && comboButton.getTag() instanceof PropMsgPO ?
                ((PropMsgPO) comboButton.getTag()) : null;
    }

    @Override
    public void onCountDownFinish() {
        Loger.i(TAG, "onCountDownFinish ....");
        if (comboButton != null) {
            // When the countdown ends, the accumulated combo is reported before the button is
            // hidden.
            sendFinishRequest();
            comboButton.hide();
        }
    }

    private void sendFinishRequest() {
        PropMsgPO comboProp = getComboProp();
        Loger.d(TAG, "sendFinishRequest, comboProp: " + comboProp);
        // A non-null combo prop implies comboButton is non-null, because getComboProp reads it
        // from the button. Clearing the tag afterwards turns a second call into a no-op.
        if (comboProp != null && propBuyModel != null) {
            propBuyModel.finishBuy(comboProp.getTotalNum());
            onSendPropComplete(comboProp);
            comboButton.setTag(null);
        }
    }

    /**
     * Returns the K-coin cost of one more combo hit, or 0 when there is no combo or a limit is
     * reached. The 99-hit cap is checked before the per-prop maximum: a total of 99 resets with
     * the cap toast, a total of 40 with a maximum of 40 shows the not-enough-coins toast, and a
     * total of 40 with a maximum of 50 adds a hit.
     */
    @Override
    public int getCount() {
        int consumeKb = 0;
        PropMsgPO comboProp = getComboProp();
        if (comboProp != null) {
            Loger.d(TAG, "onCombo, total num: " + comboProp.getTotalNum());
            if (comboProp.getTotalNum() >= 99) {
                resetComboButton();
            } else if (comboProp.getTotalNum() >= comboProp.getMaxBuyNum()) {
                DLTipsToast.showTextTips("连击K币不足，请重新购买道具");
                resetComboButton();
            } else {
                consumeKb = onComboIncrement(comboProp);
            }
        }
        return consumeKb;
    }

    @Override
    public void onVisibilityChange(int visibility) {
        if (comboBtnPlaceHolderMiddle != null) {
            comboBtnPlaceHolderMiddle.setVisibility(visibility);
        }
        if (comboBtnPlaceHolderEnd != null) {
            comboBtnPlaceHolderEnd.setVisibility(visibility);
        }
        if (visibility == View.VISIBLE) {
            ViewUtils.animateToTransparent(this.giftButton);
        } else {
            ViewUtils.animateToVisible(this.giftButton);
        }
    }

    private int onComboIncrement(PropMsgPO comboProp) {
        int consumeKb = 0;
        if (comboProp != null && propDanmakuAdapter != null && propBuyModel != null) {
            // Each hit increments and redisplays the message, but a buy request goes out only on
            // every fifth total: going from 4 to 5 sends buyCombo(5), while going from 5 to 6
            // sends nothing. The return value is the per-hit cost.
            comboProp.addComboNum();
            propDanmakuAdapter.displayMessage(comboProp);
            if ((comboProp.getTotalNum() % 5) == 0) {
                propBuyModel.buyCombo(comboProp.getTotalNum());
                Loger.d(TAG, "Combo Request! count = " + comboProp.getTotalNum());
            }
            consumeKb = comboProp.getCostKb();
        }
        return consumeKb;
    }


    private void resetComboButton() {
        PropMsgPO comboProp = getComboProp();
        // At 99 or more hits a cap toast is shown. The button is then hidden and its countdown
        // cancelled, with the tag left in place.
        if (comboProp != null && comboProp.getTotalNum() >= 99) {
            DLTipsToast.showTextTips("土豪你已连击99次，下次继续哟!");
        }
        comboButton.hide();
        comboButton.cancelCountDown();
    }

    @Override
    public void onTransition(View view, Object object, int animatorSate) {
        // Only the user's own messages drive the combo button. State 1 attaches the message and
        // starts a countdown of the shorter of the two display times, e.g. 5000 and 3000 give
        // 3000. If either time is not positive, the combo finishes at once. Any other state only
        // hides the button.
        if (object instanceof PropMsgPO) {
            final PropMsgPO propMsgPO = (PropMsgPO) object;
            if (propMsgPO.isMine() && comboButton != null) {
                Loger.d(TAG, "onAnimatorStateChanged, state = " + animatorSate);
                if (animatorSate == 1) {
                    comboButton.setTag(object);
                    if (propMsgPO.getDisplayTime() > 0 && propMsgPO.getHitButtonDisplayTime() > 0) {
                        comboButton.show();
                        comboButton.startCountDown(Math.min(propMsgPO.getDisplayTime(), propMsgPO.getHitButtonDisplayTime()));
                    } else {
                        comboButton.hide();
                        sendFinishRequest();
                    }
                } else {
                    comboButton.hide();
                }
            }
        }
    }


    @Override
    public void onItemClick(PropMsgPO po) {
        Loger.d(TAG, "onHeadIconClick");
        // A message without a target code is ignored. Real-time messages reply with no user
        // mentioned; other messages reply only when they carry a rank, mentioning their uid.
        if (po == null || TextUtils.isEmpty(po.getTargetCode())) {
            return;
        }
        if (po.isRealTimeType()) {
            sendComment(po.getTargetCode(), null);
        } else if (!TextUtils.isEmpty(po.getRank())) {
            sendComment(po.getTargetCode(), po.getUid());
        }
    }

    @Override
    public void onItemShow(PropMsgPO po) {
        Loger.d(TAG, "onPropIconClick");
        // Ad messages open their jump URL in the sports browser. Any other message with a prop id
        // opens the gift panel at that prop.
        if (po == null) return;

        Loger.d(TAG, "propsid = " + po.getPropsId());
        if (po.isAdType()) {
            if (!TextUtils.isEmpty(po.getJumpUrl())) {
                SportWebBrowserActivity.startActivity(getContext(), po.getJumpUrl(), po.getJumpUrlTitle());
            }
        } else if (!TextUtils.isEmpty(po.getPropsId())) {
            openPropById(po.getPropsId());
        }
    }

    @Override
    public void onItemDismiss(PropMsgPO po) {
        // Kick messages show a progress dialog and request a preview, whose answer comes back in
        // onDataComplete as the kick dialog. Lottery-hit messages open their result URL.
        // Lottery-draw messages require a QQ or WeChat login before a draw is triggered.
        if (po == null || propDanmakuAdapter == null) return;
        if (po.isKickType()) {
            if (propKickPreModel != null) {
                showProgressDialog();
                propKickPreModel.loadPreview(po.getKickMid(), po.getBtnTargetCode(), po.getKickUserId(), po.getRankType());
            }
        } else if (po.isLotteryHitType()) {
            if (!TextUtils.isEmpty(po.getJumpUrl())) {
                // 中奖结果
                SportWebBrowserActivity.startActivity(getContext(), po.getJumpUrl(), po.getJumpUrlTitle());
            }
        } else if (po.isLotteryDrawType()) {
            // 用户参与
            if (!LoginManager.getInstance().isQQOrWxLogined()) {
                LoginManager.getInstance().triggerLoginForWeixinOrQQ(getActivity(), 0);
            } else {
                Loger.d(TAG, "onPropBtnClick, matchId: " + matchId + ", propMsgPO: " + po + ", propLotteryMgr: " + propLotteryHelper);
                if (propLotteryHelper != null) {
                    propLotteryHelper.triggerLotteryDraw(matchId);
                }
            }
        }
    }

    private void showKickDialog(String kickNick, int costKB) {
        if (getContext() != null) {
            // The cost is formatted with NumberUtils.addComma; both dialog buttons report to
            // onClick(DialogInterface, int).
            final String msg = "将" + kickNick + "踢掉，您将花费" + NumberUtils.addComma(costKB) + "K币";
            DialogUtils.getAlertDialog(getContext(), null, msg,
                    "踢榜", this, "取消", this).show();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the confirm button acts, and the cancel button simply closes the dialog. The
        // presenter is created once and then configured from the preview model's request fields
        // and its stored preResponse; without a preResponse nothing is sent.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (kickH5Helper == null) {
                kickH5Helper = new PropKickPresenter(getContext(), this);
            }
            if (propKickPreModel != null) {
                final PropKickPreResp kickPreResp = propKickPreModel.preResponse;
                if (kickPreResp != null) {
                    PropRankH5PO po = new PropRankH5PO();
                    po.setMid(matchId);
                    po.setMatchInfo(getMatchInfo());
                    po.setTargetUser(propKickPreModel.getTargetUser());
                    PropKickPresenter.PropKickRequestBuilder builder = new PropKickPresenter.PropKickRequestBuilder()
                            .setMatchId(propKickPreModel.matchId).setUserId(propKickPreModel.toPoints)
                            .setParentId(propKickPreModel.targetCode).setRankType(propKickPreModel.rankType)
                            .setPropsId(kickPreResp.propsid).setBuyNum(kickPreResp.buyNum)
                            .setCostKb(kickPreResp.costkb).setCartUrl(kickPreResp.cartUrl).setH5Info(po);
                    kickH5Helper.configure(builder);
                }
            }
        }
    }

    @Override
    public void onKickResult(PropKickResp kickResp) {
        // The kick result's nickname, icon, rank and points become the "my" entry of the
        // presenter's H5 info, if that info exists.
        if (kickH5Helper != null) {
            PropRankH5PO po = kickH5Helper.getH5Info();
            if (po != null) {
                RankUserInfoPO my = new RankUserInfoPO();
                my.setName(kickResp.userNick);
                my.setPic(kickResp.userIcon);
                my.setRank(kickResp.rank);
                my.setPoints(kickResp.points);
                po.setMyInfo(my, my.getRank(), my.getPoints());
            }
        }
    }

    @Override
    public PropExWebViewFragment getWebFragment() {
        // Each call creates a new web fragment, added over this fragment's root view under the
        // kick tag; its listener is set only when a manager exists.
        PropExWebViewFragment view = new PropExWebViewFragment(getContext(), null);
        SportsViewControllerManager managetr = getViewControllerManager();
        if (managetr != null) {
            managetr.addSubController((ViewGroup) getView(), view, PROP_KICK_WEBVIEW_FRAGEMNT_TAG);
            view.setListener(this);
        }
        return view;
    }

    @Override
    public void reloadData() {
        SportsViewControllerManager managetr = getViewControllerManager();
        if (managetr != null) {
            // Hides the kick web view found by its tag.
            managetr.hideSubController(PROP_KICK_WEBVIEW_FRAGEMNT_TAG);
        }
    }


    private void onSendPropComplete(PropMsgPO propMsgPO) {
        Loger.d(TAG, "onSendPropComplete - " + propMsgPO);
        if (propMsgPO == null) return;
        //  在输入框假写一条发言
        if (propMsgPO.shouldFakeWrite() && inputBarHelper != null) {
            inputBarHelper.showPropMsg(propMsgPO);
        }
    }


    public MatchInfo getMatchInfo() {
        return matchDetailInfo != null ? matchDetailInfo.matchInfo : null;
    }


    private void handleLotteryMsg(PropLotteryMsg lotteryMsg) {
        if (propLotteryHelper != null) {
            propLotteryHelper.onNewLotteryMessage(lotteryMsg);
        }
    }

    @Override
    public void onLotteryMsgNew(PropLotteryMsg msg) {
        Loger.d(TAG, "-->onLotteryMsgComing(), msg=" + msg);
        // Lottery messages already marked gone are not added.
        if (propDanmakuAdapter != null && !msg.isGone()) {
            propDanmakuAdapter.addPropMsg(msg);
        }
    }

    @Override
    public void onLotteryMsgUpdated(PropLotteryMsg msg) {
        Loger.d(TAG, "-->onLotteryMsgUpdated(), msg=" + msg);
        if (propDanmakuAdapter != null) {
            // An updated lottery message is redrawn and then removed after its own display time.
            propDanmakuAdapter.refreshMessage(msg);
            propDanmakuAdapter.delayRemove(msg, msg.getDisplayTime());
        }
    }

    @Override
    public void onLotteryMsgGone(PropLotteryMsg msg) {
        Loger.d(TAG, "-->onLotteryMsgGone(), msg=" + msg);
        if (propDanmakuAdapter != null) {
            // Queues the lottery message for removal from the danmaku.
            propDanmakuAdapter.enqueueRemove(msg, true);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until initViews has created the input-bar helper. The gift button
        // opens the panel with no preset prop and records a click event.
        if (inputBarHelper != null) {
            switch (v.getId()) {
                case R.id.write_comment:
                    inputBarHelper.clickComment();
                    break;
                case R.id.gift:
                    inputBarHelper.clickGift(matchId, null);
                    // 礼物按钮点击统计
                    PBoss.trackCustomEndKVEvent(mContext, "boss_sports_roselive_giftbutton_Click");
                    break;
            }
        }
    }

    @Override
    protected void notifyBackgroundUpdate() {
    }

    private AutoRefreshRobot.RefreshListener createRefreshListener() {
        return new AutoRefreshRobot.RefreshListener() {
            @Override
            public void onAutoRefresh() {
                loadMatchEntranceData();
            }

            @Override
            public int getUpdateInterval() {
                // The interval comes from the match entrance model, with 20 as the fallback; the
                // unit is whatever AutoRefreshRobot expects.
                return (int) (matchEntranceModel != null ? matchEntranceModel.getUpdateFrequency() : 20l);
            }
        };
    }

    @Override
    public void onPropStart(String tag) {
        // Shows whichever sub-controller tag the web fragment reports when an animation starts;
        // onPropEnd hides it again.
        SportsViewControllerManager viewControllerManager = getViewControllerManager();
        if (viewControllerManager != null) {
            viewControllerManager.showSubController(tag);
        }
    }

    @Override
    public void onPropEnd(String tag) {
        SportsViewControllerManager viewControllerManager = getViewControllerManager();
        if (viewControllerManager != null) {
            viewControllerManager.hideSubController(tag);
        }
    }

    @Override
    public HashMap<String, Object> doProxyRequest(String cmd, HashMap<String, Object> bundle) {
        // Proxy requests are answered by the input-bar helper, or with null before it exists.
        return inputBarHelper == null ? null : inputBarHelper.doProxyRequest(cmd, bundle);
    }

    @Override
    protected void releaseModels() {
        // Releases the list, buy and kick-preview models.
        releaseDataModel(propListModel);
        releaseDataModel(propBuyModel);
        releaseDataModel(propKickPreModel);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The adapter is released and set to null, so later callbacks skip it through their null
        // checks.
        if (propDanmakuAdapter != null) {
            propDanmakuAdapter.release();
            propDanmakuAdapter = null;
        }
        if (kickWebViewFragment != null) {
            kickWebViewFragment = null;
        }
        if (kickH5Helper != null) {
            kickH5Helper.release();
        }
        if (propLotteryHelper != null) {
            // Unregisters from the lottery manager so it stops calling this detached fragment,
            // then stops the match polling robot.
            propLotteryHelper.unregisterMsgListener2(this);
        }
        if (autoRefreshRobot != null) {
            autoRefreshRobot.release();
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (giftButton != null) {
            // Re-applies themed backgrounds to the gift button and combo button, and the theme to
            // every danmaku message.
            DLThemeSettingsHelper.getInstance().setViewBackgroud(
                    getContext(),
                    giftButton,
                    R.drawable.sports_gift_btn_present_normal);
        }
        if (comboButton != null) {
            comboButton.updateButtonBackground();
        }
        if (propDanmakuAdapter != null) {
            propDanmakuAdapter.applyThemeToAll();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only while the kick web view exists and is visible; it is hidden
        // through onPropEnd. Otherwise false leaves back handling to the caller.
        final SportsViewControllerManager controllerManager = getViewControllerManager();
        boolean backKeyProcessed = false;
        if (controllerManager != null) {
            final SportsViewController contoller = controllerManager.findControllerByTag(PROP_KICK_WEBVIEW_FRAGEMNT_TAG);
            if (contoller != null && contoller.isUiVisible()) {
                onPropEnd(PROP_KICK_WEBVIEW_FRAGEMNT_TAG);
                backKeyProcessed = true;
            }
        }
        return backKeyProcessed;
    }
}

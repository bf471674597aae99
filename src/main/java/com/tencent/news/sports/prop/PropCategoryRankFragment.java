/*
 * Shows one ranking list and lets the signed-in user pay to "kick" a ranked user during a live
 * match. A kick starts in onKick, which checks the match, rank type, parent page and login. If the
 * user is not logged in, the kick is parked until onLoginSuccess. Otherwise requestKickPre loads a
 * price preview, a dialog asks the user to confirm the cost, and submitKick hands the request to
 * PropKickPresenter. That presenter calls back through the PropKickView methods here for progress
 * dialogs, the web fragment and the result. The parent PropPageView supplies the page id, category
 * key and cart page URL, and the top-most controller hosts the animation web fragment.
 */
package com.tencent.news.sports.prop;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.LoginStatusListener;
import com.tencent.news.sports.common.ui.BundleMaps;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.ui.SportsViewControllerManager;
import com.tencent.news.sports.common.utils.DialogUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.pay.WalletExchangeManager;
import com.tencent.news.sports.prop.adapter.PropCategoryRankAdapter;
import com.tencent.news.sports.prop.model.PropCategoryRankModel;
import com.tencent.news.sports.prop.model.PropKickPreModel;
import com.tencent.news.sports.prop.pojo.PropCategoryRankItemPO;
import com.tencent.news.sports.prop.pojo.PropKickPreResp;
import com.tencent.news.sports.prop.pojo.PropKickResp;
import com.tencent.news.sports.prop.pojo.PropRankH5PO;
import com.tencent.news.sports.prop.pojo.RankUserInfoPO;
import com.tencent.news.sports.prop.view.PropKickView;
import com.tencent.news.sports.prop.view.PropPageView;
import com.tencent.news.sports.prop.view.PropRankItemView;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 每个排行的ui构造.
 */

public class PropCategoryRankFragment extends SportsViewController implements LoginStatusListener,
        PropExWebViewFragment.PropAnimCallback,
        PropKickView,
        PropRankItemView.RankDataProvider,
        PropRankItemView.OnKickListener {
    private static final String TAG = "PropCategoryRankExFrag";
    private PropCategoryRankAdapter adapter;
    private PropKickPreModel kickPreModel;
    /**
     * Rank data shown by the adapter, taken from the arguments or from setRankItem; while it is
     * null the adapter is not fed and the list falls back to the empty view.
     */
    private PropCategoryRankItemPO rankItem;
    /**
     * Target of the latest kick attempt; onKick sets it even when the attempt is rejected, and
     * submitKick and buildH5Info read it later.
     */
    private RankUserInfoPO selectedUser;
    private PropKickPresenter kickPresenter;
    /**
     * Replays an onKick that was blocked by login; onLoginSuccess runs it once, and a cancelled
     * login or a logout drops it.
     */
    private Runnable pendingLoginAction;
    /**
     * Root of the controller tree, resolved lazily by findTopController; its manager owns the web
     * fragment that plays the kick animation.
     */
    private SportsViewController hostController;
    private MatchInfo matchInfo;

    /**
     * The two argument keys must match the ones initData reads back; the constructor is private,
     * so this is the only way to build the fragment.
     */
    public static PropCategoryRankFragment newInstance(Context context, PropCategoryRankItemPO rankItem, MatchInfo matchInfo) {
        Bundle args = new Bundle();
        args.putSerializable("matchinfo", matchInfo);
        args.putSerializable("rank_items_data_po_key", rankItem);
        return new PropCategoryRankFragment(context, args);
    }

    public PropCategoryRankItemPO getRankItem() {
        return rankItem;
    }

    private PropCategoryRankFragment(Context context, Bundle args) {
        super(context, BundleMaps.toMap(args));
    }


    /**
     * Before initViews the adapter is null, so this only switches between the empty and content
     * views; after that it also rebinds the list.
     */
    public void setRankItem(PropCategoryRankItemPO rankItem) {
        this.rankItem = rankItem;
        refreshListView();
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Registered here and removed in onDetach, so login callbacks reach only an attached
        // fragment and a parked kick can resume.
        LoginManager.getInstance().addLoginStatusListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_prop_category_rank;
    }

    @Override
    protected void initData(HashMap<String, Object> extras) {
        // The extras map is turned back into a Bundle; if that Bundle is null, matchInfo and
        // rankItem keep their current values.
        Bundle bundle = BundleMaps.toBundle(extras);
        super.initData(extras);
        if (bundle != null) {
            Serializable obj = bundle.getSerializable("matchinfo");
            if (obj instanceof MatchInfo) {
                matchInfo = (MatchInfo) obj;
            }

            obj = bundle.getSerializable("rank_items_data_po_key");
            if (obj instanceof PropCategoryRankItemPO) {
                rankItem = (PropCategoryRankItemPO) obj;
            } else {
                // A missing or wrongly typed rank entry clears any earlier rank data rather than
                // keeping it.
                rankItem = null;
            }
        }

        Loger.i(TAG, "mRankItemsPo: " + rankItem + ", matchInfo: " + matchInfo);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // This fragment is registered both as the action listener and as the click listener, which
        // routes the adapter's rank-data lookups and kick taps back into it.
        adapter = new PropCategoryRankAdapter(getContext());
        adapter.setActionListener(this);
        adapter.setClickListener(this);
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setAdapter(adapter);
            mPullRefreshRecyclerView.setHasHeader(true);
            mPullRefreshRecyclerView.setHasFooter(false);
            // initView runs after the adapter and the header/footer flags are set, so it sees the
            // final configuration.
            mPullRefreshRecyclerView.initView();
        }
        // The list is filled before bindHeaderView, because scrolling to the user's row needs the
        // data in place.
        refreshListView();
        bindHeaderView();
    }

    /**
     * Each of these helpers looks up the parent controller on every call, so they return null
     * until the fragment sits under a PropPageView.
     */
    private String getCategoryKey() {
        PropPageView propPageView = findInterfaceByClass(
                getViewControllerManager().getParentViewController(),
                PropPageView.class);
        return (propPageView != null) ? propPageView.getTitle() : null;
    }

    /**
     * The parent page's URL is used as the page id for both the preview request and the kick
     * request.
     */
    private String getParentId() {
        PropPageView propPageView = findInterfaceByClass(
                getViewControllerManager().getParentViewController(),
                PropPageView.class);
        return propPageView != null ? propPageView.getUrl() : null;
    }

    private String getCartUrl() {
        PropPageView propPageView = findInterfaceByClass(
                getViewControllerManager().getParentViewController(),
                PropPageView.class);
        return (propPageView != null) ? propPageView.getSubtitle() : null;
    }

    /**
     * Asks the parent page to reload by calling its onBack.
     */
    private void refreshParent() {
        PropPageView propPageView = findInterfaceByClass(
                getViewControllerManager().getParentViewController(),
                PropPageView.class);
        if (propPageView != null) {
            propPageView.onBack();
        }
    }

    /**
     * True only while a parent page exists and reports that it is loading; canKick depends on
     * this.
     */
    private boolean isParentActive() {
        PropPageView propPageView = findInterfaceByClass(
                getViewControllerManager().getParentViewController(),
                PropPageView.class);
        return (propPageView != null) && (propPageView.isLoading());
    }

    /**
     * Scrolls the list to the row matching the category key; it does nothing if the views, the
     * rank data or the key are missing.
     */
    private void bindHeaderView() {
        String key = getCategoryKey();
        if (mPullRefreshRecyclerView != null
                && adapter != null
                && rankItem != null
                && !TextUtils.isEmpty(key)) {
            adapter.scrollToUser(mPullRefreshRecyclerView, key);
        }
    }

    private void refreshListView() {
        Loger.d(TAG, "refreshListView");
        if (adapter != null && rankItem != null) {
            adapter.setRankData(rankItem);
            adapter.notifyDataSetChanged();
        }

        // A null adapter or a data count of zero counts as empty.
        if (isContentEmpty()) {
            showEmptyView();
        } else {
            showContentView();
        }

        // Always ends the pull-to-refresh state, even when nothing was bound.
        onRefreshComplete(true);
    }

    @Override
    protected boolean isContentEmpty() {
        return adapter == null || adapter.getDataCount() <= 0;
    }

    /**
     * Shows the cost from the preview with comma grouping; only the confirm button goes on to
     * submitKick, and cancel just closes the dialog.
     */
    private void showKickConfirmDialog(final PropKickPreResp kickResp) {
        if (getContext() != null) {
            String msg = "踢榜需要" + NumberUtils.addComma(kickResp.costkb) + "K币";
            DialogUtils.getAlertDialog(getContext(), null, msg,
                    "踢榜", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitKick(kickResp);
                        }
                    }, "取消", null).show();
        }
    }


    /**
     * The presenter is created once and reused for later kicks, and onDetach releases it;
     * configure copies the request and starts the balance check right away.
     */
    private void submitKick(PropKickPreResp kickResp) {
        if (kickPresenter == null) {
            kickPresenter = new PropKickPresenter(getContext(), this);
        }
        if (kickResp != null && this.matchInfo != null && rankItem != null) {
            String matchId = this.matchInfo.getMid();
            String rankType = rankItem.getRankType();
            String parentId = getParentId();
            PropKickPresenter.PropKickRequestBuilder builder =
                    new PropKickPresenter.PropKickRequestBuilder()
                            .setMatchId(matchId)
                            .setUserId(selectedUser.getUid())
                            .setPropsId(kickResp.propsid)
                            .setBuyNum(kickResp.buyNum)
                            .setCostKb(kickResp.costkb)
                            .setParentId(parentId)
                            .setRankType(rankType)
                            .setCartUrl(getCartUrl())
                            .setH5Info(buildH5Info());
            kickPresenter.configure(builder);
        }
    }

    /**
     * Checks the same fields as onKick; if the user is still not logged in it only starts the
     * login and parks no action.
     */
    private void requestKickPre(RankUserInfoPO rankUserInfo) {
        if (rankUserInfo != null) {
            String parentId = getParentId();
            String matchId;
            if (matchInfo != null) {
                matchId = matchInfo.getMid();
            } else {
                matchId = null;

            }

            String rankType;
            if (rankItem != null) {
                rankType = rankItem.getRankType();
            } else {
                rankType = null;
            }
            if (TextUtils.isEmpty(parentId) || TextUtils.isEmpty(rankUserInfo.getPoints())
                    || TextUtils.isEmpty(matchId) || TextUtils.isEmpty(rankType)) {
                return;
            }

            if (!LoginManager.getInstance().isQQOrWxLogined()) {
                LoginManager.getInstance().triggerLoginForWeixinOrQQ(getActivity(), 0);
                return;
            }

            selectedUser = rankUserInfo;
            if (kickPreModel == null) {
                // The model and its listener are created once; the listener reads the preview from
                // the model's preResponse rather than from the callback arguments.
                kickPreModel = new PropKickPreModel(new IDataListener() {
                    @Override
                    public void onDataComplete(BaseDataModel model, String msg) {
                        dismissProgressDialog();
                        PropKickPreResp kickResp = kickPreModel.preResponse;
                        if (kickResp != null) {
                            showKickConfirmDialog(kickResp);
                        }
                    }

                    @Override
                    public void onDataError(BaseDataModel model, int errrCode, String msg,
                            String originData) {
                        dismissProgressDialog();
                        // A server message wins; without one, code 7 shows the wallet tip toast
                        // and code 2 shows a login-expired message.
                        if (!TextUtils.isEmpty(msg)) {
                            DLTipsToast.showTextTips(msg);
                        } else if (errrCode == 7) {
                            WalletExchangeManager.getInstance().showTipToast();
                        } else if (errrCode == 2) {
                            DLTipsToast.showTextTips("登录态失效，请重新登录");
                        }
                    }

                    @Override
                    public void onDataCancel(BaseDataModel model, String msg) {

                    }
                });
            }

            Loger.i(TAG, "sendKickPreRequest, target rankUserInfo: " + rankUserInfo);

            // A second tap while the preview is loading is ignored, so only one progress dialog
            // and one request are active at a time.
            if (!kickPreModel.isIsLoading()) {
                showProgressDialog();
                kickPreModel.loadPreview(matchId, parentId, rankUserInfo.getPoints(), rankType);
            }
        }
    }

    /**
     * When the user has no own rank entry, a placeholder from createMyRankInfo stands in; without
     * a selected user or match info it returns null, and the presenter then has no animation data.
     */
    private PropRankH5PO buildH5Info() {
        RankUserInfoPO myRank = getMyRank();
        if (myRank == null) {
            myRank = PropCategoryRankModel.createMyRankInfo();
        }

        if (selectedUser != null && matchInfo != null) {
            PropRankH5PO h5po = PropRankH5PO.newInstance(matchInfo);
            h5po.setTargetUser(selectedUser);
            h5po.setMyInfo(myRank, selectedUser.getRank(), selectedUser.getPoints());
            return h5po;
        } else {
            return null;
        }
    }


    /**
     * Entry point from a rank row; the final request to the server happens only after the preview
     * and the confirm dialog.
     */
    @Override
    public void onKick(RankUserInfoPO rankUserInfo) {
        if (rankUserInfo == null) {
            return;
        }
        String parentId = getParentId();
        String matchId;
        if (matchInfo != null) {
            matchId = matchInfo.getMid();
        } else {
            matchId = null;
        }

        String rankType = rankItem != null ? rankItem.getRankType() : null;
        selectedUser = rankUserInfo;
        if (TextUtils.isEmpty(parentId) || TextUtils.isEmpty(rankUserInfo.getPoints())
                || TextUtils.isEmpty(matchId) || TextUtils.isEmpty(rankType)) {
            return;
        }

        // The parked runnable re-enters onKick with the same row after login, so all checks run
        // again; it does nothing if the fragment has been detached in the meantime.
        if (!LoginManager.getInstance().isQQOrWxLogined()) {
            // 给loginStatus设置动作
            this.pendingLoginAction = new Runnable() {
                @Override
                public void run() {
                    if (PropCategoryRankFragment.this.isAttached()) {
                        PropCategoryRankFragment.this.onKick(rankUserInfo);
                    }
                }
            };

            LoginManager.getInstance().triggerLoginForWeixinOrQQ(getActivity(), 0);
        } else {
            requestKickPre(selectedUser);
        }
    }

    /**
     * Called by the presenter after a successful kick; each guard here silently drops the result.
     */
    @Override
    public void onKickResult(PropKickResp kickResp) {
        if (kickResp == null) {
            return;
        }
        if (rankItem == null) {
            return;
        }
        if (selectedUser == null) {
            return;
        }
        // The list is refreshed only when the rank data accepts the inserted entry, preferably
        // through a PropPageView reached from this controller, otherwise locally.
        if (rankItem.insertMyFakeRankToPosition(kickResp)) {
            PropPageView propPageView = findInterfaceByClass(this, PropPageView.class);
            if (propPageView != null) {
                propPageView.refresh();
            } else {
                refreshListView();
            }
        }

        // Reached whenever the guards pass, even if the insert failed, so the parent page is
        // always reloaded after a kick.
        refreshParent();
    }

    /**
     * Walks up getParent recursively and returns the first controller with no parent; with this, a
     * parent and a root grandparent, the grandparent is returned.
     */
    private SportsViewController findTopController(SportsViewController fragment) {
        if(fragment.getParent() != null){
            fragment = (findTopController(fragment.getParent()));
        }
        return fragment;
    }

    private static final String WEBVIEW_FRAGMENT_TAG = "prop_kick_webview";

    /**
     * Reuses the web fragment registered under the tag in the host's manager, or creates one and
     * adds it to the host's root view; the animation listener is set only on creation. Returns
     * null when there is no host or manager.
     */
    @Override
    public PropExWebViewFragment getWebFragment() {
        if (hostController == null) {
            hostController = findTopController(this);
        }

        SportsViewControllerManager manager = null;
        if (hostController != null) {
            manager = hostController.getViewControllerManager();
        }

        if (hostController != null && manager != null) {

            PropExWebViewFragment retFragment;
            SportsViewController controller = manager.findControllerByTag(WEBVIEW_FRAGMENT_TAG);
            if (controller instanceof PropExWebViewFragment) {
                retFragment = (PropExWebViewFragment) controller;
            } else {
                PropExWebViewFragment personal = new PropExWebViewFragment(getContext(), null);
                manager.addSubController((ViewGroup) hostController.getView(), personal, WEBVIEW_FRAGMENT_TAG);
                retFragment = personal;
                retFragment.setListener(this);
            }
            return retFragment;
        }
        return null;
    }

    /**
     * Hides the web fragment before the presenter preloads a new cart page; it does nothing until
     * the host has been resolved by getWebFragment or onPropStart.
     */
    @Override
    public void reloadData() {
        if (hostController != null) {
            SportsViewControllerManager manager = hostController.getViewControllerManager();
            if (manager != null) {
                manager.hideSubController(WEBVIEW_FRAGMENT_TAG);
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        Loger.i(TAG, "onLoginSuccess, now run the login runnable ...");
        // The action is cleared after running, so a later login does not repeat the kick.
        if (pendingLoginAction != null) {
            pendingLoginAction.run();
            pendingLoginAction = null;
        }
    }

    @Override
    public void onLoginCancel() {
        pendingLoginAction = null;
        Loger.i(TAG, "onLoginCance, clear login runnable ...");
    }

    @Override
    public void onLogout() {
        pendingLoginAction = null;
    }

    @Override
    public RankUserInfoPO getMyRank() {
        return rankItem != null ? rankItem.getMyRankInfo() : null;
    }

    /**
     * Kicking is allowed only while the parent page reports loading and the match period is the
     * live value.
     */
    @Override
    public boolean canKick() {
        if (isParentActive() && matchInfo != null) {
            // 1: match is live
            return matchInfo.getMatchPeriodBasedOnLivePeriod() == 1;
        }
        return false;
    }

    @Override
    protected void notifyBackgroundUpdate() {

    }

    /**
     * Only the preview model is released here; the presenter is released separately in onDetach.
     */
    @Override
    protected void releaseModels() {
        releaseDataModel(kickPreModel);
    }

    @Override
    public void onDetach() {
        Loger.w(TAG, "detach ....., this: " + this);
        super.onDetach();

        if (kickPresenter != null) {
            kickPresenter.release();
        }

        // Matches the registration in onAttach.
        LoginManager.getInstance().removeLoginStatusListener(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is handed to the parent page instead of reloading here.
        refreshParent();
    }

    @Override
    public void onPropStart(String tag) {
        // Closes the progress dialog the presenter left open during the kick, then shows the web
        // fragment under the given tag in the host's manager.
        dismissProgressDialog();

        if (hostController == null) {
            hostController = findTopController(this);
        }

        if (hostController != null) {
            SportsViewControllerManager manager = hostController.getViewControllerManager();
            if (manager != null) {
                manager.showSubController(tag);
            }
        }
    }

    /**
     * Hides the sub-controller under the given tag in the host's manager.
     */
    @Override
    public void onPropEnd(String tag) {
        if (hostController == null) {
            hostController = findTopController(this);
        }

        if (hostController != null) {
            SportsViewControllerManager manager = hostController.getViewControllerManager();
            if (manager != null) {
                manager.hideSubController(tag);
            }
        }
    }
}

/*
 * Shows the guessing list for one match id. initData builds a GuessListDataModel with this page as
 * its listener, and initViews sets up the pull-to-refresh list and the ad banner and starts the
 * first load. The model reports back through onDataComplete, onDataError or onDataCancel, where
 * the list, the loading, empty, error or content view, the auto-refresh timer and the banner are
 * updated. Login state arrives through LoginStatusListener, registered in onAttach and removed in
 * onDetach; onLoginSuccess runs at most one queued action and then refreshes. Rank, wealth and
 * history taps open further pages through GuessOperations.
 */
package com.tencent.news.sports.guess;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.LoginStatusListener;
import com.tencent.news.sports.common.pojo.UrlJumpData;
import com.tencent.news.sports.common.ui.BundleMaps;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.guess.adapter.GuessDetailAdapter;
import com.tencent.news.sports.guess.model.GuessListDataModel;
import com.tencent.news.sports.guess.pojo.ChoiceOptItem;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO;
import com.tencent.news.sports.guess.boss.GuessBossReporter;
import com.tencent.news.sports.guess.view.GuessEntranceListener;

import java.util.HashMap;

/**
 * <p>竞猜列表Fragment</p>
 */
public class LiveGuessListFragment extends SportsViewController implements
        IDataListener, LoginStatusListener, GuessEntranceListener, OnGuessChoiceListener {
    private static final String TAG = LiveGuessListFragment.class.getSimpleName();
    /**
     * Match id read from the args, and passed on to the data model, the submit dialog and the
     * record page.
     */
    protected String mid;

    // UI
    private GuessDetailAdapter listAdapter;
    private LiveGuessSubmitFragment submitDialog;
    private DLAsyncImageViewProxy imageProxy;
    private DLImageView entryImage;
    private RelativeLayout entryContainer;

    // DataModel
    private GuessListDataModel dataModel;
    /**
     * The banner entry last bound to the view; it is compared by image and jumpUrl to skip
     * rebinding the same entry, and cleared whenever the banner is hidden.
     */
    private LiveGuessListPO.GuessEntryPO lastAdEntry;

    // Controller
    private GuessOperations pageNavigator;
    /**
     * Holds at most one action to replay after the next successful login; it is dropped on cancel
     * or logout.
     */
    private Runnable pendingLoginAction = null;
    /**
     * Turned false by the banner's close button, and nothing in this class sets it back, so the
     * banner stays hidden for the rest of this page's life.
     */
    private boolean showEntry = true;

    public LiveGuessListFragment(Context context, Bundle args) {
        super(context, BundleMaps.toMap(args));
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Paired with the removal in onDetach; the listener must not outlive the page.
        LoginManager.getInstance().addLoginStatusListener(this);
    }

    @Override
    protected void initData(HashMap<String, Object> extras) {
        Bundle args = BundleMaps.toBundle(extras);
        super.initData(extras);

        if (args != null) {
            mid = args.getString("mid");
        }

        // initViews loads data through this model and skips the load when it is null.
        dataModel = new GuessListDataModel(this);
        dataModel.setSportMid(mid);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_guess_fragment_layout;
    }

    @Override
    protected void initViews(View containerView) {
        super.initViews(containerView);
        ViewGroup container = ((ViewGroup) containerView);

        // The root takes focus before its children, and the list blocks focus for all of its
        // descendants, so rows never take focus.
        container.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        // init list view
        listAdapter = new GuessDetailAdapter(getActivity());
        // This page fills both listener slots of the adapter.
        listAdapter.setListeners(this, this);

        mPullRefreshRecyclerView.setAdapter(listAdapter);
        mPullRefreshRecyclerView.setHasHeader(true);
        mPullRefreshRecyclerView.initView();
        mPullRefreshRecyclerView.setClipToPadding(false);
        // A 90 dp bottom padding with clipping turned off lets rows draw into the padding, while
        // the last row can still scroll up above it.
        mPullRefreshRecyclerView.setPadding(0, 0, 0, SystemUtil.dpToPx(90));
        mPullRefreshRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // init ad layout
        entryContainer = (RelativeLayout) containerView.findViewById(R.id.guess_entrance_container);
        View entryCloseBtn = containerView.findViewById(R.id.guess_entrance_close_btn);
        if (entryCloseBtn != null) {
            entryCloseBtn.setOnClickListener(entryClickListener);
        }

        entryImage = (DLImageView) containerView.findViewById(R.id.guess_entrance_image);
        imageProxy = new DLAsyncImageViewProxy(getContext(), entryImage, ImageView.ScaleType.CENTER_CROP);
        if (entryImage != null) {
            entryImage.setOnClickListener(entryClickListener);
        }

        // load data
        showLoadingView();
        // The loading view stays until the model answers through onDataComplete or onDataError.
        if (dataModel != null) {
            dataModel.loadData();
        }

        // init navigator
        pageNavigator = new GuessOperations(this, mCallback);
    }

    @Override
    protected void onErrorViewClicked() {
        Loger.d(TAG, "onErrorViewClicked");
        showLoadingView();
        onRefresh();
    }

    @Override
    public void onShow() {
        super.onShow();
        GuessBossReporter.trackRoseLiveView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        LoginManager.getInstance().removeLoginStatusListener(this);
        if (dataModel != null) {
            dataModel.onDestroy();
        }

        // A static call, so it clears state held by the ChoiceOptItem class itself, not by this
        // page.
        ChoiceOptItem.clearPool();

        if (submitDialog != null) {
            // Closes any submit dialog still open; the dismiss listener set in
            // onGuessChoiceSelected nulls the field once the dialog closes.
            submitDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        if (dataModel != null) {
            dataModel.refreshData();
        }
    }

    @Override
    public void onGuessChoiceSelected(LiveGuessListPO.BaseGuessCompetition guessPO, ChoiceOptItem optitem) {
        Loger.d(TAG, "-->onGuessChoiceSelected()");

        // Fast repeated taps and inactive guesses or options are ignored.
        if (SystemUtil.isFastDoubleClick() || guessPO == null ||
                !guessPO.isActive() || optitem == null || !optitem.isActive()) {
            return;
        }

        if (!LoginManager.getInstance().isQQOrWxLogined()) {
            // No action is queued here, so after logging in the user has to choose again;
            // onLoginSuccess only refreshes the list.
            LoginManager.getInstance().triggerLoginForWeixinOrQQ(getActivity(), 0);
        } else {
            // Each accepted choice replaces the field with a new dialog.
            submitDialog = new LiveGuessSubmitFragment(getContext(),
                    LiveGuessSubmitFragment.buildArguments(mid, guessPO, optitem, false));
            submitDialog.show();
            // Clearing the reference on dismiss keeps onDetach from dismissing a dialog that is
            // already closed.
            submitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    submitDialog = null;
                }
            });
        }
    }

    /*================ 实现自动刷新 Begin =================*/
    @Override
    protected void autoRefreshTask() {
        Loger.d(TAG, "auto refresh task ....");
        if (dataModel != null) {
            dataModel.periodLoadData();
        }
    }

    @Override
    protected long getRefreshInterval() {
        // Falls back to 60000 ms, one minute, when there is no model.
        return dataModel != null ? dataModel.getUpdateIntervalMs() : 60000L;
    }
    /*================ 实现自动刷新 End =================*/

    @Override
    public void onDataComplete(BaseDataModel model, String dataType) {
        // Callbacks from any other model are ignored.
        if (model == dataModel) {
            Loger.d(TAG, "onDataComplete, now refresh recycler view ..., dataType: " + dataType);

            refreshListData();
            onRefreshComplete(true);

            if (isContentEmpty()) {
                showEmptyView();
            } else {
                showContentView();
            }

            // The refresh timer is started again after each successful load.
            startRefreshTimerTask();
            // The banner state is checked again after every load, so a refresh after login or
            // logout can show or hide it.
            updateAdEntry();
        }
    }

    @Override
    public void onDataError(BaseDataModel model, int retCode, String retMsg, String dataType) {
        Loger.e(TAG, "onDataError, retCode: " + retCode + ", retMsg: " + retMsg);
        if (model == dataModel) {
            onRefreshComplete(false);
            // An error keeps rows already shown; the error view appears only when nothing has been
            // loaded.
            if (isContentEmpty()) {
                showErrorView();
            } else {
                showContentView();
            }
        }
    }

    @Override
    public void onDataCancel(BaseDataModel model, String dataType) {
        if (model == dataModel) {
            // Only ends the pull-to-refresh state and leaves the current view as it is.
            onRefreshComplete(false);
        }
    }

    private void refreshListData() {
        if (dataModel != null && listAdapter != null) {
            listAdapter.onDataSetChanged(dataModel.getItems());
        }
    }

    @Override
    public void onLoginSuccess() {
        // 执行登陆后置操作
        if (pendingLoginAction != null) {
            // Runs before the field is cleared; for the history action it calls onHistoryClick
            // again, which now opens the record page because the user is logged in.
            pendingLoginAction.run();
            pendingLoginAction = null;  // 执行完后置行为后，重置
        }

        // Refreshes even when no action was queued.
        onRefresh();   // 登陆成功的时候刷新数据，包括广告信息
    }

    @Override
    public void onLoginCancel() {
        pendingLoginAction = null;
    }

    @Override
    public void onLogout() {
        pendingLoginAction = null;
        onRefresh();   // 登出的时候刷新数据，包括广告信息
    }

    @Override
    public void onRankClick() {
        if (SystemUtil.isFastDoubleClick()) {
            return;
        }

        GuessBossReporter.trackGuessRankingClick();

        if (dataModel != null) {
            UrlJumpData jumpData = dataModel.getRankJump();
            // Nothing opens when the rank jump has no url.
            if (!TextUtils.isEmpty(jumpData.getUrl())) {
                pageNavigator.openGuessWebPage(jumpData.getUrl(), jumpData.getTitle());
            }
        }
    }

    @Override
    public void onWealthClick() {
        if (SystemUtil.isFastDoubleClick()) {
            return;
        }

        UrlJumpData jumpData = dataModel.getKbWealthJump();
        if (!TextUtils.isEmpty(jumpData.getUrl()) && pageNavigator != null) {
            pageNavigator.openGuessWebPage(jumpData.getUrl(), jumpData.getTitle());
        }
    }

    @Override
    public void onHistoryClick() {
        if (SystemUtil.isFastDoubleClick()) {
            return;
        }

        GuessBossReporter.trackGuessRecordClick();

        if (!LoginManager.getInstance().isQQOrWxLogined()) {
            LoginManager.getInstance().triggerLoginForWeixinOrQQ(getActivity(), 0);
            // The queued action goes back through onHistoryClick, so the double-click guard, the
            // report and the login check all run again.
            pendingLoginAction = new Runnable() {
                @Override
                public void run() {
                    onHistoryClick();
                }
            };
        } else {
            if (pageNavigator != null) {
                // The record page receives this match id and a fixed title.
                pageNavigator.openGuessRecordPage(mid, "本场竞猜记录");
            }
        }
    }

    @Override
    protected int getAnimatedViewId() {
        return R.id.guss_bet_container;
    }

    @Override
    protected void notifyBackgroundUpdate() {

    }

    @Override
    protected void releaseModels() {
        releaseDataModel(dataModel);
    }

    /*******************************
     * 以下为广告界面相关接口
     *******************************/

    private boolean shouldShowAdEntry() {
        // All three conditions must hold; for example, a closed banner stays hidden even when the
        // model asks for the entrance.
        return showEntry && dataModel != null && dataModel.shouldShowEntrance();
    }

    private void updateAdEntry() {
        if (shouldShowAdEntry()) {
            showAdEntry();
        } else {
            hideAdEntry();
        }
    }

    private void showAdEntry() {
        LiveGuessListPO.GuessEntryPO entryPO = (dataModel != null) ? dataModel.getGuessEntry() : null;

        if (entryPO != null) {
            // Rebinds only when there was no previous entry or when the image or jump url changed.
            // For example, a refresh that returns the same image and url leaves the banner
            // untouched.
            if (lastAdEntry == null || !TextUtils.equals(entryPO.image, lastAdEntry.image)
                    || !TextUtils.equals(entryPO.jumpUrl, lastAdEntry.jumpUrl)) {

                if (entryContainer != null) {
                    Loger.d(TAG, "showAdEntryView - SHOW");

                    entryContainer.setVisibility(View.VISIBLE);
                    entryContainer.bringToFront();
                    // Read from the model again rather than taken from entryPO.
                    lastAdEntry = dataModel != null ? dataModel.getGuessEntry() : null;
                    imageProxy.setUrl(entryPO.image, ImageType.LIST_ICON_IMAGE,
                            R.drawable.guess_entrance_default);
                    // Stored as the tag so that the image click handler knows which jump url to
                    // open.
                    entryContainer.setTag(entryPO);
                }
            }
        } else {
            // A null entry hides the banner and clears lastAdEntry.
            hideAdEntry();
        }
    }

    private void hideAdEntry() {
        if (entryContainer != null) {
            Loger.d(TAG, "hideAdEntryView - HIDE");

            entryContainer.setVisibility(View.INVISIBLE);
        }
        // Clearing this makes the next show rebind even an identical entry.
        lastAdEntry = null;
    }

    /**
     * Created by a field initializer, so the listener already exists when initViews attaches it.
     */
    private View.OnClickListener entryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.guess_entrance_close_btn) {
                showEntry = false;  // 标识广告已经被关闭
                hideAdEntry();  // 关闭类似点击事件的时候，需要更新广告显示状态
            } else if (v.getId() == R.id.guess_entrance_image) {
                Object tag = (entryContainer != null) ? entryContainer.getTag() : null;
                // Does nothing until showAdEntry has stored an entry as the container's tag.
                if (tag instanceof LiveGuessListPO.GuessEntryPO) {
                    SportWebBrowserActivity.startActivity(
                            getContext(), ((LiveGuessListPO.GuessEntryPO) tag).jumpUrl);
                }
            }
        }
    };

    @Override
    public void applyTheme() {
        super.applyTheme();

        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setBackgroundColor(DLThemeSettingsHelper.getInstance()
                    .getThemeColor(mContext, R.color.guess_list_bg_color));
        }
    }
}

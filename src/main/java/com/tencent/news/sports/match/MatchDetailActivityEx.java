/*
 * Runs the match detail screen for one match, whose id comes from the launching intent's "mid"
 * extra. doOnCreate builds two data models sharing that id: MatchDetailDataModel loads the full
 * page, and MatchDetailUpdateModel is polled on auto-refresh. Both report back through
 * onDataComplete and onDataError. A full load rebuilds the title bar and the adapter list, and may
 * create the video player the first time. An update result is merged into the detail model,
 * cached, and only redraws the list when the merge reports changed data. Clicks from the list,
 * horizontal rows, title bar, bottom trigger view and live-source dialog lead to web pages, other
 * screens or the player, and most of them also fire a tracking event. doOnCreate relies on
 * initData having set mId, and on initView having found mSportsAppTriggerView, because
 * showLoadingView uses it without a null check.
 */
package com.tencent.news.sports.match;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.dlplugin.helper.article.ArticleHelper;
import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.dlplugin.helper.model.Item;
import com.tencent.dlplugin.helper.share.ShareIntent;
import com.tencent.dlplugin.helper.system.SystemProperty;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.sports.DLHostCaller;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.BbsTopicDetailActivity;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.dialog.MDDialogFragment;
import com.tencent.news.sports.common.dialog.MDDialogInterface;
import com.tencent.news.sports.common.dialog.MDListDialogFragment;
import com.tencent.news.sports.common.ui.PlayerBaseActivity;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.CommonSharedPreferences;
import com.tencent.news.sports.common.utils.DialogUtils;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.PackageUtils;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.widget.DownloadAndOpenKBSView;
import com.tencent.news.sports.common.widget.recyclerview.SportPullRefreshRecyclerViewContainer;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupTitleBeanData;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLNetTipsBar;
import com.tencent.news.sports.jumpdata.JumpDataLink;
import com.tencent.news.sports.match.adapter.MatchDetailRecyclerAdapter;
import com.tencent.news.sports.match.boss.BossMatchEvent;
import com.tencent.news.sports.match.datamodel.MatchDetailDataModel;
import com.tencent.news.sports.match.datamodel.MatchDetailUpdateModel;
import com.tencent.news.sports.match.pojo.GuessCatArticlesItem;
import com.tencent.news.sports.match.pojo.LiveSource;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.match.pojo.SportsHorizontalVideoInfoPO;
import com.tencent.news.sports.match.tools.BbsReadSharedPreferences;
import com.tencent.news.sports.match.view.IShowLiveSourceListener;
import com.tencent.news.sports.match.view.MatchDetailVipGuideWrapper;
import com.tencent.news.sports.match.view.MatchGuessCatArticlesWrapper;
import com.tencent.news.sports.match.view.MatchTitleBar;
import com.tencent.news.sports.vip.helper.BossVipEvent;
import com.tencent.news.utils.immersive.ImmersiveHelper;

import java.util.List;

/**
 * The activity registers itself as every listener it implements: pull-to-refresh and footer
 * callbacks from the recycler, item clicks, data-model callbacks, title bar buttons, adapter
 * callbacks for horizontal rows, team clicks and live-source requests, and the bottom trigger
 * view's open callback.
 */
public class MatchDetailActivityEx extends PlayerBaseActivity implements
        DownloadAndOpenKBSView.IOpenQQSportsListener,
        AbsPullRefreshRecyclerView.OnRefreshListener,
        AbsPullRefreshRecyclerView.OnClickFootViewListener,
        RecyclerViewEx.OnItemClickListener,
        IDataListener,
        IHorizontalRecyclerViewItemClickListener,
        MatchTitleBar.ITitleBarListener,
        IMatchDetailClickListener,
        IShowLiveSourceListener {

    private static final String TAG = MatchDetailActivityEx.class.getSimpleName();

    // DATA
    private MatchDetailRecyclerAdapter mRecyclerViewAdapter = null;
    /**
     * Match id read in initData; it is passed to both data models and to
     * PackageUtils.openOrDownloadKBSWithMid.
     */
    private String mId = null;
    /**
     * Holds the full page data. Pull-to-refresh, retry and the first load go through it, and it
     * also keeps the merged result of update polls.
     */
    private MatchDetailDataModel mMatchDetailDataModel;
    /**
     * Polled from onAutoRefresh. Its responses are never shown directly; they are merged into
     * mMatchDetailDataModel in onDataComplete.
     */
    private MatchDetailUpdateModel mMatchDetailUpdateModel;
    /**
     * Makes trackMatchDetailOpenEvent fire once per activity instance, on the first successful
     * network load of the detail model; cache loads do not count.
     */
    private boolean hasReportOpenEvent = false;

    /**
     * Set in onItemClick only when the tapped article or topic had not been read before. onResume
     * clears it and reapplies the theme, so list items can pick up their read state.
     */
    private boolean isNeedApplyThemeOnResume = false; // 返回本页面时是否需要重新应用主题

    // VIEW
    private MatchTitleBar mTitleBar;
    /**
     * Bottom view that opens the other sports app. refreshOpenView shows it only when
     * PackageUtils.hasInstallKBS() is true, and the loading, empty and error states always hide
     * it.
     */
    private DownloadAndOpenKBSView mSportsAppTriggerView;
    private View mRootView;
    /**
     * Top spacer that receives the immersive top margin. Full screen hides it, and the list is
     * laid out below it while no player exists.
     */
    private View mPlaceHolderView;

    /**
     * With a player on screen the title bar is themed for it and its bottom divider is hidden;
     * without a player the divider is shown.
     */
    private void applyTitleBarTheme() {
        Loger.d(TAG,"-->applyTitleBarTheme()--"
                +",,isPlayerExist():"+isPlayerExist());

        if (mTitleBar != null) {
            mTitleBar.applyTheme(isPlayerExist());
            mTitleBar.setBottomDividerVisible(!isPlayerExist());
        }
    }

    /**
     * Searches only the recycler's currently attached children for one tagged with a
     * MatchGuessCatArticlesWrapper, and returns the first match's convert view. It returns null
     * when that row is not laid out, for example after it has scrolled far off screen.
     */
    private View getGuessCatArticlesView() {
        Loger.d(TAG,"-->getGuessCatArticlesView()--");
        if (mPullToRefreshRecyclerView != null) {
            int tChildCount = mPullToRefreshRecyclerView.getChildCount();
            for (int i = 0; i < tChildCount; i++) {
                View tChildView = mPullToRefreshRecyclerView.getChildAt(i);
                if (tChildView != null
                        && tChildView.getTag() instanceof MatchGuessCatArticlesWrapper) {
                    MatchGuessCatArticlesWrapper tGuessCatArticlesWrapper =
                            (MatchGuessCatArticlesWrapper) tChildView.getTag();
                    return tGuessCatArticlesWrapper.getConvertView();
                }
            }
        }
        return null;
    }

    /**
     * Same child scan as getGuessCatArticlesView, but it matches a MatchDetailVipGuideWrapper tag
     * and returns null when no such row is attached.
     */
    private View getVipGuideView() {
        Loger.d(TAG,"-->getVipGuideView()--");
        if (mPullToRefreshRecyclerView != null) {
            int tChildCount = mPullToRefreshRecyclerView.getChildCount();
            for (int i = 0; i < tChildCount; i++) {
                View tChildView = mPullToRefreshRecyclerView.getChildAt(i);
                if (tChildView != null
                        && tChildView.getTag() instanceof MatchDetailVipGuideWrapper) {
                    MatchDetailVipGuideWrapper tGuessCatArticlesWrapper =
                            (MatchDetailVipGuideWrapper) tChildView.getTag();
                    return tGuessCatArticlesWrapper.getConvertView();
                }
            }
        }
        return null;
    }

    /**
     * The adapter is created before the container lookup, so it exists even if the early returns
     * below leave mPullToRefreshRecyclerView unset. The adapter's click, horizontal-row and
     * live-source callbacks all come back to this activity.
     */
    private void initRecyclerView() {
        Loger.d(TAG,"-->initRecyclerView()--");
        mRecyclerViewAdapter = new MatchDetailRecyclerAdapter(this);
        mRecyclerViewAdapter.setMatchDetailClickListener(this);
        mRecyclerViewAdapter.setHorizontalRecyclerViewItemClickListener(this);
        mRecyclerViewAdapter.setShowLiveSourceListener(this);

        mPullToRefreshContainer = (SportPullRefreshRecyclerViewContainer) findViewById(R.id.recycler_view_container);
        if (mPullToRefreshContainer == null) {
            return;
        }

        // Retry repeats the initial full load of the detail model, not a refresh, and puts the
        // loading view back first.
        mPullToRefreshContainer.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMatchDetailDataModel != null) {
                    showLoadingView();
                    mMatchDetailDataModel.loadData();
                }
            }
        });
        mPullToRefreshContainer.setLoadingShowCircleOnly(true); //用圆圈式的loadingview

        mPullToRefreshRecyclerView = mPullToRefreshContainer.getPullRefreshRecyclerView();
        if (mPullToRefreshRecyclerView == null) {
            return;
        }

        // Keeps child rows from taking focus themselves.
        mPullToRefreshRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mPullToRefreshRecyclerView.setOnClickFootViewListener(this);
        // The header is enabled for pull-to-refresh. The footer is disabled, which is why
        // onClickFootView has nothing to do.
        mPullToRefreshRecyclerView.setHasHeader(true);
        mPullToRefreshRecyclerView.setHasFooter(false);
        mPullToRefreshRecyclerView.initView();
        mPullToRefreshRecyclerView.setAdapter(mRecyclerViewAdapter);
        mPullToRefreshRecyclerView.setHasFixedSize(true);
        // Row taps arrive in onItemClick with the adapter position.
        mPullToRefreshRecyclerView.setOnItemClickListener(this);
        // Impressions are checked only when scrolling settles to idle, so a fling produces one
        // check instead of one per frame.
        mPullToRefreshRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackVipGuideViewPV();
                    trackGuessCatArticlesViewPV();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Resolves the chosen source by index with a null default, so an out-of-range index or a
     * source with an empty url opens nothing. A valid source shows a progress dialog that can't be
     * cancelled, then after 2500 ms dismisses it and opens the source url in the in-app browser.
     */
    private void jumpToLiveSource(final MatchDetailInfo matchDetailInfo,final String liveSourceName,
            int liveSourceIndex) {
        if (matchDetailInfo == null) {
            return;
        }

        final LiveSource tLiveSource = CollectionUtils.get(matchDetailInfo.getLiveSourceList(), liveSourceIndex,null);
        if (tLiveSource != null && !TextUtils.isEmpty(tLiveSource.url)) {
            showProgressDialog(false, "正在跳转至第三方平台 " + liveSourceName + " 即将跳转...");
            UiThreadUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    SportWebBrowserActivity.startActivity(MatchDetailActivityEx.this,tLiveSource.url
                            ,tLiveSource.title);
                }
            }, 2500);
        }

        // The pre-start click is tracked even when nothing was opened, using an empty title if the
        // source was missing.
        if (matchDetailInfo.isLivePreStart()) {
            BossMatchEvent.trackPreMatchLiveSourceClick(
                    tLiveSource == null ? "" : tLiveSource.title);
        }
    }

    /**
     * Shows a disclaimer dialog the first time a guess item is tapped. The preference is cleared
     * before the dialog appears, so later taps open the page directly even if this dialog was
     * dismissed without confirming. Only the positive button has a listener that opens the url.
     */
    private void onGuessCatArticleItemClick(final GuessCatArticlesItem guessCatArticlesItem) {
        //第一次点进球开彩页面的进行弹窗提示
        if (CommonSharedPreferences.getBoolean("GuessCatArticlesItem_SP_KEY_GUESS_CAT_IS_NEED_SHOW_DISCLAIMER", true)) {
            CommonSharedPreferences.putBoolean("GuessCatArticlesItem_SP_KEY_GUESS_CAT_IS_NEED_SHOW_DISCLAIMER", false);
            DialogInterface.OnClickListener tPositiveLis = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SportWebBrowserActivity.startActivity(MatchDetailActivityEx.this, guessCatArticlesItem.url, null);
                }
            };
            DialogUtils.getAlertDialog(MatchDetailActivityEx.this,
                    null, Application.getStringFromRes(R.string.match_guess_disclaimer_msg),
                    Application.getStringFromRes(R.string.match_guess_disclaimer_positive), tPositiveLis,
                    Application.getStringFromRes(R.string.match_guess_disclaimer_cancel), null).show();
        } else {
            SportWebBrowserActivity.startActivity(MatchDetailActivityEx.this, guessCatArticlesItem.url, null);
        }
    }

    /**
     * Re-reads the install state each time, because the app can be installed or removed while this
     * screen is in the background.
     */
    private void refreshOpenView() {
        if (mSportsAppTriggerView != null) {
            if (PackageUtils.hasInstallKBS()) {
                mSportsAppTriggerView.checkState();
                mSportsAppTriggerView.setVisibility(View.VISIBLE);
            } else {
                mSportsAppTriggerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pushes the detail model's current response and bean list into the adapter. There are no null
     * checks, so it must only run after doOnCreate has created the model and initRecyclerView has
     * created the adapter.
     */
    private void refreshRecyclerView() {
        Loger.d(TAG,"-->refreshRecyclerView()--");
        mRecyclerViewAdapter.setMatchDetailPageInfo(mMatchDetailDataModel.getResponseData());
        mRecyclerViewAdapter.onDataSetChanged(mMatchDetailDataModel.getBeanList());
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, such as an application
     * context, because Android refuses to start an activity from those without it.
     */
    public static void startActivity(Context context, String matchId) {
        Intent intent = new Intent(context, MatchDetailActivityEx.class);
        intent.putExtra("mid", matchId);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Reports the guess row as viewed when its adapter position lies within the layout manager's
     * first and last visible positions, both ends included and partly visible rows counted. For
     * example, with first 3, last 7 and row 5 the event fires; with row 9 it does not.
     */
    private void trackGuessCatArticlesViewPV() {
        if (mPullToRefreshRecyclerView != null
                && mPullToRefreshRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            View tGuessCatArticlesView = getGuessCatArticlesView();
            Loger.d(TAG,"-->trackGuessCatArticlesViewPV()--<1>tGuessCatArticlesView="+tGuessCatArticlesView);
            if (tGuessCatArticlesView == null) {
                return;
            }
            LinearLayoutManager tLayoutManager =
                    (LinearLayoutManager) mPullToRefreshRecyclerView.getLayoutManager();
            int tFstVisibleItemPos = tLayoutManager.findFirstVisibleItemPosition();
            int tLastVisibleItemPos = tLayoutManager.findLastVisibleItemPosition();
            int tGuessCatArticlesPos =
                    mPullToRefreshRecyclerView.getChildAdapterPosition(tGuessCatArticlesView);
            // This range test can pass again on every idle scroll state, so the event may be sent
            // several times per visit.
            if (tGuessCatArticlesPos >= tFstVisibleItemPos
                    && tGuessCatArticlesPos <= tLastVisibleItemPos) {
                BossMatchEvent.trackGuessCatArticlesViewEvent();
            }
            Loger.d(TAG,"-->trackGuessCatArticlesViewPV()--<2>tFstVisibleItemPos="+tFstVisibleItemPos
                    +",tLastVisibleItemPos="+tLastVisibleItemPos
                    +",tGuessCatArticlesPos="+tGuessCatArticlesPos);
        }
    }

    /**
     * Same visibility test as trackGuessCatArticlesViewPV, applied to the VIP guide row, and sends
     * the pre-live VIP guide page view.
     */
    private void trackVipGuideViewPV() {
        if (mPullToRefreshRecyclerView != null
                && mPullToRefreshRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            View tVipGuideView = getVipGuideView();
            Loger.d(TAG,"-->trackVipGuideViewPV()--<1>tVipGuideView="+tVipGuideView);
            if (tVipGuideView == null) {
                return;
            }
            LinearLayoutManager tLayoutManager =
                    (LinearLayoutManager) mPullToRefreshRecyclerView.getLayoutManager();
            int tFstVisibleItemPos = tLayoutManager.findFirstVisibleItemPosition();
            int tLastVisibleItemPos = tLayoutManager.findLastVisibleItemPosition();
            int tVipGuideViewPos =
                    mPullToRefreshRecyclerView.getChildAdapterPosition(tVipGuideView);
            if (tVipGuideViewPos >= tFstVisibleItemPos
                    && tVipGuideViewPos <= tLastVisibleItemPos) {
                BossVipEvent.trackPreLiveVipGuidePV();
            }
            Loger.d(TAG,"-->trackVipGuideViewPV()--<2>tFstVisibleItemPos="+tFstVisibleItemPos
                    +",tLastVisibleItemPos="+tLastVisibleItemPos
                    +",tVipGuideViewPos="+tVipGuideViewPos);
        }
    }

    /**
     * Unwraps the video item into cid, vid, title and cover for the base class overload; a null
     * item leaves the player unchanged.
     */
    private void updatePlayerVideoInfo(SportsHorizontalVideoInfoPO videoInfo,boolean autoPlayWhenPrepared) {
        Loger.d(TAG, "-->updatePlayerVideoInfo()--");

        if (videoInfo != null) {
            updatePlayerVideoInfo(videoInfo.getCid(),videoInfo.getVid(),videoInfo.getTitle()
                    ,videoInfo.getCoverUrl(),autoPlayWhenPrepared);
        }
    }

    /**
     * A match type of 4 shows the match title alone. Any other type shows "VS" between the left
     * and right names, so a matchType of 1 with names A and B shows A VS B.
     */
    private void updateTitleBar() {
        Loger.d(TAG,"-->updateTitleBar()--");
        MatchInfo matchInfo = mMatchDetailDataModel.getMatchInfo();
        if (mTitleBar != null && matchInfo != null) {
            if (matchInfo.getMatchType() == 4) {
                mTitleBar.setTitleContent(matchInfo.title, null, null);
            } else {
                mTitleBar.setTitleContent("VS", matchInfo.getLeftName(), matchInfo.getRightName());
            }
        }
    }

    /**
     * The player is created only once: on the first data that needs one while no player exists.
     * The title bar is then re-themed because isPlayerExist() has changed, and the first video
     * starts automatically. Later updates only refresh the title and list.
     */
    private void updateUI() {
        Loger.d(TAG,"-->updateUI()--");
        updateTitleBar();
        refreshRecyclerView();

        if (!isPlayerExist() && mMatchDetailDataModel.isNeedVideoPlayer()) {
            initVideoPlayer();
            applyTitleBarTheme();
            updatePlayerVideoInfo(mMatchDetailDataModel.getFstVideoItem(), true);
        }

        if (mSportsAppTriggerView != null) {
            mSportsAppTriggerView.setTitle(mMatchDetailDataModel.getButton());
        }

        // showContentView also runs refreshOpenView, so the bottom trigger view's visibility is
        // re-evaluated after every UI rebuild.
        showContentView();
    }

    /**
     * The placeholder receives the top margin, so the content starts below the system bar.
     */
    @Override
    protected void adaptImmersiveMode() {
        ImmersiveHelper.enableImmersiveMode(this);
        ImmersiveHelper.setImmersiveAdaptation(mPlaceHolderView, this, ImmersiveHelper.MARGIN_TOP);
    }

    /**
     * Hides the title bar and spacer without null checks, so full screen can only be entered after
     * initView has found them.
     */
    @Override
    protected void applyFullScreen() {
        Loger.d(TAG,"-->applyFullScreen()--");
        super.applyFullScreen();
        mTitleBar.setVisibility(View.GONE);
        mPlaceHolderView.setVisibility(View.GONE);
    }

    /**
     * Restores the views hidden by applyFullScreen.
     */
    @Override
    protected void applyInnerScreen() {
        Loger.d(TAG,"-->applyInnerScreen()--");
        super.applyInnerScreen();
        mTitleBar.setVisibility(View.VISIBLE);
        mPlaceHolderView.setVisibility(View.VISIBLE);
    }

    /**
     * Called from initView, and again from onResume when an unread item was opened. It re-themes
     * the title bar for the current player state, the trigger view and the root background.
     */
    @Override
    public void applyTheme() {
        Loger.d(TAG,"-->applyTheme()--");
        super.applyTheme();
        applyTitleBarTheme();

        if (mSportsAppTriggerView != null) {
            mSportsAppTriggerView.applyTheme();
        }

        if (mRootView != null) {
            mRootView.setBackgroundColor(ThemeUtils.getThemeColor(this, R.color.app_fg_color));
        }
    }

    /**
     * Only the detail model loads here. The update model just gets its match id and is first used
     * when auto-refresh calls onAutoRefresh.
     */
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        showLoadingView();

        mMatchDetailDataModel = new MatchDetailDataModel(this);
        mMatchDetailDataModel.setMatchId(mId);

        mMatchDetailUpdateModel = new MatchDetailUpdateModel(this);
        mMatchDetailUpdateModel.setMatchId(mId);

        mMatchDetailDataModel.loadData();
        Loger.d(TAG, "doOnCreate");
    }

    /**
     * Falls back to the base class share item until the detail model has one.
     */
    @Override
    protected Item getShareItem() {
        Loger.d(TAG,"-->getShareItem()--");
        Item shareItem = mMatchDetailDataModel.getShareItem();
        return shareItem == null ? super.getShareItem() : shareItem;
    }

    /**
     * The auto-refresh period comes from the detail model's update frequency, so it follows
     * whatever the latest response set.
     */
    @Override
    public int getUpdateInterval() {
        Loger.d(TAG,"-->getUpdateInterval()--");
        return mMatchDetailDataModel.getUpdateFrequency();
    }

    /**
     * A missing or empty "mid" extra finishes the activity. finish() does not return early, so the
     * final log line still runs with a null or empty id.
     */
    @Override
    protected void initData() {
        Loger.d(TAG,"-->initData()");
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("mid")) {
            mId = intent.getStringExtra("mid");
        }

        if (TextUtils.isEmpty(mId)) {
            Loger.e(TAG, "mid is empty, about to finish....");
            finish();
        }

        Loger.d(TAG, "-->initData(), mid=" + mId);
    }

    /**
     * After the base class sets up the player, the list container is placed below the player
     * container if a player now exists, otherwise below the placeholder. This only happens when
     * the container sits in a RelativeLayout.
     */
    @Override
    protected void initVideoPlayer() {
        super.initVideoPlayer();

        if (mPullToRefreshContainer != null) {
            ViewGroup.LayoutParams layoutParams = mPullToRefreshContainer.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                params.addRule(RelativeLayout.BELOW, isPlayerExist() ? R.id.player_container : R.id.place_holder);
                mPullToRefreshContainer.setLayoutParams(params);
            }
        }
    }

    /**
     * initRecyclerView runs before the other view lookups, and applyTheme runs last so every view
     * it touches has been found. The title bar, tips bar and trigger view are used without null
     * checks, so the layout must contain them.
     */
    @Override
    protected void initView() {
        Loger.d(TAG,"-->initView()--");
        initShareButton();
        initRecyclerView();

        mRootView = findViewById(R.id.root_view);

        mPlaceHolderView = findViewById(R.id.place_holder);

        mTitleBar = (MatchTitleBar) findViewById(R.id.title_bar);
        mNetTipsBar = (DLNetTipsBar) findViewById(R.id.nettips_bar);

        mSportsAppTriggerView = (DownloadAndOpenKBSView) findViewById(R.id.sport_download_view);

        mTitleBar.setTitleBarListener(this);
        mNetTipsBar.setCanChangeTipText(true);
        mSportsAppTriggerView.setTopDividerVisibility(true);
        mSportsAppTriggerView.setOpenQQSportsListener(this);

        applyTheme();
    }

    /**
     * A missing model also counts as empty, so calls made before doOnCreate report no content.
     */
    @Override
    public boolean isContentEmpty() {
        Loger.d(TAG,"-->isContentEmpty()--");
        return mMatchDetailDataModel == null || mMatchDetailDataModel.isBeanListMapEmpty();
    }

    /**
     * During an ad the title text and share button are hidden; onAdStop restores both.
     */
    @Override
    public void onAdStart() {
        Loger.d(TAG, "onAdStart");
        if (mTitleBar != null) {
            mTitleBar.hideTitle();
            mTitleBar.hideShareBtn();
        }
    }

    /**
     * The title is rebuilt from the detail model's current match info rather than a saved copy.
     */
    @Override
    public void onAdStop() {
        Loger.d(TAG, "onAdStop");
        if (mTitleBar != null) {
            updateTitleBar();
            mTitleBar.showShareBtn();
        }
    }

    /**
     * Auto-refresh polls the lighter update model, not the full detail model.
     */
    @Override
    public void onAutoRefresh() {
        Loger.i(TAG,"-->onAutoRefresh()--");
        if (mMatchDetailUpdateModel != null) {
            mMatchDetailUpdateModel.refreshData();
        }
    }

    @Override
    public void onBackBtnClicked(View v) {
        finish();
    }

    /**
     * Returning false leaves footer clicks unhandled; the footer is disabled in initRecyclerView.
     */
    @Override
    public boolean onClickFootView(int i) {
        Loger.d(TAG,"-->onClickFootView(int i="+i+")");
        return false;
    }

    @Override
    public void onDataCancel(BaseDataModel data, String dataType) {
        Loger.d(TAG,"-->onDataCancel--data:"+data+",dataType:"+dataType);
    }

    /**
     * A cached detail result only updates the UI when it has content; it never shows the empty
     * view, so the loading view stays while the network load is pending. A refreshed detail result
     * ends the pull-to-refresh, restarts auto-refresh while visible, and shows either the content
     * or the empty view.
     */
    @Override
    public void onDataComplete(BaseDataModel data, String dataType) {
        Loger.d(TAG,"-->onDataComplete--data:"+data+",dataType:"+dataType);
        if (data instanceof MatchDetailDataModel) {
            if (BaseDataModel.isFromCache(dataType)) {
                Loger.d(TAG, "-->onDataComplete-- match detail model,from cache");
                if (!isContentEmpty()) {
                    updateUI();
                }
            } else if (BaseDataModel.isFromRefresh(dataType)) {
                Loger.d(TAG, "-->onDataComplete-- match detail model,from refresh");
                onRefreshSuccess();

                if (mIsUIVisible) {
                    mAutoRefreshRobot.startOrUpdateAutoRefresh(false);
                }

                if (!isContentEmpty()) {
                    updateUI();
                } else {
                    showEmptyView();
                }

                if (!hasReportOpenEvent) {
                    BossMatchEvent.trackMatchDetailOpenEvent(mMatchDetailDataModel.getMatchInfo());
                    hasReportOpenEvent = true;
                }
            }
        } else if (data instanceof MatchDetailUpdateModel) {
            if (BaseDataModel.isFromRefresh(dataType)) {
                Loger.d(TAG, "-->onDataComplete-- match update model,from refresh");
                // syncMatchDetailPageInfo merges the polled data into the detail model and returns
                // true when nothing changed. The merged detail response is then cached, so a later
                // cache load starts from the newest data.
                boolean tHasSameData =
                        mMatchDetailDataModel.syncMatchDetailPageInfo(mMatchDetailUpdateModel.getResponseData());
                mMatchDetailDataModel.asyncStoreCache(mMatchDetailDataModel.getResponseData());

                if (mIsUIVisible) {
                    mAutoRefreshRobot.startOrUpdateAutoRefresh(false);
                }

                if (!isContentEmpty()) {
                    // The list is redrawn only when the merge changed something, which avoids
                    // rebinding every row on each unchanged poll.
                    if (!tHasSameData) {
                        refreshRecyclerView();
                    }
                } else {
                    showEmptyView();
                }
            }
        }
    }

    /**
     * Any detail model error ends the pull-to-refresh. On a refresh error, existing content stays
     * on screen and the error view appears only when there is none. Update model errors are only
     * logged, so a failed poll never changes the screen.
     */
    @Override
    public void onDataError(BaseDataModel data, int errCode, String msg, String dataType) {
        Loger.d(TAG,"-->onDataError--data:"+data+",dataType:"+dataType);
        if (data instanceof MatchDetailDataModel) {
            onRefreshFailure();

            if (BaseDataModel.isFromRefresh(dataType)) {
                Loger.d(TAG, "-->onDataError-- match detail model,from refresh");
                if (!isContentEmpty()) {
                    showContentView();
                } else {
                    showErrorView();
                }
            }
        } else if (data instanceof MatchDetailUpdateModel) {
            if (BaseDataModel.isFromRefresh(dataType)) {
                Loger.d(TAG, "-->onDataError-- match update model,from refresh");
            }
        }
    }

    /**
     * Both models get onDestroy, so their pending work is released together with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMatchDetailDataModel != null) {
            mMatchDetailDataModel.onDestroy();
        }

        if (mMatchDetailUpdateModel != null) {
            mMatchDetailUpdateModel.onDestroy();
        }
    }

    /**
     * A video item replaces the player's video and autoplays it. A guess item goes through the
     * disclaimer check and is then tracked.
     */
    @Override
    public void onHorizontalRecyclerViewItemClick(View itemView, int position
            , Object contentData) {
        Loger.d(TAG, "--->onHorizontalRecyclerViewItemClick(View view=" + itemView + ", int position=" + position + ", Object itemObj" + contentData + ")");
        if (contentData instanceof SportsHorizontalVideoInfoPO) {
            SportsHorizontalVideoInfoPO videoInfoPO = (SportsHorizontalVideoInfoPO) contentData;
            updatePlayerVideoInfo(videoInfoPO,true);
            if (mMatchDetailDataModel != null) {
                // 赛后视频埋点
                if (mMatchDetailDataModel.isAfterRecord(videoInfoPO.vid)) {
                    BossMatchEvent.trackAfterVideoClickReplyEvent();
                } else if (mMatchDetailDataModel.isAfterVideo(videoInfoPO.vid)) {
                    BossMatchEvent.trackAfterVideoClickHighlightEvent();
                }
            }
        } else if (contentData instanceof GuessCatArticlesItem) {
            GuessCatArticlesItem tGuessCatArticlesItem = (GuessCatArticlesItem) contentData;
            onGuessCatArticleItemClick(tGuessCatArticlesItem);
            BossMatchEvent.trackGuessCatArticleClickEvent();
        }
    }

    /**
     * The view type picks the action. matchInfo is read once up front for the tracking calls, and
     * a bean of an unexpected class makes its case do nothing.
     */
    @Override
    public void onItemClick(View view, int i) {
        Loger.d(TAG,"-->onItemClick(View view="+view+", int i="+i+")");
        int type = mRecyclerViewAdapter.getViewType(i);
        final Object beanData = mRecyclerViewAdapter.getBeanItemData(i);
        MatchInfo matchInfo = mMatchDetailDataModel.getMatchInfo();

        switch (type) {
            // 资讯条目
            case 20:
            case 21:
            case 23:
            case 24:
                if (beanData instanceof Item) {
                    Item data = (Item) beanData;
                    // The read state is taken before opening the article, so the theme is
                    // reapplied on return only when the article was new.
                    isNeedApplyThemeOnResume = !ArticleHelper.getHasRead(data.getId());

                    JumpUtil.startNewsNextActivity(this, (Item) beanData, i);
                }
                break;
            // 社区话题
            case 33:
                if (beanData instanceof BbsTopicPO) {
                    BbsTopicPO bbsTopicPO = (BbsTopicPO)beanData;
                    if (!TextUtils.isEmpty(bbsTopicPO.getUrl())) {
                        // The old read flag is read before it is set to true, so the resume flag
                        // reflects the state before this tap. Topics without a url are neither
                        // opened nor marked as read.
                        isNeedApplyThemeOnResume = !BbsReadSharedPreferences.getIsRead(bbsTopicPO.getId(),false);
                        BbsReadSharedPreferences.putIsRead(bbsTopicPO.getId(),true);
                        BbsTopicDetailActivity.startActivity(this, bbsTopicPO.getId());
                        BossMatchEvent.trackMatchDetailPageBbsClickEvent(matchInfo,bbsTopicPO);
                    }

                }
                break;
            //跳转到另一场赛事页面
            case 32:
                if (beanData instanceof MatchInfo) {
                    MatchInfo anotherMatchInfo = (MatchInfo) beanData;
                    // Opens another instance of this same activity for the other match.
                    MatchDetailActivityEx.startActivity(this,anotherMatchInfo.getMid());
                    BossMatchEvent.trackMatchDetailPageFutureMatchClickEvent(matchInfo,anotherMatchInfo.getMid());
                }
                break;

            // 分组标题的更多链接
            case 60:
                // The link url is taken from the group title's extra object only when that object
                // is a String; otherwise nothing is opened.
                String h5Title = null;
                String h5Url = null;
                if (beanData instanceof GroupTitleBeanData) {
                    GroupTitleBeanData titleBeanData = (GroupTitleBeanData) beanData;
                    h5Title = titleBeanData.getTitle();
                    if (titleBeanData.getExtraObj() instanceof String) {
                        h5Url = (String) titleBeanData.getExtraObj();
                    }
                }
                Loger.d(TAG, "-->onItemClick()--h5Url:" + h5Url + ",h5Title=" + h5Title);
                if (!TextUtils.isEmpty(h5Url)) {
                    SportWebBrowserActivity.startActivity(this, h5Url, h5Title);
                }
                break;
            // 赛后回放广告
            case 80:
                if (beanData instanceof JumpDataLink) {
                    JumpDataLink adPO = (JumpDataLink) beanData;

                    String url = adPO.url;
                    if (!TextUtils.isEmpty(url)) {
                        SportWebBrowserActivity.startActivity(this, url, adPO.title);
                    }

                    BossMatchEvent.trackAfterMatchPlayerBackAdClick(adPO.title);
                }
                break;
            // 会员引导
            case 36:
                // Opens a fixed page with no title, and tracks the click every time.
                String tVipH5RedirectUrl = "https://sports.example/mvip/center.htm?sceneFrom=903";
                SportWebBrowserActivity.startActivity(this,tVipH5RedirectUrl,null);
                BossVipEvent.trackPreLiveVipGuideClick();
                break;
            // 底部按钮: 打开或下载体育客户端
            case 105:
                MatchInfo matchInfo1 = mMatchDetailDataModel.getMatchInfo();
                // These trigger ids differ from the pair used in openQQSports, so the two entry
                // points can be told apart.
                String triggerId = matchInfo1 != null && matchInfo1.isMatchPreStartOrPostponedPreStart()
                        ? "3379" : "3382";
                // When SystemProperty.isGooglePlay() is true the app is not opened or downloaded,
                // but the tracking below still fires.
                if (!SystemProperty.isGooglePlay()) {
                    PackageUtils.openOrDownloadKBSWithMid(this, mId,triggerId);
                }
                BossMatchEvent.trackMatchDetailPageTriggerKBSEvent(matchInfo1,"match_data");
                break;
        }
    }

    /**
     * The click data is used as a team id only when it is a String; either id may be null when it
     * reaches DLHostCaller.
     */
    @Override
    public void onMatchDetailClick(Object data) {
        Loger.d(TAG,"-->onMatchDetailClick(Object contentObj="+data+")");
        String tCompetitionId = mMatchDetailDataModel != null ? mMatchDetailDataModel.getCompetitionId() : null;
        String tTeamId = null;
        if (data instanceof String) {
            tTeamId = (String) data;
        }
        Loger.d(TAG,"-->onMatchDetailClick()--tCompetitionId="+tCompetitionId+",tTeamId="+tTeamId);
        DLHostCaller.openTeamDetailPage(this,tCompetitionId,tTeamId);
    }

    /**
     * Raw response text is not used.
     */
    @Override
    public void onRawResponse(String strResponse) {

    }

    /**
     * Pull-down refresh reloads the full detail model; its result arrives in onDataComplete or
     * onDataError.
     */
    @Override
    public void onRefresh() {
        Loger.d(TAG,"-->onRefresh");
        if (mMatchDetailDataModel != null) {
            mMatchDetailDataModel.refreshData();
        }
    }

    /**
     * The trigger view is re-evaluated on every resume, since the install state may have changed
     * while the user was away.
     */
    @Override
    protected void onResume() {
        Loger.d(TAG, "-->onResume()--");
        super.onResume();
        refreshOpenView();

        Loger.d(TAG, "-->onResume()--isNeedApplyThemeOnResume:"+isNeedApplyThemeOnResume);
        if( isNeedApplyThemeOnResume){
            isNeedApplyThemeOnResume = false;
            applyTheme();
        }
    }

    /**
     * Sends the detail model's share item, or the base fallback, through ShareIntent after
     * tracking the button click.
     */
    @Override
    public void onShareBtnClicked(View v) {
        PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_share_btn_click");
        Item shareItem = getShareItem();
        new ShareIntent(1).item(shareItem).child("news_news_sports").commit(this);
    }

    /**
     * One source opens directly and several sources open a picker dialog; no sources do nothing.
     * The title array is built in list order, so the picked position is the same index that
     * jumpToLiveSource looks up.
     */
    @Override
    public void onShowLiveSource(final MatchDetailInfo matchDetailInfo) {
        Loger.d(TAG,"-->onShowLiveSource()--");
        if (matchDetailInfo == null) {
            return;
        }

        List<LiveSource> tLiveSourceList = matchDetailInfo.getLiveSourceList();
        final int tLiveSourcesSize = CollectionUtils.sizeOf(tLiveSourceList);
        Loger.d(TAG,"-->onShowLiveSource()--tLiveSourcesSize="+tLiveSourcesSize);
        if (tLiveSourcesSize == 1) {
            jumpToLiveSource(matchDetailInfo,tLiveSourceList.get(0).title,0);
        } else if (tLiveSourcesSize > 1) {
            String[] tLiveSourceTitleArr = new String[tLiveSourcesSize];
            for (int i = 0; i < tLiveSourcesSize; i++) {
                tLiveSourceTitleArr[i] = tLiveSourceList.get(i).title;
            }
            MDListDialogFragment tDialogFragment =
                    MDListDialogFragment.newInstance("请选择直播平台",tLiveSourceTitleArr);
            tDialogFragment.setOnDialogItemSelectedListener(new MDDialogInterface.OnDialogItemSelectedListener() {
                @Override
                public void onListItemSelected(MDDialogFragment mdDialogFragment,
                                               CharSequence titleStr, int itemPosition,
                                               int requestCode) {
                    jumpToLiveSource(matchDetailInfo,String.valueOf(titleStr),itemPosition);
                }
            });
            tDialogFragment.setCancelable(true);
            tDialogFragment.show(getSupportFragmentManager());
        }
    }

    /**
     * When the adapter's video listener returns true for the finished vid, the base completion
     * handling is skipped. With no listener, the base handling always runs.
     */
    @Override
    public void onVideoComplete(boolean b) {
        Loger.d(TAG,"-->onVideoComplete(boolean b="+b+")");
        boolean tIsSessionRelease = true;
        if (mRecyclerViewAdapter != null && mRecyclerViewAdapter.getPlayerVideoListener() != null) {
            tIsSessionRelease = !mRecyclerViewAdapter.getPlayerVideoListener().onVideoCompleted(getPlayerCurrentVid());
        }

        if (tIsSessionRelease) {
            super.onVideoComplete(b);
        }
    }

    /**
     * The base class handles the start first, then the adapter's listener is told which vid is
     * playing.
     */
    @Override
    public void onVideoStart() {
        Loger.d(TAG,"-->onVideoStart()--");
        super.onVideoStart();

        if (mRecyclerViewAdapter != null && mRecyclerViewAdapter.getPlayerVideoListener() != null) {
            mRecyclerViewAdapter.getPlayerVideoListener().onVideoStarted(getPlayerCurrentVid());
        }
    }

    /**
     * Unlike the list row for the same action, this path has no SystemProperty.isGooglePlay()
     * check, and it tracks before choosing between trigger ids "3381" and "3383" by pre-start
     * state.
     */
    @Override
    public void openQQSports() {
        Loger.d(TAG,"-->openQQSports()--");
        BossMatchEvent.trackMatchDetailPageTriggerKBSEvent(mMatchDetailDataModel.getMatchInfo(),"bottom_download_view");
        MatchInfo matchInfo = mMatchDetailDataModel.getMatchInfo();
        String triggerId = matchInfo != null && matchInfo.isMatchPreStartOrPostponedPreStart()
                ? "3381" : "3383";
        PackageUtils.openOrDownloadKBSWithMid(this, mId,triggerId);
    }

    /**
     * The content state is the only one that can show the trigger view again; the three states
     * below always hide it.
     */
    @Override
    public void showContentView() {
        super.showContentView();
        refreshOpenView();
    }

    /**
     * Uses mSportsAppTriggerView without a null check, so the view must already be found.
     */
    @Override
    public void showEmptyView() {
        super.showEmptyView();
        mSportsAppTriggerView.setVisibility(View.GONE);
    }

    /**
     * Like showEmptyView, this hides the trigger view without a null check.
     */
    @Override
    public void showErrorView() {
        super.showErrorView();
        mSportsAppTriggerView.setVisibility(View.GONE);
    }

    /**
     * Called from doOnCreate and from retry, so it needs mSportsAppTriggerView from initView
     * before either runs.
     */
    @Override
    public void showLoadingView() {
        super.showLoadingView();
        mSportsAppTriggerView.setVisibility(View.GONE);
    }

    /**
     * The layout must contain every id this activity looks up, or the unchecked uses above will
     * fail.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_match_detail_layout;
    }

}

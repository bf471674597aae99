/*
 * Builds a home-feed cell with a top row and a middle row of tappable menu items, plus a bottom
 * strip of match scores that is refreshed on a timer while the cell is visible. updateHomeCellView
 * fills both rows from a WorldCupHomePO and asks WorldCupHomeModel for the match list. When that
 * completes, onDataComplete fills the strip and schedules mAutoRefreshRunnable, which asks
 * LiveMatchRefreshModel for updates of the live match ids. Every result of that model, including
 * cancel and error, reschedules the runnable through autoRefresh. Attach and onShow start the
 * loop, and detach and onPause stop it. A tap that needs login is held in mPendingLoginRunnable
 * and replayed on the next onShow.
 */
package com.tencent.news.sports.home.view.worldcup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.sports.DLHostCaller;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.home.datamodel.LiveMatchRefreshModel;
import com.tencent.news.sports.home.datamodel.WorldCupHomeModel;
import com.tencent.news.sports.home.pojo.LiveMatchRefreshPO;
import com.tencent.news.sports.home.pojo.WorldCupCellItemPO;
import com.tencent.news.sports.home.pojo.WorldCupHomePO;
import com.tencent.news.sports.home.view.HomeCellViewInterface;
import com.tencent.news.sports.home.view.IHomeCellVisibleListener;
import com.tencent.news.sports.jumpdata.JumpDataManager;
import com.tencent.news.sports.worldcup.WorldCupCompetitionActivity;
import com.tencent.news.sports.worldcup.WorldCupVideoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class WorldCupHomeView extends LinearLayout implements HomeCellViewInterface, IDataListener
{
    private static final String TAG = "WorldCupHomeView";

    /**
     * Width-to-height ratio of the bottom score strip, applied to screen width minus 8 dp; e.g.
     * 1080 px wide at density 3 gives (1080 - 24) / 7.428 ≈ 142.16, cast to 142 px high.
     */
    private static final float BOTTOM_BG_RATIO = 7.428F;
    /**
     * Default delay between score refreshes in milliseconds, used unless the home model reports an
     * interval above one second.
     */
    private static final long REFRESH_INTERVAL = 30 * 1000;
    private WorldCupTopViewSupplier mTopViewSupplier;
    private WorldCupMiddleSupplier mMiddleViewSupplier;
    private WorldCupBottomStatView mBottomStatContainer;
    private WorldCupHomeModel mHomeModel;
    private LiveMatchRefreshModel mMatchRefreshModel;
    /**
     * Deferred navigation for a login-gated tap; onShow runs it at most once and then clears it.
     */
    private Runnable mPendingLoginRunnable;
    /**
     * When null, isViewVisible treats the cell as always visible.
     */
    private IHomeCellVisibleListener mHomeVisibleListener;

    /**
     * Passed on to the news detail page when a news-type item is tapped.
     */
    private String mChannelId;
    private ImageView mMiddleBgView;
    private View mMiddleOuterContainer;

    /**
     * One tick of the score loop. The refresh model is created lazily with this view as its
     * listener, so its results come back through onDataComplete, onDataError or onDataCancel,
     * which queue the next tick. When the strip has no live match ids, the params are cleared and
     * no fetch is made, so no callback follows and the loop ends until startRefreshMatches is
     * called again.
     */
    private Runnable mAutoRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMatchRefreshModel == null) {
                mMatchRefreshModel = new LiveMatchRefreshModel(WorldCupHomeView.this);
            }
            // The ids to refresh come from the matches the bottom strip currently holds.
            String midParams = mBottomStatContainer.getLiveMatchMids();

            if (!TextUtils.isEmpty(midParams)) {
                mMatchRefreshModel.setParams(midParams);
                mMatchRefreshModel.refreshData();

            } else {
                mMatchRefreshModel.setParams("");

                Loger.d(TAG, "mid params is empty, stop refresh matchinfos....");
            }
            Loger.d(TAG, "mAutoRefreshRunnable, trigger refresh...");

        }
    };

    public WorldCupHomeView(Context context)
    {
        super(context);
        init();
    }

    /**
     * Field initializers run after the super constructor and before init, so cellClickListener and
     * mEmptyClickListener are already set here even though they are declared further down.
     */
    private void init()
    {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.world_cup_entry_layout, this);

        LinearLayout topContainer = (LinearLayout) findViewById(R.id.top_container);
        LinearLayout middleContainer = (LinearLayout) findViewById(R.id.middle_container);
        mBottomStatContainer = (WorldCupBottomStatView) findViewById(R.id.match_stat_container);

        mMiddleOuterContainer = findViewById(R.id.middle_outer_container);

        mMiddleBgView = (ImageView)findViewById(R.id.middle_bg);
        // 底部图设置高度
        int matchStatHeight = (int)((SystemUtil.getScreenWidthIntPx() - SystemUtil.dpToPx(8)) / BOTTOM_BG_RATIO);
        // Height is fixed from screen width (see BOTTOM_BG_RATIO), so the strip keeps its
        // proportions on any screen.
        ViewUtils.setViewHeight(mBottomStatContainer, matchStatHeight);
        ViewUtils.setViewBottomMargin(mBottomStatContainer, SystemUtil.dpToPx(5));

        mTopViewSupplier = new WorldCupTopViewSupplier(topContainer);
        mTopViewSupplier.setSplitScreenWidth(true);
        mTopViewSupplier.setOnItemClickListener(cellClickListener);

        mMiddleViewSupplier = new WorldCupMiddleSupplier(middleContainer);
        mMiddleViewSupplier.setOnItemClickListener(cellClickListener);

        // 添加空点击事件，消费落在本视图上的点击
        setOnClickListener(mEmptyClickListener);

        // Runs last so that every child view and supplier found above picks up the current theme's
        // colours and drawables.
        applyTheme();
    }

    /**
     * Forwards the theme change to both suppliers and the score strip, and reloads the middle
     * background for the current theme. The null checks guard against calls made before init has
     * found these views.
     */
    @Override
    public void applyTheme()
    {
        Loger.d("WorldCupHomeView", "applyTheme");
        if (mTopViewSupplier != null) {
            mTopViewSupplier.applyTheme();
        }

        if (mMiddleViewSupplier != null) {
            mMiddleViewSupplier.applyTheme();
        }

        if (mBottomStatContainer != null) {
            mBottomStatContainer.applyTheme();
        }

        if (mMiddleBgView != null) {
            mMiddleBgView.setImageResource(ThemeUtils.getThemeResourceID(getContext(), R.drawable.world_cup_middle_bg));
        }
    }

    /**
     * Attaching only starts the loop if the host listener reports the cell as visible.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Loger.d(TAG, "onAttachedToWindow");

        // 添加后，启动自动刷新
        startRefreshMatches();
    }

    /**
     * A cancelled match-list fetch leaves the strip showing if it already holds matches. A
     * cancelled refresh tick is rescheduled so the loop does not end.
     */
    @Override
    public void onDataCancel(BaseDataModel data, String url)
    {
        Loger.d("WorldCupHomeView", "onDataCancel, data = " + data);
        if (data instanceof WorldCupHomeModel) {
            if (mBottomStatContainer.isHasData()) {
                mBottomStatContainer.setVisibility(View.VISIBLE);
            } else {
                mBottomStatContainer.setVisibility(View.GONE);;
            }
        } else if (data instanceof LiveMatchRefreshModel) {
            autoRefresh();
        }
    }

    /**
     * A match-list result replaces the strip's content and, when it is non-empty, starts the loop.
     * A refresh result first merges the new scores into the strip and then queues the next tick.
     */
    @Override
    public void onDataComplete(BaseDataModel data, String url)
    {
        Loger.d("WorldCupHomeView", "onDataComplete, data = " + data);
        if (data instanceof WorldCupHomeModel) {
            WorldCupHomePO homePO = ((WorldCupHomeModel)data).getResponseData();
            // A null response is treated the same as an empty list, which hides the strip.
            ArrayList matches = homePO == null ? null : homePO.matches;
            Loger.d(TAG, "WorldCupHomeModel onDataComplete, match list size = "
                    + CollectionUtils.sizeOf(matches));
            if (CollectionUtils.isEmpty(matches)) {
                // 隐藏比分视图
                mBottomStatContainer.setVisibility(View.GONE);;
            } else {
                // 底部比分填充数据刷新比分
                mBottomStatContainer.setVisibility(View.VISIBLE);
                mBottomStatContainer.fillDatas(matches);
                autoRefresh();
                Loger.d(TAG, "WorldCupHomeModel onDataComplete, startRefreshMatches");
            }

        } else if (data instanceof LiveMatchRefreshModel) {

            Loger.d(TAG, "LiveMatchRefreshModel onDataComplete, startRefreshMatches");
            updateMatchFromAutoRefresh();
            autoRefresh();
            LiveMatchRefreshPO po = ((LiveMatchRefreshModel)data).getResponseData();
            if (po != null) {
                po.syncMatchInfo();
            }
        }
    }

    /**
     * Same handling as onDataCancel: keep any shown matches, and reschedule refresh ticks.
     */
    @Override
    public void onDataError(BaseDataModel data, int error, String msg, String returnData)
    {
        Loger.d("WorldCupHomeView", "onDataError, data = " + data);
        if (data instanceof WorldCupHomeModel) {
            if (mBottomStatContainer.isHasData()) {
                mBottomStatContainer.setVisibility(View.VISIBLE);
            } else {
                mBottomStatContainer.setVisibility(View.GONE);;
            }
        } else if (data instanceof LiveMatchRefreshModel) {
            autoRefresh();
        }

    }


    @Override
    public void setChannelId(String channelId)
    {
        mChannelId = channelId;
    }

    @Override
    public void setHomeCellVisibleListener(IHomeCellVisibleListener visibleListener)
    {
        mHomeVisibleListener = visibleListener;
    }

    /**
     * Any other data type skips filling the rows, but still triggers a new match-list fetch and
     * still returns true. Each call fetches the match list again.
     */
    @Override
    public boolean updateHomeCellView(Object data, String channelId)
    {
        if (data instanceof WorldCupHomePO) {
          WorldCupHomePO homePO = (WorldCupHomePO)data;
          List<WorldCupCellItemPO> menu1Bar = homePO.menu1;
          List<WorldCupCellItemPO> menu2Bar = homePO.menu2;

          // Lists are passed to the suppliers even when empty. The top row is hidden through its
          // supplier, while the middle row is hidden by its outer container.
          mTopViewSupplier.fillData(menu1Bar);
          mMiddleViewSupplier.fillData(menu2Bar);

          if (CollectionUtils.isEmpty(menu1Bar)) {
              mTopViewSupplier.hideContainer();
          } else {
              mTopViewSupplier.showContainer();
          }

            if (CollectionUtils.isEmpty(menu2Bar)) {
                mMiddleOuterContainer.setVisibility(View.GONE);
            } else {
                mMiddleOuterContainer.setVisibility(View.VISIBLE);
            }
        }

        // 更新数据时，初始化刷新比分任务
        initRefreshMatches();

        return true;
    }

    /**
     * Home页数据更新时，拉取比分数据
     */
    private void initRefreshMatches() {
        // 首次拉取时创建数据模型
        if (mHomeModel == null) {
            // Created once and reused for every update; onDestroy nulls it, so a later update
            // creates a fresh model.
            mHomeModel = new WorldCupHomeModel(this);
        }

        // 拉取接口
        mHomeModel.refreshData();
        Loger.d(TAG, "initRefreshMatches");
    }

    /**
     * Destroys both data models and drops them, so any later use has to create new ones.
     */
    @Override
    public void onDestroy() {
        Loger.d(TAG, "onDestroy");
        if (mHomeModel != null) {
            mHomeModel.onDestroy();
            mHomeModel = null;
        }

        if (mMatchRefreshModel != null) {
            mMatchRefreshModel.onDestroy();
            mMatchRefreshModel = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 移除时，停止刷新
        Loger.d(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        // Removing the view cancels any queued tick, so no fetch runs while it is detached.
        stopRefreshMatches();
    }

    public WorldCupHomeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public WorldCupHomeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Null data is ignored. For a gated item, when isQQOrWxLogined is false, login is triggered;
     * getContext() must be an Activity or the cast fails. If isLogined is still false right after
     * the trigger, the jump is deferred to onShow. If it is already true, nothing is jumped to and
     * nothing is stored.
     */
    private AbsDynamicViewSupplier.OnItemClickListener cellClickListener = new AbsDynamicViewSupplier.OnItemClickListener() {
        @Override
        public void onItemClick(final Object data, View target) {
            if (data != null) {
                if (isDataNeedLogin(data) && !LoginManager.getInstance().isQQOrWxLogined()) {
                    LoginManager.getInstance().triggerLoginForWeixinOrQQ((Activity) getContext(), 0);
                    if (!LoginManager.getInstance().isLogined()) {
                        mPendingLoginRunnable = new Runnable() {
                            @Override
                            public void run() {
                                jumpByData(data);
                            }
                        };
                    }
                } else {
                    jumpByData(data);
                }
            }
        }
    };

    /**
     * Only WorldCupCellItemPO items can require login; any other data goes straight to jumpByData.
     */
    private boolean isDataNeedLogin(Object data) {
        if (data instanceof WorldCupCellItemPO) {
            return ((WorldCupCellItemPO) data).needLogin();
        }
        return false;
    }

    /**
     * Server jumpData wins over the item type. After that, the type is checked in the order tab,
     * H5, video, then news. Missing ids or URLs skip navigation. The click is reported for every
     * WorldCupCellItemPO, even when no branch navigated.
     */
    private void jumpByData(Object data) {

        if (data instanceof WorldCupCellItemPO) {
            WorldCupCellItemPO po = (WorldCupCellItemPO)data;
            if (po.jumpData != null) {
                // 跳转服务端下发的jumpData
                JumpDataManager.getInstance().jump(getContext(), po.jumpData);

            } else if (po.isWorldCupTabType()) {
                // 跳转世界杯比赛大厅头部固定频道
                if (!TextUtils.isEmpty(po.columId)) {
                    WorldCupCompetitionActivity.startActivity(getContext(), po.columId, "世界杯", po.tabType);
                }

            } else if (po.isH5Type()) {
                // 跳转H5
                if (!TextUtils.isEmpty(po.url)) {
                    SportWebBrowserActivity.startActivity(getContext(), po.url);
                }

            } else if (po.isVideoType()) {
                // 跳转精品视频
                WorldCupVideoActivity.startActivity(getContext());

            } else if (po.isNewsType()) {
                // 打开新闻详情页
                if (!TextUtils.isEmpty(po.newsId)) {
                    DLHostCaller.openNewsDetailPage(getContext(), po.newsId, mChannelId);
                }
            }

            // 数据上报
            Properties pro = new PropertiesSafeWrapper();
            // The item text is the reported button label, matching the view event sent by the
            // suppliers.
            pro.setProperty("button_style", po.getText());
            PBoss.trackCustomEvent(Application.getInstance(), "boss_leagues_home_function_click", pro);
        }
    }


    // 空点击，消费点击事件
    private View.OnClickListener mEmptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Stops the score loop while the host page is paused.
     */
    @Override
    public void onPause() {
        Loger.d(TAG, "onPause");
        stopRefreshMatches();
    }

    /**
     * The deferred jump runs only if the login check passes now. It is cleared either way, so an
     * abandoned login drops the tap. The loop is then restarted.
     */
    @Override
    public void onShow() {
        Loger.d(TAG, "onShow");
        // 登录回调
        if (mPendingLoginRunnable != null) {
            if (LoginManager.getInstance().isQQOrWxLogined()) {
                mPendingLoginRunnable.run();
            }
            mPendingLoginRunnable = null;
        }
        // 启动刷新
        startRefreshMatches();
    }

    /**
     * 是否可以刷新比分界面
     */
    private boolean isViewVisible() {
        // The host listener decides visibility; with no listener, refreshing is always allowed.
        if (mHomeVisibleListener != null) {
            return mHomeVisibleListener.isHomeViewVisible();
        } else {
            return true;
        }
    }

    /**
     * Queued ticks are removed before posting, so at most one is pending, and repeated calls
     * restart the delay instead of stacking ticks.
     */
    private void startRefreshMatches() {
        if (isViewVisible()) {
            stopRefreshMatches();
            postDelayed(mAutoRefreshRunnable, getRefreshInterval());
            Loger.e(TAG, "startRefreshMatches");
        } else {
            Loger.d(TAG, "startRefreshMatches(), view is not visible");
        }
    }

    private void stopRefreshMatches() {
        removeCallbacks(mAutoRefreshRunnable);
        Loger.e(TAG, "stopRefreshMatches");
    }

    /**
     * Uses the home model's interval only when it is above one second; e.g. 60000 returns 60000,
     * while 1000, 0, or no model yet returns 30000.
     */
    private long getRefreshInterval() {
        if (mHomeModel != null) {
            long interval = mHomeModel.getRefreshInterval();
            if (interval > 1000) {
                return interval;
            }
        }
        return REFRESH_INTERVAL;
    }

    /**
     * Keeps the loop going only when the strip holds matches and the cell is visible; otherwise
     * any queued tick is cancelled.
     */
    private void autoRefresh() {
        if (mBottomStatContainer.isHasData()) {
            if (isViewVisible()) {
                startRefreshMatches();
            } else {
                stopRefreshMatches();
            }
        } else {
            stopRefreshMatches();
        }
    }

    /**
     * Needs both models. The refresh model's new data is matched against the home model's match
     * list, and the result updates the strip; nothing happens when there is no new data.
     */
    private void updateMatchFromAutoRefresh() {
        if (mMatchRefreshModel != null && mHomeModel != null) {
            LiveMatchRefreshPO refreshPO =  (LiveMatchRefreshPO)mMatchRefreshModel.getmNewReqData();
            if (refreshPO != null) {
                mBottomStatContainer.updateMatchInfo(refreshPO.getMatches(mHomeModel.getMatches()));
                Loger.d(TAG, "updateMatchFromAutoRefresh");
            }

        }
    }
}

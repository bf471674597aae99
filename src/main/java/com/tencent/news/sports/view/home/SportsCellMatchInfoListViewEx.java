/*
 * Shows the home-page match card: a ViewPager of match cards with an indicator, background strips
 * on both sides that scroll with the pages, and a pull-out footer that opens the schedule.
 * bindMatchColumn sizes the view, loads the match list into the adapter, sets the background URLs
 * and starts a periodic live refresh. While the user swipes, the pager listener callbacks keep
 * currentPosition, the indicator, the background views and the footer offset in step. The refresh
 * loop reposts refreshTask on the UI thread only while the home visibility callback reports
 * visible, and stopRefresh halts it. Closing the card collapses it with an animation and sets
 * closedByUser, so later binds keep it hidden until restoreMatchCard is called.
 */
package com.tencent.news.sports.view.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.adapter.MatchCardPagerAdapter;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.CommonUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.copy.Application;
import com.tencent.news.sports.data.HomeHotMatchInfo;
import com.tencent.news.sports.data.LiveMatchRefreshPO;
import com.tencent.news.sports.data.MatchInfo;
import com.tencent.news.sports.data.home.HomeHotMatchColumnPO;
import com.tencent.news.sports.ui.NScheduleDBActivity;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;
import com.tencent.news.sports.view.home.model.LiveMatchModel;
import com.tencent.news.sports.view.widget.AnimationView;
import com.tencent.news.sports.view.widget.HorizontalPullLayout;
import com.tencent.news.sports.view.widget.IndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 赛程-卡片
 */
public class SportsCellMatchInfoListViewEx extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener, IDataListener, HorizontalPullLayout.RightAnimaCompListener {
    private static final String TAG = SportsCellMatchInfoListViewEx.class.getName();
    private MatchCardPagerAdapter pagerAdapter;
    private ViewPagerEX viewPager;
    private ImageView closeBtn;
    private HorizontalPullLayout pullLayout;
    private IndicatorView indicatorView;
    private SportsCellFixBar fixBar;
    private MatchBgView leftBgView;
    private MatchBgView rightBgView;
    private SportsChannelContentView.VisibleCallback visibleListener;
    private HomeHotMatchColumnPO.HomeMatchColumnInfo columnInfo;

    /**
     * Selected page index. It is updated in onPageSelected, reset to 0 on each bind, and used to
     * pick the previous, current and next background URLs.
     */
    private int currentPosition = 0;
    private List<String> leftBgUrls;
    private List<String> rightBgUrls;
    /**
     * Set by stopRefresh and cleared by startRefresh when home is visible. refreshTask checks it,
     * so if the task runs after a stop it neither refreshes nor reschedules.
     */
    private boolean refreshStopped = false;
    /**
     * True after the close button collapses the card. While it is set, bindMatchColumn keeps the
     * height at 0, until restoreMatchCard clears it.
     */
    private boolean closedByUser = false;
    /**
     * Offset from the previous onPageScrolled call, used to spot the jump that happens when the
     * page index changes.
     */
    private float lastPageOffset;
    /**
     * Pager scrollX captured when scrolling last became idle. It is the baseline for detecting
     * swipe direction.
     */
    private int lastScrollX;
    /**
     * 0 when scrollX has grown past lastScrollX, 1 otherwise, and -1 after an idle reset.
     */
    private int scrollDirection;
    boolean unusedFlag = false;


    public SportsCellMatchInfoListViewEx(Context context) {
        this(context, null);
    }

    public SportsCellMatchInfoListViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportsCellMatchInfoListViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Lets the side background views and neighbouring pages draw outside this layout's bounds.
        setClipChildren(false);
        View view = LayoutInflater.from(context).inflate(R.layout.sports_cell_match_info_list_layout, this);
        pullLayout = view.findViewById(R.id.content_layout);
        viewPager = view.findViewById(R.id.view_pager);
        closeBtn = view.findViewById(R.id.close_btn);
        indicatorView = view.findViewById(R.id.indicator_view);
        leftBgView = view.findViewById(R.id.match_bg_container);
        rightBgView = view.findViewById(R.id.match_right_bg_container);
        pagerAdapter = new MatchCardPagerAdapter(context);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageMargin(SportsUtils.dp2px(5));
        //预加载页数，前一个和后一个都加载
        viewPager.setOffscreenPageLimit(1);

        setupPageListener();

        pullLayout.setOnRightAnimaCompListener(this);
        closeBtn.setOnClickListener(this);
        // Tapping the pull footer opens the schedule screen, the same target as
        // openScheduleFromFooter.
        pullLayout.setOnFooterClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NScheduleDBActivity.startActivity(getContext());
            }
        });

        // The indicator receives the horizontal pull progress from the pull layout directly.
        pullLayout.setHorizontalPullListener(indicatorView);
    }

    private void setupPageListener() {
        // When the check holds, the listener is added alongside any others; otherwise
        // setOnPageChangeListener replaces an existing one.
        if (CommonUtil.hasLOLLIPOP_MR1()) {
            viewPager.addOnPageChangeListener(this);
        } else {
            viewPager.setOnPageChangeListener(this);
        }
    }

    /**
     * 设置home可见监听回调
     */
    public void setmHomeCellVisibleListener(SportsChannelContentView.VisibleCallback visibleListener) {
        this.visibleListener = visibleListener;
    }

    /**
     * 判断首页是否是可见状态
     */
    private boolean isHomeVisible() {
        return visibleListener != null && visibleListener.isVisible();
    }

    /**
     * 绑定赛程卡片数据
     */
    public void bindMatchColumn(Object data) {
        // Any other type is ignored, so the previous column and layout stay as they were.
        if (data instanceof HomeHotMatchColumnPO.HomeMatchColumnInfo) {
            columnInfo = (HomeHotMatchColumnPO.HomeMatchColumnInfo) data;
            // The cast requires LinearLayout params. When the params are null, the resize is
            // skipped but the data is still bound.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (columnInfo.isHasMatchCard() && !closedByUser) {
                if (layoutParams != null) {
                    layoutParams.height = LayoutParams.WRAP_CONTENT;
                    setLayoutParams(layoutParams);
                }
                currentPosition = 0;
                viewPager.setCurrentItem(currentPosition);
                pagerAdapter.setData(columnInfo.matches);
                // The indicator is given one more page than there are matches; for example, 3
                // matches give a page count of 4.
                indicatorView.setCurrentPage(currentPosition, columnInfo.getMatchesSize() + 1);
                // Backgrounds are loaded after currentPosition is reset, so they surround page 0.
                updateBackgrounds();
                // A refresh is scheduled here only if home is visible at bind time.
                startRefresh(columnInfo.getUpdateFreQuency());
                PBoss.trackCustomEvent(Application.getAppContext(), "boss_sports_home_livecard_View");
            } else {
                // The card collapses to zero height, and restoreMatchCard sets it back to
                // wrap_content.
                if (layoutParams != null) {
                    layoutParams.height = 0;
                    setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Clears the user-closed flag and re-expands the card only when the bound column still has
     * one. It does not rebind data or restart the refresh.
     */
    public void restoreMatchCard() {
        closedByUser = false;
        if (columnInfo != null && columnInfo.isHasMatchCard()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Picks the day or night URL lists from the current theme and sizes both background views from
     * dimension resources. It then preloads the neighbours of currentPosition and passes each view
     * its total count, which is 0 when no column is bound.
     */
    private void updateBackgrounds() {
        leftBgUrls = DLThemeSettingsHelper.getInstance().isNightTheme() ? getMatchNightLeftBgList() : getMatchLeftBgList();
        rightBgUrls = DLThemeSettingsHelper.getInstance().isNightTheme() ? getMatchNightRightBgList() : getMatchRightBgList();
        leftBgView.setBgSize(Application.getDimensionPixelSize(R.dimen.sports_cell_match_left_bg_width),
                Application.getDimensionPixelSize(R.dimen.sports_cell_match_left_bg_height));
        loadBgUrls(leftBgView, leftBgUrls);
        leftBgView.setTotalCnt(leftBgUrls != null ? leftBgUrls.size() : 0);
        rightBgView.setBgSize(Application.getDimensionPixelSize(R.dimen.sports_cell_match_right_bg_width),
                Application.getDimensionPixelSize(R.dimen.sports_cell_match_right_bg_height));
        loadBgUrls(rightBgView, rightBgUrls);
        rightBgView.setTotalCnt(rightBgUrls != null ? rightBgUrls.size() : 0);
    }

    /**
     * Loads the previous, current and next URLs. At page 0 the previous slot is null; with 3 URLs
     * and position 2, the next slot is null.
     */
    private void loadBgUrls(MatchBgView container, List<String> list) {
        container.clearViews();
        container.setUrls(getUrlAt(currentPosition - 1, list), getUrlAt(currentPosition, list),
                getUrlAt(currentPosition + 1, list));
    }


    /**
     * 获取正在直播的场次id
     */
    private String getLiveMatchMids() {
        // Collects the mids of matches that are ongoing or about to start as a comma-terminated
        // string; for example, two such matches give "a,b,". No column, no matches or none live
        // all give an empty string.
        StringBuilder sb = new StringBuilder();
        if (columnInfo != null && columnInfo.matches != null) {
            List<HomeHotMatchInfo> list = columnInfo.matches;
            for (int i = 0, size = list.size(); i < size; i++) {
                HomeHotMatchInfo matchInfo = list.get(i);
                MatchInfo info = matchInfo.matchInfo;
                if (info != null && (info.isLiveOngoing() || info.isLivePreStart())) {
                    sb.append(info.getMid());
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Created lazily by the first refreshTask run, with this view as its data listener.
     */
    private LiveMatchModel liveModel;

    /**
     * Each run sends the current live mids, then reschedules itself. The loop therefore continues
     * until stopRefresh, or until a startRefresh call finds home not visible. Without a bound
     * column it falls back to a 30000 ms delay.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (liveModel == null) {
                liveModel = new LiveMatchModel(SportsCellMatchInfoListViewEx.this);
            }
            if (!refreshStopped) {
                liveModel.setMids(getLiveMatchMids());
                liveModel.refreshData();
                startRefresh(columnInfo != null ? columnInfo.getUpdateFreQuency() : 30000L);
            }
        }
    };

    /**
     * 直播刷新
     */
    public void startRefresh(long frequency) {
        // Removing before posting keeps at most one refreshTask pending. When home is not visible,
        // nothing is posted and refreshStopped is left unchanged.
        boolean visible = isHomeVisible();
        SportsLogger.info(TAG, "refreshData frequency : " + frequency + ", isHomeVisible: " + visible);
        if (visible) {
            refreshStopped = false;
            UiThreadUtil.removeRunnable(refreshTask);
            // With no matches, no refresh is scheduled.
            if (columnInfo.getMatchesSize() > 0) {
                UiThreadUtil.postDelay(refreshTask, frequency);
            }
        }
    }

    /**
     * 不可见时暂停
     */
    public void stopRefresh() {
        SportsLogger.debug(TAG, "stopRefresh");
        // The flag makes refreshTask skip its work and its rescheduling if it runs after this
        // call.
        refreshStopped = true;
        UiThreadUtil.removeRunnable(refreshTask);
    }

    /**
     * Returns null for a null list or any index outside 0..size-1. Callers can therefore ask for
     * the neighbours of the first and last page without bounds checks.
     */
    private String getUrlAt(int position, List<String> list) {
        return (list != null && position >= 0 && position < list.size()) ? list.get(position) : null;
    }

    /**
     * Builds one entry per match in list order, keeping null URLs so that indexes match pager
     * positions. It returns null when no column or match list is bound. The three other list
     * builders follow the same rule for their own fields.
     */
    public List<String> getMatchLeftBgList() {
        List<String> bgList = null;
        if (columnInfo != null && columnInfo.matches != null) {
            bgList = new ArrayList<>();
            List<HomeHotMatchInfo> list = columnInfo.matches;
            for (int i = 0, size = list.size(); i < size; i++) {
                HomeHotMatchInfo hotMatchInfo = list.get(i);
                bgList.add(hotMatchInfo.leftBg);
            }
        }
        return bgList;
    }

    public List<String> getMatchNightLeftBgList() {
        List<String> bgList = null;
        if (columnInfo != null && columnInfo.matches != null) {
            bgList = new ArrayList<>();
            List<HomeHotMatchInfo> list = columnInfo.matches;
            for (int i = 0, size = list.size(); i < size; i++) {
                HomeHotMatchInfo hotMatchInfo = list.get(i);
                bgList.add(hotMatchInfo.leftBgNight);
            }
        }
        return bgList;
    }


    public List<String> getMatchRightBgList() {
        List<String> bgList = null;
        if (columnInfo != null && columnInfo.matches != null) {
            bgList = new ArrayList<>();
            HomeHotMatchInfo hotMatchInfo;
            List<HomeHotMatchInfo> list = columnInfo.matches;
            for (int i = 0, size = list.size(); i < size; i++) {
                hotMatchInfo = list.get(i);
                bgList.add(hotMatchInfo.rightBg);
            }
        }
        return bgList;
    }

    public List<String> getMatchNightRightBgList() {
        List<String> bgList = null;
        if (columnInfo != null && columnInfo.matches != null) {
            bgList = new ArrayList<>();
            List<HomeHotMatchInfo> list = columnInfo.matches;
            for (int i = 0, size = list.size(); i < size; i++) {
                HomeHotMatchInfo hotMatchInfo = list.get(i);
                bgList.add(hotMatchInfo.rightBgNight);
            }
        }
        return bgList;
    }

    public void setFixBar(SportsCellFixBar fixBar) {
        this.fixBar = fixBar;
    }

    private void showFixBarIfLive() {
        // Starts the fix bar animation only when the live count text is present and not "0".
        if (fixBar != null && columnInfo != null
                && !TextUtils.isEmpty(columnInfo.liveOnNum)
                && !TextUtils.equals(columnInfo.liveOnNum, "0")) {
            fixBar.startAnimation();
        }
    }

    private int getPageCount() {
        return pagerAdapter != null ? pagerAdapter.getCount() : 0;
    }

    private View getLastView() {
        return pagerAdapter != null ? pagerAdapter.getLastView() : null;
    }

    /**
     * Runs when scrolling becomes idle. It snaps both background views to the settled page using
     * the direction of the finished swipe. It then stores the current scrollX as the new baseline
     * and clears the direction and offset for the next gesture.
     */
    private void resetMatchBgView() {
        int position = viewPager.getCurrentItem();
        SportsLogger.debug(TAG, "resetMatchBgView " + position);
        if (scrollDirection == 0) {
            leftBgView.resetPosition(position, getUrlAt(position - 1, leftBgUrls), getUrlAt(position, leftBgUrls),
                    getUrlAt(position + 1, leftBgUrls), 0);
            rightBgView.resetPosition(position, getUrlAt(currentPosition - 1, rightBgUrls), getUrlAt(currentPosition, rightBgUrls),
                    getUrlAt(currentPosition + 1, rightBgUrls), 0);
        } else {
            leftBgView.resetPosition(position, getUrlAt(position - 1, leftBgUrls), getUrlAt(position, leftBgUrls),
                    getUrlAt(position + 1, leftBgUrls), 1);
            rightBgView.resetPosition(position, getUrlAt(currentPosition - 1, rightBgUrls), getUrlAt(currentPosition, rightBgUrls),
                    getUrlAt(currentPosition + 1, rightBgUrls), 1);
        }
        lastScrollX = viewPager.getScrollX();
        scrollDirection = -1;
        lastPageOffset = 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Direction is measured against the idle baseline, not the previous frame; for example, a
        // baseline of 0 and a scrollX of 120 gives 0.
        if (viewPager.getScrollX() > lastScrollX) {
            scrollDirection = 0;
        } else {
            scrollDirection = 1;
        }
        // A change of 0.5 or more between calls means the offset wrapped as the page index changed
        // (for example, 0.97 to 0.02), so that frame is not passed to the background views.
        // Offsets of exactly 0 or 1 are skipped too.
        if (scrollDirection != -1 &&
                Math.abs(lastPageOffset - positionOffset) < 0.5f && positionOffset > 0 && positionOffset < 1) {
            if (scrollDirection == 0) {

                // Background scrolling stops once the pager cannot move any further in that
                // direction.
                if (viewPager.canScrollHorizontally(1)) {
                    leftBgView.onScroll(positionOffset, 0);
                    rightBgView.onScroll(positionOffset, 0);
                    SportsLogger.debug(TAG, "onPageScrolled  :" + positionOffset + "   position :" + position);
                }
            } else if (scrollDirection == 1) {
                if (viewPager.canScrollHorizontally(-1)) {
                    leftBgView.onScroll(positionOffset, 1);
                    rightBgView.onScroll(positionOffset, 1);
                    SportsLogger.debug(TAG, "onPageScrolled  :" + positionOffset + "   position :" + position);
                }
            }
        }
        lastPageOffset = positionOffset;

        View lastView = getLastView();
        int pageCount = getPageCount();
        // With a single page, the pull is always allowed.
        if (pageCount == 1) {
            pullLayout.enablePull();
        } else if (lastView != null && viewPager.getScrollX() > lastView.getLeft() - AnimationView.FOOTER_WIDTH) {
            float transLateX = viewPager.getScrollX() - lastView.getLeft() + AnimationView.FOOTER_WIDTH;
            pullLayout.setFooterOffset(Math.abs(transLateX));
        } else {
            // Anywhere earlier in the list the pull is disabled, so the footer cannot be dragged
            // mid-list.
            pullLayout.disablePull();
        }
    }

    @Override
    public void onPageSelected(int position) {
        SportsLogger.debug(TAG, "onPageSelected  :" + position);
        // The indicator count is the adapter count plus one, matching the rule used in
        // bindMatchColumn.
        currentPosition = position;
        if (pagerAdapter != null) {
            indicatorView.setCurrentPage(position, pagerAdapter.getCount() + 1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0 is ViewPager.SCROLL_STATE_IDLE. At the end of the list, the pull is enabled and, after
        // the backgrounds are reset, the footer is shown at its full width.
        if (state == 0) {
            if (viewPager != null && !viewPager.canScrollHorizontally(1)) {
                pullLayout.enablePull();
            }
            SportsLogger.debug(TAG, "onPageScrollStateChanged  :" + currentPosition);
            resetMatchBgView();
            scrollDirection = -1;
            if (!viewPager.canScrollHorizontally(1)) {
                pullLayout.setFooterOffset(AnimationView.FOOTER_WIDTH);
            }
        }
    }


    /**
     * Shrinks the view's height from its measured height to 0 over 300 ms. Each frame sets the
     * height to startHeight * (1 - interpolatedTime); for example, 200 px at 0.25 gives 150 px.
     */
    private void collapseMatchCard() {
        Animation animation = new Animation() {
            // Measured once when the animation object is created, before any frame changes the
            // height.
            final int startHeight = getMeasuredHeight();

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int height = startHeight - (int) (startHeight * interpolatedTime);
                getLayoutParams().height = height;
                requestLayout();
            }
        };
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Leaves the card at zero height and, if matches are live, starts the fix bar
                // animation.
                getLayoutParams().height = 0;
                clearAnimation();
                showFixBarIfLive();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation.setDuration(300);
        startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                // The flag is set as the collapse starts, so a bind that arrives during the
                // animation also keeps the card at zero height.
                collapseMatchCard();
                closedByUser = true;
                break;
            default:
                break;
        }
    }

    /**
     * Reapplies themes to the child widgets and reloads the background URLs, because day and night
     * use separate URL fields.
     */
    public void onThemeChanged() {
        indicatorView.applyTheme();
        pullLayout.applyTheme();
        if (pagerAdapter != null) {
            pagerAdapter.applyTheme();
        }
        updateBackgrounds();
    }

    public boolean isMatchCardClosed() {
        return closedByUser;
    }

    @Override
    public void openScheduleFromFooter() {
        NScheduleDBActivity.startActivity(getContext());
    }

    @Override
    public void onDataComplete(BaseDataModel dataModel, String dataUrl) {
        if (dataModel instanceof LiveMatchModel) {
            SportsLogger.debug(TAG, "refresh onDataComplete");
            LiveMatchModel model = (LiveMatchModel) dataModel;
            LiveMatchRefreshPO refreshPO = model.getResponseData();
            if (refreshPO != null) {
                if (columnInfo != null) {
                    if (refreshPO.data != null) {
                        columnInfo.syncUpdateFreQuency(refreshPO.data.updateFrequency);
                    }
                }
                refreshPO.syncMatchInfo();
            }
        }
    }

    /**
     * Errors and cancellations are ignored. refreshTask reschedules itself right after requesting,
     * whatever the result.
     */
    @Override
    public void onDataError(BaseDataModel dataModel, int errStatusCode, String errMsg, String dataUrl) {

    }

    @Override
    public void onDataCancel(BaseDataModel dataModel, String dataUrl) {

    }
}

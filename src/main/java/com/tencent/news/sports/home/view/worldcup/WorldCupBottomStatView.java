/*
 * A horizontal carousel of match cards, with one pager child per ScheduleMatchItem inside a
 * ViewFlipper. It advances on a posted timer whenever more than one item is loaded. Every touch is
 * intercepted and fed to a GestureDetector: a fling moves to the next or previous card, and a tap
 * opens the match stored in the current card's tag. An isAnimating flag is raised when an enter
 * animation starts and cleared 500 ms later, and it blocks overlapping flips. Each flip, whether
 * manual or automatic, restarts the timer, and detaching from the window cancels the pending flip.
 */
package com.tencent.news.sports.home.view.worldcup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.IThemeListener;
import com.tencent.news.sports.common.boss.PropertiesSafeWrapper;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;

import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * 世界杯底部比赛视图，左右轮播，每个item显示一场比赛的信息
 */
public class WorldCupBottomStatView extends RelativeLayout implements IThemeListener{
    private static final String TAG = WorldCupBottomStatView.class.getSimpleName();

    /**
     * Delay in milliseconds between automatic flips, used by postDelayed in startFlipping and also
     * handed to the flipper as its own interval.
     */
    private static final int FLIPPING_INTERVAL = 5000;
    /**
     * Margins are fractions of screen width: on a 1080 px screen, the left margin is (int) 75.6 =
     * 75 px and the right is (int) 54.0 = 54 px.
     */
    private static final float MATCH_STAT_LEFT_MARGIN_RATIO = 0.07f;
    private static final float MATCH_STAT_RIGHT_MARGIN_RATIO = 0.05f;

    /* 是否正在播放动画 */
    private boolean isAnimating = false;
    /**
     * All four animations are loaded once and swapped onto the flipper per direction, so one
     * direction's instances are reused on every flip.
     */
    private Animation mRightEnterAnimation;
    private Animation mLeftOutAnimation;
    private Animation mLeftEnterAnimation;
    private Animation mRightOutAnimation;

    private ViewFlipper mViewFlipper;
    private ViewFlipperIndicator mIndicator;
    private View mNightCover;

    private GestureDetector mGestureDetector;
    /**
     * The list given to fillDatas, held by reference; its size decides whether flipping, the
     * indicator and flings are active.
     */
    private List<ScheduleMatchItem> mDataList;

    public WorldCupBottomStatView(Context context) {
        super(context);
        init();
    }

    public WorldCupBottomStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorldCupBottomStatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the queued flip so the timer chain stops once the view leaves the window.
        stopFlipping();
    }

    private void init() {
        // Animations must exist before initViewFlipper runs, because it hands mRightEnterAnimation
        // to the flipper and attaches listeners to it.
        mRightEnterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.right_enter);
        mLeftOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.left_out);
        mLeftEnterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.left_enter);
        mRightOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.right_out);

        // Inflating into this must precede the findViewById calls below.
        LayoutInflater.from(getContext()).inflate(R.layout.world_cup_bottom_stat_layout, this);
        mViewFlipper = findViewById(R.id.view_flipper);
        mIndicator = findViewById(R.id.indicator);
        mNightCover = findViewById(R.id.night_cover);

        initViewFlipper();
        initAnimationInterpleter();
    }

    private void initAnimationInterpleter() {
        // Each animation gets its own interpolator instance.
        mLeftEnterAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mRightEnterAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mLeftOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mRightOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void initAnimations() {
        // Only enter animations carry the listener, because the incoming card's animation start is
        // the moment the new child is current.
        mRightEnterAnimation.setAnimationListener(normalAnimationListener);
        mLeftEnterAnimation.setAnimationListener(normalAnimationListener);
    }

    private void initViewFlipper() {
        int screenWidth = SystemUtil.getScreenWidthIntPx();
        ViewUtils.setViewLeftMargin(mViewFlipper, (int)(screenWidth * MATCH_STAT_LEFT_MARGIN_RATIO));
        ViewUtils.setViewRightMargin(mViewFlipper, (int)(screenWidth * MATCH_STAT_RIGHT_MARGIN_RATIO));

        mViewFlipper.setInAnimation(mRightEnterAnimation);
        // This loads a separate out-animation instance from the resource; animateNext replaces it
        // with mLeftOutAnimation on the first forward flip.
        mViewFlipper.setOutAnimation(getContext(), R.anim.left_out);
        mViewFlipper.getInAnimation().setAnimationListener(normalAnimationListener);
        mViewFlipper.setFlipInterval(FLIPPING_INTERVAL);

        CustomGestureDetector gestureDetector = new CustomGestureDetector();
        mGestureDetector = new GestureDetector(getContext(), gestureDetector);

        initAnimations();
    }

    private void startFlipping() {
        // Clearing first keeps at most one flip queued, so every call restarts the full countdown:
        // a fling at 3 s pushes the next auto-flip to 8 s, not 5 s.
        stopFlipping();

        if (getDataCount() > 1) {
            postDelayed(mFlipRunnable, FLIPPING_INTERVAL);
        }
    }

    private void stopFlipping() {
        removeCallbacks(mFlipRunnable);
    }

    private Animation.AnimationListener normalAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // Runs after showNext or showPrevious has changed the displayed child, so the
            // indicator receives the new index.
            mIndicator.setSelected(getCurrentIndex());
            startAnimatingTag();
        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private Runnable mFlipRunnable = new Runnable() {
        @Override
        public void run() {
            // An automatic flip passes false so it is not reported as a view; animateNext then
            // queues the following flip via startFlipping.
            animateNext(false);
        }
    };

    private Runnable mClearAnimatingRunnable = new Runnable() {
        @Override
        public void run() {
            isAnimating = false;
        }
    };

    /**
     * Direction comes only from the start and end X: a leftward swipe (e1 right of e2) goes to the
     * next card, a rightward one to the previous, and an equal X does neither.
     */
    private class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            if (e1.getX() > e2.getX()) {
                animateNext(true);
            }

            if (e1.getX() < e2.getX()) {
                animatePrevious(true);
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mViewFlipper != null) {
                View currentView = mViewFlipper.getCurrentView();
                if (currentView != null && currentView.getTag() instanceof ScheduleMatchItem) {
                    // The tag was set by fillDataInternal or updateMatchInfo, so the tap opens
                    // whichever item that card last displayed.
                    JumpUtil.jumpMatch(getContext(), (ScheduleMatchItem)currentView.getTag());
                    trackClick(getCurrentIndex());
                }
            }

            return super.onSingleTapUp(e);
        }
    }

    /**
     * 拦截所有触摸事件，交由自身处理
     * @param event
     * @return true: 拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Child cards therefore never receive touches; taps on them are handled only through
        // onSingleTapUp.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the detector first, so flings and taps are recognised regardless of
        // the branch taken below.
        mGestureDetector.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops a scrolling parent from taking over horizontal swipes for the rest of the
            // gesture; returning true on DOWN is what makes the later events arrive here.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            // Hands interception back to the parent once the gesture ends or is cancelled.
            getParent().requestDisallowInterceptTouchEvent(false);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /* 标记正在播放动画 */
    private void startAnimatingTag() {
        isAnimating = true;
        // Removing before posting makes a repeated start extend the window to 500 ms from the
        // latest start, rather than clearing early.
        removeCallbacks(mClearAnimatingRunnable);
        postDelayed(mClearAnimatingRunnable, 500);
    }

    private void animateNext(boolean isDragAction) {
        if (getDataCount() > 1 && !isAnimating) {
            // The in and out animations are set on every call because the flipper keeps whichever
            // pair was set last, which may be the backward pair.
            mViewFlipper.setInAnimation(mRightEnterAnimation);
            mViewFlipper.setOutAnimation(mLeftOutAnimation);
            mViewFlipper.showNext();
            startFlipping();

            if (isDragAction) {
                // The index is read after showNext, so it reports the card just shown.
                trackPV(getCurrentIndex());
            }
        }
    }

    private void animatePrevious(boolean isDragAction) {
        if (getDataCount() > 1 && !isAnimating) {
            mViewFlipper.setInAnimation(mLeftEnterAnimation);
            mViewFlipper.setOutAnimation(mRightOutAnimation);
            mViewFlipper.showPrevious();
            startFlipping();

            if (isDragAction) {
                trackPV(getCurrentIndex());
            }
        }
    }

    public void fillDatas(List<ScheduleMatchItem> data)  {
        // A view event at position 0 is reported only on the change from no data to some data, not
        // on later refreshes.
        if (CollectionUtils.isEmpty(mDataList) && !CollectionUtils.isEmpty(data)) {
            trackPV(0);
        }

        mDataList = data;
        // Null or empty data skips the rebuild, so existing cards stay on screen while
        // getDataCount and isHasData drop to zero.
        if (CollectionUtils.sizeOf(mDataList) > 0) {
            fillDataInternal();
        }
    }

    public boolean isHasData() {
        return getDataCount() > 0;
    }

    private void fillDataInternal() {
        if (mViewFlipper != null) {
            int viewCount = mViewFlipper.getChildCount();
            int dataCount = getDataCount();

            // Reconciles the child count with the data: 2 views and 5 items adds 3 cards, while 5
            // views and 2 items removes children 0 to 2 and keeps the last two for rebinding.
            if (viewCount < dataCount) {
                for (int i = 0; i < dataCount - viewCount; i++) {
                    WorldCupBottomPagerItemView pagerItemView = new WorldCupBottomPagerItemView(getContext());
                    mViewFlipper.addView(pagerItemView);
                }
            } else if (viewCount > dataCount) {
                mViewFlipper.removeViews(0, viewCount - dataCount);
            }

            for (int i = 0; i < dataCount; i++) {
                ScheduleMatchItem itemData = getDataItem(i);
                // A null item leaves that child's previous content and tag in place.
                if (itemData != null) {
                    View childView = mViewFlipper.getChildAt(i);
                    if (childView instanceof WorldCupBottomPagerItemView) {
                        ((WorldCupBottomPagerItemView) childView).fillData(itemData);
                        childView.setTag(itemData);
                    }
                }
            }

            // With a single item, the indicator is hidden and no flip is queued.
            if (dataCount > 1) {
                mIndicator.setCount(mViewFlipper.getChildCount());
                mIndicator.setSelected(mViewFlipper.indexOfChild(mViewFlipper.getCurrentView()));
                mIndicator.setVisibility(VISIBLE);

                startFlipping();
            } else {
                mIndicator.setVisibility(INVISIBLE);
            }
        }
    }

    public void updateMatchInfo(HashMap<String, ScheduleMatchItem> matchItemMap) {
        if (!CollectionUtils.isEmpty(matchItemMap)) {
            int childCount = mViewFlipper.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = mViewFlipper.getChildAt(i);
                if (childView instanceof WorldCupBottomPagerItemView) {
                    WorldCupBottomPagerItemView pagerItemView = (WorldCupBottomPagerItemView)childView;
                    // Each card is matched by its own match id as the map key; cards with no entry
                    // are untouched, and mDataList itself is not updated.
                    ScheduleMatchItem newMatchItem = matchItemMap.get(pagerItemView.getMatchId());
                    if (newMatchItem != null) {
                        pagerItemView.fillData(newMatchItem);
                        childView.setTag(newMatchItem);
                    }
                }
            }
        }
    }

    private int getDataCount() {
        return CollectionUtils.sizeOf(mDataList);
    }

    private ScheduleMatchItem getDataItem(int index) {
        return CollectionUtils.get(mDataList, index, null);
    }

    public String getLiveMatchMids() {
        // Joins the mids of all non-null items, each followed by a comma: mids 101 and 102 give
        // "101,102,", and a null or empty list gives "".
        StringBuilder sbMids = new StringBuilder();

        if (!CollectionUtils.isEmpty(mDataList)) {
            for (ScheduleMatchItem pojo : mDataList) {
                if (pojo != null) {
                    sbMids.append(pojo.getMid());
                    sbMids.append(",");
                }
            }
        }
        return sbMids.toString();
    }

    private int getCurrentIndex() {
        // Yields -1 when the flipper has no children, since no current view is found among them.
        return mViewFlipper.indexOfChild(mViewFlipper.getCurrentView());
    }

    @Override
    public void applyTheme() {
        if (mNightCover != null) {
            // The cover is shown only under the night theme.
            mNightCover.setVisibility(PThemeService.getInstance().isNightTheme() ? VISIBLE : INVISIBLE);
        }
    }

    private void trackPV(int pos) {
        Properties properties = new PropertiesSafeWrapper();
        // Position is the zero-based child index of the card shown.
        properties.setProperty("position", String.valueOf(pos));
        PBoss.trackCustomEvent(Application.getInstance(), "boss_leagues_home_livecard_View", properties);
    }

    private void trackClick(int pos) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("position", String.valueOf(pos));
        PBoss.trackCustomEvent(Application.getInstance(), "boss_leagues_home_livecard_click", properties);
    }
}

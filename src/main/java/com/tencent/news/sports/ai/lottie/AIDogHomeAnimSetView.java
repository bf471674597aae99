/*
 * Drives the home screen's dog character by queuing Lottie animation items on the parent animator
 * set and mapping taps to animations. Taps are hit-tested against three rectangles scaled from a
 * 375dp-wide layout, and each rectangle starts a different sequence. The parent's currentState
 * decides which requests may queue. When the parent reports idle, a pending recommendation message
 * is replayed, or a delayed callback plays the next idle animation in a rotation. Other code uses
 * the public show methods for loading, text input, card waiting and network results, and some of
 * these report whether the item was accepted.
 */
package com.tencent.news.sports.ai.lottie;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.news.sports.ai.data.pojo.AIRecommendMsgPO;
import com.tencent.news.sports.ai.tracking.AIClickTracker;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is also its own touch listener, and setClickable attaches or detaches that listener.
 */
public class AIDogHomeAnimSetView extends AIDogAnimSetView implements View.OnTouchListener {

    private static final String TAG = "AIDogHomeAnimSetView";

    private Rect footballRect;
    private Rect powerSourceRect;
    private Rect recommendMsgRect;
    /**
     * Set by showRecommendMsgAnim and kept until removeStaleAnimators clears it; while it is
     * non-null, each idle callback replays the recommendation animation.
     */
    private AIRecommendMsgPO pendingRecommendMsg;
    /**
     * Built on first use; it holds single AnimatorItem entries and one List of AnimatorItem, which
     * is why it is a raw List.
     */
    private List defaultAnimList;
    private AnimViewListener clickListener;

    /**
     * Static, so the position in the idle rotation is shared by every instance of this view and
     * survives recreating it.
     */
    private static int currentAnimIndex = 0;
    /**
     * Posted from onIdle with a delay; it re-checks idleness when it runs because an animation may
     * have been queued in the meantime.
     */
    private Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            if (isIdleState()) {
                Loger.d(TAG, "mIdleRunnable: size " + animatorQueue.size());
                showDefaultAnim();
            }
        }
    };

    public void setAnimViewClickListener(AnimViewListener clickListener) {
        this.clickListener = clickListener;
    }

    public AIDogHomeAnimSetView(Context context) {
        super(context);
    }

    public AIDogHomeAnimSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Factor relative to a 375dp-wide layout. For example, a 414dp screen gives 1.104, so the
        // football's left edge of 46 becomes (int) 50.78 = 50dp before dpToPx converts it to
        // pixels.
        float scale = (float) SystemUtil.getScreenWidthInDp(context) / 375;
        // Hit areas are in view-local pixels, the same space as MotionEvent getX and getY in
        // onTouch.
        footballRect = new Rect(
                SystemUtil.dpToPx((int) (46 * scale)), SystemUtil.dpToPx((int) (225 * scale)),
                SystemUtil.dpToPx((int) (101 * scale)), SystemUtil.dpToPx((int) (280 * scale)));

        powerSourceRect = new Rect(
                SystemUtil.dpToPx((int) (260 * scale)), SystemUtil.dpToPx((int) (60 * scale)),
                SystemUtil.dpToPx((int) (320 * scale)), SystemUtil.dpToPx((int) (135 * scale)));

        recommendMsgRect = new Rect(
                SystemUtil.dpToPx((int) (135 * scale)), SystemUtil.dpToPx((int) (135 * scale)),
                SystemUtil.dpToPx((int) (215 * scale)), SystemUtil.dpToPx((int) (215 * scale)));
    }

    @Override
    protected void registerListener() {
        super.registerListener();
        setOnTouchListener(this);
    }

    @Override
    public void onUiResume() {
        Loger.d(TAG, "onUiResume: " + " state " + currentState);
        super.onUiResume();

        // Resuming restarts the idle rotation only in state 0; any other state keeps its current
        // animation.
        if (currentState == 0) {
            showDefaultAnim();
        }
    }

    @Override
    public void onUiPause() {
        super.onUiPause();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP does anything; after handling it, control falls through to default and
        // break.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:

                // Rapid repeat taps are consumed with no animation and no tracking.
                if (ViewUtils.isFastDoubleClick()) {
                    Loger.d(TAG, "isFastDoubleClick: ");
                    return true;
                }

                int x = (int) event.getX();
                int y = (int) event.getY();

                // The order sets priority where rectangles overlap: power source, then football,
                // then the message area (only in state 2), then the gesture animation for taps
                // anywhere else in state 1 or idle.
                if (powerSourceRect.contains(x, y)) {
                    onPowerSourceClicked();
                    Loger.d(TAG, "onTouch: power source");
                } else if (footballRect.contains(x, y)) {
                    onFootballClicked();
                    Loger.d(TAG, "onTouch: football");
                } else if (hasMultipleGroups() && recommendMsgRect.contains(x, y)) {
                    onRecommendMsgClick();
                    Loger.d(TAG, "onTouch: recommend msg");
                } else if (isGestureState() || isIdleState()) {
                    Loger.d(TAG, "onTouch: gesture");
                    showGestureAnim();
                    if (clickListener != null) {
                        clickListener.onGestureDone();
                    }
                    AIClickTracker.trackGestureClick(context);
                }

            default:
                break;
        }
        // Returns true for every event, including ACTION_DOWN, so the whole gesture is delivered
        // here and the view's own onTouchEvent is not reached.
        return true;
    }

    private boolean hasMultipleGroups() {
        return currentState == 2;
    }

    private boolean isGestureState() {
        return currentState == 1;
    }

    @Override
    public boolean isLocked() {
        // 20 is the type value that showPowerOffAnim queues its sequence with.
        return currentState == 20;
    }

    private void onPowerSourceClicked() {
        Loger.d(TAG, "onPowerSourceClicked: mCurrentState " + currentState);
        // Works as a toggle: in state 20 the power-on item is queued, and in any other state the
        // two-part power-off sequence is queued.
        if (isLocked()) {
            showPowerOnAnim();
        } else {
            showPowerOffAnim();
        }
        AIClickTracker.trackPowerSourceClick(context);
    }

    private void onFootballClicked() {
        Loger.d(TAG, "onFootballClicked: state " + currentState);
        showRunAnim();
        AIClickTracker.trackFootballClick(context);
    }

    private void onRecommendMsgClick() {
        Loger.d(TAG, "onRecommendMsgClick: ");
        // The pending message is cleared first so that onIdle does not replay the recommendation
        // after the listener takes over.
        removeStaleAnimators();
        if (clickListener != null) {
            // The listener receives whatever the parent's getFirstAnimator returns.
            clickListener.onFirstAnimReady(getFirstAnimator());
        }
        AIClickTracker.trackRecommendMsgClick(context);
    }

    private boolean hasPendingRecommendMsg() {
        return pendingRecommendMsg != null;
    }

    /**
     * Only drops the pending recommendation message; this method does not touch any queued item.
     */
    public void removeStaleAnimators() {
        pendingRecommendMsg = null;
    }

    @Override
    public void setClickable(boolean clickable) {
        Loger.d(TAG, "setCickable: clickable " + clickable);
        // Does not call super, so the view's clickable flag is unchanged; passing false detaches
        // this touch listener so no hit area reacts.
        setOnTouchListener(clickable ? this : null);
    }

    @Override
    protected void onIdle() {
        super.onIdle();
        // A message that arrived while another sequence was running is shown now.
        if (hasPendingRecommendMsg()) {
            Loger.d(TAG, "onAnimationIdle: queue size " + animatorQueue.size()
                    + " isAnimating "
                    + isAnimating() + " state " + currentState);
            // 显示推荐文字动画
            showRecommendMsgAnim(pendingRecommendMsg);
        } else {
            // 显示默认待机动画
            UiThreadUtil.removeRunnable(idleRunnable);
            // The previous posting is removed first so that repeated idle callbacks leave only one
            // pending run, 2000 ms after the latest callback.
            UiThreadUtil.postDelay(idleRunnable, 2000);
        }
    }

    public void pollAndPlayNext() {
        Loger.d(TAG, "showStillAnim: mCurrentState " + currentState);
        // Queues the still pose only in state 0 or below, with no type set on the item.
        if (currentState <= 0) {
            AnimatorItem item = AnimatorItem.create("ai_still.json");
            addAnimator(item);
        }
    }

    private void showDefaultAnim() {
        Loger.d(TAG, "showDefaultAnim: mCurrentState " + currentState);
        // Runs only in states 0 and 1; the list's six entries play in turn, one entry per call.
        if (currentState <= 1) {

            if (defaultAnimList == null) {
                defaultAnimList = new ArrayList();
                defaultAnimList.add(AnimatorItem.create("ai_boring_watcharound.json"));
                defaultAnimList.add(AnimatorItem.create("ai_boring.json"));
                defaultAnimList.add(AnimatorItem.create("ai_boring1.json"));
                defaultAnimList.add(AnimatorItem.create("ai_boring2.json"));
                defaultAnimList.add(AnimatorItem.create("ai_boring3.json"));

                List<AnimatorItem> animatorItems = new ArrayList<>();
                animatorItems.add(AnimatorItem.create("ai_rest_0.json"));
                animatorItems.add(AnimatorItem.create("ai_rest_1.json", 5));
                animatorItems.add(AnimatorItem.create("ai_rest_2.json"));
                defaultAnimList.add(animatorItems);
            }

            if (CollectionUtils.isEmpty(defaultAnimList)) {
                return;
            }

            // Wraps the rotation: after the rest group at index 5 the index becomes 6, so the next
            // call resets it to 0 and plays the watch-around item.
            if (currentAnimIndex >= defaultAnimList.size()) {
                currentAnimIndex = 0;
            }

            Object item = defaultAnimList.get(currentAnimIndex);

            if (item instanceof AnimatorItem) {
                AnimatorItem animatorItem = (AnimatorItem) defaultAnimList.get(currentAnimIndex);
                // The same item objects are reused every cycle, so the type is set again before
                // each queueing.
                animatorItem.setType(1);
                addAnimator(animatorItem);

            } else if (item instanceof List) {
                // The rest group is queued as a three-item sequence with type 1 and no callbacks.
                appendAllWithCallbacks((List<AnimatorItem>) item, 1, null, null);
            }

            currentAnimIndex++;
        }
    }

    private void showGestureAnim() {
        Loger.d(TAG, "showGestureAnim: mCurrentState " + currentState);
        // Gesture and run reactions are ignored in state 10 and above.
        if (currentState < 10) {
            AnimatorItem animatorItem = AnimatorItem.create("ai_click_rubbing.json");
            animatorItem.setType(3);
            addAnimator(animatorItem);
        }
    }

    private void showRunAnim() {
        Loger.d(TAG, "showRunAnim: mCurrentState " + currentState);
        if (currentState < 10) {
            AnimatorItem animatorItem = AnimatorItem.create("ai_click_run.json");
            animatorItem.setType(4);
            addAnimator(animatorItem);
        }
    }

    public void checkIdle() {
        Loger.d(TAG, "showHappyAnim: mCurrentState " + currentState);
        // Queues the happy animation with type 5 when the state is 10 or lower.
        if (currentState <= 10) {
            AnimatorItem item = AnimatorItem.create("ai_egg_happy.json");
            item.setType(5);
            addAnimator(item, null, null);
        }
    }

    private void showPowerOffAnim() {
        Loger.d(TAG, "showPowerOffAnim: mCurrentState " + currentState);
        List<AnimatorItem> list = new ArrayList<>();
        list.add(AnimatorItem.create("ai_off_0.json"));
        list.add(AnimatorItem.create("ai_off_1.json", -1));
        // Queued with type 20, the value that isLocked compares against.
        appendAllWithCallbacks(list, 20, null, null);
    }

    private void showPowerOnAnim() {
        Loger.d(TAG, "showPowerOnAnim: mCurrentState " + currentState);
        AnimatorItem item = AnimatorItem.create("ai_on.json");
        item.setType(6);
        addAnimator(item);
    }

    public void showLoadingAnim(Runnable animStartCallback, final Runnable animEndCallback) {
        Loger.d(TAG, "showLoadingAnim: mCurrentState " + currentState);
        // The three-part loading sequence and its start and end callbacks are passed on only below
        // state 12; otherwise this call queues nothing.
        if (currentState < 12) {
            List<AnimatorItem> list = new ArrayList<>();
            list.add(AnimatorItem.create("ai_loading_0.json"));
            list.add(AnimatorItem.create("ai_loading_1.json", -1));
            list.add(AnimatorItem.create("ai_loading_2.json"));
            appendAllWithCallbacks(list, 12, animStartCallback, animEndCallback);
        }
    }

    public void showRecommendMsgAnim(Object tag) {
        Loger.d(TAG, "showRecommendMsgAnim: mCurrentState " + currentState);
        if (tag instanceof AIRecommendMsgPO) {
            // The message is stored before the state check, so in state 2 or higher it still waits
            // for onIdle to show it.
            pendingRecommendMsg = (AIRecommendMsgPO) tag;

            if (currentState < 2) {
                List<AnimatorItem> list = new ArrayList<>();
                list.add(AnimatorItem.create("ai_push_0.json"));
                list.add(AnimatorItem.create("ai_push_1.json", -1));
                list.add(AnimatorItem.create("ai_push_2.json"));

                for (AnimatorItem item : list) {
                    // Every part of the sequence carries the message as its tag.
                    item.tag = tag;
                }

                appendAllWithCallbacks(list, 2, null, null);
            }
        }
    }

    public void showTextInputAnim() {
        Loger.d(TAG, "showTextInputAnim: mCurrentState " + currentState);
        // Allowed below 12, as loading is, but queued with type 10.
        if (currentState < 12) {
            List<AnimatorItem> list = new ArrayList<>();
            list.add(AnimatorItem.create("ai_input_0.json"));
            list.add(AnimatorItem.create("ai_input_1.json", -1));
            list.add(AnimatorItem.create("ai_input_2.json"));
            appendAllWithCallbacks(list, 10, null, null);
        }
    }

    public boolean showWaitCardAnim(Runnable animStartCallback, final Runnable animEndCallback) {
        Loger.d(TAG, "showWaitCardAnim: mCurrentState " + currentState);
        // Accepted up to state 12 inclusive and returns addAnimator's result; above 12 it returns
        // false without passing on either callback.
        if (currentState <= 12) {
            AnimatorItem item = AnimatorItem.create("ai_loading_3.json");
            item.setType(13);
            boolean added = addAnimator(item, animStartCallback, animEndCallback);
            return added;
        }

        return false;
    }

    public boolean showNetworkLottieAnim(String url, Runnable animStartCallback, final Runnable animEndCallback) {
        Loger.d(TAG, "showNetworkLottiJsonAnim: mCurrentState " + currentState);
        if (currentState <= 12) {
            // The URL is passed as the animation name, the same way asset file names are passed
            // elsewhere.
            AnimatorItem item = AnimatorItem.create(url);
            item.setType(14);
            boolean added = addAnimator(item, animStartCallback, animEndCallback);
            return added;
        }

        return false;
    }

    public boolean showNetworkErrorAnim(final Runnable animEndCallback) {
        Loger.d(TAG, "showNetworkErrorAnim: mCurrentState " + currentState);
        if (currentState <= 12) {
            AnimatorItem item = AnimatorItem.create("ai_network_err.json");
            item.setType(15);
            // Only an end callback is accepted; nothing is passed for the start.
            boolean added = addAnimator(item, null, animEndCallback);
            return added;
        }

        return false;
    }

    /**
     * Receives the first animator when the message area is tapped, and a notice after a gesture
     * tap.
     */
    public interface AnimViewListener {
        void onFirstAnimReady(AnimatorItem item);

        void onGestureDone();
    }
}

/*
 * Runs RecyclerView item animations whose look comes from pluggable AnimateActionProvider objects,
 * one set for normal updates and another for range mode. Each animateAdd, animateRemove,
 * animateMove or animateChange call wraps the holder in an AnimatorInfo. The provider fills that
 * info with an animator. The info then runs at once, is queued in a pending list picked by its
 * group, or is reported finished right away. runPendingAnimations drains the lists in order:
 * removals first, then moves and changes, then additions. Shared maps and lists track what is
 * still running, and infos marked as held report their finish only once nothing is left running.
 */
package com.tencent.news.pullrefreshrecyclerview.animator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * 执行顺序：离场 > 平移/变化 > 入场动画
 *
 * 动画通过AnimateActionProvider配置，可立即执行，也可pending后在runPendingAnimations中执行。
 */

public class DefaultItemAnimatorEx extends SimpleItemAnimator {

    public static final String TAG = "animatorsss";

    /**
     * Default orderGroup value; it tells getPendingList to fall back to animateType when picking a
     * queue.
     */
    public static final int TYPE_UNKNOWN = -1;

    /**
     * Codes used both as AnimatorInfo.animateType, which selects the dispatch*Starting/Finished
     * callbacks, and as orderGroup, which selects the pending queue.
     */
    public static final int TYPE_REMOVE = 0;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_MOVE = 2;
    public static final int TYPE_CHANGE = 3;

    /**
     * Multiplied by screen density in the providers below, so the slide distance scales with the
     * display.
     */
    private static final int MOVE_LENGTH = 8;

    /**
     * Read only by buildDefault's move listener and the getChannel/getHeaderCnt string helpers;
     * may be null if the Builder was never bound.
     */
    private RecyclerViewEx mRecyclerView;

    /**
     * Supplies and cleans up one kind of item animation; the animator's lifecycle callbacks are
     * forwarded to it by prepareAnimator rather than installed directly.
     */
    public static interface AnimateActionProvider extends ViewPropertyAnimatorListener {

        /**
         * Called while an info is purged from a queue by endAnimation or endAnimations;
         * implementations here cancel info.animator and put the view back to its resting
         * translation and alpha.
         */
        void abort(AnimatorInfo info);
        /**
         * 为info设置animator及其属性
         * @param extras 位置参数（如move的fromX, fromY, toX, toY）
         */
        void setAnimatorInfo(AnimatorInfo info, int ... extras);
    }

    /**
     * Called from dispatchPendingActions for infos marked holdPosition(true), after their finish
     * has been reported, so the view can be restored only then.
     */
    public static interface HoldFinishListener{
        void onHoldFinished(AnimatorInfo info);
    }

    /**
     * Per-holder record of one animation request, built fluently by providers: the animator(s),
     * queue group, sort key, whether to pend, and whether to defer the finish report.
     */
    public static class AnimatorInfo {

        public AnimatorInfo animator(ViewPropertyAnimatorCompat animator) {
            this.animator = animator;
            return this;
        }

        /**
         * 第一段动画
         */
        public ViewPropertyAnimatorCompat animator;

        /**
         * Started by executeAnimator alongside the first animator, but it only gets a listener and
         * a mRunningAnimator entry when newHolder is non-null.
         */
        public AnimatorInfo animatorNew(ViewPropertyAnimatorCompat animator) {
            this.newAnimator = animator;
            return this;
        }

        /**
         * 第二段动画
         */
        private ViewPropertyAnimatorCompat newAnimator;

        /**
         * Invoked once the deferred finish of a held info has been dispatched.
         */
        private HoldFinishListener onHoldFinished;

        public AnimatorInfo holdFinishWith(HoldFinishListener listener) {
            this.onHoldFinished = listener;
            return this;
        }

        /**
         * Sort key read by range sorters; providers here set it from the holder's adapter
         * position.
         */
        public int order() {
            return order;
        }

        /**
         * When set, overrides animateType for queue choice, so an info can ride in another type's
         * pending list, as DefaultRangeMove does with TYPE_REMOVE.
         */
        private int orderGroup = TYPE_UNKNOWN;

        private RecyclerView.ViewHolder holder, newHolder;

        private AnimateActionProvider provider;

        /**
         * Decides which RecyclerView start/finish callbacks fire, independent of the queue the
         * info sits in.
         */
        private int animateType;

        /**
         * holdAnimateView defers the finish report until the whole animator is idle; pend queues
         * the info for runPendingAnimations instead of starting it immediately.
         */
        private boolean holdAnimateView;
        private boolean pend;

        /**
         * Compared by DefaultComparator by subtraction, so lower values sort and start earlier.
         */
        private int order;

        public AnimatorInfo sortGroup(int orderGroup) {
            this.orderGroup = orderGroup;
            return this;
        }

        /**
         * Sets the sort key (order), not the group, despite the parameter name.
         */
        public AnimatorInfo sort(int orderGroup) {
            this.order = orderGroup;
            return this;
        }

        public AnimatorInfo pending(boolean pending) {
            this.pend = pending;
            return this;
        }

        /**
         * animateType is fixed here; providers can only change the queue through sortGroup.
         */
        public AnimatorInfo(RecyclerView.ViewHolder holder, AnimateActionProvider provider, int animateType) {
            this.holder = holder;
            this.provider = provider;
            this.animateType = animateType;
        }

        public AnimatorInfo(RecyclerView.ViewHolder holder, AnimateActionProvider provider, int animateType, RecyclerView.ViewHolder newHolder) {
            this(holder, provider, animateType);
            this.newHolder = newHolder;
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }

        public RecyclerView.ViewHolder getHolder() {
            return holder;
        }

        public RecyclerView.ViewHolder getNewHolder() {
            return newHolder;
        }

        /**
         * True makes executeAnimator add the info to mPendingDispatchFinish, so prepareAnimator's
         * end listener skips the immediate finish report.
         */
        public AnimatorInfo holdPosition(boolean holdAnimateView) {
            this.holdAnimateView = holdAnimateView;
            return this;
        }

        @Override
        public String toString() {
            return "mDispatchFinished=" + mDispatchFinished + " animateType=" + animateType + " holdAnimateView=" + holdAnimateView + " pend=" + pend + " order=" + order + " orderGroup=" + orderGroup + " onHoldFinished=" + onHoldFinished + " newHolder=" + newHolder + " holder=" + holder + " old dispatched=" + oldDispatched + " new dispatched=" + newDispatched;
        }

        /**
         * 是否已分发过结束回调
         */
        boolean mDispatchFinished;

        //被dispatch了，标记一下。
        private boolean oldDispatched, newDispatched;
    }

    /**
     * Per-frame hook used by DefaultMove; buildDefault uses it to make the pull-refresh list
     * re-run its scroll handling while items move.
     */
    public static interface ItemAnimUpdateListener {
        void onUpdate(View view);
    }

    /**
     * Infos waiting for runPendingAnimations, keyed by group rather than by animateType; every
     * queued info has a non-null animator.
     */
    private ArrayList<AnimatorInfo> mPendingRemovals = new ArrayList<>();
    private ArrayList<AnimatorInfo> mPendingAdditions = new ArrayList<>();
    private ArrayList<AnimatorInfo> mPendingMoves = new ArrayList<>();
    private ArrayList<AnimatorInfo> mPendingChanges = new ArrayList<>();

    //待执行的动画队列。
    private ArrayList<ArrayList<AnimatorInfo>> mActionList = new ArrayList<>();
    /**
     * Animators started and not yet ended, at most one per holder; a later put for the same holder
     * replaces the earlier one.
     */
    private HashMap<RecyclerView.ViewHolder, ViewPropertyAnimatorCompat> mRunningAnimator = new HashMap<>();

    /**
     * The range* providers are used instead of the plain ones while mRange is true; any that stay
     * null make that kind of change finish with no animation.
     */
    private AnimateActionProvider mRemovalsActionProvider, mAdditionsActionProvider,
            mMovesActionProvider, mChangesActionProvider,
            mRangeRemoveActionProvider, mRangeAddActionProvider, mRangeMoveActionProvider;
    /**
     * mRange is switched on by setRangeAnimation and off by endRangeAnimation once everything is
     * idle; mIsReset only counts while mRange is on.
     */
    private boolean mRange, mIsReset;

    /**
     * 300 ms per provider animation; in range mode each sorted item also starts 40 ms after the
     * previous one.
     */
    private static final int ANIMATION_DURATION = 300;
    private static final int ITEM_DELAY = 40;

    /**
     * Held infos whose finish is reported together from dispatchPendingActions once isRunning
     * turns false.
     */
    private ArrayList<AnimatorInfo> mPendingDispatchFinish = new ArrayList<>();

    /**
     * Fades an added item in while it slides down into place from MOVE_LENGTH scaled pixels above.
     */
    public static class DefaultAdd implements AnimateActionProvider {

        private final int move;
        public DefaultAdd(Context ctx) {
            // Rounds to the nearest pixel, e.g. density 3.0 gives 3.0 * 8 + 0.5 = 24.5, which
            // truncates to 24.
            move = (int) (ctx.getResources().getDisplayMetrics().density * MOVE_LENGTH + 0.5);
        }

        @Override
        public void abort(AnimatorInfo info) {
            // Snaps straight to the end state so a recycled view is not left transparent or
            // offset.
            info.animator.cancel();
            onAnimationEnd(info.holder.itemView);
        }

        @Override
        public void setAnimatorInfo(AnimatorInfo agent, int... extras) {
            final View view = agent.getHolder().itemView;
            // The start state is applied to the view immediately, even though the animation itself
            // is queued and only starts in runPendingAnimations.
            ViewCompat.setTranslationY(view, -move);
            ViewCompat.setAlpha(view, 0);
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
            animator.alpha(1);
            animator.translationY(0);
            animator.setDuration(ANIMATION_DURATION);
            // The adapter position becomes the sort key, so in range mode additions cascade in
            // list order.
            agent.animator(animator).pending(true).sort(agent.getHolder().getAdapterPosition()).sortGroup(TYPE_ADD);
        }

        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.setTranslationY(view, 0);
            ViewCompat.setAlpha(view, 1);
        }

        @Override
        public void onAnimationCancel(View view) {
            onAnimationEnd(view);
        }
    }

    /**
     * Slides a moved item from its old spot to its new layout position by starting it offset and
     * animating the offset back to zero.
     */
    public static class DefaultMove implements AnimateActionProvider {

        @Override
        public void abort(AnimatorInfo info) {
            info.animator.cancel();
            final View view = info.holder.itemView;
            ViewCompat.setTranslationX(view, 0);
            ViewCompat.setTranslationY(view, 0);
        }

        @Override
        public void setAnimatorInfo(AnimatorInfo info, int... extras) {
            // Any other extras leave info.animator null, so applyOrPendingAnimation reports the
            // move finished at once.
            if (null != extras && 4 == extras.length) {
                final View view = info.getHolder().itemView;

                final int fromX = extras[0];
                final int fromY = extras[1];
                final int toX = extras[2];
                final int toY = extras[3];

                // Includes the current translation so a view caught mid-animation continues from
                // where it is drawn; e.g. fromY 100, toY 300, translationY 0 gives deltaY 200.
                int deltaX = toX - (int) (fromX + ViewCompat.getTranslationX(view));
                int deltaY = toY - (int) (fromY + ViewCompat.getTranslationY(view));

                if (0 != deltaX) {
                    // A negative offset keeps the view drawn at its old place after layout has
                    // already moved it; the animation then brings the offset back to 0.
                    ViewCompat.setTranslationX(view, -deltaX);
                    ViewCompat.animate(view).translationX(0);
                }

                if (0 != deltaY) {
                    ViewCompat.setTranslationY(view, -deltaY);
                    ViewCompat.animate(view).translationY(0);
                }

                // ViewCompat.animate returns the animator tied to this view, so the targets set
                // above and the duration and update listener set here all apply to one animation.
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
                animator.setDuration(ANIMATION_DURATION);
                animator.setStartDelay(0);
                animator.setUpdateListener(new ViewPropertyAnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(View view1) {
                        if (null != mUpdateListener) {
                            mUpdateListener.onUpdate(view1);
                        }
                    }
                });

                // holdPosition(false) lets each move report its finish as soon as its own
                // animation ends.
                info.animator(animator).pending(true).holdPosition(false);
            }
        }

        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.setTranslationX(view, 0);
            ViewCompat.setTranslationY(view, 0);
        }

        @Override
        public void onAnimationCancel(View view) {
            onAnimationEnd(view);
        }

        private ItemAnimUpdateListener mUpdateListener;

        /**
         * Returns this so it can be chained at construction, as buildDefault does.
         */
        public DefaultMove setAnimUpdateListener(ItemAnimUpdateListener l) {
            mUpdateListener = l;
            return this;
        }
    }

    /**
     * Pushes a removed item back in Z for the animation duration and holds its finish until all
     * animations are idle, so it stays attached meanwhile.
     */
    public static class DefaultRemove implements AnimateActionProvider, HoldFinishListener{

        public DefaultRemove(Context ctx) {

        }

        @Override
        public void abort(AnimatorInfo info) {
            info.animator.cancel();
            ViewCompat.setTranslationZ(info.holder.itemView, 0);
        }

        @Override
        public void setAnimatorInfo(AnimatorInfo info, int... extras) {

            ViewPropertyAnimatorCompat animator = ViewCompat.animate(info.getHolder().itemView);
            animator.setDuration(ANIMATION_DURATION);
            animator.setStartDelay(0);
            // Only Z is animated; alpha and position are left unchanged.
            animator.translationZ(-5.0f);

            // The removal is held, so dispatchRemoveFinished waits for dispatchPendingActions,
            // which then calls onHoldFinished to reset Z.
            info.animator(animator).holdPosition(true).pending(true).holdFinishWith(this);
        }

        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.setTranslationZ(view, 0);
        }

        @Override
        public void onAnimationCancel(View view) {
            ViewCompat.setTranslationZ(view, 0);
        }

        /**
         * Runs after the deferred remove finish has been dispatched.
         */
        @Override
        public void onHoldFinished(AnimatorInfo info) {
            ViewCompat.setTranslationZ(info.holder.itemView, 0);
        }
    }

    /**
     * Range-mode counterpart of DefaultAdd that slides the item up from MOVE_LENGTH scaled pixels
     * below instead of down from above.
     */
    public static class DefaultRangeAdd implements AnimateActionProvider{
        private final int move;
        public DefaultRangeAdd(Context ctx) {
            move = (int) (ctx.getResources().getDisplayMetrics().density * MOVE_LENGTH + 0.5);
        }

        @Override
        public void abort(AnimatorInfo info) {
            info.animator.cancel();
            onAnimationEnd(info.holder.itemView);
        }

        @Override
        public void setAnimatorInfo(AnimatorInfo agent, int... extras) {
            final View view = agent.getHolder().itemView;
            // Positive start offset, the opposite sign from DefaultAdd.
            ViewCompat.setTranslationY(view, move);
            ViewCompat.setAlpha(view, 0);
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
            animator.alpha(1);
            animator.translationY(0);
            animator.setDuration(ANIMATION_DURATION);
            agent.animator(animator).pending(true).sort(agent.getHolder().getAdapterPosition()).sortGroup(TYPE_ADD);
        }

        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.setTranslationY(view, 0);
            ViewCompat.setAlpha(view, 1);
        }

        @Override
        public void onAnimationCancel(View view) {
            onAnimationEnd(view);
        }
    }

    /**
     * Range-mode move: instead of travelling to its new place, an item moving down fades out near
     * its old place, and it is queued and sorted with the removals.
     */
    public static class DefaultRangeMove implements AnimateActionProvider, HoldFinishListener {

        private final int move;
        public DefaultRangeMove(Context ctx) {
            move = (int) (ctx.getResources().getDisplayMetrics().density * MOVE_LENGTH + 0.5);
        }

        @Override
        public void abort(AnimatorInfo info) {
            info.animator.cancel();
            onAnimationEnd(info.holder.itemView);
        }

        @Override
        public void setAnimatorInfo(AnimatorInfo info, int... extras) {
            if (null != extras && 4 == extras.length) {
                final RecyclerView.ViewHolder holder = info.getHolder();

                // Holders of this view type get no animator and are reported finished immediately.
                if (-2 == holder.getItemViewType()) {
                    return;
                }
                final View view = holder.itemView;

                final int fromY = extras[1];
                final int toY = extras[3];

                int deltaY = toY - (int) (fromY + ViewCompat.getTranslationY(view));

                // Upward moves also get no animator and finish at once; only items whose target
                // lies at or below their drawn position animate.
                if (deltaY < 0) {
                    return;
                }

                // Example with move 24, fromY 0, toY 200: the view starts drawn at translationY
                // -200 (old spot) and drifts to -176 while fading to alpha 0.
                ViewCompat.setTranslationY(view, -deltaY);
                ViewCompat.animate(view).translationY(-deltaY + move);
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
                animator.setDuration(ANIMATION_DURATION);
                animator.alpha(0);

                // Grouped as TYPE_REMOVE so it lands in mPendingRemovals, yet it still reports as
                // a move because animateType stays TYPE_MOVE; holding keeps its finish until
                // everything is idle.
                info.animator(animator).pending(true).holdPosition(true)
                        .sort(holder.getAdapterPosition()).sortGroup(TYPE_REMOVE)
                .holdFinishWith(this);
            }
        }

        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {
            // Clearing translation and restoring alpha makes the view reappear at its real layout
            // position once the fade ends.
            ViewCompat.setTranslationY(view, 0);
            ViewCompat.setAlpha(view, 1);
        }

        @Override
    public void onAnimationCancel(View view) {
            onAnimationEnd(view);
        }

        @Override
        public void onHoldFinished(AnimatorInfo info) {
            onAnimationEnd(info.holder.itemView);
        }
    }

    /**
     * Range-mode removal that fades the item out while sliding it MOVE_LENGTH scaled pixels down,
     * held until all animations finish.
     */
    public static class DefaultRangeRemove implements AnimateActionProvider, HoldFinishListener{

        private final int move;
        public DefaultRangeRemove(Context ctx) {
            move = (int) (ctx.getResources().getDisplayMetrics().density * MOVE_LENGTH + 0.5);
        }

        @Override
        public void abort(AnimatorInfo info) {
            info.animator.cancel();
            onAnimationEnd(info.holder.itemView);
        }

        @Override
        public void setAnimatorInfo(AnimatorInfo agent, int... extras) {
            final RecyclerView.ViewHolder holder = agent.getHolder();

            final View view = holder.itemView;
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
            animator.alpha(0);
            animator.translationY(move);
            animator.setDuration(ANIMATION_DURATION);

            // Sorted by holder.getPosition() and grouped with removals, so range removals and
            // range moves cascade together by position.
            agent.animator(animator).pending(true).sort(holder.getPosition()).sortGroup(TYPE_REMOVE).holdPosition(true)
                    .holdFinishWith(this);
        }

        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.setTranslationY(view, 0);
            ViewCompat.setAlpha(view, 1);
        }

        @Override
        public void onAnimationCancel(View view) {
            onAnimationEnd(view);
        }

        @Override
        public void onHoldFinished(AnimatorInfo info) {
            // Restores the view after the deferred finish so a recycled holder comes back opaque
            // and unshifted.
            onAnimationEnd(info.holder.itemView);
        }
    }

    /**
     * Collects providers for the private constructor; the range providers can only be set through
     * buildDefault.
     */
    public static class Builder {
        private RecyclerViewEx recyclerView;

        private AnimateActionProvider removeProvider,
                                addProvider,
                                moveProvider,
                                changeProvider,

                                rangeRemoveProvider,
                                rangeAddProvider,
                                rangeMoveProvider;

        public Builder addition(AnimateActionProvider provider) {
            addProvider = provider;
            return this;
        }

        public Builder moved(AnimateActionProvider provider) {
            moveProvider = provider;
            return this;
        }

        public Builder changed(AnimateActionProvider provider) {
            changeProvider = provider;
            return this;
        }

        public Builder remove(AnimateActionProvider provider) {
            removeProvider = provider;
            return this;
        }

        public Builder bindRecyclerView(RecyclerViewEx ex) {
            this.recyclerView = ex;
            return this;
        }

        /**
         * 设置默认的Animator Provider
         */
        public DefaultItemAnimatorEx buildDefault(Context ctx) {
            // Overwrites the add, move and remove providers but keeps any change provider set
            // through changed(); if none was set, changes finish without animation.
            this.addProvider = new DefaultAdd(ctx);
            this.moveProvider = new DefaultMove().setAnimUpdateListener(new ItemAnimUpdateListener() {
                @Override
                public void onUpdate(View view) {
                    // Checked on every frame, so a plain RecyclerViewEx or a null binding just
                    // skips the scroll trigger.
                    if (recyclerView instanceof AbsPullRefreshRecyclerView) {
                        //move动画更新时触发滚动。
                        ((AbsPullRefreshRecyclerView)recyclerView).triggerScroll();
                    }
                }
            });
            this.removeProvider = new DefaultRemove(ctx);

            this.rangeAddProvider = new DefaultRangeAdd(ctx);
            this.rangeRemoveProvider = new DefaultRangeRemove(ctx);
            this.rangeMoveProvider = new DefaultRangeMove(ctx);

            return build();
        }

        public DefaultItemAnimatorEx build() {
            return new DefaultItemAnimatorEx(this);
        }

    }

    /**
     * Both helpers return the literal text "null" when no recycler view was bound.
     */
    private String getChannel() {
        return mRecyclerView == null ? "null" : "" + mRecyclerView.getChannel();
    }

    private String getHeaderCnt() {
        return mRecyclerView == null ? "null" : "" + mRecyclerView.getHeaderViewsCount();
    }

    /**
     * Ends any animation still on the holder first, then uses the range provider when range mode
     * is on.
     */
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        resetAnimation(holder);

        if (mRange) {
            return applyOrPendingAnimation(TYPE_ADD, holder, mRangeAddActionProvider);
        } else {
            return applyOrPendingAnimation(TYPE_ADD, holder, mAdditionsActionProvider);
        }
    }

    /**
     * Returns true only when the info was queued, which tells RecyclerView to call
     * runPendingAnimations; an immediate start or instant finish returns false.
     */
    private boolean applyOrPendingAnimation(int order, RecyclerView.ViewHolder holder,
                                            AnimateActionProvider provider, int ... extras) {

        AnimatorInfo agent = new AnimatorInfo(holder, provider, order);

        if (null != provider) {// set animator by the extras.
            provider.setAnimatorInfo(agent, extras);
            if (null != agent.animator) {
                // Non-pending infos start at once and finish through their listener.
                if (!agent.pend) {
                    executeAnimator(agent);
                    return false;
                }
                //put down the pending queue.
                ArrayList<AnimatorInfo> pendingList = getPendingList(agent);
                // A group that matches no TYPE_* code has no queue, so the info falls through to
                // an instant finish with its animator never started.
                if (null != pendingList) {
                    pendingList.add(agent);
                    return true;
                }
            }
        }

        // Reached when the provider is null or leaves no animator, so RecyclerView is never left
        // waiting on this holder.
        dispatchFinishedByType(agent, holder, false);

        return false;
    }

    private ArrayList<AnimatorInfo> getPendingList(AnimatorInfo agent) {
        // e.g. a range move with orderGroup TYPE_REMOVE returns mPendingRemovals; an info with
        // orderGroup TYPE_UNKNOWN uses its animateType.
        int order =  TYPE_UNKNOWN == agent.orderGroup ? agent.animateType : agent.orderGroup;
        switch (order) {
            case TYPE_ADD:
                return mPendingAdditions;
            case TYPE_MOVE:
                return mPendingMoves;
            case TYPE_CHANGE:
                return mPendingChanges;
            case TYPE_REMOVE:
                return mPendingRemovals;
            default:
                return null;
        }
    }

    /**
     * With no change provider, both holders are reported finished immediately; otherwise the
     * provider decides whether the change pends.
     */
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {

        AnimatorInfo agent = new AnimatorInfo(oldHolder, mChangesActionProvider, TYPE_CHANGE, newHolder);

        // The same holder for both sides has nothing to cross-fade, so only the old-side finish is
        // reported.
        if (oldHolder == newHolder) {
            dispatchFinishedByType(agent, oldHolder, true);
            return false;
        }

        if (null != mChangesActionProvider) {
            if (null != newHolder) {
                resetAnimation(newHolder);
            }
            resetAnimation(oldHolder);
            mChangesActionProvider.setAnimatorInfo(agent, fromX, fromY, toX, toY);
            if (null != agent.animator) {
                if (agent.pend) {
                    mPendingChanges.add(agent);
                } else {
                    executeAnimator(agent);
                }

                return agent.pend;
            }
        }

        // Reports the old holder, clears the once-only guard, then reports the new holder, so both
        // sides get a dispatchChangeFinished from one info.
        dispatchFinishedByType(agent, oldHolder, true);
        agent.mDispatchFinished = false;

        dispatchFinishedByType(agent, newHolder, false);
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // The coordinates are passed as extras in fromX, fromY, toX, toY order, which DefaultMove
        // and DefaultRangeMove index directly.
        resetAnimation(holder);

        if (mRange) {
            return applyOrPendingAnimation(TYPE_MOVE, holder, mRangeMoveActionProvider, fromX, fromY, toX, toY);
        } else {
            return applyOrPendingAnimation(TYPE_MOVE, holder, mMovesActionProvider, fromX, fromY, toX, toY);
        }
    }

    /**
     * 重置插值器并结束holder上已有的动画
     * @param holder
     */
    private void resetAnimation(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        if (null != view) {
            // A new ValueAnimator carries the platform default interpolator, so any interpolator
            // set by an earlier animation on this view's shared animator is replaced before reuse.
            view.animate().setInterpolator(new ValueAnimator().getInterpolator());
        }

        // Clears any queued or running animation on the holder and reports it finished, before a
        // new request for the same holder is built.
        endAnimation(holder);
    }

    /**
     * Wires listeners and tracking for both holders before starting, so the start callbacks find
     * the holders already recorded as running.
     */
    private void executeAnimator(AnimatorInfo provider) {
        prepareAnimator(provider, provider.holder, true);
        prepareAnimator(provider, provider.newHolder, false);

        // Held infos are recorded before starting, so their finish waits for
        // dispatchFinishedWhenDone.
        if (provider.holdAnimateView) {
            mPendingDispatchFinish.add(provider);
        }

        if (null != provider.animator) {
            provider.animator.start();
        }

        if (null != provider.newAnimator) {
            provider.newAnimator.start();
        }
    }

    /**
     * Each holder side gets its own listener; isOld picks both the animator and the flag passed to
     * the change callbacks.
     */
    private void prepareAnimator(final AnimatorInfo info, final RecyclerView.ViewHolder theHolder, final boolean isOld) {
        if (null == info || null == theHolder) {
            return;
        }

        final ViewPropertyAnimatorCompat theHolderAnimator = isOld ? info.animator : info.newAnimator;

        if (null == theHolderAnimator) {
            return;
        }

        // The running-map entry is what keeps isRunning true until this animator ends or is
        // canceled.
        mRunningAnimator.put(theHolder, theHolderAnimator);

        // setListener replaces any listener on the view's shared animator, which is why provider
        // callbacks are forwarded from here.
        theHolderAnimator.setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationCancel(View view) {
                if (info.provider != null) {
                    info.provider.onAnimationCancel(view);
                }
            }

            @Override
            public void onAnimationEnd(View view) {
                if (info.provider != null) {
                    info.provider.onAnimationEnd(view);
                }

                // Non-held infos report finish immediately; held ones only leave the running map
                // and wait for dispatchPendingActions.
                if (!info.holdAnimateView) {
                    dispatchFinishedByType(info, theHolder, isOld);
                    mRunningAnimator.remove(theHolder);
                    // The map entry is removed before checking, so the last animator to end
                    // triggers the final flush.
                    dispatchFinishedWhenDone();
                } else {//hold with custom delegation.
                    mRunningAnimator.remove(theHolder);
                    dispatchFinishedWhenDone();
                }
            }

            @Override
            public void onAnimationStart(View view) {
                if (info.provider != null) {
                    info.provider.onAnimationStart(view);
                }

                // Uses animateType, so a range move queued as a removal still fires
                // dispatchMoveStarting.
                dispatchStartAnimator(info.animateType, theHolder, isOld);
            }
        });
    }

    private void dispatchStartAnimator(int type, RecyclerView.ViewHolder holder, boolean old) {
        if (null == holder) {
            return;
        }

        switch (type) {
            case TYPE_ADD:
                dispatchAddStarting(holder);
                break;
            case TYPE_MOVE:
                dispatchMoveStarting(holder);
                break;
            case TYPE_CHANGE:
                dispatchChangeStarting(holder, old);
                break;
            case TYPE_REMOVE:
                dispatchRemoveStarting(holder);
                break;
        }
    }

    /**
     * Once idle: range mode is reset, held finishes are flushed, and only then is RecyclerView
     * told that all animations finished.
     */
    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            endRangeAnimation();
            dispatchPendingActions();
            dispatchAnimationsFinished();
        }
    }

    /**
     * Reports each held info for its old holder and, for changes, its new holder, then runs the
     * hold callback so views are restored after RecyclerView learns of the finish.
     */
    private void dispatchPendingActions() {

        if (!mPendingDispatchFinish.isEmpty()) {
            for (AnimatorInfo info : mPendingDispatchFinish) {
                dispatchFinishedByType(info, info.holder, true);

                if (info.newHolder != null) {
                    dispatchFinishedByType(info, info.newHolder, false);
                }

                dispatchHoldFinished(info);
            }

            mPendingDispatchFinish.clear();
        }
    }

    private void dispatchHoldFinished(AnimatorInfo info) {
        if (info.onHoldFinished != null) {
            info.onHoldFinished.onHoldFinished(info);
        }
    }

    /**
     * Reports finished at most once per AnimatorInfo, guarded by mDispatchFinished. For a change
     * info that carries two holders, the caller clears the flag between the two, as animateChange
     * does.
     * The switch uses animateType, not orderGroup, so a range move queued with the removals still
     * reports as a move.
     */
    private void dispatchFinishedByType(AnimatorInfo info, RecyclerView.ViewHolder holder, boolean isOld) {

        if (null == holder || null == info || info.mDispatchFinished) {
            return;
        }

        switch (info.animateType) {
            case TYPE_ADD:
                dispatchAddFinished(holder);
                break;
            case TYPE_MOVE:
                dispatchMoveFinished(holder);
                break;
            case TYPE_CHANGE:
                dispatchChangeFinished(holder, isOld);
                break;
            case TYPE_REMOVE:
                dispatchRemoveFinished(holder);
                break;
        }

        info.mDispatchFinished = true;
    }

    /**
     * item has been removed from the data set.
     * @param holder Item which has been removed from the data set
     * @return True if the animation is pending, false otherwise.
     */
    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Same flow as animateAdd, choosing between the range and normal remove providers.
        resetAnimation(holder);

        if (mRange) {
            return applyOrPendingAnimation(TYPE_REMOVE, holder, mRangeRemoveActionProvider);
        } else {
            return applyOrPendingAnimation(TYPE_REMOVE, holder, mRemovalsActionProvider);
        }
    }

    /**
     * Cancel the animation of the holder.
     *
     *  - Reclaim pending
     *  - Cancel animation
     *  - Dispatch finished
     * @param holder Target holder
     */

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        // Stops whatever the view's shared animator is doing before the queues are purged.
        ViewCompat.animate(holder.itemView).cancel();

        // Kill pending animations
        abortAnimatorInfo(mPendingRemovals, holder);
        abortAnimatorInfo(mPendingChanges, holder);
        abortAnimatorInfo(mPendingAdditions, holder);
        abortAnimatorInfo(mPendingMoves, holder);

        // Walks backwards so groups emptied by the purge can be removed without skipping an index.
        if (!mActionList.isEmpty()) {
            for (int i = mActionList.size() - 1; i >= 0; i--) {
                final ArrayList<AnimatorInfo> infos = mActionList.get(i);
                abortAnimatorInfo(infos, holder);
                if (infos.isEmpty()) {
                    mActionList.remove(i);
                }
            }
        }
        // Canceling the tracked animator fires its cancel callback, which resets the view through
        // the provider.
        ViewPropertyAnimatorCompat animator = mRunningAnimator.remove(holder);

        if (animator != null) {
            animator.cancel();
        }

        // Only the overall finish is sent here; held infos still in mPendingDispatchFinish are not
        // flushed by this path.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }

    }

    /**
     * Scans from the end and stops at the first info that references the holder as old or new, so
     * at most one info per list is removed for each call.
     */
    private void abortAnimatorInfo(List<AnimatorInfo> infos, RecyclerView.ViewHolder holder) {
        for (int i = infos.size() - 1; i >= 0; i--) {
            AnimatorInfo info = infos.get(i);
            if (info.holder == holder) {//old
                if (info.provider != null)
                {
                    info.provider.abort(info);
                }
                info.oldDispatched = true;
                infos.remove(i);

                dispatchFinishedByType(info, holder, true);
                // isOld is true here and false in the new-holder branch, so a change reports the
                // side that was actually aborted.
                break;
            } else if (info.newHolder == holder) {

                if (info.provider != null)
                {
                    info.provider.abort(info);
                }
                info.newDispatched = true;
                infos.remove(i);

                dispatchFinishedByType(info, holder, false);
                break;
            }
        }
    }

    /**
     * Queued infos are always aborted; the rest is skipped if nothing is tracked as running.
     */
    @Override
    public void endAnimations() {

        abortAnimatorInfos(mPendingMoves);
        abortAnimatorInfos(mPendingAdditions);
        abortAnimatorInfos(mPendingChanges);
        abortAnimatorInfos(mPendingRemovals);

        if (!isRunning()) {
            return;
        }

        // These groups belong to runners that may still be posted; emptying them means a runner
        // that fires later executes nothing.
        for (int i = mActionList.size() - 1; i >= 0; i--) {
            abortAnimatorInfos(mActionList.get(i));//cancel
        }
        mActionList.clear();

        // Cancel listeners can remove entries from mRunningAnimator, so a copy is iterated and the
        // map is cleared afterwards.
        HashMap<RecyclerView.ViewHolder, ViewPropertyAnimatorCompat> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.putAll(mRunningAnimator);

        for (Map.Entry<RecyclerView.ViewHolder, ViewPropertyAnimatorCompat> e : objectObjectHashMap.entrySet()) {
            e.getValue().cancel();
        }

        mRunningAnimator.clear();

        // With everything cleared this flushes held finishes, resets range mode and reports
        // overall completion.
        dispatchFinishedWhenDone();
    }

    /**
     * Reports both sides of every info; dispatchFinishedByType ignores a null newHolder, and its
     * once-only guard means a change info that already reported its old side skips the new side.
     */
    private void abortAnimatorInfos(List<AnimatorInfo> infos) {
        for (int i = infos.size() - 1; i >= 0; i--) {
            AnimatorInfo info = infos.get(i);
            if (info.provider != null) {
                info.provider.abort(info);
            }
            info.oldDispatched = true;
            info.newDispatched = true;

            dispatchFinishedByType(info, info.holder, true);
            dispatchFinishedByType(info, info.newHolder, false);
        }
        infos.clear();
    }

    /**
     * Action after animation is finished.
     */
    public void endRangeAnimation(){
        // Called from dispatchFinishedWhenDone, so range mode lasts only for the batch of
        // animations it was set for.
        mRange = false;
        mIsReset = false;
    }

    /**
     * True only between setRangeAnimation(true) and the moment everything goes idle.
     */
    public boolean isResetRangeAnim(){
        return mIsReset && mRange;
    }

    /**
     * Counts queued infos, delayed groups in mActionList and started animators; held infos waiting
     * in mPendingDispatchFinish do not count.
     */
    @Override
    public boolean isRunning() {

        return !(mPendingAdditions.isEmpty() && mPendingChanges.isEmpty() && mPendingMoves.isEmpty() && mPendingRemovals.isEmpty()
                && mActionList.isEmpty())
                || !mRunningAnimator.isEmpty();
    }

    /**
     * 依次执行pending的remove、move、change和add动画；
     * 非Range模式下move/change等remove结束，add等remove和move/change结束。
     */
    @Override
    public void runPendingAnimations() {
        // The flags are captured before any list is cleared, since the delays below depend on what
        // was pending at entry.
        boolean removalsPending = !mPendingRemovals.isEmpty();
        boolean movesPending = !mPendingMoves.isEmpty();
        boolean changesPending = !mPendingChanges.isEmpty();
        boolean additionsPending = !mPendingAdditions.isEmpty();

        if (!(removalsPending || movesPending || additionsPending || changesPending)) {
           return;
        }

        if (removalsPending) {
            // In range mode the sorter reorders the queue and staggers start delays; in normal
            // mode queue order is kept and delays are not touched.
            if (mRange && null != mSorter) {
                mSorter.pendingSort(mPendingRemovals);
            }
            for (AnimatorInfo info: mPendingRemovals) {
                executeAnimator(info);
            }
            mPendingRemovals.clear();
        }

        if (movesPending) {
            // Copied into a fresh list so later animate* calls can fill mPendingMoves again while
            // this batch waits.
            final ArrayList<AnimatorInfo> moves = new ArrayList<>();

            if (mRange && null != mSorter) {
                mSorter.pendingSort(mPendingMoves);
            }

            moves.addAll(mPendingMoves);
            mActionList.add(moves);
            mPendingMoves.clear();

            Runnable moveRunner = new Runnable() {
                @Override
                public void run() {
                    for (AnimatorInfo info: moves) {
                        executeAnimator(info);
                    }
                    moves.clear();
                    mActionList.remove(moves);
                }
            };

            // Outside range mode, moves wait one remove duration for removals to clear, posted on
            // the first move's view; in range mode they start together and rely on the per-item
            // stagger.
            if (removalsPending && !mRange) {
                ViewCompat.postOnAnimationDelayed(moves.get(0).holder.itemView, moveRunner, getRemoveDuration());
            } else {
                moveRunner.run();
            }
        }

        if (changesPending) {

            final ArrayList<AnimatorInfo> changes = new ArrayList<>();

            if (mRange && null != mSorter) {
                mSorter.pendingSort(mPendingChanges);
            }

            changes.addAll(mPendingChanges);
            mActionList.add(changes);
            mPendingChanges.clear();
            Runnable changeRunner = new Runnable() {
                @Override
                public void run() {
                    for (AnimatorInfo info : changes) {
                        executeAnimator(info);
                    }
                    changes.clear();
                    mActionList.remove(changes);
                }
            };
            // Changes use the same rule as moves, so both start together after removals.
            if (removalsPending && !mRange) {
                ViewCompat.postOnAnimationDelayed(changes.get(0).holder.itemView, changeRunner, getRemoveDuration());
            } else {
                changeRunner.run();
            }
        }

        if (additionsPending) {

            final ArrayList<AnimatorInfo> additions = new ArrayList<>();

            if (mRange && null != mSorter) {
                mSorter.pendingSort(mPendingAdditions);
            }

            additions.addAll(mPendingAdditions);
            mActionList.add(additions);
            mPendingAdditions.clear();
            Runnable addRunner = new Runnable() {
                @Override
                public void run() {
                    for (AnimatorInfo info : additions) {
                        executeAnimator(info);
                    }
                    additions.clear();
                    mActionList.remove(additions);
                }
            };

            // Outside range mode additions wait for removals plus the longer of moves and changes;
            // in range mode they start at once.
            if ((removalsPending || movesPending || changesPending) && !mRange) {
                long removeDuration = removalsPending ? getRemoveDuration() : 0;
                long moveDuration = movesPending ? getMoveDuration() : 0;
                long changeDuration = changesPending ? getChangeDuration() : 0;

                // e.g. with remove duration 120 ms and move duration 250 ms and no changes,
                // totalDelay = 120 + max(250, 0) = 370 ms.
                long totalDelay = removeDuration + Math.max(moveDuration, changeDuration);
                View view = additions.get(0).holder.itemView;
                ViewCompat.postOnAnimationDelayed(view, addRunner, totalDelay);
            } else {
                addRunner.run();
            }
        }
    }

    /**
     * Default RangeSorter: orders a queue by AnimatorInfo.order and gives each item a start delay
     * that grows with its rank.
     */
    private static class DefaultComparator implements Comparator<AnimatorInfo>, RangeSorter {

        private static final DefaultComparator Ins = new DefaultComparator();

        @Override
        public void pendingSort(ArrayList<AnimatorInfo> infoList) {
            //按order排序，并依次为每项设置递增的启动延迟
            AnimatorInfo[] infoA = infoList.toArray(new AnimatorInfo[0]);
            // Object arrays use a stable sort, so infos with equal order keep their queue order.
            Arrays.sort(infoA, Ins);
            ListIterator<AnimatorInfo> listIterator = infoList.listIterator();
            for (int i = 0; i < infoA.length; ++i) {
                listIterator.next();
                AnimatorInfo info = infoA[i];
                // Rank times ITEM_DELAY, e.g. orders 5, 2, 9 become 2, 5, 9 with delays 0, 40 and
                // 80 ms; every queued info has an animator, so this call has one to act on.
                info.animator.setStartDelay(i * ITEM_DELAY);
                listIterator.set(info);
            }
        }

        @Override
        public int compare(AnimatorInfo left, AnimatorInfo right) {
            return left.order - right.order;
        }
    }

    /**
     * Strategy for reordering and staggering a pending list in place, used only while range mode
     * is on.
     */
    public static interface RangeSorter {
        void pendingSort(ArrayList<AnimatorInfo> pendingList);
    }

    /**
     * There is no setter in this class, so the default comparator is what runPendingAnimations
     * uses.
     */
    private RangeSorter mSorter = DefaultComparator.Ins;

    public boolean isRangeAnimation() {
        return mRange;
    }

    /**
     * Always turns range mode on; the argument only sets the reset flag that isResetRangeAnim
     * reports.
     */
    public void setRangeAnimation(boolean b) {
        mRange = true;
        mIsReset = b;
    }

    /**
     * Copies the providers as they are, so any left null make that kind of change finish with no
     * animation.
     */
    private DefaultItemAnimatorEx(Builder builder) {
        mRemovalsActionProvider = builder.removeProvider;
        mAdditionsActionProvider = builder.addProvider;
        mMovesActionProvider = builder.moveProvider;
        mChangesActionProvider = builder.changeProvider;

        mRangeRemoveActionProvider = builder.rangeRemoveProvider;
        mRangeAddActionProvider = builder.rangeAddProvider;
        mRangeMoveActionProvider = builder.rangeMoveProvider;

        mRecyclerView = builder.recyclerView;
    }
}

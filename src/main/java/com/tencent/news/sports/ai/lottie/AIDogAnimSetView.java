/*
 * Plays a queue of Lottie animations one after another on this view, with the queue head as the
 * current or most recently started item. Each non-empty add takes a new group id and first trims
 * every group but the head's, and playback runs at double speed while a newer group waits behind
 * the head. One shared listener drives the queue: start copies the head's state into currentState
 * and runs its start callback, and repeat skips ahead when another group waits. End runs the
 * head's end callback, then posts a task that polls the head, plays the next item and, once the
 * queue is empty and nothing animates, marks the view idle. Compositions load asynchronously
 * through AnimCache.
 */
package com.tencent.news.sports.ai.lottie;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.tencent.news.sports.ai.lottie.cache.AnimCache;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.UiThreadUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AIDogAnimSetView extends LottieAnimationView {

    protected Context context;

    /**
     * Items leave only through poll() in pollAndPlayNext() or through trimming in
     * removeStaleAnimators().
     */
    protected LinkedList<AnimatorItem> animatorQueue;

    /**
     * Starts at 1 and grows by one per group; group ids are only ever compared for equality.
     */
    private int groupIdCounter = 1;

    /**
     * Holds -1 until the first start, is set from the head item's state on each start, and is
     * reset to 0 by checkIdle(), the value isIdleState() treats as idle.
     */
    protected int currentState = -1;

    /**
     * While false, enqueue() refuses new items; resumePending marks that onUiPause() paused a
     * running animation, so that onUiResume() resumes only in that case.
     */
    private boolean uiResumed = true;
    private boolean resumePending;

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {
            // The started animation belongs to the head, since playAnimator() is only ever called
            // with the queue's first item.
            AnimatorItem keyAnimator = getFirstAnimator();
            Loger.d("AIDogAnimSetView", "onAnimationStart: key animator " + keyAnimator);
            if (keyAnimator != null) {
                currentState = keyAnimator.getState();
                Loger.d("AIDogAnimSetView", "onAnimationStart: mCurrentState " + currentState
                        + " animator " + keyAnimator.animKey);
                if (keyAnimator.startCallback != null) {
                    keyAnimator.startCallback.run();
                }
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // The head is still queued here and is polled later by idleCheckTask, so
            // getFirstAnimator() still returns the item that just ended.
            AnimatorItem item = getFirstAnimator();
            if (item != null && item.endCallback != null) {
                item.endCallback.run();
            }
            // Removing any pending copy before posting stops two ends that arrive before the task
            // runs from polling two items.
            UiThreadUtil.removeRunnable(idleCheckTask);
            UiThreadUtil.postRunnable(idleCheckTask);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            Loger.d("AIDogAnimSetView", "onAnimationCancel: ");
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            Loger.d("AIDogAnimSetView", "onAnimationRepeat: ");
            // A repeating item would otherwise loop until stopped; while a newer group waits, each
            // repeat cuts it short and moves on to the next queued item.
            if (hasMultipleGroups()) {
                pollAndPlayNext();
            }
        }
    };

    private Runnable idleCheckTask = new Runnable() {
        @Override
        public void run() {
            // Polling first lets checkIdle() see whether anything remains once the finished item
            // is gone.
            pollAndPlayNext();
            checkIdle();
        }
    };

    public AIDogAnimSetView(Context context) {
        super(context);
        init(context);
    }

    public AIDogAnimSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        this.context = context;
        registerListener();
        animatorQueue = new LinkedList<>();
    }

    protected void registerListener() {
        addAnimatorListener(animatorListener);
    }

    /**
     * Cancels while the listener is still attached, then detaches every listener; the queue keeps
     * its items.
     */
    public void release() {
        cancelAnimation();
        removeAnimatorListener(animatorListener);
        removeAllAnimatorListeners();
    }

    public void onUiResume() {
        uiResumed = true;
        if (resumePending) {
            resumeAnimation();
            resumePending = false;
        }
    }

    /**
     * Only a running animation is marked for resume, so a view paused while idle stays idle on
     * resume.
     */
    public void onUiPause() {
        Loger.d("AIDogAnimSetView", "onUiPause: ");
        uiResumed = false;
        if (isAnimating()) {
            pauseAnimation();
            resumePending = true;
        }
    }

    public boolean isUiResumed() {
        return uiResumed;
    }

    public int nextGroupId() {
        return groupIdCounter++;
    }

    /**
     * Returns false in this class, so stopCurrent() always acts unless a subclass overrides this.
     */
    public boolean isLocked() {
        return false;
    }

    protected boolean isIdleState() {
        return currentState == 0;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void appendAll(List<AnimatorItem> animatorItems) {
        appendAllWithCallbacks(animatorItems, -1, null, null);
    }

    /**
     * Gives every item one new group id and dogState. startCallback goes on the first item and
     * endCallback on the last, so a one-item list carries both. Items offered while the UI is
     * paused are dropped without any sign to the caller.
     */
    public void appendAllWithCallbacks(
            List<AnimatorItem> animatorItems, int dogState,
            Runnable startCallback,
            Runnable endCallback) {
        if (!CollectionUtils.isEmpty(animatorItems)) {
            // Trimming happens before the new id is taken: queue [A1(g1), A2(g1), B1(g2)] loses B1
            // and then receives the new items, ending as [A1, A2, C1, ...].
            removeStaleAnimators();
            final int groupId = nextGroupId();
            int size = animatorItems.size();
            for (int i = 0; i < size; i++) {
                AnimatorItem animatorItem = animatorItems.get(i);
                if (i == 0) {
                    animatorItem.startCallback = startCallback;
                }
                if (i == size - 1) {
                    animatorItem.endCallback = endCallback;
                }
                animatorItem.groupId = groupId;
                animatorItem.setState(dogState);
                enqueue(animatorItem);
            }
        }
        Loger.d("AIDogAnimSetView",
                "appendToAnimQueue: firstKey " + (getFirstAnimator() != null ?
                        getFirstAnimator().animKey : null) +
                " lastKey " + (getLastAnimator() != null ?
                        getLastAnimator().animKey : null)
                        + " size " + animatorQueue.size());
    }

    /**
     * Returns false for null or while the UI is paused; unlike appendAllWithCallbacks() it leaves
     * the item's own state untouched.
     */
    public boolean addAnimator(AnimatorItem item,
                               Runnable startCallback, Runnable endCallback) {
        boolean ret = false;
        if (item != null) {
            removeStaleAnimators();
            item.groupId = nextGroupId();
            item.startCallback = startCallback;
            item.endCallback = endCallback;
            ret = enqueue(item);
        }
        return ret;
    }

    public boolean addAnimator(AnimatorItem item) {
        return addAnimator(item, null, null);
    }

    /**
     * Zeroes the repeat count of the view and of every queued item, so queued items each play a
     * single time. playAnimator() copies an item's count only once its composition loads, so items
     * still loading also play once.
     */
    public void stopCurrent() {
        Loger.d("AIDogAnimSetView", "stopCurAnimation: ");
        if (!isLocked()) {
            setRepeatCount(0);
            for (AnimatorItem item : animatorQueue) {
                item.repeatCount = 0;
            }
        }
    }

    private boolean enqueue(AnimatorItem item) {
        boolean success = false;
        if (uiResumed && item != null) {
            Loger.d("AIDogAnimSetView", "addAnimation: key " + item.animKey);
            // Speed is judged before the offer, so it reflects the queue without this item;
            // playAnimator() judges it again for each item it starts.
            setSpeed(hasMultipleGroups() ? 2F : 1F);
            // Emptiness is read before offer. Playback starts here only if nothing was queued and
            // isAnimating() is false; otherwise the item waits for the current item's end or repeat
            // to poll it.
            boolean empty = isQueueEmpty();
            animatorQueue.offer(item);
            if (empty && !isAnimating()) {
                playAnimator(item);
            }
            Loger.d("AIDogAnimSetView", "addAnimation: offer animator");
            success = true;
        }
        return success;
    }

    // Keeps only the animators of the group that is currently at the head of the queue.
    private void removeStaleAnimators() {
        if (hasMultipleGroups()) {
            AnimatorItem saveItem = getFirstAnimator();
            if (saveItem != null) {
                Iterator<AnimatorItem> iterator = animatorQueue.iterator();
                while (iterator.hasNext()) {
                    AnimatorItem item = iterator.next();
                    if (saveItem.groupId != item.groupId) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    private void playAnimator(final AnimatorItem animatorItem) {
        if (animatorItem != null) {
            final boolean isNeedSpeed = hasMultipleGroups();
            setSpeed(isNeedSpeed ? 2 : 1);
            Loger.d("AIDogAnimSetView", "playAnimation: key " + animatorItem.animKey
                    + " isNeedSpeed " + isNeedSpeed);
            // Loading may finish later, so repeat count and mode are taken from the item only when
            // the composition arrives.
            AnimCache.getInstance().loadComposition(animatorItem.animKey, new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    if (composition != null) {
                        setRepeatCount(animatorItem.repeatCount);
                        setRepeatMode(animatorItem.repeatMode);
                        setComposition(composition);
                        Loger.d("AIDogAnimSetView", "start play animation");
                        playAnimation();
                        preloadNext(animatorItem);
                    } else {
                        // A null composition drops the head and tries the next item, so a key that
                        // yields no composition is skipped instead of halting the queue.
                        pollAndPlayNext();
                    }
                }
            });
        }
    }

    private void pollAndPlayNext() {
        // poll() on an empty queue returns null, so calling this with nothing queued changes
        // nothing.
        animatorQueue.poll();
        AnimatorItem keyItem = getFirstAnimator();
        if (keyItem != null) {
            playAnimator(keyItem);
        }
    }

    private void preloadNext(AnimatorItem animatorItem) {
        AnimatorItem nextAnimator = getNextAnimator(animatorItem);
        if (nextAnimator != null && !TextUtils.isEmpty(nextAnimator.animKey)) {
            Loger.d("AIDogAnimSetView", "preLoadNext: nextAnimator key " + nextAnimator.animKey);
            AnimCache.getInstance().preload(nextAnimator.animKey);
        }
    }

    private AnimatorItem getNextAnimator(AnimatorItem animatorItem) {
        AnimatorItem nextAnimator = null;
        if (animatorItem != null) {
            // indexOf gives -1 for an item no longer queued, making nextIndex 0, so the current
            // head is returned in that case.
            int nextIndex = animatorQueue.indexOf(animatorItem) + 1;
            if (nextIndex >= 0 && nextIndex < animatorQueue.size()) {
                nextAnimator = animatorQueue.get(nextIndex);
            }
        }
        return nextAnimator;
    }

    protected AnimatorItem getFirstAnimator() {
        return animatorQueue.peek();
    }

    protected AnimatorItem getLastAnimator() {
        return animatorQueue.peekLast();
    }

    protected void onIdle() {
    }

    protected boolean isQueueEmpty() {
        return CollectionUtils.isEmpty(animatorQueue);
    }

    private void checkIdle() {
        Loger.d("AIDogAnimSetView",
                "checkDogStateIsIdle: state "
                        + currentState + " size " + animatorQueue.size()
                        + " isAnimating " + isAnimating());
        // onIdle() runs only when the queue is empty and isAnimating() is false. It is an empty
        // hook for subclasses.
        if (isQueueEmpty() && !isAnimating()) {
            currentState = 0;
            onIdle();
        }
    }

    // True when a newer group is queued behind the playing one; such queues play at double speed.
    private boolean hasMultipleGroups() {
        // An empty queue or a single group both count as one group here.
        final AnimatorItem first = getFirstAnimator();
        final AnimatorItem last = getLastAnimator();
        return first != null && last != null && first.groupId != last.groupId;
    }
}

/*
 * Keeps the child controllers attached under one SportsViewController and plays the slide
 * animations used when views enter or leave. A child is added under a tag and its view goes into a
 * container inside the owning controller's view. It is attached and shown or hidden to match the
 * owner, then kept in a list. Later lookup, show, hide and removal go through that list by tag,
 * and the owner's attach, detach, show, hide and theme changes are passed on to each child. Each
 * animation reports to this manager, which tells the registered callbacks whether the in or the
 * out animator started or ended.
 */
package com.tencent.news.sports.common.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * SportsViewController manager
 * 
 */
public final class SportsViewControllerManager implements Animator.AnimatorListener {
    
    private static final String TAG ="SportsViewControllerManager";
     
    /**
     * executeOutAnimation acts only on ANIMATION_OUT_DOWN and ANIMATION_OUT_LEFT, and
     * executeInAnimation only on ANIMATION_IN_UP and ANIMATION_IN_RIGHT. Any other value,
     * ANIMATION_NONE included, starts nothing.
     */
    public static final int ANIMATION_NONE = 0;
    public static final int ANIMATION_IN_UP = 1;
    public static final int ANIMATION_OUT_DOWN = 2;
    public static final int ANIMATION_IN_RIGHT = 3;
    public static final int ANIMATION_OUT_LEFT = 4;
    
    /**
     * In milliseconds, and used both for every slide and for the background fade that goes with
     * the up and down slides.
     */
    public static final int ANIMATION_DURATION = 300;
    
    /**
     * The int passed to the callbacks is IN_ANIMATION when the animator is the last one stored in
     * mInAnimator, and OUT_ANIMATION for any other animator.
     */
    interface AnimationCallback {
        public static final int IN_ANIMATION = 1;
        public static final int OUT_ANIMATION = 2;
        public void onAnimationStarted(int animationType);
        public void onAnimationEnded(int animationType);
    }
    
    /**
     * Never null after construction, because the constructor throws on null.
     */
    private SportsViewController mCurrentController;
    private SportsViewController mParentController;
    /**
     * Created on first use and holds only children that reported isAttached() after onAttach. A
     * tag may appear more than once.
     */
    private List<SportsViewController> mSubControllers;
    /**
     * Created on first use, holds each callback at most once, and is emptied by dettach().
     */
    private List<AnimationCallback> mAnimationCallbacks;
    
    /**
     * Overwritten by every in or out animation that starts, so each holds only the most recent
     * one.
     */
    private Animator mInAnimator;
    private Animator mOutAnimator;
    
    SportsViewControllerManager(SportsViewController controller) {
        mCurrentController = controller;
        if (mCurrentController == null) {
            throw new IllegalArgumentException("SportsViewController should not be null!");
        }
    }
    
    /**
     * add sub controller
     * @param container the container that we want to append the sub controller's view to
     * @param sportsController the controller we want to append
     * @param tag controller's tag
     */
    public void addSubController(ViewGroup container,
            SportsViewController sportsController, String tag) {
        // Makes the child view fill the container.
        ViewGroup.MarginLayoutParams olp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addSubController(container, sportsController, tag, olp);
    }
    
    /**
     * add sub controller to a container
     * @param containerId the container id which contains the sub controller's view
     * @param sportsController the controller we want to append
     * @param tag controller's tag
     */
    public void addSubController(int containerId,
            SportsViewController sportsController, String tag) {
        // The container is searched for inside the owner's view, so that view must already exist.
        // An id of 0 is rejected at once.
        if (containerId == 0 || mCurrentController.getView() == null) {
            throw new IllegalArgumentException(
                    "RootController is not ready or containerId is null!");
        }
        View containerView = this.mCurrentController.getView().findViewById(
                containerId);
        // An id that matches no view gives null, which fails this instanceof check too, so an
        // unknown id ends here.
        if ( !(containerView instanceof ViewGroup)) {
            throw new IllegalArgumentException("Container is not ViewGroup!");
        }
        ViewGroup.MarginLayoutParams olp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addSubController((ViewGroup) containerView, sportsController, tag, olp);
    }
    
    private void setParentViewController(SportsViewController controller) {
        mParentController = controller;
    }
    
    /**
     * add sub controller to a container
     * @param container the container that we want to append the sub controller's view to
     * @param sportsController the controller we want to append
     * @param tag controller's tag
     * @param lp this will be used to display the view
     */
    private void addSubController(ViewGroup container,
            SportsViewController sportsController, String tag,
            ViewGroup.MarginLayoutParams lp) {
        // The checks run in this order: owner view, then container, then the controller and tag.
        if (mCurrentController.getView() == null) {
            throw new IllegalStateException("RootController is not ready!");
        }
        if (container == null) {
            throw new IllegalArgumentException("containerView is null!");
        }
        // A null controller or an empty tag is skipped silently rather than reported.
        if (sportsController == null || TextUtils.isEmpty(tag)) {
            return;
        }
        // A tag can be set only once. Adding again with the same tag passes this check, but the
        // attached check below may still reject it.
        if (sportsController.getControllerTag() != null
                && !tag.equals(sportsController.getControllerTag())) {
            throw new IllegalStateException("Can't change tag of controller "
                    + sportsController + ": was "
                    + sportsController.getControllerTag() + " now " + tag);
        }
        if (sportsController.isAttached()) {
            throw new IllegalStateException(sportsController+" can not duplicate attached.");
        }
        // The tag, the parent link and initView must all come before getView, because the view is
        // read only after initView.
        sportsController.setControllerTag(tag);
        SportsViewControllerManager viewControllerManager = sportsController.getViewControllerManager();
        viewControllerManager.setParentViewController(mCurrentController);
        sportsController.initView();
        View view = sportsController.getView();
        // A view that already has a parent is never moved. In debug mode this throws; otherwise it
        // is only logged, and the controller is still attached and listed.
        if (view.getParent() == null) {
            if (lp != null) {
                container.addView(view, lp);
            } else {
                container.addView(view);
            }
        } else {
            if (SystemUtil.isDebugMode()) {
                throw new IllegalStateException("Controller view already has a parent, controllerTag = " + tag + ",("+ this + ")");
            } else {
                Loger.e(TAG, "Controller view already has a parent, controllerTag = " + tag + ",("+ this + ")");                
            }
        }
        // After attaching, the child takes on the owner's current visibility, so it gets exactly
        // one of onShow or onHide.
        sportsController.onAttach();
        if (mCurrentController.isUiVisible()) {
            sportsController.onShow();
        } else {
            sportsController.onHide();
        }
        // Listing depends on the child's own isAttached() after onAttach, so a child that does not
        // report attached is not listed even though its view was added.
        synchronized (SportsViewControllerManager.this) {
            if (sportsController.isAttached()) {
                if (mSubControllers == null) {
                    mSubControllers = new ArrayList<SportsViewController>();
                }
                mSubControllers.add(sportsController);
            }
        }
    }
    
    /**
     * Sends onAttach to every listed child again, skipping null entries.
     */
    synchronized void attach() {
        if (mSubControllers != null) {
            for (SportsViewController controller : mSubControllers) {
                if (controller == null) {
                    continue;
                }
                controller.onAttach();
            }
        }
    }
    
    /**
     * Children are detached but stay in the list, so a later attach() reaches them again. The
     * animation callbacks are dropped.
     */
    synchronized void dettach() {
        if (mSubControllers != null) {
            for (SportsViewController controller : mSubControllers) {
                if (controller == null) {
                    continue;
                }
                controller.onDetach();
            }
        }
        if (mAnimationCallbacks != null) {
            mAnimationCallbacks.clear();
        }
    }
    
    /**
     * Passes the owner's visibility changes on to every listed child.
     */
    synchronized void onShow() {
        if (mSubControllers != null) {
            for (SportsViewController controller : mSubControllers) {
                if (controller == null) {
                    continue;
                }
                controller.onShow();
            }
        }
    }
    
    synchronized void onHide() {
        if (mSubControllers != null) {
            for (SportsViewController controller : mSubControllers) {
                if (controller == null) {
                    continue;
                }
                controller.onHide();
            }
        }
    }
    
    /**
     * Asks each listed child to apply the theme again, skipping null entries.
     */
    void applyTheme() {
        if (mSubControllers != null) {
            for (SportsViewController controller : mSubControllers) {
                if (controller == null) {
                    continue;
                }
                controller.applyTheme();
            }
        }
    }
    
    /**
     * find controller by tag
     * @param controllerTag
     * @return found controller or null
     */
    public synchronized SportsViewController findControllerByTag(String controllerTag) {
        if (controllerTag == null || mSubControllers == null) {
            return null;
        }
        
        // The scan runs from the end, so the latest child added with a tag wins. With children A
        // and then B both tagged "x", the list is [A, B] and the lookup returns B.
        for (int i = mSubControllers.size()-1;i >= 0;i--) {
            SportsViewController controller = mSubControllers.get(i);
            if (controller == null) {
                continue;
            }
            if (controllerTag.equals(controller.getControllerTag())) {
                return controller;
            }
        }

        return null;
    }
    
    /**
     * remove sub controller
     * @param controllerTag
     */
    public void removeSubController(String controllerTag) {
        removeSubControllerInternal(controllerTag, true);
    }
    
    /**
     * With animation true and a non-zero out animation, this only starts that animation and
     * returns; the child stays attached and listed here. Otherwise it is removed at once.
     */
    synchronized void removeSubControllerInternal(String controllerTag, boolean animation) {
        SportsViewController controller = findControllerByTag(controllerTag);
        if (controller == null) {
            Loger.d(TAG, "Cannot remove controller with tag : " + controllerTag
                    + ", controller not found!");
            return;
        }
        if (controller.getOutAnimation() != 0 && animation) {
            controller.startOutAnimationIfNeed();
            return;
        } else {
            // Reached only when no out animation plays, so a child that is no longer attached is
            // an error here.
            if (!controller.isAttached()) {
                throw new IllegalStateException(
                        "Cannot remove controller that is not attached : " + controllerTag);
            } 
            View view = controller.getView();
            // A child without a view is left attached and listed.
            if (view == null) {
                return;
            }
            ViewParent parent = view.getParent();
            // Only a view with a ViewGroup parent is taken down. The child is hidden if visible,
            // then detached, its view removed, and it is dropped from the list.
            if (parent instanceof ViewGroup) {
                if (controller.isUiVisible()) {
                    controller.onHide();
                }
                controller.onDetach();
                ((ViewGroup) parent).removeView(view);
                if (mSubControllers != null) {
                    mSubControllers.remove(controller);
                }
            }
        }
    }
    
    /**
     * A tag that is not found is only logged, but a listed child that is no longer attached
     * throws.
     */
    public void showSubController(String controllerTag) {
        SportsViewController controller = findControllerByTag(controllerTag);
        if (controller == null) {
            Loger.d(TAG, "cannot find controller : " + controllerTag);
            return;
        }
        if (!controller.isAttached()) {
            throw new IllegalStateException(
                    "Cannot show controller that is not attached : " + controllerTag);
        }
        View view = controller.getView();
        if (view != null) {
            // onShow is called only on a change, so showing twice does not call it twice.
            if (!controller.isUiVisible()) {
                controller.onShow();
            }
            view.setVisibility(View.VISIBLE);
        }
    }
    
    public void hideSubController(String controllerTag) {
        SportsViewController controller = findControllerByTag(controllerTag);
        if (controller == null) {
            Loger.d(TAG, "Cannot hide controller with tag : " + controllerTag
                    + ", controller not found!");
            return;
        }
        if (!controller.isAttached()) {
            throw new IllegalStateException(
                    "Cannot hide controller that is not attached : " + controllerTag);
        }
        View view = controller.getView();
        if (view != null) {
            if (controller.isUiVisible()) {
                controller.onHide();
            }
            // INVISIBLE hides the view but keeps its space in the layout.
            view.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * A null view or an unknown type does nothing, and no callback fires.
     */
    void executeOutAnimation(View view, int animationType) {
        if (view == null) {
            return;
        }
        switch (animationType) {
        case ANIMATION_OUT_DOWN:
            downOutAnimation(view);
            break;
        case ANIMATION_OUT_LEFT:
            leftOutAnimation(view);
            break;
        }
    }
    
    void executeInAnimation(View view, int animationType) {
        if (view == null) {
            return;
        }
        switch (animationType) {
        case ANIMATION_IN_UP:
            upInAnimation(view);
            break;
        case ANIMATION_IN_RIGHT:
            rightInAnimation(view);
            break;
        }
    }
    
    private void upInAnimation(final View view) {
        if (view != null) {
            // Slides the view's y from the screen height up to 0 over 300 ms, easing in and out.
            mInAnimator = ObjectAnimator.ofFloat(view, "y", SystemUtil.getScreenHeightIntPx(), 0);
            mInAnimator.addListener(this);
            mInAnimator.setDuration(ANIMATION_DURATION);
            mInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mInAnimator.start();
            View controllerView = mCurrentController.getView();
            if (controllerView!=null) {
                // Sets the owner's background to the transition drawable and runs it forward for
                // the same 300 ms as the slide.
                controllerView.setBackgroundResource(R.drawable.popup_window_transition_bg);
                TransitionDrawable transition = (TransitionDrawable) controllerView.getBackground();
                transition.startTransition(ANIMATION_DURATION);
            }
        }
    }
    
    private void downOutAnimation(final View view) {
        if (view != null) {
            // The end y is the parent's bottom edge in the parent's own container, or the screen
            // height if there is no parent. For a parent whose bottom is 1920, y runs from 0 to
            // 1920.
            float newY = view.getParent()!=null?((View) view.getParent()).getBottom():SystemUtil.getScreenHeightIntPx();
            mOutAnimator = ObjectAnimator.ofFloat(view, "y", 0, newY);
            mOutAnimator.addListener(this);
            mOutAnimator.setDuration(ANIMATION_DURATION);
            mOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mOutAnimator.start();
            View controllerView = mCurrentController.getView();
            if (controllerView!= null) {
                Drawable drawable = controllerView.getBackground();
                // The fade is reversed only if the background is a TransitionDrawable, as it is
                // after upInAnimation has set it.
                if (drawable instanceof TransitionDrawable) {
                    TransitionDrawable transition =(TransitionDrawable) drawable;
                    transition.reverseTransition(ANIMATION_DURATION);
                }
            }
        }
    }
    
    private void rightInAnimation(final View view) {
        if (view != null) {
            // Starts at x equal to the parent's width, or the screen width if there is no parent.
            // For a width of 1080, x runs from 1080 to 0.
            float oldX = view.getParent() !=null ?((View) view.getParent()).getWidth():SystemUtil.getScreenWidthIntPx();
            mInAnimator = ObjectAnimator.ofFloat(view, "x", oldX, 0);
            mInAnimator.addListener(this);
            mInAnimator.setDuration(ANIMATION_DURATION);
            mInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mInAnimator.start();
        }
    }
    
    private void leftOutAnimation(final View view) {
        if (view != null) {
            // x runs from 0 to the parent's width, or the screen width if there is no parent. For
            // a width of 1080, x ends at 1080, fully past the parent's right edge.
            float newX = view.getParent()!=null?((View) view.getParent()).getWidth():SystemUtil.getScreenWidthIntPx();
            mOutAnimator = ObjectAnimator.ofFloat(view, "x", 0, newX);
            mOutAnimator.addListener(this);
            mOutAnimator.setDuration(ANIMATION_DURATION);
            mOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mOutAnimator.start();
        }
    }
    
    /**
     * contains() relies on equals, so adding the same callback twice keeps one entry.
     */
    public synchronized void addAnimationCallback(AnimationCallback callback) {
        if (mAnimationCallbacks == null) {
            mAnimationCallbacks = new ArrayList<SportsViewControllerManager.AnimationCallback>();
        }
        if (!mAnimationCallbacks.contains(callback)) {
            mAnimationCallbacks.add(callback);
        }
    }
    
    /**
     * A callback that is not listed, or a list not yet created, is ignored.
     */
    public synchronized void removeAnimationCallback(AnimationCallback callback) {
        if (mAnimationCallbacks != null) {
            mAnimationCallbacks.remove(callback);
        }
    }
    
    /**
     * Reads the context from the owning controller.
     */
    public Context getContext() {
        return mCurrentController == null ? null : mCurrentController.getContext();
    }
    
    public SportsViewController getCurrentViewController() {
        return mCurrentController;
    }
    
    /**
     * Set by the manager that adds this manager's controller as a child; null until then.
     */
    public SportsViewController getParentViewController() {
        return mParentController;
    }

    /**
     * A cancel sends nothing on its own. Android still calls onAnimationEnd after a cancel, so
     * callbacks still get the end.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        notifyAnimatorEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        
    }

    @Override
    public void onAnimationStart(Animator animation) {
        notifyAnimatorStart(animation);
    }
    
    /**
     * Callbacks are told about the start at once, in the order they were added.
     */
    private void notifyAnimatorStart(final Animator animation) {
        Loger.d(TAG, "notifyAnimatorStart");
        if (mAnimationCallbacks != null) {
            for (AnimationCallback callback : mAnimationCallbacks) {
                callback.onAnimationStarted(
                        animation == mInAnimator? AnimationCallback.IN_ANIMATION:AnimationCallback.OUT_ANIMATION);
            }
        }
    }
    
    /**
     * The end is classed the same way as the start, by comparing the animation with the current
     * mInAnimator.
     */
    private void notifyAnimatorEnd(final Animator animation) {
        Loger.d(TAG, "notifyAnimatorEnd");
        if (mAnimationCallbacks != null) {
            // A copy: a controller removed at its out animation's end takes its callback off the list.
            for (AnimationCallback callback : new ArrayList<AnimationCallback>(mAnimationCallbacks)) {
                callback.onAnimationEnded(
                        animation == mInAnimator? AnimationCallback.IN_ANIMATION:AnimationCallback.OUT_ANIMATION);
            }
        }
    }
    
    
}

/*
 * A container that shrinks a video header as the ListView under it scrolls. init2 puts a
 * placeholder header, max minus min tall, above the list's pull-to-refresh header and installs a
 * scroll listener. The header height then follows the placeholder: maxHeaderHeight plus the
 * placeholder's top, clamped between the title bar height and the video header height. A touch
 * down outside the header asks the VideoAreaMonitor whether this gesture may resize the header,
 * and the monitor is told when the header reaches or leaves its minimum. showFullHeader2 animates
 * back to full height through a Scroller stepped by computeScroll, and every height change
 * schedules a delayed re-apply of the layout params.
 */
package com.tencent.news.sports.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.tencent.news.dynamicload.exportView.ptr.DLPullHeadView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;

public class ScrollVideoHeaderPagerContainer
  extends RelativeLayout
{
  private static final String TAG = ScrollVideoHeaderPagerContainer.class.getSimpleName();
  // Re-applies the header layout params when the measured height has not caught up with them yet
  private Runnable headerHeightUpdater = new Runnable()
  {
    @Override
    public void run()
    {
      // Calling setLayoutParams again with the same object requests another layout, so a header
      // whose real height lags behind its requested height is laid out once more.
      if ((ScrollVideoHeaderPagerContainer.this.headerView != null) && (ScrollVideoHeaderPagerContainer.this.headerView.getLayoutParams() != null) && (ScrollVideoHeaderPagerContainer.this.headerView.getHeight() != ScrollVideoHeaderPagerContainer.this.headerView.getLayoutParams().height)) {
        ScrollVideoHeaderPagerContainer.this.headerView.setLayoutParams(ScrollVideoHeaderPagerContainer.this.headerView.getLayoutParams());
      }
    }
  };
  /**
   * Animates only the header height, carried in the Y coordinate; X stays 0.
   */
  private Scroller headerScroller = null;
  private boolean headerLocked = false;
  private View headerPlaceHolderView = null;
  private ViewGroup headerView = null;
  private ListView listView = null;
  /**
   * Video header height when fully expanded; minHeaderHeight below is the title bar height, the
   * smallest the header gets while tracking scrolls.
   */
  private int maxHeaderHeight = 0;
  private int minHeaderHeight = 0;
  private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()
  {
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
      SportsLogger.debug(ScrollVideoHeaderPagerContainer.TAG, "onScroll, isVideoAreaScrollable: " + ScrollVideoHeaderPagerContainer.this.videoAreaScrollable);
      // The header is resized only while the last touch down allowed it and init2 managed to
      // create the placeholder.
      if ((ScrollVideoHeaderPagerContainer.this.videoAreaScrollable) && (ScrollVideoHeaderPagerContainer.this.headerPlaceHolderView != null) && (!ScrollVideoHeaderPagerContainer.this.headerLocked))
      {
        View firstChild = view.getChildAt(0);
        SportsLogger.debug(ScrollVideoHeaderPagerContainer.TAG, "-->onScroll(), firstVisibleItem=" + firstVisibleItem + ", top=" + ScrollVideoHeaderPagerContainer.this.headerPlaceHolderView.getTop() + ", bottom=" + ScrollVideoHeaderPagerContainer.this.headerPlaceHolderView.getBottom() + ", visibleItemCount=" + visibleItemCount + ", totalItemCount=" + totalItemCount + ", firstChild=" + firstChild + ", mHeaderPlaceHolderView=" + ScrollVideoHeaderPagerContainer.this.headerPlaceHolderView);
        ScrollVideoHeaderPagerContainer.this.locateVideoAreaAccordingHeader(firstVisibleItem);
      }
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
      SportsLogger.debug(ScrollVideoHeaderPagerContainer.TAG, "-->onScrollStateChanged(), scrollState=" + scrollState);
      // Scroll state 0 is SCROLL_STATE_IDLE. Once the list settles, the height is recomputed from
      // the final first visible position so the header matches where the list came to rest.
      if ((ScrollVideoHeaderPagerContainer.this.videoAreaScrollable) && (ScrollVideoHeaderPagerContainer.this.headerPlaceHolderView != null) && (!ScrollVideoHeaderPagerContainer.this.headerLocked) && (scrollState == 0)) {
        ScrollVideoHeaderPagerContainer.this.locateVideoAreaAccordingHeader(view.getFirstVisiblePosition());
      }
    }
  };
  private VideoAreaMonitor videoAreaMonitor = null;
  /**
   * Reset on every touch down in dispatchTouchEvent, and can be overridden with
   * setVideoAreaSrollable until the next down.
   */
  private boolean videoAreaScrollable = false;
  
  public ScrollVideoHeaderPagerContainer(Context context)
  {
    super(context);
    initSizes(context);
  }
  
  public ScrollVideoHeaderPagerContainer(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initSizes(context);
  }
  
  public ScrollVideoHeaderPagerContainer(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initSizes(context);
  }
  
  // Puts an empty placeholder header above the pull-to-refresh header of the list
  private View addPullHeaderPlaceHolder(ListView list)
  {
    if (list != null)
    {
      DLPullHeadView pullHeadView = SportsUtils.getPullHeadView(list);
      SportsLogger.debug(TAG, "-->pull to refresh formerHeaderView=" + pullHeadView);
      if (pullHeadView != null)
      {
        // Removing the pull head and adding it back after the placeholder puts the placeholder
        // first among the list headers. Both are added as not selectable. Null is returned when
        // there is no list or no pull head, and in that case the header never follows scrolling.
        list.removeHeaderView(pullHeadView);
        View placeHolder = new View(getContext());
        list.addHeaderView(placeHolder, null, false);
        list.addHeaderView(pullHeadView, null, false);
        return placeHolder;
      }
      SportsLogger.error(TAG, "--> Fail to get list header view.");
    }
    return null;
  }
  
  private void initSizes(Context context)
  {
    this.minHeaderHeight = Application.getDimensionPixelSize(R.dimen.titlebar_layout_height);
    // Both limits are read once at construction, so later changes to SportsUtils.videoHeaderHeight
    // are not picked up.
    this.maxHeaderHeight = SportsUtils.videoHeaderHeight;
    this.headerScroller = new Scroller(context, new DecelerateInterpolator());
  }
  
  private void locateVideoAreaAccordingHeader(int firstItemIndex)
  {
    if ((this.headerPlaceHolderView == null) || (this.headerLocked) || (!this.videoAreaScrollable)) {
      return;
    }
    int currentHeight = this.headerView.getHeight();
    SportsLogger.debug(TAG, "-->locateVideoAreaAccordingHeader()--<1>currentHeight: " + currentHeight + ", firstItemIndex: " + firstItemIndex + ", mHeaderMinHeight: " + this.minHeaderHeight + ", mHeaderMaxHeight: " + this.maxHeaderHeight + ", mHeaderPlaceHolderView.getTop(): " + this.headerPlaceHolderView.getTop() + ", mHeaderPlaceHolderView.getBottom(): " + this.headerPlaceHolderView.getBottom());
    if (firstItemIndex == 0)
    {
      // Here the placeholder is partly scrolled off the top, with its top between minus its height
      // and 0.
      if ((this.headerPlaceHolderView.getTop() <= 0) && (this.headerPlaceHolderView.getBottom() >= 0))
      {
        // Example: with max 600 and min 120 the placeholder is 480 tall. A top of -200 gives 400;
        // a top of -480 has its bottom at 0 and gives 120, the minimum.
        int targetHeight = this.maxHeaderHeight + this.headerPlaceHolderView.getTop();
        targetHeight = Math.max(this.minHeaderHeight, Math.min(targetHeight, this.maxHeaderHeight));
        SportsLogger.debug(TAG, "-->locateVideoAreaAccordingHeader()--<2>targetHeight: " + targetHeight);
        if (currentHeight != targetHeight)
        {
          if (this.videoAreaMonitor != null)
          {
            // The monitor shows the title background when the header reaches its minimum and hides
            // it when the header grows from the minimum.
            if (targetHeight == this.minHeaderHeight) {
              this.videoAreaMonitor.setTitleBackgroundVisible(true);
            } else if (currentHeight == this.minHeaderHeight) {
              this.videoAreaMonitor.setTitleBackgroundVisible(false);
            }
          }
          setHeaderHeight(targetHeight);
        }
      }
      else if ((this.headerPlaceHolderView != null) && (this.headerPlaceHolderView.getTop() > 0))
      {
        SportsLogger.debug(TAG, "show header max height: " + this.maxHeaderHeight);
        setHeaderHeight(this.maxHeaderHeight);
      }
    }
    else if (currentHeight > this.minHeaderHeight)
    {
      setHeaderHeight(this.minHeaderHeight);
      if (this.videoAreaMonitor != null) {
        this.videoAreaMonitor.setTitleBackgroundVisible(true);
      }
    }
  }
  
  private void scheduleHeightUpdate()
  {
    // Removing the callback first keeps only one pending updater, which runs 200 ms after the last
    // height change.
    removeCallbacks(this.headerHeightUpdater);
    postDelayed(this.headerHeightUpdater, 200L);
  }
  
  private void setHeaderHeight(int height)
  {
    if (this.headerView != null)
    {
      ViewGroup.LayoutParams layoutParams = this.headerView.getLayoutParams();
      SportsLogger.debug(TAG, "-->setHeaderHeight(), targetHeight=" + height);
      if (layoutParams != null)
      {
        layoutParams.height = height;
        this.headerView.setLayoutParams(layoutParams);
      }
    }
    scheduleHeightUpdate();
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    switch (event.getAction())
    {
    // Action 0 is ACTION_DOWN. A gesture that starts inside the header, or any gesture while no
    // monitor is set, never resizes the header.
    case 0: 
      SportsLogger.debug(TAG, "down touch event ....");
      if ((this.videoAreaMonitor != null) && (this.headerView != null) && (!SportsUtils.isPointInView(event.getRawX(), event.getRawY(), this.headerView))) {
        this.videoAreaScrollable = this.videoAreaMonitor.isVideoAreaScrollable();
      } else {
        this.videoAreaScrollable = false;
      }
      break;
    default: 
      break;
    }
    // The event is always passed on unchanged; this container only records the scroll decision and
    // does not consume touches.
    return super.dispatchTouchEvent(event);
  }
  
  public void init2(ViewGroup headerView, ListView listView)
  {
    SportsLogger.debug(TAG, "-->init(), bottomListView=" + listView);
    this.headerView = headerView;
    this.listView = listView;
    this.headerPlaceHolderView = addPullHeaderPlaceHolder(listView);
    if (this.headerPlaceHolderView != null)
    {
      // Making the placeholder max minus min tall means that scrolling it fully out of view
      // collapses the header exactly to its minimum, for example 600 - 120 = 480.
      int placeHolderHeight = this.maxHeaderHeight - this.minHeaderHeight;
      ViewGroup.LayoutParams layoutParams = this.headerPlaceHolderView.getLayoutParams();
      if (layoutParams == null) {
        // The new placeholder has no params yet; -1 is MATCH_PARENT, and AbsListView.LayoutParams
        // is the type a list child needs.
        layoutParams = new AbsListView.LayoutParams(-1, placeHolderHeight);
      } else {
        layoutParams.height = placeHolderHeight;
      }
      this.headerPlaceHolderView.setLayoutParams(layoutParams);
    }
    // Replaces any scroll listener already on the list. This line also assumes listView is not
    // null.
    this.listView.setOnScrollListener(this.scrollListener);
  }
  
  public void showFullHeader2()
  {
    if (this.headerView != null)
    {
      ViewGroup.LayoutParams layoutParams = this.headerView.getLayoutParams();
      int currentHeight;
      if (layoutParams != null) {
        currentHeight = layoutParams.height;
      } else {
        currentHeight = 0;
      }
      // Negative heights are MATCH_PARENT or WRAP_CONTENT flags, not sizes, so the view's actual
      // height is used instead. Missing params count as 0.
      if (currentHeight < 0) {
        currentHeight = this.headerView.getHeight();
      }
      int targetHeight = this.maxHeaderHeight;
      SportsLogger.debug(TAG, "-->showFullHeader(), currentHeight=" + currentHeight + ", targetHeight=" + targetHeight);
      if (currentHeight != targetHeight)
      {
        // The header grows from the current height to the maximum over 350 ms. postInvalidate
        // leads to computeScroll, which applies each step.
        this.headerScroller.startScroll(0, currentHeight, 0, targetHeight - currentHeight, 350);
        postInvalidate();
      }
    }
  }
  
  public void stopAutoExpandAnimation2()
  {
    SportsLogger.debug(TAG, "-->stopAutoExpandAnimation()");
    if (this.headerScroller != null) {
      // Aborting moves the scroller to its end and marks it finished, so computeScroll stops and
      // the header stays at the last height it applied.
      this.headerScroller.abortAnimation();
    }
  }
  
  @Override
  public void computeScroll()
  {
    // Runs on every draw. While the animation is active it applies the current Y as the header
    // height and posts another invalidate for the next frame.
    if (this.headerScroller.computeScrollOffset())
    {
      setHeaderHeight(this.headerScroller.getCurrY());
      postInvalidate();
    }
  }
  
  public void setVideoAreaSrollable(boolean scrollable)
  {
    SportsLogger.debug(TAG, "setVideoAreaScrollable, scrollable: " + scrollable);
    this.videoAreaScrollable = scrollable;
  }
  
  public void setVideoAreaScrollableMonitor(VideoAreaMonitor monitor)
  {
    this.videoAreaMonitor = monitor;
  }
  
  /**
   * isVideoAreaScrollable is asked on each touch down outside the header.
   * setTitleBackgroundVisible is called when the header collapses to, or grows from, its minimum
   * height.
   */
  public static abstract interface VideoAreaMonitor
  {
    public abstract boolean isVideoAreaScrollable();
    
    public abstract void setTitleBackgroundVisible(boolean visible);
  }
}

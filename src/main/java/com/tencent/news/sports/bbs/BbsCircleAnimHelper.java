/*
 * Scales and fades the pages of a vertically scrolling RecyclerView, where each page is taken to
 * be one view-height tall. setRecyclerView attaches a scroll listener. Each scroll event adds dy
 * to a running offset, recomputes the page index from it, and then scales the current page and its
 * neighbours. When scrolling comes to rest, those three views return to full size and opacity.
 * setCurrentPage reads the stored view, so it needs setRecyclerView to have been called first; it
 * moves the offset to the start of the given page.
 */
package com.tencent.news.sports.bbs;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.tencent.news.sports.common.utils.Loger;

public class BbsCircleAnimHelper {

    /**
     * Running sum of dy since the last setCurrentPage with a nonzero height, measured in pixels
     * from the top of page 0.
     */
    private int     currentOffset  = 0;
    private int     currentPagePos = 0;
    private RecyclerView recyclerView;

    public void setRecyclerView(@Nullable RecyclerView recyclerView) {
        // Passing null or the view already held does nothing, so no second listener is added to
        // the same view.
        if (this.recyclerView != recyclerView && recyclerView != null) {
            this.recyclerView = recyclerView;
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Loger.d("BbsCircleRecyclerViewAnimHelper", "onScrollStateChanged: " + newState);
                    // Clears the partial scale and fade once the list stops moving.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        resetScaleAnimation(recyclerView);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    currentOffset += dy;
                    Loger.d("BbsCircleRecyclerViewAnimHelper", "onScrolled dx: " + dx + ", dy: " + dy + ", mCurrentOffset: " + currentOffset + ", mCurrentPagePos: " + currentPagePos);

                    updateCurrentPage(recyclerView);
                    applyScaleAnimation(recyclerView);
                }
            });
        }

    }

    private void updateCurrentPage(RecyclerView recyclerView) {
        int width = recyclerView.getWidth();
        int height = recyclerView.getHeight();

        // The page index changes only after the offset moves a full height from the current page
        // start. With height 1000 on page 2, an offset of 2999 keeps page 2, 3000 gives page 3,
        // and 1000 gives page 1.
        if (height > 0 && Math.abs(currentOffset - (currentPagePos * height)) >= height) {
            currentPagePos = currentOffset / height;
        }
    }

    // Scales and fades the current page and its neighbours according to the scroll progress.
    private void applyScaleAnimation(RecyclerView recyclerView) {
        int width = recyclerView.getWidth();
        int height = recyclerView.getHeight();

        if (height > 0) {
            // Fraction of a page scrolled away from the current page start, kept at 0.0001 or
            // above. With height 1000, page 1 and offset 1250, this is 0.25.
            float percent = (float) Math.max(1.0d * Math.abs(currentOffset - (currentPagePos * height)) / height, 0.0001d);
            Loger.d("BbsCircleRecyclerViewAnimHelper", "onScrolledAnimation percent: " + percent);

            // findViewByPosition returns null for a position that is not laid out, so each view
            // below is null-checked.
            View topView = currentPagePos > 0 ? recyclerView.getLayoutManager().findViewByPosition(currentPagePos - 1) : null;
            View currentView = recyclerView.getLayoutManager().findViewByPosition(currentPagePos);
            View bottomView = currentPagePos < (recyclerView.getAdapter().getItemCount() - 1) ? recyclerView.getLayoutManager().findViewByPosition(currentPagePos + 1) : null;
            Loger.d("BbsCircleRecyclerViewAnimHelper", "onScrolledAnimation topView: " + topView + ", currentView: " + currentView + ",bottomView: " + bottomView);

            // As percent grows, the neighbours go from 0.65 toward 1 and the current page goes
            // from 1 toward 0.65. At 0.25 the neighbours reach 0.7375 and the current page 0.9125,
            // with scale and alpha matching.
            if (topView != null) {
                topView.setScaleX(0.65f + 0.35000002f * percent);
                topView.setScaleY(0.65f + 0.35000002f * percent);
                topView.setAlpha(0.65f + 0.35000002f * percent);

            }
            if (currentView != null) {
                currentView.setScaleX(1.0f - 0.35000002f * percent);
                currentView.setScaleY(1.0f - 0.35000002f * percent);
                currentView.setAlpha(1.0f - 0.35000002f * percent);
            }
            if (bottomView != null) {
                bottomView.setScaleX(0.65f + 0.35000002f * percent);
                bottomView.setScaleY(0.65f + 0.35000002f * percent);
                bottomView.setAlpha(0.65f + 0.35000002f * percent);
            }
        }
    }

    public void setCurrentPage(int pos) {
        int width = recyclerView.getWidth();
        int height = recyclerView.getHeight();

        // The page index is stored even when the height is 0, but the offset is then left as it
        // was.
        currentPagePos = pos;
        if (height > 0) {
            currentOffset = currentPagePos * height;
        }

    }

    /**
     * Only the current page and the two next to it are reset; other laid-out views keep whatever
     * scale they last had.
     */
    private void resetScaleAnimation(RecyclerView recyclerView) {
        View topView = currentPagePos > 0 ? recyclerView.getLayoutManager().findViewByPosition(currentPagePos - 1) : null;
        View currentView = recyclerView.getLayoutManager().findViewByPosition(currentPagePos);
        View bottomView = currentPagePos < (recyclerView.getAdapter().getItemCount() - 1) ? recyclerView.getLayoutManager().findViewByPosition(currentPagePos + 1) : null;

        if (topView != null) {
            topView.setScaleX(1);
            topView.setScaleY(1);
            topView.setAlpha(1);
        }
        if (currentView != null) {
            currentView.setScaleX(1);
            currentView.setScaleY(1);
            currentView.setAlpha(1);
        }
        if (bottomView != null) {
            bottomView.setScaleX(1);
            bottomView.setScaleY(1);
            bottomView.setAlpha(1);
        }
    }
}

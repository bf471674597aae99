/*
 * Scales and fades the items of a vertically paged RecyclerView as the user scrolls between pages.
 * It keeps its own running scroll offset from onScrolled deltas, treats each page as exactly one
 * RecyclerView height, and derives the current page index from that offset. While scrolling, the
 * current item shrinks toward MIN_SCALE and its neighbours grow toward full size in proportion to
 * how far the offset has moved from the current page's top; when scrolling stops, all three are
 * reset to full size. onItemSelected must be called after any programmatic jump so the offset and
 * page match the new position.
 */
package com.tencent.news.sports.bbs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.sports.common.utils.Loger;

/**
 * Recyclerview item切换动画
 */
public class BbsCircleRecyclerViewAnimHelper {
    private static final float MIN_SCALE = 0.65f;
    private static final float MIN_ALPHA = 0.65f;
    private static final String TAG = "BbsCircleRecyclerViewAnimHelper";
    private RecyclerView mRecyclerView;
    /**
     * Sum of all vertical scroll deltas seen, in pixels; page n starts at n times the view height.
     */
    private int mCurrentOffset = 0;
    /**
     * Index of the page the animation is centred on; it changes only once the offset is a full
     * height away.
     */
    private int mCurrentPagePos = 0;

    private void computeCurrentItemPos(RecyclerView recyclerView) {
        int wid = recyclerView.getWidth();
        int fullHeight = recyclerView.getHeight();
        if (fullHeight <= 0) return;
        // The page changes only after moving a whole height: with height 1000 on page 0, offset
        // 999 keeps page 0 while offset 1000 gives 1000 / 1000 = page 1; scrolling back to offset
        // 0 from page 1 returns to page 0.
        boolean isInitialized = Math.abs(mCurrentOffset - mCurrentPagePos * fullHeight) >= fullHeight;
        if (isInitialized) mCurrentPagePos = (mCurrentOffset) / fullHeight;
    }

    /**
     * Restores full scale and alpha on the current page and its two neighbours so no item stays
     * shrunk after the snap settles.
     */
    private void onScrollIdle(RecyclerView recyclerView) {
        View topView = mCurrentPagePos > 0 ? recyclerView.getLayoutManager().findViewByPosition(mCurrentPagePos - 1) : null;
        View currentView = recyclerView.getLayoutManager().findViewByPosition(mCurrentPagePos);
        View bottomView = mCurrentPagePos < recyclerView.getAdapter().getItemCount() - 1 ? recyclerView.getLayoutManager().findViewByPosition(mCurrentPagePos + 1) : null;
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

    private void onScrolledAnimation(RecyclerView recyclerView) {
        int wid = recyclerView.getWidth();
        int fullHeight = recyclerView.getHeight();
        if (fullHeight <= 0) return;
        // Fraction of a page moved away from the current page's top, kept above zero; for example
        // height 1000, page 1 and offset 1400 give 0.4.
        float percent = (float) (Math.abs(mCurrentOffset - mCurrentPagePos * fullHeight) * 1.0d / fullHeight);
        percent = Math.max(percent, 0.0001f);
        Loger.d(TAG, "onScrolledAnimation percent: " + percent);
        View topView = mCurrentPagePos > 0 ? recyclerView.getLayoutManager().findViewByPosition(mCurrentPagePos - 1) : null;
        View currentView = recyclerView.getLayoutManager().findViewByPosition(mCurrentPagePos);
        View bottomView = mCurrentPagePos < recyclerView.getAdapter().getItemCount() - 1 ? recyclerView.getLayoutManager().findViewByPosition(mCurrentPagePos + 1) : null;
        Loger.d(TAG, "onScrolledAnimation topView: " + topView + ", currentView: " + currentView + ",bottomView: " + bottomView);
        if (topView != null) {
            // Neighbours grow from MIN_SCALE toward 1; at percent 0.4 this gives 0.65 + 0.4 * 0.35
            // = 0.79, and alpha uses the same value.
            float scale = MIN_SCALE + percent * (1 - MIN_SCALE);
            topView.setScaleX(scale);
            topView.setScaleY(scale);
            topView.setAlpha(scale);
        }
        if (currentView != null) {
            // The current item shrinks from 1 toward MIN_SCALE; at percent 0.4 this gives 1 - 0.4
            // * 0.35 = 0.86.
            float scale = 1 - percent * (1 - MIN_SCALE);
            currentView.setScaleX(scale);
            currentView.setScaleY(scale);
            currentView.setAlpha(scale);
        }
        if (bottomView != null) {
            float scale = MIN_SCALE + percent * (1 - MIN_SCALE);
            bottomView.setScaleX(scale);
            bottomView.setScaleY(scale);
            bottomView.setAlpha(scale);
        }
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Attaching again to the same view, or to null, is ignored, so the scroll listener is
        // added only once per view.
        if (mRecyclerView == recyclerView) return;
        if (recyclerView == null) return;
        mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Loger.d(TAG, "onScrollStateChanged: " + newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollIdle(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mCurrentOffset += dy;
                Loger.d(TAG, "onScrolled dx: " + dx + ", dy: " + dy + ", mCurrentOffset: " + mCurrentOffset + ", mCurrentPagePos: " + mCurrentPagePos);
                computeCurrentItemPos(recyclerView);
                onScrolledAnimation(recyclerView);
            }
        });
    }

    /**
     * Resets the page and sets the offset to that page's top so later deltas are measured from it;
     * when the view has no height yet, only the page index is updated.
     */
    public void onItemSelected(int pos) {
        int wid = mRecyclerView.getWidth();
        int fullHeight = mRecyclerView.getHeight();
        mCurrentPagePos = pos;
        if (fullHeight <= 0) return;
        mCurrentOffset = pos * fullHeight;
    }
}

/*
 * Extends a pull-to-refresh RecyclerView, builds its pull-down header and load-more footer, and
 * reports their height changes to mOnScrollListener as zero-distance scrolls. Touch dispatch and
 * interception are handed to an optional ITouchEventHandler. The search-header hooks do nothing.
 * Every scroll listener that is added is also recorded in a list of its own, so that when
 * triggerScrollWhenLayout(true) is set, each layout pass can replay onScrolled(this, 0, 0) to all
 * of them. setFooterType only stores a value, which takes effect when initFooter next builds the
 * footer.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IFooter;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IHeader;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IPullFooter;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.widget.recyclerview.ITouchEventHandler;

import java.util.ArrayList;
import java.util.List;

public class DLPullRefreshRecyclerView extends AbsPullRefreshRecyclerView
{
    private static final String TAG = "dl_pull_refresh_layout";

    /**
     * Off by default, so layouts do not replay scroll callbacks until
     * triggerScrollWhenLayout(true) is called.
     */
    private boolean triggerScrollLayout = false;

    @Override
    public void expandSearchHead() {
        //nothing to do
    }

    @Override
    public void shrinkSearchHead(boolean anim) {
        //nothing to do
    }

    @Override
    public boolean searchBoxNotExpanded() {
        return false;
    }

    @Override
    public boolean searchBoxNotShrinked() {
        return false;
    }

    @Override
    public void setSearchHeaderHeight(int height) {
        //nothing to do
    }

    @Override
    public boolean isPullLoadAndRetryBar(View view) {
        return false;
    }

    @Override
    public boolean isPullHeadView(View view) {
        return false;
    }

    protected ITouchEventHandler mTouchEventHandler;
    private List<RecyclerView.OnScrollListener> mScrollListeners;

    public DLPullRefreshRecyclerView(Context context)
    {
        super(context);
    }

    public DLPullRefreshRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DLPullRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyPullRefreshViewTheme() {
        super.applyPullRefreshViewTheme();
        // Without a background the list is made transparent; with one, its colour follows the
        // night or day theme.
        if (mHasBackground)
        {
            if (PThemeService.getInstance().isNightTheme())
            {
                setBackgroundResource(R.color.night_timeline_home_bg_color);
            }else
            {
                setBackgroundResource(R.color.timeline_home_bg_color);
            }
        }else
        {
            setBackgroundResource(R.drawable.transparent);
        }
    }

    public void setListViewTouchEventHandler(ITouchEventHandler handler)
    {
        mTouchEventHandler = handler;
    }

    @Override
    public boolean doOnDispatchTouchEvent(MotionEvent ev, boolean parentTouchEvent)
    {
        // Returns false when no handler is set; otherwise the handler's result decides.
        return mTouchEventHandler != null && mTouchEventHandler.onTouchEvent(ev, parentTouchEvent);

    }

    @Override
    public boolean doOnInterceptTouchEvent(MotionEvent ev, boolean parentTouchEvent)
    {
        return mTouchEventHandler != null && mTouchEventHandler.onInterceptTouchEvent(ev, parentTouchEvent);
    }

    public void clearFootViewBg() {
        this.setBackgroundColor(mContext.getResources().getColor(R.color.trace_space_bg));
    }

    @Override
    public IPullFooter getIPullFooter() {
        return (IPullFooter) (mFooterImpl);
    }

    @Override
    public void setFooterType(int footerType)
    {
        // Only stores the type; an existing footer keeps the type it was built with, because the
        // value is read in initFooter.
        mFooterType = footerType;
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout)
    {
        super.setLayoutManager(layout);
        // Applies the inherited prefetch setting to every layout manager set on this view.
        boolean enablePrefetch = isEnablePrefetch();
        layout.setItemPrefetchEnabled(enablePrefetch);
        Log.d(TAG, "isEnablePrefetch-DL " + enablePrefetch);
    }

    @Override
    public void init(Context context)
    {
        super.init(context);
        // Stores the context that the header, footer and generateLayoutParams later read from
        // mContext.
        mContext = context;
    }

    @Override
    public int getPrimaryFooterHeight()
    {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_foot_view_height);
    }

    @Override
    public void initHeader()
    {
        mHeaderView = new PullHeadView(mContext);
        ((PullHeadView)mHeaderView).setStateListener(new PullHeadView.OnStateListerer() {
            @Override
            public void onReset() {
                // Calls the superclass onReset directly when the header reports a reset.
                DLPullRefreshRecyclerView.super.onReset();
            }
        });
        mHeaderImpl = (IHeader) (mHeaderView);
        ((PullHeadView) mHeaderView).setOnHeightChangeListener(new PullHeadView.OnHeightChangeListener() {
            @Override
            public void onHeightChange(int currentHeight) {
                // A header height change does not scroll the list, so a zero-delta onScrolled is
                // sent to let the listener re-read positions.
                if (mOnScrollListener != null)
                {
                    mOnScrollListener.onScrolled(DLPullRefreshRecyclerView.this, 0,0);
                }
            }

            @Override
            public void onHeightHold(int currentHeight) {
            }
        });
    }

    @Override
    public void doCallbackOnPullUp()
    {

    }

    @Override
    public void doCallbackOnPullMove()
    {

    }

    @Override
    public void doExpandImmediate()
    {

    }

    @Override
    public void initFooter()
    {
        // With mEnableFootUp false a plain LoadAndRetryBar is built; with it true a
        // PullLoadAndRetryBar is built and stored as an IPullFooter.
        if (!mEnableFootUp)
        {
            mFooterView = new LoadAndRetryBar(mContext, mFooterType);
            mFooterImpl = (IFooter) mFooterView;
        } else
        {
            mFooterView = new PullLoadAndRetryBar(mContext, mFooterType);
            mFooterImpl = (IPullFooter) mFooterView;
        }
        // Only the pull footer reports height changes, which are forwarded the same way as the
        // header's.
        if (mFooterView instanceof PullLoadAndRetryBar)
        {
            ((PullLoadAndRetryBar) mFooterView).setOnHeightChangeListener(new PullLoadAndRetryBar.OnHeightChangeListener() {
                @Override
                public void onHeightChange(int currentHeight)
                {
                    if (mOnScrollListener != null)
                    {
                        mOnScrollListener.onScrolled(DLPullRefreshRecyclerView.this, 0, 0);
                    }
                }
            });
        }
    }

    @Override
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        super.addOnScrollListener(listener);

        // The list is created on the first add. Duplicates are kept, so a listener added twice
        // gets two replayed calls, and each remove takes out one occurrence.
        if (mScrollListeners == null) {
            mScrollListeners = new ArrayList<RecyclerView.OnScrollListener>();
        }
        mScrollListeners.add(listener);
    }

    private void triggerOnScroll() {
        // The list is null before any listener has been added, and then there is nothing to
        // replay.
        List<RecyclerView.OnScrollListener> listeners = getOnScrollListeners();
        if (listeners == null) {
            return;
        }
        // A copy of the stored list is iterated, so a listener may add or remove scroll
        // listeners from this callback.
        for (RecyclerView.OnScrollListener listener : new ArrayList<RecyclerView.OnScrollListener>(listeners)) {
            listener.onScrolled(this, 0, 0);
        }
    }

    @Override
    public void removeOnScrollListener(RecyclerView.OnScrollListener listener) {
        super.removeOnScrollListener(listener);
        // Mirrors the RecyclerView removal in the local list, which may not exist yet if nothing
        // was ever added.
        if (mScrollListeners == null) {
            return;
        }
        mScrollListeners.remove(listener);
    }

    @Override
    public void clearOnScrollListeners() {
        super.clearOnScrollListeners();
        if (mScrollListeners == null) {
            return;
        }
        mScrollListeners.clear();
    }

    /**
     * Returns the live list, not a copy, and null before the first add.
     */
    public List<RecyclerView.OnScrollListener> getOnScrollListeners() {
        return mScrollListeners;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs after every layout pass while enabled, after the superclass has positioned the
        // children.
        if (triggerScrollLayout) {
            triggerOnScroll();
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Layout params come from the layout manager, built with the parent's context when this
        // view is attached and with mContext otherwise.
        if (getLayoutManager() == null) {
            throw new IllegalStateException("RecyclerView has no LayoutManager");
        } else {
            if (getParent() != null) {
                return getLayoutManager().generateLayoutParams(((View) getParent()).getContext(), attrs);
            } else {
                return getLayoutManager().generateLayoutParams(mContext, attrs);
            }
        }
    }

    @Override
    public int getDefaultFooterType() {
        return -1;
    }

    /**
     * Turns the post-layout replay of onScrolled(this, 0, 0) on or off.
     */
    public void triggerScrollWhenLayout(boolean enable) {
        triggerScrollLayout = enable;
    }

    /**
     * Supplies the last refresh time that the pull header displays.
     */
    public interface ILastRefreshTimeListener {
        long getLastRefreshTime();
    }

    public void setRefreshTimeListener(ILastRefreshTimeListener listener) {
        // Has no effect unless initHeader has already created a PullHeadView.
        if (mHeaderView instanceof PullHeadView) {
            ((PullHeadView) mHeaderView).setRefreshTimeListener(listener);
        }
    }
}

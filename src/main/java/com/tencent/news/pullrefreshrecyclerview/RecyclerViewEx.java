/*
 * A RecyclerView subclass that keeps its own lists of header views, footer views, click listeners
 * and data-change observers, and copies them onto any RecyclerViewAdapterEx passed to setAdapter,
 * so they carry over when the adapter is swapped. A nested AdapterDataObserver is registered on
 * that adapter when it is set or when the view is attached to a window, and unregistered on
 * detach. It passes every adapter change on to the DataChangeObserver callbacks. init installs a
 * LinearLayoutManagerEx, a DefaultItemAnimatorEx and a RecycledViewPoolEx, and reads
 * RecyclerView's private mState field by reflection so it can smooth scroll to an offset. The
 * remaining methods give ListView-style position queries and scrolling for linear, grid and
 * staggered layouts.
 */
package com.tencent.news.pullrefreshrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tencent.news.pullrefreshrecyclerview.animator.DefaultItemAnimatorEx;
import com.tencent.news.pullrefreshrecyclerview.layout.LinearLayoutManagerEx;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义RecyclerView
 *
 */
public class RecyclerViewEx extends RecyclerView {
    public static final String TAG = "RecyclerViewEx";

    public String tagName = "";

    /**
     * Reflective handle on RecyclerView's private mState field. It stays null if the lookup fails,
     * and then mState is never filled in and smoothScrollToPositionFromTop does nothing.
     */
    private static Field mStateFields;
    /**
     * Because this is 1, isEnablePrefetch returns true unless a subclass overrides it.
     */
    public static final int DEFAULT_ENABLE_PREFETCH = 1;
    static {
        try {
            // Runs once when the class loads. Any Throwable, including a missing field, is
            // swallowed, so construction never fails here.
            mStateFields = Class.forName("androidx.recyclerview.widget.RecyclerView").getDeclaredField("mState");
            mStateFields.setAccessible(true);
        } catch (Throwable ignored){
            //NOTHING TO DO
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface DataChangeObserver {
        void onChanged();
    }

    // Forwards every adapter data change to the registered DataChangeObservers
    class CustomAdapterDataOberver extends RecyclerView.AdapterDataObserver {
        /**
         * Filled by setAdapter and by the public add methods, with no duplicate check, so an
         * observer added twice is called twice per change. unregisterObserver empties it on
         * detach.
         */
        private List<DataChangeObserver> mObservers = new ArrayList<>();

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Only the two range-changed callbacks set this flag.
            isInChangeProcess = true;
            super.onItemRangeChanged(positionStart, itemCount);
            callOnChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            isInChangeProcess = true;
            super.onItemRangeChanged(positionStart, itemCount, payload);
            callOnChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            callOnChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            callOnChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            callOnChanged();
        }

        @Override
        public void onChanged() {
            super.onChanged();
            callOnChanged();
        }

        /**
         * Null entries are skipped. Every observer gets the same no-argument onChanged whatever
         * adapter event fired, so it cannot tell the kind or range of the change.
         */
        private void callOnChanged() {
            if (mObservers != null) {
                for (DataChangeObserver observer : mObservers) {
                    if (observer != null) {
                        observer.onChanged();
                    }
                }
            }
        }

        public void addDataChangeObserver(DataChangeObserver observer) {
            mObservers.add(observer);
        }

        public void addDataChangeObservers(List<DataChangeObserver> observers) {
            mObservers.addAll(observers);
        }

        public void removeDataChangeObserver(DataChangeObserver observer) {
            mObservers.remove(observer);
        }

        public void clearObservers() {
            mObservers.clear();
        }
    }

    private String mChannel;
    private RecyclerViewAdapterEx mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private List<View> mHeaderViews = new ArrayList<>();
    private List<View> mFooterViews = new ArrayList<>();
    protected Context mContext;
    private DefaultItemAnimatorEx mAnimator;
    private RecyclerView.State mState;

    /**
     * Set to true on range changes; nothing in this class reads it or sets it back to false.
     */
    private boolean isInChangeProcess = false;
    private CustomAdapterDataOberver mCustomAdapterDataOberver;
    /**
     * True while mCustomAdapterDataOberver is registered on mAdapter. It keeps registerObserver
     * and unregisterObserver from acting twice.
     */
    private boolean hasReg = false;

    public RecyclerViewEx(Context context) {
        super(context);
        mCustomAdapterDataOberver = new CustomAdapterDataOberver();
        init(context);
    }

    public RecyclerViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCustomAdapterDataOberver = new CustomAdapterDataOberver();
        init(context);
    }

    public RecyclerViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCustomAdapterDataOberver = new CustomAdapterDataOberver();
        init(context);
    }

    protected boolean isEnablePrefetch() {
        return DEFAULT_ENABLE_PREFETCH == 1 ? true : false;
    }

    protected void init(Context context) {
        mContext = context;
        // This goes through the overridden setLayoutManager, so the prefetch flag from
        // isEnablePrefetch is applied here too.
        setLayoutManager(new LinearLayoutManagerEx(context));
        setCustomItemAnimator(new DefaultItemAnimatorEx.Builder().bindRecyclerView(this).buildDefault(context));
        bindRecycledViewPool();
        // The State reference is cached once. If the reflective lookup failed, mState stays null.
        if (null!=mStateFields) {
            try {
                mState = (RecyclerView.State) mStateFields.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    protected void bindRecycledViewPool() {
        setRecycledViewPool(new RecycledViewPoolEx());
    }


    public void endRangeAnimation() {
        if(mAnimator!=null)
        {
            mAnimator.endRangeAnimation();
        }
    }

    public String getChannel() {
        return mChannel;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final void setAdapter(RecyclerView.Adapter adapter) {
        // super.setAdapter runs for every adapter, but the extra wiring below only applies to
        // RecyclerViewAdapterEx. A plain adapter leaves mAdapter and its observer registration
        // pointing at the previous Ex adapter.
        super.setAdapter(adapter);
        if (adapter instanceof RecyclerViewAdapterEx) {
            // Detaches the shared observer from the old adapter. Its DataChangeObserver list is
            // not cleared here, unlike in unregisterObserver, so those callbacks carry over to the
            // new adapter.
            if (hasReg && mAdapter != null && mAdapter != adapter) {
                try {
                    mAdapter.unregisterAdapterDataObserver(mCustomAdapterDataOberver);
                    hasReg = false;
                } catch (Exception e) {
                }
            }
            mAdapter = (RecyclerViewAdapterEx) adapter;
            mAdapter.setRecyclerView(this);
            // The adapter's header and footer lists are rebuilt from this view's lists in
            // insertion order, so the view's lists are the source of truth across adapters.
            mAdapter.clearHeaderFooterViews();
            for (View view : mHeaderViews) {
                mAdapter.addHeaderView(view);
            }

            for (View view : mFooterViews) {
                mAdapter.addFooterView(view);
            }
            if (mOnItemClickListener != null) {
                mAdapter.setOnItemClickListener(mOnItemClickListener);
            }
            if (mOnItemLongClickListener != null) {
                mAdapter.setOnItemLongClickListener(mOnItemLongClickListener);
            }

            // The adapter's pending observers are appended each time. Setting the same adapter
            // again adds them a second time, so they then fire twice per change.
            List<DataChangeObserver> obs = mAdapter.getmTodoRegisterList();
            mCustomAdapterDataOberver.addDataChangeObservers(obs);

            // Does nothing when already registered, for example when the same adapter is set
            // again.
            registerObserver("setAdapter");
            mAdapter.setMaxRecycledViews();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after an earlier detach. The observer list emptied on detach is not
        // refilled here.
        registerObserver("onAttachedToWindow");
        if (getAdapter() instanceof RecyclerViewAdapterEx) {
            ((RecyclerViewAdapterEx) getAdapter()).onRecyclerViewAttachToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering also clears every DataChangeObserver, including ones added through
        // addDataChangeObserver.
        unregisterObserver("onDetachedFromWindow");
        if (getAdapter() instanceof RecyclerViewAdapterEx) {
            ((RecyclerViewAdapterEx) getAdapter()).onRecyclerViewDetachFromWindow();
        }
    }

    /**
     * from only feeds the log text, and logObserver has an empty body. Exceptions are swallowed;
     * if registration throws, hasReg stays false and the next attach or setAdapter tries again.
     */
    private void registerObserver(String from) {
        if (!hasReg && mAdapter != null) {
            try {
                mAdapter.registerAdapterDataObserver(mCustomAdapterDataOberver);
                hasReg = true;
                logObserver("registerAdapterDataObserver " + from + mCustomAdapterDataOberver.hashCode());
            } catch (Exception e) {
            }
        }
    }

    private void unregisterObserver(String from) {
        if (hasReg && mAdapter != null) {
            try {
                mAdapter.unregisterAdapterDataObserver(mCustomAdapterDataOberver);
                hasReg = false;
                mCustomAdapterDataOberver.clearObservers();
                logObserver("unregisterAdapterDataObserver " + from + mCustomAdapterDataOberver.hashCode());
            } catch (Exception e) {
            }
        }
    }

    @SuppressWarnings("rawtypes")
    public final void setAdapter(RecyclerView.Adapter adapter, String channel) {
        // The channel is stored only after setAdapter returns, so code run inside setAdapter that
        // calls getChannel sees the previous value.
        setAdapter(adapter);
        mChannel = channel;

    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        // Kept so that setAdapter can apply it to the next RecyclerViewAdapterEx; otherwise it is
        // pushed to the current adapter at once.
        mOnItemClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(listener);
        }
    }

    public final void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnItemLongClickListener(listener);
        }
    }

    public final void addDataChangeObserver(DataChangeObserver observer) {
        mCustomAdapterDataOberver.addDataChangeObserver(observer);
    }

    public final void removeDataChangeObserver(DataChangeObserver observer) {
        mCustomAdapterDataOberver.removeDataChangeObserver(observer);
    }

    /**
     * Null views and views already in the list are ignored. View does not override equals, so the
     * check is by identity. Views added before any adapter exists are applied when setAdapter
     * runs.
     */
    public final void addHeaderView(View view) {
        if (view != null) {
            if (!mHeaderViews.contains(view)) {
                mHeaderViews.add(view);
                if (mAdapter != null) {
                    mAdapter.addHeaderView(view);
                }
            }
        }
    }

    /**
     * Returns false when no adapter is set, even though the view was removed from the local list.
     * It also returns false when the header list is empty.
     */
    public final boolean removeHeaderView(View view) {
        if (view != null) {
            if (mHeaderViews.size() > 0) {
                mHeaderViews.remove(view);
                if (mAdapter != null) {
                    return mAdapter.removeHeaderView(view);
                }
            }
        }
        return false;
    }

    public final void addFooterView(View view) {
        if (view != null) {
            if (!mFooterViews.contains(view)) {
                mFooterViews.add(view);
                if (mAdapter != null) {
                    mAdapter.addFooterView(view);
                }
            }
        }
    }

    /**
     * Same flow as removeHeaderView, but the adapter's result is discarded.
     */
    public final void removeFooterView(View view) {
        if (view != null) {
            if (mFooterViews.size() > 0) {
                mFooterViews.remove(view);
                if (mAdapter != null) {
                    mAdapter.removeFooterView(view);
                }
            }
        }
    }

    public final void removeAllHeaderView() {
        if (mHeaderViews != null) {
            mHeaderViews.clear();
        }
        if (mAdapter != null) {
            mAdapter.removeAllHeaderView();
        }
    }

    public final void removeAllFooterView() {
        if (mFooterViews != null) {
            mFooterViews.clear();
        }
        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
        }
    }

    /**
     * Returns the backing list itself, so changes made through it are not pushed to the adapter.
     */
    public List<View> getFooterViews() {
        return mFooterViews;
    }

    public final int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public List<View> getHeaderViews() {
        return mHeaderViews;
    }

    public final int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public final Object getItem(int position) {
        return mAdapter == null ? null : mAdapter.getItem(position);
    }

    public final int getCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so it takes the first branch. The result is 0
     * when neither type matches or an exception is thrown, and -1 (RecyclerView.NO_POSITION) when
     * a linear layout has no visible item.
     */
    public final int getFirstVisiblePosition() {
        int position = 0;
        try {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                position =  ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
            }
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Takes span 0's value, which is not always the smallest position across spans.
                int[] positions = ((StaggeredGridLayoutManager)layoutManager).findFirstVisibleItemPositions(null);
                if(positions.length>0){
                    position = positions[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * True only if item 0 is first visible and the first child's top edge is at 0. For example, if
     * item 0 is scrolled up by 10px, its top is -10 and this returns false. An empty linear list
     * gives -1 from getFirstVisiblePosition and so returns false.
     */
    public boolean isAtListTop() {
        if (getFirstVisiblePosition() != 0) {
            return false;
        }
        View view = getChildAt(0);
        if (view == null || view.getTop() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Same rules as getFirstVisiblePosition. For a staggered layout, span 0's last visible item
     * may not be the largest position shown.
     */
    public final int getLastVisiblePosition() {
        int position = 0;
        try {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                position =  ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
            }
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] positions = ((StaggeredGridLayoutManager)layoutManager).findLastVisibleItemPositions(null);
                if (positions.length > 0) {
                    position = positions[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Same fallback to 0 and span-0 choice as the other position queries, but only counts items
     * shown in full.
     */
    public final int getLastCompleteVisiblePosition() {
        int position = 0;
        try {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                position =  ((LinearLayoutManager)layoutManager).findLastCompletelyVisibleItemPosition();
            }
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] positions = ((StaggeredGridLayoutManager)layoutManager).findLastCompletelyVisibleItemPositions(null);
                if (positions.length > 0) {
                    position = positions[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * A GridLayoutManager matches both the first and the third check, so
     * scrollToPositionWithOffset runs twice with the same arguments. y is the offset from the
     * list's top edge.
     */
    public final void setSelectionFromTop(int position, int y) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(position, y);
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager)layoutManager).scrollToPositionWithOffset(position, y);
        }
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager)layoutManager).scrollToPositionWithOffset(position, y);
        }
    }

    public final boolean isHeaderExist(View view)
    {
        if (mHeaderViews != null) {
            for (View tmp : mHeaderViews)
            {
                if (tmp == view)
                {
                    return true;
                }
            }
        }

        return false;
    }

    public final boolean isHeaderExistType(Class<?> classEx)
    {
        if (mHeaderViews != null) {
            for (View v : mHeaderViews)
            {
                if (v != null && v.getClass() == classEx)
                {
                    return true;
                }

            }
        }
        return false;
    }

    public final void setSelection(int position) {
        // The overridden setLayoutManager dereferences its argument, and init always installs a
        // manager, so getLayoutManager is non-null here unless it is reset some other way.
        getLayoutManager().scrollToPosition(position);
    }

    public void setCustomItemAnimator(DefaultItemAnimatorEx animator) {
        // A null animator is replaced with the default one. Change animations are switched off for
        // whatever animator ends up installed.
        if(animator==null)
        {
            animator = new DefaultItemAnimatorEx.Builder().bindRecyclerView(this).buildDefault(getContext());
        }
        mAnimator = animator;
        mAnimator.setSupportsChangeAnimations(false);
        setItemAnimator(mAnimator);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        // Applied to every layout manager set on this view, including the one from init and any
        // set through the super constructor.
        layout.setItemPrefetchEnabled(isEnablePrefetch());
    }

    public void smoothScrollToPositionFromTop(int pos, int newTop, int newMillis) {
        // Needs both a LinearLayoutManagerEx and the reflectively read State. Without either, the
        // call returns silently with no scroll.
        if (!(getLayoutManager() instanceof LinearLayoutManagerEx) || mState == null) {
            return;
        }
        ((LinearLayoutManagerEx) getLayoutManager()).smoothScrollToPositionFromTop(this, mState,pos, newTop, newMillis);
    }

    public boolean isResetRangeAnim()
    {
        if(mAnimator!=null)
        {
            return mAnimator.isResetRangeAnim();
        }
        return false;
    }

    public boolean isRangeAnimation() {
        if(mAnimator!=null)
        {
            return mAnimator.isRangeAnimation();
        }
        return false;
    }

    public void setRangeAnimation(boolean isStart) {
        if(mAnimator!=null)
        {
            mAnimator.setRangeAnimation(isStart);
        }
    }

    public static void logObserver(String content) {

    }

    /**
     * Delegates to super after the down-event check below.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down event during a fling stops it. stopScroll moves the scroll state to idle
                // before super handles the event, so super no longer sees a settling list on this
                // down.
                if(getScrollState()==RecyclerView.SCROLL_STATE_SETTLING) {
                    this.stopScroll();
                }
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

}

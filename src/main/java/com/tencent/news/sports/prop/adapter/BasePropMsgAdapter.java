/*
 * Shows a rolling stack of messages in an empty vertical LinearLayout, making one layout change at
 * a time. addMessage queues data newest-first. scheduleProcessing then removes one view if a
 * removal is pending, or else adds one queued message while fewer than maxCount are shown. Each
 * shown message gets a RemoveRunnable posted on the UI thread that queues its removal when it
 * fires, and displayMessage postpones that. Nothing is processed while an appear or disappear
 * transition runs, and the end of each transition triggers the next step.
 */
package com.tencent.news.sports.prop.adapter;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.prop.view.ListenableLayoutTransition;
import com.tencent.news.sports.prop.view.PropViewCallback;
import com.tencent.news.sports.prop.view.KeyedObjectPool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class BasePropMsgAdapter<T> {
    /**
     * True between the start and end of an appearing or disappearing transition; processRemoval
     * and processAdding do nothing while it is set.
     */
    private boolean isTransitioning = false;
    private boolean isPausing = false;
    private LinearLayout container;
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Messages waiting to be shown; addMessage inserts at index 0 and processAdding takes index 0,
     * so the newest queued message is shown first.
     */
    private List<T> addingList;
    /**
     * Messages whose view should be removed; processRemoval consumes them from index 0.
     */
    private List<T> removingList;
    /**
     * Maps each shown message to its removal runnable, which also holds its view; iteration
     * follows the order messages were added to the container.
     */
    private LinkedHashMap<T, RemoveRunnable> runnableMap;
    protected int maxCount;
    private PropViewCallback listener;

    /**
     * Data of the view most recently removed; disappearing callbacks report it because that view
     * has already left runnableMap.
     */
    private T currentData;
    private KeyedObjectPool wrapperPool;

    /**
     * Forwards appear and disappear transitions to the listener and to any view tag implementing
     * PropViewCallback, with the type mapped by mapTransitionType; other transition types are
     * ignored.
     */
    private LayoutTransition.TransitionListener transitionListener = new LayoutTransition.TransitionListener() {
        @Override
        public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            if (transitionType == LayoutTransition.DISAPPEARING ||
                    transitionType == LayoutTransition.APPEARING) {
                // An appearing view is already in runnableMap because processAdding registers it
                // before addView, so its data can be looked up; a disappearing view is no longer
                // there.
                Object data = (transitionType == LayoutTransition.DISAPPEARING) ? currentData : getDataOfView(view);
                Loger.d("BasePropDanmakuAdapter", "startTransition = " + transitionType + ", currentData: " + data);
                int tempType = mapTransitionType(transitionType, true);
                BasePropMsgAdapter.this.isTransitioning = true;
                if (listener != null) {
                    listener.onTransition(view, data, tempType);
                }
                if (view.getTag() instanceof PropViewCallback) {
                    ((PropViewCallback) view.getTag()).onTransition(view, data, tempType);
                }
            }
        }

        @Override
        public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            if (transitionType == LayoutTransition.DISAPPEARING ||
                    transitionType == LayoutTransition.APPEARING) {
                int tempType = mapTransitionType(transitionType, false);
                T data = (transitionType == LayoutTransition.DISAPPEARING) ? currentData : getDataOfView(view);
                Loger.d("BasePropDanmakuAdapter", "endTransition = " + transitionType + ", currentData: " + data);
                BasePropMsgAdapter.this.isTransitioning = false;
                if (listener != null) {
                    listener.onTransition(view, data, tempType);
                }
                if (view.getTag() instanceof PropViewCallback) {
                    ((PropViewCallback) view.getTag()).onTransition(view, data, tempType);
                }
                // The end of a transition drives the queue forward: any removal or addition
                // skipped while it ran is retried here.
                scheduleProcessing();
            }
        }
    };

    private View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {

        }

        // Returns the wrapper of a removed view to the pool once the view leaves the window, then
        // unregisters itself so a reused view is not released twice. After release() the pool is
        // null and the wrapper is not pooled.
        @Override
        public void onViewDetachedFromWindow(View v) {
            v.removeOnAttachStateChangeListener(attachListener);
            ListViewBaseWrapper wrapper = (ListViewBaseWrapper) v.getTag();
            if (wrapperPool != null && wrapper != null) {
                wrapperPool.release(wrapper.getWrapperType(), wrapper);
            }
        }
    };

    /**
     * Throws IllegalArgumentException for a null or non-empty container; a maxCount of zero or
     * less becomes 2.
     */
    public BasePropMsgAdapter(LinearLayout container, int maxCount) {
        if (container == null || container.getChildCount() != 0) {
            throw new IllegalArgumentException("an EMPTY LinearLayout must be assigned!");
        }
        this.container = container;
        this.context = this.container.getContext();
        if (this.context != null) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        this.container.setLayoutTransition(new ListenableLayoutTransition(transitionListener));
        this.container.setOrientation(LinearLayout.VERTICAL);
        addingList = new ArrayList<T>();
        removingList = new ArrayList<T>();
        runnableMap = new LinkedHashMap<T, RemoveRunnable>();
        this.maxCount = (maxCount > 0)? maxCount : 2;
        wrapperPool = new KeyedObjectPool(this.maxCount + 1);
    }

    public void setListener(PropViewCallback listener) {
        this.listener = listener;
    }

    /**
     * Null data is ignored; subclasses may reorder or trim the queue in onListChanged before it is
     * processed.
     */
    public void addMessage(T data) {
        if (data != null && addingList != null) {
            addingList.add(0, data);
            onListChanged(addingList);
            scheduleProcessing();
        }
    }

    // before adding to view.
    protected abstract void onListChanged(List<T> pushingList);

    /**
     * called when the view is being displayed
     */
    public void displayMessage(T data) {
        // Replaces the initial show delay with getDisplayDuration and tells a TagCallback view tag
        // that the message is displayed; a message that is not shown has no timer to change.
        if (data != null) {
            long duration = getDisplayDuration(data);
            delayRemove(data, duration);
            View view = getViewOf(data);
            if (view != null && view.getTag() instanceof TagCallback) {
                ((TagCallback) view.getTag()).onDisplayed();
            }
        }
    }

    /**
     * reschedules the pending removal of a shown message.
     * @param data target message
     * @param showDuration delay in milliseconds before the removal
     */
    public boolean delayRemove(T data, long showDuration) {
        // Returns false when the message has no pending removal, meaning it is not shown or has
        // already been removed.
        if (data != null) {
            RemoveRunnable runnable = runnableMap.get(data);
            if (runnable != null) {
                UiThreadUtil.removeRunnable(runnable);
                UiThreadUtil.postDelay(runnable, showDuration);
                runnableMap.put(data, runnable);
                return true;
            }
        }
        return false;
    }

    /**
     * queues the given message for removal.
     * @param data given data.
     * @param fromAlarm true to remove the view at once unless a transition is running
     */
    public void enqueueRemove(T data, boolean fromAlarm) {
        // Timer removals from RemoveRunnable are appended, so they are processed in firing order.
        if (data != null) {
            if (fromAlarm) {
                if (!isTransitioning) {
                    cancelRemoval(data);
                }
                else {
                    removingList.add(0, data); // postpone the removal to next cycle.
                    scheduleProcessing();
                }
            }
            else {
                removingList.add(data);
                scheduleProcessing();
            }
        }
    }

    /**
     * removes the view of the given message at once and cancels its pending removal
     * @param data target message
     */
    private void cancelRemoval(T data) {
        // Sets currentData before removing the view so the disappearing callbacks report this
        // message.
        if (runnableMap != null) {
            RemoveRunnable runnable = runnableMap.get(data);
            if (runnable != null) {
                currentData = data;
                removeViewFromContainer(runnable.getView());
                runnableMap.remove(data);
                UiThreadUtil.removeRunnable(runnable);
            }
        }
    }

    /**
     * For a shown message, refills and re-themes its view and returns true. For a still-queued
     * message it returns true with no work, since the view is filled when added. Otherwise it
     * returns false.
     */
    public boolean refreshMessage(T data) {
        boolean result = false;
        if (data != null) {
            if (runnableMap != null && runnableMap.get(data) != null) {
                View itemView = getViewOf(data);
                if (itemView != null && itemView.getTag() instanceof ListViewBaseWrapper) {
                    ListViewBaseWrapper wrapper = (ListViewBaseWrapper) itemView.getTag();
                    wrapper.fillDataToView(null, data, 0, 0, false, false);
                    wrapper.applyTheme();
                    result = true;
                }
            } else if (addingList != null && addingList.contains(data)) {
                result = true;
            }
        }
        return result;
    }

    private boolean isViewRemoving(View view) {
        if (runnableMap != null) {
            for (RemoveRunnable r : runnableMap.values()) {
                if (view == r.getView()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Makes at most one change per call: a removal if one is possible, otherwise an addition.
     */
    private void scheduleProcessing() {
        Loger.d("BasePropDanmakuAdapter", "trigger mIsPausing:" + isPausing);
        if (!isPausing) {
            if (!processRemoval()) { // when nothing was removed.
                processAdding();
            }
        }
    }

    /**
     * Only the top child is examined. If it belongs to a shown message, the first removingList
     * entry is taken and that entry's view is removed, which need not be the top child. An entry
     * with no runnable left is dropped and false is returned, so adding may proceed. An untracked
     * top child is removed directly, leaving removingList as is.
     */
    private synchronized boolean processRemoval() {
        if(!isTransitioning) {
            if (!CollectionUtils.isListEmpty(removingList) &&
                    container != null && container.getChildCount() > 0) {
                if (isViewRemoving(container.getChildAt(0))) {
                    Loger.d("BasePropDanmakuAdapter", "executeRemove, removingList size = " + removingList.size());
                    currentData = removingList.remove(0);
                    RemoveRunnable runnable = runnableMap.remove(currentData);
                    if (runnable != null && runnable.getView() != null) {
                        removeViewFromContainer(runnable.getView());
                        UiThreadUtil.removeRunnable(runnable);
                        return true;
                    }
                } else {
                    removeViewFromContainer(container.getChildAt(0)); // remove directly
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only views still parented by the container are removed; the attach listener later puts the
     * wrapper back into the pool.
     */
    private synchronized void removeViewFromContainer(View view) {
        if (view != null && container != null && view.getParent() == container) {
            view.addOnAttachStateChangeListener(attachListener);
            container.removeView(view);
        }
    }

    /**
     * Adds only while both the tracked messages and the children number fewer than maxCount; with
     * maxCount 2 and two shown messages, nothing is added until one is removed.
     */
    private synchronized void processAdding() {
        if (!isTransitioning && Math.max(getActiveCount(), container.getChildCount()) < maxCount) {
            T data = null;
            if (addingList.size() > 0) {
                data = addingList.remove(0);
            }

            if (data != null) {
                Loger.d("BasePropDanmakuAdapter", "executeAdd, addingList size = " + addingList.size());
                ListViewBaseWrapper wrapper = obtainWrapper(getItemType(data));
                if (wrapper != null) {
                    View view = wrapper.getConvertView();
                    if (view != null) {
                        wrapper.fillDataToView(null, data, 0, 0, false, false);
                        wrapper.applyTheme();
                        view.setTag(wrapper);
                        // A pooled view may still carry translation or alpha from an earlier
                        // animation, so these are reset.
                        view.setTranslationY(0);
                        view.setTranslationX(0);
                        view.setAlpha(1.0f);
                        RemoveRunnable runnable = new RemoveRunnable(data, view);
                        // Registered before addView so the appearing transition can find the data
                        // for this view.
                        runnableMap.put(data, runnable);
                        // After getShowDuration (800 ms by default) the message queues its own
                        // removal, unless displayMessage has pushed the timer back.
                        UiThreadUtil.postDelay(runnable, getShowDuration(data));

                        // The default height of 0 adds the view with zero height; a subclass
                        // returning a negative value gets the container's default layout params
                        // instead.
                        if (getItemHeight(data) >= 0) {
                            int height = getItemHeight(data);
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
                            container.addView(view, param);
                        }
                        else {
                            container.addView(view);
                        }
                    }
                }
            }
        }
    }

    protected long getShowDuration(T data) {
        return 800l;
    }

    protected int getItemHeight(T data) {
        return 0;
    }

    protected long getDisplayDuration(T data) {
        return 3000L;
    }

    public View getViewOf(T data) {
        View result = null;
        if (data != null) {
            RemoveRunnable runnable = runnableMap.get(data);
            if (runnable != null) {
                result = runnable.getView();
            }
        }
        return result;
    }

    /**
     * Returns a copy of the shown messages in insertion order, or null rather than an empty list
     * when none are shown.
     */
    public List<T> getActiveData() {
        return (runnableMap != null && runnableMap.size() > 0) ? new ArrayList<T>(runnableMap.keySet()) : null;
    }

    private T getDataOfView(View view) {
        if (runnableMap != null) {
            for (RemoveRunnable runnable : runnableMap.values()) {
                if (view == runnable.getView()) {
                    return runnable.getData();
                }
            }
        }
        return null;
    }

    public List<T> getAddingList() {
        return addingList;
    }

    /**
     * A pooled wrapper is reused only if its view has no parent; otherwise null is returned. When
     * the pool yields nothing that is a wrapper, a new one is created. In both cases a missing
     * convert view is inflated.
     */
    private ListViewBaseWrapper obtainWrapper(int type) {
        ListViewBaseWrapper wrapper = null;
        Object obj = wrapperPool.acquire(type);
        if (obj instanceof ListViewBaseWrapper) {
            ListViewBaseWrapper pooled = (ListViewBaseWrapper) obj; // be reused
            if (pooled.getConvertView() != null && pooled.getConvertView().getParent() == null) {
                wrapper = (ListViewBaseWrapper) obj;
                Loger.d("BasePropDanmakuAdapter", "getWrapperInternal - REUSED");
            }
        }
        else { // new one
            wrapper = createWrapper(type);
            Loger.d("BasePropDanmakuAdapter", "getWrapperInternal - NEW");
        }

        if (wrapper != null) {
            wrapper.setWrapperType(type);
            if (wrapper.getConvertView() == null) {
                wrapper.inflateConvertView(this.inflater, 0, 0, false, false, null);
            }
        }

        return wrapper;
    }

    protected abstract ListViewBaseWrapper createWrapper(int type);

    protected abstract int getItemType(T data);

    /**
     * Counts messages with a pending removal runnable, i.e. those shown and not yet removed.
     */
    private int getActiveCount() {
        return runnableMap.size();
    }

    /**
     * Maps appear start and end to 0 and 1, and disappear start and end to 2 and 3; any other type
     * yields -1.
     */
    private int mapTransitionType(int transitionType, boolean start) {
        int tempType = -1;
        switch (transitionType) {
            case LayoutTransition.APPEARING: {
                if(start) {
                    tempType = 0;
                }
                else {
                    tempType = 1;
                }
                break;
            }
            case LayoutTransition.DISAPPEARING: {
                if(start) {
                    tempType = 2;
                }
                else {
                    tempType = 3;
                }
                break;
            }
        }
        return tempType;
    }

    /**
     * Cancels every pending removal and empties both queues and the pool; views already in the
     * container stay in place.
     */
    public void release() {
        for (T data : runnableMap.keySet()) {
            RemoveRunnable runnable = runnableMap.get(data);
            if (runnable != null) {
                UiThreadUtil.removeRunnable(runnable);
            }
        }
        runnableMap.clear();
        addingList.clear();
        removingList.clear();
        wrapperPool.clear();
        wrapperPool = null;
    }

    public void applyThemeToAll() {
        List<T> data = getActiveData();
        if (data != null) {
             for (T item : data) {
                 if (item != null) {
                     View view = getViewOf(item);
                     if (view != null && view.getTag() instanceof ListViewBaseWrapper) {
                         ((ListViewBaseWrapper) view.getTag()).applyTheme();
                     }
                 }
             }
        }
    }

    /**
     * Implemented by a view tag that wants to know when displayMessage is called for its message.
     */
    public interface TagCallback extends PropViewCallback {
        void onDisplayed();
    }

    /**
     * Pairs a shown message with its view; when it fires, it appends the message to removingList
     * through enqueueRemove.
     */
    private class RemoveRunnable implements Runnable {
        private T mData;
        private View mView;

        RemoveRunnable(T data, View view) {
            mData = data;
            mView = view;
        }

        @Override
        public void run() {
            enqueueRemove(mData, false);
        }

        public View getView() {
            return mView;
        }

        public T getData() {
            return mData;
        }
    }
}

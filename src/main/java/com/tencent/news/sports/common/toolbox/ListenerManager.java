/*
 * Keeps an ordered list of distinct, non-null listeners of type T, and every method locks on the
 * instance. The list is created on the first successful add and is never set back to null, so each
 * read method first checks for a null list and returns false, null or 0. Both public add methods
 * go through the private addListener(position, listener): addListener appends and prependListener
 * inserts at the front. startNotifyBack walks the list from last to first and hands each listener
 * to the callback, so listeners added with prependListener are notified last.
 */
package com.tencent.news.sports.common.toolbox;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察者的管理类
 */
public class ListenerManager<T> {

    /**
     * Initial capacity of the ArrayList built on the first add; the list still grows past this.
     */
    private static final int DEFAULT_CAPACITY = 6;

    private List<T> mListeners = null;


    /**
     * 注册观察者
     *
     * @param listener the listener which wants to get notification.
     */
    public synchronized boolean addListener(T listener) {
        return addListener(-1, listener);
    }


    /**
     * 清除掉所有的观察者
     */
    public synchronized void clear() {
        if (mListeners != null) {
            mListeners.clear();
        }
    }

    public synchronized boolean contains(T listener) {
        if (listener != null && mListeners != null) {
            return mListeners.contains(listener);
        }
        return false;
    }

    /**
     * Returns null when no listener was ever added or when index is at or past the current size.
     */
    public synchronized T getListener(int index) {
        if (mListeners != null && mListeners.size() > index) {
            return mListeners.get(index);
        }
        return null;
    }

    public synchronized int getListenerSize() {
        return mListeners!=null ? mListeners.size() : 0;
    }

    /**
     * 注册观察者
     *
     * @param listener the listener which wants to get notification.
     */
    public synchronized boolean prependListener(T listener) {
        return addListener(0, listener);
    }

    /**
     * 反注册观察者
     *
     * @param listener the listener which wants to get notification.
     */
    public synchronized boolean removeListener(T listener) {
        if (listener != null && mListeners != null) {
            return mListeners.remove(listener);
        }
        return false;
    }

    public synchronized void startNotifyBack(INotifyCallBack call) {
        if (call != null && mListeners != null) {
            // The walk goes from the highest index down. Example: after addListener(a),
            // addListener(b) and prependListener(c), the list is [c, a, b] and the callback sees
            // b, a, c.
            for (int i = mListeners.size() - 1; i >= 0; i--) {
                T listener = mListeners.get(i);
                if (listener != null) {
                    call.onNotify(listener);
                }
            }
        }
    }

    /**
     * Rejects null and any listener already present by equals, so a listener is held at most once.
     * The method returns true only when it changed the list.
     */
    private synchronized boolean addListener(int position, T listener) {
        if (listener != null) {
            if (mListeners == null) {
                mListeners = new ArrayList<T>(DEFAULT_CAPACITY);
            }
            if (!mListeners.contains(listener)) {
                T element = listener;
                // Any other position, such as the -1 from addListener or an index past the end,
                // appends. Example: with 3 entries, 0 inserts at the head, while -1 or 5 appends
                // at index 3.
                if (position >= 0 && position <= mListeners.size()) {
                    mListeners.add(position, element);
                } else {
                    mListeners.add(element);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Callback for startNotifyBack; it gets each listener as a plain Object.
     */
    public interface INotifyCallBack {
        void onNotify(Object item);
    }
}

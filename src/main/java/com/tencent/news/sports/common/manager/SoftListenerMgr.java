/*
 * Holds listeners through soft references, with every public method synchronized on the instance.
 * Each pass over the list also drops references the garbage collector has cleared. Listeners are
 * matched by identity, so addListener stores an object at most once. startNotifyBack hands each
 * live listener to a caller-supplied callback, newest first, and IdReadManager uses this class to
 * keep one manager per read-id key.
 */
package com.tencent.news.sports.common.manager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class SoftListenerMgr<T> {

    /**
     * Initial capacity of the list, which is created lazily on the first add.
     */
    private static final int DEFAULT_CAPACITY = 6;
    private List<SoftReference<T>> mListeners;

    /**
     * 判断是否已包含该监听, 同时清理已被回收的引用
     */
    private boolean containsListener(T listener) {
        // Called only from addListener, which already holds the lock. Scanning backwards lets
        // cleared entries be removed during the loop, and the scan keeps going after a match so
        // that every cleared entry is pruned.
        boolean isInclude = false;

        int oldListenerCount = mListeners != null ? mListeners.size() : 0;
        T listenerTemp;
        if (listener != null && oldListenerCount > 0) {
            for (int i = oldListenerCount - 1; i >= 0; i--) {
                SoftReference<T> softReference = mListeners.get(i);
                listenerTemp = softReference != null ? softReference.get() : null;
                if (listenerTemp != null) {
                    if (listenerTemp == listener) {
                        isInclude = true;
                    }
                } else {
                    mListeners.remove(i);
                }
            }
        }
        return isInclude;
    }

    /**
     * 添加一个listener
     *
     * @param listener 指定的监听
     * @return true: 表示添加成功, 否则是添加失败
     */
    public synchronized boolean addListener(T listener) {
        boolean isAdd = false;
        if (listener != null) {
            if (mListeners == null) {
                mListeners = new ArrayList<>(DEFAULT_CAPACITY);
            }
            if (!containsListener(listener)) {
                isAdd = true;
                mListeners.add(new SoftReference<>(listener));
            }
        }
        return isAdd;
    }

    public synchronized void clear() {
        if (mListeners != null) {
            mListeners.clear();
        }
    }

    /**
     * 获取指定的监听
     *
     * @param index 索引
     * @return 可能为null
     */
    public synchronized T getListener(int index) {
        // The index is checked against the current size. A valid index can still yield null if
        // that reference has been cleared.
        if (mListeners != null && mListeners.size() > index && index >= 0) {
            SoftReference<T> listenerSoftReference = mListeners.get(index);
            return listenerSoftReference != null ? listenerSoftReference.get() : null;
        } else {
            return null;
        }
    }

    /**
     * Cleared references are counted too, so the size can be larger than the number of live
     * listeners until a later pass prunes them.
     */
    public synchronized int getListenerSize() {
        return mListeners != null ? mListeners.size() : 0;
    }

    /**
     * 移除一个listener
     *
     * @param listener 指定的监听
     * @return true: 表示移除成功, 否则是移除失败
     */
    public synchronized boolean removeListener(T listener) {
        // Removes every entry that refers to this object and prunes cleared ones. Returns true if
        // at least one entry matched; a null listener or an empty list returns false.
        boolean isRemove = false;
        int oldListenerCount = mListeners != null ? mListeners.size() : 0;
        T listenerTemp;
        if (listener != null && oldListenerCount > 0) {
            for (int i = oldListenerCount - 1; i >= 0; i--) {
                SoftReference<T> softReference = mListeners.get(i);
                listenerTemp = softReference != null ? softReference.get() : null;
                if (listenerTemp != null) {
                    if (listenerTemp == listener) {
                        isRemove = true;
                        mListeners.remove(i);
                    }
                } else {
                    mListeners.remove(i);
                }
            }
        }
        return isRemove;
    }

    /**
     * 准备发起通知
     *
     * @param notifyCallBack 通知回调
     */
    public synchronized void startNotifyBack(INotifyCallBack notifyCallBack) {
        // Callbacks run while the lock is held, newest registration first. Cleared references met
        // on the way are removed, and a null callback does nothing.
        if (notifyCallBack != null) {
            int size = mListeners != null ? mListeners.size() : 0;
            if (size > 0) {
                Object temp;
                for (int i = size - 1; i >= 0; i--) {
                    SoftReference<T> softReference = mListeners.get(i);
                    temp = softReference != null ? softReference.get() : null;
                    if (temp != null) {
                        notifyCallBack.onNotify(temp);
                    } else {
                        mListeners.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Each live listener is passed as an Object, so the implementer has to cast it, as
     * IdReadManager does after an instanceof check.
     */
    public interface INotifyCallBack {
        /**
         * 通知
         *
         * @param listener listener
         */
        void onNotify(Object listener);
    }
}

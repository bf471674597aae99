/*
 * Reuses objects through a bounded stack of soft references, so the garbage collector can still
 * reclaim cached objects. A capacity of 0 or less becomes 5. recycledObj pushes onto the end, and
 * obtainCachedObj pops from the end, so the most recently recycled live object comes back first.
 */
package com.tencent.news.sports.common.toolbox;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ObjectReuseCache<T> {

    private static final int DEFAULT_CAPACITY_SIZE = 5;
    private List<SoftReference<T>> mCachedObj;
    private int mCapacity = 0;

    public ObjectReuseCache(int capacity) {
        if (capacity <= 0) {
            capacity = DEFAULT_CAPACITY_SIZE;
        }
        mCachedObj = new ArrayList<SoftReference<T>>(capacity);
        mCapacity = capacity;
    }

    /**
     * 尝试获取
     */
    public synchronized T obtainCachedObj() {
        T obj = null;
        if (mCachedObj != null) {
            int size = mCachedObj.size();
            // Each reference that is popped is removed even if its object was already collected,
            // so cleared slots are dropped along the way. The method returns null once the list is
            // empty.
            while (size > 0) {
                size--;
                SoftReference<T> ref = mCachedObj.remove(size);
                if (ref != null) {
                    obj = ref.get();
                    if (obj != null) {
                        return obj;
                    }
                }
            }
        }
        return obj;
    }

    /**
     * 回收对象
     */
    public synchronized boolean recycledObj(T obj) {
        if (mCachedObj != null && obj != null) {
            if (mCachedObj.size() < mCapacity) {
                mCachedObj.add(new SoftReference<T>(obj));
                return true;
            } else {//超出长度时替换最近回收的对象
                // When the cache is full, the newest slot is overwritten and false is returned
                // even though the object is stored. Example: with capacity 5 and 5 stored, a sixth
                // object replaces the fifth.
                mCachedObj.set(mCachedObj.size() - 1, new SoftReference<T>(obj));
            }
        }
        return false;
    }
}

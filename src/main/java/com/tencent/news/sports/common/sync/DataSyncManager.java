/*
 * Keeps the process-wide pool of synced counts and flags, so screens showing the same item agree
 * and hear about each other's changes. Values live in an LRU cache keyed by CategoryTypeId, and
 * listeners are held through soft references in a map under the same keys. Each public call
 * borrows a key from a small reuse pool, fills in category, type and id, runs the shared merge in
 * syncCachedData, then returns the key. The merge only lets numbers grow and flags turn true
 * unless forced, and each stored change notifies that key's listeners.
 */
package com.tencent.news.sports.common.sync;

import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import com.tencent.news.sports.common.toolbox.ObjectReuseCache;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*package*/ class DataSyncManager {

    private static final String TAG = "DataSyncManager";
    /**
     * Default LruCache sizing counts entries, so at most 400 values are kept before the least
     * recently used one is dropped.
     */
    private static final int ASYNC_MAX_SIZE = 400;

    private static final class InstanceHolder {
        /**
         * The holder class builds the single instance on the first getInstance call.
         */
        private static final DataSyncManager INSTANCE = new DataSyncManager();
    }

    static DataSyncManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DataSyncManager() {
    }

    private final LruCache<CategoryTypeId, Object> mDataCache = new LruCache<>(ASYNC_MAX_SIZE);
    private final Map<CategoryTypeId, List<SoftReference<ISyncDataChangeListener>>> mListenerMap = new HashMap<>();

    /**
     * Working keys are borrowed from here and returned after each call, so a pooled key must never
     * end up inside either map.
     */
    private final ObjectReuseCache<CategoryTypeId> mKeyCache = new ObjectReuseCache<>(3);

    private void notify(CategoryTypeId key, Object currValue) {
        List<SoftReference<ISyncDataChangeListener>> listeners = mListenerMap.get(key);

        if (CollectionUtils.isEmpty(listeners)) {
            // Falls back to the uin-less form of the key when nobody is registered under the exact
            // key. The public register calls leave uin null, while forceUpdateCacheValue may set
            // it.
            listeners = mListenerMap.get(key.getInstanceIgnoreUin());
        }

        if (listeners != null) {

            // Walks backwards so removing a cleared reference does not shift indexes still to
            // visit. Each callback gets the key's id and type and the new value.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                final SoftReference<ISyncDataChangeListener> reference = (SoftReference<ISyncDataChangeListener>) listeners.get(i);
                if (reference != null) {
                    ISyncDataChangeListener listener = reference.get();
                    if (listener != null) {
                        listener.onSyncDataChanged(key.id, key.type, currValue);
                    } else {
                        listeners.remove(i);
                    }
                }
            }
        }
    }

    private void checkErrorState(CategoryTypeId key, ISyncDataChangeListener listener, boolean register){
        if(listener != null) {
            List<Pair<CategoryTypeId, ISyncDataChangeListener>> list = new ArrayList();

            for (Map.Entry<CategoryTypeId, List<SoftReference<ISyncDataChangeListener>>> entry : mListenerMap.entrySet()) {
                if (entry != null) {
                    CategoryTypeId k = entry.getKey();
                    List<SoftReference<ISyncDataChangeListener>> vList = entry.getValue();

                    if (vList != null) {
                        if(key.equals(k)){
                            for(SoftReference<ISyncDataChangeListener> val : vList){
                                if(val != null){
                                    ISyncDataChangeListener sListener = val.get();
                                    if(sListener == listener){
                                        list.add(new Pair(k, sListener));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if(list.size() >(register?1:0)){
                String errorMsg = (register?"register listener":" unregister listener")
                        + " key : "+key
                        +" \n has same listener count : "+list.size()
                        + " \n pairs : "+list;

                throw new IllegalStateException(errorMsg);
            }

        }
    }

    private void registerListener(CategoryTypeId key, ISyncDataChangeListener listener) {
        if (listener != null && key != null) {
            List<SoftReference<ISyncDataChangeListener>> listeners = mListenerMap.get(key);

            if (listeners == null) {
                listeners = new ArrayList<>();
                listeners.add(new SoftReference<ISyncDataChangeListener>(listener));

                // The new list is stored under a clone, because the caller's key is recycled and
                // reset right after this call.
                mListenerMap.put(key.clone(), listeners);
            } else {
                boolean isAdded = false;

                // A listener already present, compared by identity, is not added again, and
                // cleared references met on the way are pruned.
                for (int i = listeners.size() - 1; i >= 0; i--) {
                    final SoftReference<ISyncDataChangeListener> reference = (SoftReference<ISyncDataChangeListener>) listeners.get(i);
                    if (reference != null) {
                        ISyncDataChangeListener listenerStored = reference.get();
                        if (listenerStored != null) {
                            // 只允许添加一次
                            if (listenerStored == listener) {
                                isAdded = true;
                                break;
                            }
                        } else {
                            listeners.remove(i);
                        }
                    }
                }

                if (!isAdded) {
                    listeners.add(new SoftReference<ISyncDataChangeListener>(listener));
                }
            }


        }
    }

    private void unregisterListener(CategoryTypeId key, ISyncDataChangeListener listener) {
        if (listener != null && key != null) {
            final List<SoftReference<ISyncDataChangeListener>> listeners = mListenerMap.get(key);

            if (listeners != null && listeners.size() > 0) {
                //  由后向前遍历，所以移除的时候不会影响元素的下标
                for (int i = listeners.size() - 1; i >= 0; i--) {
                    SoftReference<ISyncDataChangeListener> reference = (SoftReference<ISyncDataChangeListener>) listeners.get(i);

                    if (reference != null) {
                        ISyncDataChangeListener data = reference.get();
                        // Removes the given listener and any cleared references. The map entry
                        // goes when its list becomes empty, or when no list with entries was
                        // found.
                        if (listener == data || data == null) {
                            listeners.remove(i);
                        }
                    }
                }

                if (listeners.size() < 1) {
                    mListenerMap.remove(key);
                }

            } else {
                mListenerMap.remove(key);
            }
        }
    }

    private Object getSyncData(CategoryTypeId key) {
        return mDataCache.get(key);
    }

    private void putSyncData(CategoryTypeId key, Object data) {
        // The key is cloned for the same reason as in registerListener: the key passed in is a
        // pooled working key.
        mDataCache.put(key.clone(), data);
    }

    void forceUpdateCacheValue(String category, String type, String id, String uin, Object newValue) {
        // Bypasses the grow-only rule and creates the entry if it is absent, notifying listeners
        // when the value changes. This is the only path that sets uin.
        syncCachedData(category, type, id, uin, newValue, true, true);
    }

    long syncAndChangeCachedNumber(String category, String type, String id, long newNumber, boolean increase) {
        // Takes the larger of newNumber and the cached number, steps it by one and writes it back:
        // newNumber 4 with 6 cached and increase true returns 7.
        long cachedValue = syncCachedNumber(category, type, id, newNumber, false);
        if (increase) {
            cachedValue += 1;

        } else {
            cachedValue -= 1;
        }
        syncCachedNumber(category, type, id, cachedValue, true);
        return cachedValue;
    }

    boolean syncCachedBoolean(String category, String type, String id, boolean newFlag, boolean setToDb) {
        return syncCachedBoolean(category, type, id, null, newFlag, setToDb);
    }

    long syncCachedNumber(String category, String type, String id, long newNumber, boolean setToDb) {
        // setToDb is passed on as createIfNotExist, so it decides only whether a missing entry is
        // created, not whether an existing one may grow.
        return syncCachedNumber(category, type, id, null, newNumber, setToDb);
    }

    private Object syncCachedData(String category, String type, String id, String uin, Object newValue, boolean forceUpdate, boolean createIfNotExist) {
        CategoryTypeId key = obtainCacheKey(category, type, id);
        key.uin = uin;

        final Object value = syncCachedData(key, newValue, forceUpdate, createIfNotExist);

        // The key goes back to the pool after the merge, so nothing may keep a reference to it.
        releaseCacheKey(key);
        return value;
    }


    private CategoryTypeId obtainCacheKey(String category, String type, String id) {
        CategoryTypeId key = mKeyCache.obtainCachedObj();

        // When the pool has nothing to give, a fresh key is made. A reused key is cleared first,
        // including its cached uin-less copy.
        if (key == null) {
            key = new CategoryTypeId();
        }else{
            key.resetForReuse();
        }
        key.category = category;
        key.type = type;
        key.id = id;
        return key;
    }

    private void releaseCacheKey(CategoryTypeId key) {
        mKeyCache.recycledObj(key);
    }

    private long syncCachedNumber(String category, String type, String id, String uin, long newNumber, boolean setToDb) {
        final Object cachedValue = syncCachedData(category, type, id, uin, newNumber, false, setToDb);

        if (cachedValue instanceof Long) {
            return (long) cachedValue;
        }

        return newNumber;
    }

    boolean syncCachedBoolean(String category, String type, String id, String uin, boolean newFlag, boolean setToDb) {
        final Object cachedValue = syncCachedData(category, type, id, uin, newFlag, false, setToDb);

        if (cachedValue instanceof Boolean) {
            return (boolean) cachedValue;
        }

        return newFlag;
    }

    private Object syncCachedData(CategoryTypeId key, Object newValue, boolean forceUpdate, boolean createIfNotExist) {
        // Merges newValue into the pool and returns the value the caller should show. Only null,
        // Long and Boolean values take part; anything else, or a null key, comes back unchanged
        // and is not stored.
        Object finalValue = newValue;
        boolean needNotify = false;

        if (key != null) {
            if (newValue == null || newValue instanceof Long || newValue instanceof Boolean) {
                Object oldValue = getSyncData(key);

                // An existing entry is kept unless the rules below accept newValue, and a null
                // newValue simply reads it.
                if (oldValue != null) {
                    finalValue = oldValue;
                    if (newValue != null) {
                        if (newValue.getClass() == oldValue.getClass()) {
                            if (newValue instanceof Long) {
                                long nV = (long) newValue;
                                long oV = (long) oldValue;

                                // With 5 cached and 3 offered, this returns 5 and stores nothing.
                                // With 7 offered, it stores 7, notifies and returns 7. With
                                // forceUpdate, 3 would win too.
                                if (nV != oV) {
                                    // 不会出现覆盖已操作(点赞/评论)的数据的情况
                                    // nV > oV -> 操作已同步到接口
                                    // forceUpdate -> 手动调用设置, 保持最新状态
                                    if (nV > oV || forceUpdate) {
                                        finalValue = newValue;
                                        needNotify = true;
                                    }
                                } else {
                                    finalValue = newValue;
                                }
                            } else {
                                boolean bV = (boolean) newValue;
                                boolean bO = (boolean) oldValue;

                                // false never replaces a cached true without forceUpdate, so a
                                // stale local state cannot hide a support already made.
                                if (bV != bO) {
                                    // 不会出现覆盖已操作(点赞/评论)的数据的情况
                                    // 只允许点赞, 不允许单纯取消点赞
                                    if (bV || forceUpdate) {
                                        finalValue = newValue;
                                        needNotify = true;
                                    }
                                } else {
                                    finalValue = newValue;
                                }
                            }
                        } else {
                            // 出现新旧值类型不同, 以最新的值返回
                            finalValue = newValue;
                            needNotify = true;
                        }
                    }
                } else {
                    // Pool中无数据
                    if (forceUpdate || createIfNotExist) {
                        // On a missing entry finalValue is already newValue. When creation is
                        // allowed, a flag is stored whatever its value, but a number only when
                        // above zero, so a count of 0 leaves the pool empty.
                        if (newValue instanceof Boolean) {
                            needNotify = true;
                        } else if (newValue instanceof Long && ((long) newValue) > 0) {
                            needNotify = true;
                        }
                    }
                }

                if (needNotify) {
                    // The value stored and announced is newValue, which equals finalValue whenever
                    // needNotify is set.
                    putSyncData(key, newValue);
                    notify(key, newValue);
                }
            }
        }
        Loger.d(TAG, "-->syncCachedData(), key=" + key + ", currValue=" + newValue + ", createIfNotExist=" + createIfNotExist
                + ", resultValue=" + finalValue + ", needNotify=" + needNotify);
        return finalValue;
    }

    void registerListener(String category, String type, String id, ISyncDataChangeListener listener) {
        // An empty id registers nothing, so such a listener is never called.
        if (!TextUtils.isEmpty(id)) {
            CategoryTypeId cacheKey = obtainCacheKey(category, type, id);
            registerListener(cacheKey, listener);
            releaseCacheKey(cacheKey);
        }
    }

    void unregisterListener(String category, String type, String id, ISyncDataChangeListener listener) {
        if (!TextUtils.isEmpty(id)) {
            CategoryTypeId cacheKey = obtainCacheKey(category, type, id);
            unregisterListener(cacheKey, listener);
            releaseCacheKey(cacheKey);
        }
    }

}

/*
 * Holds one shared, size-capped, least-recently-used cache of MatchInfo objects keyed by their
 * mid, plus a registry of change listeners for each mid. The static helpers unwrap competition,
 * day and schedule structures down to single MatchInfo objects and pass each one to the instance's
 * syncToPool or syncFromPool. syncToPool merges incoming data into the pooled object through
 * ObjectSyncer when the version check allows it. It then notifies the listeners for that mid if
 * the merge reports a change. syncFromPool merges the pooled data with the caller's object, or
 * pools that object when the mid has no entry yet. The listener registry is two maps kept in step,
 * listener to mid and mid to listener list, so each listener follows one mid at a time.
 */
package com.tencent.news.sports.common.toolbox;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.competition.schedule.pojo.CompetitionMatchListPO;
import com.tencent.news.sports.competition.schedule.pojo.DayMatchListInfo;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MatchInfoPool {

    private static final String TAG = "MatchInfoPool";
    /**
     * Entry limit for the shared instance; each entry counts as 1 toward it.
     */
    private static final int MAX_MATCH_SIZE = 150;
    private static MatchInfoPool instance;

    /**
     * Holds only non-empty lists, because an empty list is dropped when its last listener is
     * removed.
     */
    private Map<String, List<IMatchInfoChangeListener>> mMidToListenerListMap;
    /**
     * Reverse index used to find a listener's current mid, so re-registering or removing it does
     * not have to scan every list.
     */
    private Map<IMatchInfoChangeListener, String> mListenerToMidMap;

    private ObjectSyncer mObjectSyncer;

    /**
     * Each item's MatchInfo is updated from the pool in place. Items whose match is not pooled yet
     * are added to the pool.
     */
    public static void syncFromPool(List<ScheduleMatchItem> list) {
        if (list == null || list.size() <= 0)
            return;
        for (ScheduleMatchItem item : list) {
            if (item != null) {
                MatchInfoPool.getInstance().syncFromPool(item.getMatchInfo());
            }
        }
    }

    public static void syncMatchListToPool(List<MatchInfo> matchList) {
        if (matchList != null && matchList.size() > 0) {
            for (MatchInfo matchInfo : matchList) {
                if (matchInfo != null) {
                    MatchInfoPool.getInstance().syncToPool(matchInfo);
                }
            }
        }
    }

    public static void syncToPool(CompetitionMatchListPO matchListPO) {
        if (matchListPO != null) {
            syncToPool(matchListPO.getMatches());
        }
    }

    /**
     * The map keys are ignored; each day's list is pushed to the pool in the map's own iteration
     * order.
     */
    public static void syncToPool(Map<String, DayMatchListInfo> matches) {
        if (matches != null && matches.size() > 0) {
            Collection<DayMatchListInfo> dayMatchListPOs = matches.values();
            for (DayMatchListInfo dayMatchListPO : dayMatchListPOs) {
                syncToPool(dayMatchListPO);
            }
        }
    }

    public static void syncToPool(DayMatchListInfo dayMatchList) {
        if (dayMatchList != null) {
            syncToPool(dayMatchList.getList());
        }
    }

    public static void syncToPool(List<ScheduleMatchItem> list) {
        if (list == null || list.size() <= 0)
            return;
        for (ScheduleMatchItem item : list) {
            if (item != null) {
                MatchInfoPool.getInstance().syncToPool(item.getMatchInfo());
            }
        }
    }

    /**
     * The single instance is created on the first call, capped at MAX_MATCH_SIZE.
     */
    public static MatchInfoPool getInstance() {
        if (instance == null) {
            synchronized (MatchInfoPool.class) {
                if (instance == null) {
                    instance = new MatchInfoPool(MAX_MATCH_SIZE);
                }
            }
        }
        return instance;
    }

    /**
     * Weight that sizeOf gives each valid entry, which makes size an entry count.
     */
    private static final int DEFAULT_SIZE_OF_ITEM = 1;
    /**
     * The map is in access order, so each get moves the entry to the end and the first entry in
     * iteration is the least recently used one.
     */
    private LinkedHashMap<String, MatchInfo> matchInfoMap = null;
    private int maxSize;
    /**
     * Running total of sizeOf for the entries; trimToSize compares it with maxSize.
     */
    private int size;

    /**
     * hitCount, missCount and clearCount are read only by toString.
     */
    private int hitCount;
    private int missCount;

    private int clearCount;

    private MatchInfoPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        // The third argument, true, selects access order instead of insertion order; the LRU
        // eviction in trimToSize depends on it.
        this.matchInfoMap = new LinkedHashMap<String, MatchInfo>(0, 0.75f, true);
        this.mListenerToMidMap = new HashMap<IMatchInfoChangeListener, String>();
        this.mMidToListenerListMap = new HashMap<String, List<IMatchInfoChangeListener>>();

    }

    /**
     * Called for entries that have been evicted or removed; only logs them.
     */
    private void entryRemoved(boolean evicted, String key, MatchInfo oldValue, MatchInfo newValue) {
        Loger.d(TAG,
                "entryRemoved, evicted = " + evicted + ", key = " + key + ", oldValue = " + oldValue + ", newValue = "
                        + newValue);
    }

    /**
     * 添加数据变更观察者
     */
    public synchronized void addMatchInfoSensitiveListener(IMatchInfoChangeListener listener, String mid) {
        // A listener registered under a different non-empty mid is first removed from that mid's
        // list. A null mid also counts as different, so it only unregisters.
        Loger.d(TAG, "addMatchInfoSensitiveListener(), listener = " + listener + ", mid = " + mid);
        if (listener != null) {
            String oldMid = mListenerToMidMap.get(listener);
            if (!TextUtils.isEmpty(oldMid)) {
                if (!TextUtils.equals(oldMid, mid)) {
                    removeMatchInfoSensitiveListener(listener);
                }
            }
            if (mid != null) {
                mListenerToMidMap.put(listener, mid);

                List<IMatchInfoChangeListener> listenerList = mMidToListenerListMap.get(mid);
                if (listenerList == null) {
                    listenerList = new ArrayList<IMatchInfoChangeListener>();
                    mMidToListenerListMap.put(mid, listenerList);
                    Loger.d(TAG, "creating new Listener List for mid = " + mid);
                } else {
                    // The same listener under the same mid returns early here, which skips the
                    // final size log.
                    if (listenerList.contains(listener)) {
                        Loger.d(TAG, "already contains listener = " + listener);
                        return;
                    }
                }

                Loger.d(TAG, "adding " + listener + " with mid = " + mid);
                listenerList.add(listener);
            }
        }

        Loger.d(TAG,
                "midToListenerMap(size = " + mMidToListenerListMap.size() + "), listenerToMidMap(size = "
                        + mListenerToMidMap.size() + ")");
    }

    /**
     * Drops every cached match and resets size, but keeps the listener registry and the hit and
     * miss counts. entryRemoved is not called for these entries.
     */
    public void clear() {
        synchronized (this) {
            clearCount++;
            matchInfoMap.clear();
            size = 0;
        }
    }

    /**
     * An empty key returns null without counting as a miss. A found entry becomes the most
     * recently used one because of the access-order map.
     */
    public MatchInfo get(String key) {
        if (!TextUtils.isEmpty(key)) {
            synchronized (this) {
                MatchInfo mapValue = matchInfoMap.get(key);
                if (mapValue != null) {
                    hitCount++;
                    return mapValue;
                }
                missCount++;
            }
        }
        return null;
    }

    /**
     * Built on first use and set up with ignoreTransient(true); every later merge reuses this same
     * syncer.
     */
    public ObjectSyncer getObjectSyncer() {
        if (mObjectSyncer == null) {
            mObjectSyncer = new ObjectSyncer();
            mObjectSyncer.ignoreTransient(true);
        }
        return mObjectSyncer;
    }

    /**
     * 是否已经添加该观察者
     */
    public synchronized boolean isHasAdded(String mid, IMatchInfoChangeListener listener) {
        if (mMidToListenerListMap != null && mMidToListenerListMap.containsKey(mid)) {
            List<IMatchInfoChangeListener> listeners = mMidToListenerListMap.get(mid);
            if (listeners != null && listeners.contains(listener)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Listeners run on the calling thread while the pool lock is held, in the order they were
     * registered. Each one gets the incoming object, not the pooled one.
     */
    private synchronized void notifyMatchInfoChanged(MatchInfo commingMatchInfo) {
        if (commingMatchInfo != null && mMidToListenerListMap.size() > 0) {
            String commingMid = commingMatchInfo.getMid();
            if (!TextUtils.isEmpty(commingMid)) {
                Loger.d(TAG, "notifyMatchInfoChanged(), mid = " + commingMid);
                List<IMatchInfoChangeListener> list = mMidToListenerListMap.get(commingMid);
                if (list != null) {
                    for (IMatchInfoChangeListener listener : list) {
                        if (listener != null) {
                            listener.onMatchInfoChanged(commingMatchInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty key or a null value adds nothing. trimToSize still runs afterwards, outside the
     * lock.
     */
    private boolean put(String key, MatchInfo value) {
        boolean added;
        if (!TextUtils.isEmpty(key) && value != null) {
            synchronized (this) {
                size += sizeOf(key, value);
                matchInfoMap.put(key, value);
                added = true;
            }
        } else {
            added = false;
        }

        trimToSize(maxSize);
        return added;
    }

    /**
     * Returns true only when an entry existed. sizeOf(key, null) is 0, so a missing key leaves
     * size unchanged.
     */
    private boolean remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        MatchInfo previous = null;
        synchronized (this) {
            previous = matchInfoMap.remove(key);
            size -= sizeOf(key, previous);
        }
        if (previous != null) {
            entryRemoved(true, key, previous, null);
            return true;
        }
        return false;
    }

    /**
     * 是否需要同步数据
     */
    private boolean shouldSync(MatchInfo matchInfo, MatchInfo currentInfo) {
        // A null on either side never syncs.
        if (matchInfo == null || currentInfo == null) {
            return false;
        }
        long commingVersion = matchInfo.getVersionLong();
        long currentVersion = currentInfo.getVersionLong();

        // The update is skipped only when both versions are positive and the incoming one is not
        // higher. Example: incoming 5 against pooled 5 skips, and 6 against 5 syncs. A version of
        // 0 or less on either side always syncs.
        if (commingVersion > 0 && currentVersion > 0 && (commingVersion == currentVersion
                || commingVersion <= currentVersion)) {
            return false;
        }
        return true;
    }

    private int sizeOf(String key, MatchInfo value) {
        return (TextUtils.isEmpty(key) || value == null) ? 0 : DEFAULT_SIZE_OF_ITEM;
    }

    /**
     * Returns false when no syncer is available, otherwise the result of syncObject. syncToPool
     * passes the incoming object and then the pooled one; syncFromPool passes the pooled object
     * and then the caller's.
     */
    private boolean syncMatchInfo(MatchInfo currentInfo, MatchInfo matchInfo) {
        ObjectSyncer syncer = getObjectSyncer();
        return syncer != null && syncer.syncObject(currentInfo, matchInfo);
    }

    /**
     * Remove the eldest entries until the total of remaining entries is at or below the requested size.
     *
     * @param maxSize the maximum size of the cache before returning. May be -1
     *                to evict even 0-sized elements.
     */
    private void trimToSize(int maxSize) {
        while (true) {
            String key;
            MatchInfo value;
            synchronized (this) {
                // Each pass evicts the first entry in iteration, which is the least recently
                // accessed one. Example: a put that makes size 151 against a maxSize of 150 evicts
                // exactly one entry.
                if (size <= maxSize || matchInfoMap.isEmpty()) {
                    break;
                }

                Map.Entry<String, MatchInfo> toEvict = matchInfoMap.entrySet().iterator().next();
                key = toEvict.getKey();
                value = toEvict.getValue();
                matchInfoMap.remove(key);
                size -= sizeOf(key, value);
            }

            // The eviction is logged outside the lock, after the entry has already left the map.
            entryRemoved(true, key, value, null);
        }
    }

    /**
     * 移除数据变更观察者
     */
    public synchronized void removeMatchInfoSensitiveListener(IMatchInfoChangeListener listener) {
        Loger.d(TAG, "removeMatchInfoSensitiveListener(), listener = " + listener);
        if (listener != null) {
            // The mid comes from the reverse map. A listener that was never registered logs an
            // error and changes nothing.
            String mid = mListenerToMidMap.remove(listener);
            if (mid != null) {
                List<IMatchInfoChangeListener> list = mMidToListenerListMap.get(mid);
                if (list != null) {
                    if (list.contains(listener)) {
                        list.remove(listener);
                    }
                    // An empty list is removed together with its mid key, so a later registration
                    // for that mid starts a new list.
                    if (list.size() == 0) {
                        mMidToListenerListMap.remove(mid);
                        Loger.d(TAG, "removeMatchInfoSensitiveListener(), remove Success!");
                    }
                }
            } else {
                Loger.e(TAG, "removeMatchInfoSensitiveListener(), cannot find mid to listener : " + listener);
            }
        }

        Loger.d(TAG,
                "midToListenerMap(size = " + mMidToListenerListMap.size() + "), listenerToMidMap(size = "
                        + mListenerToMidMap.size() + ")");
    }

    /**
     * 手动将数据从池子里取出并覆盖当前的数据
     */
    public void syncFromPool(MatchInfo currentInfo) {
        Loger.d(TAG, "syncFromPool(), matchInfo = " + (currentInfo == null ? "" : currentInfo));
        if (currentInfo != null) {
            // When the mid is empty, get(MatchInfo) returns currentInfo itself. existInfo is then
            // non-null and the object is never put into the pool.
            MatchInfo existInfo = get(currentInfo);
            if (existInfo != null) {//找到了，需要跟已有的数据进行同步
                Loger.d(TAG, "syncFromPool(), found item, syncing...");
                syncMatchInfo(existInfo, currentInfo);
            } else {
                Loger.d(TAG, "syncFromPool(), no item found, put into pool...");
                put(currentInfo);
            }
        }
    }

    /**
     * 手动将当前的数据同步到全局池中去
     */
    public void syncToPool(MatchInfo matchInfo) {
        // Unlike syncFromPool, this path checks versions and can notify listeners.
        Loger.d(TAG, "syncToPool(), matchInfo = " + (matchInfo == null ? "" : matchInfo));

        if (matchInfo != null) {
            //收到新数据后首先去pool拿
            MatchInfo existInfo = get(matchInfo);
            boolean needNotify = false;
            if (existInfo != null) {//找到了，需要跟已有的数据进行同步
                Loger.d(TAG,
                        "syncToPool(), commingVersion = " + matchInfo.getVersionLong() + ", poolVersion = "
                                + existInfo.getVersionLong());
                if (shouldSync(matchInfo, existInfo)) {//不是老数据，需要同步数据到池中
                    // needNotify becomes true only when the syncer reports a change; a skipped
                    // version check leaves it false.
                    needNotify = syncMatchInfo(matchInfo, existInfo);

                    // The pooled version string changes only when the incoming version is strictly
                    // higher. Example: incoming 7 over pooled 5 sets the pooled version to the
                    // incoming string.
                    if (matchInfo.getVersionLong() > existInfo.getVersionLong()) {
                        existInfo.matchInfoVersion = matchInfo.getVersionString();//更新池子里最新的版本
                    }

                    Loger.d(TAG, "syncToPool(), version is newer than pool, sync....needNotify = " + needNotify);
                } else {
                    Loger.d(TAG, "syncToPool(), version is same or older than pool, skip....");
                }
            } else {
                Loger.d(TAG, "syncToPool(), no item found, put into pool...");
                // A first arrival is stored as is and needNotify stays false, so no listener hears
                // about a mid until a later update changes it.
                put(matchInfo);
                // This assignment only affects the "Newest matchInfoVersion" log below.
                existInfo = matchInfo;//池中没有数据，要更新池中的数据
            }

            //处理变动数据
            if (needNotify) {
                notifyMatchInfoChanged(matchInfo);
            }
            Loger.d(TAG, "Newest matchInfoVersion = " + (existInfo != null ? existInfo.getVersionString() : ""));
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final synchronized String toString() {
        int accesses = hitCount + missCount;
        // Integer percent of lookups that hit. Example: 3 hits out of 4 accesses gives 75, and no
        // accesses gives 0.
        int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;
        return String.format("MatchInfoPool[maxSize=%d,hits=%d,misses=%d,hitRate=%d, clearCount=%d%%]", maxSize, hitCount,
                missCount, hitPercent, clearCount);
    }

    /**
     * Looks an entry up by mid. A null argument gives null, and an empty mid gives back the
     * argument itself, not a pooled entry.
     */
    private MatchInfo get(MatchInfo matchInfo) {
        if (matchInfo != null) {
            String mid = matchInfo.getMid();
            if (!TextUtils.isEmpty(mid)) {
                return get(mid);
            }
        }
        return matchInfo;
    }

    /**
     * Returns false for a null object or an empty mid; otherwise the object is stored under its
     * mid.
     */
    private boolean put(MatchInfo matchInfo) {
        if (matchInfo != null) {
            String mid = matchInfo.getMid();
            if (!TextUtils.isEmpty(mid)) {
                return put(mid, matchInfo);
            }
        }
        return false;
    }

    /**
     * Called from syncToPool while the pool lock is held, and only for the mid the listener is
     * registered under.
     */
    public interface IMatchInfoChangeListener {

        void onMatchInfoChanged(MatchInfo matchInfo);
    }
}

/*
 * Keeps an in-memory, process-wide cache of counters for each prefixed id (comment, like and view
 * counts, plus the users who liked) and tells listeners registered for that id when the cached
 * values change. Lookups reuse the shared TEMP key through init, so they allocate nothing; only
 * inserts into the cache or the listener map build a fresh PrefixId, because a stored key must not
 * change afterwards. Entries live in an LruCache of 400, so an evicted id starts again from
 * whatever default the next caller passes. The get and sync methods both write to the cache and
 * then call notify, which walks the soft-referenced listeners for that key.
 */
package com.tencent.news.sports.common.manager;

import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录bbs中一些图文数据的同步 : 以话题为例, 评论数, 点赞, 点赞的用户.
 */
public final class DataSyncMgr {
    private static final String TAG = "DataSyncMgr";

    /**
     * Entry limit of the LruCache. With the default sizeOf each entry counts as one, so at most
     * 400 ids are kept and the least recently used one is dropped first.
     */
    private static final int ASYNC_MAX_SIZE = 400;
    /**
     * Prefixes keep ids of different content kinds apart, so the same raw id under two prefixes
     * gets separate counters and listeners.
     */
    static final String BBS_TOPIC = "bbs_topic";
    static final String NEWS_TARGET = "news_target";
    static final String VIDEO_VIEW = "video_view";

    private DataSyncMgr() {
    }

    /**
     * 接收数据的变化
     */
    public interface OnDataChangedListener {
        /**
         * 对于新闻, 数据已经变化
         *
         * @param id 不同的 itemId
         */
        void onDataChanged(String id);
    }

    /**
     * Shared lookup key that is re-initialised before each get or remove. It must never be stored
     * as a map key, because a later init would change the stored key's equality and hash.
     */
    private final static PrefixId TEMP = new PrefixId();
    private final LruCache<PrefixId, SyncData> syncDatas = new LruCache<>(ASYNC_MAX_SIZE);

    /**
     * Listeners per key are held through SoftReference, so a listener that nothing else keeps
     * alive can be collected. Cleared references are pruned lazily in notify, registerListener and
     * unregisterListener.
     */
    private final Map<PrefixId, List<SoftReference<OnDataChangedListener>>>
            mListenerMap = new HashMap<>();

    /**
     * 对于‘指定的id’下的所有监听, 发送数据变化的通知
     *
     * @param prefixId 带前缀的一个id
     */
    private void notify(final PrefixId prefixId) {
        // The loop walks backwards so that removing a cleared reference at index i does not shift
        // entries that are still to be visited. Each live listener receives the bare id, without
        // the prefix.
        List<SoftReference<OnDataChangedListener>> listeners = mListenerMap.get(prefixId);
        if (listeners != null) {
            OnDataChangedListener listener;
            for (int i = listeners.size() - 1; i >= 0; i--) {
                SoftReference<OnDataChangedListener> listenerSoftReference = listeners.get(i);
                if (listenerSoftReference != null) {
                    listener = listenerSoftReference.get();

                    if (listener != null) {
                        listener.onDataChanged(prefixId.id);
                    } else {
                        listeners.remove(i);
                    }

                }
            }
        }
    }

    /**
     * A hit also marks the entry as most recently used in the LruCache, so simply reading an id's
     * counts keeps it from being evicted.
     */
    private SyncData getSyncData(PrefixId prefixId) {
        return syncDatas.get(prefixId);
    }

    /**
     * 获取评论数, 默认值大于缓存值时更新缓存并通知
     *
     * @param prefix     用于区分数据的前缀
     * @param id         指定的Id
     * @param defaultNum 默认值
     * @return 评论数
     */
    long getCommentNum(String prefix, String id, long defaultNum) {
        // Returns the cached count when an entry exists, otherwise the caller's default. A
        // positive default can only raise the cache, never lower it. Example: cached 10 with
        // default 12 sets the cache to 12, notifies and returns 12; cached 10 with default 8
        // returns 10 and changes nothing. With no entry nothing is cached, and the default 12 is
        // returned as is.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(prefix)) {
            final PrefixId prefixId = TEMP;
            prefixId.init(prefix, id);
            final SyncData oldData = getSyncData(prefixId);
            if (oldData != null) {
                if (defaultNum > 0 && defaultNum > oldData.commentNum) {
                    oldData.setCommentNum(defaultNum);
                    notify(prefixId);
                }
                defaultNum = oldData.commentNum;
            }
        }
        return defaultNum;
    }

    /**
     * 获取点赞数, 默认值大于缓存值时更新缓存并通知
     *
     * @param prefix     用于区分数据的前缀
     * @param id         指定的Id
     * @param defaultNum 默认值
     * @return 点赞数
     */
    long getSupportedNum(String prefix, String id, long defaultNum) {
        // Applies the same rule as getCommentNum to the like count: a larger positive default
        // overwrites the cache and notifies, otherwise the cached value wins.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(prefix)) {
            final PrefixId prefixId = TEMP;
            prefixId.init(prefix, id);
            final SyncData oldData = getSyncData(prefixId);
            if (oldData != null) {
                if (defaultNum > 0 && defaultNum > oldData.supportedNum) {
                    oldData.setSupportedNum(defaultNum);
                    notify(prefixId);
                }
                defaultNum = oldData.supportedNum;
            }
        }
        return defaultNum;
    }

    /**
     * 点赞的数量变化同步
     *
     * @param prefix     用于区分数据的前缀 <br>
     *                   如: {@link DataSyncMgr#BBS_TOPIC} 它是屏蔽商定了一些常量, 相应的模块.<br>
     *                   可以自定义, 但是最好封装起来, 不要让调用方去传一些魔法值.
     * @param id         指定的Id
     * @param isInc      是否为增加
     * @param userId     带过来的用户id
     * @param defaultNum 默认值
     */
    void syncSupportedNum(String prefix, String id, boolean isInc, String userId, long defaultNum) {
        // Only the id is checked here. An empty prefix is still rejected later if the call falls
        // through to syncDataToPool.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        final PrefixId prefixId = TEMP;
        prefixId.init(prefix, id);

        final SyncData oldData = getSyncData(prefixId);
        if (oldData != null) {
            // An increment counts only when userId is new to the liked set, so a repeated like
            // from the same user leaves the count unchanged. A decrement needs a non-empty userId.
            // Listeners are notified in both branches, even when the count did not move.
            if (isInc) {
                oldData.incSupportedNum(userId);
            } else {
                oldData.decSupportedNum(userId);
            }
            notify(prefixId);
        } else if (defaultNum > 0) {
            syncDataToPool(prefix, id, 0, defaultNum, 0, !isInc ? null : userId);
        }
    }

    /**
     * 是否已经点赞过
     *
     * @param prefix    用于区分数据的前缀 <br>
     *                  如: {@link DataSyncMgr#BBS_TOPIC} 它是屏蔽商定了一些常量, 相应的模块.<br>
     *                  可以自定义, 但是最好封装起来, 不要让调用方去传一些魔法值.
     * @param id        指定的Id
     * @param defValue  默认值
     * @param userId    用户id
     * @return 是否点赞过
     */
    boolean isSupported(String prefix, String id, boolean defValue, String userId) {
        // With a true default the answer is always true, and the user is added to the cached liked
        // set, notifying if the user was new, so that later false-default queries agree;
        // supportedNum itself is not changed. With a false default the answer comes from the
        // cached set and is false when there is no entry. An empty id or prefix returns the
        // default unchanged.
        boolean result = defValue;
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(prefix)) {
            final PrefixId prefixId = TEMP;
            prefixId.init(prefix, id);
            final SyncData oldData = getSyncData(prefixId);
            if (defValue) {
                if (oldData != null && oldData.addSupportedUserId(userId)) {
                    notify(prefixId);
                }
                return true;
            } else {
                return oldData != null && oldData.isUserSupported(userId);
            }
        }

        return result;
    }

    /**
     * 同步 评论数
     *
     * @param prefix     用于区分数据的前缀 <br>
     *                   如: {@link DataSyncMgr#BBS_TOPIC} 它是屏蔽商定了一些常量, 相应的模块.<br>
     *                   可以自定义, 但是最好封装起来, 不要让调用方去传一些魔法值.
     * @param id         指定的Id
     * @param isInc      是否为增加
     * @param defaultNum 默认值
     */
    void syncCommentNum(String prefix, String id, boolean isInc, long defaultNum) {
        // Mirrors syncSupportedNum for comments. A cached entry is incremented or decremented,
        // clamped at zero, and listeners are notified. A missing entry is seeded from a positive
        // default, and the +1 or -1 itself is ignored.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        final PrefixId prefixId = TEMP;
        prefixId.init(prefix, id);

        final SyncData oldData = getSyncData(prefixId);
        if (oldData != null) {
            if (isInc) {
                oldData.incCommentNum();
            } else {
                oldData.decCommentNum();
            }
            notify(prefixId);
        } else if (defaultNum > 0) {
            syncDataToPool(prefix, id, defaultNum, 0, 0, null);
        }
    }

    /**
     * 同步数据的变化
     *
     * @param prefix        用于区分数据的前缀 <br>
     *                      如: {@link DataSyncMgr#BBS_TOPIC} 它是屏蔽商定了一些常量, 相应的模块.<br>
     *                      可以自定义, 但是最好封装起来, 不要让调用方去传一些魔法值.
     * @param id            指定的Id
     * @param commentNum    评论数量
     * @param supportedNum  点赞数量
     * @param viewNum       浏览数量
     * @param userId        用户id
     */
    void syncDataToPool(String prefix, String id, long commentNum,
                        long supportedNum, long viewNum, String userId) {
        // Merges incoming values by keeping, for each counter, the larger of the cached value and
        // a positive incoming value, so stale or zero data never lowers a locally kept count.
        // Example: cached comments 7 with incoming 5 keeps 7; incoming 9 sets 9 and notifies.
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(id)) {
            return;
        }
        boolean needNotify = false;
        final PrefixId prefixId = TEMP;
        prefixId.init(prefix, id);
        SyncData syncData = getSyncData(prefixId);
        if (syncData != null) {
            if (commentNum > 0 && commentNum > syncData.commentNum) {
                syncData.commentNum = commentNum;
                needNotify = true;
            }

            if (supportedNum > 0 && supportedNum > syncData.supportedNum) {
                syncData.supportedNum = supportedNum;
                needNotify = true;
            }
            if (viewNum > 0 && viewNum > syncData.viewNum) {
                syncData.viewNum = viewNum;
                needNotify = true;
            }
            // A newly recorded liker also counts as a change. A null, empty or repeated userId
            // does not.
            needNotify |= syncData.addSupportedUserId(userId);
        } else {
            // A fresh PrefixId is stored because TEMP is reused. Creating an entry always
            // notifies, even when every value passed is zero.
            syncDatas.put(new PrefixId(prefix, id),
                    new SyncData(commentNum, supportedNum, viewNum, userId));
            needNotify = true;
        }
        if (needNotify) { // 进行通知
            notify(prefixId);
        }
    }

    /**
     * 注册数据变化监听
     *
     * @param prefix   用于区分数据的前缀 <br>
     *                 如: {@link DataSyncMgr#BBS_TOPIC} 它是屏蔽商定了一些常量, 相应的模块.<br>
     *                 可以自定义, 但是最好封装起来, 不要让调用方去传一些魔法值.
     * @param id       指定的Id
     * @param listener 数据变化监听
     */
    void registerListener(String prefix, String id, OnDataChangedListener listener) {
        // A null listener and an empty prefix or id are ignored without any change.
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(id)) {
            return;
        }
        // A new key object is built here instead of TEMP, because it may end up stored in
        // mListenerMap.
        PrefixId prefixId = new PrefixId(prefix, id);
        List<SoftReference<OnDataChangedListener>> listeners = mListenerMap.get(prefixId);
        if (listeners != null) {
            OnDataChangedListener listenerTmp;
            SoftReference<OnDataChangedListener> softReferenceTmp;
            boolean exitedSame = false;
            // One backward pass both checks identity (==, not equals) against the live listeners
            // and drops cleared references. Registering the same object again therefore adds no
            // second entry.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                softReferenceTmp = listeners.get(i);
                if (softReferenceTmp != null) {
                    listenerTmp = softReferenceTmp.get();
                    if (listenerTmp != null) {
                        if (listenerTmp == listener && !exitedSame) {
                            // 如果已经存在, 则不再添加
                            exitedSame = true;
                        }
                    } else {
                        listeners.remove(i);
                    }
                }
            }
            if (!exitedSame) {
                listeners.add(new SoftReference<>(listener));
            }
        } else {
            listeners = new ArrayList<>();
            listeners.add(new SoftReference<>(listener));
            mListenerMap.put(prefixId, listeners);
        }
    }

    /**
     * Drops the whole listener list for the key at once, without looking at its contents.
     */
    public void unregisterAllListener(String prefix, String id) {
        if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(id)) {
            final PrefixId prefixId = TEMP;
            prefixId.init(prefix, id);
            mListenerMap.remove(prefixId);
        }
    }

    /**
     * 移除监听
     *
     * @param prefix   用于区分数据的前缀 <br>
     *                 如: {@link DataSyncMgr#BBS_TOPIC} 它是屏蔽商定了一些常量, 相应的模块.<br>
     *                 可以自定义, 但是最好封装起来, 不要让调用方去传一些魔法值.
     * @param id       指定的Id
     * @param listener 数据变化监听
     */
    void unregisterListener(String prefix, String id, OnDataChangedListener listener) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(id)) {
            return;
        }
        // One backward pass removes the given listener and any cleared references. A list left
        // empty, or one that was absent or already empty, leads to the key being removed from the
        // map.
        final PrefixId prefixId = TEMP;
        prefixId.init(prefix, id);
        List<SoftReference<OnDataChangedListener>> listeners = mListenerMap.get(prefixId);
        if (listeners != null && listeners.size() > 0) {
            SoftReference<OnDataChangedListener> softReferenceTmp;
            OnDataChangedListener listenerTmp;
            for (int i = listeners.size() - 1; i >= 0; i--) {
                softReferenceTmp = listeners.get(i);
                if (softReferenceTmp != null) {
                    listenerTmp = softReferenceTmp.get();
                    if (listener == listenerTmp || listenerTmp == null) {
                        // 如果传入的listener对象为之前存在的对象, 或者该存在对象的软引用对象已经被回收掉了, 则移除
                        listeners.remove(i);
                    }
                }
            }
            if (listeners.size() < 1) {
                // TEMP still holds the same prefix and id here, so this removes the entry for
                // prefixId.
                mListenerMap.remove(TEMP);
            }
        } else {
            // 容错处理
            mListenerMap.remove(prefixId);
        }
    }

    /**
     * 数据管理
     */
    private static final class SyncData {
        /**
         * Cached counters for one prefixed id. The inc/dec helpers and the setters keep the counts
         * at zero or above.
         */
        private transient long commentNum;

        private transient long supportedNum;
        /**
         * 支持的userId集合
         */
        private transient List<String> supportedUserIds;

        private transient long viewNum;

        /**
         * The initial userId goes through addSupportedUserId, so a null or empty id leaves the
         * liked list unallocated.
         */
        private SyncData(long commentNum, long supportedNum, long viewNum, String userId) {
            this.commentNum = commentNum;
            this.supportedNum = supportedNum;
            this.viewNum = viewNum;
            addSupportedUserId(userId);
        }

        /**
         * A negative count is reset to zero before adding, so the result is at least 1.
         */
        private void incCommentNum() {
            if (commentNum < 0) {
                commentNum = 0;
            }
            commentNum += 1;
        }

        private void decCommentNum() {
            commentNum -= 1;
            if (commentNum < 0) {
                commentNum = 0;
            }
        }

        /**
         * The count goes up only when userId was not already recorded, and an empty userId is
         * rejected by addSupportedUserId, so anonymous increments are not counted. A result below
         * zero becomes 1.
         */
        private void incSupportedNum(String userId) {
            if (addSupportedUserId(userId)) {
                supportedNum += 1;

                if (supportedNum < 0) {
                    supportedNum = 1;
                }
            }
        }

        /**
         * Returns true only when the list actually grows. The list is created lazily with capacity
         * 3, and the contains check keeps duplicates out.
         */
        private boolean addSupportedUserId(String userId) {
            if (TextUtils.isEmpty(userId)) {
                return false;
            }

            if (supportedUserIds == null) {
                supportedUserIds = new ArrayList<>(3);
                supportedUserIds.add(userId);
            } else if (!supportedUserIds.contains(userId)) {
                supportedUserIds.add(userId);
            } else {
                return false;
            }
            return true;
        }

        /**
         * The count is lowered whenever userId is non-empty, whether or not that user is in the
         * liked list, and the result is clamped at zero.
         */
        private void decSupportedNum(String userId) {
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            supportedNum -= 1;
            removeSupportedUserId(userId);

            if (supportedNum < 0) {
                supportedNum = 0;
            }
        }

        private void removeSupportedUserId(String userId) {
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            if (supportedUserIds != null) {
                supportedUserIds.remove(userId);
            }
        }

        private void setCommentNum(long commentNum) {
            this.commentNum = Math.max(0, commentNum);
        }

        private void setSupportedNum(long supportedNum) {
            this.supportedNum = Math.max(0, supportedNum);
        }

        private void setViewNum(long viewNum){
            this.viewNum = Math.max(0, viewNum);
        }

        /**
         * Returns false when no liker has ever been recorded or the user is not in the list.
         */
        private boolean isUserSupported(String userId) {
            return supportedUserIds != null && supportedUserIds.contains(userId);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialisation makes sure that happens only once.
     */
    private static final class InstanceHolder {
        private static final DataSyncMgr INSTANCE = new DataSyncMgr();
    }

    public static DataSyncMgr getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Counts how many keys hold this exact listener object, and throws IllegalStateException when
     * that count exceeds one for a register or zero for an unregister. prefixId appears only in
     * the message.
     */
    private void checkErrorState(PrefixId prefixId, OnDataChangedListener listener, boolean isRegister) {
        if (listener != null) {
            List<Pair<PrefixId, OnDataChangedListener>> pairs = new ArrayList<>();
            for (Map.Entry<PrefixId, List<SoftReference<OnDataChangedListener>>> entry : mListenerMap.entrySet()) {
                if (entry != null) {
                    PrefixId key = entry.getKey();
                    List<SoftReference<OnDataChangedListener>> listenerSoftReferenceTmpList = entry.getValue();
                    if (listenerSoftReferenceTmpList != null) {
                        OnDataChangedListener listenerTmp;
                        for (SoftReference<OnDataChangedListener> listenerReference : listenerSoftReferenceTmpList) {
                            if (listenerReference != null) {
                                listenerTmp = listenerReference.get();
                                if (listenerTmp == listener) {
                                    pairs.add(new Pair<>(key, listenerTmp));
                                }
                            }
                        }
                    }
                }
            }
            // Example: for a register, a listener already present under two keys gives
            // pairs.size() 2, which is more than 1, so it throws.
            int repeatCount = isRegister ? 1 : 0;
            if (pairs.size() > repeatCount) {
                throw new IllegalStateException((isRegister ? "register listener" : " unregister listener") + " key : " + prefixId + " \n" +
                        " has same listener count : " + pairs.size() + " \n" +
                        " pairs : " + pairs);
            }
        }
    }
}

/*
 * Process-wide cache of the last known support figures for each match id, held in an LruCache of
 * up to 20 entries so the least recently used matches drop out. syncSupportInfo merges an incoming
 * MatchDetailInfo with its cached entry in both directions. Counts never go down, and a positive
 * support type from the match replaces the cached one. The merged values are written back into the
 * match object as well as into the cache.
 */
package com.tencent.news.sports.common.utils;

import androidx.collection.LruCache;
import android.text.TextUtils;

import com.tencent.news.sports.match.pojo.MatchDetailInfo;

/**
 * 用于缓存每个赛事的加油信息
 */
public class SupportInfoPool {
    private static String TAG = SupportInfoPool.class.getSimpleName();

    /**
     * Created lazily in getInstance.
     */
    private static SupportInfoPool mInstance = null;

    private static final int MAX_POOL_SIZE = 20;
    private int maxPoolSize = 0;
    private LruCache<String, SupportInfo> mSupportInfoCache = null;

    private SupportInfoPool(int size) {
        maxPoolSize = size;
        // LruCache's default sizeOf counts each entry as 1, so maxPoolSize is a count of matches.
        mSupportInfoCache = new LruCache<String, SupportInfo>(maxPoolSize);
    }

    /**
     * 获取实例
     */
    public static SupportInfoPool getInstance() {
        // Created on first use; the lock stops two threads that pass the first check together from
        // both building a pool.
        if (mInstance == null) {
            synchronized (SupportInfoPool.class) {
                if (mInstance == null) {
                    mInstance = new SupportInfoPool(MAX_POOL_SIZE);
                }
            }
        }
        return mInstance;
    }

    /**
     * 尝试缓存或者同步加油信息
     *
     * @param mdi 新赛事信息，里面记录了新加油数据
     * @return 如果从缓存中返回了加油变化数据，return true，如果没变化，则false
     */
    public boolean syncSupportInfo(MatchDetailInfo mdi) {
        // Stays false unless an entry already exists and one cached value is larger than the
        // incoming one; the first sync of a match always returns false.
        boolean refreshUiFlag = false;
        if (mdi != null && mdi.matchInfo != null) {
            String mid = mdi.matchInfo.mid;

            Loger.d(TAG, "-->syncSupportInfo(), mid=" + mid);

            if (!TextUtils.isEmpty(mid)) {
                SupportInfo si = mSupportInfoCache.get(mid);
                if (si != null) {
                    /* 如果数据有变化，看看是否需要刷新UI */
                    if (si.supportType > mdi.supportType ||
                            si.leftSupport > mdi.leftSupport ||
                            si.rightSupport > mdi.rightSupport) {
                        refreshUiFlag = true;
                    }

                    int newSupportType = 0;
                    int newLeftSupport = 0;
                    int newRightSupport = 0;

                    // A support type of zero or less in the match counts as none, so the cached
                    // type is copied into mdi instead.
                    if (mdi.supportType > 0) {
                        /* 如果当前mdi自带 有效加油数据就使用它，反之从缓存中取数据 */
                        newSupportType = mdi.supportType;
                        si.supportType = newSupportType;
                    } else {
                        newSupportType = si.supportType;
                        mdi.supportType = newSupportType;
                    }

                    // Taking the larger count means a lower incoming figure never lowers what the
                    // cache or the match object holds.
                    newLeftSupport = Math.max(mdi.leftSupport, si.leftSupport);
                    newRightSupport = Math.max(mdi.rightSupport, si.rightSupport);

                    mdi.leftSupport = newLeftSupport;
                    mdi.rightSupport = newRightSupport;
                    si.leftSupport = newLeftSupport;
                    si.rightSupport = newRightSupport;

                    Loger.d(TAG, "found existing support info in pool, newSupportType=" + newSupportType +
                            ", newLeftSupport=" + newLeftSupport +
                            ", newRightSupport=" + newRightSupport +
                            ", changed=" + refreshUiFlag);

                } else {
                    /* 缓存中没有原始数据，就插入缓存 */
                    Loger.d(TAG, "no existing support info, add it");
                    // A new entry copies the incoming values as they are.
                    SupportInfo newSI = new SupportInfo();
                    newSI.supportType = mdi.supportType;
                    newSI.leftSupport = mdi.leftSupport;
                    newSI.rightSupport = mdi.rightSupport;

                    mSupportInfoCache.put(mid, newSI);
                }
            }
        }
        return refreshUiFlag;
    }

    /**
     * The default values are overwritten whenever syncSupportInfo creates an entry.
     */
    private static class SupportInfo {
        int supportType = 0;
        int leftSupport = -1;
        int rightSupport = -1;
    }
}

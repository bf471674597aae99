/*
 * Gives a static front for comment data in the shared sync pool. Every method forwards to the
 * DataSyncManager singleton under the comment category, using reply count, support count or
 * support status as the type. Reads pass a local value and get back the pool's value when that
 * value is newer. Writes store into the pool and notify listeners registered for the same id and
 * type. Support count and support status are separate entries, so support listeners are registered
 * on both and get one callback for each changed entry.
 */
package com.tencent.news.sports.common.sync;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;

/**
 * Description : 评论的同步数据, 感兴趣Manager
 */
public class CommentDataSyncHelper {
    private static final String TAG = "CommentDataSyncHelper";

    public static long getCommentNum(String id) {
        return getCommentNum(id, 0);
    }

    public static long getCommentNum(String id, long localNumber) {
        // This only reads: a stored value is replaced only when localNumber is larger, and nothing
        // is created when the pool has no entry, in which case localNumber comes back.
        return DataSyncManager.getInstance().syncCachedNumber(DataSyncConstant.CATEGORY_COMMENT_ITEM, DataSyncConstant.TYPE_REPLY_CNT, id, localNumber, false);
    }

    /**
     * 返回接口评论数与缓存评论数中较大的一个, 接口评论数无效时原样返回(null返回空串)
     */
    public static String getCommentNumStr(String id, String apiCommentNum, boolean setToDb) {
        // Text that does not yield a number of at least zero, or an empty id, skips the pool.
        long srvNumber = NumberUtils.optLong(apiCommentNum, -1);
        if (srvNumber >= 0 && !TextUtils.isEmpty(id)) {
            long updateToDbNumber = DataSyncManager.getInstance().syncCachedNumber(DataSyncConstant.CATEGORY_COMMENT_ITEM, DataSyncConstant.TYPE_REPLY_CNT, id, srvNumber, setToDb);
            // With API "12" and 15 cached, this returns "15". With API "20" and 15 cached, it
            // stores 20, notifies listeners and returns the API text. setToDb matters only when
            // the pool has no entry yet, and a count of 0 is never created.
            if (updateToDbNumber > srvNumber) {
                return String.valueOf(updateToDbNumber);
            }
        } else if (apiCommentNum == null) {
            return "";
        }

        return apiCommentNum;
    }

    public static void syncCommentNumberToPool(String id, long newNumber) {
        DataSyncManager.getInstance().syncCachedNumber(DataSyncConstant.CATEGORY_COMMENT_ITEM, DataSyncConstant.TYPE_REPLY_CNT, id, newNumber, true);
    }

    public static long increaseCommentNumberAndSyncToPool(String id, long localNumber) {
        Loger.d(TAG, "-->increaseCommentNumberAndSyncToPool(), targetId=" + id + ", commentCnt=" + localNumber);

        // Adds one to the larger of localNumber and the cached count and stores the result: local
        // 10 with 12 cached gives 13.
        return DataSyncManager.getInstance().syncAndChangeCachedNumber(DataSyncConstant.CATEGORY_COMMENT_ITEM, DataSyncConstant.TYPE_REPLY_CNT, id, localNumber, true);
    }

    public static void registerCommentNumSyncListener(String newsId, ISyncDataChangeListener listener) {
        DataSyncManager.getInstance().registerListener(DataSyncConstant.CATEGORY_COMMENT_ITEM, DataSyncConstant.TYPE_REPLY_CNT, newsId, listener);
    }

    public static void unregisterCommentNumSyncListener(String newsId, ISyncDataChangeListener listener) {
        DataSyncManager.getInstance().unregisterListener(DataSyncConstant.CATEGORY_COMMENT_ITEM, DataSyncConstant.TYPE_REPLY_CNT, newsId, listener);
    }

    public static long getCommentSupportCnt(String commentId, long localNumber) {
        return DataSyncManager.getInstance().syncCachedNumber(DataSyncConstant.CATEGORY_COMMENT_ITEM, DataSyncConstant.TYPE_SUPPORT_CNT, commentId, localNumber, false);
    }

    public static boolean isCommentSupported(String newsId, boolean localFlag) {
        // A cached true outweighs a local false, because the pool only moves from false to true
        // unless forced.
        return DataSyncManager.getInstance().syncCachedBoolean(DataSyncConstant.CATEGORY_COMMENT_ITEM, DataSyncConstant.TYPE_SUPPORT_STATUS, newsId, localFlag, false);
    }

    public static void syncCommentSupportInfoToPool(String newsId, long localCnt, boolean localFlag) {
        // Each call stores and notifies on its own, so a listener may see two callbacks, one per
        // type.
        DataSyncManager.getInstance().syncCachedNumber(DataSyncConstant.CATEGORY_COMMENT_ITEM, DataSyncConstant.TYPE_SUPPORT_CNT, newsId, localCnt, true);
        DataSyncManager.getInstance().syncCachedBoolean(DataSyncConstant.CATEGORY_COMMENT_ITEM, DataSyncConstant.TYPE_SUPPORT_STATUS, newsId, localFlag, true);
    }

    public static void registerCommentSupportSyncListener(String newsId, ISyncDataChangeListener listener) {
        Loger.d(TAG, "-->registerCommentSupportSyncListener(), commentId=" + newsId + ", listener=" + listener);
        DataSyncManager.getInstance().registerListener(DataSyncConstant.CATEGORY_COMMENT_ITEM, DataSyncConstant.TYPE_SUPPORT_STATUS, newsId, listener);
        DataSyncManager.getInstance().registerListener(DataSyncConstant.CATEGORY_COMMENT_ITEM, DataSyncConstant.TYPE_SUPPORT_CNT, newsId, listener);
    }

    public static void unregisterCommentSupportSyncListener(String newsId, ISyncDataChangeListener listener) {
        Loger.d(TAG, "-->unregisterCommentSupportSyncListener(), commentId=" + newsId + ", listener=" + listener);
        DataSyncManager.getInstance().unregisterListener(DataSyncConstant.CATEGORY_COMMENT_ITEM, DataSyncConstant.TYPE_SUPPORT_STATUS, newsId, listener);
        DataSyncManager.getInstance().unregisterListener(DataSyncConstant.CATEGORY_COMMENT_ITEM, DataSyncConstant.TYPE_SUPPORT_CNT, newsId, listener);
    }
}

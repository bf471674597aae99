/*
 * Reads and writes per-video counters and a per-user like flag through the shared DataSyncManager
 * instance, always under the "video" namespace with the video id as key. Getters pass a caller
 * default and false as the last argument, while the write paths pass true. syncClusterDataToPool
 * parses server strings and hands positive counts to the cache, delegating the like count and
 * status to syncSupportInfoToPool. Listeners are registered and unregistered on the same three
 * fields, so those two methods must change together.
 */
package com.tencent.news.sports.common.sync;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;

/**
 * 基于{@link DataSyncManager}的视频数据共享便捷封装
 */
public class VideoDataSyncHelper {

    private static final String TAG = VideoDataSyncHelper.class.getSimpleName();

    /**
     * "reply_cnt" is read here but is not among the fields registerDataSyncListener attaches
     * listeners to.
     */
    public static long getCommentNum(String vid, long defVal) {
        return DataSyncManager.getInstance().syncCachedNumber(
                "video", "reply_cnt", vid, defVal, false);
    }

    public static long getSupportedNum(String vid, long defVal) {
        return DataSyncManager.getInstance().syncCachedNumber(
                "video", "support_cnt", vid, defVal, false);
    }

    public static long getViewNum(String vid, long defVal) {
        return DataSyncManager.getInstance().syncCachedNumber(
                "video", "view_cnt", vid, defVal, false);
    }

    /**
     * Unlike the counters, the like status is also keyed by userId, so one video can hold a
     * different flag per user.
     */
    public static boolean isSupported(String newsId, boolean defVal, String userId) {
        return DataSyncManager.getInstance().syncCachedBoolean(
                "video", "support_status", newsId, userId, defVal, false);
    }

    public static void registerDataSyncListener(String newsId, ISyncDataChangeListener listener) {
        DataSyncManager.getInstance().registerListener(
                "video", "view_cnt", newsId, listener);
        DataSyncManager.getInstance().registerListener(
                "video", "support_status", newsId, listener);
        DataSyncManager.getInstance().registerListener(
                "video", "support_cnt", newsId, listener);
    }

    /**
     * 同步视频集群数据（浏览量、点赞）到数据池
     * @param vid
     * @param support 点赞数量
     * @param viewNum 浏览量
     */
    public static void syncClusterDataToPool(String vid, String support, boolean isSupported, String viewNum, String userId) {
        Loger.d(TAG, "-->syncClusterDataToPool(), vid=" + vid
                + ", support=" + support + ", isSupported=" + isSupported + ", viewNumStr=" + viewNum + ", userId=" +userId);
        // A view count that parses to zero or less is not written: "250" writes 250, while "0"
        // writes nothing and leaves the cached count as it was.
        long viewNumLong = NumberUtils.optLong(viewNum);
        if (viewNumLong > 0) {
            DataSyncManager.getInstance().syncCachedNumber("video", "view_cnt", vid, viewNumLong, true);
        }
        // The like status is written only together with a positive like count, so with support "0"
        // the isSupported argument is dropped even when true.
        long supportLong = NumberUtils.optLong(support);
        if (supportLong > 0) {
            // 写入数据池
            syncSupportInfoToPool(vid, isSupported, userId, supportLong);
        }
    }

    /**
     * 同步点赞状态到缓存池
     * @param newsId
     * @param isSupported
     * @param userId
     */
    public static void syncSupportInfoToPool(String newsId, boolean isSupported, String userId, long supportCnt) {
        // 更新点赞数量
        DataSyncManager.getInstance().syncCachedNumber("video", "support_cnt", newsId, supportCnt, true);
        // 更新点赞状态
        DataSyncManager.getInstance().syncCachedBoolean("video", "support_status", newsId, userId, isSupported, true);
        Loger.d(TAG, "-->syncSupportInfoToPool(), newsId=" + newsId + ", isSupported=" + isSupported
                + ", supportCnt=" + supportCnt + ", userId=" + userId);
    }

    /**
     * Removes the listener from the same three fields registerDataSyncListener added it to; a
     * field added there must also be removed here.
     */
    public static void unregisterDataSyncListener(String newsId, ISyncDataChangeListener listener) {
        DataSyncManager.getInstance().unregisterListener("video", "view_cnt", newsId, listener);
        DataSyncManager.getInstance().unregisterListener("video", "support_status", newsId, listener);
        DataSyncManager.getInstance().unregisterListener("video", "support_cnt", newsId, listener);
    }


}

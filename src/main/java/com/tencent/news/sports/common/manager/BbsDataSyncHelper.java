package com.tencent.news.sports.common.manager;

/**
 * 专门用于bbs中, 话题变化的同步信息
 */
public class BbsDataSyncHelper {

    /**
     * 同步话题产生的某些信息
     *
     * @param topicId      话题id
     * @param commentNum   评论num
     * @param supportedNum 点赞num
     * @param userId       点赞的用户id
     */
    public static void syncData(String topicId, long commentNum, long supportedNum, String userId) {
        // On an existing entry, a count only replaces the cached one when it is positive and
        // larger. A new entry takes the values as given. View count is passed as 0, so it never
        // changes here.
        DataSyncMgr.getInstance()
                .syncDataToPool(DataSyncMgr.BBS_TOPIC, topicId, commentNum, supportedNum, 0, userId);
    }

    /**
     * 同步评论数
     *
     * @param topicId    话题id
     * @param inc        是否为增加
     * @param defaultNum 默认值
     */
    public static void syncIncReplyNum(String topicId, boolean inc, long defaultNum) {
        // With no cached entry, defaultNum seeds a new one only when it is positive. With a
        // defaultNum of 0 or less, nothing is recorded.
        DataSyncMgr.getInstance().syncCommentNum(DataSyncMgr.BBS_TOPIC, topicId, inc, defaultNum);
    }

    /**
     * 同步点赞数
     *
     * @param topicId    话题id
     * @param inc        是否为增加
     * @param userId     点赞用户id
     * @param defaultNum 默认值
     */
    public static void syncIncSupportedNum(String topicId, boolean inc, String userId, long defaultNum) {
        DataSyncMgr.getInstance().syncSupportedNum(DataSyncMgr.BBS_TOPIC, topicId, inc, userId, defaultNum);
    }

    /**
     * 同步评论数
     *
     * @param topicId  话题id
     * @param replyNum 默认数
     */
    public static void syncReplyNum(String topicId, long replyNum) {
        // Passes 0 likes and no user, so only the comment count can change on an existing entry.
        syncData(topicId, replyNum, 0, null);
    }

    /**
     * 获取帖子的评论数
     *
     * @param topicId   话题id
     * @param defReplyNum 默认值
     * @return 返回 评论数
     */
    public static long getReplyNum(String topicId, long defReplyNum) {
        return DataSyncMgr.getInstance().getCommentNum(DataSyncMgr.BBS_TOPIC, topicId, defReplyNum);
    }

    /**
     * 获取点赞数
     *
     * @param topicId         话题id
     * @param defSupportedNum 默认值
     * @return 获取点赞数
     */
    public static long getSupportedNum(String topicId, long defSupportedNum) {
        return DataSyncMgr.getInstance().getSupportedNum(DataSyncMgr.BBS_TOPIC, topicId, defSupportedNum);
    }

    /**
     * 是否点赞过
     *
     * @param topicId   话题id
     * @param defSupported  默认值
     * @param userId        用户id
     * @return 是否点赞过
     */
    public static boolean isSupported(String topicId, boolean defSupported, String userId) {
        // A true defSupported always returns true and adds userId to the cached liker list if an
        // entry exists.
        return DataSyncMgr.getInstance().isSupported(DataSyncMgr.BBS_TOPIC, topicId, defSupported, userId);
    }

    /**
     * The listener is held by SoftReference, so the caller must keep its own reference for updates
     * to keep arriving.
     */
    public static void registerDataSyncListener(String topicId, DataSyncMgr.OnDataChangedListener listener) {
        DataSyncMgr.getInstance().registerListener(DataSyncMgr.BBS_TOPIC, topicId, listener);
    }

    public static void unregisterDataSyncListener(String topicId, DataSyncMgr.OnDataChangedListener listener) {
        DataSyncMgr.getInstance().unregisterListener(DataSyncMgr.BBS_TOPIC, topicId, listener);
    }

    private BbsDataSyncHelper() {
    }
}

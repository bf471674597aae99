/*
 * Holds the string parts of sync-pool keys: a category names the kind of item, a type names the
 * value kept for it, and the two combine with an item id into a CategoryTypeId.
 */
package com.tencent.news.sports.common.sync;

/* package */ class DataSyncConstant {
    // 阅读数
    public static final String TYPE_VIEW_CNT = "view_cnt";
    // 评论数
    public static final String TYPE_REPLY_CNT = "reply_cnt";
    // 点赞数
    public static final String TYPE_SUPPORT_CNT = "support_cnt";
    // 点赞状态(是否已赞)
    public static final String TYPE_SUPPORT_STATUS = "support_status";

    static final String CATEGORY_COMMENT_ITEM = "comment";

    static final String CATEGORY_NEWS = "news";

    // 讨论区话题, 发帖数量
    static final String CATEGORY_TOPIC = "topic";
    // 讨论区话题, 评论数量
    static final String CATEGORY_TOPIC_REPLY = "topicReply";

    static final String CATEGORY_VIDEO = "video";
}

package com.tencent.news.sports.common.manager;

/**
 * 专门用于录入bbs中"id已经读取过的信息."
 */
public class BbsIdReadHelper {

    /**
     * Same value as IdReadManager.TOPIC_PREFIX, so ids marked with that prefix elsewhere share
     * keys with these.
     */
    private static final String PREFIX = "topic_";

    /**
     * hasRead if read
     *
     * @param itemId item id
     * @return id是否已经被读取过
     */
    public static boolean isHasRead(String itemId) {
        // Returns false until the cache file has finished loading, because the read map is null
        // before then.
        return IdReadManager.getInstance().isIdHasRead(PREFIX, itemId);
    }

    /**
     * notify id has read
     *
     * @param itemId item id
     */
    public static void notifyIdRead(String itemId) {
        IdReadManager.getInstance().notifyRead(PREFIX, itemId);
    }

    public static void registerIdReadListener(String id, IdReadManager.IIdReadListener listener) {
        IdReadManager.getInstance().registerListener(PREFIX, id, listener);
    }

    public static void unregisterIdReadListener(String id, IdReadManager.IIdReadListener listener) {
        IdReadManager.getInstance().unRegisterListener(PREFIX, id, listener);
    }
}

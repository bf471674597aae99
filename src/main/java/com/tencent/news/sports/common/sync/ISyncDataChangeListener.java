package com.tencent.news.sports.common.sync;

/**
 * 数据监听者接口定义
 */
public interface ISyncDataChangeListener {
    /**
     * 同步数据改变回调
     *
     * @param id    Item Id
     * @param type  The type of data to synchronize
     * @param value The new value
     */
    void onSyncDataChanged(String id, String type, Object value);
}

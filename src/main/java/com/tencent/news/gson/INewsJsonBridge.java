package com.tencent.news.gson;

/**
 * News 结构解析桥回调.
 */

public interface INewsJsonBridge {

    /**
     * news gson解析错误处理.
     */
    boolean handleGsonParseFailed(final Object object, final String jsonString, final Throwable throwable);


}

/*
 * Callback that receives the result of an asynchronous read as an untyped object.
 */
package com.tencent.news.sports.common;

public interface IAsyncReadListener {
    void onAsyncReadDone(Object obj);
}

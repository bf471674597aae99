package com.tencent.news.sports.prop.pojo;

/**
 * Marks a view that receives prop messages.
 */
public interface PropMsgCallback {
}

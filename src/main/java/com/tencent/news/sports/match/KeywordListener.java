/*
 * Callback pairing a yes/no check on a keyword with a handler that receives the keyword.
 */
package com.tencent.news.sports.match;

public interface KeywordListener {
    boolean shouldHandleKeyword(String keyword);
    void onKeyword(String keyword);
}

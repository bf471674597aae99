/*
 * Callback that receives a changed data object of any type; MatchDetailAdapter hands it to team
 * click handlers.
 */
package com.tencent.news.sports.match;

public interface DataListener {
    void onDataChanged(Object data);
}

/*
 * Listener called with a MatchDetailInfo when its live sources should be shown.
 */
package com.tencent.news.sports.match.view;

import com.tencent.news.sports.match.pojo.MatchDetailInfo;

public interface IShowLiveSourceListener {

    void onShowLiveSource(MatchDetailInfo info);

}

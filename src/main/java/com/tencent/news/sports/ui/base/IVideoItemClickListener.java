/*
 * Callback for clicks on a sports video item, which also reports the current playing vid.
 */
package com.tencent.news.sports.ui.base;

import com.tencent.news.sports.match.pojo.SportsHorizontalVideoInfoPO;

/**
 * 处理视频点击事件的接口
 *
 */
public interface IVideoItemClickListener {

    String getCurrentPlayingVid();

    void onVideoItemClicked(SportsHorizontalVideoInfoPO item);
}

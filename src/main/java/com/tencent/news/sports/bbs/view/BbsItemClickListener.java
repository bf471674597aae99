/*
 * Callbacks a topic list item raises when one of its tappable parts is touched: the topic itself,
 * a link, a user, a video, an app jump target or a tag name.
 */
package com.tencent.news.sports.bbs.view;

import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.bbs.pojo.VideoInfo;
import com.tencent.news.sports.jumpdata.AppJumpParam;

/**
 * 点击item某些位置的处理
 */
public interface BbsItemClickListener {
    void onTopicClick(BbsTopicPO topicPO);

    void onUrlClick(String url);

    void onUserClick(UserInfo userInfo);

    void onVideoClick(VideoInfo videoInfo);

    void onJumpClick(AppJumpParam jumpParam);

    void onTagClick(String tagName);
}

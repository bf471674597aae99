package com.tencent.news.sports.bbs;

import android.view.View;

import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.jumpdata.AppJumpParam;

/**
 * Extends ReplyActionListener, so implementers also handle reply clicks and long clicks alongside
 * these topic events, and VideoClickListener, since BbsVoteFeedAdapter hands it on as its video handler.
 */
public interface TopicActionListener extends ReplyActionListener, VideoClickListener {

    void onTopicClick(BbsTopicPO data);

    void onUserClick(UserInfo userInfo);

    void onJumpClick(AppJumpParam jumpData);

    void onMoreClick(View view);

    void onFollowChanged(boolean followed);

}

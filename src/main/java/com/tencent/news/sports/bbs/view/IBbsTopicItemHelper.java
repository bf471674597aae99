/*
 * Declares six callbacks, one for each tappable part of a topic: user, circle, video play button,
 * reply, shared content jump and support. Each implementer decides what a tap does.
 */
package com.tencent.news.sports.bbs.view;

import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.bbs.pojo.VideoInfo;
import com.tencent.news.sports.jumpdata.AppJumpParam;

/**
 * 帖子列表及帖子详情热点区域监听接口
 */
public interface IBbsTopicItemHelper {

    public void enterUserDetail(UserInfo user);
    public void enterCircleDetail(String circleName);
    public void onClickPlayBtn(VideoInfo videoInfo);
    public void enterTopicDetail2Reply(String tid);
    public void jumpShareContentDetail(AppJumpParam appJumpParam);
    public void doSupportTopic(BbsTopicPO topic);

}

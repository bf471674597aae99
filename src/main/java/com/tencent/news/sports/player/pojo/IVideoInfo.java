/*
 * Common read view of a playable video shared by the player, its callbacks and related-video
 * lists; setVid is its only mutator, and extra data travels untyped through getExtraInfo.
 */
package com.tencent.news.sports.player.pojo;

public interface IVideoInfo {
    String getVid();

    void setVid(String vid);

    String getCid();

    String getProgramId();

    String getCoverUrl();

    String getMainVid();

    String getTitle();

    //点播视频流媒体地址
    String getStreamUrl();

    boolean isLiveVideo();

    boolean isNeedPay();

    //是否为纯音频
    boolean isOnlyAudio();

    //视频对应的新闻ID
    String getRelatedNewsId();

    //视频对应的matchId
    String getRelatedMatchId();

    int getViewCnt();

    boolean isVerticalVideo();

    /**
     * 额外存在的扩展信息，需要使用时在自己负责类型转换
     */
    Object getExtraInfo();
}

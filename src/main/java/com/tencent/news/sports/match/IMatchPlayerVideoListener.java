package com.tencent.news.sports.match;

/**
 * Callbacks are keyed by vid; the boolean returned from onVideoCompleted decides whether the next
 * video autoplays.
 */
public interface IMatchPlayerVideoListener {
    /**
     * 视频开始。
     *
     * @param vid 视频的vid。
     */
    void onVideoStarted(String vid);

    /***
     * 视频播放完成。
     * @param vid 播放完成的视频的vid.
     * @return 是否自动播放下一个.
     */
    boolean onVideoCompleted(String vid);
}

/*
 * A single-query callback the player consults before auto-playing again.
 */
package com.tencent.news.sports.player.interfaces;

public interface IPlayerAutoPlayListener {

    //因为不可见自动停止播放的视频,是否还应该自动播放
    boolean isAutoPlayEnabled();
}

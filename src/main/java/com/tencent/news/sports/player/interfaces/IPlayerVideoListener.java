/*
 * Host-side queries for the player view container and the playing vid.
 */
package com.tencent.news.sports.player.interfaces;

import com.tencent.news.sports.player.PlayerVideoViewContainer;

public interface IPlayerVideoListener {
    PlayerVideoViewContainer getPlayerView();

    String getPlayingVid();
}

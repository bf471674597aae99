/*
 * Lets a caller read the vid that a player currently holds.
 */
package com.tencent.news.sports.match.view;

public interface IVideoPlayerInfoListener {

    String getPlayerCurrentVid();
}

/*
 * Integer player-state codes, in ascending but gapped order. PlayerVideoViewContainer stores them
 * in its player state field and tests only PLAYER_RESET, by equality.
 */
package com.tencent.news.sports.player;

public interface IPlayerManager {
    public int PLAYER_RESET = 0;
    public int PLAYER_AUTH_PREPARING = 1;
    public int PLAYER_VINFO_PREPARING = 2;
    public int PLAYER_AD_PREPARING = 5;
    public int PLAYER_AD_PREPARED = 6;

    public int PLAYER_PREPARING = 10;
    public int PLAYER_PREPARED = 11;
    public int PLAYER_STARTED = 14;

    public int PLAYER_PAUSED = 18;
    public int PLAYER_POSTAD_PREPARING = 19;
    public int PLAYER_POSTAD_PREPARED = 20;

    public int PLAYER_STOPPED = 22;
    public int PLAYER_COMPLETE = 25;
    public int PLAYER_ERROR = 26;
    public int PLAYER_RELEASED = 28;

}

/*
 * Exposes a FloatPlayerHelper instance from whatever component implements it.
 */
package com.tencent.news.sports.player.floatplayer.interfaces;

import com.tencent.news.sports.player.floatplayer.FloatPlayerHelper;

public interface ISptFloatPlayer {
    FloatPlayerHelper getPlayerFloatHelper();
}

/*
 * A video item view that also exposes the ViewGroup holding its embedded player.
 */
package com.tencent.news.sports.player.floatplayer.interfaces;

import android.view.ViewGroup;

public interface IEmbeddedPlayerViewWrapper extends IVideoItemViewBase {
    ViewGroup getPlayerViewParent();
    default String getExpIdForVid(String vid){
        return null;
    }
}

/*
 * Stand-in for the news app's video player (IVideoPlayController): a player device is not
 * rebuilt here. Each player is a black view that keeps what it is told and never plays.
 */
package com.tencent.news.dlplugin.host;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.news.dlplugin.plugin_interface.video.IVideoPlayController;

import java.util.HashMap;

public class VideoPlayService extends HostService {

    static class Player {
        final FrameLayout view;
        final HashMap<String, Object> state = new HashMap<>();
        IVideoPlayController.IOnPlayListener listener;

        Player(Context context) {
            view = new FrameLayout(context);
            view.setBackgroundColor(Color.BLACK);
        }
    }

    public Object newInstance(Context context) {
        return new Player(context);
    }

    public void setOnPlayListener(Object remote, IVideoPlayController.IOnPlayListener listener) {
        ((Player) remote).listener = listener;
    }

    public Object request(Object remote, String key, HashMap<String, Object> params) {
        Player player = (Player) remote;
        switch (key) {
            case "getPlayerView":
                return player.view;
            case "getViewState":
                Object state = player.state.get("viewState");
                return state == null ? 0 : state;
            case "isAllowPlayWithoutMute":
            case "isPaused":
            case "isPlaying":
            case "onBackKeyUp":
            case "onKeyDown":
                return false;
            default:
                if (params != null) {
                    player.state.putAll(params);
                }
                return null;
        }
    }
}

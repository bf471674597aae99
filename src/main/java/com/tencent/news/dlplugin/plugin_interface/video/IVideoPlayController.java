/*
 * The plugin never sees the player's type: whatever newInstance returns must be handed back as
 * remote to request and setOnPlayListener, and the listener is attached per player. Commands carry
 * their arguments in a HashMap keyed by string, and the result is an untyped Object the caller
 * must cast.
 */
package com.tencent.news.dlplugin.plugin_interface.video;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

import java.util.HashMap;

/**
 * The host's video player: newInstance makes one, request drives it by key.
 */
public interface IVideoPlayController extends IRuntimeService {
    String code = "0.1";
    String name = "video_play_controller";

    Object newInstance(Context context);

    Object request(Object remote, String key, HashMap<String, Object> params);

    void setOnPlayListener(Object remote, IOnPlayListener listener);

    interface IOnPlayListener extends IRuntimeService.IRuntimeResponse {
        void onAdStart();

        void onAdStop();

        void onBufferStateChange(boolean buffering);

        void onCaptureScreen(Bitmap bitmap);

        void onStatusChanged(int status);

        void onVideoComplete(boolean hasRecommend);

        void onVideoPause();

        void onVideoStart();

        void onVideoStop(int reason, int errorCode, String errorMsg);

        void onWrittingDanmu();
    }
}

/*
 * Wraps a player controller that lives in the runtime's video service, addressed by an opaque
 * remote handle created for each instance. Most calls go through the service's generic request
 * method with a string command name. Arguments are packed into a HashMap under fixed string keys,
 * so names and keys here must match what the service accepts. Results come back as Object and are
 * cast to the expected type; only isAllowPlayWithoutMute tolerates a null result. The listener
 * setter is the one call that uses a dedicated service method instead of request.
 */
package com.tencent.dlplugin.helper.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.video.IVideoPlayController;

import java.util.HashMap;
import java.util.Objects;

public class PVideoPlayController {
    /**
     * Shared static lookup; if it is null the constructor throws, so no instance ever exists
     * without a service.
     */
    private static IVideoPlayController service = RepluginRuntime.getRuntime().getRuntimeService(IVideoPlayController.class);
    private Object remote = null;

    /**
     * Fails fast with NullPointerException when the service or the created controller is missing,
     * which lets every other method use service and remote without null checks.
     */
    public PVideoPlayController(Context context) {
        Objects.requireNonNull(service, "PVideoPlayController cannot be null, service == null");
        remote = service.newInstance(context);
        Objects.requireNonNull(remote, "PVideoPlayController cannot be null, remote == null");
    }

    public View getPlayerView() {
        return (View) service.request(remote, "getPlayerView", null);
    }

    public int getViewState() {
        // Unboxing cast: a null result throws NullPointerException, as it does in isPaused,
        // isPlaying, onBackKeyUp and onKeyDown.
        return (int) service.request(remote, "getViewState", null);
    }

    public boolean isAllowPlayWithoutMute() {
        Object allowPlayWithoutMute = service.request(remote, "isAllowPlayWithoutMute", null);
        // A null result counts as false instead of throwing.
        return allowPlayWithoutMute != null && (boolean) allowPlayWithoutMute;
    }

    public boolean isPaused() {
        return (boolean) service.request(remote, "isPaused", null);
    }

    public boolean isPlaying() {
        return (boolean) service.request(remote, "isPlaying", null);
    }

    public void loadAndStart() {
        service.request(remote, "loadAndStart", null);
    }

    public boolean onBackKeyUp() {
        return (boolean) service.request(remote, "onBackKeyUp", null);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        HashMap<String, Object> params = new HashMap<>();
        // keyCode is autoboxed to Integer and the event passed as is.
        params.put("keyCode", keyCode);
        params.put("event", event);
        return (boolean) service.request(remote, "onKeyDown", params);
    }

    public void open(long startPos) {
        HashMap<String, Object> params = new HashMap<>();
        // startPos goes in boxed as a Long under the key "position".
        params.put("position", startPos);
        service.request(remote, "open", params);
    }

    public void pause() {
        service.request(remote, "pause", null);
    }

    public void pauseView() {
        service.request(remote, "pauseView", null);
    }

    public void release() {
        service.request(remote, "release", null);
    }

    public void resumeView() {
        service.request(remote, "resumeView", null);
    }

    public void saveWatchRecord(boolean closed) {
        HashMap<String, Object> params = new HashMap<>();
        // The closed flag is sent under the key "isComplete".
        params.put("isComplete", closed);
        service.request(remote, "saveWatchRecord", params);
    }

    public void setCoverImage(String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", url);
        service.request(remote, "setCoverImage", params);
    }

    public void setOnPlayListener(IVideoPlayController.IOnPlayListener onPlayListener) {
        service.setOnPlayListener(remote, onPlayListener);
    }

    public void setOutputMute(boolean mute) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isMute", mute);
        service.request(remote, "setOutputMute", params);
    }

    public void setVideoParams(PVideoParams params) {
        // A null params sends nothing, leaving the controller's previous settings in place.
        if (params == null) {
            return;
        }
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("vid", params.vid);
        requestParams.put("cid", params.cid);
        requestParams.put("isLive", params.isLive);
        requestParams.put("title", params.title);
        requestParams.put("isAdOn", params.isAdOn);
        service.request(remote, "setVideoParams", requestParams);
    }

    public void setVideoTitle(String title) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        service.request(remote, "setVideoTitle", params);
    }

    public void setVideoViewConfig(PVideoViewConfig config) {
        // A null config sends nothing.
        if (config == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Keys differ from field names in places, for example onShareClickListener goes under
        // "onShareClick" and innerGestureAudioEnable under "mInnerGestureAudioEnable"; only the
        // keys are sent.
        params.put("useTitleBarInnerScreen", config.useTitleBarInnerScreen);
        params.put("needShowShare", config.needShowShare);
        params.put("isFullOnly", config.isFullOnly);
        params.put("onShareClick", config.onShareClickListener);
        params.put("needShowShareInInner", config.needShowShareInner);
        params.put("showFullScreenInnerScreen", config.showFullScreenInnerScreen);
        params.put("mInnerGestureAudioEnable", config.innerGestureAudioEnable);
        params.put("supportDoupleTapInnerScreen", config.supportDoupleTapInnerScreen);
        params.put("supportDoupleTapFullScreen", config.supportDoupleTapFullScreen);
        params.put("canHandleTouchEvent", config.canHandleTouchEvent);
        service.request(remote, "setVideoViewConfig", params);
    }

    public void setViewState(int state) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("viewState", state);
        service.request(remote, "setViewState", params);
    }

    public void start() {
        service.request(remote, "start", null);
    }

    public void stop() {
        service.request(remote, "stop", null);
    }

    public void toggleController() {
        service.request(remote, "toggleController", null);
    }

    /**
     * Uses the same command as the URL overload, told apart only by the key "bitmap" instead of
     * "url".
     */
    public void setCoverImage(Bitmap bitmap) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bitmap", bitmap);
        service.request(remote, "setCoverImage", params);
    }
}

/*
 * Collects video view options on one DLVideoViewConfig made in the constructor; each setter writes
 * one field and returns the builder so calls can be chained, and build hands back that same
 * instance rather than a copy.
 */
package com.tencent.news.sports.common.ui;

import android.view.View;

import com.tencent.news.dynamicload.bridge.video.DLVideoViewConfig;

/**
 * <p>
 * 描述:DLVideoView 参数构造类
 * <p/>
 */
public class DLVideoViewConfigBuilder {
    /**
     * Shared by every setter and by build, so setter calls made after build still change the
     * object that build returned.
     */
    private DLVideoViewConfig config;

    public DLVideoViewConfigBuilder() {
        config = new DLVideoViewConfig();
    }

    /**
     * 是否使用全屏内的标题栏
     */
    public DLVideoViewConfigBuilder useTitleBarInnerScreen(boolean useTitleBarInnerScreen) {
        config.useTitleBarInnerScreen = useTitleBarInnerScreen;
        return this;
    }

    /**
     * 是否显示分享按钮
     */
    public DLVideoViewConfigBuilder needShowShare(boolean needShowShare) {
        config.needShowShare = needShowShare;
        return this;
    }

    /**
     * 是否在全屏时显示点击全屏按钮
     */
    public DLVideoViewConfigBuilder showFullScreenInnerScreen(boolean showFullScreenInnerScreen) {
        config.showFullScreenInnerScreen = showFullScreenInnerScreen;
        return this;
    }

    /**
     * 分享按钮点击监听器
     */
    public DLVideoViewConfigBuilder onShareClickListener(View.OnClickListener onShareClickListener) {
        config.onShareClickListener = onShareClickListener;
        return this;
    }

    /**
     * 生成的DLVideoViewConfig
     */
    public DLVideoViewConfig build() {
        // Calling build more than once returns the same object each time.
        return config;
    }
}

/*
 * Plain flags and a share listener configuring the host player view, filled through a Builder.
 * Every field not set stays false or null, so a freshly built config turns every option off.
 */
package com.tencent.dlplugin.helper.video;

import android.view.View;

/**
 * How the host player view looks and reacts, handed over by PVideoPlayController.setVideoViewConfig.
 */
public class PVideoViewConfig {
    public boolean useTitleBarInnerScreen;
    public boolean needShowShare;
    public boolean isFullOnly;
    /**
     * Null unless set; it is passed to the host as given.
     */
    public View.OnClickListener onShareClickListener;
    public boolean needShowShareInner;
    public boolean showFullScreenInnerScreen;
    public boolean innerGestureAudioEnable;
    public boolean supportDoupleTapInnerScreen;
    public boolean supportDoupleTapFullScreen;
    public boolean canHandleTouchEvent;

    public static class Builder {
        /**
         * One instance is filled in place; build does not copy it.
         */
        private final PVideoViewConfig config = new PVideoViewConfig();

        /**
         * Static factory, the same as new Builder().
         */
        public static Builder aPVideoViewConfig() {
            return new Builder();
        }

        public Builder useTitleBarInnerScreen(boolean value) {
            config.useTitleBarInnerScreen = value;
            return this;
        }

        public Builder needShowShare(boolean value) {
            config.needShowShare = value;
            return this;
        }

        public Builder isFullOnly(boolean value) {
            config.isFullOnly = value;
            return this;
        }

        public Builder needShowShareInner(boolean value) {
            config.needShowShareInner = value;
            return this;
        }

        public Builder showFullScreenInnerScreen(boolean value) {
            config.showFullScreenInnerScreen = value;
            return this;
        }

        public Builder innerGestureAudioEnable(boolean value) {
            config.innerGestureAudioEnable = value;
            return this;
        }

        /**
         * Names such as supportDoupleTapFullScreen are kept as they stand, since the host reads
         * these fields.
         */
        public Builder supportDoupleTapFullScreen(boolean value) {
            config.supportDoupleTapFullScreen = value;
            return this;
        }

        public Builder supportDoupleTapInnerScreen(boolean value) {
            config.supportDoupleTapInnerScreen = value;
            return this;
        }

        public Builder canHandleTouchEvent(boolean value) {
            config.canHandleTouchEvent = value;
            return this;
        }

        public Builder onShareClickListener(View.OnClickListener listener) {
            config.onShareClickListener = listener;
            return this;
        }

        public PVideoViewConfig build() {
            // Returns the same object on every call, so setters used after build also change a
            // config already handed to the player.
            return config;
        }
    }
}

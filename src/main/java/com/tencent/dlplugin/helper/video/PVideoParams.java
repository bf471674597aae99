/*
 * Plain holder of the video id, channel, live flag, title and ad flag passed to the host player,
 * filled through a Builder.
 */
package com.tencent.dlplugin.helper.video;

/**
 * What PVideoPlayController.setVideoParams hands to the host player.
 */
public class PVideoParams {
    /**
     * Public and mutable; fields not set stay null or false.
     */
    public String vid;
    public String cid;
    public boolean isLive;
    public String title;
    public boolean isAdOn;

    public static class Builder {
        /**
         * The builder fills this single instance in place.
         */
        private final PVideoParams params = new PVideoParams();

        public Builder vid(String vid) {
            params.vid = vid;
            return this;
        }

        public Builder cid(String cid) {
            params.cid = cid;
            return this;
        }

        public Builder isLive(boolean isLive) {
            params.isLive = isLive;
            return this;
        }

        public Builder title(String title) {
            params.title = title;
            return this;
        }

        public Builder isAdOn(boolean isAdOn) {
            params.isAdOn = isAdOn;
            return this;
        }

        public PVideoParams build() {
            // Returns the same object each time, so a setter called after build also changes an
            // instance already handed out.
            return params;
        }
    }
}

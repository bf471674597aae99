/*
 * Pairs a video with a flattened-list position, where -1, set initially and by reset, means none.
 */
package com.tencent.news.sports.player.pojo;

public class NxtPosVideoInfo {
    public IVideoInfo videoInfo;
    public int flatPos = -1;

    public static NxtPosVideoInfo newInstance() {
        return new NxtPosVideoInfo();
    }

    public void reset() {
        this.videoInfo = null;
        this.flatPos = -1;
    }
}

/*
 * Static checks that decide whether an IVideoInfo can be played and whether two of them name the
 * same video.
 */
package com.tencent.news.sports.player.interfaces;

import android.text.TextUtils;

import com.tencent.news.sports.player.pojo.IVideoInfo;

public class IVideoInfoUtils {
    /**
     * Matches on vid, else on stream URL, each only when the old value is non-empty; e.g. vids "a"
     * and "b" still match if both streams equal "u", and a null argument gives false.
     */
    public static boolean isTheSameVideo(IVideoInfo oldVideo, IVideoInfo newVideo) {
        return isVideoValid(oldVideo) && isVideoValid(newVideo)
                && ((!TextUtils.isEmpty(oldVideo.getVid()) && TextUtils.equals(oldVideo.getVid(), newVideo.getVid())
				|| (!TextUtils.isEmpty(oldVideo.getStreamUrl()) && TextUtils.equals(oldVideo.getStreamUrl(), newVideo.getStreamUrl()))));
    }

    public static boolean isVideoValid(IVideoInfo videoInfo) {
        return (videoInfo != null && (!TextUtils.isEmpty(videoInfo.getVid()) || !TextUtils.isEmpty(videoInfo.getStreamUrl())));
    }
}

/*
 * Decides whether videos start playing on their own: true only when SystemUtil reports a Wi-Fi
 * network and an available connection.
 */
package com.tencent.news.sports.player.floatplayer;

import com.tencent.news.sports.common.utils.SystemUtil;

/**
 * 类VideoHelper.java的实现描述：视频播放帮助类
 *
 * 1、是否wifi判断自动播放
 *
 */
public final class VideoHelper {

    /**
     * 根据是否为WIFI且网络可用决定视频是否自动播放
     */
    public static boolean isAutoStartPlay() {
        return SystemUtil.isWifiNetwork() && SystemUtil.isNetworkAvailable();
    }

    private VideoHelper() {
    }
}

/*
 * Serializable flag from the player's stream info; isVrVideo reports a panoramic video only when
 * fullView equals "1".
 */
package com.tencent.news.sports.vip.pojo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Description: 播放器拉流中的视频信息处理
 */
public class PlayerVideoInfo implements Serializable {

    private static final long serialVersionUID = -6949565802156011318L;

    private String fullView;        // 全景视频标识位

    public boolean isVrVideo() {
        return TextUtils.equals("1", fullView);
    }
}

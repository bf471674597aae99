/*
 * Serializable result of a video playback authorization check: a numeric code, the playable url,
 * and texts for the player and for a dialog with two buttons. isAuthOk judges success from code
 * alone.
 */
package com.tencent.news.sports.vip.pojo;

import java.io.Serializable;

/**
 * Description: 视频授权信息,用于视频播放鉴权
 */
public class VideoAuthInfo implements Serializable {

    private static final long serialVersionUID = 7315793046390105439L;

    private int code;           // 0为成功, 其余失败
    private String url;         // 真实的视频Url地址
    private String playerMsg;   // 播放器显示的文案
    private String msg;         // 弹窗显示的文案
    private String lbtn;        // 弹窗左按钮文案
    private String rbtn;        // 弹窗右按钮文案

    public String getPlayerMsg() {
        return playerMsg;
    }

    public String getLbtn() {
        return lbtn;
    }

    public String getRbtn() {
        return rbtn;
    }

    /**
     * 是否视频授权通过
     */
    public boolean isAuthOk() {
        // Only code 0 passes. The url is not checked, so a passing result can still carry a null
        // url.
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public int getCode() {
        return code;
    }

    /**
     * Builds a result from code, msg and url only; playerMsg, lbtn and rbtn stay null. For
     * example, newInstance(0, null, url) gives isAuthOk() true.
     */
    public static VideoAuthInfo newInstance(int code, String msg, String playUrl) {
        VideoAuthInfo authInfo = new VideoAuthInfo();
        authInfo.code = code;
        authInfo.msg = msg;
        authInfo.url = playUrl;
        return authInfo;
    }

    @Override
    public String toString() {
        return "VideoAuthInfo{" +
                "code=" + code +
                ", url='" + url + '\'' +
                ", playerMsg='" + playerMsg + '\'' +
                ", msg='" + msg + '\'' +
                ", lbtn='" + lbtn + '\'' +
                ", rbtn='" + rbtn + '\'' +
                '}';
    }
}

/*
 * Serializable preview allowance for a video: remaining and total play time, and remaining and
 * total preview counts, all held as strings. Setters store the raw strings, and each getter
 * converts its string through NumberUtils.optInt on every call, so nothing is parsed or cached
 * when a value is set.
 */
package com.tencent.news.sports.vip.pojo;

import com.tencent.news.sports.common.utils.NumberUtils;

import java.io.Serializable;

/**
 * Description: 视频预览信息
 */
public class PreviewInfo implements Serializable {

    private static final long serialVersionUID = -5563295864251546116L;

    private String playtime;        // 预览剩余时间
    private String totalPlaytime;   // 预览总时间
    private String previewCnt;      // 总可预览次数
    private String restPreviewCnt;  // 剩余可预览次数

    /**
     * Feeds getRestPreviewTime; no getter carries the playtime name.
     */
    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public void setTotalPlaytime(String totalPlaytime) {
        this.totalPlaytime = totalPlaytime;
    }

    public void setRestPreviewCnt(String restPreviewCnt) {
        this.restPreviewCnt = restPreviewCnt;
    }

    /**
     * Feeds getTotalPreviewCnt.
     */
    public void setPreviewCnt(String previewCnt) {
        this.previewCnt = previewCnt;
    }

    /**
     * 获取剩余预览时间
     */
    public int getRestPreviewTime() {
        return NumberUtils.optInt(playtime);
    }

    /**
     * 获取总预览时间
     */
    public int getTotalPreviewTime() {
        return NumberUtils.optInt(totalPlaytime);
    }

    /**
     * 获取剩余预览次数
     */
    public int getRestPreviewCnt() {
        return NumberUtils.optInt(restPreviewCnt);
    }

    /**
     * 获取总预览次数
     */
    public int getTotalPreviewCnt() {
        return NumberUtils.optInt(previewCnt);
    }

    /**
     * Prints the stored strings, not the converted ints, so a value is shown exactly as it was
     * set.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PreviewInfo{");
        sb.append("playtime='").append(playtime).append('\'');
        sb.append(", totalPlaytime='").append(totalPlaytime).append('\'');
        sb.append(", previewCnt='").append(previewCnt).append('\'');
        sb.append(", restPreviewCnt='").append(restPreviewCnt).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

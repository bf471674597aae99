/*
 * Holds one entry shown under a single tab of a picture-and-text live broadcast: a title, a plain
 * picture URI, a video cover URI, a video length in seconds, a vid and a newsId. There are no
 * setters, so the values are set outside the getters shown here. Only getTitle replaces a missing
 * value with a default.
 */
package com.tencent.news.sports.data.imgtxt;

import com.tencent.news.sports.common.utils.ObjectEx;

import java.io.Serializable;

/**
 * Comment: 图文直播单tab下面单个item的Bean
 *
 */

public class ImgTxtNewsItem extends ObjectEx implements Serializable, Cloneable {

    private static final long serialVersionUID = 7396914500033020754L;

    /**
     * 新闻标题
     */
    private String title;

    /**
     * 新闻纯图片图片uri
     */
    private String imgurl;

    /**
     * 新闻视频的图片 uri
     */
    private String imgurl2;

    /**
     * 如果是视频，视频总时长,单位为秒
     */
    private String duration;

    /**
     * 该单元的vid
     */
    private String vid;

    /**
     * 该单元的newsId
     */
    private String newsId;

    public String getImgurl() {
        return imgurl;
    }

    public String getImgurl2() {
        return imgurl2;
    }

    public String getDuration() {
        return duration;
    }

    public String getVid(){ return vid; }

    public String getNewsId(){ return newsId; }

    public String getTitle() {
        // Returns an empty string instead of null, so callers can use the title directly; the
        // other getters can still return null.
        return title == null ? "" : title;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to super.clone and widens the visibility to public.
        return super.clone();
    }

    @Override
    public String toString() {
        // The hash code keeps two items with equal fields apart in logs; a null field prints as
        // the text "null".
        StringBuilder infoBuilder = new StringBuilder();
        infoBuilder.append("@");
        infoBuilder.append(this.hashCode());
        infoBuilder.append(",title:");
        infoBuilder.append(title);
        infoBuilder.append(",imgurl:");
        infoBuilder.append(imgurl);
        infoBuilder.append(",imgurl2:");
        infoBuilder.append(imgurl2);
        infoBuilder.append(",newsId:");
        infoBuilder.append(newsId);
        infoBuilder.append(",duration:");
        infoBuilder.append(duration);
        infoBuilder.append(",vid:");
        infoBuilder.append(vid);
        return infoBuilder.toString();
    }
}

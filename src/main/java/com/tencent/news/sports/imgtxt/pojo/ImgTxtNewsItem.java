/*
 * Serializable holder for one news entry on the image-text page, carrying an id, a title, two
 * image URLs, an app id, and a video's duration and id as strings.
 */
package com.tencent.news.sports.imgtxt.pojo;

import com.tencent.news.sports.common.toolbox.ObjectEx;

import java.io.Serializable;

/**
 * News item object for imageText page.
 */
public class ImgTxtNewsItem extends ObjectEx implements Serializable, Cloneable {
    /**
     * A fixed serialVersionUID keeps instances serialized by an earlier build readable; changing
     * it makes Java deserialization of those instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 7396914500033020754L;

    private String newsId;

    private String title;

    private String imgurl;

    private String imgurl2;

    private String newsAppId;

    private String duration; // video duration

    private String vid; // video file id

    /**
     * Widens clone to public and hands the copy to the superclass; the class declares Cloneable,
     * which Object.clone requires.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getDuration() {
        return duration;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImgurl2() {
        return imgurl2;
    }

    public String getNewsId() {
        return newsId;
    }

    /**
     * A missing title comes back as an empty string, so callers can put it straight into text
     * without a null check.
     */
    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    public String getVid() {
        return vid;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setImgurl2(String imgurl2) {
        this.imgurl2 = imgurl2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * The "@" plus hashCode prefix tells instances apart in logs, since two items can have
     * identical fields; null fields print as "null".
     */
    @Override
    public String toString() {
        return "@" + hashCode() + ",title:" + title + ",imgurl:" + imgurl + ",imgurl2:" + imgurl2 + ",newsId:" +
                newsId + ",duration:" + duration + ",vid:" + vid;
    }
}

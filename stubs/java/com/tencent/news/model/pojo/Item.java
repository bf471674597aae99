// Stand-in for the host's model class com.tencent.news.model.pojo.Item: a news article as the host's lists, share
// sheet and pages take it. Holds the fields the plug-in reads and sets, and parcels them in a fixed order.
package com.tencent.news.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Item implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public String id;
    private String title;
    private String longTitle;
    public String url;
    public String articletype;
    private String commentNum;
    private String commentid;
    private String source;
    private String flag;
    private String roseLiveStatus;
    private String roseLiveID;
    private String bstract;
    public String imagecount;
    private String video_hits;
    private String day;
    private String night;
    private String width;
    private String special;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImg;
    private String[] thumbnails;
    private String[] thumbnails_qqnews;
    private String[] thumbnails_qqnews_photo;

    public Item() {
    }

    public Item(Parcel in) {
        id = in.readString();
        title = in.readString();
        longTitle = in.readString();
        url = in.readString();
        articletype = in.readString();
        commentNum = in.readString();
        commentid = in.readString();
        source = in.readString();
        flag = in.readString();
        roseLiveStatus = in.readString();
        roseLiveID = in.readString();
        bstract = in.readString();
        imagecount = in.readString();
        video_hits = in.readString();
        day = in.readString();
        night = in.readString();
        width = in.readString();
        special = in.readString();
        shareTitle = in.readString();
        shareContent = in.readString();
        shareUrl = in.readString();
        shareImg = in.readString();
        thumbnails = in.createStringArray();
        thumbnails_qqnews = in.createStringArray();
        thumbnails_qqnews_photo = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(longTitle);
        dest.writeString(url);
        dest.writeString(articletype);
        dest.writeString(commentNum);
        dest.writeString(commentid);
        dest.writeString(source);
        dest.writeString(flag);
        dest.writeString(roseLiveStatus);
        dest.writeString(roseLiveID);
        dest.writeString(bstract);
        dest.writeString(imagecount);
        dest.writeString(video_hits);
        dest.writeString(day);
        dest.writeString(night);
        dest.writeString(width);
        dest.writeString(special);
        dest.writeString(shareTitle);
        dest.writeString(shareContent);
        dest.writeString(shareUrl);
        dest.writeString(shareImg);
        dest.writeStringArray(thumbnails);
        dest.writeStringArray(thumbnails_qqnews);
        dest.writeStringArray(thumbnails_qqnews_photo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArticletype() {
        return articletype;
    }

    public void setArticletype(String articletype) {
        this.articletype = articletype;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getSource() {
        return source;
    }

    public String getFlag() {
        return flag;
    }

    public String getRoseLiveStatus() {
        return roseLiveStatus;
    }

    public void setRoseLiveID(String roseLiveID) {
        this.roseLiveID = roseLiveID;
    }

    public void setBstract(String bstract) {
        this.bstract = bstract;
    }

    public void setVideo_hits(String video_hits) {
        this.video_hits = video_hits;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setNight(String night) {
        this.night = night;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String[] getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String[] thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String[] getThumbnails_qqnews() {
        return thumbnails_qqnews;
    }

    public void setThumbnails_qqnews(String[] thumbnails_qqnews) {
        this.thumbnails_qqnews = thumbnails_qqnews;
    }

    public String[] getThumbnails_qqnews_photo() {
        return thumbnails_qqnews_photo;
    }
}

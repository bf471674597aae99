/*
 * Holds one news entry for an AI card as a serializable, cloneable bean whose field names double
 * as JSON keys for Gson, except newAbstract, which reads the "abstract" key. Most accessors return
 * raw fields, but a few derive values: getAtype() parses the string type code into an int,
 * getImgurl() falls back to pic, and getTargetIdEx() falls back to commentId. clone() copies the
 * item and gives the copy its own jump parameters.
 */
package com.tencent.news.sports.ai.data.pojo.aicard;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.jumpdata.AppJumpParam;

import java.io.Serializable;

public class NewsItem implements Serializable, Cloneable {
    private String cid;

    /**
     * Item type codes to compare with getAtype(); a missing or unparseable code makes getAtype()
     * yield 0, the value of ITEM_NORMAL, so such items read as normal ones.
     */
    public static final int ITEM_NONE = -1;
    public static final int ITEM_NORMAL = 0;
    public static final int ITEM_MULTI_IMG = 1;
    public static final int ITEM_VIDEO = 2;
    public static final int ITEM_VIDEO_ONLY = 3;
    public static final int ITEM_WEBVIEW = 6;
    public static final int ITEM_SPECIAL = 11;
    public static final int ITEM_VIDEO_SPECIAL = 23;

    private String atype;// 类型编码

    private String img_count;// 封面图数量

    private String[] images_3;// 封面图

    private String title;

    /**
     * Java reserves the word abstract, so the field takes another name and the annotation binds it
     * to the "abstract" JSON key.
     */
    @SerializedName("abstract")
    private String newAbstract;// 摘要

    private String url;

    private String imgurl;// 封面图，此字段为空时取pic字段

    private String imgurl2;

    private String pub_time;// 发布时间

    private String commentsNum;// 评论数，字符

    private String targetId;

    private String newsId;

    private String duration;// 视频时长

    private String hasCopyRight;

    private String vid;// 视频vid

    private String pic;

    private String newsAppId;

    private String commentId;

    private int[] gifList;

    private int isGif;

    public int replyNum;

    public int supportNum;

    public String news_type; // 新闻类型;

    public int news_type_color; // 新闻类型的字段颜色;

    public String user_tag_id; // 用户标签;

    public String tag_key;

    private AppJumpParam jumpData;

    /**
     * A fixed UID keeps Java deserialization matching this class across changes that leave the UID
     * as it is.
     */
    private static final long serialVersionUID = -7033512461180959343L;

    /**
     * Builds a minimal item carrying only an id and a type code; every other reference field stays
     * null and the int fields stay 0.
     */
    public static NewsItem newInstance(String newsId, String atype) {
        NewsItem newsItem = new NewsItem();
        newsItem.newsId = newsId;
        newsItem.atype = atype;
        return newsItem;
    }

    /**
     * Parses the string code on each call: "23" gives 23 and "-1" gives -1. Null or "" gives 0
     * without logging. "abc" or " 6" makes valueOf throw, which is logged, and also gives 0.
     */
    public int getAtype() {
        int atypeInt = 0;
        if (!TextUtils.isEmpty(this.atype)) {
            try {
                atypeInt = (Integer.valueOf(this.atype)).intValue();
            } catch (NumberFormatException e) {
                Loger.e("NewsItem", "Number format exception: " + e);
            }
        }
        return atypeInt;
    }

    /**
     * Returns "" for a null code so callers can compare or concatenate without a null check;
     * unlike getAtype() it doesn't parse.
     */
    public String getAtypeString() {
        return atype == null ? "" : atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getImg_count() {
        return img_count;
    }

    public void setImg_count(String img_count) {
        this.img_count = img_count;
    }

    /**
     * Returns the stored array itself, so writes into it change this item and any clone, which
     * shares the same array.
     */
    public String[] getImages_3() {
        return images_3;
    }

    public void setImages_3(String[] images_3) {
        this.images_3 = images_3;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewAbstract() {
        return newAbstract;
    }

    public void setNewAbstract(String newAbstract) {
        this.newAbstract = newAbstract;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Falls back when imgurl is null or "": imgurl "" with pic "a.jpg" returns "a.jpg", and if pic
     * is also null the result is null.
     */
    public String getImgurl() {
        if (TextUtils.isEmpty(imgurl))
            return pic;

        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgurl2() {
        return imgurl2;
    }

    public void setImgurl2(String imgurl2) {
        this.imgurl2 = imgurl2;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public void setCommentsNum(String commentsNum) {
        this.commentsNum = commentsNum;
    }

    /**
     * A targetId of "" counts as missing, and the result is null when commentId is null as well.
     */
    public String getTargetIdEx() {
        // 如果targetId为空，取commentId
        if (TextUtils.isEmpty(targetId))
            return commentId;

        return targetId;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getHasCopyRight() {
        return hasCopyRight;
    }

    public void setHasCopyRight(String hasCopyRight) {
        this.hasCopyRight = hasCopyRight;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    /**
     * super.clone() copies each field by reference, so the clone shares the Strings and the
     * images_3 and gifList arrays with this item. Only jumpData gets its own copy through
     * AppJumpParam.clone(), and the cast expects that call to return an AppJumpParam.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        NewsItem item = (NewsItem) super.clone();
        item.jumpData = jumpData != null ? ((AppJumpParam) jumpData.clone()) : null;
        return item;
    }

    @Override
    public String toString() {
        // Lists most fields in a fixed order for logging; images_3 prints as the array's identity
        // rather than its entries, and imgurl appears raw, without the pic fallback.
        StringBuffer sb = new StringBuffer();
        sb.append("@" + hashCode());
        sb.append(", atype:" + atype);
        sb.append(",img_count:" + img_count);
        sb.append(",images_3:" + images_3);
        sb.append(",title:" + title);
        sb.append(",newAbstract:" + newAbstract);
        sb.append(",url:" + url);
        sb.append(",imgurl:" + imgurl);
        sb.append(",imgurl2:" + imgurl2);
        sb.append(",pub_time:" + pub_time);
        sb.append(",commentsNum:" + commentsNum);
        sb.append(",targetId:" + targetId);
        sb.append(",newsId:" + newsId);
        sb.append(",duration:" + duration);
        sb.append(",hasCopyRight:" + hasCopyRight);
        sb.append(",vid:" + vid);
        return sb.toString();
    }

    public void setJumpData(AppJumpParam jumpData) {
        this.jumpData = jumpData;
    }

    public AppJumpParam getJumpData() {
        return jumpData;
    }
}

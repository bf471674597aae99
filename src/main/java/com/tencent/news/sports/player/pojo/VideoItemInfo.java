/*
 * Extends BaseVideoInfo with feed-item data read through Gson: tags, match, comment and thumbs-up
 * counts, publish time, ad and jump links, and set and player info. Numeric values arrive as text
 * and are parsed on demand with fallback values, and the cover resolves through pic2, then pic,
 * then the base coverUrl and picUrl. Equality still comes from the base class and compares only
 * vid. The nested classes hold a two-item row pairing and small set and player display records.
 */
package com.tencent.news.sports.player.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.jumpdata.AppJumpParam;
import com.tencent.news.sports.jumpdata.JumpDataLink;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//NOTE:不建议在新功能中使用此类，请优先使用BaseVideoInfo
public class VideoItemInfo extends BaseVideoInfo {

    private static final long serialVersionUID = 6877834984108852703L;
    // 视频标签
    public List<VideoTabItemInfo> jumpTag;

    public ScheduleMatchItem match;

    /**
     * Gson fills this from the key "thumbUpNum" or, when that key is absent, from "thumbNum".
     */
    @SerializedName(alternate = {"thumbNum"}, value = "thumbUpNum")
    public String thumbUpNum;

    private String isThumb; // 是否已点赞

    public String news_type;

    /**
     * Value of itype that marks a focus-picture item, checked by isFocusPicTyp.
     */
    private static final String VIDEO_TYPE_FOCUS = "1";


    /**
     * 视频类型，是否为焦点图，1：焦点图；0：非焦点图
     */
    public String itype;

    public String user_tag_id;

    public String setId;

    public String btitle;
    public String commentNum;
    private PlayerInfo playerInfo;
    private SetInfo setInfo;
    private String pic2;
    private String pic;
    public String mid; // 关联赛程数据
    private JumpDataLink ad;
    private JumpDataLink qqInfo;
    private AppJumpParam jumpData;

    public String stitle;          //摘要

    private int news_type_color;   //标签颜色值

    public String footer;
    private ArrayList<String> hitWords; // 关键词
    public String tag_key;
    public String pub_time;

    public String publishTime;

    public String getCommentNum() {
        return commentNum;
    }

    public long getCommentNumAsLong() {
        // Text that fails the isDigit check gives 0 instead of being parsed.
        return NumberUtils.isDigit(getCommentNum()) ? NumberUtils.optLong(getCommentNum()) : 0;
    }

    public int getThumbUpAsInt() {
        // -1 is the fallback for a missing or unparsable count, keeping it distinct from a real 0.
        return NumberUtils.optInt(thumbUpNum, -1);
    }

    public boolean isThumbed() {
        return "1".equals(isThumb);
    }

    public int getTypeAsInt() {
        return NumberUtils.optInt(itype, -1);
    }

    public boolean isFocusPicTyp() {
        return TextUtils.equals(VIDEO_TYPE_FOCUS, itype);
    }

    public boolean hasAdEntry() {
        // An ad link with empty text counts as absent.
        return ad != null && !TextUtils.isEmpty(ad.text);
    }

    public String getAdEntryTxt() {
        return ad != null ? ad.text : "";
    }

    public boolean hasQqInfo() {
        // Present when either the text or the image is non-empty.
        return qqInfo != null && (!TextUtils.isEmpty(qqInfo.text) || !TextUtils.isEmpty(qqInfo.image));
    }

    @Override
    public String getCoverUrl() {
        // E.g. with pic2 empty and pic "p" the result is "p"; with both empty the base chain tries
        // coverUrl, then picUrl.
        return !TextUtils.isEmpty(pic2)
                ? pic2
                : (!TextUtils.isEmpty(pic) ? pic : super.getCoverUrl());
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getPublishTimeAsLong() {
        // Scaled by 1000, e.g. "5" gives 5000; a missing or unparsable value gives the -1 fallback
        // times 1000, that is -1000.
        return NumberUtils.optLong(publishTime, -1L) * 1000;
    }

    public void setCommentNum(long commentNum) {
        // Zero or negative counts are ignored and the previous text is kept, e.g. "12" stays after
        // setCommentNum(0).
        if (commentNum > 0) {
            this.commentNum = String.valueOf(commentNum);
        }
    }

    /**
     * Pairs two items for one row; either side stays null until it is set.
     */
    public static class TwoColumnVideoInfo implements Serializable {

        private static final long serialVersionUID = -6799229989570678671L;

        private VideoItemInfo leftVideoItem;
        private VideoItemInfo rightVideoItem;

        public VideoItemInfo getLeftVideoItem() {
            return leftVideoItem;
        }

        public void setLeftVideoItem(VideoItemInfo leftVideoItem) {
            this.leftVideoItem = leftVideoItem;
        }

        public VideoItemInfo getRightVideoItem() {
            return rightVideoItem;
        }

        public void setRightVideoItem(VideoItemInfo rightVideoItem) {
            this.rightVideoItem = rightVideoItem;
        }
    }

    public static class SetInfo implements Serializable {
        private static final long serialVersionUID = 7252366609774325146L;
        public String icon;
        public String name;
        public String date;
    }

    public static class PlayerInfo implements Serializable {
        private static final long serialVersionUID = -2114707572680306442L;
        public String icon;
    }


    public JumpDataLink getAd() {
        return this.ad;
    }

    public void setJumpData(AppJumpParam jumpData) {
        this.jumpData = jumpData;
    }

    public AppJumpParam getJumpData() {
        return jumpData;
    }

    public JumpDataLink getQqInfo() {
        return qqInfo;
    }

    public void setHitWords(ArrayList<String> words) {
        this.hitWords = words;
    }

    public ArrayList<String> getHitWords() {
        return this.hitWords;
    }

    public void setThumbed(boolean newThumb) {
        isThumb = newThumb ? "1" : "0";
    }

    public MatchInfo getMatchInfo() {
        // Null when no match is attached; otherwise delegates to the match item.
        return match != null ? match.getMatchInfo() : null;
    }

    public SetInfo getSetInfo() {
        return setInfo;
    }

    public String getPlayerAvatarUrl() {
        if (playerInfo != null) {
            return playerInfo.icon;
        }
        return null;
    }

    @Override
    public String toString() {
        return "VideoItemInfo, " + super.toString() + ", itype: " + itype;
    }

    public String getTargetId() {
        // Always null for this type.
        return null;
    }
}

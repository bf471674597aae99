/*
 * Maps a paged live-comment response: a status code, a message and a data block with a has-next
 * flag, a refresh interval, pinned top comments and the page of comments. Each Cmt bundles text,
 * timing, match score and optional commentator, team, player, notice, video, picture and
 * quoted-comment parts. Cursor accessors read the first and last Cmt of the page. Reading the top
 * comments stamps each one with a local top flag, and getAllCmtList puts the top comments ahead of
 * the page.
 */
package com.tencent.news.sports.imgtxt.pojo;

import com.tencent.news.sports.common.toolbox.ObjectEx;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBaseItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播图文返回的数据实体类
 */
public class ImgTxtLiveItemNew extends ObjectEx implements Serializable, IBaseItem {

    /**
     * Null when the response carries no data block; the accessors then fall back to null, 0 or
     * false, and getAllCmtList returns an empty list.
     */
    private Data data;
    /**
     * 接口返回的状态码
     */
    public int code;
    /**
     * 消息说明
     */
    public String msg;

    @Override
    public Object getChangePayloads(Object newItem) {
        return null;
    }

    /**
     * Returns null, so the response as a whole has no unique id.
     */
    @Override
    public String getUniqueId() {
        return null;
    }

    private static class Data implements Serializable {
        /**
         * 是否有更多数据
         */
        boolean has_next;

        /**
         * 新增置顶评论
         */
        List<Cmt> top_comment;

        /**
         * 评论
         * 可能多条
         */
        List<Cmt> comment;

        int refresh_interval;

        /**
         * Cursor of the first comment on the page, or an empty string when
         * CollectionUtils.getFirst yields null; the outer accessor instead gives null when data
         * itself is missing.
         */
        public String getFirstCursor() {
            Cmt first = CollectionUtils.getFirst(comment);
            return first == null ? "" : first.getCursor();
        }

        /**
         * Same as the first cursor, but for the page's last comment.
         */
        public String getLastCursor() {
            Cmt last = CollectionUtils.getLast(comment);
            return last == null ? "" : last.getCursor();
        }
    }

    /**
     * One live message with its text, time, type, match state and optional attachments; only
     * localTopIndex is filled locally rather than read from the response.
     */
    public static class Cmt implements Serializable {
        /**
         * 滑动分页cursor
         */
        String cursor;

        /**
         * 解说员信息
         */
        Commentator commentator_info;

        /**
         * 球队信息
         */
        TeamInf team_info;

        /**
         * 最新公告
         */
        List<H5Inf> h5_info;
        /**
         * 视频资讯
         */
        List<VideoInf> video_info;

        /**
         * 图片资讯
         */
        List<PicInf> pic_info;

        /**
         * 球员信息
         */
        PlayerInf player_info;

        /**
         * 文字直播基本信息
         */
        String comment_id;
        String send_time;
        String content;
        String plus;
        int msg_type; // 1为事件

        String team_id;

        MatchInf match_info;

        /**
         * 评论信息
         */
        CommentInf comment;

        /**
         * 本地数据使用，置顶标志
         */
        transient String localTopIndex;

        /**
         * For example msg_type 1 gives CTYPE_EVENT, while 0, 2 or any other value gives
         * CTYPE_COMMENTATOR.
         */
        public int getCtype() {
            return msg_type == 1 ? ImgTxtLiveItem.CTYPE_EVENT : ImgTxtLiveItem.CTYPE_COMMENTATOR;
        }

        public String getCursor() {
            return cursor;
        }

        public TeamInf getTeamInfo() {
            return team_info;
        }

        public Commentator getCommentatorInfo() {
            return commentator_info;
        }

        public List<H5Inf> getH5Info() {
            return h5_info;
        }

        public List<VideoInf> getVideoInfo() {
            return video_info;
        }

        public List<PicInf> getPicInfo() {
            return pic_info;
        }

        public PlayerInf getPlayerInfo() {
            return player_info;
        }

        public String getCommentId() {
            return comment_id;
        }

        public String getSendTime() {
            return send_time;
        }

        public String getContent() {
            return content;
        }

        public String getPlus() {
            return plus;
        }

        public int getMsgType() {
            return msg_type;
        }

        public String getTeamId() {
            return team_id;
        }

        /**
         * Set by the outer class for every top comment; because the field is transient, the mark
         * is lost when the object is serialized.
         */
        public void setLocalTopIndex(String newIndex) {
            localTopIndex = newIndex;
        }

        public String getLocalTopIndex() {
            return localTopIndex;
        }

        public CommentInf getComment() {
            return comment;
        }

        public MatchInf getMatchInfo() {
            return match_info;
        }
    }

    /**
     * Quoted comment: the author's nickname and the text.
     */
    public static class CommentInf implements Serializable {
        String nick;
        String content;

        public String getNick() {
            return nick;
        }

        public String getContent() {
            return content;
        }
    }

    public static class PlayerInf implements Serializable {
        String logo;
        String position;
        String name;
        String num;
        String id;

        public String getLogo() {
            return logo;
        }

        public String getPosition() {
            return position;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * 直播基本信息
     */
    public static class MatchInf implements Serializable {

        public String getLeftGoal() {
            return left_goal;
        }

        public String getLeftTeamId() {
            return left_team_id;
        }

        public String getRightGoal() {
            return right_goal;
        }

        public String getRightTeamId() {
            return right_team_id;
        }

        public int getPeriod() {
            return period;
        }

        public String getQuarter() {
            return quarter;
        }

        public String getQuarterTime() {
            return quarter_time;
        }
        /**
         * Score, team ids, period, quarter and quarter time of the match at this message, read
         * through the getters above.
         */
        String left_goal;
        String left_team_id;
        int period;
        String quarter;
        String quarter_time;
        String right_goal;
        String right_team_id;
    }

    public static class H5Inf implements Serializable {
        String url;
        String desc;
        String icon;
        String title;


        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class VideoInf implements Serializable {
        String url;
        String dur;
        String id;
        String imageurl;
        String imageurl2;
        String title;
        public String getUrl() {
            return url;
        }
        public String getDur() {
            return dur;
        }
        public String getId() {
            return id;
        }
        public String getImageUrl() {
            return imageurl;
        }
        public String getImgUrl2() {
            return imageurl2;
        }
        public String getTitle() {
            return title;
        }
    }

    public static class PicInf implements Serializable {
        int height;
        boolean is_origin = false;
        int img_type;
        String url;
        int width;

        public int getHeight() {
            return height;
        }

        public boolean isIs_origin() {
            return is_origin;
        }

        public int getImgType() {
            return img_type;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }
    }

    /**
     * Team logo, name and id; ImgTxtLiveItem also holds one through setTeamInf.
     */
    public static class TeamInf implements Serializable {
        String logo;
        String name;
        String id;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }

    public static class Commentator implements Serializable {
        String role;
        String nick;
        String logo;

        public String getLogo() {
            return logo;
        }

        public String getNick() {
            return nick;
        }

        public String getRole() {
            return role;
        }
    }

    // 为置顶评论打上本地置顶标志
    private void setLocalTopIndex() {
        // Callers must check data for null first; getTopCmtList does so before calling.
        if (null == data.top_comment) {
            return;
        }

        // Marking every top comment again on each call does no harm, since the value written is
        // the same.
        for (Cmt c : data.top_comment) {
            c.setLocalTopIndex("66");
        }
    }

    /**
     * Zero when there is no data block.
     */
    public int getRefreshInterval() {
        return null == data ? 0 : data.refresh_interval;
    }

    public List<Cmt> getCmtList() {
        return null == data ? null : data.comment;
    }

    /**
     * Returns null when data is missing, but an empty string when data exists and no last comment
     * is found, so callers may see either value.
     */
    public String getLastCursor() {
        return null == data ? null : data.getLastCursor();
    }

    public String getFirstCursor() {
        return null == data ? null : data.getFirstCursor();
    }

    /**
     * False when data is missing.
     */
    public boolean hasMoreData() {
        return null == data ? false : data.has_next;
    }

    /**
     * Stamps each top comment's local flag before returning, and returns the same list, not a
     * copy.
     */
    public List<Cmt> getTopCmtList() {
        if (null == data) {
            return null;
        }

        setLocalTopIndex();
        return data.top_comment;
    }

    /**
     * Builds a new list with the top comments first, then the page; for example 2 top and 10 page
     * comments give 12, with the top two first. The result is never null, and a comment present in
     * both lists is added twice.
     */
    public List<Cmt> getAllCmtList() {
        List<Cmt> list = new ArrayList<>();
        List<Cmt> topList = getTopCmtList();
        if (!CollectionUtils.isListEmpty(topList)) {
            list.addAll(topList);
        }

        List<Cmt> pageList = getCmtList();
        if (!CollectionUtils.isListEmpty(pageList)) {
            list.addAll(pageList);
        }
        return list;
    }
}

/*
 * Carries one live comment, either from the server or built locally for the user's own post, and
 * answers the display layer's questions about it. User fields prefer the nested userinfo over the
 * flat userId and nick. The string type is parsed on every call into one of the TYPE_ constants,
 * and vip is resolved through VipManager. Transient fields cache the rendered text with the theme
 * it was built under, plus the reply link span, so serialization drops them all. mergeReplyContent
 * rewrites content and clears the cached text in the same step, so the two never disagree.
 */
package com.tencent.news.sports.livecomment.pojo;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.login.VipManager;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.widget.textview.ILinkSpanInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 直播评论。服务器字段：id、userId、nick、content、time、mid、type（0 普通，1 红包，2 道具，3 主持人），
 * vip（会员状态）以及可选的 userinfo；本地生成的自己的评论带 own 标记。
 */
public class CommentInfo implements Serializable {
    private static final long serialVersionUID = 2231840522498413409L;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PRIZE = 1;
    public static final int TYPE_PROP = 2;
    public static final int TYPE_MC = 3;

    private String id;
    private String userId;
    private String nick;
    private String content;
    private String time;
    private String mid;
    private String type;
    private String vip;
    private CommentUserInfo userinfo;

    /**
     * Transient: a deserialized comment always has own false, no cached text and no link span.
     */
    private transient boolean own;
    private transient SpannableStringBuilder spannableContent;
    /**
     * Theme package current when spannableContent was set, to compare with the current theme
     * before reusing the cache.
     */
    private transient int spannableTheme;
    /** 徽章图片 span 缓存，由显示层填充 */
    public transient List imageSpans;
    /** 回复内容里 "@昵称" 的链接，点击打开被回复用户 */
    private transient CommentInfoClickSpan linkSpan;

    /**
     * 自己刚发出的评论，昵称与头像取当前登录用户
     */
    public static CommentInfo generateMyComment(String uid, String uin, String commentId, String content, String head) {
        // The nick always comes from the logged-in user; head falls back to the login logo only
        // when null, so an empty string is kept.
        CommentInfo info = generateComment(uid, uin, commentId, content, LoginManager.getInstance().getUserNickName(),
                head == null ? LoginManager.getInstance().getUserLogo() : head);
        info.own = true;
        return info;
    }

    public static CommentInfo generateComment(String uid, String uin, String commentId, String content, String nick, String head) {
        CommentInfo info = new CommentInfo();
        info.id = commentId;
        info.userId = uid;
        info.content = content;
        info.nick = nick;
        info.type = String.valueOf(TYPE_NORMAL);
        // Seconds since the epoch, matching getRelativeTime, which multiplies by 1000 again.
        info.time = String.valueOf(System.currentTimeMillis() / 1000);
        CommentUserInfo user = new CommentUserInfo();
        user.setUserid(uid);
        user.setUin(uin);
        user.setNick(nick);
        user.setHead(head);
        info.userinfo = user;
        return info;
    }

    public String getId() {
        return id;
    }

    public void setCommentId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPostTime(String time) {
        this.time = time;
    }

    /** 发言时间（秒）的相对表示，如 "刚刚"、"5分钟前"；无时间为空串 */
    public String getRelativeTime() {
        // An unparseable time goes through NumberUtils.optLong before formatting, not through an
        // exception here.
        return TextUtils.isEmpty(time) ? "" : DateUtil.getRelativeTimeStrFromLong(NumberUtils.optLong(time) * 1000L, false);
    }

    public ILinkSpanInterface getLinkSpanInterface() {
        return linkSpan;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserinfo(CommentUserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public String getUserId() {
        // A non-empty userinfo id wins; otherwise the flat userId is used, which may itself be
        // null.
        return userinfo != null && !TextUtils.isEmpty(userinfo.getUserid()) ? userinfo.getUserid() : userId;
    }

    /** 加密用户 id：服务器下发的 userId */
    public String getEncryptedUserid() {
        return getUserId();
    }

    public String getUin() {
        return userinfo == null ? null : userinfo.getUin();
    }

    public String getUserName() {
        return userinfo != null && !TextUtils.isEmpty(userinfo.getNick()) ? userinfo.getNick() : nick;
    }

    public String getUserLogo() {
        return userinfo == null ? null : userinfo.getHead();
    }

    public List<CommentUserInfo.Badge> getBadges() {
        return userinfo == null ? null : userinfo.getBadges();
    }

    public void setBadges(List<CommentUserInfo.Badge> badges) {
        // Creates an empty userinfo when missing, so the badges are kept; getUin and getUserLogo
        // then return null.
        if (userinfo == null) {
            userinfo = new CommentUserInfo();
        }
        userinfo.setBadges(badges);
    }

    public int getCommentType() {
        // Empty or null type counts as normal; other text goes through optInt with -1 as fallback,
        // which isValidType rejects.
        return TextUtils.isEmpty(type) ? TYPE_NORMAL : NumberUtils.optInt(type, -1);
    }

    public boolean isValidType() {
        int t = getCommentType();
        // Accepts exactly the four defined types 0 to 3, e.g. "3" passes and "4" or "x" fails.
        return t >= TYPE_NORMAL && t <= TYPE_MC;
    }

    public boolean isNormalType() {
        return getCommentType() == TYPE_NORMAL;
    }

    public boolean isPrizeType() {
        return getCommentType() == TYPE_PRIZE;
    }

    public boolean isPropType() {
        return getCommentType() == TYPE_PROP;
    }

    public boolean isMCType() {
        return getCommentType() == TYPE_MC;
    }

    public boolean isOwnComment() {
        return own;
    }

    public void setVipStatus(String vip) {
        this.vip = vip;
    }

    public boolean isUserVip() {
        // vip is parsed with optInt before VipManager decides.
        return VipManager.getInstance().isVip(NumberUtils.optInt(vip));
    }

    /** 会员图标，非会员为 0 */
    public int getVipRes() {
        return VipManager.getInstance().getVipIconRes(NumberUtils.optInt(vip));
    }

    public SpannableStringBuilder getSpannableContent() {
        return spannableContent;
    }

    /** 缓存显示文本，并记下生成时的主题 */
    public void setSpannableContent(SpannableStringBuilder spannableContent) {
        this.spannableContent = spannableContent;
        this.spannableTheme = PThemeService.getInstance().getCurrentThemePackage();
    }

    public int getSpannableTheme() {
        return spannableTheme;
    }

    /**
     * 回复：在自己的内容后接上 "//@昵称:原内容"
     */
    public void mergeReplyContent(CommentInfo reply) {
        if (reply != null && !TextUtils.isEmpty(reply.getContent())) {
            String own = (content == null ? "" : content) + "//";
            String at = "@" + (reply.getUserName() == null ? "" : reply.getUserName());
            content = own + at + ":" + reply.getContent();
            // Example: content "好球", reply nick "小王", reply content "绝杀" give "好球//@小王:绝杀". own
            // "好球//" has length 4, so the span covers 4 to 7 over "@小王". With null content, own is
            // "//" and the span starts at 2.
            linkSpan = new CommentInfoClickSpan(reply, own.length(), own.length() + at.length(), at);
            // Drops the cached text so the display rebuilds it from the merged content.
            spannableContent = null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CommentInfo)) {
            return false;
        }
        CommentInfo other = (CommentInfo) o;
        // Two different objects with an empty id are never equal. Otherwise both id and parsed
        // type must match.
        return !TextUtils.isEmpty(id) && id.equals(other.id) && getCommentType() == other.getCommentType();
    }

    @Override
    public int hashCode() {
        // Hashes id alone, which agrees with equals because equal comments share the same id.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "CommentInfo{id=" + id + ", mid=" + mid + ", type=" + type + ", nick=" + getUserName() + ", time=" + time + "}";
    }

    /**
     * 点击评论中可点击部分时带回所属评论
     */
    public static class CommentInfoClickSpan implements ILinkSpanInterface {
        private final CommentInfo commentInfo;
        private int start;
        private int end;
        private String title;

        /**
         * Leaves start and end at 0 and title null; only the package-private constructor sets a
         * range.
         */
        public CommentInfoClickSpan(CommentInfo commentInfo) {
            this.commentInfo = commentInfo;
        }

        CommentInfoClickSpan(CommentInfo commentInfo, int start, int end, String title) {
            this(commentInfo);
            this.start = start;
            this.end = end;
            this.title = title;
        }

        public CommentInfo getCommentInfo() {
            return commentInfo;
        }

        @Override
        public int getStart() {
            return start;
        }

        @Override
        public int getEnd() {
            return end;
        }

        @Override
        public int getFlag() {
            // Text inserted at either edge of the range is not added to the link.
            return Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        }

        @Override
        public boolean isEnableClick() {
            return true;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getForegroundResColor() {
            return 0;
        }
    }
}

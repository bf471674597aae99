/*
 * Holds the commenter's identity and badges, which CommentInfo prefers over its own flat nick and
 * id. The server fills url, width, height and head on each Badge. local and localRes are transient
 * and set in code for bundled images, so after serialization they read false and 0 again.
 */
package com.tencent.news.sports.livecomment.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 评论用户信息
 */
public class CommentUserInfo implements Serializable {
    private static final long serialVersionUID = -3105526214356520427L;

    private String userid;
    private String uin;
    private String nick;
    private String head;
    private List<Badge> badges;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public List<Badge> getBadges() {
        return badges;
    }

    public void setBadges(List<Badge> badges) {
        this.badges = badges;
    }

    /**
     * 徽章：网络图片（url）或本地资源（localRes），显示在昵称前（head）或内容后
     */
    public static class Badge implements Serializable {
        private static final long serialVersionUID = 4690319237960573183L;

        private String url;
        private int width;
        private int height;
        private boolean head;
        /**
         * Set through setLocal only; no method here turns it back to false.
         */
        private transient boolean local;
        private transient int localRes;

        public String getUrl() {
            return url;
        }

        public boolean isHead() {
            return head;
        }

        public void setHead(boolean head) {
            this.head = head;
        }

        public boolean isLocal() {
            return local;
        }

        public void setLocal() {
            this.local = true;
        }

        public int getLocalRes() {
            return localRes;
        }

        public void setLocalRes(int localRes) {
            this.localRes = localRes;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * 宽高比，尺寸未知时按 1 处理
         */
        public double getWhRatio() {
            // Example: 48 by 24 gives 2.0. Any width or height of 0 or below gives 1.0, which also
            // avoids dividing by zero.
            return width > 0 && height > 0 ? (double) width / height : 1.0;
        }
    }
}

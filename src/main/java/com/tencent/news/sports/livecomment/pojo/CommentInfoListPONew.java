/*
 * Models a comment response whose payload sits in a nested Data object holding the comment list
 * and a refresh interval string. The outer code and msg fields are stored, but no accessor here
 * reads them. Both getters reach through data and fall back when it is absent.
 */
package com.tencent.news.sports.livecomment.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.io.Serializable;
import java.util.List;

public class CommentInfoListPONew extends BaseDataPojo {
    private int code;
    private String msg;
    private Data data;

    public List<CommentNew> getCommentList() {
        // When data is absent this returns null, while getLoopInterval returns an empty string, so
        // callers must null-check the list separately.
        if (data == null) {
            return null;
        }
        return data.comments;
    }

    public String getLoopInterval() {
        return data == null ? "" : data.refresh_interval;
    }

    /**
     * One comment entry; its fields are package-private and exposed outside the package only
     * through read-only getters.
     */
    public static class CommentNew implements Serializable {
        String u_index;
        String nick;
        String comment_id;
        String user_id;
        String head;
        String time;
        String content;

        public String getUIndex() {
            return u_index;
        }

        public String getNick() {
            return nick;
        }

        public String getCommentId() {
            return comment_id;
        }

        public String getUserId() {
            return user_id;
        }

        public String getHead() {
            return head;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Private, so code outside this class reaches its fields only through the outer getters.
     */
    private static class Data implements Serializable {
        List<CommentNew> comments;
        String refresh_interval;
    }
}

/*
 * Reads the reply to sending a comment. A zero code means success, and the created reply comes
 * from the nested data, or null when none came back. Unlike its siblings, it does not extend
 * BaseDataPojo.
 */
package com.tencent.news.sports.bbs.pojo;

import java.io.Serializable;

public class BbsSendReplyDataPO implements Serializable {

    private static final long serialVersionUID = 3531282109969140299L;

    private int code;
    private String msg;
    private BbsSendReplyDataContent data;

    public String getMsg() {
        return msg;
    }

    public BbsTopicReplyListPO getReply() {
        return data != null ? data.reply : null;
    }

    public boolean isSendSuccess() {
        return code == 0;
    }

    public static class BbsSendReplyDataContent implements Serializable {

        private static final long serialVersionUID = 1195956374915340241L;
        public BbsTopicReplyListPO reply;

    }
}

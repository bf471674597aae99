/*
 * Holds the server's answer to a vote: a numeric code where 0 is success, a message, the counted
 * vote, and flags for an earlier vote or a vote that has already ended.
 */
package com.tencent.news.sports.bbs.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

/**
 * Answer of topic/vote: code, msg, the vote after counting (data), and whether the user had
 * already voted or the vote had already ended.
 */
public class BbsVoteResultRetPO extends BaseDataPojo {

    private static final long serialVersionUID = -3121786478432960551L;
    private int code;
    private String msg;
    private BbsVoteInfo data;
    private boolean hasVoted;
    private boolean hasFinished;

    public boolean isSuccess() {
        // Any code other than 0 counts as failure.
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public BbsVoteInfo getData() {
        return data;
    }

    public boolean isHasVoted() {
        return hasVoted;
    }

    public boolean isHasFinished() {
        return hasFinished;
    }
}

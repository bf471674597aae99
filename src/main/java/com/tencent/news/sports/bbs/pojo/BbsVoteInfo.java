/*
 * Carries one vote attached to a topic: its id, description, question list, and server flags kept
 * as strings. isShowVoteResult and isVoteFinished turn the string flags into booleans by matching
 * "1", and the question helpers guard against a missing list. The animation flag is local view
 * state that is set and read through its accessors.
 */
package com.tencent.news.sports.bbs.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 投票的单独类
 * 
 */
public class BbsVoteInfo implements Serializable {
    private static final long serialVersionUID = 7507583769222392291L;

    /**
     * Transient, so Java serialization skips it, and Gson does too by default. It starts as false
     * on every decoded instance.
     */
    private transient boolean isShowAnimation = false;
    /**
     * Filled from the JSON field "id" through the SerializedName annotation.
     */
    @SerializedName("id")
    private String voteId;
    private List<BbsVoteQuestionItem> questions;
    private String desc;
    private String isFinished;
    private String votedTotal;
    private String isVoted;

    public String getDesc() {
        return desc;
    }

    public String getIsVoted() {
        return isVoted;
    }

    public BbsVoteQuestionItem getQuestionAtIndex(int index) {
        // Returns null instead of throwing when questions is null or index lies outside 0..size-1.
        if (null != this.questions && index >= 0 && index < questions.size())
            return questions.get(index);

        return null;
    }

    public List<BbsVoteQuestionItem> getQuestions() {
        return questions;
    }

    public int getQuestionsSize() {
        return null != questions ? questions.size() : 0;
    }

    public String getVoteId() {
        return voteId;
    }

    public String getVotedTotal() {
        return votedTotal;
    }

    public boolean isShowAnimation() {
        return isShowAnimation;
    }

    /**
     * 是否显示投票结果
     * 
     * @return true显示投票结果，false:为显示可投票界面
     */
    public boolean isShowVoteResult() {
        // Results show once the user has voted or the vote has ended. Any flag value other than
        // "1", including null, counts as no.
        return TextUtils.equals("1", isVoted) || TextUtils.equals("1", isFinished);
    }

    /**
     * 检测是否投票结束
     */
    public boolean isVoteFinished() {
        return TextUtils.equals("1", isFinished);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public void setIsVoted(String isVoted) {
        this.isVoted = isVoted;
    }

    public void setQuestions(List<BbsVoteQuestionItem> questions) {
        this.questions = questions;
    }

    public void setShowAnimation(boolean isShowAnimation) {
        this.isShowAnimation = isShowAnimation;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public void setVotedTotal(String votedTotal) {
        this.votedTotal = votedTotal;
    }

}

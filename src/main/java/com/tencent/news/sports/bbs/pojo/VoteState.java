/*
 * Keeps one vote's chosen options as a key-to-value map, along with the vote's info and the submit
 * view wrapper that belongs to it.
 */
package com.tencent.news.sports.bbs.pojo;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.news.sports.bbs.view.VoteSubmitWrapper;

import java.util.HashMap;

public class VoteState {
    /**
     * Adding a key that is already present replaces its value; getOptions hands out this same map,
     * so changes made by callers show up here.
     */
    private HashMap<String, String> options = new HashMap<>();

    public HashMap<String,String> getOptions() {
        return options;
    }

    /**
     * A null pair, or one whose first element is empty, is ignored; a null second element is
     * stored as is.
     */
    public void addOption(Pair<String, String> pair) {
        String key = pair != null ? pair.first : null;
        String value = pair != null ? pair.second : null;
        if (!TextUtils.isEmpty(key)) {
            options.put(key, value);
        }
    }

    private BbsVoteInfo voteInfo;

    private VoteSubmitWrapper voteView;

    public BbsVoteInfo getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(BbsVoteInfo voteInfo) {
        this.voteInfo = voteInfo;
    }

    public VoteSubmitWrapper getVoteView() {
        return voteView;
    }

    public void setVoteView(VoteSubmitWrapper voteView) {
        this.voteView = voteView;
    }
}

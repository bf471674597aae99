/*
 * Collects the state of a vote being answered: the vote itself, a submit-button wrapper, and a map
 * from string keys to string values that records what the user has voted. The map is created with
 * the object and is only added to or cleared, never replaced. So a reference returned by
 * getUserHasVoted stays the live map.
 */
package com.tencent.news.sports.bbs.pojo;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.news.sports.bbs.view.BbsVoteSubmitButtonWrapper;

import java.util.HashMap;

public class BbsVoteOperationData {

    private HashMap<String, String> userHasVoted = new HashMap<String, String>();

    private BbsVoteSubmitButtonWrapper voteSubmitButtonWrapper;

    private BbsVoteInfo bbsVoteInfo;

    public void clearData() {
        if (null != userHasVoted)
            userHasVoted.clear();
    }

    public BbsVoteInfo getBbsVoteInfo() {
        return bbsVoteInfo;
    }

    public HashMap<String, String> getUserHasVoted() {
        return userHasVoted;
    }

    public BbsVoteSubmitButtonWrapper getVoteSubmitButtonWrapper() {
        return voteSubmitButtonWrapper;
    }

    public void setBbsVoteInfo(BbsVoteInfo bbsVoteInfo) {
        this.bbsVoteInfo = bbsVoteInfo;
    }

    public void setUserHasVoted(HashMap<String, String> userVotedMap) {
        // Merges into the map instead of replacing it. Existing keys are overwritten, and a null
        // or empty argument changes nothing.
        if (null == userVotedMap || userVotedMap.size() <= 0)
            return;

        userHasVoted.putAll(userVotedMap);
    }

    public void setUserHasVoted(Pair<String, String> pair) {
        // A null pair yields a null key and is ignored, as is an empty key. A null value is stored
        // as given.
        String key = null != pair ? pair.first : null;
        String value = null != pair ? pair.second : null;

        if (TextUtils.isEmpty(key))
            return;

        this.userHasVoted.put(key, value);
    }

    public void setVoteSubmitButtonWrapper(BbsVoteSubmitButtonWrapper votesubButtonWrapper) {
        this.voteSubmitButtonWrapper = votesubButtonWrapper;
    }

}

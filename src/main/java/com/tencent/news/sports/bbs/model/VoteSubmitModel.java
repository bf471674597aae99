/*
 * Submits one user's answers to one vote in one topic to topic/vote and parses the outcome as
 * BbsVoteResultRetPO. setVoteParams must be called before the request body is built, since
 * getBodyParams reads all three fields and needs a non-null answer map. getVoteId returns the
 * stored vote id so a caller can match the result to its vote. Caching is off.
 */
package com.tencent.news.sports.bbs.model;

import com.tencent.news.sports.bbs.pojo.BbsVoteResultRetPO;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.PostDataModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteSubmitModel extends PostDataModel<BbsVoteResultRetPO> {

    private HashMap<String, String> voteAnswers;

    private String topicId;

    private String voteId;

    /*********************
     * Constructors
     **************************/

    public VoteSubmitModel(IDataListener dataListener) {
        super(dataListener);
    }

    public void setVoteParams(String topicId, String voteId, HashMap<String, String> voteMap) {
        this.topicId = topicId;
        this.voteId = voteId;
        this.voteAnswers = voteMap;
    }

    public String getVoteId() {
        return voteId;
    }

    @Override
    protected Map<String, String> getBodyParams() {

        HashMap<String, String> headParams = new HashMap<>(6);
        headParams.put("tid", topicId);
        headParams.put("voteId", voteId);

        Iterator<String> keys = voteAnswers.keySet().iterator();
        JSONObject voteObject = new JSONObject();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                voteObject.put(key, voteAnswers.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        headParams.put("submit", voteObject.toString());

        return headParams;

    }

    @Override
    protected Class<?> getClazz() {
        return BbsVoteResultRetPO.class;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    protected String getUrl(String firstPostId) {
        return URLConstants.getBBSUrl() + "topic/vote";
    }

}

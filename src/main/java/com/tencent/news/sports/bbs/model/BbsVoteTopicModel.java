/*
 * Posts a vote on a topic and parses the reply into BbsVoteResultRetPO without caching. setParams
 * must be called before the request, since getBodyParams reads mSubmit directly. The body sends
 * the topic id, the vote id and the submitted answers encoded as one JSON string.
 */
package com.tencent.news.sports.bbs.model;

import android.text.TextUtils;

import com.tencent.news.sports.bbs.pojo.BbsVoteResultRetPO;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.PostDataModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BbsVoteTopicModel extends PostDataModel<BbsVoteResultRetPO> {

    private HashMap<String, String> mSubmit;
    private String                  mTopicId;
    private String                  mVoteId;

    public BbsVoteTopicModel(IDataListener caller) {
        super(caller);
    }

    @Override
    protected Map<String, String> getBodyParams() {
        // Answers map {"q1":"a"} becomes the single field submit={"q1":"a"} alongside tid and
        // voteId.
        Map<String, String> map = new HashMap<String, String>(6);
        map.put("tid", mTopicId);
        map.put("voteId", mVoteId);
        Iterator<String> iter = mSubmit.keySet()
                .iterator();
        JSONObject obj = new JSONObject();
        while (iter.hasNext()) {
            String key = iter.next();
            // A key that fails JSON encoding is logged and left out, and the rest are still sent.
            try {
                obj.put(key, mSubmit.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        map.put("submit", obj.toString());

        return map;
    }

    @Override
    protected Class<?> getClazz() {
        return BbsVoteResultRetPO.class;
    }

    public String getErrorMsg() {
        // Falls back to a fixed failure text when there is no response or its message is empty.
        if (mResponseData != null && !TextUtils.isEmpty(mResponseData.getMsg())) {
            return mResponseData.getMsg();
        }

        return "操作失败";
    }

    @Override
    protected String getUrl(String params) {
        return URLConstants.getBBSUrl() + "topic/vote";
    }

    public String getVoteId() {
        return mVoteId;
    }

    @Override
    protected boolean isGetDataOnly() {
        // False marks this model as a body-carrying request rather than a plain fetch.
        return false;

    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    public boolean isResponseSuccess() {
        // False until a response has been parsed.
        if (mResponseData == null) {
            return false;
        }

        return mResponseData.isSuccess();
    }

    public void setParams(String topicId, String voteId, HashMap<String, String> submit) {
        mTopicId = topicId;
        mVoteId = voteId;
        mSubmit = submit;
    }

}

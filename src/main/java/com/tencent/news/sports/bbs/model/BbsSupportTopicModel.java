/*
 * Likes a topic, with no caching. The caller passes the topic object to setParam, and the request
 * sends its id together with support=1 as parameters to the topic/support path. The response is
 * kept so isResponseSuccess and getErrorMsg can report the outcome, and getTopicPO returns the
 * same topic object that was passed in.
 */
package com.tencent.news.sports.bbs.model;

import android.text.TextUtils;

import com.tencent.news.sports.bbs.pojo.BbsSupportTopicPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.PostDataModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 给bbs帖子点赞
 */

public class BbsSupportTopicModel extends PostDataModel<BbsSupportTopicPO> {

    private BbsTopicPO topicPO;
    private BbsSupportTopicPO mSupportDataPO;

    public BbsSupportTopicModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected boolean isGetDataOnly() {
        return false;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected Class<?> getClazz() {
        return BbsSupportTopicPO.class;
    }

    @Override
    protected Map<String, String> getReqMapParams(String actionType) {

        Map<String, String> params = new HashMap<>(3);
        // A missing topic or an empty id sends an empty tid; the key is still included.
        String tid = !TextUtils.isEmpty(getTopicId()) ? getTopicId() : "";
        params.put("tid", tid);
        // Every request from this model sends a support value of 1.
        params.put("support", "1");
        return params;
    }

    @Override
    protected String getUrl(String actionType) {
        return URLConstants.getBBSUrl()
                + "topic/support";
    }

    public void setParam(BbsTopicPO topicPO) {
        this.topicPO = topicPO;
    }

    public String getTopicId() {
        // Returns an empty string only when no topic was set; otherwise it returns the topic's id
        // field as it is.
        return topicPO != null ? topicPO.id : "";
    }

    public BbsTopicPO getTopicPO() {
        return topicPO;
    }

    public boolean isResponseSuccess() {
        // Counts as a success only when a parsed response has code 0.
        return mSupportDataPO != null && mSupportDataPO.code == 0;
    }

    public String getErrorMsg() {
        // Uses the server's message when it is present, and 点赞失败 otherwise.
        if (mSupportDataPO != null && !TextUtils.isEmpty(mSupportDataPO.msg)) {
            return mSupportDataPO.msg;
        } else {
            return "点赞失败";
        }
    }

    @Override
    protected void onGetResponse(BbsSupportTopicPO response, String errorInfo) {
        super.onGetResponse(response, errorInfo);
        // Stored after super; a null response makes isResponseSuccess false and getErrorMsg return
        // 点赞失败.
        mSupportDataPO = response;
    }
}

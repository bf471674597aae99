/*
 * Posts a support for one topic to topic/support and keeps the parsed server reply, so callers can
 * read whether it succeeded and the message to show. setTopic must be called first, because the
 * request parameters take the topic id from it; a missing topic or id sends an empty tid. Caching
 * is off, and each response replaces supportResult through handleSupportResponse.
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

public class TopicSupportModel extends PostDataModel {

    private BbsTopicPO topic;
    private BbsSupportTopicPO supportResult;

    /*********************
     * Constructors
     **************************/

    public TopicSupportModel(IDataListener dataListener) {
        super(dataListener);
    }

    public void setTopic(BbsTopicPO topic) {
        this.topic = topic;
    }

    @Override
    protected Map<String, String> getReqMapParams(String url) {
        Map<String, String> headParams = new HashMap<>(3);
        String topicId = !TextUtils.isEmpty(getTopicId()) ? getTopicId() : "";
        headParams.put("tid", topicId);
        headParams.put("support", "1");
        return headParams;

    }

    @Override
    protected Class<?> getClazz() {
        return BbsSupportTopicPO.class;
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
        return URLConstants.getBBSUrl() + "topic/support";
    }

    @Override
    protected void onGetResponse(Object rawData, String requestTag) {
        // Casts the raw response to BbsSupportTopicPO, matching the class returned by getClazz.
        handleSupportResponse((BbsSupportTopicPO) rawData, requestTag);
    }

    public String getTopicId() {
        return topic != null ? topic.id : "";
    }

    /**
     * Runs the base class handling before storing the result, so supportResult reflects the latest
     * response only.
     */
    protected void handleSupportResponse(BbsSupportTopicPO rawData, String requestTag) {
        super.onGetResponse(rawData, requestTag);
        supportResult = rawData;
    }

    /**
     * Success needs a parsed response whose code is 0; before any response arrives this returns
     * false.
     */
    public boolean isSupportSuccess() {
        return supportResult != null && supportResult.code == 0;
    }

    public String getSupportMessage() {
        // Uses a fixed failure text when there is no response yet or the server message is empty.
        return supportResult != null && !TextUtils.isEmpty(supportResult.msg) ? supportResult.msg : "点赞失败";
    }

    public BbsTopicPO getTopic() {
        return topic;
    }

}

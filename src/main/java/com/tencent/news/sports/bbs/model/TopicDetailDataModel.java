/*
 * Loads the detail of one topic and caches it separately for each topic and each logged-in user.
 * On a refresh it copies the topic's counters into the shared sync helper. setTopicId must be
 * called before loading, since both the cache name and the request URL read topicId. Each response
 * goes through the base class handling first and is then kept in detailData, which
 * TopicDetailListModel reads through getDetailData.
 */
package com.tencent.news.sports.bbs.model;

import com.tencent.news.sports.bbs.pojo.BbsTopicDetailDataPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.manager.BbsDataSyncHelper;

class TopicDetailDataModel extends BaseDataModel {

    private String topicId;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    private BbsTopicDetailDataPO detailData;

    BbsTopicDetailDataPO getDetailData() {
        return detailData;
    }

    TopicDetailDataModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected Class<?> getClazz() {
        return BbsTopicDetailDataPO.class;
    }

    @Override
    protected String getCacheName() {
        // Appending the topic id and the current user id gives every topic and user pair its own
        // cache entry, so the cached isSupported state belongs to whoever is logged in.
        return super.getCacheName() + "_" + topicId + "_" + LoginManager.getInstance().getUserId();
    }

    @Override
    protected String getUrl(String firstPostId) {
        return URLConstants.getBBSUrl() + "topic/detail?tid=" + topicId + "&showSupporter=1";
    }

    @Override
    protected void onGetResponse(Object rawData, String requestTag) {
        handleDetailResponse((BbsTopicDetailDataPO) rawData, requestTag);
    }

    /**
     * The base class stores the response in mResponseData before this method also keeps it in
     * detailData, so both refer to the same parsed object.
     */
    protected void handleDetailResponse(BbsTopicDetailDataPO topicPO, String requestTag) {
        super.onGetResponse(topicPO, requestTag);
        detailData = topicPO;
        // Syncing happens only for refresh responses. The supporter id passed on is the current
        // user's id when the topic is marked supported, otherwise null.
        if (mResponseData != null && isFromRefresh(requestTag)) {
            BbsTopicPO topic = ((BbsTopicDetailDataPO) mResponseData).topic;
            if (topic != null) {
                BbsDataSyncHelper.syncData(topic.id, topic.getReplyNum(), topic.getSupportNum(),
                        topic.isSupported() ? LoginManager.getInstance().getUserId() : null);
            }
        }
    }
}

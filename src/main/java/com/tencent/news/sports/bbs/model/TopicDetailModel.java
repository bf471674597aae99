/*
 * Loads one forum topic's detail, for the id set by setmTopicId, through the BaseDataModel fetch
 * and cache cycle. It keeps the last parsed result so callers can read the circle id and the bound
 * match id. On a refresh response it pushes the topic's reply count, support count and support
 * state to BbsDataSyncHelper.
 */
package com.tencent.news.sports.bbs.model;

import com.tencent.news.sports.bbs.pojo.BbsTopicDetailDataPO;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.manager.BbsDataSyncHelper;

/**
 * 帖子详情数据模型
 */
class TopicDetailModel extends BaseDataModel<BbsTopicDetailDataPO> {

    private BbsTopicDetailDataPO mTopicDetail;
    private String mTopicId;

    TopicDetailModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected String getCacheName() {
        // Both the topic id and the current user id are in the name, so each user keeps a separate
        // cache per topic; a null topic id becomes the text "null".
        return super.getCacheName() + "_" + mTopicId+ "_" + LoginManager.getInstance().getUserId();
    }

    /**
     * This getter and getMatchId both return null until a response has been stored.
     */
    public String getCircleId() {
        return mTopicDetail != null ? mTopicDetail.getModuleId():null;
    }

    @Override
    protected Class<?> getClazz() {
        return BbsTopicDetailDataPO.class;
    }

    public String getMatchId() {
        return mTopicDetail != null ? mTopicDetail.getBindMatchId():null;
    }

    @Override
    protected String getUrl(String key) {
        // The key is not used, and setmTopicId must be called before loading or the tid parameter
        // reads "null".
        return URLConstants.getBBSUrl() + "topic/detail?tid=" + mTopicId + "&showSupporter=1";
    }

    BbsTopicDetailDataPO getmTopicDetail() {
        return mTopicDetail;
    }

    public void setmTopicId(String mTopicId) {
        this.mTopicId = mTopicId;
    }

    @Override
    protected void onGetResponse(BbsTopicDetailDataPO data, String key) {
        super.onGetResponse(data, key);
        mTopicDetail = data;
        // Only refresh responses sync. The user id is passed only when the topic is marked
        // supported, and null otherwise.
        if (mResponseData != null && BaseDataModel.isFromRefresh(key)) {
            BbsTopicPO t = mResponseData.topic;
            if (t != null) {
                BbsDataSyncHelper.syncData(t.id, t.getReplyNum(), t.getSupportNum(), t.isSupported() ? LoginManager.getInstance().getUserId() : null);
            }
        }
    }

}

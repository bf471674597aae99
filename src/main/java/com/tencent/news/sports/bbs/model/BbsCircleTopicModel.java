/*
 * Loads one page of a circle's topics at a time, using a lastId cursor. A refresh asks for "0"; a
 * load-more sends the lastId held in the current response, then onAppendMoreData moves the cursor
 * and appends the page. Paging stops once a page comes back empty. The cache name includes the
 * circle id and the user id.
 */
package com.tencent.news.sports.bbs.model;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;

/**
 * 圈子下的帖子列表请求
 */
class BbsCircleTopicModel extends BaseDataModel<BbsTopicListDataPO> {
    private String mCircleId;

    BbsCircleTopicModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected Class<?> getClazz() {
        return BbsTopicListDataPO.class;
    }

    @Override
    protected String getUrl(String dataType) {
        return URLConstants.getBBSUrl() + "module/topics?lastId=" + getLastId(dataType) + "&sportsModuleId=" + mCircleId
                + "&" + URLConstants.getBbsTailFixForFixMidBug();
    }

    public void setCircleId(String circleId) {
        mCircleId = circleId;
    }

    @Override
    protected boolean isHasMoreData(BbsTopicListDataPO newData) {
        // A null or empty page ends paging.
        return newData != null && !newData.isEmpty();
    }

    @Override
    protected void onAppendMoreData(BbsTopicListDataPO lastData, BbsTopicListDataPO newData) {
        // A load-more page that arrives before any refresh data exists is dropped.
        if (mResponseData == null || newData == null) {
            return;
        }

        // The cursor moves to the new page's lastId, so the next load-more continues after this
        // page.
        mResponseData.setLastId(newData.getLastId());
        mResponseData.append(newData.getTopics());
    }

    private String getLastId(String dataType) {
        // For example, a refresh sends lastId=0, and a load-more after a page whose lastId is
        // "987" sends lastId=987.
        if (BaseDataModel.isFromLoadMore(dataType) && mResponseData != null) {
            return mResponseData.getLastId();
        }
        return "0";
    }

    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_circle_topics_mid_" + mCircleId + "_" + LoginManager.getInstance().getUserId();
    }
}

/*
 * Loads one circle's topic list page by page, parsed into BbsTopicListDataPO. A first or refresh
 * request sends lastId 0. A load-more request sends the lastId kept in the stored response.
 * appendMoreData then moves that cursor forward and adds the new page's topics to the same stored
 * object. Paging reports no more data once a returned page is null or empty.
 */
package com.tencent.news.sports.bbs.model;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;

/**
 * 用于获取某圈子的话题列表
 * 加载更多时需要带上返回的lastId
 */
class BbsTopicListModel extends BaseDataModel {
    private String moduleId;

    BbsTopicListModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected Class<?> getClazz() {
        return BbsTopicListDataPO.class;
    }

    @Override
    protected String getUrl(String extraUrl) {
        return URLConstants.getBBSUrl() + "module/topics?lastId=" + getLastIdForRequest(extraUrl) + "&sportsModuleId=" + moduleId + "&" + URLConstants.getBbsTailFixForFixMidBug();
    }

    /**
     * 加载更多时返回上次的lastid，否则传0
     */
    private String getLastIdForRequest(String extraUrl) {
        // A load-more made before any response is stored also falls back to "0".
        String lastId = "0";
        if (isFromLoadMore(extraUrl) && mResponseData != null) {
            lastId = ((BbsTopicListDataPO) mResponseData).getLastId();
        }

        return lastId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    protected boolean isHasMoreData(Object newData){
        return hasData((BbsTopicListDataPO) newData);
    }

    protected boolean hasData(BbsTopicListDataPO newPageData) {
        return newPageData != null && !newPageData.isEmpty();
    }

    /**
     * 使用圈子的话题缓存
     */
    @Override
    protected String getCacheName() {
        // Keyed by module and by user, so topics of different circles or accounts get distinct
        // cache names.
        return super.getCacheName() + "_circle_topics_mid_" + moduleId + "_" + LoginManager.getInstance().getUserId();
    }

    @Override
    protected void onAppendMoreData(Object oldData, Object newData) {
        appendMoreData((BbsTopicListDataPO) oldData, (BbsTopicListDataPO) newData);
    }

    protected void appendMoreData(BbsTopicListDataPO oldPageData, BbsTopicListDataPO newPageData) {
        // The stored lastId is replaced by the new page's value, and its topics are appended to
        // the stored response. oldPageData is not used, and nothing changes if either the stored
        // response or the new page is null.
        if (mResponseData != null && newPageData != null) {
            ((BbsTopicListDataPO) mResponseData).setLastId(newPageData.getLastId());
            ((BbsTopicListDataPO) mResponseData).append(newPageData.getTopics());
        }
    }
}

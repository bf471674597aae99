/*
 * Fetches the floor-ordered reply list of one topic page by page, through the BaseDataModel
 * refresh, load-more and cache cycle. The sort order and the list type (all, the user's own
 * replies, or the topic starter's) feed both the request URL and the cache name, so each
 * combination is cached separately per user. Load-more pages are appended to the list already
 * held. On a response for the full list, the total reply count is synced to BbsDataSyncHelper.
 */
package com.tencent.news.sports.bbs.model;

import com.tencent.news.sports.bbs.pojo.BbsTopicReplyDataPO;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.manager.BbsDataSyncHelper;
import com.tencent.news.sports.common.utils.Loger;

/**
 * 帖子回复列表数据模型
 */
public class TopicReplyModel extends BaseDataModel<BbsTopicReplyDataPO> {

    private static final String TAG="TopicReplyModel";
    private BbsTopicReplyDataPO mReplyData;

    public static final int TOPIC_NORMAL_TYPE = 0;//综合
    public static final int TOPIC_MY_ONLY_TYPE = 1;//我的回复
    public static final int TOPIC_HOST_ONLY_TYPE = 2;//楼主

    private boolean isAcsSort = true;
    private String mTopicId;
    @ListType private int mListType = TOPIC_NORMAL_TYPE;

    /**
     * Only tags ints that hold one of the three type constants; it declares no members or checks
     * of its own.
     */
    @interface ListType {
    }

    TopicReplyModel(IDataListener dataListener) {
        super(dataListener);
    }

    /**
     * A refresh asks from id "0", the start of the list. A load-more continues after the last item
     * of the data kept from the previous response, or also from "0" if nothing is kept yet.
     */
    private String getLastId(String key) {
        boolean loadMore = BaseDataModel.isFromLoadMore(key);
        return loadMore && mReplyData != null ? mReplyData.getListLastItemId() : "0";
    }

    private String getTypeStr() {
        // Any value other than 1 or 2 falls back to "all", the same string as the normal type.
        switch (mListType) {
            case TOPIC_MY_ONLY_TYPE:
                return "my";
            case TOPIC_HOST_ONLY_TYPE:
                return "master";
            default:
                return "all";
        }
    }

    private boolean isSortType() {
        // Only the full list's total is the topic's reply count; "my" and "master" count fewer.
        return mListType == TOPIC_NORMAL_TYPE;
    }

    @Override
    protected String getCacheName() {
        String cacheFileName = super.getCacheName() + "_"
                + mTopicId + (isAcsSort ? "_acs_" : "_dec_")+ getTypeStr()
                + "_" + LoginManager.getInstance().getUserId();
        Loger.d(TAG, "cacheFileName: " + cacheFileName);
        return cacheFileName;
    }

    @Override
    protected Class<?> getClazz() {
        return BbsTopicReplyDataPO.class;
    }

    int getListType() {
        return mListType;
    }

    @Override
    protected String getUrl(String key) {
        // Example: topic 5, refreshed, ascending, normal type gives
        // ...reply/listByFloor?tid=5&lastId=0&sort=acs&listType=all.
        String str = URLConstants.getBBSUrl() + "reply/listByFloor?tid=" + mTopicId + "&lastId="
                + getLastId(key) + "&sort=" + (isAcsSort ? "acs" : "desc") + "&listType=" + getTypeStr();

        Loger.d(TAG,"httpUrl: " + str + ", tag: " + key + ", LOAD_MORE: 2, REFRESH: 1");

        return str;
    }

    BbsTopicReplyDataPO getmReplyData() {
        return mReplyData;
    }

    boolean isAcsSort() {
        return isAcsSort;
    }

    void setAcsSort(boolean acsSort) {
        isAcsSort = acsSort;
    }

    void setListType(@ListType int listType) {
        mListType = listType;
    }

    @Override
    protected boolean isHasMoreData(BbsTopicReplyDataPO data) {
        Loger.d(TAG,"isHasMoreData   " + (data != null && data.getListSize() > 0));
        // A page of 20 or more items means more may follow; a shorter page, or null, ends loading
        // more.
        return data != null && data.getListSize() >= 20;
    }

    @Override
    protected void onAppendMoreData(BbsTopicReplyDataPO responseData, BbsTopicReplyDataPO data) {
        super.onAppendMoreData(responseData, data);
        if (responseData != null) {
            // The new page is added onto the list already held, so the list grows with each
            // load-more.
            responseData.appendList(data);
        }
    }

    @Override
    protected void onGetCacheData(BbsTopicReplyDataPO data) {
        super.onGetCacheData(data);
        // The more-data flag is recomputed from the cached data with the same 20-item rule used
        // for network pages.
        this.isHasMoreData = isHasMoreData(data);
    }

    @Override
    protected void onGetResponse(BbsTopicReplyDataPO data, String key) {
        super.onGetResponse(data, key);
        // Each response replaces this field, and getLastId reads it to pick the start of the next
        // page.
        mReplyData = data;
        //同步回复数
        if (mReplyData != null && isSortType()) {
            BbsDataSyncHelper.syncReplyNum(mTopicId, mReplyData.getTotalReplyNum());
        }
    }

    public void setTopicId(String topicId) {
        this.mTopicId = topicId;
    }

}

/*
 * Fetches pages of match videos from the repositoryList endpoint using the filter map in
 * mQueryParams. It maintains mDataList, the flat list of rows shown by MatchVideoListAdapter: an
 * optional tags row first, then one video row per item, or a loading-state row when there are no
 * videos. A cache or refresh response rebuilds the list, and a load-more response appends video
 * rows to it. Every video item is attached to one static play-record map capped at 150 entries.
 * The cache name encodes all four filter values, so each filter combination is cached separately
 * for 120,000 ms (two minutes).
 */
package com.tencent.news.sports.harddisk.model;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.FixedLinkedHashMap;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.loadingview.LoadStateInfo;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.harddisk.adapter.MatchVideoListAdapter;
import com.tencent.news.sports.harddisk.pojo.MatchVideoItem;
import com.tencent.news.sports.harddisk.pojo.MatchVideoListRespPO;
import com.tencent.news.sports.harddisk.pojo.SharedTagsDataPO;
import com.tencent.news.sports.harddisk.view.LoadingStateViewWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 赛事视频列表 DataModel
 */

public class MatchVideoListDataModel extends BaseDataModel<MatchVideoListRespPO> {

    private static final String TAG = "MatchVideoListDataModel";
    /**
     * Page sizes are sent as strings: 5 items on refresh and 15 on load more.
     */
    private static final String REFRESH_PAGE_NUM = "5";
    private static final String LOAD_MORE_PAGE_NUM = "15";

    /**
     * Set directly by callers. getReqMapParams writes pageNum and lastMid into this same map, so
     * those keys remain in the caller's map across requests.
     */
    public Map<String, String> mQueryParams;

    // 所有视频条目共享的播放记录，最多保留150条
    private static final Map<String, String> mPlayVideoMap = new FixedLinkedHashMap<>(150);

    private List<IBeanItem> mDataList;
    private SharedTagsDataPO mSharedTagsDataPO;
    /**
     * LoadingStateViewWrapper的Height
     */
    private int mLoadingViewHeight;

    public MatchVideoListDataModel(IDataListener dataListener) {
        super(dataListener);
    }

    @Override
    protected Class<?> getClazz() {
        return MatchVideoListRespPO.class;
    }

    @Override
    protected String getUrl(String requestType) {
        return URLConstants.getAppUrl() + "video/repositoryList";
    }

    @Override
    protected long getCacheTime() {
        return 120000L;
    }

    @Override
    protected boolean isNeedCache() {
        return true;
    }

    /**
     * Values missing from the filter map become empty strings. For example, competitionId "c1",
     * seasonId "s2", no round and teamId "t3" give
     * "video_repositoryList_competitionId_c1_seasonId_s2_roundName__teamId_t3".
     */
    @Override
    protected String getCacheName() {
        StringBuilder sb = new StringBuilder("video_repositoryList");
        sb.append("_");
        sb.append(CatalogueDataModel.KEY_COMPETITION_ID);
        sb.append("_");
        sb.append(CollectionUtils.get(mQueryParams, CatalogueDataModel.KEY_COMPETITION_ID, ""));
        sb.append("_");
        sb.append(CatalogueDataModel.KEY_SEASON_ID);
        sb.append("_");
        sb.append(CollectionUtils.get(mQueryParams, CatalogueDataModel.KEY_SEASON_ID, ""));
        sb.append("_");
        sb.append(CatalogueDataModel.KEY_ROUND_NAME);
        sb.append("_");
        sb.append(CollectionUtils.get(mQueryParams, CatalogueDataModel.KEY_ROUND_NAME, ""));
        sb.append("_");
        sb.append(CatalogueDataModel.KEY_TEAM_ID);
        sb.append("_");
        sb.append(CollectionUtils.get(mQueryParams, CatalogueDataModel.KEY_TEAM_ID, ""));
        Loger.d(TAG, "-->getCacheName()--" + sb);
        return sb.toString();
    }

    @Override
    protected int getCacheMode() {
        return 1;
    }

    @Override
    protected Map<String, String> getReqMapParams(String id) {
        // The paging cursor comes from the newest request data if there is any, otherwise from the
        // last stored response.
        MatchVideoListRespPO bRequestRespPO = (MatchVideoListRespPO) (getmNewReqData() != null ? getmNewReqData() : mResponseData);
        if (mQueryParams != null) {
            // A load more with no earlier response falls back to the refresh page size, and no
            // lastMid is added.
            if (isFromLoadMore(id)
                    && bRequestRespPO != null) {
                mQueryParams.put("lastMid", bRequestRespPO.lastMid);
                mQueryParams.put("pageNum", LOAD_MORE_PAGE_NUM);
            } else {
                mQueryParams.put("pageNum", REFRESH_PAGE_NUM);
            }
        }
        // The same map object is returned, and it may be null if no filter has been set.
        return mQueryParams;
    }

    @Override
    protected void onGetResponse(MatchVideoListRespPO bRequestRespPO, String id) {
        super.onGetResponse(bRequestRespPO, id);
        // Load-more responses are added in onAppendMoreData, so only cache and refresh responses
        // rebuild the row list here.
        if (isFromCache(id) || isFromRefresh(id)) {
            if (mDataList == null) {
                mDataList = new ArrayList<>();
            } else {
                mDataList.clear();
            }
            // The tags row is added only once setSharedTagsDataPO has supplied tag data.
            if (mSharedTagsDataPO != null) {
                mDataList.add(CommonBeanItem.newInstance(MatchVideoListAdapter.VIEW_TYPE_TAGS, mSharedTagsDataPO));
            }
            if (CollectionUtils.sizeOf(bRequestRespPO.videos) > 0) {
                for (MatchVideoItem matchVideoItem : bRequestRespPO.videos) {
                    matchVideoItem.setPlayVideoMap(mPlayVideoMap);
                    mDataList.add(CommonBeanItem.newInstance(MatchVideoListAdapter.VIEW_TYPE_VIDEO, matchVideoItem));
                }
            } else {
                // With no videos, the list gets a loading-state row with code 2, and its height is
                // the space left below the tag rows.
                mDataList.add(CommonBeanItem.newInstance(MatchVideoListAdapter.VIEW_TYPE_LOADING_STATE, LoadStateInfo.newInstance(2, mLoadingViewHeight)));
            }
        }

    }

    @Override
    protected void onAppendMoreData(MatchVideoListRespPO mNewDataRes, MatchVideoListRespPO mAppendData) {
        super.onAppendMoreData(mNewDataRes, mAppendData);
        if (mNewDataRes != null) {
            // Hands the new page to the accumulated response through appendData, so later requests
            // read their paging cursor from the combined data.
            mNewDataRes.appendData(mAppendData);
        }
        // Rows are appended only to a list that already exists. New items get the shared play map
        // just as refreshed items do.
        if (mDataList != null && mAppendData != null && !CollectionUtils.isEmpty(mAppendData.videos)) {
            for (MatchVideoItem matchVideoItem : mAppendData.videos) {
                matchVideoItem.setPlayVideoMap(mPlayVideoMap);
                mDataList.add(CommonBeanItem.newInstance(MatchVideoListAdapter.VIEW_TYPE_VIDEO, matchVideoItem));
            }
        }
    }


    @Override
    protected boolean isHasMoreData(MatchVideoListRespPO barticleTeamRespPO) {
        return barticleTeamRespPO != null && barticleTeamRespPO.hasMoreData();
    }

    public List<IBeanItem> getDataList() {
        return mDataList;
    }

    public void asyncStoreCache() {
        asyncStoreCache(mResponseData);
    }

    /**
     * Clears the rows and drops the stored response only when a list exists. A tag change uses
     * loadData, and any other reload uses refreshData.
     */
    public void loadVideoList(boolean isTagConditionChange) {

        if (mDataList != null) {
            mDataList.clear();
            mResponseData = null;
        }
        if (isTagConditionChange) {
            loadData();
        } else {
            refreshData();
        }
    }

    /**
     * Returns the same list instance, now holding just the tags row and a loading-state row with
     * code 0.
     */
    public List<IBeanItem> onTagConditionChange() {
        if (mDataList == null) {
            mDataList = new ArrayList<>(2);
        } else {
            mDataList.clear();
        }
        mDataList.add(CommonBeanItem.newInstance(MatchVideoListAdapter.VIEW_TYPE_TAGS, mSharedTagsDataPO));
        mDataList.add(CommonBeanItem.newInstance(MatchVideoListAdapter.VIEW_TYPE_LOADING_STATE, LoadStateInfo.newInstance(0, mLoadingViewHeight)));
        return mDataList;
    }

    public void setSharedTagsDataPO(SharedTagsDataPO sharedTagsDataPO) {
        mSharedTagsDataPO = sharedTagsDataPO;
        // The height is recomputed only when there is at least one tag row. Otherwise the previous
        // height is kept.
        int tagRows = mSharedTagsDataPO != null ? mSharedTagsDataPO.getSize() : 0;
        if (tagRows > 0) {
            mLoadingViewHeight = getLoadingStateViewWrapperHeight(tagRows);
        }
    }

    public boolean hasVideo() {
        // True if any non-null row has the video item type. A null or empty list gives false.
        return CollectionUtils.indexOf(mDataList, item -> item != null && item.getItemType() == MatchVideoListAdapter.VIEW_TYPE_VIDEO) >= 0;
    }

    public boolean isContentEmpty() {
        return CollectionUtils.isEmpty(mDataList);
    }

    /**
     * Height left for the loading view after the tag rows and the status bar. For example, a 1920
     * px screen, a 60 px status bar and two tag rows of 100 px each give 1920 - 200 - 60 = 1660.
     */
    private int getLoadingStateViewWrapperHeight(int tagRows) {
        int landScreenHeight = SystemUtil.getScreenHeightIntPx();
        int tagLayoutHeight = tagRows * LoadingStateViewWrapper.TAG_LAYOUT_TOTAL_HEIGHT;
        int statusBarHeight = SystemUtil.getStatusBarHeight();
        return landScreenHeight - tagLayoutHeight - statusBarHeight;
    }
}

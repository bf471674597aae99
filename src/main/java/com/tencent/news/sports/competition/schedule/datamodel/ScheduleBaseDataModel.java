/*
 * Base model for paged match-schedule lists that keeps two things in step: the response held in
 * mResponseData, and a flat list of bean items built from it date by date. A refresh or cache load
 * replaces the response and rebuilds the list. Loading more appends the new dates' items at the
 * end. Loading earlier dates inserts them at the front and records how many items were inserted.
 * The first and last loaded dates serve as borders that subclasses put into the next page's URL,
 * and fetched pages are also synced into MatchInfoPool.
 */
package com.tencent.news.sports.competition.schedule.datamodel;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.competition.schedule.pojo.CompetitionMatchListPO;
import com.tencent.news.sports.competition.schedule.utils.ScheduleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 赛程列表接口数据模型基类
 */
public abstract class ScheduleBaseDataModel extends BaseDataModel<CompetitionMatchListPO> {
    private static final String TAG = "ScheduleBaseDataModel";

    /**
     * Sent as the flag query value: 1 goes with the history border on load-prev requests, 0 with
     * the future border on load-more requests.
     */
    protected static final int FLAG_HISTORY_DATA = 1;
    protected static final int FLAG_FUTURE_DATA = 0;
    protected String columnId;

    /**
     * Number of items inserted at the front by the last prepend. Refresh and append leave it
     * unchanged, and onDestroy sets it back to zero.
     */
    private int mLoadPrevItemCnt;

    /**
     * Bean items in date order. It is null until first filled and again after onDestroy, so
     * internal writes go through getNotNullBeanItemList.
     */
    private List<IBeanItem> beanItemList;

    public ScheduleBaseDataModel(IDataListener dataListener) {
        super(dataListener);
    }

    public List<IBeanItem> getBeanDataList() {
        return beanItemList;
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionMatchListPO.class;
    }

    public Map<String, String> getDatesVersionMap(Map<String, String> datesMap) {
        // Returns null before any response is held; otherwise the response does the lookup on the
        // given map.
        return mResponseData == null ? null : mResponseData.getDatesVersionMap(datesMap);
    }

    /**
     * 当前未来数据中的日期边界
     */
    protected String getFutureDateBorder() {
        if (mResponseData == null) {
            return "";
        }

        // The last date is the load-more border, so for dates [d1, d2, d3] it is d3. The empty
        // string is passed as the default when no date is found.
        int sizeOf = CollectionUtils.sizeOf(mResponseData.getDates());
        return CollectionUtils.get(mResponseData.getDates(), sizeOf - 1, "");
    }

    /**
     * 当前历史数据中的日期边界
     */
    protected String getHistoryDateBorder() {
        if (mResponseData == null) {
            return "";
        }

        // The first date is the load-prev border, d1 for dates [d1, d2, d3].
        return CollectionUtils.get(mResponseData.getDates(), 0, "");
    }

    /**
     * 返回更新频率
     */
    public int getUpdateFrequency() {
        // Falls back to 30 until a response arrives.
        return mResponseData == null ? 30 : mResponseData.getUpdateFrequency();
    }

    public int getmLoadPrevItemCnt() {
        return mLoadPrevItemCnt;
    }

    private List<IBeanItem> getNotNullBeanItemList() {
        // Recreates the list lazily, since onDestroy sets it to null.
        if (beanItemList == null) {
            beanItemList = new ArrayList<>();
        }
        return beanItemList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, getBeanDataList returns null until new data arrives.
        mLoadPrevItemCnt = 0;
        if (beanItemList != null) {
            beanItemList.clear();
            beanItemList = null;
        }
    }

    /**
     * 加载更多
     */
    private void onAppendMore(CompetitionMatchListPO dataData) {
        // Groups the page's items by date through ScheduleUtils, then appends them in the order of
        // the page's date list.
        Map<String, List<IBeanItem>> listMap = ScheduleUtils.getDateMatchBeanListMap(dataData);

        // Nothing is added when either the grouping or the date list is empty.
        if (CollectionUtils.isEmpty(listMap) || CollectionUtils.isEmpty(dataData.getDates())) {
            return;
        }

        for (String date : dataData.getDates()) {
            List<IBeanItem> dateList = CollectionUtils.get(listMap, date, null);
            // A date with no entry in the map, or with an empty list, adds nothing.
            if (CollectionUtils.isEmpty(dateList)) {
                continue;
            }

            getNotNullBeanItemList().addAll(dateList);
        }
    }

    /**
     * 加载前面数据
     */
    private int onPrependPrev(CompetitionMatchListPO dataData) {
        Map<String, List<IBeanItem>> listMap = ScheduleUtils.getDateMatchBeanListMap(dataData);
        int totalSize = 0;

        int sizeOf = CollectionUtils.sizeOf(dataData.getDates());
        if (sizeOf > 0) {
            // Walks the dates from last to first and inserts each date's items at index 0, so the
            // new block ends up in forward date order ahead of the existing items. For example,
            // dates [d1, d2] with 3 and 2 items insert d2's 2, then d1's 3, and return 5.
            for (int i = sizeOf - 1; i >= 0; i--) {
                List<IBeanItem> dateList = CollectionUtils.get(listMap, CollectionUtils.get(dataData.getDates(), i, null), null);
                int dateSize = CollectionUtils.sizeOf(dateList);
                if (dateSize > 0) {
                    getNotNullBeanItemList().addAll(0, dateList);
                    totalSize += dateSize;
                }
            }
        }

        return totalSize;
    }

    /**
     * 刷新数据
     */
    private void onRefreshData(CompetitionMatchListPO dataData) {
        // Clearing first makes the list reflect only the new response.
        getNotNullBeanItemList().clear();
        onAppendMore(dataData);
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void syncDataFrom(CompetitionMatchListPO dataData) {
        // Merges the given data into the held response, then caches the held response
        // asynchronously. It is ignored when either side is null.
        if (dataData == null || mResponseData == null) {
            return;
        }
        ScheduleUtils.syncData(dataData, mResponseData);
        asyncStoreCache(mResponseData);
    }

    @Override
    protected boolean isHasMoreData(CompetitionMatchListPO matchListPO) {
        // A non-empty page reports that more may exist; a null or empty page reports false. The
        // load-prev check below follows the same rule.
        boolean isHasMoreData = matchListPO != null && !matchListPO.isDataEmpty();

        Loger.d(TAG, "isHasMoreData: " + isHasMoreData);
        return isHasMoreData;
    }

    @Override
    protected boolean isHasPrevData(CompetitionMatchListPO matchListPO) {
        boolean isHasPrevData = matchListPO != null && !matchListPO.isDataEmpty();

        Loger.d(TAG, "tIsHasPrevData: " + isHasPrevData);
        return isHasPrevData;
    }

    @Override
    protected void onAppendMoreData(CompetitionMatchListPO data, CompetitionMatchListPO appendData) {
        // The page is merged into data when data is present, and its items are appended to the
        // list either way before the pool sync.
        if (data != null) {
            data.appendData(appendData);
        }
        onAppendMore(appendData);

        MatchInfoPool.syncToPool(appendData);
    }

    @Override
    protected void onGetCacheData(CompetitionMatchListPO cacheData) {
        // Cached data becomes the current response and rebuilds the item list like a refresh, but
        // is not synced to MatchInfoPool.
        mResponseData = cacheData;
        onRefreshData(mResponseData);
    }

    @Override
    protected void onPrependPrevData(CompetitionMatchListPO data, CompetitionMatchListPO prependData) {
        // Items are prepended and the count recorded only when data is non-null; otherwise the
        // count keeps its old value, though the pool is still synced.
        if (data != null) {
            data.prependData(prependData);
            mLoadPrevItemCnt = onPrependPrev(prependData);
        }

        MatchInfoPool.syncToPool(prependData);
    }

    @Override
    protected CompetitionMatchListPO onRefreshNewData(CompetitionMatchListPO data, CompetitionMatchListPO newData) {
        // Replaces rather than merges: the old data argument is ignored, and the new response is
        // returned.
        mResponseData = newData;
        onRefreshData(mResponseData);

        MatchInfoPool.syncToPool(newData);

        return mResponseData;
    }
}

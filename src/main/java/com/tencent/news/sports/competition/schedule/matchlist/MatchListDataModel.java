/*
 * Base for cached match lists. It keeps the parsed response plus a flat row list, built by
 * grouping matches by day and laying the groups out in the response's date order. Cache loads and
 * refreshes rebuild the rows, load-more appends rows, and load-prev inserts rows at the front and
 * records how many were added. Network results, unlike cache loads, are also synced into
 * MatchInfoPool.
 */
package com.tencent.news.sports.competition.schedule.matchlist;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.competition.schedule.helper.ScheduleUtils;
import com.tencent.news.sports.competition.schedule.pojo.CompetitionMatchListPO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MatchListDataModel extends BaseDataModel<CompetitionMatchListPO> {

    private static final String LOG_TAG = MatchListDataModel.class.getSimpleName();

    /**
     * Number of rows inserted by the latest prepend. It is only updated when cached data exists,
     * and it is zeroed on destroy.
     */
    private int prependedItemCount = 0;

    protected String teamId;

    /**
     * Stays null until a fill first creates it, so getItems can return null.
     */
    private List<IBeanItem> items;

    public MatchListDataModel(IDataListener listener) {
        super(listener);
    }

    public int getPrependedItemCount() {
        return prependedItemCount;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    @Override
    protected void onGetCacheData(CompetitionMatchListPO newData) {
        mResponseData = newData;
        resetItems(mResponseData);
    }

    @Override
    protected CompetitionMatchListPO onRefreshNewData(CompetitionMatchListPO cacheData,
                                                      CompetitionMatchListPO newData) {
        this.mResponseData = newData;
        resetItems(mResponseData);
        MatchInfoPool.syncToPool(mResponseData);
        return mResponseData;
    }

    @Override
    protected boolean isHasMoreData(CompetitionMatchListPO newData) {
        // An empty page ends loading more; isHasPrevData applies the same test to earlier pages.
        boolean hasMoreData = (newData != null && !newData.isDataEmpty());
        Loger.d(LOG_TAG, "isHasMoreData: " + hasMoreData);
        return hasMoreData;
    }

    @Override
    protected void onAppendMoreData(CompetitionMatchListPO cacheData, CompetitionMatchListPO newData) {
        // Rows for the new page are appended even when there is no cached data to merge into.
        if (cacheData != null) {
            cacheData.appendData(newData);
        }
        fillItemsByDate(newData);
        MatchInfoPool.syncToPool(newData);
    }

    @Override
    protected boolean isHasPrevData(CompetitionMatchListPO newData) {
        boolean isHasPrevData = (newData != null && !newData.isDataEmpty());
        Loger.d(LOG_TAG, "tIsHasPrevData: " + isHasPrevData);
        return isHasPrevData;
    }

    @Override
    protected void onPrependPrevData(CompetitionMatchListPO cacheData,
                                     CompetitionMatchListPO newData) {
        // Without cached data neither the rows nor the prepended count change, so the count from
        // an earlier prepend remains.
        if (cacheData != null) {
            cacheData.prependData(newData);
            prependedItemCount = prependItems(newData);
        }
        MatchInfoPool.syncToPool(newData);
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionMatchListPO.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        prependedItemCount = 0;
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    /**
     * Merges fresh data into the held response through ScheduleUtils and stores the result
     * asynchronously. The row list is not rebuilt here, and nothing happens when either side is
     * null.
     */
    public void mergeAndStoreData(CompetitionMatchListPO newData) {
        if (newData == null || mResponseData == null) {
            return;
        }

        ScheduleUtils.mergeMatchList(newData, mResponseData);
        asyncStoreCache(mResponseData);
    }

    protected String getFirstDate() {
        if (mResponseData == null) {
            return "";
        }
        return CollectionUtils.get(mResponseData.getDates(), 0, "");
    }

    /**
     * With no dates the index is -1, and the "" fallback passed to CollectionUtils.get is
     * returned.
     */
    protected String getLastDate() {
        if (mResponseData == null) {
            return "";
        }
        int size = CollectionUtils.sizeOf(mResponseData.getDates());
        return CollectionUtils.get(mResponseData.getDates(), size - 1, "");
    }

    public List<IBeanItem> getItems() {
        return items;
    }

    /**
     * Falls back to 30 until a response is held.
     */
    public int getUpdateFrequency2() {
        return mResponseData == null ? 30 : mResponseData.getUpdateFrequency();
    }

    private void resetItems(CompetitionMatchListPO data) {
        List<IBeanItem> items = ensureItems();
        items.clear();
        fillItemsByDate(data);
    }

    /**
     * Walks the dates in order and appends each date's group. For dates [d1, d2] with groups d1 →
     * [c] and d2 → [a, b], rows c, a, b are added. Dates without a group are skipped, and nothing
     * is added if either the groups or the dates are empty.
     */
    private void fillItemsByDate(CompetitionMatchListPO data) {
        Map<String, List<IBeanItem>> groupedItems = ScheduleUtils.groupMatchesByDay(data);
        if (CollectionUtils.isEmpty(groupedItems) || CollectionUtils.isEmpty(data.getDates())) {
            return;
        }
        List<IBeanItem> beanItems;
        for (String date : data.getDates()) {
            beanItems = CollectionUtils.get(groupedItems, date, null);
            if (!CollectionUtils.isEmpty(beanItems)) {
                ensureItems().addAll(beanItems);
            }
        }
    }

    /**
     * Walks the dates from last to first, inserting each group at index 0 so the new block ends up
     * in date order. For dates [d1, d2] with d1 → [a] and d2 → [b, c], it inserts [b, c] and then
     * [a], giving a, b, c ahead of the old rows, and returns 3.
     */
    private int prependItems(CompetitionMatchListPO newData) {
        Map<String, List<IBeanItem>> groupedItems = ScheduleUtils.groupMatchesByDay(newData);
        int addedItems = 0;
        int dateSize = CollectionUtils.sizeOf(newData.getDates());
        if (dateSize > 0) {
            List<IBeanItem> beanItems = null;
            for (int i = dateSize - 1; i >= 0; i--) {
                String date = CollectionUtils.get(newData.getDates(), i, null);
                beanItems = CollectionUtils.get(groupedItems, date, null);
                int count = CollectionUtils.sizeOf(beanItems);
                if (count <= 0) {
                    continue;
                }
                ensureItems().addAll(0, beanItems);
                addedItems += count;
            }
        }

        return addedItems;
    }

    private List<IBeanItem> ensureItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }
}

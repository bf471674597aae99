/*
 * Turns a competition's match-list response into a flat, date-grouped list of recycler-view bean
 * items and keeps each date's items in dateMatchListMap next to mResponseData. The refresh and
 * cache callbacks rebuild the map from scratch, while the append, prepend and sync paths merge the
 * new dates into the existing map. getBeanDataList walks mResponseData's date list in order and
 * concatenates each date's items, so the response decides the order and the map only supplies the
 * contents. The position helpers count over the dates in that same order. Subclasses supply the
 * URLs and cache settings, and the two date borders feed their paging requests.
 */
package com.tencent.news.sports.ui.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.recyclerview.beandata.LayoutSepBeanData;
import com.tencent.news.sports.common.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.data.matchlist.CompetitionMatchListPO;
import com.tencent.news.sports.data.matchlist.DayMatchListInfo;
import com.tencent.news.sports.data.matchlist.ScheduleMatchItem;
import com.tencent.news.sports.utils.DateFormatUtil;
import com.tencent.news.sports.utils.MatchDataUtil;
import com.tencent.news.sports.utils.SportsLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ScheduleBaseDataModel extends BaseDataModel<CompetitionMatchListPO> {

    private static final String TAG = ScheduleBaseDataModel.class.getSimpleName();

    /**
     * These values are sent as the flag query parameter. Subclasses pair 1 with the history
     * (first) date border and 0 with the future (last) date border.
     */
    protected static final int FLAG_FUTURE_DATA = 0;
    protected static final int FLAG_HISTORY_DATA = 1;

    protected String competitionId;

    /**
     * Keyed by the date strings from the response's matches map. Each value is the whole item list
     * for that date: a sticky header (type 1), then match items (type 2 or 3) with separator items
     * between them. It is null until first built and again after onDestroy.
     */
    protected Map<String, List<IBeanItem>> dateMatchListMap;

    /**
     * Holds the item count added by the latest successful prepend, summed over all new dates and
     * including headers and separators. It is 0 before any prepend and -1 after onDestroy.
     */
    private int mLoadPrevItemCnt;

    public int getmLoadPrevItemCnt() {
        return mLoadPrevItemCnt;
    }

    public ScheduleBaseDataModel(IDataListener listener) {
        super(listener);
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    @Override
    protected void onGetCacheData(CompetitionMatchListPO tvCompetitionMatchListDataPO) {
        // Treats the cached response as the current data and rebuilds the whole map from it.
        this.mResponseData = tvCompetitionMatchListDataPO;
        onRefreshBeanList(tvCompetitionMatchListDataPO);
    }

    @Override
    protected CompetitionMatchListPO onRefreshNewData(CompetitionMatchListPO originData,
                                                      CompetitionMatchListPO newData) {
        this.mResponseData = newData;
        // The bean lists are built before MatchDataUtil.process runs on the new data, and the
        // method returns the new response, not the merged old one.
        onRefreshBeanList(newData);
        // 处理newData
        MatchDataUtil.process(newData);
        return mResponseData;
    }

    @Override
    protected boolean isHasMoreData(CompetitionMatchListPO newData) {
        // Paging forward is reported as possible only while a page arrives non-null and non-empty,
        // so one empty page stops it.
        boolean rst = newData != null && !newData.isDataEmpty();
        SportsLogger.debug(TAG, "isHasMoreData: " + rst);
        return rst;
    }

    @Override
    protected void onAppendMoreData(CompetitionMatchListPO originData,
                                    CompetitionMatchListPO newData) {
        // putAll overwrites any date that is already in the map, so a date repeated in the new
        // page replaces its earlier items instead of duplicating them.
        if (originData != null && newData != null) {
            originData.appendData(newData);
            onPutBeanList(newData);
        }
        // 处理新拉取到的数据newData
        MatchDataUtil.process(newData);
    }

    @Override
    protected boolean isHasPrevData(CompetitionMatchListPO newData) {
        boolean rst = newData != null && !newData.isDataEmpty();
        SportsLogger.debug(TAG, "tIsHasPrevData: " + rst);
        return rst;
    }

    @Override
    protected void onPrependPrevData(CompetitionMatchListPO originData,
                                     CompetitionMatchListPO newData) {
        if (originData != null && newData != null) {
            originData.prependData(newData);
            // If either response is null, the counter keeps its previous value.
            mLoadPrevItemCnt = onPutBeanList(newData);
        }
        // 处理新拉取到的数据newData
        MatchDataUtil.process(newData);
    }

    @Override
    protected Class<?> getClazz() {
        return CompetitionMatchListPO.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 重置计数器
        mLoadPrevItemCnt = -1;
        // Dropping the map lets the next refresh or put create a fresh one.
        if (dateMatchListMap != null) {
            dateMatchListMap.clear();
            dateMatchListMap = null;
        }
    }

    /**
     * 此方法用于从另一个数据模型的数据拷贝到本数据模型中
     *
     * @param sourceData 传参源数据
     */
    public boolean syncDataFrom(CompetitionMatchListPO sourceData) {
        // This needs a response to be loaded already. Otherwise it returns false and nothing
        // changes. On success it merges the source data and adds the source's date lists to the
        // map without clearing the others.
        if (sourceData != null && mResponseData != null) {
            mResponseData.syncDataFrom(sourceData);
            onPutBeanList(sourceData);
            return true;
        }
        return false;
    }

    // 获取之前加载到的历史数据的最后一个日期
    public String getHistoryDateBorder() {
        // Takes the first entry of the response's date list and returns an empty string when there
        // are no dates. ScheduleSingleDataModel sends it as the date when loading previous data.
        if (mResponseData != null) {
            List<String> dateList = mResponseData.getDates();
            if (dateList != null && dateList.size() > 0) {
                return dateList.get(0);
            }
        }
        return "";
    }

    // 获取之前加载到的未来数据的最后一个日期
    public String getFutureDateBorder() {
        // Takes the last entry of the date list and returns an empty string when there are no
        // dates. ScheduleSingleDataModel sends it as the date when loading more.
        if (mResponseData != null) {
            List<String> dateList = mResponseData.getDates();
            if (dateList != null && dateList.size() > 0) {
                return dateList.get(dateList.size() - 1);
            }
        }
        return "";
    }

    /**
     * Returns null when no response is loaded. Otherwise the response does the work.
     */
    public Map<String, String> getDatesVersionMap(Map<String, String> tVersionData) {
        if (mResponseData != null) {
            return mResponseData.getDatesVersionMap(tVersionData);
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when no dates or no bean lists exist. Example: dates
     * [d1, d2], where d1 has two matches (header, match, separator, match = 4 items) and d2 has
     * one (header, match = 2 items), gives 6 items. Empty date strings and dates with no map entry
     * add nothing.
     */
    public List<IBeanItem> getBeanDataList() {
        List<IBeanItem> beanItemList = null;
        if (mResponseData != null
                && mResponseData.getDatesSize() > 0
                && dateMatchListMap != null
                && dateMatchListMap.size() > 0) {
            beanItemList = new ArrayList<>();
            List<String> tDates = mResponseData.getDates();
            for (String tDateStr :
                    tDates) {
                if (!TextUtils.isEmpty(tDateStr)) {
                    List<IBeanItem> tDayMatchBeanList = dateMatchListMap.get(tDateStr);
                    if (tDayMatchBeanList != null && tDayMatchBeanList.size() > 0) {
                        beanItemList.addAll(tDayMatchBeanList);
                    }
                }
            }
            SportsLogger.debug(TAG, "--->getBeanDataList()--dates" + mResponseData.getDates());
            SportsLogger.debug(TAG, "--->getBeanDataList()--dateMatchListMap" + dateMatchListMap);
        }
        SportsLogger.debug(TAG, "--->getBeanDataList()--beanItemList" + beanItemList);
        return beanItemList;
    }

    /**
     * 查找第一条[即将开始||进行中]的赛程
     */
    public int getFstPreStartOrOnGoingMatchBeanPos() {
        // The counter starts at -1 and is raised before each test, so the first item reports
        // position 0. Headers and separators are counted too. Example: d1 holds [header, finished
        // match, separator, upcoming match], which returns 3. If nothing matches, the result is
        // the index of the last item counted, and it stays -1 only when no item was counted.
        int rtnPos = -1;
        if (mResponseData != null
                && mResponseData.getDatesSize() > 0
                && dateMatchListMap != null
                && dateMatchListMap.size() > 0) {
            List<String> tDates = mResponseData.getDates();
            outerLoop:
            for (String tDateStr :
                    tDates) {
                List<IBeanItem> tDayMatchBeanList = dateMatchListMap.get(tDateStr);
                if (tDayMatchBeanList != null && tDayMatchBeanList.size() > 0) {
                    Iterator<IBeanItem> tIterator= tDayMatchBeanList.iterator();
                    IBeanItem tIBeanItem;
                    ScheduleMatchItem tScheduleMatchItem;
                    while (tIterator.hasNext()) {
                        tIBeanItem = tIterator.next();
                        ++rtnPos;
                        // Returns null for headers and separators, so only match items can end the
                        // search.
                        tScheduleMatchItem = getScheduleMatchItem(tIBeanItem);
                        if (tScheduleMatchItem != null
                                && (tScheduleMatchItem.isMatchPreStart()
                                || tScheduleMatchItem.isMatchOnGoing())) {
                            break outerLoop;
                        }
                    }
                }
            }
        }
        return rtnPos;
    }

    /**
     * Clearing first means dates missing from the new data disappear from the list. The map
     * instance is reused, not replaced.
     */
    private void onRefreshBeanList(CompetitionMatchListPO tvCompetitionMatchListDataPO) {
        if (dateMatchListMap == null) {
            dateMatchListMap = new HashMap<>();
        } else {
            dateMatchListMap.clear();
        }
        Map<String, List<IBeanItem>> tDateMatchListMap = getDateMatchBeanListMap(tvCompetitionMatchListDataPO);
        if (tDateMatchListMap != null && tDateMatchListMap.size() > 0) {
            dateMatchListMap.putAll(tDateMatchListMap);
        }
    }

    /**
     * Merges without clearing. The return value counts every item of the new data's dates.
     * Example: one date with three matches gives 1 header + 3 matches + 2 separators = 6.
     */
    private int onPutBeanList(CompetitionMatchListPO tvCompetitionMatchListDataPO) {
        int tLoadPrevItemCnt = 0;
        if (dateMatchListMap == null) {
            dateMatchListMap = new HashMap<>();
        }
        Map<String, List<IBeanItem>> tDateMatchListMap = getDateMatchBeanListMap(tvCompetitionMatchListDataPO);
        if (tDateMatchListMap != null && tDateMatchListMap.size() > 0) {

            dateMatchListMap.putAll(tDateMatchListMap);

            for(Map.Entry<String, List<IBeanItem>> entry : tDateMatchListMap.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    tLoadPrevItemCnt += entry.getValue().size();
                }
            }
        }
        return tLoadPrevItemCnt;
    }

    /**
     * Returns null for a null response or one with no matches. A date whose day info is null or
     * has no matches gets no map entry at all.
     */
    private Map<String, List<IBeanItem>> getDateMatchBeanListMap(
            CompetitionMatchListPO tvCompetitionMatchListDataPO) {
        Map<String, List<IBeanItem>> dateMatchBeanListMap = null;
        if (tvCompetitionMatchListDataPO != null
                && !tvCompetitionMatchListDataPO.isMatchesEmpty()) {
            int tMatchesSize = tvCompetitionMatchListDataPO.getMatchesSize();
            // The initial capacity is the number of match days, since there is one map entry per
            // day at most.
            dateMatchBeanListMap = new HashMap<>(tMatchesSize);
            Map<String, DayMatchListInfo> tMatchMap = tvCompetitionMatchListDataPO.getMatches();
            for (Map.Entry<String, DayMatchListInfo> entry : tMatchMap.entrySet()) {
                if (entry != null) {
                    String tDateStr = entry.getKey();
                    DayMatchListInfo tDayMatchListInfo = entry.getValue();
                    String tStickyTitle = getStickyTitle(tDateStr);
                    List<IBeanItem> tDayMatchBeanDataList = getDayMatchBeanList(tStickyTitle,
                            tvCompetitionMatchListDataPO.getIsHotColumn(), tDayMatchListInfo);
                    // The header is inserted only when the day has at least one match, so empty
                    // days get no orphan header.
                    if (tDayMatchBeanDataList != null && tDayMatchBeanDataList.size() > 0) {
                        // 头部加入粘性头
                        tDayMatchBeanDataList.add(
                                0,
                                CommonBeanItem.newInstance(
                                        1,
                                        GroupBeanData.newInstance(
                                                tStickyTitle,
                                                tStickyTitle)
                                )

                        );
                        dateMatchBeanListMap.put(tDateStr, tDayMatchBeanDataList);
                    }
                }
            }
        }
        return dateMatchBeanListMap;
    }

    /**
     * For n matches this builds 2n-1 items: n match items with a separator between each pair and
     * none after the last. Capacity n*2 covers that. It returns an empty list for a day with no
     * matches and null for null day info.
     */
    private List<IBeanItem> getDayMatchBeanList(String stickyTitle,
                                                String isHotColumn,
                                                DayMatchListInfo dayMatchListInfo) {
        List<IBeanItem> dayMatchBeanDataList = null;
        if (dayMatchListInfo != null) {
            int tListSize = dayMatchListInfo.getListSize();
            dayMatchBeanDataList  = new ArrayList<>(tListSize * 2);
            for (int i = 0; i < tListSize; ++i) {
                ScheduleMatchItem scheduleMatchItem = dayMatchListInfo.getList().get(i);
                // 添加 “是否是热门赛事”
                scheduleMatchItem.setIsHotColumn(isHotColumn);
                dayMatchBeanDataList.add(
                        CommonBeanItem.newInstance(
                                scheduleMatchItem.isVsMatch() ?
                                        2 :
                                        3,
                                GroupBeanData.newInstance(
                                        scheduleMatchItem,
                                        stickyTitle)
                        )

                );
                if (i < tListSize - 1) {
                    // 赛事之间 添加分割线或空白
                    if (mResponseData != null && mResponseData.isHotColumn()) {
                        // 热门赛事
                        dayMatchBeanDataList.add(
                                CommonBeanItem.newInstance(
                                        2002,
                                        GroupBeanData.newInstance(
                                                new LayoutSepBeanData.Builder()
                                                        .colorRes(R.color.schedule_db_grp_bg_color)
                                                        .height(SystemUtil
                                                                .dpToPx(5))
                                                        .build(),
                                                stickyTitle
                                        )
                                )
                        );
                    } else {
                        // 非热门赛事
                        dayMatchBeanDataList.add(
                                CommonBeanItem.newInstance(
                                        2003,
                                        GroupBeanData.newInstance(
                                                new LayoutLineBeanData.Builder()
                                                        .paddingHorizontal(
                                                                SystemUtil
                                                                        .dpToPx(10),
                                                                SystemUtil.
                                                                        dpToPx(10))
                                                        .colorRes(R.color.divider)
                                                        .bgColorRes(R.color
                                                                .global_list_item_background_color)
                                                        .build(),
                                                stickyTitle
                                        )
                                )
                        );
                    }
                }
            }
        }
        return dayMatchBeanDataList;
    }

    /**
     * Joins up to three parts (date text, MM月dd日 and weekday), each taken from a yyyy-MM-dd input.
     * An empty part is skipped, so a bad date can give an empty title. The same title labels the
     * header and every item of that day.
     */
    private String getStickyTitle(String tDateStr) {
        StringBuilder tStrBld = new StringBuilder();
        String tDateText = DateFormatUtil.getDateText(tDateStr, "yyyy-MM-dd");
        if (!TextUtils.isEmpty(tDateText)) {
            tStrBld.append(tDateText).append(" ");
        }
        // 格式：MM月dd日
        String tFormatDate = DateFormatUtil.convertDateFormat(tDateStr, "yyyy-MM-dd", "MM月dd日");
        if (!TextUtils.isEmpty(tFormatDate)) {
            tStrBld.append(tFormatDate).append(" ");
        }
        // 周几
        String tWeekNum = DateFormatUtil.getWeekText(tDateStr, "yyyy-MM-dd");
        if (!TextUtils.isEmpty(tWeekNum)) {
            tStrBld.append(tWeekNum);
        }
        return tStrBld.toString();
    }

    // 获取局部刷新更新频率
    public int getUpdateFrequency() {
        // 30 is the fallback when no response has arrived yet.
        return mResponseData == null ?
                30 :
                mResponseData.getUpdateFrequency();
    }

    /**
     * Unwraps only type 2 or 3 items whose data is a GroupBeanData holding a ScheduleMatchItem.
     * Everything else gives null.
     */
    private ScheduleMatchItem getScheduleMatchItem(IBeanItem tIBeanItem) {
        if (tIBeanItem != null) {
            int tType = tIBeanItem.getItemType();
            Object tItemData = tIBeanItem.getItemData();
            if ((tType == 2
                    || tType == 3)
                    && tItemData instanceof GroupBeanData) {
                Object tObj = ((GroupBeanData) tItemData).getItemData();
                if (tObj instanceof ScheduleMatchItem) {
                    return (ScheduleMatchItem) tObj;
                }
            }
        }
        return null;
    }

    /**
     * Adds each date's item count in order and returns the first date whose running total passes
     * pos. Example: d1 has 4 items and d2 has 2. Position 3 gives d1 (3 < 4), position 4 gives d2
     * (4 < 6), and position 6 or more gives null. Dates with no map entry add zero.
     */
    public String getDateStrByPos(int pos) {
        if (pos >= 0
                && mResponseData != null
                && mResponseData.getDatesSize() > 0
                && dateMatchListMap != null
                && dateMatchListMap.size() > 0) {
            List<String> tDates = mResponseData.getDates();
            // Calc tAccPosInDay
            int tAccPosInDay = 0;
            for (String tDateStr :
                    tDates) {
                List<IBeanItem> tDayMatchBeanList = dateMatchListMap
                        .get(tDateStr);
                if (tDayMatchBeanList != null) {
                    tAccPosInDay += tDayMatchBeanList.size();
                    if (pos < tAccPosInDay) {
                        return tDateStr;
                    }
                }
                SportsLogger.debug(TAG, "--->getDateStrByPos()--tDateStr:" +
                        tDateStr + ",dayMatchBeanList:" + tDayMatchBeanList);
            }
        }
        return null;
    }

    /**
     * Indexes the response's date list directly. It returns null for a negative or too-large index
     * or when no response is loaded.
     */
    public String getDateByIndex(int index) {
        if (mResponseData != null
                && index >= 0
                && index < mResponseData.getDatesSize()) {
            List<String> tDates = mResponseData.getDates();
            return tDates.get(index);
        }
        return null;
    }

    /**
     * Returns null for an empty date string or an empty map, and also for a date with no entry.
     */
    public List<IBeanItem> getDateBeanList(String tDateStr) {
        if (!TextUtils.isEmpty(tDateStr) && dateMatchListMap != null
                && dateMatchListMap.size() > 0) {
            return dateMatchListMap.get(tDateStr);
        }
        return null;
    }
}

/*
 * Loads the guess list for one match, identified by sportMid, and flattens the response into typed
 * bean items for GuessDetailAdapter. onGetResponse goes through handleResponse, which lets the
 * base class handle the response and then rebuilds the item list from mResponseData. The items
 * come out in a fixed order: entrance and divider, notices, then either an empty-state row or the
 * pre-match guesses followed by a header and the in-match options. getUrl and getUpdateIntervalMs
 * also read the latest response, to decide the isActive flag and the polling interval.
 */
package com.tencent.news.sports.guess.model;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.pojo.UrlJumpData;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.guess.pojo.LiveGuessEntranceInfo;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜球列表dataModel
 */
public class GuessListDataModel extends BaseDataModel {

    private String sportMid;
    private List<IBeanItem> items;

    public GuessListDataModel(IDataListener mDataListener) {
        super(mDataListener);
    }

    public void setSportMid(String sportMid) {
        this.sportMid = sportMid;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected Class<?> getClazz() {
        return LiveGuessListPO.class;
    }

    @Override
    protected boolean isGetDataOnly() {
        return true;
    }

    @Override
    protected String getCacheName() {
        // sportMid is appended to the cache name, so each match gets its own cache name.
        return super.getCacheName() + sportMid;
    }

    public long getUpdateIntervalMs() {
        // updateFreq is in seconds and is converted to milliseconds, so 30 becomes 30000. A zero
        // or negative value, or no response yet, falls back to 60000, which is one minute.
        return mResponseData != null && ((LiveGuessListPO) mResponseData).updateFreq > 0L ? ((LiveGuessListPO) mResponseData).updateFreq * 1000L : 60000L;
    }

    @Override
    protected void onGetResponse(Object response, String url) {
        handleResponse((LiveGuessListPO) response, url);
    }

    public List<IBeanItem> getItems() {
        return items;
    }

    private void buildItems() {
        // The same list instance is cleared and reused, so a caller holding the list from getItems
        // sees it refilled after each response.
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        // 构建猜球的entrance
        if (((LiveGuessListPO) mResponseData).hasRecordEntrance() || ((LiveGuessListPO) mResponseData).hasRankEntrance() || ((LiveGuessListPO) mResponseData).hasKbWealth()) {
            // Type 4 is the entrance row. It is shown when any of the three entrances is present,
            // and the flags tell it which parts to draw. A gray divider follows it.
            items.add(CommonBeanItem.newInstance(4, new LiveGuessEntranceInfo(((LiveGuessListPO) mResponseData).hasKbWealth(), ((LiveGuessListPO) mResponseData).hasRecordEntrance(), ((LiveGuessListPO) mResponseData).hasRankEntrance())));
            items.add(CommonBeanItem.newInstance(2003, new LayoutLineBeanData.Builder().colorRes(R.color.gray_div).paddingHorizontal(SystemUtil.dpToPx(10), SystemUtil.dpToPx(10)).build()));
        }
        List<LiveGuessListPO.GuessNotice> incomeNetworkNotices = ((LiveGuessListPO) mResponseData).getNotices();
        if (incomeNetworkNotices != null && incomeNetworkNotices.size() > 0) {
            items.add(CommonBeanItem.newInstance(1, incomeNetworkNotices));
        }
        // When both the guess list and the show list are empty, a single type 8 empty row replaces
        // all of the competition rows. The entrance and notices above it are still kept.
        if (((LiveGuessListPO) mResponseData).getGuessListSize() <= 0 && ((LiveGuessListPO) mResponseData).getShowListSize() <= 0) {
            // 都没有，暂无猜球信息
            items.add(CommonBeanItem.newInstance(8, null));
        } else {
            // 开赛前的 竞猜
            if (((LiveGuessListPO) mResponseData).getGuessListSize() > 0) {
                List<LiveGuessListPO.BaseGuessCompetition> competitionList = ((LiveGuessListPO) mResponseData).guessList;
                for (LiveGuessListPO.BaseGuessCompetition competition : competitionList) {
                    int itemType = getItemType(competition);
                    // Each pre-match competition gets the row type chosen from its choiceType,
                    // followed by a divider of type 2003.
                    items.add(CommonBeanItem.newInstance(itemType, competition));
                    items.add(CommonBeanItem.newInstance(2003, new LayoutLineBeanData.Builder().colorRes(R.color.gray_div).paddingHorizontal(SystemUtil.dpToPx(10), SystemUtil.dpToPx(10)).build()));
                }
            }

            // 开赛后可猜
            if (((LiveGuessListPO) mResponseData).getShowListSize() > 0) {
                // A type 2 centred text row is inserted as a header before the in-match options.
                // The show-list items themselves are built as type 5 rows by
                // CommonBeanItem.newInstances, which also receives the divider type 2003.
                items.add(CommonBeanItem.newInstance(2, "\u5f00\u8d5b\u540e\u53ef\u731c"));
                items.addAll(CommonBeanItem.newInstances(5, ((LiveGuessListPO) mResponseData).showList, 2003));
            }
        }
    }

    // 根据choiceType决定列表项类型
    private int getItemType(LiveGuessListPO.BaseGuessCompetition competition) {
        // Types "3" and "7" both map to 7. Any unknown or null choiceType falls to 2001, because
        // the string literal is the receiver of equals, so a null value causes no exception.
        if ("1".equals(competition.choiceType)) {
            return 5;
        } else if ("3".equals(competition.choiceType)) {
            return 7;
        } else if ("6".equals(competition.choiceType)) {
            return 6;
        } else if ("7".equals(competition.choiceType)) {
            return 7;
        } else {
            return 2001;
        }
    }

    protected void handleResponse(LiveGuessListPO response, String url) {
        // The base class is given the response first. buildItems reads mResponseData rather than
        // the response parameter, and it is skipped when the response is null.
        super.onGetResponse(response, url);
        if (response != null) {
            buildItems();
        }
    }

    @Override
    protected String getUrl(String dataId) {
        // Before the first response exists, isActive is sent as "1". After that, it follows the
        // isActive state of the last response.
        return URLConstants.SPORT_BASE_URL + "newsVertical/tcGuessList?sportmid=" + sportMid + "&isActive=" + (mResponseData != null ? ((LiveGuessListPO) mResponseData).isActive() ? "1" : "0" : "1");
    }

    public UrlJumpData getKbWealthJump() {
        return mResponseData == null ? null : ((LiveGuessListPO) mResponseData).getKbWealthJumpData();
    }

    public UrlJumpData getRankJump() {
        return mResponseData == null ? null : ((LiveGuessListPO) mResponseData).getRankJumpData();
    }

    public LiveGuessListPO.GuessEntryPO getGuessEntry() {
        return mResponseData == null ? null : ((LiveGuessListPO) mResponseData).getGuessEntrance();
    }

    //展示入口
    public boolean shouldShowEntrance() {
        return mResponseData != null && ((LiveGuessListPO) mResponseData).shouldShowGuessEntrance();
    }

}

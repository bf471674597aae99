/*
 * Loads the full detail page for one match and turns it into the flat list of IBeanItem entries
 * the page shows. Each page that arrives from the cache or a refresh becomes mResponseData and is
 * rebuilt into sections. Each section is a list of items stored under its key in beanItemsByKey,
 * and a section with no data is removed from the map. getBeanItems joins the stored sections in
 * SECTION_KEYS order, so the order in which sections are built never changes the output. Match
 * info goes through MatchInfoPool: syncFromPool for cached pages, syncToPool for refreshed ones.
 * updateDetail and updateGuessResult rebuild single sections between full loads.
 */
package com.tencent.news.sports.match.detail;

import android.text.TextUtils;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.SportShareInfo;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupTitleBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutSepBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO;
import com.tencent.news.sports.match.pojo.MatchAfterVideoInfo;
import com.tencent.news.sports.match.pojo.MatchDetailGuessPO;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchDetailLastestResult;
import com.tencent.news.sports.match.pojo.MatchDetailNewsGroup;
import com.tencent.news.sports.match.pojo.MatchDetailPageInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.match.pojo.SportsHorizontalVideoInfoPO;
import com.tencent.news.sports.olympics.pojo.OlympicStartList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchDetailModel extends BaseDataModel {

    /**
     * 各区块在列表中的顺序
     **/
    private static final String[] SECTION_KEYS = new String[]{
            "KEY_MATCH_INFO",
            "KEY_MATCH_JUMP_LINK",
            "KEY_VIP_GUIDE_BAR",
            "KEY_AFTER_VIDEOS",
            "KEY_GAME_DATA",
            "KEY_OLYMPIC_START_LIST",
            "KEY_GUESS_DATA",
            "KEY_GUESS_CAT_ARTICLE",
            "KEY_RECENT_VS_DATA",
            "KEY_FUTURE_MATCHES",
            "KEY_STAT",
            "KEY_GUESS_RESULT",
            "KEY_BBS",
            "KEY_MATCH_NEWS_LIST",
    };

    /**
     * Appended as sportmid to the request and also used in the cache name. It must be set before
     * either is built, since a null id is appended as the text null.
     */
    private String matchId;

    /**
     * 列表数据
     **/
    private List<IBeanItem> beanItems;
    /**
     * Built sections keyed by their SECTION_KEYS name. The map is created on the first non-empty
     * put, and only keys holding a non-empty list are ever stored in it.
     */
    private Map<String, List<IBeanItem>> beanItemsByKey;

    @Override
    protected void onGetCacheData(Object responseData) {
        // Cached pages go through applyResponseData, which calls syncFromPool on the match info
        // instead of syncToPool.
        applyResponseData((MatchDetailPageInfo) responseData);
    }

    @Override
    protected Object onRefreshNewData(Object responseData, Object lastResponseData) {
        // lastResponseData is the merged page; mergeNewData keeps it and returns it.
        return mergeNewData((MatchDetailPageInfo) responseData, (MatchDetailPageInfo) lastResponseData);
    }

    public MatchDetailModel(IDataListener listener) {
        super(listener);
    }

    @Override
    protected String getUrl(String type) {
        StringBuilder param = new StringBuilder();
        param.append("newsVertical/matchDetailWithAttr");
        param.append("?sportmid=").append(matchId);
        // isFull=1 is the only difference from the request MatchDetailLiteModel builds, which
        // sends 0.
        param.append("&isFull=").append(1);

        return URLConstants.SPORT_BASE_URL + param.toString();
    }

    @Override
    protected Class<?> getClazz() {
        return MatchDetailPageInfo.class;
    }

    @Override
    protected String getCacheName() {
        // Adding the match id gives each match its own cache entry, so one match's cached page is
        // never loaded for another.
        return super.getCacheName() + "_match_detail_mid_" + matchId;
    }

    protected void applyResponseData(MatchDetailPageInfo responseData) {
        // The base handler runs first. The page's match info is then passed to syncFromPool before
        // any section is rebuilt, so the sections see the result of that sync.
        super.onGetCacheData(responseData);

        if (responseData != null) {
            MatchInfoPool.getInstance().syncFromPool(responseData.getMatchInfo());
        }

        // mResponseData is assigned even when responseData is null. In that case every section
        // built by refreshAllSections removes its key, while the guess-result section stays.
        this.mResponseData = responseData;
        refreshAllSections();
    }

    protected MatchDetailPageInfo mergeNewData(MatchDetailPageInfo responseData, MatchDetailPageInfo mergeData) {
        // A null merged page leaves the pool untouched, but mResponseData still becomes null and
        // the sections are cleared.
        if (mergeData != null) {
            MatchInfoPool.getInstance().syncToPool(mergeData.getMatchInfo());
        }

        // The stored page is the merged one; responseData is not read here, and the same merged
        // page is returned.
        this.mResponseData = mergeData;
        refreshAllSections();

        return (MatchDetailPageInfo) this.mResponseData;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public int getUpdateFrequency() {
        // -1 means no page has been loaded yet.
        return mResponseData == null ? -1 : ((MatchDetailPageInfo) mResponseData).getUpdateFrequency();
    }

    public MatchInfo getMatchInfo() {
        // Match info is read from the detail block, so this is null both before any page and when
        // the page has no detail.
        return getDetail() == null ? null : getDetail().matchInfo;
    }

    public String getCompetitionId() {
        // Returns an empty string, not null, when there is no detail.
        return getDetail() == null ? "" : getDetail().competitionId;
    }

    public SportShareInfo getShare() {
        return mResponseData == null ? null : ((MatchDetailPageInfo) mResponseData).share;
    }

    public Item getShareItem() {
        SportShareInfo share = getShare();
        // A missing share block gives null instead of an item.
        return share == null ? null : share.toShareItem();
    }

    public MatchAfterVideoInfo getAfterVideos() {
        return mResponseData == null ? null : ((MatchDetailPageInfo) mResponseData).afterVideos;
    }

    public MatchAfterVideoInfo getAfterRecord() {
        return mResponseData == null ? null : ((MatchDetailPageInfo) mResponseData).afterRecord;
    }

    public boolean isAfterVideo(String vid) {
        // False before any page is loaded.
        return mResponseData != null && ((MatchDetailPageInfo) mResponseData).isAfterVideo(vid);
    }

    public boolean isAfterRecord(String rid) {
        // False before any page is loaded.
        return mResponseData != null && ((MatchDetailPageInfo) mResponseData).isAfterRecord(rid);
    }

    public boolean hasAfterVideos() {
        // True when either the after-match video list or the record list has at least one entry; a
        // present but empty list does not count.
        return (getAfterVideos() != null && getAfterVideos().getVideoListSize() > 0)
                || (getAfterRecord() != null && getAfterRecord().getVideoListSize() > 0);
    }

    public String getButton() {
        // Returns an empty string when no page is loaded.
        return mResponseData == null ? "" : ((MatchDetailPageInfo) mResponseData).button;
    }

    public MatchDetailInfo getDetail() {
        // Null before any page. Most getters here and several section builders read the detail
        // through this method.
        return mResponseData == null ? null : ((MatchDetailPageInfo) mResponseData).detail;
    }

    public SportsHorizontalVideoInfoPO getFirstVideoItem() {
        // Prefers the first after-match video and falls back to the first record only when there
        // is no video item. Returns null when neither has one.
        SportsHorizontalVideoInfoPO item = null;

        MatchAfterVideoInfo afterVideos = getAfterVideos();
        if (afterVideos != null && afterVideos.getFirstVideoItem() != null) {
            item = afterVideos.getFirstVideoItem();
        } else {
            MatchAfterVideoInfo afterRecord = getAfterRecord();
            if (afterRecord != null && afterRecord.getFirstVideoItem() != null) {
                item = afterRecord.getFirstVideoItem();
            }
        }

        return item;
    }

    /**
     * Replaces only the detail block and rebuilds only the three sections that read it; all other
     * sections keep their earlier content. Returns true only when both the match period and the
     * live period are unchanged. Returns false when either period changed or either page is null.
     */
    public boolean updateDetail(MatchDetailPageInfo newData) {
        boolean isNeedUpdate = false;

        if (mResponseData != null && newData != null) {
            // Both period checks compare the old detail with the new one, so they must run before
            // the detail field is replaced below.
            isNeedUpdate = ((MatchDetailPageInfo) mResponseData).isMatchPeriodSame(newData.detail)
                    && ((MatchDetailPageInfo) mResponseData).isLivePeriodSame(newData.detail);

            ((MatchDetailPageInfo) mResponseData).detail = newData.detail;
            buildMatchInfoSection();
            buildVipGuideSection();
            buildRecentVsSection();
        }

        return isNeedUpdate;
    }

    public String getSharePic() {
        return getShare() == null ? "" : getShare().getPic();
    }

    public List<IBeanItem> getBeanItems() {
        // The same list instance is reused and cleared on each call, so a list returned earlier
        // changes to the new content when this runs again.
        if (beanItems == null) {
            beanItems = new ArrayList<>();
        } else {
            beanItems.clear();
        }

        if (beanItemsByKey != null && beanItemsByKey.size() > 0) {
            // Walking SECTION_KEYS rather than the map fixes the order, and keys with no stored
            // list are skipped. Example: with only the match info and bbs sections stored, the
            // result is the match info item followed by the bbs items.
            for (String key : SECTION_KEYS) {
                List<IBeanItem> list = beanItemsByKey.get(key);
                if (list != null && list.size() > 0) {
                    beanItems.addAll(list);
                }
            }
        }

        return beanItems;
    }

    private void refreshAllSections() {
        // Build order does not affect the output, since getBeanItems orders sections itself. The
        // guess-result section is not rebuilt here, so it keeps whatever updateGuessResult last
        // stored.
        buildMatchInfoSection();
        buildAdvertiseSection();
        buildVipGuideSection();
        buildAfterVideosSection();
        buildGameDataSection();
        buildOlympicStartSection();
        buildGuessSection();
        buildPayArticleSection();
        buildRecentVsSection();
        buildFutureMatchesSection();
        buildStatSection();
        buildBbsSection();
        buildMatchNewsSection();
    }

    public boolean isBeanItemsEmpty() {
        // True when no section has been stored yet, or every stored one has since been removed.
        return beanItemsByKey == null || beanItemsByKey.size() <= 0;
    }

    private void putBeanItems(String key, List<IBeanItem> beanItemList) {
        // A null or empty list returns without touching the map, so any list stored earlier under
        // the key stays. Only removeBeanItems takes a section away.
        if (TextUtils.isEmpty(key) || beanItemList == null || beanItemList.size() <= 0) {
            return;
        }

        if (beanItemsByKey == null) {
            // At most one entry per section key, hence the initial size.
            beanItemsByKey = new HashMap<>(SECTION_KEYS.length);
        }

        beanItemsByKey.put(key, beanItemList);
    }

    private List<IBeanItem> removeBeanItems(String key) {
        List<IBeanItem> list = null;

        // Returns the removed list, or null when the key is empty, the map is absent or empty, or
        // nothing was stored under that key.
        if (!TextUtils.isEmpty(key) && beanItemsByKey != null && !beanItemsByKey.isEmpty()) {
            list = beanItemsByKey.remove(key);
        }

        return list;
    }

    private void buildMatchInfoSection() {
        MatchDetailInfo detailInfo = getDetail();
        MatchInfo matchInfo = getMatchInfo();
        // Needs the page, the detail and the match info together; if any one is missing, the
        // section is removed.
        if (mResponseData != null && detailInfo != null && matchInfo != null) {
            List<IBeanItem> itemList = new ArrayList<>(1);

            // The item code is 1 when isVsMatch() is true and 2 otherwise. The item's data is the
            // detail block, not the match info.
            itemList.add(CommonBeanItem.newInstance(
                    matchInfo.isVsMatch()
                            ? 1
                            : 2,
                    detailInfo));
            putBeanItems("KEY_MATCH_INFO", itemList);
        } else {
            removeBeanItems("KEY_MATCH_INFO");
        }
    }

    private void buildAdvertiseSection() {
        // Shown only when the page carries an advertise link; the link itself becomes the item's
        // data.
        if (mResponseData != null && ((MatchDetailPageInfo) mResponseData).getAdvertiseLink() != null) {
            List<IBeanItem> itemList = new ArrayList<>(1);

            itemList.add(CommonBeanItem.newInstance(
                    80,
                    ((MatchDetailPageInfo) mResponseData).getAdvertiseLink()));
            putBeanItems("KEY_MATCH_JUMP_LINK", itemList);
        } else {
            removeBeanItems("KEY_MATCH_JUMP_LINK");
        }
    }

    private void buildVipGuideSection() {
        MatchDetailInfo detailInfo = getDetail();
        // Shown only for a pay match whose match and live are both unfinished; once either
        // finishes, the next build removes it. The item carries null data.
        if (detailInfo != null && detailInfo.isPay()
                && !detailInfo.isMatchFinished()
                && !detailInfo.isLiveFinished()) {
            List<IBeanItem> itemList = new ArrayList<>(1);

            itemList.add(CommonBeanItem.newInstance(
                    36,
                    null));
            putBeanItems("KEY_VIP_GUIDE_BAR", itemList);
        } else {
            removeBeanItems("KEY_VIP_GUIDE_BAR");
        }
    }

    private void buildAfterVideosSection() {
        // Shown when the page has videos or a record. The item receives the whole page, so it can
        // read both lists.
        if (mResponseData != null && (((MatchDetailPageInfo) mResponseData).hasVideos()
                || ((MatchDetailPageInfo) mResponseData).hasRecord())) {
            List<IBeanItem> itemList = new ArrayList<>(1);

            itemList.add(CommonBeanItem.newInstance(
                    10,
                    mResponseData));
            putBeanItems("KEY_AFTER_VIDEOS", itemList);
        } else {
            removeBeanItems("KEY_AFTER_VIDEOS");
        }
    }

    private void buildGuessSection() {
        if (mResponseData != null && ((MatchDetailPageInfo) mResponseData).guessData != null
                && ((MatchDetailPageInfo) mResponseData).guessData.size() > 0) {
            // The list holds three header items plus one per guess. Example: 4 guesses give a
            // separator, a title, a divider and 4 guess items, 7 in all.
            List<IBeanItem> beanItemList = new ArrayList<>(3 + ((MatchDetailPageInfo) mResponseData).guessData.size());

            beanItemList.add(buildSeparatorItem());
            beanItemList.add(CommonBeanItem.newInstance(100,
                    "看比赛得大奖"));
            beanItemList.add(buildDividerItem(0, 0));

            for (LiveGuessListPO.BaseGuessCompetition guess : ((MatchDetailPageInfo) mResponseData).guessData) {
                beanItemList.add(CommonBeanItem.newInstance(50, guess));
            }

            putBeanItems("KEY_GUESS_DATA", beanItemList);
        } else {
            removeBeanItems("KEY_GUESS_DATA");
        }
    }

    private void buildPayArticleSection() {
        // Shown only when there are pay articles and the match has not started, including a
        // postponed match that has not started. The second item receives the whole page.
        if (mResponseData != null && ((MatchDetailPageInfo) mResponseData).payArticleList != null
                && ((MatchDetailPageInfo) mResponseData).payArticleList.size() > 0
                && ((MatchDetailPageInfo) mResponseData).getMatchInfo() != null
                && ((MatchDetailPageInfo) mResponseData).getMatchInfo().isMatchPreStartOrPostponedPreStart()) {
            List<IBeanItem> beanItemList = new ArrayList<>(2);

            beanItemList.add(CommonBeanItem.newInstance(40, null));
            beanItemList.add(CommonBeanItem.newInstance(41,
                    mResponseData));

            putBeanItems("KEY_GUESS_CAT_ARTICLE", beanItemList);
        } else {
            removeBeanItems("KEY_GUESS_CAT_ARTICLE");
        }
    }

    private void buildRecentVsSection() {
        // Needs match info and at least one latest result; vsHistory is not part of the condition.
        if (mResponseData != null && ((MatchDetailPageInfo) mResponseData).getMatchInfo() != null
                && ((MatchDetailPageInfo) mResponseData).latestResult != null
                && ((MatchDetailPageInfo) mResponseData).latestResult.size() > 0) {
            // The bundle carries the latest results, the page's match info and vsHistory together
            // as one item's data.
            MatchDetailLastestResult lastestResult = new MatchDetailLastestResult();
            lastestResult.latestResult = ((MatchDetailPageInfo) mResponseData).latestResult;
            lastestResult.detailMatchInfo = ((MatchDetailPageInfo) mResponseData).getMatchInfo();
            lastestResult.teamVsHistoryResult = ((MatchDetailPageInfo) mResponseData).vsHistory;

            List<IBeanItem> beanItemList = new ArrayList<>(4);

            beanItemList.add(buildSeparatorItem());
            {
                // Before the start, the title's right text is empty and the third flag is false.
                // Otherwise the right text comes from a string resource and the flag is true.
                boolean isMatchPreStart = lastestResult.detailMatchInfo.isMatchPreStartOrPostponedPreStart();

                beanItemList.add(CommonBeanItem.newInstance(105,
                        GroupTitleBeanData.newInstance(
                                "数据",
                                isMatchPreStart ? ""
                                        : Application.getStringFromRes(R.string.match_detail_data_group_right_title),
                                !isMatchPreStart
                        ))
                );
            }
            beanItemList.add(buildDividerItem(0, 0));

            beanItemList.add(CommonBeanItem.newInstance(31, lastestResult));

            putBeanItems("KEY_RECENT_VS_DATA", beanItemList);
        } else {
            removeBeanItems("KEY_RECENT_VS_DATA");
        }
    }

    private void buildFutureMatchesSection() {
        if (mResponseData != null && ((MatchDetailPageInfo) mResponseData).futureMatches != null
                && ((MatchDetailPageInfo) mResponseData).futureMatches.size() > 0) {
            // Three header items come first, followed by the items newInstances builds from the
            // future matches list.
            List<IBeanItem> beanItemList = new ArrayList<>(3 + ((MatchDetailPageInfo) mResponseData).futureMatches.size());

            beanItemList.add(buildSeparatorItem());
            beanItemList.add(CommonBeanItem.newInstance(100,
                    "未来场次"));
            beanItemList.add(buildDividerItem(0, 0));

            {
                beanItemList.addAll(CommonBeanItem.newInstances(32,
                        ((MatchDetailPageInfo) mResponseData).futureMatches));
            }

            putBeanItems("KEY_FUTURE_MATCHES", beanItemList);
        } else {
            removeBeanItems("KEY_FUTURE_MATCHES");
        }
    }

    private void buildStatSection() {
        // Needs stat data. Its type chooses the body: "101" uses the events list with code 34, and
        // "13" uses maxPlayers with code 35, each only when that list is non-empty.
        if (mResponseData != null && ((MatchDetailPageInfo) mResponseData).stat != null
                && ((MatchDetailPageInfo) mResponseData).stat.data != null) {
            List<IBeanItem> beanItemList = null;

            if ("101".equals(((MatchDetailPageInfo) mResponseData).stat.data.type)         // 播报列表
                    && !CollectionUtils.isListEmpty(((MatchDetailPageInfo) mResponseData).stat.data.events)) {
                beanItemList = new ArrayList<>(3 + ((MatchDetailPageInfo) mResponseData).stat.data.events.size());

                beanItemList.add(buildSeparatorItem());
                beanItemList.add(CommonBeanItem.newInstance(105, ((MatchDetailPageInfo) mResponseData).stat.text, ((MatchDetailPageInfo) mResponseData).stat.detailText, true));
                beanItemList.add(buildDividerItem(0, 0));
                beanItemList.addAll(CommonBeanItem.newInstances(34, ((MatchDetailPageInfo) mResponseData).stat.data.events));
            } else if ("13".equals(((MatchDetailPageInfo) mResponseData).stat.data.type)    // 数据列表
                    && !CollectionUtils.isListEmpty(((MatchDetailPageInfo) mResponseData).stat.data.maxPlayers)) {
                beanItemList = new ArrayList<>(3 + ((MatchDetailPageInfo) mResponseData).stat.data.maxPlayers.size());

                beanItemList.add(buildSeparatorItem());
                beanItemList.add(CommonBeanItem.newInstance(105, ((MatchDetailPageInfo) mResponseData).stat.text, ((MatchDetailPageInfo) mResponseData).stat.detailText, true));
                beanItemList.add(buildDividerItem(0, 0));
                beanItemList.addAll(CommonBeanItem.newInstances(35, ((MatchDetailPageInfo) mResponseData).stat.data.maxPlayers));
            }

            // When neither branch matched, the list is still null. putBeanItems then returns
            // early, and any stat section stored by an earlier build is kept rather than removed.
            putBeanItems("KEY_STAT", beanItemList);
        } else {
            removeBeanItems("KEY_STAT");
        }
    }

    private void buildGuessResultSection(MatchDetailGuessPO guessPO) {
        // Shown when there is at least one record or one rank. With neither, or a null guessPO,
        // the section is removed.
        if (guessPO != null && (guessPO.getRecordListSize() > 0 || guessPO.getRankListSize() > 0)) {
            List<IBeanItem> beanItemList = new ArrayList<>();

            beanItemList.add(buildSeparatorItem());

            // 竞猜汇总
            if (guessPO.getRecordListSize() > 0) {
                beanItemList.add(CommonBeanItem.newInstance(
                        104,
                        guessPO.getRecords()));

                // Each record is preceded by a divider padded 10dp on both sides. Example: 2
                // records plus a rank list give separator, summary, divider, record, divider,
                // record, divider, rank: 8 items.
                for (LiveGuessListPO.BaseGuessCompetition guess : guessPO.getRecordList()) {
                    beanItemList.add(buildDividerItem(SystemUtil.dpToPx(10), SystemUtil.dpToPx(10)));
                    beanItemList.add(CommonBeanItem.newInstance(
                            51,
                            guess)
                    );
                }
            }

            // 竞猜排行
            if (guessPO.getRankListSize() > 0) {
                beanItemList.add(buildDividerItem(SystemUtil.dpToPx(10), SystemUtil.dpToPx(10)));
                beanItemList.add(CommonBeanItem.newInstance(103,
                        guessPO.getRank())
                );
            }

            putBeanItems("KEY_GUESS_RESULT", beanItemList);
        } else {
            removeBeanItems("KEY_GUESS_RESULT");
        }
    }

    private void buildBbsSection() {
        // Needs a non-empty topics list. Three header items come first, followed by the items
        // newInstances builds from the topics.
        if (mResponseData != null && ((MatchDetailPageInfo) mResponseData).bbs != null && ((MatchDetailPageInfo) mResponseData).bbs.topics != null && ((MatchDetailPageInfo) mResponseData).bbs.topics.size() > 0) {
            List<IBeanItem> beanItemList = new ArrayList<>(3 + ((MatchDetailPageInfo) mResponseData).bbs.topics.size());

            beanItemList.add(buildSeparatorItem());
            beanItemList.add(CommonBeanItem.newInstance(100, "球迷阵地"));
            beanItemList.add(buildDividerItem(0, 0));

            {
                beanItemList.addAll(CommonBeanItem.newInstances(33, ((MatchDetailPageInfo) mResponseData).bbs.topics));
            }

            putBeanItems("KEY_BBS", beanItemList);
        } else {
            removeBeanItems("KEY_BBS");
        }
    }

    private void buildMatchNewsSection() {
        if (mResponseData != null && ((MatchDetailPageInfo) mResponseData).matchNewsList != null && ((MatchDetailPageInfo) mResponseData).matchNewsList.size() > 0) {
            List<IBeanItem> allBeanItemList = new ArrayList<>();

            // Null or empty groups are skipped. Each kept group gets putCommentNumIntoItem before
            // its items are built, and each adds its own separator, title and divider.
            for (MatchDetailNewsGroup newsGroup : ((MatchDetailPageInfo) mResponseData).matchNewsList) {
                if (newsGroup != null && newsGroup.getChildrenCount() > 0) {
                    newsGroup.putCommentNumIntoItem();

                    // 标题行
                    {
                        allBeanItemList.add(buildSeparatorItem());
                        allBeanItemList.add(CommonBeanItem.newInstance(
                                100,
                                newsGroup.getGroupTitle()));
                        allBeanItemList.add(buildDividerItem(0, 0));
                    }

                    // 列表项
                    for (int i = 0; i < newsGroup.getChildrenCount(); i++) {
                        allBeanItemList.add(CommonBeanItem.newInstance(
                                newsGroup.getChildType(i),
                                newsGroup.getChild(i)
                        ));

                        // Dividers go only between children, never after the last one. Example: a
                        // group with 3 children adds separator, title, divider, child, divider,
                        // child, divider, child: 8 items.
                        if (i < newsGroup.getChildrenCount() - 1) {
                            allBeanItemList.add(buildDividerItem(SystemUtil.dpToPx(10), SystemUtil.dpToPx(10)));
                        }
                    }
                }
            }

            // If every group was skipped, the list is empty, so putBeanItems keeps any news
            // section stored earlier instead of clearing it.
            putBeanItems("KEY_MATCH_NEWS_LIST", allBeanItemList);
        } else {
            removeBeanItems("KEY_MATCH_NEWS_LIST");
        }
    }

    private void buildGameDataSection() {
        // Needs a non-empty web view URL. An empty title falls back to the built-in default text,
        // and the URL is passed to the item along with the title.
        if (mResponseData != null && !TextUtils.isEmpty(((MatchDetailPageInfo) mResponseData).getGameDataWebViewUrl())) {
            List<IBeanItem> beanItemList = new ArrayList<>(2);

            beanItemList.add(buildSeparatorItem());
            beanItemList.add(CommonBeanItem.newInstance(60,
                    TextUtils.isEmpty(((MatchDetailPageInfo) mResponseData).getGameDataTitle()) ? "数据详情" : ((MatchDetailPageInfo) mResponseData).getGameDataTitle(),
                    "",
                    true,
                    ((MatchDetailPageInfo) mResponseData).getGameDataWebViewUrl()
            ));

            putBeanItems("KEY_GAME_DATA", beanItemList);
        } else {
            removeBeanItems("KEY_GAME_DATA");
        }
    }

    private void buildOlympicStartSection() {
        // Needs at least one table row. The header item and every row item receive the same
        // getWidth() value.
        if (mResponseData != null
                && ((MatchDetailPageInfo) mResponseData).getStartList() != null
                && ((MatchDetailPageInfo) mResponseData).getStartList().getTableRowSize() > 0) {
            OlympicStartList startList = ((MatchDetailPageInfo) mResponseData).getStartList();
            List<IBeanItem> beanItemList = new ArrayList<>(2 + startList.getTableRowSize() * 2);

            beanItemList.add(buildSeparatorItem());

            beanItemList.add(CommonBeanItem.newInstance(2004,
                    startList.getText(), null, false, null));

            beanItemList.add(CommonBeanItem.newInstance(
                    70,
                    startList.getHeader(),
                    startList.getWidth()));

            // Each row is preceded by a divider padded 10dp on both sides. Example: 3 rows give
            // separator, title, header and then 3 divider-and-row pairs, 9 items in all.
            for (int i = 0; i < startList.getTableRowSize(); i++) {
                beanItemList.add(buildDividerItem(SystemUtil.dpToPx(10), SystemUtil.dpToPx(10)));
                beanItemList.add(CommonBeanItem.newInstance(
                        71,
                        startList.getTableRowItem(i),
                        startList.getWidth()));
            }

            putBeanItems("KEY_OLYMPIC_START_LIST", beanItemList);
        } else {
            removeBeanItems("KEY_OLYMPIC_START_LIST");
        }
    }

    public void updateGuessResult(MatchDetailGuessPO guessPO) {
        // The only path that builds or clears the guess-result section. Full rebuilds leave this
        // section alone, so it must be called after the guess data is loaded. A null or empty
        // guessPO removes the section.
        buildGuessResultSection(guessPO);
    }

    public boolean isMatchFinished() {
        // False before any page is loaded, or when the detail has no match info.
        return getMatchInfo() != null && getMatchInfo().isMatchFinished();
    }

    public CommonBeanItem buildSeparatorItem() {
        // The separator's height and colour come from dimension and colour resources.
        final LayoutSepBeanData data = new LayoutSepBeanData.Builder()
                .height(Application.getDimensionPixelSize(R.dimen.common_group_separate_line_height))
                .colorRes(R.color.common_group_separate_line_color)
                .build();

        return CommonBeanItem.newInstance(2002, data);
    }

    public CommonBeanItem buildDividerItem(int paddingLeft, int paddingRight) {
        final LayoutLineBeanData.Builder builder = new LayoutLineBeanData.Builder();

        builder.colorRes(R.color.divider);
        // Padding and the list-item background are applied only when either side is positive;
        // buildDividerItem(0, 0) gives a line with only its colour set.
        if (paddingLeft > 0 || paddingRight > 0) {
            builder.paddingHorizontal(paddingLeft, paddingRight);
            builder.bgColorRes(R.color.global_list_item_background_color);
        }

        return CommonBeanItem.newInstance(2003, builder.build());
    }
}

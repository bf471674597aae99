/*
 * Turns a fetched match-detail page response into one ordered list of display items for a recycler
 * view. The base class loads either a cached or a fresh MatchDetailPageInfo; both hooks store it
 * in mResponseData and run every converter, and each converter either stores its section's item
 * list under its own key in mBeanListMap or removes that key. getBeanList then joins the sections
 * in the fixed order of MATCH_DETAIL_MODEL_KEY_ARRAY. setMatchId must be called before any load,
 * because both the request URL and the cache name embed mMatchId. syncMatchDetailPageInfo is a
 * lighter refresh that swaps only the detail object and rebuilds two sections.
 */
package com.tencent.news.sports.match.datamodel;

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
import com.tencent.news.sports.match.pojo.LiveSource;
import com.tencent.news.sports.match.pojo.MatchAfterVideoInfo;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchDetailLastestResult;
import com.tencent.news.sports.match.pojo.MatchDetailPageInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.match.pojo.MatchRelatedNewsGroup;
import com.tencent.news.sports.match.pojo.SportsHorizontalVideoInfoPO;
import com.tencent.news.sports.olympics.pojo.OlympicStartList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameterised on MatchDetailPageInfo so the inherited mResponseData holds the parsed page;
 * getClazz must return the same class for parsing to match.
 */
public class MatchDetailDataModel extends BaseDataModel<MatchDetailPageInfo> {
    private static final String KEY_MATCH_INFO = "KEY_MATCH_INFO";
    private static final String KEY_MATCH_NEWS_LIST = "KEY_MATCH_NEWS_LIST";
    private static final String KEY_MATCH_JUMP_LINK = "KEY_MATCH_JUMP_LINK";
    private static final String KEY_VIP_GUIDE_BAR = "KEY_VIP_GUIDE_BAR";
    private static final String KEY_AFTER_VIDEOS = "KEY_AFTER_VIDEOS";
    private static final String KEY_GAME_DATA = "KEY_GAME_DATA";
    private static final String KEY_OLYMPIC_START_LIST = "KEY_OLYMPIC_START_LIST";
    private static final String KEY_GUESS_DATA = "KEY_GUESS_DATA";
    private static final String KEY_GUESS_CAT_ARTICLE = "KEY_GUESS_CAT_ARTICLE";
    private static final String KEY_RECENT_VS_DATA = "KEY_RECENT_VS_DATA";
    private static final String KEY_FUTURE_MATCHES = "KEY_FUTURE_MATCHES";
    private static final String KEY_STAT = "KEY_STAT";
    private static final String KEY_BBS = "KEY_BBS";
    /**
     * Order here is display order in getBeanList, and its length sizes the map; a section key left
     * out of this array is stored but never shown, and KEY_MATCH_NEWS_LIST, though declared
     * second, renders last.
     */
    private static final String[] MATCH_DETAIL_MODEL_KEY_ARRAY = new String[]{KEY_MATCH_INFO,
            KEY_MATCH_JUMP_LINK,
            KEY_VIP_GUIDE_BAR,
            KEY_AFTER_VIDEOS,
            KEY_GAME_DATA,
            KEY_OLYMPIC_START_LIST,
            KEY_GUESS_DATA,
            KEY_GUESS_CAT_ARTICLE,
            KEY_RECENT_VS_DATA,
            KEY_FUTURE_MATCHES,
            KEY_STAT,
            KEY_BBS,
            KEY_MATCH_NEWS_LIST};

    /**
     * Null until setMatchId is called, in which case the URL and cache name would contain the text
     * "null".
     */
    private String mMatchId;
    /**
     * Reused by every getBeanList call, so a list returned earlier is cleared and refilled in
     * place on the next call.
     */
    private List<IBeanItem> mBeanList;
    /**
     * Created lazily in putBeanList2Map; a key that is absent means that section is hidden.
     */
    private Map<String, List<IBeanItem>> mBeanListMap;// 存储几个模块的BeanList对象

    public MatchDetailDataModel(final IDataListener listener) {
        super(listener);
    }

    @Override
    protected Class<?> getClazz() {
        return MatchDetailPageInfo.class;
    }

    @Override
    protected String getUrl(String timeLimit) {
        // timeLimit is not used; for mMatchId "123" the query ends in "sportmid=123&isFull=1".
        return URLConstants.SPORT_BASE_URL + "newsVertical/matchDetailWithAttr?sportmid="
                + mMatchId + "&isFull=1";
    }

    @Override
    protected void onGetCacheData(MatchDetailPageInfo responseData) {
        // The pool sync is skipped for a null response, but mResponseData is still overwritten
        // below, so a null cache result makes every converter remove its section.
        super.onGetCacheData(responseData);
        if (responseData != null) {
            MatchInfoPool.getInstance().syncFromPool(responseData.getMatchInfo());
        }
        // Must be assigned before convertData2BeanList, since every converter reads mResponseData
        // rather than a parameter.
        mResponseData = responseData;
        // 转换数据到Bean对象集合
        convertData2BeanList();
    }

    @Override
    protected MatchDetailPageInfo onRefreshNewData(MatchDetailPageInfo localData,
                                                   MatchDetailPageInfo responseData) {
        // The network path calls syncToPool, while the cache path calls syncFromPool.
        if (responseData != null) {
            MatchInfoPool.getInstance().syncToPool(responseData.getMatchInfo());
        }
        // localData is ignored; the returned fresh response becomes the model's data even when it
        // is null.
        mResponseData = responseData;
        // 转换数据到Bean对象集合
        convertData2BeanList();
        return mResponseData;
    }

    @Override
    protected String getCacheName() {
        // The match id suffix gives each match its own cache entry, so switching matches never
        // reads another match's cached page.
        return super.getCacheName() + "_match_detail_mid_" + mMatchId;
    }

    /**
     * 从刷接口得到的MatchDetailInfo数据里取一些需要更新的字段
     * @return boolean 赛程和赛况是否与之前一样
     */
    public boolean syncMatchDetailPageInfo(MatchDetailPageInfo tarPageDetailInfo) {
        // Stays false when there is no current data or no new page, and in that case nothing is
        // changed.
        boolean matchPeriodAndLivePeriodState = false;// 是否与之前赛程和赛况一样
        if (mResponseData != null && tarPageDetailInfo != null) {
            // Both comparisons run against the old detail, so they must happen before the
            // assignment below replaces it.
            matchPeriodAndLivePeriodState = mResponseData.isMatchPeriodSame(tarPageDetailInfo.detail)
                    && mResponseData.isLivePeriodSame(tarPageDetailInfo.detail);
            // Only the VIP guide and latest-result sections are rebuilt; other sections, such as
            // the match-info item that wraps the old detail object, keep their items until the
            // next full load.
            mResponseData.detail = tarPageDetailInfo.detail;
            // 刷Vip的detail的字段
            convertVipGuide2BeanList();
            convertLatestResult2BeanList();
        }
        return matchPeriodAndLivePeriodState;
    }

    public SportShareInfo getShareInfo() {
        return mResponseData == null ? null : mResponseData.share;
    }

    public String getShareIconUrl() {
        SportShareInfo shareInfo = getShareInfo();
        return shareInfo == null ? "" : shareInfo.getPic();
    }

    /**
     * -1 signals that no page has been loaded yet.
     */
    public int getUpdateFrequency() {
        return mResponseData == null ? -1 : mResponseData.getUpdateFrequency();
    }

    public MatchDetailInfo getMatchDetail() {
        return mResponseData == null ? null : mResponseData.detail;
    }

    public String getCompetitionId() {
        // An empty string when there is no detail; the field itself may still be null.
        return getMatchDetail() == null ? "" : getMatchDetail().competitionId;
    }

    public MatchInfo getMatchInfo() {
        return getMatchDetail() == null ? null : getMatchDetail().matchInfo;
    }

    public String getMid() {
        MatchInfo mInfo = getMatchInfo();
        return mInfo == null ? null : mInfo.getMid();
    }

    public List<LiveSource> getLiveSourceList() {
        return mResponseData == null ? Collections.<LiveSource>emptyList()
                : mResponseData.getLiveSourceList();
    }

    public MatchAfterVideoInfo getAfterVideos() {
        return mResponseData == null ? null : mResponseData.afterVideos;
    }

    /**
     * Prefers the first item of afterVideos, falls back to the first item of afterRecord, and
     * returns null when neither has one.
     */
    public SportsHorizontalVideoInfoPO getFstVideoItem() {
        MatchAfterVideoInfo afterVideoInfo = getAfterVideos();
        if (afterVideoInfo != null && afterVideoInfo.getFirstVideoItem() != null) {
            return afterVideoInfo.getFirstVideoItem();
        }
        afterVideoInfo = getAfterRecord();
        if (afterVideoInfo != null && afterVideoInfo.getFirstVideoItem() != null) {
            return afterVideoInfo.getFirstVideoItem();
        }
        return null;
    }

    public MatchAfterVideoInfo getAfterRecord() {
        return mResponseData == null ? null : mResponseData.afterRecord;
    }

    public String getGameDataWebViewUrl() {
        return mResponseData == null ? "" : mResponseData.getGameDataWebViewUrl();
    }

    public String getButton() {
        return mResponseData == null ? "" : mResponseData.button;
    }

    public Item getShareItem() {
        SportShareInfo shareInfo = getShareInfo();
        return shareInfo == null ? null : shareInfo.toShareItem();
    }

    public boolean isMatchFinished() {
        return getMatchInfo() != null && getMatchInfo().isMatchFinished();
    }

    public boolean isAfterVideo(String vid) {
        return mResponseData != null && mResponseData.isAfterVideo(vid);
    }

    public boolean isAfterRecord(String vid) {
        return mResponseData != null && mResponseData.isAfterRecord(vid);
    }

    /**
     * True when either video list has at least one entry; null lists count as empty.
     */
    public boolean isNeedVideoPlayer() {
        return ((getAfterVideos() != null && getAfterVideos().getVideoListSize() > 0) ||
                (getAfterRecord() != null && getAfterRecord().getVideoListSize() > 0));
    }

    public void setMatchId(String matchId) {
        mMatchId = matchId;
    }

    /**
     * Call order does not affect display, since getBeanList orders sections by the key array. Each
     * converter replaces or removes only its own key, so sections whose data disappeared are
     * dropped.
     */
    private void convertData2BeanList() {
        // 转换比分信息到beanList
        convertMatchInfo2BeanList();
        // 转换广告信息到beanList
        convertJumpLink2BeanList();
        // 转换限免信息到beanList
        convertVipGuide2BeanList();
        // 转换推荐视频信息到beanList
        convertAfterVideos2BeanList();
        // 转换数据图信息到beanList
        convertGameData2BeanList();
        // 转换参赛名单beanList
        convertOlympicStartList2BeanList();
        // 转换竞彩文章beanList
        convertGuessCatArticles2BeanList();
        // 转换近期战绩和交锋数据到beanList
        convertLatestResult2BeanList();
        // 转换未来场次到BeanList
        convertFutureMatches2BeanList();
        // 转换stat到BeanList
        convertStat2BeanList();
        // 转换球迷聊天室到BeanList
        convertBbs2BeanList();
        // 转换比赛相关新闻、视频和图集Url到BeanList
        convertNews2BeanList();
    }

    /**
     * No-op returning null for an empty key or an empty or null map; otherwise returns the removed
     * list, or null if the key was absent.
     */
    private List<IBeanItem> removeBeanListInMap(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (mBeanListMap != null && !mBeanListMap.isEmpty()) {
                return mBeanListMap.remove(key);
            }
        }
        return null;
    }

    private void putBeanList2Map(String key, List<IBeanItem> beanList) {
        // A null or empty list is not stored and does not remove an earlier entry for the key; for
        // example, an unsupported stat type leaves any previous KEY_STAT section in place.
        if (!TextUtils.isEmpty(key) && beanList != null && beanList.size() > 0) {
            if (mBeanListMap == null) {
                // Sized to the number of section keys, which is thirteen.
                mBeanListMap = new HashMap<>(MATCH_DETAIL_MODEL_KEY_ARRAY.length);
            }
            mBeanListMap.put(key, beanList);// 每个模块只存储一个List
        }
    }

    /**
     * 转换比分信息到beanList
     */
    private void convertMatchInfo2BeanList() {
        MatchDetailInfo matchDetailInfo = getMatchDetail();
        MatchInfo matchInfo = getMatchInfo();
        // The section needs the response, its detail and that detail's match info all present;
        // otherwise it is removed.
        if (mResponseData == null || matchDetailInfo == null || matchInfo == null) {
            removeBeanListInMap(KEY_MATCH_INFO);
            return;
        }
        List<IBeanItem> tmpBeanList = new ArrayList<>(1);// 比分信息只存储一个bean对象
        // 创建该对象
        tmpBeanList.add(CommonBeanItem.newInstance(matchInfo.isVsMatch() ? 1 : 2, matchDetailInfo));
        putBeanList2Map(KEY_MATCH_INFO, tmpBeanList);
    }

    /**
     * 转换广告信息到beanList
     */
    private void convertJumpLink2BeanList() {
        // Shown only when the response carries an advertise link.
        if (mResponseData == null || mResponseData.getAdvertiseLink() == null) {
            removeBeanListInMap(KEY_MATCH_JUMP_LINK);
            return;
        }
        List<IBeanItem> tmpBeanList = new ArrayList<>(1);
        tmpBeanList.add(CommonBeanItem.newInstance(80, mResponseData.getAdvertiseLink()));
        putBeanList2Map(KEY_MATCH_JUMP_LINK, tmpBeanList);
    }

    /**
     * 转换限免信息到beanList
     */
    private void convertVipGuide2BeanList() {
        MatchDetailInfo matchInfo = getMatchDetail();
        // The bar appears only for a paid match that has neither finished nor had its live stream
        // finish; any one of those conditions removes it.
        if (matchInfo == null || !matchInfo.isPay()
                || matchInfo.isMatchFinished() || matchInfo.isLiveFinished()) {
            removeBeanListInMap(KEY_VIP_GUIDE_BAR);
            return;
        }
        List<IBeanItem> tmpBeanList = new ArrayList<>(1);// 限免信息只存储一个bean对象
        // 创建该对象
        tmpBeanList.add(CommonBeanItem.newInstance(36, null));
        putBeanList2Map(KEY_VIP_GUIDE_BAR, tmpBeanList);
    }
    /**
     * 转换数据图信息到beanList
     */
    private void convertGameData2BeanList() {
        // The section depends on a non-empty web view URL; the title alone is not enough.
        if (mResponseData == null || TextUtils.isEmpty(mResponseData.getGameDataWebViewUrl())) {
            removeBeanListInMap(KEY_GAME_DATA);
            return;
        }
        List<IBeanItem> tmpBeanList = new ArrayList<>(2);// 分割线和数据详情两个bean对象
        tmpBeanList.add(getGroupSeparateBeanItem());
        // 创建该对象
        tmpBeanList.add(CommonBeanItem.newInstance(60,
                TextUtils.isEmpty(mResponseData.getGameDataTitle()) ? "数据详情" : mResponseData.getGameDataTitle(),
                "", true, mResponseData.getGameDataWebViewUrl()));
        putBeanList2Map(KEY_GAME_DATA, tmpBeanList);
    }
    /**
     * 转换参赛名单beanList
     */
    private void convertOlympicStartList2BeanList() {
        // Hidden when there is no start list or it has zero table rows.
        if (mResponseData == null || mResponseData.getStartList() == null
                || mResponseData.getStartList().getTableRowSize() <= 0) {
            removeBeanListInMap(KEY_OLYMPIC_START_LIST);
            return;
        }
        OlympicStartList startList = mResponseData.getStartList();
        // Builds a separator, a text item and a header row, then one divider and one table row per
        // entry, so three rows produce 3 + 2×3 = 9 items.
        List<IBeanItem> tmpBeanList = new ArrayList<>(2 + 2 * startList.getTableRowSize());
        tmpBeanList.add(getGroupSeparateBeanItem());
        tmpBeanList.add(CommonBeanItem.newInstance(2004,
                startList.getText(), null, false, null));
        tmpBeanList.add(CommonBeanItem.newInstance(70,
                startList.getHeader(), startList.getWidth()));
        for (int i = 0; i < startList.getTableRowSize(); i++) {
            // A 10dp inset divider goes before every row, including the first, so one also sits
            // between the header and row 0.
            tmpBeanList.add(getLineSeparateBeanItem(SystemUtil.dpToPx(10), SystemUtil.dpToPx(10)));
            tmpBeanList.add(CommonBeanItem.newInstance(71,
                    startList.getTableRowItem(i), startList.getWidth()));
        }
        putBeanList2Map(KEY_OLYMPIC_START_LIST, tmpBeanList);
    }
    /**
     * 转换竞彩文章beanList
     */
    private void convertGuessCatArticles2BeanList() {
        // Shown only when there are paid articles and the match is before its start or postponed
        // before start; once play begins the section is removed.
        if (mResponseData == null ||
                mResponseData.payArticleList == null ||
                mResponseData.payArticleList.size() <= 0 ||
                mResponseData.getMatchInfo() == null||
                !mResponseData.getMatchInfo().isMatchPreStartOrPostponedPreStart()) {
            removeBeanListInMap(KEY_GUESS_CAT_ARTICLE);
            return;
        }
        List<IBeanItem> tmpBeanList = new ArrayList<>(2);
        // Fake对象占位
        tmpBeanList.add(CommonBeanItem.newInstance(40, null));
        // The second item wraps the whole response so it can read payArticleList itself.
        tmpBeanList.add(CommonBeanItem.newInstance(41, mResponseData));

        putBeanList2Map(KEY_GUESS_CAT_ARTICLE, tmpBeanList);
    }
    /**
     * 转换近期战绩和交锋数据到beanList
     */
    private void convertLatestResult2BeanList() {
        // Only latestResult is checked for content; vsHistory is copied below even when it is
        // null.
        if (mResponseData == null ||
                mResponseData.getMatchInfo() == null ||
                mResponseData.latestResult == null ||
                mResponseData.latestResult.size() <= 0) {
            removeBeanListInMap(KEY_RECENT_VS_DATA);
            return;
        }

        // Bundles three response fields into one object so a single item of type 31 can show
        // recent form and head-to-head together.
        MatchDetailLastestResult latestResult = new MatchDetailLastestResult();
        latestResult.latestResult = mResponseData.latestResult;
        latestResult.detailMatchInfo = mResponseData.getMatchInfo();
        latestResult.teamVsHistoryResult = mResponseData.vsHistory;
        List<IBeanItem> tmpBeanList = new ArrayList<>(4);
        tmpBeanList.add(getGroupSeparateBeanItem());
        // Before the match the group title has an empty right-hand text and the flag is false;
        // otherwise the right text comes from a string resource and the flag is true.
        boolean isPreMatch = latestResult.detailMatchInfo.isMatchPreStartOrPostponedPreStart();
        tmpBeanList.add(CommonBeanItem.newInstance(105,
                GroupTitleBeanData.newInstance("数据",
                        isPreMatch ? "" : Application.getStringFromRes(R.string.match_detail_data_group_right_title),
                        !isPreMatch)));
        // Zero padding gives a full-width line with no background colour set.
        tmpBeanList.add(getLineSeparateBeanItem(0,0));
        tmpBeanList.add(CommonBeanItem.newInstance(31, latestResult));

        putBeanList2Map(KEY_RECENT_VS_DATA, tmpBeanList);
    }

    /**
     * 转换新闻列表到beanList
     */
    private void convertNews2BeanList() {
        if (mResponseData == null
                || mResponseData.matchNewsList == null
                || mResponseData.matchNewsList.size() <= 0) {
            removeBeanListInMap(KEY_MATCH_NEWS_LIST);
            return;
        }
        List<IBeanItem> tmpBeanList = new ArrayList<>();
        // Null groups and groups without children are skipped; if every group is skipped the empty
        // list is not stored (see putBeanList2Map).
        for (MatchRelatedNewsGroup group : mResponseData.matchNewsList) {
            if (group == null || group.getChildrenCount() <= 0) continue;
            // Mutates the group's children before they are wrapped, so the items built below carry
            // the comment counts.
            group.putCommentNumIntoItem();// 给比赛相关Bean对象赋值评论数
            tmpBeanList.add(getGroupSeparateBeanItem());
            // Each group gets a separator, a title item and a full-width line; a group with three
            // children then adds three child items and two inset dividers, for eight items in all.
            tmpBeanList.add(CommonBeanItem.newInstance(100, group.getGroupTitle()));
            tmpBeanList.add(getLineSeparateBeanItem(0, 0));
            for (int i = 0; i < group.getChildrenCount(); i++) {
                // The item type comes from the group per child rather than being fixed, so one
                // group can mix item kinds.
                tmpBeanList.add(CommonBeanItem.newInstance(group.getChildType(i), group.getChild(i)));
                // 插入分割线BeanItem
                if (i < group.getChildrenCount() -1) {// 不加最后一个分割线
                    tmpBeanList.add(getLineSeparateBeanItem(SystemUtil.dpToPx(10),
                            SystemUtil.dpToPx(10)));
                }
            }
        }
        putBeanList2Map(KEY_MATCH_NEWS_LIST, tmpBeanList);
    }

    /**
     * 转换未来场次到BeanList
     */
    private void convertFutureMatches2BeanList() {
        if (mResponseData == null || mResponseData.futureMatches == null
                || mResponseData.futureMatches.size() <= 0) {
            removeBeanListInMap(KEY_FUTURE_MATCHES);
            return;
        }
        // Three header items (separator, "未来场次" title, line) plus one item of type 32 per future
        // match.
        List<IBeanItem> tmpBeanList = new ArrayList<>(3 + mResponseData.futureMatches.size());
        tmpBeanList.add(getGroupSeparateBeanItem());
        tmpBeanList.add(CommonBeanItem.newInstance(100, "未来场次"));
        tmpBeanList.add(getLineSeparateBeanItem(0, 0));
        tmpBeanList.addAll(CommonBeanItem.newInstances(32,
                mResponseData.futureMatches));
        putBeanList2Map(KEY_FUTURE_MATCHES, tmpBeanList);
    }

    /**
     * 转换stat到BeanList
     */
    private void convertStat2BeanList() {
        if (mResponseData == null || mResponseData.stat == null || mResponseData.stat.data == null) {
            removeBeanListInMap(KEY_STAT);
            return;
        }
        List<IBeanItem> tmpBeanList = null;
        // The layout is chosen by stat.data.type: "101" with events builds type-34 items, and "13"
        // with maxPlayers builds type-35 items, each under the same separator, title and line
        // header. Any other type, or an empty list, leaves tmpBeanList null.
        if ("101".equals(mResponseData.stat.data.type) && !CollectionUtils.isListEmpty(mResponseData.stat.data.events)) {
            tmpBeanList = new ArrayList<>(3 + mResponseData.stat.data.events.size());
            tmpBeanList.add(getGroupSeparateBeanItem());
            tmpBeanList.add(CommonBeanItem.newInstance(105, mResponseData.stat.text, mResponseData.stat.detailText,true));
            tmpBeanList.add(getLineSeparateBeanItem(0,0));
            tmpBeanList.addAll(CommonBeanItem.newInstances(34, mResponseData.stat.data.events));
        } else if ("13".equals(mResponseData.stat.data.type) && !CollectionUtils.isListEmpty(mResponseData.stat.data.maxPlayers)) {
            tmpBeanList = new ArrayList<>(3 + mResponseData.stat.data.maxPlayers.size());
            tmpBeanList.add(getGroupSeparateBeanItem());
            tmpBeanList.add(CommonBeanItem.newInstance(105,  mResponseData.stat.text, mResponseData.stat.detailText,true));
            tmpBeanList.add(getLineSeparateBeanItem(0,0));
            tmpBeanList.addAll(CommonBeanItem.newInstances(35, mResponseData.stat.data.maxPlayers));
        }
        putBeanList2Map(KEY_STAT, tmpBeanList);
    }

    /**
     * 转换AfterVideos到beanList
     */
    private void convertAfterVideos2BeanList() {
        // One item of type 10 wraps the whole response and covers both recommended videos and
        // records; it is dropped only when both are absent.
        if (mResponseData == null || !(mResponseData.hasVideos() || mResponseData.hasRecord())) {
            removeBeanListInMap(KEY_AFTER_VIDEOS);
            return;
        }
        List<IBeanItem> tmpBeanList = new ArrayList<>(1);
        tmpBeanList.add(CommonBeanItem.newInstance(10, mResponseData));
        putBeanList2Map(KEY_AFTER_VIDEOS, tmpBeanList);
    }

    /**
     * 转换球迷聊天室到BeanList
     */
    private void convertBbs2BeanList() {
        // Needs at least one topic; the section is a "球迷阵地" header followed by one item of type 33
        // per topic.
        if (mResponseData == null || mResponseData.bbs == null || mResponseData.bbs.topics == null
                || mResponseData.bbs.topics.size() <= 0) {
            removeBeanListInMap(KEY_BBS);
            return;
        }
        List<IBeanItem> tmpBeanList = new ArrayList<>(3 + mResponseData.bbs.topics.size());
        tmpBeanList.add(getGroupSeparateBeanItem());
        tmpBeanList.add(CommonBeanItem.newInstance(100, "球迷阵地"));
        tmpBeanList.add(getLineSeparateBeanItem(0, 0));
        tmpBeanList.addAll(CommonBeanItem.newInstances(33, mResponseData.bbs.topics));
        putBeanList2Map(KEY_BBS, tmpBeanList);
    }

    /**
     * Rebuilds the reused list from the map in key-array order, skipping absent or empty sections,
     * and returns the same instance each call.
     */
    public List<IBeanItem> getBeanList() {
        if (mBeanList == null) {
            mBeanList = new ArrayList<>();
        } else {
            mBeanList.clear();
        }
        // 按模块顺序取出各个模块的BeanList对象
        if (mBeanListMap != null && mBeanListMap.size() > 0) {
            for (String key : MATCH_DETAIL_MODEL_KEY_ARRAY) {
                List<IBeanItem> tmpBeanList = mBeanListMap.get(key);
                if (tmpBeanList != null && tmpBeanList.size() > 0) {
                    mBeanList.addAll(tmpBeanList);
                }
            }
        }
        return mBeanList;
    }

    /**
     * @return boolean Map是否为空
     */
    public boolean isBeanListMapEmpty() {
        // True before the first load and whenever every converter has removed its section.
        return ! (mBeanListMap != null && mBeanListMap.size() > 0);
    }

    /**
     * 模块之间的分组分割线
     * @return CommonBeanItem
     */
    public CommonBeanItem getGroupSeparateBeanItem(){
        // A new item is built on every call, with its height taken from a dimension resource, so
        // section lists never share separator instances.
        return CommonBeanItem.newInstance(2002,
                new LayoutSepBeanData.Builder()
                        .height(Application.getDimensionPixelSize(R.dimen.common_group_separate_line_height))
                        .colorRes(R.color.common_group_separate_line_color)
                        .build());
    }

    public CommonBeanItem getLineSeparateBeanItem(int paddingLeft, int paddingRight) {
        LayoutLineBeanData.Builder builder = new LayoutLineBeanData.Builder();
        builder.colorRes(R.color.divider);
        // Padding is applied only if either side is positive, and then the list-item background
        // colour is set too; zero on both sides yields a plain full-width divider.
        if (paddingLeft > 0 || paddingRight > 0) {
            builder.paddingHorizontal(paddingLeft, paddingRight);
            builder.bgColorRes(R.color.global_list_item_background_color);
        }
        return CommonBeanItem.newInstance(2003,
                builder.build());
    }
}

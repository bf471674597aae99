/*
 * Builds the display rows for a match's text live by pairing an index model, which holds the ids,
 * version, ad and live sources, with a detail model holding the items keyed by id; both are
 * created here for the same match id. addAllToBeanList turns a batch of live items into typed rows
 * in mGroupList. On refresh it first updates the ad row at the head and the live-source row after
 * it; then for each item it may add a quarter header and adds one to three rows chosen by the
 * item's kind. Quarter headers, the team check and the ongoing flag read the rows already in
 * mGroupList and the match info the detail model kept. A refresh also copies the index version
 * into the cache.
 */
package com.tencent.news.sports.imgtxt.model;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.AbsIdxDetailDataModel;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.datalayer.IdxCacheData;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtCacheData;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveIdsPO;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItem;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtQuarter;
import com.tencent.news.sports.match.pojo.LiveSource;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.util.List;
import java.util.Map;

public class ImgTxtListDataModel extends AbsIdxDetailDataModel {
    private String matchId;
    /**
     * Reset to null at the start of each batch and by every type-1 item; a type-2 item sets it to
     * its header group.
     */
    private GroupBeanData teamGroup = null;

    @Override
    protected IdxCacheData constructCache() {
        return createCacheData();
    }

    @Override
    protected String getIdxKey(Object idxData) {
        // Index entries are String ids, used unchanged as keys because toIdxKey returns its
        // argument.
        return toIdxKey((String)idxData);
    }

    public ImgTxtListDataModel(String matchId,  IDataListener listener) {
        super(listener);
        this.matchId = matchId;
    }

    protected ImgTxtCacheData createCacheData() {
        return new ImgTxtCacheData();
    }

    @Override
    protected String getCacheName() {
        // Appends the match id so each match has its own cache name, for example the base name
        // plus "_100".
        return super.getCacheName() + "_" + matchId;
    }

    @Override
    protected BaseDataModel onCreateIdxModel() {
        // Both child models get this instance as their listener, so their results come back here.
        return new ImgTxtIdxDataModel(matchId, this);
    }

    @Override
    protected BaseDataModel<Map<String, ImgTxtLiveItem>> onCreateDetailModel() {
        return new ImgTxtDetailDataModel(matchId, this);
    }

    protected String toIdxKey(String key) {
        return key;
    }

    @Override
    protected String getIdParamKey() {
        return "ids";
    }

    @Override
    protected boolean isIdLoaded(String id) {
        // An id counts as loaded only when it is present in the detail model's accumulated map;
        // the check is false if the detail model is of any other type.
        return mDetailDataModel instanceof ImgTxtDetailDataModel && ((ImgTxtDetailDataModel)mDetailDataModel).getItem(id) != null;
    }

    @Override
    protected Map<String, ImgTxtLiveItem> getRequestedMap() {
        if(mDetailDataModel instanceof ImgTxtDetailDataModel) {
            return ((ImgTxtDetailDataModel)mDetailDataModel).getItemMap();
        }
        return null;
    }

    @Override
    protected void onRefreshComplete(Object idxData, Object detailData) {
        // The base completion runs first; the version is then recorded only when the index data is
        // an ImgTxtLiveIdsPO and a cache exists.
        super.onRefreshComplete(idxData, detailData);

        ImgTxtCacheData cache = (ImgTxtCacheData)getCacheData();
        if(idxData instanceof ImgTxtLiveIdsPO && cache != null) {
            cache.setVersion(((ImgTxtLiveIdsPO) idxData).version);
        }
    }

    @Override
    public void onDataCancel(BaseDataModel model, String from) {
        // 取消时不做处理
    }

    /**
     * Returns null for an empty list, an index out of range, or a row whose data is not a
     * GroupBeanData, such as the ad and live-source rows.
     */
    private GroupBeanData getGroupAt(int index) {
        GroupBeanData group = null;
        if (CollectionUtils.isListEmpty(mGroupList))
            return group;
        if (index < 0 || index >= mGroupList.size())
            return group;

        IBeanItem beanItem = (IBeanItem) mGroupList.get(index);
        Object item = beanItem == null ? null : beanItem.getItemData();
        if (item instanceof GroupBeanData)
            group = (GroupBeanData) item;
        return group;
    }

    /**
     * Scans front to back and returns the quarter of the first row that wraps a live item with a
     * non-empty quarter, or null if none does.
     */
    private String findFirstQuarter() {
        int size = CollectionUtils.sizeOf(mGroupList);
        if (size <= 0) {
            return null;
        }

        for (int i = 0; i < size; i++) {
            IBeanItem beanItem = (IBeanItem) mGroupList.get(i);
            Object item = beanItem == null ? null : beanItem.getItemData();
            if (!(item instanceof GroupBeanData))
                continue;

            GroupBeanData group = (GroupBeanData) item;
            Object o = group.getItemData();
            if (!(o instanceof ImgTxtLiveItem))
                continue;

            ImgTxtLiveItem model = (ImgTxtLiveItem) o;
            String quarter = model.getQuarter();
            if (!TextUtils.isEmpty(quarter))
                return quarter;
        }

        return null;
    }

    /**
     * Same scan from the back, giving the quarter of the most recently added item row.
     */
    private String findLastQuarter() {
        int size = CollectionUtils.sizeOf(mGroupList);
        if (size <= 0) {
            return null;
        }

        for (int i = size - 1; i >= 0; i--) {
            IBeanItem beanItem = (IBeanItem) mGroupList.get(i);
            Object item = beanItem == null ? null : beanItem.getItemData();
            if (!(item instanceof GroupBeanData))
                continue;

            GroupBeanData group = (GroupBeanData) item;
            Object o = group.getItemData();
            if (!(o instanceof ImgTxtLiveItem))
                continue;

            ImgTxtLiveItem model = (ImgTxtLiveItem) o;
            String quarter = model.getQuarter();
            if (!TextUtils.isEmpty(quarter))
                return quarter;
        }

        return null;
    }

    /**
     * Adds a type-9 header only when item i has a quarter that differs from the last quarter
     * already in the rows, so a run of items in one quarter gets a single header.
     */
    private void addQuarterHeader(int i, String currentQuarter, List<ImgTxtLiveItem> binderData) {
        if (CollectionUtils.isListEmpty(binderData) || i < 0 || i >= binderData.size()) {
            return;
        }

        ImgTxtLiveItem item = binderData.get(i);
        String quarter = item.getQuarter();

        String lastQuarter = findLastQuarter();
        // If the rows end in quarter "Q1", an item in "Q2" gets a header, while an item in "Q1" or
        // with no quarter gets none.
        if (TextUtils.isEmpty(quarter) || TextUtils.equals(quarter, lastQuarter)) {
            return;
        }

        StringBuilder score = new StringBuilder();
        // Looks forward from i for the first type-2 item with both goals set; left "2" and right
        // "1" produce " 2 - 1", and the text stays empty if no such item follows.
        for (int index = i; index < binderData.size(); index++) {
            ImgTxtLiveItem model = binderData.get(index);

            if (model.getCtype() != 2) {
                continue;
            }

            if (TextUtils.isEmpty(model.getLeftGoal()) || TextUtils.isEmpty(model.getRightGoal())) {
                continue;
            }

            score = new StringBuilder();
            score.append(" ").append(model.getLeftGoal()).append(" - ").append(model.getRightGoal());
            break;
        }
        // The header is flagged when its quarter equals currentQuarter and the match or its live
        // broadcast is ongoing.
        ImgTxtQuarter quarterObj = new ImgTxtQuarter(quarter, TextUtils.equals(quarter, currentQuarter) && isMatchOngoing(), score.toString());

        // quarterObj is also the group info, so the rows added after it inherit it as their title
        // through getGroupInfo, until the next header.
        mGroupList.add(CommonBeanItem.newInstance(9, GroupBeanData.newInstance(quarterObj, quarterObj)));
    }

    /**
     * Keeps the type-10 ad row at index 0: it is inserted into an empty list, replaced when row 0
     * holds an ad whose image or link url differs, and left alone when both urls match.
     */
    private void updateAdHeader(ImgTxtLiveIdsPO.AdInfo adInfo) {
        boolean needsAdd = true;

        if(!CollectionUtils.isEmpty(mGroupList)) {
            needsAdd = false;
            IBeanItem beanItem = (IBeanItem) mGroupList.get(0);
            if (beanItem != null && beanItem.getItemData() instanceof ImgTxtLiveIdsPO.AdInfo) {
                ImgTxtLiveIdsPO.AdInfo adv = (ImgTxtLiveIdsPO.AdInfo) beanItem.getItemData();
                if (!TextUtils.equals(adv.imgUrl, adInfo.imgUrl) || !TextUtils.equals(adv.linkUrl, adInfo.linkUrl)){
                    mGroupList.remove(0);
                    needsAdd = true;
                }
            }
        }
        if(needsAdd) {
            mGroupList.add(0, CommonBeanItem.newInstance(10, adInfo));
        }
    }

    private void removeAdHeader(){
        if(!CollectionUtils.isEmpty(mGroupList)) {
            IBeanItem beanItem = (IBeanItem) mGroupList.get(0);
            // Only a row 0 that holds ad info is removed.
            if (beanItem != null && beanItem.getItemData() instanceof ImgTxtLiveIdsPO.AdInfo) {
                mGroupList.remove(0);
            }
        }
    }

    /**
     * Updates the type-11 live-source row in place when one exists; otherwise inserts it after the
     * ad row, or at index 0 when there is no ad row; an ad at 0 puts it at 1.
     */
    private void updateLiveSources(List<LiveSource> liveSources){
        int index = -1;
        if(mGroupList == null || CollectionUtils.isEmpty(liveSources)) {
            return;
        }
        index = indexOfItemType(11);
        if(index < 0) {
            int pos = indexOfItemType(10);
            if(pos < 0) {
                pos = 0;
            } else {
                pos += 1;
            }
            mGroupList.add(pos, CommonBeanItem.newInstance(11, liveSources));
        } else {
            if(mGroupList.size() > index) {
                IBeanItem beanItem = (IBeanItem) mGroupList.get(index);
                // The existing row is reused and only its data is swapped, so its position is
                // kept.
                if(beanItem instanceof CommonBeanItem) {
                    ((CommonBeanItem)beanItem).setItemData(liveSources);
                }
            }
        }
    }

    private void removeLiveSources(){
        int index = indexOfItemType(11);

        if(index >= 0 && mGroupList != null && mGroupList.size() > index) {
            mGroupList.remove(index);
        }
    }

    /**
     * Linear scan returning the first row of the given type, or -1.
     */
    private int indexOfItemType(int type){
        if(!CollectionUtils.isEmpty(mGroupList)) {
            for (int i = 0, len = mGroupList.size(); i < len; i++) {
                IBeanItem beanItem = (IBeanItem) mGroupList.get(i);
                if (beanItem != null && beanItem.getItemType() == type) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected void addAllToBeanList(List list, String from) {
        if (CollectionUtils.isListEmpty(list)) return;

        // Read before any rows are added, so a batch appended after earlier rows keeps the quarter
        // those rows start with; when no row has one, the first item of the batch with a quarter
        // supplies it.
        String firstQuarter = findFirstQuarter();

        teamGroup = null;

        // 只在refresh，对广告做更新
        if(mIdxListModel instanceof ImgTxtIdxDataModel && BaseDataModel.isFromRefresh(from)) {
            ImgTxtLiveIdsPO.AdInfo adInfo = (((ImgTxtIdxDataModel)mIdxListModel).getAdInfo2());
            // An absent or invalid ad removes the ad row, and an empty source list removes the
            // live-source row.
            if(adInfo != null && adInfo.isValid()) {
                updateAdHeader(adInfo);
            } else {
                removeAdHeader();
            }
            // 直播源的更新
            List<LiveSource> lives = ((ImgTxtIdxDataModel)mIdxListModel).getLiveSourceList2();
            if(CollectionUtils.isEmpty(lives)) {
                removeLiveSources();
            } else {
                updateLiveSources(lives);
            }
        }

        for (int i = 0; i < list.size(); i++) {
            ImgTxtLiveItem item = (ImgTxtLiveItem) list.get(i);
            if (TextUtils.isEmpty(firstQuarter)) {
                firstQuarter = item.getQuarter();
            }

            addQuarterHeader(i, firstQuarter, list);

            ImgTxtLiveItem commonHeaderView = null;
            try {
                // The clone becomes the header or title row's data, with id "42" on the item
                // giving "42_" on the clone so the two ids differ. If cloning fails it stays null:
                // a type-1 item then gets a title row with null data, and a type-2 item is
                // skipped.
                commonHeaderView = (ImgTxtLiveItem) item.clone();

                if (commonHeaderView != null) {
                    commonHeaderView.setId(item.getId() + "_");
                    commonHeaderView.setFirstCommonHeaderView(false);
                }
            } catch (CloneNotSupportedException e) {
                Loger.e(TAG, "clone exception = " + e);
                e.printStackTrace();
            }
            // The title is inherited from the last row in the list, which may be a quarter header
            // just added; on an empty list the index -1 yields null.
            GroupBeanData preGroup = getGroupAt(CollectionUtils.isEmpty(mGroupList) ? -1 : mGroupList.size() - 1);
            Object preGroupTitle = preGroup != null ? preGroup.getGroupInfo() : null;
            GroupBeanData currentGroup = GroupBeanData.newInstance(item, preGroupTitle);
            int type = item.getCtype();
            // Type 1 adds a title row (1), usually a content row (3), then a media row chosen in
            // the order image (5), link (6), quote (7), video (8). An item with both image and
            // link therefore renders as an image. Items whose ctype is neither 1 nor 2 add no rows
            // beyond a possible quarter header.
            if (type == 1) {
                GroupBeanData commonTitleView = GroupBeanData.newInstance(commonHeaderView, preGroupTitle);
                teamGroup = null;
                if (item.hasImage()) {
                    item.setTime(null);
                    mGroupList.add(CommonBeanItem.newInstance(1, commonTitleView));
                    if (!TextUtils.isEmpty(item.getContent())) {
                        mGroupList.add(CommonBeanItem.newInstance(3, currentGroup));
                    }
                    mGroupList.add(CommonBeanItem.newInstance(5, currentGroup));
                } else if (item.hasLink()) {
                    mGroupList.add(CommonBeanItem.newInstance(1, commonTitleView));
                    if (!TextUtils.isEmpty(item.getContent())) {
                        mGroupList.add(CommonBeanItem.newInstance(3, currentGroup));
                    }
                    mGroupList.add(CommonBeanItem.newInstance(6, currentGroup));
                } else if (item.hasQuote()) {
                    mGroupList.add(CommonBeanItem.newInstance(1, commonTitleView));
                    // A quote item always gets a content row, even when its content is empty.
                    mGroupList.add(CommonBeanItem.newInstance(3, currentGroup));
                    mGroupList.add(CommonBeanItem.newInstance(7, currentGroup));
                } else if (item.hasVideo()) {
                    if (commonHeaderView != null) {
                        // The video title row shows a fixed label instead of the item's content.
                        commonHeaderView.setContent("视频");
                    }
                    mGroupList.add(CommonBeanItem.newInstance(1, commonTitleView));
                    if (!TextUtils.isEmpty(item.getContent())) {
                        item.setTime("");
                        mGroupList.add(CommonBeanItem.newInstance(3, currentGroup));
                    }
                    mGroupList.add(CommonBeanItem.newInstance(8, currentGroup));
                } else {
                    mGroupList.add(CommonBeanItem.newInstance(1, commonTitleView));
                    mGroupList.add(CommonBeanItem.newInstance(3, currentGroup));
                }

            } else if (type == 2) {
                if (commonHeaderView == null) {
                    // A type-2 item with no header clone adds no rows at all, not even its content
                    // row.
                    continue;
                }
                // Only the first item of a refresh batch can animate, and only through its header
                // clone.
                if (isFromRefresh(from) && commonHeaderView.shouldAnimate() && i == 0) {
                    commonHeaderView.setAnimateNeeded();
                }
                // The item itself is marked as already animated, so only the header clone
                // animates.
                item.setAnimatedDone();

                // The first-header flag is set for refresh and cache loads, not for appended
                // pages.
                if (i == 0 && (isFromRefresh(from) || isFromCache(from))) {
                    commonHeaderView.setFirstCommonHeaderView(true);
                }

                teamGroup = GroupBeanData.newInstance(commonHeaderView, preGroupTitle);

                // The team row is added only when the header's team is one of the match's two
                // sides; the content row below is added either way.
                if (isTeamInMatch(commonHeaderView.getTeamId())) {
                    mGroupList.add(CommonBeanItem.newInstance(2, teamGroup));
                }
                commonHeaderView.setId(item.getId() + "_");
                commonHeaderView.setPlus(item.getPlus());


                // Football player info adds a type-4 row after the content row.
                if (item.hasFootballPlayerInfo()) {
                    mGroupList.add(CommonBeanItem.newInstance(3, currentGroup));
                    mGroupList.add(CommonBeanItem.newInstance(4, currentGroup));
                } else {
                    mGroupList.add(CommonBeanItem.newInstance(3, currentGroup));
                }
            }
        }
    }


    public MatchDetailInfo getMatchDetail(){
        // Null when the detail model is of another type or has no match detail yet.
        return mDetailDataModel instanceof ImgTxtDetailDataModel ? ((ImgTxtDetailDataModel)mDetailDataModel).getMatchDetail() : null;
    }

    private boolean isMatchOngoing() {
        MatchDetailInfo detailInfo = getMatchDetail();

        MatchInfo matchInfo = detailInfo != null ? detailInfo.matchInfo : null;

        // Either flag counts as ongoing; without match info the result is false.
        return matchInfo != null && (matchInfo.isLiveOngoing() || matchInfo.isMatchOngoing());
    }

    private boolean isTeamInMatch(String teamId) {
        if (!TextUtils.isEmpty(teamId)) {
            MatchDetailInfo detailInfo = getMatchDetail();
            MatchInfo matchInfo = detailInfo != null ? detailInfo.matchInfo : null;

            // An empty team id or missing match info gives false; otherwise the id must equal the
            // left or right team id.
            if (matchInfo != null && (teamId.equals(matchInfo.getLeftId()) || teamId.equals(matchInfo.getRightId()))) {
                return true;
            }
        }
        return false;
    }

    public List<LiveSource> getLiveSources(){
        // Returns null rather than an empty list when the index model is of another type.
        if(!(this.mIdxListModel instanceof ImgTxtIdxDataModel)) return null;
        return ((ImgTxtIdxDataModel)this.mIdxListModel).getLiveSourceList2();
    }
}

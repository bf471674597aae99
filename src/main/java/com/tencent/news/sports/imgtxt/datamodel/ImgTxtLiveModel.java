/*
 * Holds the image-and-text live feed for one match, identified by mid, and turns the loaded live
 * items into a flat list of typed rows (mGroupList) for a recycler view. It creates an index model
 * and a detail model for that match and keys its cache by mid. addAllToBeanList does most of the
 * work. On refresh it keeps an ad row at the top and a live-source row after it. For each item it
 * then inserts a sticky quarter header when the quarter changes and appends one to four rows
 * chosen by the item's ctype and content. Helpers read back over mGroupList and the detail model's
 * match info, so what is already in the list decides what gets appended next.
 */
package com.tencent.news.sports.imgtxt.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.AbsIdxDetailDataModel;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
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

import java.util.List;
import java.util.Map;

public class ImgTxtLiveModel extends AbsIdxDetailDataModel
        <ImgTxtCacheData, String, ImgTxtLiveItem, IBeanItem> {

    /**
     * id后缀标识
     */
    public static final String HEADER_ID_SUFFIX = "_";

    /**
     * Reset to null at the start of each addAllToBeanList pass and for every ctype 1 item; set to
     * the header wrapper of the most recent ctype 2 item.
     */
    private GroupBeanData tCurrentTeamHeader = null;

    /**
     * Match id, passed to both child models and appended to the cache name so each match keeps a
     * separate cache.
     */
    private String mid;

    public ImgTxtLiveModel(String mid, IDataListener listener) {
        super(listener);
        this.mid = mid;
    }

    @Override
    protected BaseDataModel onCreateIdxModel() {
        return new ImgTxtIdxModel(mid, this);
    }

    @Override
    protected BaseDataModel<Map<String, ImgTxtLiveItem>> onCreateDetailModel() {
        return new ImgTxtDetailModel(mid, this);
    }

    @Override
    protected ImgTxtCacheData constructCache() {
        return new ImgTxtCacheData();
    }

    @Override
    protected String getCacheName() {
        // For mid "1001" the name is the base name followed by "_1001".
        return super.getCacheName() + "_" + mid;
    }

    @Override
    protected void onRefreshComplete(Object idxObj, Object extraData) {
        // Runs the base refresh handling first, then copies the version from the index response
        // into the cache; this is skipped when the index object has another type or no cache
        // exists.
        super.onRefreshComplete(idxObj, extraData);
        ImgTxtCacheData cacheData = getCacheData();
        if (idxObj instanceof ImgTxtLiveIdsPO
                && cacheData != null) {
            cacheData.setVersion(((ImgTxtLiveIdsPO) idxObj).version);
        }
    }

    @Override
    protected String getIdParamKey() {
        return "ids";
    }

    @Override
    protected Map<String, ImgTxtLiveItem> getRequestedMap() {
        // Returns the detail model's whole id-to-item map, or null when the detail model is not an
        // ImgTxtDetailModel.
        BaseDataModel<Map<String, ImgTxtLiveItem>> detailModel = mDetailDataModel;
        if (detailModel instanceof ImgTxtDetailModel) {
            return ((ImgTxtDetailModel) detailModel).getAllDataMap();
        }
        return null;
    }

    @Override
    protected boolean isIdLoaded(String s) {
        // An id counts as loaded only when the detail model can find an item for it.
        BaseDataModel<Map<String, ImgTxtLiveItem>> detailModel = mDetailDataModel;
        return detailModel instanceof ImgTxtDetailModel
                && ((ImgTxtDetailModel) detailModel).findItemByIdx(s) != null;
    }

    @Override
    protected String getIdxKey(String s) {
        // Ids are used unchanged as index keys.
        return s;
    }

    @Override
    protected void addAllToBeanList(List<ImgTxtLiveItem> itemList, String fromType) {
        if (CollectionUtils.isListEmpty(itemList)) {
            return;
        }
        // Read before anything is appended: the first non-empty quarter among rows already listed.
        // When there is none, the loop takes the first new item's quarter instead. The value only
        // decides whether a quarter header is flagged as live.
        String currentQuarter = getNewestQuarter();
        tCurrentTeamHeader = null;
        // Ad and live-source rows are reconciled only on refresh; other load types leave the top
        // of the list untouched.
        if (mIdxListModel instanceof ImgTxtIdxModel
                && BaseDataModel.isFromRefresh(fromType)) {
            ImgTxtLiveIdsPO.AdInfo adInfo = ((ImgTxtIdxModel) mIdxListModel).getAdInfo();
            if (adInfo != null && adInfo.isValid()) {
                addAdInfoToGroupList(adInfo);
            } else {
                removeAdInfo();
            }

            List<LiveSource> liveSources = ((ImgTxtIdxModel) mIdxListModel).getLiveSourceList();
            if (CollectionUtils.isEmpty(liveSources)) {
                removeLiveSource();
            } else {
                addLiveSourceToGroupList(liveSources);
            }
        }
        for (int i = 0,n = itemList.size(); i < n; i++) {
            ImgTxtLiveItem item = itemList.get(i);
            if (TextUtils.isEmpty(currentQuarter)) {
                currentQuarter = item.getQuarter();
            }
            addStickGroupByQuarter(i, currentQuarter, itemList);
            // If cloning fails, cloneItem stays null. A ctype 1 item then gets a type 1 row
            // wrapping null, and a ctype 2 item is skipped entirely.
            ImgTxtLiveItem cloneItem = null;
            try {
                cloneItem = (ImgTxtLiveItem)item.clone();
                if (cloneItem != null) {
                    cloneItem.setId(item.getId() + HEADER_ID_SUFFIX);
                    cloneItem.setFirstCommonHeaderView(false);
                }
            } catch (CloneNotSupportedException e) {
                Loger.e(TAG, "clone exception = " + e);
                e.printStackTrace();
            }
            // Computed after addStickGroupByQuarter, so a quarter header just added is the row
            // read here. When the list is empty the index is -1, which yields a null bean and a
            // null journal.
            final int journalBeanIdx = CollectionUtils.isEmpty(mGroupList)
                    ? -1 : mGroupList.size() - 1;
            GroupBeanData journalBean = getGroupBeanItemAtIdx(journalBeanIdx);
            Object journal = journalBean == null ? null : journalBean.getGroupInfo();
            GroupBeanData newTxtGroupBeanItem = GroupBeanData.newInstance(item, journal);
            int cType = item.getCtype();
            // Ctype 1 always starts with a type 1 row backed by the clone, usually a type 3
            // content row, then a row of type 5, 6, 7 or 8 depending on whether the item has an
            // image, a link, a quote or a video, checked in that order. Example: an image item
            // with empty content gives rows 1 and 5. A plain item gives rows 1 and 3.
            if (cType == 1) {
                GroupBeanData newImgGroupBeanItem = GroupBeanData.newInstance(cloneItem, journal);
                tCurrentTeamHeader = null;
                if (item.hasImage()) {// 图片直播
                    // For image items the original's time is cleared. The clone was made earlier
                    // and is not touched here.
                    item.setTime(null);
                    mGroupList.add(CommonBeanItem.newInstance(1, newImgGroupBeanItem));
                    if (!TextUtils.isEmpty(item.getContent())) {
                        mGroupList.add(CommonBeanItem.newInstance(3, newTxtGroupBeanItem));
                    }
                    mGroupList.add(CommonBeanItem.newInstance(5, newTxtGroupBeanItem));
                } else if (item.hasLink()) {// 有超链接的
                    mGroupList.add(CommonBeanItem.newInstance(1, newImgGroupBeanItem));
                    if (!TextUtils.isEmpty(item.getContent())) {
                        mGroupList.add(CommonBeanItem.newInstance(3, newTxtGroupBeanItem));
                    }
                    mGroupList.add(CommonBeanItem.newInstance(6, newTxtGroupBeanItem));
                } else if (item.hasQuote()) {// 引言
                    mGroupList.add(CommonBeanItem.newInstance(1, newImgGroupBeanItem));
                    mGroupList.add(CommonBeanItem.newInstance(3, newTxtGroupBeanItem));
                    mGroupList.add(CommonBeanItem.newInstance(7, newTxtGroupBeanItem));
                } else if (item.hasVideo()) { // 视频直播
                    if (cloneItem != null) {
                        // The clone backing the type 1 row gets a fixed label as its content in
                        // place of the item's own content.
                        cloneItem.setContent("视频");
                    }
                    mGroupList.add(CommonBeanItem.newInstance(1, newImgGroupBeanItem));
                    // The time is blanked only when a type 3 content row follows.
                    if (!TextUtils.isEmpty(item.getContent())) { // 文字说明
                        item.setTime("");
                        mGroupList.add(CommonBeanItem.newInstance(3, newTxtGroupBeanItem));
                    }
                    mGroupList.add(CommonBeanItem.newInstance(8, newTxtGroupBeanItem));
                } else {
                    mGroupList.add(CommonBeanItem.newInstance(1, newImgGroupBeanItem));
                    mGroupList.add(CommonBeanItem.newInstance(3, newTxtGroupBeanItem));
                }
            } else if (cType == 2) {
                if (null == cloneItem) {
                    continue;
                }
                // Only the first item of a refresh can request animation, and only if its clone
                // says it should animate. The original item is marked done in every case.
                if (BaseDataModel.isFromRefresh(fromType) && cloneItem.shouldAnimate()) {
                    if (i == 0) {
                        cloneItem.setAnimateNeeded();
                    }
                }
                item.setAnimatedDone();
                // The first-header flag is set only on the clone of the first item, and only for a
                // refresh or a cache load.
                if (i == 0 && (BaseDataModel.isFromRefresh(fromType)
                        || BaseDataModel.isFromCache(fromType))) {
                    cloneItem.setFirstCommonHeaderView(true);
                }
                // 添加标题
                tCurrentTeamHeader = GroupBeanData.newInstance(cloneItem, journal);
                if (isValidTeamId(cloneItem.getTeamId())) {
                    mGroupList.add(CommonBeanItem.newInstance(2, tCurrentTeamHeader));
                }
                // 添加正文
                cloneItem.setId(item.getId() + HEADER_ID_SUFFIX);
                // Copies plus from the original onto the clone used by the team header.
                cloneItem.setPlus(item.getPlus());
                if (item.hasFootballPlayerInfo()) {
                    mGroupList.add(CommonBeanItem.newInstance(3, newTxtGroupBeanItem));
                    mGroupList.add(CommonBeanItem.newInstance(4, newTxtGroupBeanItem));
                } else {
                    mGroupList.add(CommonBeanItem.newInstance(3, newTxtGroupBeanItem));
                }
            }
        }
    }

    /**
     * Looks only at index 0, the only place an ad row is ever inserted, and removes it only if it
     * holds an AdInfo.
     */
    private void removeAdInfo() {
        if (!CollectionUtils.isEmpty(mGroupList)) {
            IBeanItem beanItem = mGroupList.get(0);
            if (beanItem != null
                    && beanItem.getItemData() instanceof ImgTxtLiveIdsPO.AdInfo) {
                mGroupList.remove(0);
            }
        }
    }

    private void removeLiveSource() {
        // Removes the first type 11 row, if any.
        int liveSourceIndex = findViewTypeIndex(11);
        if (liveSourceIndex >= 0) {
            if (mGroupList != null && mGroupList.size() > liveSourceIndex) {
                mGroupList.remove(liveSourceIndex);
            }
        }
    }

    private void addAdInfoToGroupList(ImgTxtLiveIdsPO.AdInfo adInfo) {
        // only added when the list is empty or its first item is a different ad
        boolean skipAdd = false;
        // A non-empty list whose first row is not an ad gets no ad. If the first row is an ad with
        // the same image and link URLs, nothing changes. If either URL differs, the old ad is
        // replaced.
        if (!CollectionUtils.isEmpty(mGroupList)) {
            IBeanItem beanItem = mGroupList.get(0);
            if (beanItem != null
                    && beanItem.getItemData() instanceof ImgTxtLiveIdsPO.AdInfo) {
                ImgTxtLiveIdsPO.AdInfo lastAdInfo = (ImgTxtLiveIdsPO.AdInfo) beanItem.getItemData();
                if (TextUtils.equals(lastAdInfo.imgUrl, adInfo.imgUrl)
                        && TextUtils.equals(lastAdInfo.linkUrl, adInfo.linkUrl)) {
                    skipAdd = true;
                } else {
                    mGroupList.remove(0);
                }
            } else {
                skipAdd = true;
            }
        }
        if (!skipAdd) {
            mGroupList.add(0, CommonBeanItem.newInstance(10, adInfo));
        }
    }

    /**
     * Keeps at most one type 11 row: it is inserted only when none exists, and otherwise the
     * existing row's data is replaced in place.
     */
    private void addLiveSourceToGroupList(List<LiveSource> liveSourceList) {
        if (mGroupList != null && !CollectionUtils.isEmpty(liveSourceList)) {
            int liveSourceIndex = findViewTypeIndex(11);
            if (liveSourceIndex < 0) {
                int adInfoIdx = findViewTypeIndex(10);
                // Placed right after the type 10 ad row when there is one, e.g. an ad at 0 puts
                // the live source at 1; otherwise it goes at 0.
                int indexToAdd = adInfoIdx >= 0 ? adInfoIdx + 1 : 0;
                mGroupList.add(indexToAdd, CommonBeanItem.newInstance(
                        11, liveSourceList));
            } else if (mGroupList.size() > liveSourceIndex) {
                IBeanItem beanItem = mGroupList.get(liveSourceIndex);
                if (beanItem instanceof CommonBeanItem) {
                    ((CommonBeanItem) beanItem).setItemData(liveSourceList);
                }
            }
        }
    }

    /**
     * 添加悬停组标题
     * @param currentIdx itemList当前的index
     * @param currentQuarter 当前节
     * @param itemList
     */
    private void addStickGroupByQuarter(int currentIdx, String currentQuarter, List<ImgTxtLiveItem> itemList) {
        if (CollectionUtils.isListEmpty(itemList) || currentIdx < 0 || currentIdx >= itemList.size()) {
            return;
        }
        String quarter = itemList.get(currentIdx).getQuarter();
        String lastQuarter = getLastQuarter();
        // A header is added only when the item's quarter is non-empty and differs from the last
        // quarter-bearing row in the list, so consecutive items of one quarter share a single
        // header.
        if (TextUtils.isEmpty(quarter) || TextUtils.equals(quarter, lastQuarter)) {
            return;
        }
        StringBuilder quarterBuilder = new StringBuilder();
        //如果悬停组前面已经有实时的比分，则插入一下比分
        for (int i = currentIdx; i < itemList.size(); ++i) {
            ImgTxtLiveItem item = itemList.get(i);
            if (item.getCtype() == 2
                    && !TextUtils.isEmpty(item.getLeftGoal())
                    && !TextUtils.isEmpty(item.getRightGoal())) {
                quarterBuilder = new StringBuilder();
                quarterBuilder.append(" ")
                        .append(item.getLeftGoal())
                        .append(" - ")
                        .append(item.getRightGoal());
                break;
            }
        }
        // The header is flagged live only when its quarter equals currentQuarter and the match is
        // ongoing.
        ImgTxtQuarter quarterTitle = new ImgTxtQuarter(quarter,
                TextUtils.equals(quarter, currentQuarter) && isMatchLiving(), quarterBuilder.toString());
        mGroupList.add(CommonBeanItem.newInstance(9,
                GroupBeanData.newInstance(quarterTitle, quarterTitle)));
    }

    /**
     * Scans from the end of the list. Quarter header rows wrap ImgTxtQuarter rather than
     * ImgTxtLiveItem, so they are passed over. Returns null when no row carries a quarter.
     */
    private String getLastQuarter() {
        String lastQuarter = null;
        int size = CollectionUtils.sizeOf(mGroupList);
        for (int i = size - 1; i >= 0; --i) {
            IBeanItem item = mGroupList.get(i);
            if (item == null) {
                continue;
            }
            Object data = item.getItemData();
            if (data instanceof GroupBeanData) {
                data = ((GroupBeanData) data).getItemData();
                if (data instanceof ImgTxtLiveItem) {
                    String itemQuarter = ((ImgTxtLiveItem) data).getQuarter();
                    if (!TextUtils.isEmpty(itemQuarter)) {
                        lastQuarter = itemQuarter;
                        break;
                    }
                }
            }
        }
        return lastQuarter;
    }

    /**
     * 获取最新节的信息
     * @return
     */
    private String getNewestQuarter() {
        // Uses the same test as getLastQuarter but scans from the front, so it returns the first
        // quarter-bearing row in the list.
        String newestQuarter = null;
        int sizeOfGroup = CollectionUtils.sizeOf(mGroupList);
        for (int i = 0; i < sizeOfGroup; ++i) {
            IBeanItem item = mGroupList.get(i);
            if (item == null) {
                continue;
            }
            Object data = item.getItemData();
            if (data instanceof GroupBeanData) {
                data = ((GroupBeanData) data).getItemData();
                if (data instanceof ImgTxtLiveItem) {
                    String itemQuarter = ((ImgTxtLiveItem) data).getQuarter();
                    if (!TextUtils.isEmpty(itemQuarter)) {
                        newestQuarter = itemQuarter;
                        break;
                    }
                }
            }
        }
        return newestQuarter;
    }

    private boolean isValidTeamId(String teamId) {
        // Valid only when the id is non-empty and equals the match's left or right team id.
        // Without match info it returns false, and the type 2 team header is left out.
        if (!TextUtils.isEmpty(teamId)) {
            MatchDetailInfo matchDetailInfo = getMatchDetailInfo();
            if (matchDetailInfo != null && matchDetailInfo.matchInfo != null) {
                if (teamId.equals(matchDetailInfo.matchInfo.getLeftId())
                        || teamId.equals(matchDetailInfo.matchInfo.getRightId())) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isMatchLiving() {
        // True when either the live or the match is ongoing; false when match info is missing.
        boolean isLiving = false;
        MatchDetailInfo matchDetailInfo = getMatchDetailInfo();
        if (matchDetailInfo != null && matchDetailInfo.matchInfo != null) {
            isLiving = matchDetailInfo.matchInfo.isLiveOngoing()
                    || matchDetailInfo.matchInfo.isMatchOngoing();
        }
        return isLiving;
    }

    private int findViewTypeIndex(int viewType) {
        // Linear search for the first row whose item type equals viewType; returns -1 when there
        // is none or the list is empty.
        if (!CollectionUtils.isEmpty(mGroupList)) {
            int size = mGroupList.size();
            for (int i = 0; i < size; i++) {
                IBeanItem beanItem = mGroupList.get(i);
                if (beanItem != null && beanItem.getItemType() == viewType) {
                    return i;
                }
            }
        }

        return -1;
    }

    private GroupBeanData getGroupBeanItemAtIdx(int idx) {
        // Returns null for an out-of-range index or a null row. It also returns null for rows
        // whose data is not a GroupBeanData, such as the type 10 ad row and the type 11
        // live-source row.
        if (CollectionUtils.isListEmpty(mGroupList) || idx < 0 || idx >= mGroupList.size()) {
            return null;
        }
        IBeanItem beanItem = mGroupList.get(idx);
        Object data = beanItem == null ? null : beanItem.getItemData();
        if (data instanceof GroupBeanData) {
            return (GroupBeanData) data;
        }
        return null;
    }

    public MatchDetailInfo getMatchDetailInfo() {
        // Delegates to the detail model; null when it is not an ImgTxtDetailModel.
        BaseDataModel<Map<String, ImgTxtLiveItem>> detailModel = mDetailDataModel;
        if (detailModel instanceof ImgTxtDetailModel) {
            return ((ImgTxtDetailModel) detailModel).getMatchDetailInfo();
        }
        return null;
    }

    public List<LiveSource> getLiveSources() {
        // Delegates to the index model; null when it is not an ImgTxtIdxModel.
        BaseDataModel idxListModel = mIdxListModel;
        if (idxListModel instanceof ImgTxtIdxModel) {
            return ((ImgTxtIdxModel) idxListModel).getLiveSourceList();
        }
        return null;
    }

    @Override
    public void onDataCancel(BaseDataModel baseDataModel, String s) {

    }
}

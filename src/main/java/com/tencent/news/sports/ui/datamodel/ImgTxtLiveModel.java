/*
 * Pairs an index model and a detail model for one match's image-text live feed and caches the
 * result under a name tied to the match id. The base class uses isIdLoaded and the accumulated
 * detail map to tell which ids are still missing. addAllToBeanList turns each live item into a run
 * of typed rows in mGroupList and inserts a sticky quarter header whenever the quarter changes.
 * After a refresh, the index version is copied into the cache data. Match state from the detail
 * model decides whether a quarter header is marked live and whether team header rows are added.
 */
package com.tencent.news.sports.ui.datamodel;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.AbsIdxDetailDataModel;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.common.utils.CommonUtil;
import com.tencent.news.sports.data.MatchDetailInfo;
import com.tencent.news.sports.data.MatchInfo;
import com.tencent.news.sports.data.imgtxt.ImgTxtCacheData;
import com.tencent.news.sports.data.imgtxt.ImgTxtLiveIdsPO;
import com.tencent.news.sports.data.imgtxt.ImgTxtLiveItem;
import com.tencent.news.sports.data.imgtxt.ImgTxtQuarter;
import com.tencent.news.sports.utils.SportsLogger;

import java.util.List;
import java.util.Map;

public class ImgTxtLiveModel extends AbsIdxDetailDataModel<ImgTxtCacheData, String, ImgTxtLiveItem, IBeanItem> {

    /**
     * 和item id组合起来用的
     */
    private static final String HEADER_ID_SUFFIX = "_";

    /**
     * 记录当前的队伍头部
     */
    private GroupBeanData tCurrentTeamHeader = null;

    private String mid;

    public ImgTxtLiveModel(String mid, IDataListener iDataListener) {
        super(iDataListener);
        this.mid = mid;
    }

    @Override
    protected ImgTxtCacheData constructCache() {
        return new ImgTxtCacheData();
    }

    @Override
    protected String getCacheName() {
        // Appends "_" and the match id to the base name, so each match gets its own cache entry.
        return super.getCacheName() + "_" + mid;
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
    protected String getIdxKey(String idx) {
        return idx;
    }

    @Override
    protected String getIdParamKey() {
        return "ids";
    }

    @Override
    protected boolean isIdLoaded(String idx) {
        // An id counts as loaded once the detail model holds an entry under it; with any other
        // detail model, every id counts as unloaded.
        if (mDetailDataModel instanceof ImgTxtDetailModel) {
            ImgTxtLiveItem item = ((ImgTxtDetailModel) mDetailDataModel).findItemByIdx(idx);
            return item != null;
        } else {
            return false;
        }
    }

    @Override
    protected Map<String, ImgTxtLiveItem> getRequestedMap() {
        return mDetailDataModel instanceof ImgTxtDetailModel ?
                ((ImgTxtDetailModel) mDetailDataModel).getAllDataMap() :
                null;
    }

    @Override
    public void onDataCancel(BaseDataModel model, String o) {
        // 不用处理
    }

    @Override
    protected void onRefreshComplete(Object idxData, Object detailData) {
        super.onRefreshComplete(idxData, detailData);
        ImgTxtCacheData localData = getCacheData();
        // Only index data of the expected type carries a version; otherwise the cache keeps its
        // old one.
        if (idxData instanceof ImgTxtLiveIdsPO && localData != null) {
            localData.setVersion(((ImgTxtLiveIdsPO) idxData).version);
        }
    }

    private GroupBeanData getGroupBeanItemAtIdx(int idx) {
        Object obj;
        // An empty list, an out-of-range index, a null row, or row data that is not a
        // GroupBeanData all give null.
        if (CommonUtil.isListEmpty(mGroupList) || idx < 0 || idx >= mGroupList.size()) {
            obj = null;
        } else {
            IBeanItem beanItem = mGroupList.get(idx);
            obj = beanItem == null ? null : beanItem.getItemData();
        }
        return obj instanceof GroupBeanData ? (GroupBeanData) obj : null;
    }

    /**
     * 获取最新的节数
     */
    private String getNewestQuarter() {
        // Scans from the top and returns the first non-empty quarter found on a row whose child is
        // an ImgTxtLiveItem; rows with other children, such as sticky headers, are skipped.
        int size = CommonUtil.sizeOf(mGroupList);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                IBeanItem item = mGroupList.get(i);
                if (item != null) {
                    Object group = item.getItemData();
                    if (group instanceof GroupBeanData) {
                        Object child = ((GroupBeanData) group).getItemData();
                        if (child instanceof ImgTxtLiveItem) {
                            String quarter = ((ImgTxtLiveItem) child).getQuarter();
                            if (!TextUtils.isEmpty(quarter)) {
                                return quarter;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取最早的一节
     */
    private String getLastQuarter() {
        int size = CommonUtil.sizeOf(mGroupList);
        if (size > 0) {
            // Scans from the bottom instead, so it yields the quarter of the latest item already
            // appended, which addStickGroupByQuarter compares against.
            for (int i = size - 1; i >= 0; i--) {
                IBeanItem item = mGroupList.get(i);
                if (item != null) {
                    Object group = item.getItemData();
                    if (group instanceof GroupBeanData) {
                        Object child = ((GroupBeanData) group).getItemData();
                        if (child instanceof ImgTxtLiveItem) {
                            String quarter = ((ImgTxtLiveItem) child).getQuarter();
                            if (!TextUtils.isEmpty(quarter)) {
                                return quarter;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


    private void addStickGroupByQuarter(final int idx, String newestQuarter, final List<ImgTxtLiveItem> listData) {
        if (CommonUtil.isListEmpty(listData) || idx < 0 || idx >= listData.size()) {
            return;
        }
        final ImgTxtLiveItem child = listData.get(idx);
        final String quarter = child.getQuarter();
        // mGroupList grows during the batch, so this also sees rows appended earlier in the same
        // batch; for example, starting from an empty list, items in quarters 2, 2, 1 get headers
        // before the first and the third item only.
        final String lastQuarter = getLastQuarter();
        /*
         * 节为空或与列表中最后一节相同时不添加吸顶组
         */
        if (TextUtils.isEmpty(quarter) || TextUtils.equals(quarter, lastQuarter)) {
            return;
        }

        final int size = listData.size();
        StringBuilder goalBuilder = new StringBuilder();
        // 从当前项开始寻找第一条带比分的条目
        for (int i = idx; i < size; i++) {
            final ImgTxtLiveItem item = listData.get(i);
            // Only ctype 2 entries with both goals count, giving a score text such as " 2:1"; the
            // text stays empty when no such entry follows.
            if (item.getCtype() == 2 && !TextUtils.isEmpty(item.getLeftGoal()) && !TextUtils.isEmpty(item.getRightGoal())) {
                goalBuilder = new StringBuilder();
                goalBuilder.append(" ")
                        .append(item.getLeftGoal()).append(":")
                        .append(item.getRightGoal());
                break;
            }
        }
        // The header is marked live only when its quarter equals the newest quarter and the match
        // is ongoing.
        final ImgTxtQuarter sticky = new ImgTxtQuarter(quarter,
                TextUtils.equals(quarter, newestQuarter) && isMatchLiving(), goalBuilder.toString());
        mGroupList.add(CommonBeanItem.newInstance(9, GroupBeanData.newInstance(sticky, sticky)));
    }

    @Override
    protected void addAllToBeanList(List<ImgTxtLiveItem> listData, final String type) {
        if (CommonUtil.isListEmpty(listData)) {
            return;
        }
        // Taken from rows already in the list; if none has a quarter, the first item in this batch
        // with a non-empty quarter supplies it in the loop below.
        String newestQuarter = getNewestQuarter();
        tCurrentTeamHeader = null;
        for (int i = 0; i < listData.size(); i++) {
            ImgTxtLiveItem child = listData.get(i);
            ImgTxtLiveItem target = null;
            if (TextUtils.isEmpty(newestQuarter)) {
                newestQuarter = child.getQuarter();
            }

            addStickGroupByQuarter(i, newestQuarter, listData);

            // The clone becomes the header row's data with a suffixed id, so the header and body
            // rows of one item have distinct ids. If cloning fails, target stays null: a ctype 2
            // item then adds no rows, while a ctype 1 header row wraps null.
            try {
                target = (ImgTxtLiveItem) child.clone();
                if (target != null) {
                    target.setId(child.getId() + HEADER_ID_SUFFIX);
                    target.setFirstCommonHeaderView(false);
                }
            } catch (CloneNotSupportedException e) {
                SportsLogger.e(TAG, "clone exception = " + e);
                e.printStackTrace();
            }
            // Rows of this item take the group info of the current last row, which may be the
            // sticky header just added, so the group passes from row to row.
            final int idx = CommonUtil.isEmpty(mGroupList) ? -1 : mGroupList.size() - 1;
            final GroupBeanData parent = getGroupBeanItemAtIdx(idx);
            final Object group = parent == null ? null : parent.getGroupInfo();
            final GroupBeanData pBeanData = GroupBeanData.newInstance(child, group);
            final int cType = child.getCtype();
            switch (cType) {
                // Every branch adds header row type 1 first. The checks run in the order image,
                // link, quote, video, so an item with both an image and a link is laid out as an
                // image.
                case 1: {
                    final GroupBeanData hBeanData = GroupBeanData.newInstance(target, group);
                    tCurrentTeamHeader = null;
                    if (child.hasImage()) {
                        /**
                         * 如果是图集，那么处理如下：
                         * 1. hot -> hBeanData
                         * 2. tv -> pBeanData
                         * 3. iv -> pBeanData
                         */
                        child.setTime(null);
                        // Image body rows carry no time, because it was cleared just above.
                        mGroupList.add(CommonBeanItem.newInstance(1, hBeanData));
                        if (!TextUtils.isEmpty(child.getContent())) {
                            mGroupList.add(CommonBeanItem.newInstance(3, pBeanData));
                        }
                        mGroupList.add(CommonBeanItem.newInstance(5, pBeanData));
                    } else if (child.hasLink()) {
                        mGroupList.add(CommonBeanItem.newInstance(1, hBeanData));
                        if (!TextUtils.isEmpty(child.getContent())) {
                            mGroupList.add(CommonBeanItem.newInstance(3, pBeanData));
                        }
                        mGroupList.add(CommonBeanItem.newInstance(6, pBeanData));
                    } else if (child.hasQuote()) {
                        mGroupList.add(CommonBeanItem.newInstance(1, hBeanData));
                        mGroupList.add(CommonBeanItem.newInstance(3, pBeanData));
                        mGroupList.add(CommonBeanItem.newInstance(7, pBeanData));
                    } else if (child.hasVideo()) {
                        // For video, the header copy shows a fixed label in place of its content,
                        // and the body time is cleared only when there is text to show.
                        if(target != null){
                            target.setContent("视频");
                        }
                        mGroupList.add(CommonBeanItem.newInstance(1, hBeanData));
                        if (!TextUtils.isEmpty(child.getContent())) {
                            child.setTime("");
                            mGroupList.add(CommonBeanItem.newInstance(3, pBeanData));
                        }
                        mGroupList.add(CommonBeanItem.newInstance(8, pBeanData));
                    } else {
                        mGroupList.add(CommonBeanItem.newInstance(1, hBeanData));
                        mGroupList.add(CommonBeanItem.newInstance(3, pBeanData));
                    }
                }
                break;

                case 2:
                    if (target != null) {
                        // Only the first item of a refresh batch can be marked to animate, and
                        // each original item is marked as already animated.
                        if (isFromRefresh(type) && target.shouldAnimate() && i == 0) {
                            target.setAnimateNeeded();
                        }
                        child.setAnimatedDone();
                        // The first item of a refresh or cache batch is flagged as the first
                        // header.
                        if (i == 0 && (isFromRefresh(type) || isFromCache(type))) {
                            target.setFirstCommonHeaderView(true);
                        }
                        tCurrentTeamHeader = GroupBeanData.newInstance(target, group);

                        // A team header row is added only when the team id matches either side of
                        // the current match, so without match detail no team rows appear.
                        if (isValidTeamId(target.getTeamId())) {
                            mGroupList.add(CommonBeanItem.newInstance(2, tCurrentTeamHeader));
                        }
                        target.setId(child.getId() + HEADER_ID_SUFFIX);
                        target.setPlus(child.getPlus());
                        // Items with football player info get an extra type 4 row after the text
                        // row.
                        if (child.hasFootballPlayerInfo()) {
                            mGroupList.add(CommonBeanItem.newInstance(3, pBeanData));
                            mGroupList.add(CommonBeanItem.newInstance(4, pBeanData));
                        } else {
                            mGroupList.add(CommonBeanItem.newInstance(3, pBeanData));
                        }
                    }
                    break;

                // Other ctypes add no rows, although a sticky header may already have been added
                // for them.
                default:
                    break;
            }
        }
    }

    public MatchDetailInfo getMatchDetailInfo() {
        return mDetailDataModel instanceof ImgTxtDetailModel ?
                ((ImgTxtDetailModel) mDetailDataModel).getMatchDetailInfo() :
                null;
    }

    private boolean isMatchLiving() {
        MatchDetailInfo detailInfo = getMatchDetailInfo();
        if (detailInfo != null) {
            MatchInfo info = detailInfo.matchInfo;
            // Counts as live when either the live stream or the match itself is reported ongoing.
            return (info != null && (info.isLiveOngoing() || info.isMatchOngoing()));
        }
        return false;
    }

    /**
     * check teamId
     */
    private boolean isValidTeamId(final String teamId) {
        // An empty id, missing match detail, or missing match info all give false.
        if (!TextUtils.isEmpty(teamId)) {
            MatchDetailInfo detailInfo = getMatchDetailInfo();
            if (detailInfo != null) {
                MatchInfo info = detailInfo.matchInfo;
                if (info != null) {
                    if (teamId.equals(info.getLeftId()) || teamId.equals(info.getRightId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}

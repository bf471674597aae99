/*
 * Turns the JSON of an image-and-text live feed into ImgTxtLiveItem lists and flattens them into
 * mGroupList, a list of typed bean items for a RecyclerView. getUrl builds each request, taking
 * its cursor and direction from the comments already shown. parseData decodes the response,
 * updates refreshInterval and hasMoreData, drops comments already shown via showingCmtsMap, and
 * converts the rest with DataModelConvertor. The refresh, append and prepend overrides then pass
 * the converted items to addAllToBeanList, which emits quarter headers, cover and team headers and
 * content rows. showingCmts and showingCmtsMap are shared paging state that must match what is
 * displayed, and separate helpers keep an ad entry (view type 10) and a live-source entry (view
 * type 11) near the top.
 */
package com.tencent.news.sports.imgtxt.datamodel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.dlplugin.helper.network.request.TnRequest;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.MobileUtil;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveIdsPO;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItem;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtLiveItemNew;
import com.tencent.news.sports.imgtxt.pojo.ImgTxtQuarter;
import com.tencent.news.sports.match.pojo.LiveSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImgTxtLiveModelNew extends BaseDataModel<List<ImgTxtLiveItem>> {

    private static final String TAG = "ImgTxtLiveModel2";
    private final String roseId;
    /**
     * Sent as req_count, so each page asks for 20 entries.
     */
    private final int reqCount = 20;
    /**
     * Updated only by responses for fromType "1" and "2"; a "3" response leaves it unchanged.
     */
    private boolean hasMoreData;
    /**
     * Overwritten by every non-empty response that parseData decodes.
     */
    private int refreshInterval;
    /**
     * Reset to null at the start of each addAllToBeanList pass and by every cover item, and set to
     * the clone's group for each ctype 2 item.
     */
    private GroupBeanData tCurrentTeamHeader = null;
    protected List<IBeanItem> mGroupList = new ArrayList<>(); // 主bean分组, 方便异步操作rv的更新

    // 更多下拉和顶部加载中数据list要保持和UI同步
    List<ImgTxtLiveItemNew.Cmt> showingCmts = new ArrayList<>();
    /**
     * Keyed by comment id; any comment whose id is already here is removed from later responses,
     * and a refresh rebuilds the map from scratch.
     */
    HashMap<String, ImgTxtLiveItemNew.Cmt> showingCmtsMap = new HashMap<>();

    public ImgTxtLiveModelNew(String roseId, IDataListener mDataListener) {
        super(mDataListener);
        this.roseId = roseId;
    }


    /**
     * 添加广告数据
     */
    private void addAdInfoToGroupList(ImgTxtLiveIdsPO.AdInfo adInfo) {
        // The ad goes into slot 0 as view type 10 in two cases: when the list is empty, or when
        // slot 0 already holds an ad whose imgUrl or linkUrl differs, which it then replaces. If
        // the list is non-empty and slot 0 holds something else, nothing is inserted.
        boolean needAddingAdInfo = false;
        if (CollectionUtils.isEmpty(mGroupList)) {
            needAddingAdInfo = true;
        } else {
            IBeanItem firstBeanItem = mGroupList.get(0);
            if (firstBeanItem != null && firstBeanItem.getItemData() instanceof ImgTxtLiveIdsPO.AdInfo) {
                ImgTxtLiveIdsPO.AdInfo oldOne = (ImgTxtLiveIdsPO.AdInfo) firstBeanItem.getItemData();
                if (!TextUtils.equals(oldOne.imgUrl, adInfo.imgUrl)
                        || !TextUtils.equals(oldOne.linkUrl, adInfo.linkUrl)
                        ) {
                    mGroupList.remove(0);
                    needAddingAdInfo = true;
                }
            }
        }

        if (needAddingAdInfo) {
            mGroupList.add(0, CommonBeanItem.newInstance(10, adInfo));
        }
    }

    private void addAllToBeanList(List<ImgTxtLiveItem> list, String fromType) {
        // A refresh or load-prev rebuilds the whole list from the given items, so any ad and
        // live-source entries are dropped here too and must be added again.
        if (BaseDataModel.isFromRefresh(fromType) || BaseDataModel.isFromLoadPrev(fromType)) {
            mGroupList.clear();
        }
        if (CollectionUtils.isListEmpty(list)) {
            return;
        }

        // Scans existing beans from index 0; if none carries a quarter, the loop below adopts the
        // first non-empty quarter it meets among the new items.
        String showingQuarter = getNewestQuarter();
        tCurrentTeamHeader = null;
        for (int i = 0; i < list.size(); i++) {
            ImgTxtLiveItem item = list.get(i);
            if (TextUtils.isEmpty(showingQuarter)) {
                showingQuarter = item.getQuarter();
            }
            addStickGroupByQuarter(i, showingQuarter, list);
            ImgTxtLiveItem clonedCurrentItem = null;
            try {
                // Clones carry the original id plus "_", so the header row made from the clone and
                // the content row made from the original have distinct ids.
                clonedCurrentItem = (ImgTxtLiveItem) item.clone();
                if (clonedCurrentItem != null) {
                    clonedCurrentItem.setId(item.getId() + "_");
                    clonedCurrentItem.setFirstCommonHeaderView(false);
                }
            } catch (CloneNotSupportedException e) {
                Loger.e(TAG, "clone exception = " + e);
                e.printStackTrace();
            }
            // Index of the last bean so far, or -1 when empty. Example: five beans give 4; if that
            // bean's data is not a GroupBeanData (such as the ad), tempHeader is null and the new
            // group gets null group info.
            int temp = CollectionUtils.isEmpty(mGroupList) ? -1 : mGroupList.size() - 1;
            GroupBeanData tempHeader = getGroupBeanItemAtIdx(temp);
            GroupBeanData tCurrentBeanDataGroup = GroupBeanData.newInstance(item, tempHeader
                    == null ? null : tempHeader.getGroupInfo());
            int ctype = item.getCtype();

            // cover item: the cloned item is shown as the cover header, followed by its content rows
            if (ctype == 1) {
                GroupBeanData cloneBeanDataGroup = GroupBeanData.newInstance(clonedCurrentItem,
                        tempHeader == null ? null : tempHeader.getGroupInfo());

                tCurrentTeamHeader = null;

                if (item.hasImage()) {
                    // The image branch nulls the original's time and the video branch sets it to
                    // "", so the content rows below the cover are built with their time cleared.
                    item.setTime(null);
                    mGroupList.add(CommonBeanItem.newInstance(1, cloneBeanDataGroup));

                    // cover同时带图片和文字
                    if (!TextUtils.isEmpty(item.getContent())) {
                        mGroupList.add(CommonBeanItem.newInstance(3, tCurrentBeanDataGroup));
                    }

                    mGroupList.add(CommonBeanItem.newInstance(5,
                            tCurrentBeanDataGroup));
                } else if (item.hasLink()) {
                    mGroupList.add(CommonBeanItem.newInstance(1, cloneBeanDataGroup));
                    if (!TextUtils.isEmpty(item.getContent())) {
                        mGroupList.add(CommonBeanItem.newInstance(3, tCurrentBeanDataGroup));
                    }
                    mGroupList.add(CommonBeanItem.newInstance(6,
                            tCurrentBeanDataGroup));
                } else if (item.hasQuote()) {
                    mGroupList.add(CommonBeanItem.newInstance(1, cloneBeanDataGroup));
                    mGroupList.add(CommonBeanItem.newInstance(3, tCurrentBeanDataGroup));
                    mGroupList.add(CommonBeanItem.newInstance(7,
                            tCurrentBeanDataGroup));
                } else if (item.hasVideo()) {
                    if (clonedCurrentItem != null) {
                        // Only the header clone gets this literal text; the original keeps its
                        // content for the text row.
                        clonedCurrentItem.setContent("视频");
                    }
                    mGroupList.add(CommonBeanItem.newInstance(1, cloneBeanDataGroup));
                    if (!TextUtils.isEmpty(item.getContent())) {
                        item.setTime("");
                        mGroupList.add(CommonBeanItem.newInstance(3, tCurrentBeanDataGroup));
                    }
                    mGroupList.add(CommonBeanItem.newInstance(8,
                            tCurrentBeanDataGroup));
                } else {
                    mGroupList.add(CommonBeanItem.newInstance(1, cloneBeanDataGroup));
                    mGroupList.add(CommonBeanItem.newInstance(3, tCurrentBeanDataGroup));
                }

            } else if (ctype == 2 && clonedCurrentItem != null) {
                // Only the first item of a refresh can request animation, and only when its clone
                // reports shouldAnimate. The original is marked done afterwards, and the clone was
                // copied before that, so the clone keeps its own flag.
                if (isFromRefresh(fromType) && clonedCurrentItem.shouldAnimate() ) {
                    if (i == 0) {
                        clonedCurrentItem.setAnimateNeeded();
                    }
                }
                item.setAnimatedDone();

                // The first-header flag goes only to index 0 of a refresh or cache load; every
                // other clone keeps the false set after cloning.
                if (i == 0 && (isFromRefresh(fromType) || isFromCache(fromType))) {
                    clonedCurrentItem.setFirstCommonHeaderView(true);
                }

                tCurrentTeamHeader = GroupBeanData.newInstance(clonedCurrentItem,
                        tempHeader == null ? null : tempHeader.getGroupInfo());

                // The team header row (type 2) is added only for a non-empty team id, but
                // tCurrentTeamHeader is set either way.
                if (isValidTeamId(clonedCurrentItem.getTeamId())) {
                    mGroupList.add(CommonBeanItem.newInstance(2, tCurrentTeamHeader));
                }
                clonedCurrentItem.setId(item.getId() + "_");
                clonedCurrentItem.setPlus(item.getPlus());
                // Player info adds a type 4 row after the text row; otherwise only the text row is
                // added.
                if (item.hasFootballPlayerInfo()) {
                    mGroupList.add(CommonBeanItem.newInstance(3, tCurrentBeanDataGroup));
                    mGroupList.add(CommonBeanItem.newInstance(4,
                            tCurrentBeanDataGroup));
                } else {
                    mGroupList.add(CommonBeanItem.newInstance(3, tCurrentBeanDataGroup));
                }
            }
        }
    }

    // 添加直播链接数据
    private void addLiveSourceToGroupList(List<LiveSource> liveSources) {
        // The first call inserts a type 11 entry just after the ad, or at index 0 without one, and
        // later calls replace its data in place. Example: with the ad at 0, the entry goes to
        // index 1.
        if (mGroupList == null || CollectionUtils.isEmpty(liveSources)) {
            return;
        }

        int dataIdx = findViewTypeIndex(11);
        if (dataIdx < 0) {
            int adInfoPos = findViewTypeIndex(10);
            int insertDataIdx = adInfoPos >= 0 ? adInfoPos + 1 : 0;
            mGroupList.add(insertDataIdx, CommonBeanItem.newInstance(11, liveSources));
        } else {
            if (mGroupList.size() > dataIdx) {
                IBeanItem item = mGroupList.get(dataIdx);
                if (item instanceof CommonBeanItem) {
                    CommonBeanItem beanItem = (CommonBeanItem) item;
                    beanItem.setItemData(liveSources);
                }
            }
        }
    }

    /**
     * Adds a type 9 quarter header before an item whose non-empty quarter differs from the last
     * quarter already in the list. getLastQuarter skips earlier quarter headers, since their data
     * is an ImgTxtQuarter rather than an ImgTxtLiveItem.
     */
    private void addStickGroupByQuarter(int positionNo, String showingQuarter, List<ImgTxtLiveItem> list) {
        if (CollectionUtils.isListEmpty(list) || positionNo < 0 || positionNo >= list.size()) {
            return;
        }

        ImgTxtLiveItem currentItem = list.get(positionNo);
        String quarter = currentItem.getQuarter();
        String curQuarter = getLastQuarter();
        if (TextUtils.isEmpty(quarter) || TextUtils.equals(quarter, curQuarter)) {
            return;
        }

        StringBuilder goal = new StringBuilder();
        // Takes the score from the first ctype 2 item, from this position onward, that has both
        // goals. Example: left "2", right "1" gives " 2 - 1". If no item has both, the text stays
        // empty.
        for (int i = positionNo; i < list.size(); i++) {
            ImgTxtLiveItem item = list.get(i);
            if (item.getCtype() == 2) {
                if (!TextUtils.isEmpty(item.getLeftGoal()) && !TextUtils.isEmpty(item.getRightGoal())) {
                    goal = new StringBuilder();
                    goal.append(" ").append(item.getLeftGoal())
                            .append(" - ").append(item.getRightGoal());
                    break;
                }
            }
        }
        // The live flag is true only when this quarter equals showingQuarter and the item reports
        // the match as going on.
        ImgTxtQuarter imgTxtQuarter = new ImgTxtQuarter(quarter,
                TextUtils.equals(quarter, showingQuarter) && isMatchLiving(currentItem),
                goal.toString());
        mGroupList.add(CommonBeanItem.newInstance(9,
                GroupBeanData.newInstance(imgTxtQuarter, imgTxtQuarter)));
    }

    /**
     * Keeps the given list object itself, so later load-more and load-prev additions go into it. A
     * null list leaves showingCmts null and the map empty.
     */
    private void buildShowingMapForRefresh(List<ImgTxtLiveItemNew.Cmt> cmtList) {
        this.showingCmts = cmtList;
        showingCmtsMap.clear();
        if (cmtList != null) {
            for (ImgTxtLiveItemNew.Cmt cmt : cmtList) {
                showingCmtsMap.put(cmt.getCommentId(), cmt);
            }
        }
    }

    /**
     * Returns the first index whose item type matches, or -1 for no match or an empty list.
     */
    private int findViewTypeIndex(int viewType) {
        if (!CollectionUtils.isEmpty(mGroupList)) {
            int listSize = mGroupList.size();
            for (int i = 0; i < listSize; i++) {
                IBeanItem tempBeanItem = mGroupList.get(i);
                if (tempBeanItem != null && tempBeanItem.getItemType() == viewType) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 如果是加载更多，得加加载更多的参数
     */
    private String getCursor(String fromType) {
        String cursor = "";
        if ("1".equals(fromType)) {

        } else if ("2".equals(fromType)) {
            cursor = getLastCursor();
        } else if ("3".equals(fromType)) {
            cursor = getFirstCursor();
        }
        return cursor;
    }

    /**
     * Sent as "true" for every fromType except "3", which sends "false".
     */
    private boolean getDirection(String fromType) {
        boolean direction = true;
        if ("1".equals(fromType)) {

        } else if ("2".equals(fromType)) {

        } else if ("3".equals(fromType)) {
            direction = false;

        }
        return direction;
    }

    //这个是获取评论列表的cursor
    private String getFirstCursor() {
        if (CollectionUtils.isListEmpty(showingCmts)) {
            return null;
        }
        return CollectionUtils.getFirst(showingCmts).getCursor();
    }

    /**
     * Returns null for any index outside the list, including -1, and for items whose data is not a
     * GroupBeanData.
     */
    private GroupBeanData getGroupBeanItemAtIdx(int idx) {
        if (!CollectionUtils.isListEmpty(mGroupList) && idx >= 0 && idx < mGroupList.size()) {
            IBeanItem item = mGroupList.get(idx);
            Object itemData = item == null ? null : item.getItemData();
            return itemData instanceof GroupBeanData
                    ? (GroupBeanData) itemData : null;
        }
        return null;
    }

    private Gson getGson() {
        if (mGson == null) {
            mGson = new GsonBuilder().create();
        }
        return mGson;
    }

    private String getLastCursor() {
        if (CollectionUtils.isListEmpty(showingCmts)) {
            return null;
        }
        return CollectionUtils.getLast(showingCmts).getCursor();
    }

    /**
     * Scans from the end and returns the first non-empty quarter found on a GroupBeanData-wrapped
     * ImgTxtLiveItem, or null.
     */
    private String getLastQuarter() {
        int groupListSize = CollectionUtils.sizeOf(mGroupList);
        if (groupListSize > 0) {
            for (int i = groupListSize - 1; i >= 0; i--) {
                IBeanItem item = mGroupList.get(i);
                if (item != null) {
                    Object obj = item.getItemData();
                    if (obj instanceof GroupBeanData) {
                        Object o = ((GroupBeanData) obj).getItemData();
                        if (o instanceof ImgTxtLiveItem) {
                            String quarter = ((ImgTxtLiveItem) o).getQuarter();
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

    // 延用前面item最新的一个quarter
    private String getNewestQuarter() {
        int groupListSize = CollectionUtils.sizeOf(mGroupList);
        if (groupListSize > 0) {
            for (int i = 0; i < groupListSize; i++) {
                IBeanItem item = mGroupList.get(i);
                if (item != null) {
                    Object obj = item.getItemData();
                    if (obj instanceof GroupBeanData) {
                        Object o = ((GroupBeanData) obj).getItemData();
                        if (o instanceof ImgTxtLiveItem) {
                            String quarter = ((ImgTxtLiveItem) o).getQuarter();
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
     * All values go in as strings, such as req_count "20" and direction "true" or "false"; cursor
     * may be null.
     */
    private Map<String, String> getParams(String fromType) {
        Map<String, String> map = new HashMap<>();
        map.put("rose_id", this.roseId);
        map.put("req_count", reqCount + "");
        map.put("cursor", getCursor(fromType));
        map.put("direction", getDirection(fromType) + "");
        map.put("platform", "8");
        map.put("dev_id", MobileUtil.getImei());

        return map;
    }

    /**
     * A null list gives the whole current showingCmts for load-prev and null otherwise. Duplicates
     * are removed from the given list in place, including a repeated id within the same response,
     * because the first copy is recorded in the map before the second is checked.
     */
    private List<ImgTxtLiveItemNew.Cmt> getShowingCmtsList(List<ImgTxtLiveItemNew.Cmt> cmtList, String fromType) {
        if (cmtList == null) {
            if (isFromLoadMore(fromType)) {
                return null;
            } else if (isFromLoadPrev(fromType)) {
                return showingCmts;
            }
            return null;
        }

        // 去掉已经在显示的评论
        Iterator<ImgTxtLiveItemNew.Cmt> iterator = cmtList.iterator();
        while (iterator.hasNext()) {
            ImgTxtLiveItemNew.Cmt cmt = iterator.next();
            if (showingCmtsMap.containsKey(cmt.getCommentId())) {
                iterator.remove();
            } else {
                showingCmtsMap.put(cmt.getCommentId(), cmt);
            }
        }
        if (showingCmts == null) {
            showingCmts = new ArrayList<>();
        }

        // Load-more returns only the new comments, because they are appended below existing rows.
        // Load-prev returns the whole merged list, because addAllToBeanList clears and rebuilds
        // for that type. Example: shown [a, b], prev response [x, a] gives showingCmts [x, a, b],
        // all returned.
        if (isFromLoadMore(fromType)) {
            showingCmts.addAll(cmtList);
            return cmtList;
        } else if (isFromLoadPrev(fromType)) {
            showingCmts.addAll(0, cmtList);
            return showingCmts;
        } else {
            return cmtList;
        }
    }

    private boolean isMatchLiving(ImgTxtLiveItem currentItem) {
        return currentItem.isMatchGoingOn();
    }

    private boolean isValidTeamId(String teamId) {
        return !TextUtils.isEmpty(teamId);
    }

    /**
     * Removes slot 0 only if it holds an AdInfo.
     */
    private void removeAdInfo() {
        if (!CollectionUtils.isEmpty(mGroupList)) {
            IBeanItem oldFirstBeanItem = mGroupList.get(0);
            if (oldFirstBeanItem != null && oldFirstBeanItem.getItemData() instanceof ImgTxtLiveIdsPO.AdInfo) {
                mGroupList.remove(0);
            }
        }
    }

    /**
     * Removes only the first type 11 entry, if present.
     */
    private void removeLiveSource() {
        int liveSourceIdx = findViewTypeIndex(11);
        if (liveSourceIdx >= 0 && mGroupList != null && mGroupList.size() > liveSourceIdx) {
            mGroupList.remove(liveSourceIdx);
        }
    }

    /**
     * Returns the field itself, so callers share the list that later loads modify.
     */
    public List<IBeanItem> getGroupList() {
        return mGroupList;
    }

    @Override
    protected TnRequest getNetRequest(String url) {
        return TnRequest.get(url);
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    @Override
    protected String getUrl(String fromType /*写参数 刷新类型 刷新，顶部加载等 拼URL时要用*/) {
        // The base address depends on URLConstants.isReleaseEnv; the path and the query from
        // getParams are then appended.
        String baseUrl = URLConstants.isReleaseEnv() ? "https://release.api.example/" : "https://dev.api.example/";
        String url = baseUrl + "gw/matchres";
        url = applyUrlParams(url, getParams(fromType));
        return url;
    }

    @Override
    public boolean hasMoreData() {
        return hasMoreData;
    }


    @Override
    protected Object parseData(String responseString, String fromType) {
        // Empty input returns null before any decoding, leaving refreshInterval and hasMoreData
        // unchanged.
        if (TextUtils.isEmpty(responseString)) return null;

        ImgTxtLiveItemNew itemPOFromSelf = getGson().fromJson(responseString, ImgTxtLiveItemNew.class);
        refreshInterval = itemPOFromSelf.getRefreshInterval();
        List<ImgTxtLiveItemNew.Cmt> dataList = null;
        // A refresh resets the shown-comment state to this response's list and puts top comments
        // before it. Load-prev puts top comments before the merged shown list. Load-more passes
        // only the new comments, with no top comments. Any other fromType leaves dataList null.
        if ("1".equals(fromType)) {
            hasMoreData = itemPOFromSelf.hasMoreData();
            List<ImgTxtLiveItemNew.Cmt> cmtList = itemPOFromSelf.getCmtList();
            buildShowingMapForRefresh(cmtList);
            dataList = CollectionUtils.add(itemPOFromSelf.getTopCmtList(), cmtList);
        } else if ("3".equals(fromType)) {
            dataList = CollectionUtils.add(itemPOFromSelf.getTopCmtList(),
                    getShowingCmtsList(itemPOFromSelf.getCmtList(), fromType));
        } else if ("2".equals(fromType)) {
            hasMoreData = itemPOFromSelf.hasMoreData();
            Loger.i(TAG, "赛况 => hasMoreData：" + hasMoreData);
            dataList = getShowingCmtsList(itemPOFromSelf.getCmtList(), fromType);
        }

        return DataModelConvertor.toOldLiveItems(dataList);
    }

    @Override
    protected void onAppendMoreData(List<ImgTxtLiveItem> oldData, List<ImgTxtLiveItem> liveItems) {
        // Each hook passes its fixed fromType, matching the "1", "2" and "3" values that
        // getCursor, getDirection and parseData check.
        addAllToBeanList(liveItems, "2");
    }

    @Override
    protected void onPrependPrevData(List<ImgTxtLiveItem> oldData, List<ImgTxtLiveItem> liveItems) {
        addAllToBeanList(liveItems, "3");
    }

    @Override
    protected List<ImgTxtLiveItem> onRefreshNewData(List<ImgTxtLiveItem> oldData, List<ImgTxtLiveItem> liveItems) {
        // The incoming items are returned unchanged as the new data set after the bean list is
        // rebuilt.
        addAllToBeanList(liveItems, "1");
        return liveItems;
    }

}

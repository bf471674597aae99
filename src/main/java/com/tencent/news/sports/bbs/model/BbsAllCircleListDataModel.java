/*
 * Loads the circle list on every refresh, without caching, and splits the response into two
 * parallel lists. The category list holds group-title items, and the circle list holds, at the
 * same index, that group's circles. The constructor flag picks the query parameter and the leading
 * group: "推荐" only, or "我的" with "推荐" as the fallback. Server groups that have modules follow the
 * leading group. update and updateSelectCircle then change the BbsCirclePO objects inside those
 * lists in place, so callers holding the lists see the new flags without another request.
 */
package com.tencent.news.sports.bbs.model;

import android.text.TextUtils;

import com.tencent.news.sports.bbs.pojo.BbsCircleListDataPO;
import com.tencent.news.sports.bbs.pojo.BbsCirclePO;
import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.ArrayList;
import java.util.List;

public class BbsAllCircleListDataModel extends BaseDataModel<BbsCircleListDataPO> {

    private static final String TAG = "BbsAllCircleListDataModel";
    /**
     * Set by the constructor, so the default is always overwritten; it picks both the query
     * parameter in getUrl and which leading group convertListDataPOToGroupList builds.
     */
    private boolean isJoinCircle = true;

    /**
     * Each add here is paired with an add to mCircleList, so index i in both lists describes the
     * same group and the sizes stay equal; both are null until the first non-null refresh.
     */
    private List<IBeanItem> mCategoryList;
    private List<IBeanItem> mCircleList;

    public BbsAllCircleListDataModel(IDataListener dataListener, boolean isJoinCircle) {
        super(dataListener);
        this.isJoinCircle = isJoinCircle;
    }

    @Override
    protected String getUrl(String dataType) {
        // For example, a joining model requests "module/list?showFollow=1" and the other mode
        // requests "module/list?showOwn=1".
        return URLConstants.getBBSUrl() + "module/list?" + (isJoinCircle ? "showFollow=1" : "showOwn=1");
    }

    @Override
    protected Class<?> getClazz() {
        return BbsCircleListDataPO.class;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected BbsCircleListDataPO onRefreshNewData(BbsCircleListDataPO lastData, BbsCircleListDataPO newData) {
        // lastData is ignored: a refresh replaces the whole response instead of merging with the
        // previous one.
        mResponseData = newData;
        // The lists are rebuilt before the data is returned, so anything reading getCategoryList
        // or getCircleList after the refresh sees the new groups.
        convertListDataPOToGroupList();
        return mResponseData;
    }

    private void convertListDataPOToGroupList() {
        // A null response returns early and leaves the lists from the previous refresh as they
        // were.
        if (mResponseData == null) {
            return;
        }
        // The existing list instances are cleared rather than replaced, so a reference obtained
        // earlier from getCategoryList or getCircleList shows the new contents.
        if (mCategoryList == null) {
            mCategoryList = new ArrayList<>();
        } else {
            mCategoryList.clear();
        }
        if (mCircleList == null) {
            mCircleList = new ArrayList<>();
        } else {
            mCircleList.clear();
        }

        if (isJoinCircle) {
            // 只展示“推荐”分组
            if (mResponseData.recmd != null && mResponseData.recmd.size() > 0) {
                BbsCircleListDataPO.BbsGroupItem recomGroupTitle = getBbsGroupItem("推荐");
                // The title item wraps a BbsGroupItem built here, while the matching circle item
                // wraps the whole recmd list; both use view type 1.
                mCategoryList.add(CommonBeanItem.newInstance(1, recomGroupTitle));
                mCircleList.add(CommonBeanItem.newInstance(1, mResponseData.recmd));
            }
        } else {
            // 有“我的”分组时展示“我的”，否则展示“推荐”
            if (mResponseData.mine != null && mResponseData.mine.size() > 0) {
                BbsCircleListDataPO.BbsGroupItem bbsGroupItem = getBbsGroupItem("我的");
                mCategoryList.add(CommonBeanItem.newInstance(1, bbsGroupItem));
                mCircleList.add(CommonBeanItem.newInstance(1, mResponseData.mine));
            } else if (mResponseData.recmd != null && mResponseData.recmd.size() > 0) {
                BbsCircleListDataPO.BbsGroupItem recomGroupTitle = getBbsGroupItem("推荐");
                mCategoryList.add(CommonBeanItem.newInstance(1, recomGroupTitle));
                mCircleList.add(CommonBeanItem.newInstance(1, mResponseData.recmd));
            }
        }

        // Server groups are appended after the leading group; a group with null or empty modules
        // adds neither a title nor a circle item, so the two lists stay aligned.
        List<BbsCircleListDataPO.BbsCircleListGroupPO> groupPOList = mResponseData.getList();

        if (groupPOList != null && groupPOList.size() > 0) {
            int size = groupPOList.size();
            for (int i = 0; i < size; i++) {
                BbsCircleListDataPO.BbsCircleListGroupPO eachGroup = groupPOList.get(i);
                List<BbsCirclePO> moduleList = eachGroup.getModules();
                if (moduleList != null && moduleList.size() > 0) {
                    BbsCircleListDataPO.BbsGroupItem eachGroupTitle = getBbsGroupItem(eachGroup.getGroup());
                    mCategoryList.add(CommonBeanItem.newInstance(1, eachGroupTitle));
                    mCircleList.add(CommonBeanItem.newInstance(1, moduleList));
                }
            }
        }
    }

    /**
     * Only the title is set; this is how the fixed "推荐" and "我的" headings and the server group
     * names become category items.
     */
    private BbsCircleListDataPO.BbsGroupItem getBbsGroupItem(String groupName) {
        BbsCircleListDataPO.BbsGroupItem bbsGroupItem = new BbsCircleListDataPO.BbsGroupItem();
        bbsGroupItem.title = groupName;
        return bbsGroupItem;
    }

    public List<IBeanItem> getCategoryList() {
        return mCategoryList;
    }

    /**
     * Returns 0 both before the first refresh and after refreshes that returned null data.
     */
    public int getCategoryListSize() {
        return mCategoryList == null ? 0 : mCategoryList.size();
    }

    public List<IBeanItem> getCircleList() {
        return mCircleList;
    }


    /**
     * 更新当前的状态
     * @param circleIdToUpdate 指定的圈子id
     * @param newStatus  圈子新的状态
     */
    public boolean update(String circleIdToUpdate, boolean newStatus) {
        // Scans every group's circle list and sets followed on each BbsCirclePO whose id matches,
        // so a circle that appears in both "推荐" and a server group is updated in both. It returns
        // true only if at least one flag actually changed; setting a circle to the value it
        // already has returns false.
        boolean modified = false;
        if (mCircleList == null || mCircleList.size() <= 0) {
            return modified;
        }
        int size = mCircleList.size();
        for (int i = 0; i < size; i++) {
            IBeanItem eachOne = mCircleList.get(i);
            Object eachOneData = eachOne.getItemData();

            // Item data is an Object, so only items wrapping a List are searched; title items
            // never reach this list.
            if (eachOneData instanceof List) {
                List circleListEach = (List)eachOneData;
                if (circleListEach != null && circleListEach.size() > 0) {
                    for (int j = 0; j < circleListEach.size(); j++) {
                        Object eachCircle = circleListEach.get(j);

                        if (eachCircle instanceof BbsCirclePO) {
                            BbsCirclePO eachCirclePO = (BbsCirclePO)eachCircle;
                            // TextUtils.equals treats two nulls as equal, so a null
                            // circleIdToUpdate matches circles whose id is null.
                            if (TextUtils.equals(eachCirclePO.id, circleIdToUpdate) && (eachCirclePO.followed != newStatus)) {
                                eachCirclePO.followed = newStatus;
                                modified = true;
                            }
                        }
                    }
                }
            }
        }
        return modified;
    }

    /**
     * Keeps a single selection: every circle in every group has isSelected recomputed, not just
     * the matching one.
     */
    public void updateSelectCircle(String circleIdToUpdate, boolean newStatus) {
        if (mCircleList == null || mCircleList.size() <= 0) {
            return;
        }

        int size = mCircleList.size();
        for (int i = 0; i < size; i++) {
            IBeanItem eachOne = mCircleList.get(i);
            Object eachOneData = eachOne.getItemData();

            if (eachOneData instanceof List) {
                List circleListEach = (List) eachOneData;
                if (circleListEach != null && circleListEach.size() > 0) {
                    for (int j = 0; j < circleListEach.size(); j++) {
                        Object eachCircle = circleListEach.get(j);

                        if (eachCircle instanceof BbsCirclePO) {
                            BbsCirclePO eachCirclePO = (BbsCirclePO)eachCircle;
                            // For example, with id "a" and newStatus true, circle "a" becomes
                            // selected and all others are cleared; with newStatus false, every
                            // circle is cleared.
                            eachCirclePO.isSelected = TextUtils.equals(eachCirclePO.id, circleIdToUpdate) && newStatus;
                        }
                    }
                }
            }
        }
    }
}

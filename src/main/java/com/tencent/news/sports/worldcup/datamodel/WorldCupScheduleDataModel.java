/*
 * Loads the World Cup match schedule for a category and flattens it into list rows for the
 * schedule adapter. Each response passes through onGetResponse, which rebuilds mBeanDataList: for
 * each group a title row, then for each date a date row followed by that day's match rows. On
 * refresh, the new data is also synced into a shared pool. syncDataFrom merges another schedule
 * into the held response and caches the result. Getters fall back to defaults while no response is
 * held.
 */
package com.tencent.news.sports.worldcup.datamodel;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.competition.schedule.utils.ScheduleUtils;
import com.tencent.news.sports.worldcup.adapter.WorldCupScheduleAdapter;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;
import com.tencent.news.sports.worldcup.pojo.WorldCupScheduleGroupPo;
import com.tencent.news.sports.worldcup.pojo.WorldCupScheduleInfoPo;
import com.tencent.news.sports.worldcup.utils.WorldCupUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WorldCupScheduleDataModel extends BaseDataModel<WorldCupScheduleInfoPo> {
    /**
     * Category used in both the URL and the cache name; set it before requesting.
     */
    private String category;
    /**
     * Rows built from the last response; null until the first one arrives, then reused and
     * refilled.
     */
    private List<IBeanItem> mBeanDataList;

    public WorldCupScheduleDataModel(IDataListener listener) {
        super(listener);
    }


    @Override
    protected Class<?> getClazz() {
        return WorldCupScheduleInfoPo.class;
    }

    @Override
    protected String getUrl(String param) {
        return URLConstants.SPORT_BASE_URL + "newsVertical/wcMatchList" + "?category=" + category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<IBeanItem> getBeanDataList() {
        return mBeanDataList;
    }

    @Override
    protected String getCacheName() {
        return super.getCacheName() + "_wcMatchList_" + category;
    }

    @Override
    protected void onGetResponse(WorldCupScheduleInfoPo responseData, String dataKey) {
        super.onGetResponse(responseData, dataKey);

        // Runs after the parent's handling, so the rows are rebuilt for every response that
        // arrives.
        convertData2BeanList();
    }

    /**
     * 将接口获取到的数据转换到 mBeanDataList 中
     */
    private void convertData2BeanList() {
        // The same list object is reused, so a caller holding the list from getBeanDataList sees
        // it change.
        if (mBeanDataList == null) {
            mBeanDataList = new ArrayList<>();
        } else {
            mBeanDataList.clear();
        }

        // A missing or empty match list leaves the rows empty.
        if (mResponseData == null || CollectionUtils.isEmpty(mResponseData.getMatchList())) {
            return;
        }
        // 外层是分类
        for (WorldCupScheduleGroupPo group : mResponseData.getMatchList()) {
            // A group with no matches or no dates adds no rows, not even its title.
            if (CollectionUtils.isEmpty(group.getMatches()) || CollectionUtils.isEmpty(group.getDates())) {
                continue;
            }
            // The group title serves as the group id for every row in the group.
            String groupId = group.getTitle();
            // 然后是组的title
            mBeanDataList.add(CommonBeanItem.newInstance(WorldCupScheduleAdapter.TYPE_GROUP_TITLE, GroupBeanData.newInstance(groupId, groupId)));

            // 然后每一天
            for (String date : group.getDates()) {
                // Matches are looked up by date in the group's map, with null when the date has no
                // entry.
                List<IBeanItem> dayBeanItems = ScheduleUtils.getDayMatchBeanList(groupId, CollectionUtils.get(group.getMatches(), date, null));
                // A date that yields no rows adds no date header either. For example, group "A"
                // with dates d1 and d2, where only d1 has matches, gives: title A, date d1, then
                // the d1 matches.
                if (!CollectionUtils.isEmpty(dayBeanItems)) {
                    // 添加日期分组
                    mBeanDataList.add(CommonBeanItem.newInstance(1,
                            GroupBeanData.newInstance(date, groupId)));
                    // 添加比赛
                    mBeanDataList.addAll(dayBeanItems);
                }
            }
        }
    }

    @Override
    protected WorldCupScheduleInfoPo onRefreshNewData(WorldCupScheduleInfoPo oldData, WorldCupScheduleInfoPo newData) {
        // 同步新数据到数据池
        WorldCupUtils.syncDataToPool(newData);
        return super.onRefreshNewData(oldData, newData);
    }

    public Map<String, String> getUpdateDatesVersionMap(Map<String, String> paramsMap) {
        return mResponseData == null ? paramsMap : mResponseData.getUpdateDatesVersionMap(paramsMap);
    }

    public long getUpdateFrequencyForLong() {
        // Defaults to 30 until a response is held.
        return mResponseData == null ? 30 : mResponseData.getUpdateFrequencyForLong();
    }
    /**
     * 取广告banner信息
     */
    public WorldCupAdInfo getAdBanner() {
        if (mResponseData == null) {
            return null;
        }

        return mResponseData.getAdBanner();
    }

    /**
     * 取广告logo信息
     */
    public WorldCupAdInfo getAdLogo() {
        if (mResponseData == null) {
            return null;
        }

        return mResponseData.getAdLogo();
    }

    /**
     * 根据赛程中的内容更新赛程的数据
     */
    public void syncDataFrom(WorldCupScheduleInfoPo thisODTypeData) {
        // Does nothing when no data is given or no response is held yet.
        if (thisODTypeData == null || mResponseData == null) {
            return;
        }
        this.mResponseData.syncData(thisODTypeData);
        // 同步之后需要缓存
        asyncStoreCache(mResponseData);
    }

}

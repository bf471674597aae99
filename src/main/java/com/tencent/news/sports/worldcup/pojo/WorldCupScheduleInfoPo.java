/*
 * Holds the whole schedule: groups of day match lists, ads, the refresh interval and, per group,
 * the dates that need updating. syncData merges a freshly fetched copy into this one field by
 * field, and only non-empty incoming values replace local ones. getUpdateDatesVersionMap then
 * turns the update dates into request parameters that carry the local version of each listed day.
 */
package com.tencent.news.sports.worldcup.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.competition.schedule.pojo.DayMatchListInfo;
import com.tencent.news.sports.competition.schedule.utils.ScheduleUtils;
import com.tencent.news.sports.competition.schedule.utils.WorldCupAdHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 世界杯-赛事信息
 */
public class WorldCupScheduleInfoPo extends BaseDataPojo {
    private static final long serialVersionUID = 3476605313707413190L;
    /**
     * 自定义TAG，便于打印日志
     */
    private static final String TAG = "WorldCupScheduleInfoPo";

    ///////////////////////////////////////////////////////////////////////////
    // 比赛相关参数
    ///////////////////////////////////////////////////////////////////////////
    private String updateFrequency;// 更新频率
    private List<WorldCupScheduleGroupPo> matchList;
    private List<WorldCupAdInfo> adLogo;
    private Map<String, List<String>> updateDates;

    private List<WorldCupAdInfo> getAdLogoList() {
        return adLogo;
    }

    /**
     * 同步数据
     * @param remoteInfo 网络请求数据
     */
    public void syncData(WorldCupScheduleInfoPo remoteInfo) {
        // A null remote copy leaves everything unchanged.
        if (remoteInfo == null) {
            return;
        }
        // 同步广告数据
        if (!CollectionUtils.isEmpty(remoteInfo.adLogo)) {
            // Ads are replaced only when the remote list is non-empty, so an empty remote list
            // keeps the old ads.
            adLogo = remoteInfo.getAdLogoList();
        }
        // 同步比赛数据
        if (!CollectionUtils.isEmpty(remoteInfo.getMatchList())) {
            WorldCupScheduleGroupPo mfGroup;
            WorldCupScheduleGroupPo nfGroup;
            // Each remote group is matched to the local group with the same id. A remote group
            // that has no local match, or a local list that is empty, passes null here and gets
            // nothing merged.
            for (WorldCupScheduleGroupPo group : remoteInfo.getMatchList()) {
                if (group == null) {
                    continue;
                }
                mfGroup = group;
                nfGroup = getScheduleGroupPo(mfGroup.getGroup());
                syncData(mfGroup, nfGroup);
            }
        }
        // 同步更新频数
        if (remoteInfo.getUpdateFrequencyForLong() > 0) {
            updateFrequency = remoteInfo.getUpdateFrequency();
        }
        // 同步更新数据日期列表
        if (!CollectionUtils.isEmpty(remoteInfo.getUpdateDates())) {
            // The whole map is replaced, not merged per group.
            updateDates = remoteInfo.getUpdateDates();
        }
    }

    private WorldCupScheduleGroupPo getScheduleGroupPo(String group) {
        if (TextUtils.isEmpty(group) || CollectionUtils.isEmpty(matchList)) {
            return null;
        }
        for (WorldCupScheduleGroupPo groupPo : matchList) {
            if (groupPo != null && TextUtils.equals(groupPo.getGroup(), group)) {
                return groupPo;
            }
        }
        return null;
    }

    /**
     * mfGroup is the remote group and nfGroup the local one. Each remote day is paired with the
     * local day of the same date key and merged by ScheduleUtils.syncData. If either group has no
     * matches, it returns early, so the dates are not copied either.
     */
    private void syncData(WorldCupScheduleGroupPo mfGroup, WorldCupScheduleGroupPo nfGroup) {
        if (mfGroup == null || CollectionUtils.isEmpty(mfGroup.getMatches())) {
            return;
        }
        if (nfGroup == null || CollectionUtils.isEmpty(nfGroup.getMatches())) {
            return;
        }
        DayMatchListInfo nfDayMatch;
        DayMatchListInfo mfDayMatch;
        for (Map.Entry<String, DayMatchListInfo> mfDayMatchEntry : mfGroup.getMatches().entrySet()) {
            if (mfDayMatchEntry == null) {
                continue;
            }
            nfDayMatch = nfGroup.getDayMatchListInfo(mfDayMatchEntry.getKey());
            mfDayMatch = mfDayMatchEntry.getValue();
            ScheduleUtils.syncData(mfDayMatch, nfDayMatch);
        }
        // Dates are replaced only when the remote list is non-empty.
        if (!CollectionUtils.isEmpty(mfGroup.getDates())) {
            nfGroup.setDates(mfGroup.getDates());
        }
    }

    public List<WorldCupScheduleGroupPo> getMatchList() {
        return matchList;
    }

    public WorldCupAdInfo getAdLogo() {
        return WorldCupAdHelper.getAdLogo(adLogo);
    }

    public WorldCupAdInfo getAdBanner() {
        return WorldCupAdHelper.getAdBanner(adLogo);
    }

    public String getUpdateFrequency() {
        return updateFrequency;
    }

    public long getUpdateFrequencyForLong() {
        // Falls back to 30 when the value is missing or not a number.
        return NumberUtils.optLong(updateFrequency, 30L);
    }

    public Map<String, List<String>> getUpdateDates() {
        return updateDates;
    }

    public String getFstGroupTitle() {
        // Title of the first group, or null when the list is empty or its first entry is null.
        WorldCupScheduleGroupPo group = CollectionUtils.get(matchList, 0, null);
        return group == null? null : group.getTitle();
    }

    /**
     * Reuses the given map by clearing and refilling it. When updateDates is empty, the map is
     * returned untouched and may be null. For example, updateDates {"A": ["d1"]} with version "5"
     * stored for group A on d1 yields the entry "dates[A][d1]" = "5". Dates without a local
     * version are left out.
     */
    public Map<String, String> getUpdateDatesVersionMap(Map<String, String> map) {
        if (!CollectionUtils.isEmpty(updateDates)) {
            if (map == null) {
                map = new HashMap<>();
            } else {
                map.clear();
            }
            for (Map.Entry<String, List<String>> updateDateEntry : updateDates.entrySet()) {
                String group = updateDateEntry.getKey();
                List<String> updateDatesList = updateDateEntry.getValue();
                if (TextUtils.isEmpty(group) || CollectionUtils.isEmpty(updateDatesList)) {
                    continue;
                }
                for (String oneDate : updateDatesList) {
                    String oneVersion = getDayMatchVersion(group, oneDate);
                    if (!TextUtils.isEmpty(oneVersion)) {
                        // key格式：dates[group][date]
                        map.put("dates[" + group + "][" + oneDate + "]", oneVersion);
                    }
                }
            }
        }
        Loger.d(TAG, "-->getUpdateDatesVersionMap()--resultMap:" + map);
        return map;
    }

    /**
     * Only the first group whose id matches is searched, so a later duplicate group is never
     * consulted. Returns null when there is no match or no version.
     */
    private String getDayMatchVersion(String group, String date) {
        if (TextUtils.isEmpty(group) || TextUtils.isEmpty(date) || CollectionUtils.isEmpty(matchList)) {
            return null;
        }
        for (WorldCupScheduleGroupPo groupPo : matchList) {
            if (groupPo == null || !TextUtils.equals(group, groupPo.getGroup())) {
                continue;
            }
            return groupPo.getDayMatchVersion(date);
        }
        return null;
    }
}

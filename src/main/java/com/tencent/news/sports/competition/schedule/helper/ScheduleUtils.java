/*
 * Turns schedule data keyed by day into flat lists of list items, and merges newly fetched
 * schedule data into data already held. groupMatchesByDay sends each day through buildDayItems and
 * buildMatchItems, which wrap each match in an item and put a separator between neighbours, then
 * puts a day title in front. mergeMatchList works down through mergeDayInfo and mergeMatchItem and
 * writes into the original objects in place; needsMatchInfoUpdate decides when a match's info is
 * copied over. formatMatchDate and appendShootOutScore build display text.
 */
package com.tencent.news.sports.competition.schedule.helper;

import android.text.TextUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutLineBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beandata.LayoutSepBeanData;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.competition.schedule.pojo.CompetitionMatchListPO;
import com.tencent.news.sports.competition.schedule.pojo.DayMatchListInfo;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 赛程关联的工具类
 */

public class ScheduleUtils {

    // 展示赛程的日期拼装
    public static String formatMatchDate(String date) {
        // Each date part is added only when its helper returns a non-empty string, and the first
        // two are followed by a space, so a missing part is simply dropped from the result.
        final StringBuilder bud = new StringBuilder();

        final String ydStr = DateUtil.getYTTDateStr(date, "yyyy-MM-dd");
        if (!TextUtils.isEmpty(ydStr)) {
            bud.append(ydStr).append(" ");
        }

        final String dStr = DateUtil.convertTime(date, "yyyy-MM-dd", "MM\u6708dd\u65e5");
        if (!TextUtils.isEmpty(dStr)) {
            bud.append(dStr).append(" ");
        }

        final String wStr = DateUtil.getWeekday(date, "yyyy-MM-dd");
        if (!TextUtils.isEmpty(wStr)) {
            bud.append(wStr);
        }

        return bud.toString();
    }

    /**
     * 将赛程数据按照日期分组，组内元素按照规定的顺序排列
     *
     * @param poData 原始数据
     * @return 分好的数据
     */
    public static Map<String, List<IBeanItem>> groupMatchesByDay(CompetitionMatchListPO poData) {
        // Stays null when the input is null or has no matches, so callers get null rather than an
        // empty map; it is a HashMap, so days come back in no set order.
        Map<String, List<IBeanItem>> dayGroups = null;

        if (poData != null && !poData.isMatchesEmpty()) {
            dayGroups = new HashMap<>(poData.getMatchesSize());

            final Set<Map.Entry<String, DayMatchListInfo>> entrySet = poData.getMatches().entrySet();
            for (Map.Entry<String, DayMatchListInfo> entry : entrySet) {
                final String day;
                final List<IBeanItem> dayItems;
                if (entry != null) {
                    day = entry.getKey();
                    dayItems = buildDayItems(day, entry.getValue(), poData.isHotColumn());
                    // A day whose list is empty is left out of the map; this check also keeps
                    // add(0, ...) away from the immutable empty list that buildMatchItems returns
                    // for such days.
                    if (dayItems != null && dayItems.size() > 0) {
                        final IBeanItem dayTitleItem = CommonBeanItem.newInstance(
                                1, GroupBeanData.newInstance(day, day));
                        // The day title goes at index 0, ahead of the match and separator items,
                        // and uses the day string both as its data and as its group key.
                        dayItems.add(0, dayTitleItem);
                        dayGroups.put(day, dayItems);
                    }
                }
            }
        }

        return dayGroups;
    }

    public static List<IBeanItem> buildDayItems(String day, DayMatchListInfo dayItem, boolean isHot) {
        // A null day entry is treated like a day with no matches, which buildMatchItems turns into
        // an empty list.
        final List<ScheduleMatchItem> dayMatches = dayItem == null ? null : dayItem.getList();
        return buildMatchItems(day, dayMatches, isHot);
    }

    public static List<IBeanItem> buildDayItemsNonHot(String day, DayMatchListInfo dayItem) {
        return buildDayItems(day, dayItem, false);
    }

    /**
     * 构建一天内的赛事数据
     * 构建的数据是间隔的，中间会插入分隔线
     * @param day 该天赛事属于的那一天
     * @param matches 这一天的赛事数据
     */
    public static List<IBeanItem> buildMatchItems(String day, List<ScheduleMatchItem> matches, boolean isHot) {
        List<IBeanItem> dayItems = null;

        // Zero or null matches give Collections.emptyList(), which cannot be added to, so callers
        // must check the size before inserting.
        final int count = CollectionUtils.sizeOf(matches);
        if (count <= 0) {
            dayItems = Collections.emptyList();
        } else {
            // One separator sits between each pair of matches, so count matches need count * 2 - 1
            // slots; for example 3 matches give 3 match items plus 2 separators, 5 in all.
            dayItems = new ArrayList<>(count * 2 - 1);
            ScheduleMatchItem item;
            IBeanItem beanItem;
            for (int index = 0; index < count; index++) {
                item = matches.get(index);
                beanItem = CommonBeanItem.newInstance(item.isVsMatch()
                                ? 2
                                : 3,
                        GroupBeanData.newInstance(item, day));
                dayItems.add(beanItem);

                // 重点栏目中，赛程间的间隔线与普通赛程不同
                // 普通栏目的间隔线是横线，重点栏目的同组赛程间是区块分隔符号
                if (index < count - 1) {
                    // Separators are added only while index < count - 1, so the list never ends
                    // with one; in hot columns the gap is a 5 dp coloured block, otherwise a
                    // divider line inset 10 dp on each side.
                    if (isHot) {
                        final LayoutSepBeanData dayGrpSepData = new LayoutSepBeanData.Builder()
                                .colorRes(R.color.schedule_db_grp_bg_color).height(SystemUtil.dpToPx(5)).build();
                        dayItems.add(CommonBeanItem.newInstance(
                                2002, GroupBeanData.newInstance(dayGrpSepData, day)));
                    } else {
                        final LayoutLineBeanData lineData = new LayoutLineBeanData.Builder()
                                .paddingHorizontal(SystemUtil.dpToPx(10), SystemUtil.dpToPx(10))
                                .colorRes(R.color.divider).bgColorRes(R.color.global_list_item_background_color).build();
                        final IBeanItem lineItem = CommonBeanItem.newInstance(
                                2003, GroupBeanData.newInstance(lineData, day));
                        dayItems.add(lineItem);
                    }
                }
            }
        }

        return dayItems;
    }


    /**
     * 依据两组赛程数据，对原始的赛程数据进行合并操作
     *
     * @param newData 最新请求的数据
     * @param orgData 原数据
     */
    public static void mergeMatchList(CompetitionMatchListPO newData, CompetitionMatchListPO orgData) {
        // Merging needs both match maps; if either object or its map is null, orgData is left
        // untouched.
        if (newData == null || newData.getMatches() == null || orgData == null || orgData.getMatches() == null) {
            return;
        }

        final Set<Map.Entry<String, DayMatchListInfo>> entrySet = newData.getMatches().entrySet();
        DayMatchListInfo newDayItem, orgDayItem;
        for (Map.Entry<String, DayMatchListInfo> entry : entrySet) {
            if (entry != null) {
                newDayItem = entry.getValue();
                // Only days present in both maps are merged: a day found only in newData gets a
                // null orgDayItem, and mergeDayInfo then returns without adding it.
                orgDayItem = CollectionUtils.get(orgData.getMatches(), entry.getKey(), null);

                mergeDayInfo(newDayItem, orgDayItem);
            }
        }

        // Update frequency, today and update dates are copied only when the new value is positive
        // or non-empty, so a response that leaves them out keeps the old ones.
        if (newData.getUpdateFrequency() > 0) {
            orgData.setUpdateFrequency(newData.getUpdateFrequency());
        }

        if (!TextUtils.isEmpty(newData.getToday())) {
            orgData.setToday(newData.getToday());
        }

        final List<String> updateDates = newData.getUpdateDates();
        if (updateDates != null && updateDates.size() > 0) {
            orgData.setUpdateDates(updateDates);
        }
    }

    public static void mergeDayInfo(DayMatchListInfo newDayItem, DayMatchListInfo orgDayItem) {
        // Both days must have a non-empty match list; otherwise neither the matches nor the day
        // version are touched.
        if (newDayItem == null || CollectionUtils.isEmpty(newDayItem.getList())) {
            return;
        }

        if (orgDayItem == null || CollectionUtils.isEmpty(orgDayItem.getList())) {
            return;
        }

        // 合并时间节点的版本号
        // 更新时间节点版本号否则无法实现增量更新
        final List<ScheduleMatchItem> dayMatchItems = newDayItem.getList();
        ScheduleMatchItem newMatchItem, orgMatchItem;
        for (ScheduleMatchItem dayMatchItem : dayMatchItems) {
            if (dayMatchItem != null) {
                newMatchItem = dayMatchItem;
                // Matches are paired by match id; a new match with no counterpart yields a null
                // orgMatchItem and mergeMatchItem returns at once, so matches are never added or
                // removed here.
                orgMatchItem = orgDayItem.getScheduleMatchItem(dayMatchItem.getMatchId());

                mergeMatchItem(newMatchItem, orgMatchItem);
            }
        }

        // The day version is copied after its matches are merged, and only when the new one is
        // non-empty.
        if (!TextUtils.isEmpty(newDayItem.getVersion())) {
            orgDayItem.setVersion(newDayItem.getVersion());
        }
    }

    /**
     * 合并单场赛程的数据
     * 当前只更新直播源和赛程数据
     */
    public static void mergeMatchItem(ScheduleMatchItem newItem, ScheduleMatchItem orgItem) {
        if (newItem == null || orgItem == null) {
            return;
        }

        // The live source is passed over with no check on its value, unlike the match info below.
        orgItem.setLiveSource(newItem.getLiveSource());

        // needsMatchInfoUpdate returns false when either info is null, so the getMatchInfo() calls
        // inside this block act on non-null objects.
        if (needsMatchInfoUpdate(newItem.getMatchInfo(), orgItem.getMatchInfo())) {
            orgItem.getMatchInfo().syncFromData(newItem.getMatchInfo());
            // The version string is copied only when strictly newer; if the new version is 0 or
            // below the info is still synced but orgItem keeps its version, e.g. new 0 and org 5
            // syncs the data and leaves 5.
            if (newItem.getMatchInfo().getVersionLong() > orgItem.getMatchInfo().getVersionLong()) {
                orgItem.getMatchInfo().matchInfoVersion = newItem.getMatchInfo().getVersionString();
            }
        }
    }

    /**
     * 是否需要更新赛程数据
     */
    public static boolean needsMatchInfoUpdate(MatchInfo newInfo, MatchInfo orgInfo) {
        boolean needsUpdate = false;

        if (newInfo != null && orgInfo != null) {
            final long newVersion = newInfo.getVersionLong();
            final long orgVersion = orgInfo.getVersionLong();
            // A non-positive version on either side forces an update; otherwise only a newer one
            // does, e.g. new 7 against org 5 gives true, and 5 against 5 gives false.
            if (newVersion <= 0 || orgVersion <= 0 || newVersion > orgVersion) {
                needsUpdate = true;
            }
        }

        return needsUpdate;
    }

    /**
     * Returns the input text alone when info is null or the match has no shoot-out.
     * Otherwise "2-2" with goals 4 and 3 gives "2-2(4-3)", and a missing goal count shows as 0.
     */
    public static CharSequence appendShootOutScore(CharSequence sequence, MatchInfo info) {
        // A new StringBuilder is built and returned, so the input sequence itself is never
        // changed.
        final StringBuilder bud = new StringBuilder();
        bud.append(sequence);

        if (info != null && info.isShootOut()) {
            bud.append("(");
            bud.append(TextUtils.isEmpty(info.getHomeShootOutGoal()) ?
                    "0" : info.getHomeShootOutGoal());
            bud.append("-");
            bud.append(TextUtils.isEmpty(info.getAwayShootOutGoal()) ?
                    "0" : info.getAwayShootOutGoal());
            bud.append(")");
        }

        return bud;
    }
}

/*
 * Turns a competition schedule response into the flat bean-item lists that a list view shows, and
 * keeps a cached copy of that data up to date from a newer one. getDateMatchBeanListMap builds one
 * list per date through getDayMatchBeanList and getMatchBeanList, which put divider items between
 * matches. The score helpers build score text, adding shoot-out goals with size and colour spans
 * when present. The syncData overloads go from the whole response to each day and then to each
 * match, copying values from the first argument into the second. shouldSync decides whether match
 * details may be overwritten, by comparing version numbers.
 */
package com.tencent.news.sports.competition.schedule.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.CenterVerticalRelativeSizeSpan;
import com.tencent.news.sports.common.widget.FontColorSpan;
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

public class ScheduleUtils {
    /**
     * Returns null for a null response or one with no matches, and otherwise a map from each date
     * key to its bean list. A date whose list comes back empty is left out of the map.
     */
    public static Map<String, List<IBeanItem>> getDateMatchBeanListMap(final CompetitionMatchListPO po) {
        final Map<String, List<IBeanItem>> map;

        if (po == null || po.isMatchesEmpty()) {
            map = null;
        } else {
            map = new HashMap<>(po.getMatchesSize());

            for (final Map.Entry<String, DayMatchListInfo> dayMatchListInfoEntry : po.getMatches().entrySet()) {
                if (dayMatchListInfoEntry != null) {
                    final String date = dayMatchListInfoEntry.getKey();
                    final List<IBeanItem> matchBeanList = ScheduleUtils.getDayMatchBeanList(
                            date, dayMatchListInfoEntry.getValue(), po.isHotColumn());
                    // getMatchBeanList returns Collections.emptyList() for no matches, which
                    // cannot be added to, so the size check must come before the insert at index
                    // 0.
                    if (matchBeanList != null && matchBeanList.size() > 0) {
                        // Puts an item of type 1, built from the date, in front of that date's
                        // match items.
                        matchBeanList.add(0, CommonBeanItem.newInstance(
                                1, GroupBeanData.newInstance(date, date)));
                        map.put(date, matchBeanList);
                    }
                }
            }
        }

        return map;
    }

    public static List<IBeanItem> getDayMatchBeanList(final String date,
                                                      final DayMatchListInfo dayMatchListInfo) {
        return getDayMatchBeanList(date, dayMatchListInfo, false);
    }

    public static List<IBeanItem> getDayMatchBeanList(final String date,
                                                      final DayMatchListInfo dayMatchListInfo,
                                                      final boolean isHot) {
        // A null day passes a null list, which gives an empty list rather than an error.
        return getMatchBeanList(date, dayMatchListInfo == null ? null : dayMatchListInfo.getList(), isHot);
    }

    /**
     * Returns null for a null match. The home shoot-out goal is passed only for a shoot-out match,
     * so other matches get the plain goal text with no spans.
     */
    public static CharSequence getLeftScoreSpannable(
            final MatchInfo match,
            final float relativeAmount,
            final int fontColor) {
        final CharSequence relult;

        if (match == null) {
            relult = null;
        } else {
            relult = getScoreSpannable(
                    match.getLeftGoal(),
                    match.isShootOut() ? match.getHomeShootOutGoal() : null,
                    relativeAmount, fontColor);
        }

        return relult;
    }

    public static List<IBeanItem> getMatchBeanList(final String date,
                                                   final List<ScheduleMatchItem> dayMatchList) {
        return getMatchBeanList(date, dayMatchList, false);
    }

    /**
     * Builds one item per match, of type 2 if isVsMatch() and type 3 otherwise, with a divider
     * after every match except the last. When isHot is true the divider is a 5 dp separator of
     * type 2002, and otherwise a line of type 2003 with 10 dp horizontal padding. An empty or null
     * list gives an immutable empty list.
     */
    public static List<IBeanItem> getMatchBeanList(final String date,
                                                   final List<ScheduleMatchItem> dayMatchList,
                                                   final boolean isHot) {
        final List<IBeanItem> matchBeanList;
        final int sizeOf = CollectionUtils.sizeOf(dayMatchList);

        if (sizeOf <= 0) {
            matchBeanList = Collections.emptyList();
        } else {
            // One item per match plus one divider between each pair, e.g. 3 matches give 3 + 2 = 5
            // items.
            matchBeanList = new ArrayList<>(sizeOf * 2 - 1);

            for (int i = 0; i < sizeOf; ++i) {
                final ScheduleMatchItem match = dayMatchList.get(i);
                matchBeanList.add(CommonBeanItem.newInstance(match.isVsMatch() ? 2 : 3,
                        GroupBeanData.newInstance(match, date)));

                // add divider
                if (i < sizeOf - 1) {
                    if (isHot) {
                        matchBeanList.add(CommonBeanItem.newInstance(2002,
                                GroupBeanData.newInstance(
                                        new LayoutSepBeanData.Builder()
                                                .colorRes(R.color.schedule_db_grp_bg_color)
                                                .height(SystemUtil.dpToPx(5)).build(), date)));
                    } else {
                        matchBeanList.add(CommonBeanItem.newInstance(2003,
                                GroupBeanData.newInstance(
                                        new LayoutLineBeanData.Builder()
                                                .paddingHorizontal(SystemUtil.dpToPx(10), SystemUtil.dpToPx(10))
                                                .colorRes(R.color.divider)
                                                .bgColorRes(R.color.global_list_item_background_color)
                                                .build(), date)));
                    }
                }
            }
        }

        return matchBeanList;
    }

    /**
     * Same as getLeftScoreSpannable, but it uses the right goal and the away shoot-out goal.
     */
    public static CharSequence getRightScoreSpannable(
            final MatchInfo match,
            final float relativeAmount,
            final int fontColor) {
        final CharSequence result;

        if (match == null) {
            result = null;
        } else {
            result = getScoreSpannable(
                    match.getRightGoal(),
                    match.isShootOut() ? match.getAwayShootOutGoal() : null,
                    relativeAmount, fontColor);
        }

        return result;
    }

    /**
     * An empty goal shows as "0". When a shoot-out goal is given it is appended in brackets, and
     * only that bracketed part is resized by relativeAmount and coloured with fontColor. For
     * example, goal "2" with shoot-out "4" gives "2(4)", and the spans cover "(4)" from index 1 to
     * 4.
     */
    public static CharSequence getScoreSpannable(
            final String originalGoal,
            final String originalShootOutGoal,
            final float relativeAmount,
            final int fontColor) {

        final boolean hasShootOut;

        hasShootOut = !TextUtils.isEmpty(originalShootOutGoal);

        final CharSequence goal = TextUtils.isEmpty(originalGoal) ? "0" : originalGoal;
        final StringBuilder builder = new StringBuilder();
        builder.append(goal);

        final SpannableString scoreCs; // score char sequence

        if (hasShootOut) {
            builder.append('(');
            builder.append(originalShootOutGoal);
            builder.append(')');
        }

        scoreCs = new SpannableString(builder);

        if (hasShootOut) {
            final CenterVerticalRelativeSizeSpan span =
                    new CenterVerticalRelativeSizeSpan(relativeAmount);

            // Spans start at goal.length() so the main goal keeps its normal size and colour. With
            // SPAN_EXCLUSIVE_EXCLUSIVE the spans do not grow when text is inserted at either edge.
            scoreCs.setSpan(
                    span,
                    goal.length(),
                    scoreCs.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            scoreCs.setSpan(
                    new FontColorSpan(fontColor),
                    goal.length(),
                    scoreCs.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        return scoreCs;
    }

    /**
     * For example, "1-1" with shoot-out 4 and 3 gives "1-1(4-3)". A match that is not a shoot-out
     * returns the goal alone.
     */
    public static CharSequence getShootOutInfo(final CharSequence goal,
                                               final MatchInfo matchInfo) {
        final StringBuilder builder = new StringBuilder();
        builder.append(goal);

        if (matchInfo != null && matchInfo.isShootOut()) {
            builder.append('(');
            // A missing home or away shoot-out value shows as "0", so the brackets always hold two
            // numbers.
            builder.append(TextUtils.isEmpty(matchInfo.getHomeShootOutGoal()) ? "0" : matchInfo.getHomeShootOutGoal());
            builder.append('-');
            builder.append(TextUtils.isEmpty(matchInfo.getAwayShootOutGoal()) ? "0" : matchInfo.getAwayShootOutGoal());
            builder.append(')');
        }

        // The returned value is the StringBuilder itself, not a String.
        return builder;
    }

    /**
     * 获取sticky title
     *
     * @param date yyyy-MM-dd格式的日期
     */
    public static String getStickyTitle(final String date) {
        // Joins up to three parts, each followed by a space when present: the relative date from
        // getYTTDateStr, the date in the second pattern, and the weekday. Any part that comes back
        // empty is skipped. If the weekday is empty, the title ends with a space.
        final StringBuilder builder = new StringBuilder();

        String relativeDate = DateUtil.getYTTDateStr(date, "yyyy-MM-dd");
        if (!TextUtils.isEmpty(relativeDate)) {
            builder.append(relativeDate).append(' ');
        }

        relativeDate = DateUtil.convertTime(date, "yyyy-MM-dd", "MM\u6708dd\u65e5");
        if (!TextUtils.isEmpty(relativeDate)) {
            builder.append(relativeDate).append(' ');
        }

        final String weekday = DateUtil.getWeekday(date, "yyyy-MM-dd");

        if (!TextUtils.isEmpty(weekday)) {
            builder.append(weekday);
        }

        return builder.toString();
    }

    /**
     * Removes every item whose type equals itemSpType from the given list, changing that list in
     * place, and returns the same list. A null or empty list is returned as it is.
     */
    public static List<IBeanItem> removeBeanItem(List<IBeanItem> beanItems, final int itemSpType) {

        if (!CollectionUtils.isEmpty(beanItems)) {
            // Going from the end means a removal only shifts items that have already been checked,
            // so no item is skipped.
            for (int i = beanItems.size() - 1; i >= 0; --i) { // traverse in reverse
                final IBeanItem beanItem = beanItems.get(i);

                if (beanItem != null && beanItem.getItemType() == itemSpType) {
                    beanItems.remove(beanItem);
                }
            }
        }

        return beanItems;
    }

    /**
     * Returns false if either side is null. Otherwise it returns true when either version is not
     * positive or the first is strictly newer. For example, 5 vs 3 gives true, 3 vs 3 gives false,
     * and 0 vs 9 gives true.
     */
    public static boolean shouldSync(final MatchInfo matchInfo, final MatchInfo otherMatchInfo) {

        if (matchInfo == null || otherMatchInfo == null) {
            return false;
        }

        final long timestamp1 = matchInfo.getVersionLong();
        final long timestamp2 = otherMatchInfo.getVersionLong();

        return timestamp1 <= 0 || timestamp2 <= 0 || timestamp1 > timestamp2;
    }

    /**
     * 将data中的数据同步到otherData，时间版本以data中为准
     */
    public static void syncData(final CompetitionMatchListPO data,
                                final CompetitionMatchListPO otherData) {
        if (data != null && data.getMatches() != null
                && otherData != null && otherData.getMatches() != null) {
            for (final Map.Entry<String, DayMatchListInfo> entry : data.getMatches().entrySet()) {
                if (entry != null) {
                    syncData(entry.getValue(), CollectionUtils.get(otherData.getMatches(), entry.getKey(), null));
                }
            }

            // Scalar fields are copied only when data holds a usable value: a positive frequency,
            // a non-empty today, or a non-empty list of update dates. This keeps existing values
            // from being cleared by a sparse response.
            if (data.getUpdateFrequency() > 0) {
                otherData.setUpdateFrequency(data.getUpdateFrequency());
            }

            if (!TextUtils.isEmpty(data.getToday())) {
                otherData.setToday(data.getToday());
            }

            final List<String> updateDates = data.getUpdateDates();
            if (updateDates != null && updateDates.size() > 0) {
                otherData.setUpdateDates(updateDates);
            }
        }
    }

    public static void syncData(final DayMatchListInfo data,
                                final DayMatchListInfo otherData) {
        // Both lists must be non-empty. Matches are paired by match id, and a match missing from
        // otherData reaches the item-level sync as null and is skipped.
        if (data != null && !CollectionUtils.isEmpty(data.getList())
                && otherData != null && !CollectionUtils.isEmpty(otherData.getList())) {
            for (ScheduleMatchItem scheduleMatchItem : data.getList()) {
                if (scheduleMatchItem != null) {
                    syncData(scheduleMatchItem, otherData.getScheduleMatchItem(scheduleMatchItem.getMatchId()));
                }
            }

            // The day version is copied only when it is non-empty.
            if (!TextUtils.isEmpty(data.getVersion())) {
                otherData.setVersion(data.getVersion());
            }
        }
    }

    public static void syncData(final ScheduleMatchItem data,
                                final ScheduleMatchItem otherData) {
        if (data != null && otherData != null) {
            // These fields are copied with no check, so a null or empty value in data replaces
            // what otherData held.
            otherData.setLiveId(data.getLiveId());
            otherData.setLiveSource(data.getLiveSource());

            otherData.setIsPay(data.getIsPay());
            otherData.setMatchDescEx(data.getMatchDescEx());
            otherData.setMatchDetailUrl(data.getMatchDetailUrl());
            otherData.setRoseShareItem(data.getRoseShareItem());

            otherData.setAd(data.getAd());
            otherData.setAttr(data.getAttr());
            otherData.setIfHasPlayback(data.getIfHasPlayback());
            otherData.setIfHasHighlights(data.getIfHasHighlights());

            otherData.setIsChina(data.getIsChina());
            otherData.setMedalInfo(data.getMedalInfo());

            if (ScheduleUtils.shouldSync(data.getMatchInfo(), otherData.getMatchInfo())) {
                // shouldSync returns true only when both match infos are non-null, so neither
                // getMatchInfo() call here is null.
                otherData.getMatchInfo().syncFromData(data.getMatchInfo());

                // The version string moves only when data is strictly newer. If data has a
                // non-positive version, its fields are still synced but otherData keeps its own
                // version.
                if (data.getMatchInfo().getVersionLong() > otherData.getMatchInfo().getVersionLong()) {
                    otherData.getMatchInfo().matchInfoVersion = data.getMatchInfo().getVersionString();
                }
            }
        }
    }
}

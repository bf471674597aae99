/*
 * Builds short Chinese display labels for matches: a relative start time, and a post-match
 * description that names what the match offers. getBigTypeMatchTime reduces the start time to its
 * date and compares that date with the start of today. From the result it picks a "yesterday",
 * "today" or "tomorrow" prefix, or falls back to a month-and-day form. The getPostMatchDesc
 * overloads choose between the review, highlight, playback and finished labels from the match
 * flags.
 */
package com.tencent.news.sports.common.toolbox;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;

public class MatchHelper {

    public static final String LIVE_PIC_WORD            = "图文直播";
    public static final String LIVE_VIDEO               = "视频直播";
    public static final String LIVE_PLAY_CANCEL         = "取消";
    public static final String LIVE_PLAY_DELAY          = "延期";
    public static final String LIVE_PLAY_FINISHED       = "已结束";
    public static final String MATCH_ATTENDED           = "已预约";
    public static final String MATCH_UN_ATTEND          = "预约";
    public static final String MATCH_ON_GOING_DESC = "进行中";
    public static final String MATCH_POST_MATCH_DESC = "回顾";
    public static final String MATCH_POST_MATCH_VIDEO_DESC = "集锦";
    public static final String POST_MATCH_DESC_HIGHLIGHT = "集锦";
    public static final String POST_MATCH_DESC_PLAYBACK = "回放";

    /**
     * Expects getStartTime() in "yyyy-MM-dd HH:mm:ss" form; matchInfo must not be null.
     */
    public static String getBigTypeMatchTime(MatchInfo matchInfo) {
        // Reformatting to "yyyy-MM-dd" and parsing again drops the clock time, so startTime is
        // midnight of the match day and can be compared with todayTime.
        long startTime = DateUtil.timeStr2Mills(DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"), "yyyy-MM-dd");
        long todayTime = DateUtil.getTodayStartTime().getTime();
        int delteDay = DateUtil.getDeltaDays(startTime, todayTime, true);

        // Dates before today use the "yesterday" prefix only when delteDay is 1, and the
        // month-and-day form otherwise.
        if (startTime < todayTime) {
            if (delteDay == 1) {
                return DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "昨天 HH:mm");
            }
            return DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        }

        // A match starting today at 20:30 gives startTime equal to todayTime, so this branch is
        // reached; with delteDay 0 the label is "今天 20:30".
        if (delteDay == 0) {
            return DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "今天 HH:mm");
        }

        if (delteDay == 1) {
            return DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "明天 HH:mm");
        }

        if (delteDay > 1) {
            return DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        }

        // Reached only when delteDay is below 0 for a date that is not before today; it gets the
        // same month-and-day form.
        return DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
    }

    public static String getPostMatchDesc(MatchInfo matchInfo) {
        // A null matchInfo keeps the review label.
        String desc = MATCH_POST_MATCH_DESC;
        // 只有直播类型 4 显示集锦，其余显示回顾
        if (matchInfo != null && matchInfo.getLiveType() == 4) {
            desc = MATCH_POST_MATCH_VIDEO_DESC;
        }
        return desc;
    }

    public static String getPostMatchDesc(ScheduleMatchItem matchItem) {
        // The label starts empty so that the comma is added only when a highlight label is already
        // present.
        String desc = "";
        if (matchItem != null) {
            if (matchItem.isHasHighlights()) {
                desc = POST_MATCH_DESC_HIGHLIGHT;
            }

            if (matchItem.isHasPlayback()) {
                if (!TextUtils.isEmpty(desc)) {
                    // With both flags set the result is "集锦,回放". With only playback set it is
                    // "回放".
                    desc += ",";
                }
                desc += POST_MATCH_DESC_PLAYBACK;
            }
        }

        // Covers a null item and an item with neither flag set: both give the finished label.
        if (TextUtils.isEmpty(desc)) {
            desc = LIVE_PLAY_FINISHED;
        }
        return desc;
    }

    /**
     * Same rules as the ScheduleMatchItem overload, applied to the flags of the detail object.
     */
    public static String getPostMatchDesc(MatchDetailInfo matchItem) {
        String desc = "";
        if (matchItem != null) {
            if (matchItem.isHasHighlights()) {
                desc = POST_MATCH_DESC_HIGHLIGHT;
            }

            if (matchItem.isHasPlayback()) {
                if (!TextUtils.isEmpty(desc)) {
                    desc += ",";
                }
                desc += POST_MATCH_DESC_PLAYBACK;
            }
        }

        if (TextUtils.isEmpty(desc)) {
            desc = LIVE_PLAY_FINISHED;
        }
        return desc;
    }
}

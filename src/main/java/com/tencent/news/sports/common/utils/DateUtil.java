/*
 * Parses and formats date strings and builds Chinese relative-time labels for display. Parsing and
 * absolute formatting share one lazily created SimpleDateFormat fixed to GMT+8, and each use
 * changes its pattern under a lock. The relative-time methods read calendar fields in the device's
 * default time zone and compare them with the current clock. A failed parse yields null internally
 * and reaches callers as an empty string, a null label, the current weekday or the current time,
 * depending on the public method.
 */
package com.tencent.news.sports.common.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期时间相关的工具类。
 *
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {
    public static final String FORMAT_HH_MM = "HH:mm";
    public static final String FORMAT_HH_MM_SS = "HH:mm:ss";
    public static final String FORMAT_HH_MM_SS_SSS = "HH:mm:ss SSS";
    public static final String FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_MONTH_DAY = "MM月dd日";
    public static final String FORMAT_MONTH_DAY_HH_MM = "MM月dd日 HH:mm";
    public static final String FORMAT_YYYY_MM_DD_2 = "yyyy/MM/dd";
    public static final String FORMAT_YYYY_MM_DD_2_HH_MM_SS_SSS = "yyyy/MM/dd HH:mm:ss SSS";
    public static final String WHITE_SPACE = " ";
    /**
     * Three hours in milliseconds, 10,800,000.
     */
    public static final long MS_IN_THREE_HOUR = 3 * 60 * 60 * 1000;

    public static final String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String FORMAT_MM_SS = "mm:ss";
    private static final String TAG = "DateUtil";

    public static final String FORMAT_MONTH_DAY_HH_MM_NO_SPACE = "MM月dd日HH:mm";
    public static final String FORMAT_YEAR_MONTH_DAY = "yyyy年MM月dd日";
    public static final String FORMAT_YEAR_MONTH_DAY_HH_MM = "yyyy年MM月dd日 HH:mm";
    public static final String FORMAT_MONTH_DAY_2 = "MM/dd";
    public static final String FORMAT_MONTH_DAY_2_HH_MM = "MM/dd HH:mm";

    public static final String TIME_1970_01_01 = "1970-01-01";

    /**
     * One formatter for every parse and format. Its pattern is switched on each call, so
     * applyPattern and the following format or parse must run under its lock together.
     */
    private static SimpleDateFormat sBjSimpleDateFormat = null;

    /**
     * Fixed +8 hour offset with no daylight saving.
     */
    private static TimeZone BEI_JING_TIME_ZONE = TimeZone.getTimeZone("GMT+0800");//北京时间

    /**
     * 时间信息转换为时间表示字符串，将原始时间字符串构造为date，再格式化成展示时间信息
     */
    public static String convertTime(String origDateTime, String origPattern, String targetPattern) {
        // Parse, then reformat; input that does not parse gives an empty string.
        String targetdateTime = (date2LocalTimeStr(timeStr2Date(origDateTime, origPattern), targetPattern));
        return targetdateTime;
    }

    /**
     * Date转本地字符串
     *
     * @param date
     *            传入的date
     * @param format
     *            对应的格式
     * @return 对应的本地时间
     */
    private static String date2LocalTimeStr(Date date, String format) {
        String result = "";

        if (date != null) {
            SimpleDateFormat dateFormat = getBjDateFormatInstance();
            // Locking the shared instance stops another thread from changing the pattern between
            // applyPattern and format.
            synchronized (dateFormat) {
                dateFormat.applyPattern(format);
                result = dateFormat.format(date);
            }
        }

        return result;
    }

    /**
     * 返回共享的SimpleDateFormat实例，设置好了时区信息。
     */
    private static synchronized SimpleDateFormat getBjDateFormatInstance() {
        if (sBjSimpleDateFormat == null) {
            sBjSimpleDateFormat = new SimpleDateFormat();
            sBjSimpleDateFormat.setTimeZone(BEI_JING_TIME_ZONE);
        }
        return sBjSimpleDateFormat;
    }

    /**
     * 获取两个时间戳之间的时间差，按天数计算
     * @param secondTime 时间戳1
     * @param firstTime 时间戳2
     * @param isNeedCorrect 是否需要根据时区计算差值
     * @return 差值，单位天
     */
    public static int getDeltaDays(long secondTime, long firstTime, boolean isNeedCorrect) {
        int deltaDay = 0;
        long max = Math.max(secondTime, firstTime);
        long delta = Math.abs(secondTime - firstTime);
        // Number of whole 24-hour periods in the gap, whichever argument is later.
        deltaDay = (int) (delta / (24 * 60 * 60 * 1000));
        // One more day is counted when the later time's time of day (shifted +8h when
        // isNeedCorrect) is smaller than the leftover part of a day, meaning the span wraps past
        // midnight. Example with correction: 23:00 and 01:00 the next day in GMT+8 give a 2h delta
        // and 0 whole days; 1h is less than 2h, so the result is 1.
        long mod = (max + (isNeedCorrect ? 8 * 60 * 60 * 1000L : 0)) % (24 * 60 * 60 * 1000);
        if (mod < delta % (24 * 60 * 60 * 1000)) {
            deltaDay += 1;
        }
        return deltaDay;
    }

    /**
     * 根据时间戳转化成相对时间表示
     * @return 刚刚，xx分钟前，xx小时前，昨天/前天，xx月xx日，xx年xx月xx日
     */
    public static String getRelativeTimeStrFromLong(long dateTime, boolean isNeedYear) {
        String result = "";
        // Calendar fields for the label use the device zone, while the day count below uses
        // midnights at a fixed +8h offset.
        Calendar srcCal = Calendar.getInstance(TimeZone.getDefault());
        srcCal.setTimeInMillis(dateTime);

        int year = srcCal.get(Calendar.YEAR);
        int month = srcCal.get(Calendar.MONTH) + 1; // 月份从0开始
        int day = srcCal.get(Calendar.DAY_OF_MONTH);
        int hour = srcCal.get(Calendar.HOUR_OF_DAY);
        int minute = srcCal.get(Calendar.MINUTE);

        long sec = System.currentTimeMillis();
        srcCal = Calendar.getInstance(TimeZone.getDefault());
        srcCal.setTimeInMillis(sec);
        int currYear = srcCal.get(Calendar.YEAR);
        long previous = sec - dateTime;

        int deltadays = getDeltaDays(sec, dateTime, true);

        // Future times and gaps under one minute both give 刚刚.
        if (previous >= 0 && previous >= 60 * 1000) {

            if (previous >= 60 * 1000 && previous < 60 * 60 * 1000) {
                // %2d pads one digit with a space, so 5 minutes gives " 5分钟前".
                result = String.format("%2d分钟前", previous / (1000 * 60));
            } else if (previous >= 60 * 60 * 1000 && previous < 24 * 60 * 60 * 1000) {
                // Under 24 hours, hours are shown only if no GMT+8 midnight lies between;
                // otherwise it shows 昨天 and the time. Example: 23:00 seen at 02:00 the next day is
                // 3h back, deltadays 1, giving 昨天23:00.
                if (deltadays == 0) {
                    result = String.format("%2d小时前", previous / (1000 * 60 * 60));
                } else {
                    result = String.format("昨天%02d:%02d", hour, minute);
                }
            } else if (previous >= 24 * 60 * 60 * 1000 && previous < 2 * 24 * 60 * 60 * 1000) {
                // From 24 to 48 hours back the label follows the midnights crossed: 1 gives 昨天 and
                // 2 gives 前天.
                if (deltadays == 1) {
                    result = String.format("昨天%02d:%02d", hour, minute);
                } else if (deltadays == 2) {
                    result = String.format("前天%02d:%02d", hour, minute);
                } else {
                    if (isNeedYear) {
                        result = String.format("%d年%02d月%02d日", year, month, day);
                    } else {
                        result = String.format("%02d月%02d日", month, day);
                    }

                }
            } else if (previous >= 2 * 24 * 60 * 60 * 1000 && previous < 3 * 24 * 60 * 60 * 1000) {
                // From 48 to 72 hours back, 2 midnights give 前天. More give month and day, with the
                // year added only when it differs from the current one and isNeedYear is set.
                if (deltadays == 2) {
                    result = String.format("前天%02d:%02d", hour, minute);
                } else if (deltadays > 2) {
                    if (year == currYear) {
                        result = String.format("%02d月%02d日", month, day);
                    } else {
                        if (isNeedYear) {
                            result = String.format("%d年%02d月%02d日", year, month, day);
                        } else {
                            result = String.format("%02d月%02d日", month, day);
                        }

                    }
                } else {
                    if (isNeedYear) {
                        result = String.format("%d年%02d月%02d日", year, month, day);
                    } else {
                        result = String.format("%02d月%02d日", month, day);
                    }

                }
            } else if (previous >= 3 * 24 * 60 * 60 * 1000) {
                // Three days or more always give a date; the year appears only for a different
                // year when isNeedYear is true.
                if (year == currYear) {
                    result = String.format("%02d月%02d日", month, day);
                } else {
                    if (isNeedYear) {
                        result = String.format("%d年%02d月%02d日", year, month, day);
                    } else {
                        result = String.format("%02d月%02d日", month, day);
                    }

                }
            }

        } else {
            result = "刚刚";
        }

        return result;
    }

    /*
     * 单位为毫秒. 1，小于1分钟-->刚刚 2，小于1小时 x分钟前。 3，小于三个小时 x小时前。 4，小于一天 x月x日 HH:mm
     * 5，其余 x月x日 。 isNeedYear为true时日期带年份
     */
    @SuppressLint("DefaultLocale")
    public static String getStringFromLong(String time, boolean isNeedYear) {
        // Empty input gives an empty string.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // 0: 如果给的是10位数的字符串转换
        if (time.length() == 10) {
            time += "000";
        }
        String result = "";
        Calendar srcCal = Calendar.getInstance();
        try {
            srcCal.setTimeInMillis(Long.valueOf(time));
        } catch (NumberFormatException e) {
            return "";
        }
        int year = srcCal.get(Calendar.YEAR);
        int month = srcCal.get(Calendar.MONTH) + 1; // 月份从0开始
        int day = srcCal.get(Calendar.DAY_OF_MONTH);
        int hour = srcCal.get(Calendar.HOUR_OF_DAY);
        int minute = srcCal.get(Calendar.MINUTE);
        long updateTime = srcCal.getTimeInMillis();
        srcCal = Calendar.getInstance();
        long sec = System.currentTimeMillis();
        srcCal.setTimeInMillis(sec);
        long previous = sec - updateTime;

        // Future times and gaps under one minute give 刚刚.
        if (previous >= 0 && previous >= 60 * 1000) {
            if (previous >= 60 * 1000 && previous < 60 * 60 * 1000) {
                result = previous / (1000 * 60) + "分钟前";
            } else if (previous >= 60 * 60 * 1000 && previous < 180 * 60 * 1000) {
                result = previous / (1000 * 60 * 60) + "小时前";
            } else if (previous >= 180 * 60 * 1000 && previous < 24 * 60 * 60 * 1000) {
                if (isNeedYear) {
                    result = String.format("%d年%d月%d日 %02d:%02d", year, month, day, hour, minute);
                } else {
                    result = String.format("%d月%d日 %02d:%02d", month, day, hour, minute);
                }
            } else if (previous >= 24 * 60 * 60 * 1000) {
                if (isNeedYear) {
                    result = String.format("%d年%d月%d日", year, month, day);
                } else {
                    result = String.format("%d月%d日", month, day);
                }
            }
        } else {
            result = "刚刚";
        }

        return result;
    }

    /*
     * 单位为毫秒. 1，小于1分钟-->刚刚 2，小于1小时 x分钟前。 3，小于三个小时 x小时前。 4，小于一天 x年x月x日 HH:mm
     * 5，其余 x年x月x日 。
     *
     * 返回结果带年份
     */
    @SuppressLint("DefaultLocale")
    public static String getStringFromLongTime(String time) {
        // Same seconds padding, thresholds and device-zone fields as getStringFromLong, but both
        // date forms always carry the year.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // 0: 如果给的是10位数的字符串转换
        if (time.length() == 10) {
            time += "000";
        }
        String result = "";
        Calendar srcCal = Calendar.getInstance();
        try {
            srcCal.setTimeInMillis(Long.valueOf(time));
        } catch (NumberFormatException e) {
            return "";
        }
        int year = srcCal.get(Calendar.YEAR);
        int month = srcCal.get(Calendar.MONTH) + 1; // 月份从0开始
        int day = srcCal.get(Calendar.DAY_OF_MONTH);
        int hour = srcCal.get(Calendar.HOUR_OF_DAY);
        int minute = srcCal.get(Calendar.MINUTE);
        long updateTime = srcCal.getTimeInMillis();
        srcCal = Calendar.getInstance();
        long sec = System.currentTimeMillis();
        srcCal.setTimeInMillis(sec);
        long previous = sec - updateTime;

        if (previous >= 0 && previous >= 60 * 1000) {
            if (previous >= 60 * 1000 && previous < 60 * 60 * 1000) {
                result = previous / (1000 * 60) + "分钟前";
            } else if (previous >= 60 * 60 * 1000 && previous < 180 * 60 * 1000) {
                result = previous / (1000 * 60 * 60) + "小时前";
            } else if (previous >= 180 * 60 * 1000 && previous < 24 * 60 * 60 * 1000) {
                result = String.format("%d年%d月%d日 %02d:%02d", year, month, day, hour, minute);
            } else if (previous >= 24 * 60 * 60 * 1000) {
                result = String.format("%d年%d月%d日", year, month, day);
            }
        } else {
            result = "刚刚";
        }
        return result;
    }

    public static Date getTodayStartTime() {
        // Midnight today in the device's default zone, unlike the GMT+8 helpers.
        Calendar srcCal = Calendar.getInstance(TimeZone.getDefault());
        srcCal.set(Calendar.HOUR_OF_DAY, 0);
        srcCal.set(Calendar.MINUTE, 0);
        srcCal.set(Calendar.SECOND, 0);
        srcCal.set(Calendar.MILLISECOND, 0);
        return srcCal.getTime();
    }

    /**
     * 根据时间返回星期
     *
     * @return XXXX-XX-XX 转换成周几
     */
    public static String getWeekday(String dateInfo, String sourcePattern) {
        // Indexed by DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
        String[] days = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        Date date = timeStr2Date(dateInfo, sourcePattern);
        Calendar cal = Calendar.getInstance(BEI_JING_TIME_ZONE);
        // An unparsable date leaves the calendar at the current moment in GMT+8, so the current
        // weekday is returned.
        if (date != null) {
            cal.setTime(date);
        }

        // 如果当前为星期日,根据java的逻辑,DAY_OF_WEEK会返回1,还要先减一次
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;

        if (dayOfWeek < 0) {
            dayOfWeek = 0;
        }
        return days[dayOfWeek];

    }

    /**
     * 按北京时间判断时间字符串是昨天、今天还是明天，其他情况返回null。
     *
     * @param videoInfo
     *            时间字符串
     * @param sourcePattern
     *            时间字符串的格式
     */
    public static String getYTTDateStr(String videoInfo, String sourcePattern) {
        String result = null;
        if (!TextUtils.isEmpty(videoInfo)) {
            Date date = timeStr2Date(videoInfo, sourcePattern);
            if (date != null) {
                Calendar cal = Calendar.getInstance(BEI_JING_TIME_ZONE);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                // 获取今天的
                Date nowstartdate = cal.getTime();
                // Measured from today's GMT+8 midnight. Up to 24h before it, that midnight
                // included, gives 昨天. From midnight to just under 24h later gives 今天, and the next
                // 24h give 明天. Example: one hour after midnight is a -1h difference, so 今天.
                // Anything else, or empty or unparsable input, returns null.
                long timedifference = nowstartdate.getTime() - date.getTime();
                if (timedifference > 0) {
                    if (timedifference <= 24 * 60 * 60 * 1000) {
                        // 前一天
                        result = "昨天";
                    }
                } else if (timedifference <= 0) {
                    if (timedifference > -24 * 60 * 60 * 1000) {
                        result = "今天";
                    } else if (timedifference > -2 * 24 * 60 * 60 * 1000) {
                        result = "明天";
                    }
                }
            }
        }
        return result;
    }

    /**
     * 将毫秒的时间转成Date，不大于0时使用当前时间
     */
    private static Date mills2Date(long mills) {
        // Zero or negative input means the current time.
        return mills > 0 ? new Date(mills) : new Date(System.currentTimeMillis());
    }

    /**
     * 将时间字符串转成日期对象
     *
     * @param dateString
     *            格式为sourcePattern的时间文本
     * @return 日期型的转换
     */
    private static Date timeStr2Date(String dateString, String sourcePattern) {
        // Strings are parsed in GMT+8, so text without a zone is read as Beijing time. Empty input
        // or a parse failure returns null, and the failure is logged.
        Date result = null;
        if (!TextUtils.isEmpty(dateString)) {
            try {
                SimpleDateFormat formatter = getBjDateFormatInstance();
                synchronized (formatter) {
                    formatter.applyPattern(sourcePattern);
                    result = formatter.parse(dateString);
                }
            } catch (Exception e) {
                Loger.e(TAG, "Exception happens in DataUtil.timeStr2Date():" + e.toString());
            }
        }
        return result;
    }

    /**
     * 将字符串按照sourcePattern转换成毫秒时间
     *
     * @param dateStr
     * @param sourcePattern
     *            源时间的格式
     */
    public static long timeStr2Mills(String dateStr, String sourcePattern) {
        Date date = timeStr2Date(dateStr, sourcePattern);
        // Unparsable input falls back to the current time, so a caller cannot tell a failure from
        // now.
        return date != null ? date.getTime() : System.currentTimeMillis();
    }

    /**
     * 时间信息转换为时间表示字符串，将原始时间戳构造为date，再格式化成展示时间信息
     * @param milliSecond
     * @param pattern
     */
    public static String convertTime(long milliSecond, String pattern) {
        // Formats in GMT+8; zero or negative milliseconds format the current time.
        return date2LocalTimeStr(mills2Date(milliSecond), pattern);
    }

    /**
     * 根据时间戳转化成相对时间表示 String
     * @return 刚刚，xx分钟前，xx小时前，xx月xx日 HH:mm，xx月xx日
     */
    @SuppressLint("DefaultLocale")
    public static String getStringFromLong(String time) {
        // Relative label without the year.
        return getStringFromLong(time, false);
    }

}

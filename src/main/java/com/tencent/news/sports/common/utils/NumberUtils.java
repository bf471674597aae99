package com.tencent.news.sports.common.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 数字相关的工具类
 */
public class NumberUtils {
    private static final String TAG = "NumberUtils";
    /**
     * The pattern also matches an empty string, so isDigit rejects empty input separately. Only
     * ASCII 0 to 9 count, so signs and decimal points fail.
     */
    private static final String REGEX_DIGIT = "^[0-9]*$";//正则判断只含有数字的字符串

    private NumberUtils() {

    }

    /**
     * 给数字加千分位的","
     *
     * @param number
     * @return
     */
    public static String addComma(String number) {
        if (number == null) {
            return null;
        }
        // Text that already has commas is returned unchanged. Text that cannot be parsed is also
        // returned as it came in.
        if (number.contains(",")) {
            return number;
        }
        try {
            return addComma(Long.parseLong(number));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * 给数字加千分位的","
     *
     * @param number
     * @return
     */
    public static String addComma(long number) {
        // The grouping separator follows the device's default locale, so it is not always a comma.
        NumberFormat nf = NumberFormat.getIntegerInstance();
        return nf.format(number);
    }

    /**
     * 是否是纯数字
     *
     * @param str
     * @return
     */
    public static boolean isDigit(String str) {
        return !TextUtils.isEmpty(str) && str.matches(REGEX_DIGIT);
    }

    /**
     * 转换字符串为double类型
     * <p/>
     * Returns value if the string is not null or empty.
     * Otherwise returns 0.
     *
     * @param string a string.
     * @return the value if the string is not null or empty. Otherwise returns 0.
     */
    public static double optDouble(String string) {
        try {
            if (!TextUtils.isEmpty(string)) {
                // Any parse failure falls through to 0, the same result as empty input.
                return Double.parseDouble(string);
            }
        } catch (Exception e) {
            Loger.d(TAG, "optDouble Exception = " + e);
        }
        return 0;
    }

    /**
     * 转换字符串为float类型
     * <p/>
     * Returns value if the string is not null or empty.
     * Otherwise returns 0.
     *
     * @param string a string.
     * @return the value if the string is not null or empty. Otherwise returns 0 f.
     */
    public static float optFloat(String string) {
        return optFloat(string, 0f);
    }

    /**
     * 转换字符串为float类型
     * <p/>
     * Returns value if the string is not null or empty.
     * Otherwise returns fallback 
     *
     * @param string a string.
     * @return the value if the string is not null or empty. Otherwise returns fallback f.
     */
    public static float optFloat(String string, float fallback) {
        try {
            if (!TextUtils.isEmpty(string)) {
                return Float.parseFloat(string);
            }
        } catch (NumberFormatException e) {
            Loger.e(TAG, "optInt NumberFormatException: " + e);
        }
        return fallback;
    }

    /**
     * 转换字符串为int类型
     * <p/>
     * Returns value if the string is not null or empty.
     * Otherwise returns 0.
     *
     * @param string a string.
     * @return the value if the string is not null or empty. Otherwise returns 0.
     */
    public static int optInt(String string) {
        return optInt(string, 0);
    }

    /**
     * 转换字符串为int类型
     * <p/>
     * Returns value if the string is not null or empty.
     * Otherwise returns fallback .
     *
     * @param string   a string.
     * @param fallback a fallback.
     * @return the value if the string is not null or empty. Otherwise returns fallback.
     */
    public static int optInt(String string, int fallback) {
        try {
            if (!TextUtils.isEmpty(string)) {
                // Out-of-range text such as "3000000000" also fails to parse and yields the
                // fallback.
                return Integer.parseInt(string);
            }
        } catch (NumberFormatException e) {
            Loger.e(TAG, "optInt NumberFormatException: " + e);
        }
        return fallback;
    }

    /**
     * Returns value if the string is not null or empty.
     * Otherwise returns 0.
     *
     * @param string a string.
     * @return the value if the string is not null or empty. Otherwise returns 0.
     */
    public static long optLong(String string) {
        return optLong(string, 0L);
    }

    /**
     * Returns value if the string is not null or empty.
     * Otherwise returns fallback .
     *
     * @param string   a string.
     * @param fallback
     * @return the value if the string is not null or empty. Otherwise returns fallback.
     */
    public static long optLong(String string, long fallback) {
        try {
            if (!TextUtils.isEmpty(string)) {
                return Long.parseLong(string);
            }
        } catch (NumberFormatException e) {
            Loger.e(TAG, "optLong NumberFormatException: " + e);
        }
        return fallback;
    }

    /**
     * 把数字字符串转换为以"万"或"亿"为单位的字符串，保留一位小数
     *
     * @param s
     * @return
     */
    public static String tenTh2wan(String s) {
        // Returns null for empty or unparsable input.
        String ret = null;
        if (!TextUtils.isEmpty(s)) {
            try {
                long l = Long.parseLong(s);
                ret = tenTh2wan(l);
            } catch (NumberFormatException e) {
                ret = null;
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 把数字转换为以"万"或"亿"为单位的字符串，保留一位小数
     *
     * @param l
     * @return
     */
    public static String tenTh2wan(long l) {
        String ret = null;
        DecimalFormat df = new DecimalFormat("0.0");
        // Values from 10,000 up to 9,999,999 are shown in 万 with one decimal, and a trailing ".0"
        // is dropped. For example, 12345 gives "1.2万" and 20000 gives "2.0", which becomes "2万".
        if (l >= 10000 && l < 10000000) {
            ret = df.format(l / 10000.0);
            if (ret.contains(".0")) {
                ret = ret.substring(0, ret.length() - 2) + "万";
            } else {
                ret += "万";
            }
        } else if (l >= 10000000) {
            // From 10,000,000 on the unit is 亿, so 10,000,000 gives "0.1亿" and 150,000,000 gives
            // "1.5亿".
            ret = df.format((double) l / 100000000D);
            if (ret.contains(".0")) {
                ret = ret.substring(0, ret.length() - 2) + "亿";
            } else {
                ret += "亿";
            }
        } else {
            // Values below 10,000, negatives included, are returned as plain digits.
            ret = "" + l;
        }
        return ret;
    }


    public static String tenTh2wan2(String s) {
        String ret = null;
        if (!TextUtils.isEmpty(s)) {
            try {
                long l = Long.parseLong(s);
                ret = tenTh2wan2(l);
            } catch (NumberFormatException e) {
                ret = null;
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Uses two decimals and has no 亿 step, so large values stay in 万. For example, 12345 gives
     * "1.23万", 15000 gives "1.50" shown as "1.5万", and 20000 gives "2.00" shown as "2万".
     */
    public static String tenTh2wan2(long l) {
        DecimalFormat df = new DecimalFormat("0.00");
        String ret = String.valueOf(l);
        if (l >= 10000) {
            ret = df.format(l / 10000.0);
            if (ret.endsWith("00")) {
                ret = ret.substring(0, ret.length() - 3) + "万";
            } else if (ret.endsWith("0")) {
                ret = ret.substring(0, ret.length() - 1) + "万";
            } else {
                ret += "万";
            }
        }
        return ret;
    }

    /**
     * 浮点数四舍五入
     *
     * @param value
     * @param scale
     * @return
     * @throws IllegalArgumentException
     */
    public static double round(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException();
        }

        // For example, round(1.26, 1) uses factor 10: 12.6 rounds to 13, giving 1.3.
        long factor = (long) Math.pow(10, scale);
        return (double) Math.round(value * factor) / factor;
    }
}

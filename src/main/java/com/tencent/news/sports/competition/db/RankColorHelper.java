package com.tencent.news.sports.competition.db;

import android.text.TextUtils;

import com.tencent.news.sports.R;

/**
 * 排名颜色
 */

public class RankColorHelper {
    /**
     * Matched ids return an R.color resource id, while any other id returns textNormalColor
     * exactly as passed.
     */
    public static int getRankColor(String typeId, int textNormalColor) {
        // TextUtils.isEmpty is true for null as well as "", so the string switch below never sees
        // null, which would throw.
        if (TextUtils.isEmpty(typeId)) {
            return textNormalColor;
        }
        // Matching is exact string equality, so "05" or " 5" falls to default and returns
        // textNormalColor.
        switch (typeId) {
            case "5":
                return R.color.rank_color_type_5;
            case "6":
                return R.color.rank_color_type_6;
            case "7":
                return R.color.rank_color_type_7;
            case "8":
                return R.color.rank_color_type_8;
            case "9":
                return R.color.rank_color_type_9;
            case "10":
                return R.color.rank_color_type_10;
            case "11":
                return R.color.rank_color_type_11;
            case "12":
                return R.color.rank_color_type_12;
            case "13":
                return R.color.rank_color_type_13;
            default:
                return textNormalColor;
        }
    }
}

/*
 * Maps rank type codes to colour resources.
 */
package com.tencent.news.sports.competition.db;

import android.text.TextUtils;

import com.tencent.news.sports.R;

public class RankHelper {

    /**
     * Codes "5" to "13" map to their rank_color_type resource. For example, "7" gives
     * rank_color_type_7, while "4", null or "" return the caller's color unchanged, so that
     * argument acts as the fallback. The empty check keeps a null type out of the string switch,
     * which would otherwise throw.
     */
    public static int getColorResId(String type, int color) {
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "5":
                    color = R.color.rank_color_type_5;
                    break;
                case "6":
                    color = R.color.rank_color_type_6;
                    break;
                case "7":
                    color = R.color.rank_color_type_7;
                    break;
                case "8":
                    color = R.color.rank_color_type_8;
                    break;
                case "9":
                    color = R.color.rank_color_type_9;
                    break;
                case "10":
                    color = R.color.rank_color_type_10;
                    break;
                case "11":
                    color = R.color.rank_color_type_11;
                    break;
                case "12":
                    color = R.color.rank_color_type_12;
                    break;
                case "13":
                    color = R.color.rank_color_type_13;
                    break;
                default:
                    break;
            }
        }
        return color;
    }
}

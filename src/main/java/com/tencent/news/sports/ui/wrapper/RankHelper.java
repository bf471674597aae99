/*
 * Maps a ranking color-type code to a color resource id; RankCommentItemWrapper uses it for
 * comment markers and RankTableViewWrapper for row backgrounds and rank-number text.
 */
package com.tencent.news.sports.ui.wrapper;

import android.text.TextUtils;

import com.tencent.news.sports.R;

/**
 * 将排名数据中的颜色类型映射为颜色资源id
 */

public class RankHelper {
    /**
     * Only the codes "5" through "13" are mapped; null, empty or any other string returns def. For
     * example getColorResId("7", R.color.white_bg) yields rank_color_type_7, while "4" yields
     * white_bg.
     */
    public static int getColorResId(String colorType, int def) {
        int colorResId = def;
        // The emptiness check keeps a null code out of the String switch, which would throw on
        // null.
        if(!TextUtils.isEmpty(colorType)) {
            switch (colorType) {
                case "5":
                    colorResId = R.color.rank_color_type_5;
                    break;
                case "6":
                    colorResId = R.color.rank_color_type_6;
                    break;
                case "7":
                    colorResId = R.color.rank_color_type_7;
                    break;
                case "8":
                    colorResId = R.color.rank_color_type_8;
                    break;
                case "9":
                    colorResId = R.color.rank_color_type_9;
                    break;
                case "10":
                    colorResId = R.color.rank_color_type_10;
                    break;
                case "11":
                    colorResId = R.color.rank_color_type_11;
                    break;
                case "12":
                    colorResId = R.color.rank_color_type_12;
                    break;
                case "13":
                    colorResId = R.color.rank_color_type_13;
                    break;
                default:
                    break;
            }
        }

        return colorResId;
    }
}

/*
 * Medal record holding a winner name and a level code, and turning that code into an icon ready to
 * draw.
 */
package com.tencent.news.sports.olympics.pojo;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;

import java.io.Serializable;

public class OlympicMedalItem implements Serializable {

    private static final long serialVersionUID = -6424912581634450459L;
    private static final String OLYMPIC_MEDAL_TYPE_GOLD = "1";
    private static final String OLYMPIC_MEDAL_TYPE_SILVER = "2";
    private static final String OLYMPIC_MEDAL_TYPE_COPPER = "3";

    private String levelName;
    private String name;
    private String level;

    /**
     * Level "1" maps to the gold icon, "2" to silver and "3" to copper. A null, empty or any other
     * level returns null.
     */
    public Drawable getMedalIconDrawable() {
        Drawable ret = null;
        if (!TextUtils.isEmpty(level)) {
            switch (level) {
                case OLYMPIC_MEDAL_TYPE_GOLD:
                    ret = Application.getDrawableFromRes(R.drawable.sports_gold_icon);
                    break;
                case OLYMPIC_MEDAL_TYPE_SILVER:
                    ret = Application.getDrawableFromRes(R.drawable.sports_silver_icon);
                    break;
                case OLYMPIC_MEDAL_TYPE_COPPER:
                    ret = Application.getDrawableFromRes(R.drawable.sports_copper_icon);
                    break;
            }
        }

        if (ret != null) {
            // The width is fixed at 12dp and the height keeps the icon's aspect ratio. For
            // example, with 12dp = 36px and an intrinsic size of 40×50, the height is 36 × 50 / 40
            // = 45, so the bounds become (0, 0, 36, 45).
            float width = SystemUtil.dpToPx(12);
            float height = width * ret.getIntrinsicHeight() / ret.getIntrinsicWidth();
            ret.setBounds(0, 0, (int) width, (int) height);
        }

        return ret;
    }

    public String getMedalWinner() {
        return name;
    }
}

/*
 * Gives screen sizes and dp conversion to the copied list rows: density comes from the system
 * display metrics, and width and pixel conversion go through SystemUtil.
 */
package com.tencent.news.sports.copy;

import android.content.res.Resources;

import com.tencent.news.sports.common.utils.SystemUtil;

/**
 * Screen dimension bucket that the copied list rows size themselves by.
 */
public class CopyDimenUtils {

    /**
     * The screen's density in dots per inch.
     */
    public static int getDimension() {
        // Read from the system resources, so it reflects the device screen rather than any app
        // override.
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    public static int getScreenWidth() {
        return SystemUtil.getScreenWidthIntPx();
    }

    /**
     * Converts whole dp to pixels through SystemUtil.
     */
    public static int dipToPx(int dp) {
        return SystemUtil.dpToPx(dp);
    }
}

package com.tencent.news.sports.view.matchdetail;

import android.content.res.Resources;

/**
 * Screen dimension bucket that the copied list rows size themselves by.
 */
class CopyDimenUtils {

    /**
     * The screen's density in dots per inch.
     */
    static int getDimension() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }
}

/*
 * Holds static video-size constants derived from the screen width, two linked mute flags, and a
 * helper that estimates what percentage of a view is visible. The mute setters keep the flags
 * consistent: global mute forces list mute on, and turning list mute off clears global mute. All
 * state is static, and getVisiblePercent reuses one shared Rect across calls.
 */
package com.tencent.news.sports.player;

import android.graphics.Rect;
import android.view.View;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;

public class VideoUtils {
    private static final String TAG = "VideoUtils";

    public static int getVideoHeight(int width) {
        // E.g. a width of 1080 gives 9720 / 16 = 607.
        return width * 9 / 16;//先乘后除，减少整数除法误差
    }

    public static final float PLAYER_WIDTH_HEIGHT_RATIO = 1.7777778f;//1.77777777777....
    /**
     * Computed once, when the class loads, from the screen width at that time.
     */
    public static final int LIST_VIDEO_WIDTH = SystemUtil.getScreenWidthIntPx();
    /**
     * The 16:9 height, truncated, e.g. 1080 / 1.7777778 ≈ 607.49 gives 607.
     */
    public static final int LIST_VIDEO_HEIGHT = (int) (LIST_VIDEO_WIDTH / PLAYER_WIDTH_HEIGHT_RATIO);

    /**
     * 最终完成进度
     */
    public static final float FINISH_PRGRESS = 1.0f;


    private static boolean isGlobalMutePlay = false;//全局控制是否静音播放---true表示全局都是静音
    private static boolean isListMutePlay = true;

    public static boolean isListMutePlay() {
        return isListMutePlay;
    }

    /**
     * 完全可见
     */
    public static final int MAX_VISIBILITY = 100;

    /**
     * Turning list mute off also clears global mute, so global mute always implies list mute.
     */
    public static void setListMutePlay(boolean isplay) {
        isListMutePlay = isplay;
        if (!isplay) {
            isGlobalMutePlay = false;
        }
    }

    public static boolean isGlobalMutePlay() {
        return isGlobalMutePlay;
    }

    /**
     * Turning global mute on also forces list mute on, which keeps the same rule from the other
     * side.
     */
    public static void setGlobalMutePlay(boolean isplay) {
        isGlobalMutePlay = isplay;
        if (isplay) {
            isListMutePlay = true;
        }
    }

    private static Rect rc = new Rect();

    public static int getVisiblePercent(View pv) {
        int percent = 0;
        if (pv != null) {
            // Cleared first because every call reuses the same Rect.
            rc.setEmpty();
            // A view with no visible part returns false here and leaves the percent at 0.
            if (pv.getLocalVisibleRect(rc)) {
                int h = pv.getHeight();
                Loger.d(TAG, "localvisiblerect, rc: "+rc);
                // top means the view is clipped at its top; bottom means the visible bottom edge
                // is nonzero and short of the full height, so the view is clipped below.
                boolean top = Math.abs(rc.top) > 0;
                boolean bottom = (Math.abs(rc.bottom) > 0) & (Math.abs(rc.bottom) != h);//除去都隐藏
                // A view clipped at both ends is reported as 0, not as a partial percent.
                if (top && bottom) {
                    return percent;//percent=0
                }
                if (top) {
                    // E.g. h = 400 and rc.top = 100 give (400 - 100) * 100 / 400 = 75.
                    percent = (h - rc.top) * MAX_VISIBILITY / h;
                } else if (bottom) {
                    // E.g. h = 400 and rc.bottom = 300 give 100 * 300 / 400 = 75.
                    percent = MAX_VISIBILITY * rc.bottom / h;
                } else {
                    percent = MAX_VISIBILITY;
                }
            }
        }
        return percent;
    }
}

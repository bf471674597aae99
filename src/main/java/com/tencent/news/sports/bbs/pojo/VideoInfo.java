/*
 * Holds one video's metadata and turns it into playback. getAspect parses the width-to-height
 * ratio string and falls back to 16:9 when it is missing or unusable. isVerticalVideo uses that
 * ratio to pick portrait mode. play either shows a paid-content tip or opens the player screen
 * with the vid, title, cover and orientation.
 */
package com.tencent.news.sports.bbs.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.match.video.VideoPlayerActivity;
import com.tencent.news.utils.view.BaseTipsToast;

import java.io.Serializable;

public class VideoInfo extends BaseDataPojo implements Serializable {
    private static final float ASPECT_DEFAULT = 16.0f / 9.0f;
    private static final long serialVersionUID = 8274269976900705084L;

    private String aspect;
    private String duration;
    public String title;
    public String desc;
    public String url;
    public String vid;
    public String picUrl;
    private String isPay;

    /**
     * An empty or null aspect keeps 16/9 (about 1.778), and a parsed value within 0.0001 of zero
     * is also replaced, so "0" gives 1.778; an unparsable string such as "abc" throws before
     * assignment, so the default survives, while negatives like "-1" pass through.
     */
    public float getAspect() {
        float value = ASPECT_DEFAULT;
        try {
            if (!TextUtils.isEmpty(aspect)) {
                value = Float.parseFloat(aspect);
            }

            if (Math.abs(value) <= 0.0001f) {
                value = ASPECT_DEFAULT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isPay() {
        // Only the exact string "1" counts as paid; null, "0" or anything else is free.
        return "1".equals(isPay);
    }

    public boolean isVerticalVideo() {
        // The emptiness check keeps the 16:9 default from ever counting; "0.5625" is vertical,
        // while "0" falls back to 1.778 and is not.
        return !TextUtils.isEmpty(aspect) && getAspect() < 1;
    }

    public void play(Context context) {
        // A tap arriving inside the double-click window is dropped before any tip or navigation.
        if (SystemUtil.isFastDoubleClick()) {
            return;
        }

        if (isPay()) {
            BaseTipsToast tipsToast = new BaseTipsToast();
            // The tip uses the application context, so it shows even when the passed context is
            // null.
            tipsToast.showTips(Application.getInstance(), "星河APP专享付费视频", 0);
        } else {
            // A null context makes a free video a silent no-op.
            if (context != null) {
                VideoPlayerActivity.startActivity(context, vid, title, picUrl, isVerticalVideo(), false);
            }
        }
    }
}

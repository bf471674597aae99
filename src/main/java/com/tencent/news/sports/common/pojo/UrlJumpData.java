/*
 * Holds a title and url and opens the url in the sports web browser activity.
 */
package com.tencent.news.sports.common.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.SystemUtil;

import java.io.Serializable;

/**
 * 跳转URL专用
 */
public class UrlJumpData implements Serializable {
    private static final long serialVersionUID = 2469186413627093356L;

    private String title;
    private String url;

    public String getTitle() {
        // A null or empty title reads as an empty string here, but jump passes the raw field.
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 跳转协议
     */
    public void jump(Context ctx) {
        // The double-click guard runs before the null-context check, so a fast second tap is
        // dropped even with a valid context.
        if (SystemUtil.isFastDoubleClick()) {
            return;
        }

        if (ctx == null) {
            return;
        }

        SportWebBrowserActivity.startActivity(ctx, url, title);
    }
}

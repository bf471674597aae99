/*
 * Carries the title, summary, image and url needed to share a web page, and can either start a
 * share directly or build a url tagged with content and channel ids.
 */
package com.tencent.news.sports.common.pojo;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.news.sports.common.utils.ShareUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.URLUtils;

import java.io.Serializable;

/**
 * 分享所需的字段
 */
public class H5SharePO implements Serializable {

    private static final long serialVersionUID = 4855728566563104510L;
    public String img;
    public String summary;
    public String title;
    public String url;

    private String appendParamToUrl(String key, String value, String url) {
        // The url is returned unchanged if the key, value or url is empty, so an empty newsId or
        // channelId simply skips that parameter.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            url = URLUtils.addUrlParam(url, key, value);
        }
        return url;
    }

    public static H5SharePO newInstance(String title, String summary, String url, String img) {
        H5SharePO shareInfo = new H5SharePO();
        shareInfo.title = title;
        shareInfo.summary = summary;
        shareInfo.url = url;
        shareInfo.img = img;
        return shareInfo;
    }

    /**
     * This builds a new string and leaves the url field untouched; newsId is added first, then
     * channelId onto that result.
     */
    public String getShareUrl(String newsId, String channelId) {
        // 内容id
        String shareUrl = appendParamToUrl("newsId", newsId, url);
        // 内容频道
        shareUrl = appendParamToUrl("channelId", channelId, shareUrl);
        return shareUrl;
    }

    /**
     * 直接分享
     */
    public void share(Activity activity) {
        // A rapid second tap returns before anything happens. The shared link is the plain url
        // field, not the tagged one from getShareUrl.
        if (SystemUtil.isFastDoubleClick()) {
            return;
        }

        if (activity != null) {
            ShareUtil.share(activity, title, summary, url, img);
        }
    }

    @Override
    public String toString() {
        return "H5SharePO{" +
            "img='" + img + '\'' +
            ", summary='" + summary + '\'' +
            ", title='" + title + '\'' +
            ", url='" + url + '\'' +
            '}';
    }
}

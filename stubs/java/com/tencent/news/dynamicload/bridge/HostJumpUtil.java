// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): opens the host's own article, live
// and video-album pages. Those pages are not here: each call is handed to the host's router
// (DLRequestManager) with the item's id, url and title.
package com.tencent.news.dynamicload.bridge;

import android.content.Context;
import android.os.Bundle;

import com.tencent.news.dynamicload.request.DLRequestManager;
import com.tencent.news.model.pojo.Item;

public class HostJumpUtil {

    public static boolean gotoDispatchClassActivity(Context context, Item item, String channel, int from,
            boolean isFromPlugin) {
        return open(context, "dispatch_class_page", item, channel, null);
    }

    public static void gotoRoseLiveDetailActivity(Context context, Item item, String channel) {
        open(context, "rose_live_detail_page", item, channel, null);
    }

    public static void gotoVideoAlbumDetailActivity(Context context, Item item, String channel, String listUrl) {
        open(context, "video_album_detail_page", item, channel, listUrl);
    }

    /** Hands the page to the host; false when there is no item to open. */
    private static boolean open(Context context, String page, Item item, String channel, String extra) {
        if (item == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("news_id", item.getId());
        bundle.putString("url", item.getUrl());
        bundle.putString("title", item.getTitle());
        bundle.putString("channel_id", channel);
        bundle.putString("extra", extra);
        DLRequestManager.getInstance().pluginInvoke(context, "com.tencent.news.main", page, bundle);
        return true;
    }
}

// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's share of the item being
// played, to a share target. The share targets are not here: shareTo hands the share to the host's router
// (DLRequestManager).
package com.tencent.news.dynamicload.bridge;

import android.content.Context;
import android.os.Bundle;

import com.tencent.news.dynamicload.request.DLRequestManager;
import com.tencent.news.model.pojo.Item;

public class DLShareHelper {

    private static Context sContext;
    private static Item sItem;
    private static String[] sWeiBoQZoneImages;
    private static String[] sWeiXinQQImages;

    public static void setContext(Context context, Item item) {
        sContext = context;
        sItem = item;
    }

    public static void setImageWeiBoQZoneUrls(String[] urls) {
        sWeiBoQZoneImages = urls;
    }

    public static void setImageWeiXinQQUrls(String[] urls) {
        sWeiXinQQImages = urls;
    }

    public static void shareTo(int target) {
        Bundle bundle = new Bundle();
        bundle.putInt("share_target", target);
        bundle.putParcelable("item", sItem);
        bundle.putStringArray("weibo_qzone_images", sWeiBoQZoneImages);
        bundle.putStringArray("weixin_qq_images", sWeiXinQQImages);
        DLRequestManager.getInstance().pluginInvoke(sContext, "com.tencent.news.main", "share_to", bundle);
    }
}

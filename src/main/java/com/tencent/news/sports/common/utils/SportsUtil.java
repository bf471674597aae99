/*
 * Static helpers that open pages for sports content and prepare share data. Jumps go either to
 * plugin activities (web browser, match detail) or through HostJumpUtil to host pages, always with
 * the source string "news_news_sports". The match-detail overload that takes a MatchInfo sends
 * live matches to the rose live page instead. The share helpers build or read Item objects: one
 * starts loading a share icon, one collects four share URLs, and one builds a single-picture share
 * Item.
 */
package com.tencent.news.sports.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.HostJumpUtil;
import com.tencent.news.dynamicload.bridge.image.DLImageContainer;
import com.tencent.news.dynamicload.bridge.image.DLImageListener;
import com.tencent.news.dynamicload.bridge.image.DLImageManager;
import com.tencent.news.dynamicload.bridge.image.ILifeCycleCallbackEntry;
import com.tencent.news.model.pojo.Item;
import com.tencent.news.sports.common.SportShareInfo;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.match.MatchDetailActivityEx;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;

/**
 * Sport工具类
 */
public class SportsUtil {

    public static final String TAG = "SportsUtil";

    /**
     * 跳转到Webview页面
     *
     * @param context 上下文对象
     * @param url     需要跳转的url地址
     * @param title   Webview跳转时待显示的标题
     */
    public static void jump2CommonWebview(Context context, String url, String title) {
        SportWebBrowserActivity.startActivity(context, url, title);
    }

    /**
     * 跳转到赛事详情页面
     *
     * @param context 上下文对象
     * @param mid     赛事的Id
     */
    public static void jump2MatchDetailPage(Context context, String mid) {
        MatchDetailActivityEx.startActivity(context, mid);
    }

    /**
     * 根据赛事信息，决定跳转到赛事详情页或者是花式直播页
     */
    public static void jump2MatchDetailPage(Context context, MatchInfo matchInfo, Item item) {
        // A null matchInfo opens nothing; for a live match the passed item is used, not matchInfo.
        if (matchInfo != null) {
            if (matchInfo.isLiveOngoing()) {
                /* 如果是正在直播，应该跳转到花式直播页 */
                jump2RoseLivePage(context, item);
            } else {
                /* 跳转到赛事详情页 */
                jump2MatchDetailPage(context, matchInfo.mid);
            }
        }
    }

    /**
     * 跳转到花式直播页
     *
     * @param context     上下文对象
     * @param mdi         赛事详情
     * @param shareItem
     */
    public static void jump2RoseLivePage(Context context, MatchDetailInfo mdi, SportShareInfo shareItem) {
        if (mdi != null) {
            // The fixed default title is replaced by "left VS right" only when both team names are
            // non-empty; for example, names A and B give "A VS B".
            String newsTitle = "玫瑰直播";
            MatchInfo matchInfo = mdi.matchInfo;
            if (matchInfo != null && !TextUtils.isEmpty(matchInfo.leftName) && !TextUtils.isEmpty(matchInfo.rightName)) {
                newsTitle = matchInfo.leftName + " VS " + matchInfo.rightName;
            }
            // Without both a live id and a news id, no page opens. Share info, when given, fills
            // the url, the abstract and a one-element thumbnail array.
            if (!TextUtils.isEmpty(mdi.liveIdPictureWord) && !TextUtils.isEmpty(mdi.roseNewsId)) {
                final Item item = new Item();
                item.setRoseLiveID(mdi.liveIdPictureWord);
                item.setId(mdi.roseNewsId);
                item.setTitle(newsTitle);
                item.setCommentid(mdi.targetId);
                if (shareItem != null) {
                    item.setUrl(shareItem.getUrl());
                    item.setBstract(shareItem.getDesc());
                    item.setThumbnails(new String[]{shareItem.getPic()});
                }

                jump2RoseLivePage(context, item);

            }
        }

    }

    /**
     * 跳转到花式直播页
     *
     * @param context 上下文对象
     * @param item    从中提取花式直播Id
     */
    public static void jump2RoseLivePage(Context context, Item item) {
        HostJumpUtil.gotoRoseLiveDetailActivity(context, item, "news_news_sports");
    }

    /**
     * 跳转到视频专辑页面
     *
     * @param context        上下文对象
     * @param nitem          用于生成videoAlbum
     * @param articleListUrl
     */
    public static void jump2VideoAlbumPage(Context context, Item nitem, String articleListUrl) {
        Loger.d(TAG, "-->jump2VideoAlbumPage()");
        HostJumpUtil.gotoVideoAlbumDetailActivity(context, nitem, "news_news_sports", articleListUrl);
    }

    /**
     * 启动新闻详情
     */
    public static boolean startNewsNextActivity(Context preContext, Item nitem, int type) {
        // The item is marked as read whenever it is non-null, whatever the jump returned.
        boolean result = HostJumpUtil.gotoDispatchClassActivity(preContext, nitem, "news_news_sports", type, true);
        if (nitem != null) {
            DLPluginHelper.saveNewsHadRead(nitem.id);
        }
        return result;
    }

    public static void preloadShareIcon(String iconUrl, ILifeCycleCallbackEntry lifeCycleCallbackEntry) {
        Loger.d(TAG, "-->preloadShareIcon(), shareIconUrl=" + iconUrl);
        // A null or empty url skips loading. The listener callbacks do nothing, so the call is
        // made only for the load itself.
        if (!TextUtils.isEmpty(iconUrl)) {
            DLImageManager.loadShareImage(iconUrl, new DLImageListener() {
                @Override
                public void onResponse(DLImageContainer response) {
                    // Do nothing here
                }

                @Override
                public void onReceiving(DLImageContainer response, int current, int total) {
                    // Do nothing here
                }

                @Override
                public void onError(DLImageContainer container) {
                    // Do nothing here
                }
            }, lifeCycleCallbackEntry);
        }
    }

    /**
     * Returns four entries in fixed order: the url, then the first element of thumbnails_qqnews,
     * thumbnails and thumbnails_qqnews_photo. Any null or empty source becomes "", and so does a
     * whitespace-only url. For example, url "  " with an item holding only thumbnails {"p"} gives
     * {"", "", "p", ""}.
     */
    public static String[] getShareUrls(Item item, String url) {
        return new String[]{
                (url == null || url.trim().length() <= 0) ? "" : url,
                (item == null || (item.getThumbnails_qqnews() == null || item.getThumbnails_qqnews().length <= 0))
                        ? "" : item.getThumbnails_qqnews()[0],
                (item == null || (item.getThumbnails() == null || item.getThumbnails().length <= 0))
                        ? "" : item.getThumbnails()[0],
                (item == null || (item.getThumbnails_qqnews_photo() == null || item.getThumbnails_qqnews_photo().length <= 0))
                        ? "" : item.getThumbnails_qqnews_photo()[0]
        };
    }

    /**
     * 生成Item
     */
    public static Item getShareItem(String title, String desc, String url, String fixedPic) {
        // The same picture goes into both thumbnail arrays, and imagecount is set to "1" to match.
        Item item = new Item();
        item.setArticletype("1201");
        item.setTitle(title);
        item.setUrl(url);
        item.setBstract(desc);
        item.setThumbnails(new String[]{fixedPic});
        item.setThumbnails_qqnews(new String[]{fixedPic});
        item.imagecount = "1";
        return item;
    }

    /**
     * Always returns true.
     */
    public static boolean isFeatureEnabled() {
        return true;
    }

}

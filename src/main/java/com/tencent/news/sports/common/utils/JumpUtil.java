/*
 * Routes taps to match pages, articles and the image viewer. The host router service is fetched
 * once in the static initializer from the plugin runtime; when it is null, the routed methods skip
 * navigation. jumpMatch picks between a web page and jump2MatchDetailPage, while jumpMatchByMid
 * first fetches match details asynchronously behind a progress dialog and then opens either a live
 * article or the native match page. The dialog helpers act only when the context is a
 * SportBaseActivity.
 */
package com.tencent.news.sports.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.dlplugin.helper.article.ArticleHelper;
import com.tencent.dlplugin.helper.model.Item;
import com.tencent.dlplugin.helper.system.SystemProperty;
import com.tencent.news.dlplugin.plugin_interface.route.IRouterService;
import com.tencent.news.sports.DLHostCaller;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.pojo.ImageDetailInfo;
import com.tencent.news.sports.common.ui.SportBaseActivity;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.match.MatchDetailActivityEx;
import com.tencent.news.sports.match.datamodel.MatchDetailUpdateModel;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchDetailPageInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.util.List;

public final class JumpUtil {
    public static final String TAG = "JumpUtil";

    /**
     * Resolved once when the class loads and may be null, so every use checks it first.
     */
    private static IRouterService service = null;

    static {
        service = (IRouterService) RepluginRuntime.getRuntime().getRuntimeService(
                IRouterService.class);
    }

    private static void dismissProgressDialog(Context context) {
        if (context instanceof SportBaseActivity) {
            ((SportBaseActivity) context).dismissProgressDialog();
        }
    }

    /**
     * A share item with an id opens "rose_detail_activity" through the router, passing the item
     * and the sports channel; otherwise the native match page opens by mid. A null MatchInfo
     * returns before the share item is even checked, and with a null router the share-item branch
     * opens nothing.
     */
    public static void jump2MatchDetailPage(Context context, MatchInfo mMatchInfo, Item roseShareItem) {

        if (mMatchInfo == null) {
            return;

        }
        if (roseShareItem != null && !TextUtils.isEmpty(roseShareItem.getId())) {
            if (service != null) {
                Intent intent = new Intent();
                // The cast throws ClassCastException at runtime unless the Item instance
                // implements Parcelable.
                intent.putExtra("com.tencent.news.detail", (Parcelable) roseShareItem)
                        .putExtra("com.tencent_news_detail_chlid",
                                "news_news_sports");
                service.navigate(context, "", "rose_detail_activity", -1, intent, null);
            }

        } else {
            MatchDetailActivityEx.startActivity(context, mMatchInfo.mid);
        }

    }

    public static void jumpMatch(Context context, ScheduleMatchItem item) {
        if (item == null) {
            return;
        }

        // A non-empty detail URL always wins, so the native match page is used only for matches
        // without one.
        if (!TextUtils.isEmpty(item.getMatchDetailUrl())) {

            // Google Play 版本不打开网页
            if (!SystemProperty.isGooglePlay()) {
                SportWebBrowserActivity.startActivity(context, item.getMatchDetailUrl(), null);
            }

        } else {
            jump2MatchDetailPage(context, item.getMatchInfo(), item.getRoseShareItem());
        }

    }

    /**
     * The double-click guard runs before validation, so rapid repeat taps never start a second
     * request. Every listener callback dismisses the dialog; cancel and error both fall back to
     * the native page for mid, so the user still lands somewhere.
     */
    public static void jumpMatchByMid(final Context context, final String mid) {
        if (SystemUtil.isFastDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(mid) || null == context) {
            return;
        }

        showProgressDialog(context);

        MatchDetailUpdateModel model = new MatchDetailUpdateModel(new IDataListener() {

            @Override
            public void onDataCancel(BaseDataModel model, String msg) {
                dismissProgressDialog(context);
                MatchDetailActivityEx.startActivity(context, mid);
            }

            @Override
            public void onDataComplete(BaseDataModel model, String msg) {
                dismissProgressDialog(context);

                // If the response is missing or not a MatchDetailPageInfo, the dialog closes and
                // nothing opens. Only an ongoing match with a rose news id opens the article. For
                // example, a finished match with a rose news id still goes to the native page.
                if (model != null && model.getResponseData() instanceof MatchDetailPageInfo) {
                    MatchDetailInfo matchDetail = ((MatchDetailPageInfo) model.getResponseData()).detail;

                    if (matchDetail != null && matchDetail.isMatchOnGoing()
                            && !TextUtils.isEmpty(matchDetail.roseNewsId)) {
                        DLHostCaller.openNewsDetailPage(context, matchDetail.roseNewsId,
                                "news_news_sports");
                    } else {
                        MatchDetailActivityEx.startActivity(context, mid);
                    }
                }

            }

            @Override
            public void onDataError(BaseDataModel model, int errCode, String msg, String rawData) {
                dismissProgressDialog(context);
                MatchDetailActivityEx.startActivity(context, mid);
            }

        });
        // The id must be set before refreshData so the request targets this match.
        model.setMatchId(mid);
        model.refreshData();

    }

    private static void showProgressDialog(Context context) {
        if (context instanceof SportBaseActivity) {
            ((SportBaseActivity) context).showProgressDialog();
        }
    }

    /**
     * Routes through "auto_dispatch_detail" with the item, the sports channel and its list index;
     * setPackage limits the intent to this app's package. The item is marked as read even when the
     * router is null and nothing opens.
     */
    public static void startNewsNextActivity(Context mContext, Item mItem, int itemIndex) {
        if (mItem == null) {
            return;
        }

        if (service != null) {
            Intent intent = new Intent();
            intent.putExtra("com.tencent.news.detail", (Parcelable) mItem)
                    .putExtra("com.tencent_news_detail_chlid", "news_news_sports")
                    .putExtra("com.tencent_news_list_item", itemIndex);
            intent.setPackage(MobileUtil.getPackageName());
            service.navigate(mContext, "", "auto_dispatch_detail", -1, intent, null);
        }
        ArticleHelper.saveHadRead(mItem.getId(), true);
    }

    /**
     * Hands the host image viewer a JSON form of the list and the start position; when
     * CommonUtil.isEmpty reports the list empty, only a warning is logged.
     */
    public static void startPhotoGlancePage(Context context, List<ImageDetailInfo> picList, int position) {
        if (!CommonUtil.isEmpty(picList)) {
            DLHostCaller.openImageGroupPage(context, ImageDetailInfo.getImageListJson(picList), position);
        } else {
            Loger.w(TAG, "-->startPhotoGlancePage(), but image info is empty");
        }
    }

}

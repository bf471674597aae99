/*
 * Turns plugin-side requests into calls on host services obtained from RepluginRuntime. Most
 * methods open a host page by routing a named target through IRouterService, with the arguments
 * packed as Intent extras. Others go to the channel, pay, image-select, article or upload helpers.
 * Most methods return without effect when required arguments are empty or the service lookup
 * yields null, so callers get no error when the host lacks a service. HEViewLifeCycleWrapper asks
 * PHostExportView for a host view by key and keeps the returned handle. It then forwards lifecycle
 * events to that handle, and those calls do nothing until the result callback has stored it.
 */
package com.tencent.news.sports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.dlplugin.helper.pay.PayHelper;
import com.tencent.dlplugin.helper.publish.ImageUploadHelper;
import com.tencent.dlplugin.helper.view.PHostExportView;
import com.tencent.news.dlplugin.plugin_interface.article.IArticleService;
import com.tencent.news.dlplugin.plugin_interface.channel.IChannelService;
import com.tencent.news.dlplugin.plugin_interface.image.IImageSelectService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.dlplugin.plugin_interface.pay.IPayService;
import com.tencent.news.dlplugin.plugin_interface.route.IRouterService;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.match.video.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * 这个类专用做为Dlplugin与宿主之间的交互
 *
 * */
public class DLHostCaller {

    /**
     * Looked up once when the class loads. openImageGroupPage and openVideoPage use this cached
     * reference, while the other methods look the router up on each call. If the service is
     * missing at class load, those two stay inert for the life of the process.
     */
    private static IRouterService service = RepluginRuntime.getRuntime().getRuntimeService(IRouterService.class);

    //图片key，保存选择图集的key。。
    private final static String KEY_IMG_GROUP = "img_data";
    //选择图集的序号
    private final static String KEY_IMG_GROUP_INDEX = "img_index";
    //视频id
    private final static String KEY_VID = "vid";

    private final static String KEY_CHANNEL_ID = "channel_id";
    private final static String KEY_COMMENT_ID = "comment_id";
    private final static String KEY_REPLY_ID = "reply_id";
    private final static String KEY_TEAM_ID = "teamId";
    private final static String KEY_COMPETITION_ID = "competitionId";
    private final static String KEY_NEWS_MATCH_ID = "sports_match_id";
    private final static String KEY_NEWS_SEARCH = "search_key";
    private static final String KEY_LIVECOMMENT_SPAN_LENGTH = "back_span";
    private static final String KEY_LIVECOMMENT_CONTENT = "reply_comment";
    private final static String KEY_UID = "uid";
    private final static String KEY_UIN = "uin";
    private static final String KEY_TITLE = "title";
    /**
     * Same key string as KEY_TITLE; both write the "title" extra.
     */
    private static final String KEY_NEWS_TITLE = "title";
    private static final String KEY_SUB_TITLE = "sub_title";
    private static final String KEY_TARGET_DIAMOND = "target_diamond_cnt";


    public static final String KEY_SELECTED_PIC_PATH = "selected_pic_path";



    public static final String KEY_MAX_PIC_COUNT = "max_pic_count";
    public static final String KEY_PIC_POSITION = "pic_position";
    public static final String KEY_UPLOAD_PIC_KEY = "upload_pic_key";
    public static final String KEY_UPLOAD_PIC_FILENAME = "upload_pic_filename";
    /**
     * Carries the destination directory for an upload, not the file path.
     */
    public static final String KEY_UPLOAFD_PIC_PATH = "upload_pic_path";

    public static final String KEY_PAY_DIAMOND_COUNT = "pay_diamond_count";




    private static final String TARGET_PREVIEW_PIC_PAGE = "news_preview_pic_page";
    private DLHostCaller() {}

    /**
     * 获取搜索列表页给Dlplugin内部使用
     * @param context
     * @return
     */
    public static HEViewLifeCycleWrapper getNewsSearchListView(Context context, String matchId, String searchKey ) {
        // Returns null, not a wrapper, when either id is empty, so callers must check for null.
        if(TextUtils.isEmpty(matchId) || TextUtils.isEmpty(searchKey)) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_NEWS_MATCH_ID, matchId);
        map.put(KEY_NEWS_SEARCH, searchKey);
        // No response listener is passed. The caller learns the view is ready only when getView or
        // getVH stops returning null.
        return new HEViewLifeCycleWrapper(context, "SearchListView", map, null);
    }

    /**
     * 判断频道是否被订阅
     * @param context
     * @return
     */
    public static boolean isChannelAdded(Context context, String channelId) {
        if(!TextUtils.isEmpty(channelId)){

            Bundle bundle = new Bundle();
            bundle.putString(KEY_CHANNEL_ID,channelId);
            IChannelService iService = (IChannelService) RepluginRuntime.getRuntime().getRuntimeService(IChannelService.class);
            if (iService != null) {
                // The answer comes from the host's isChannelAdd. An empty id or a missing channel
                // service yields false.
                return iService.isChannelAdd(channelId);
            }
        }
        return false;

    }


    /**
     * 打开钻石购买页
     * @param context
     * @param targetCount 打开支付页后自动选择的钻石价格
     * @param title 中间展示的标题
     * @param subTitle 下面展示的描述文字
     * @param callBack 支付的回调监听
     */
    public static void openBuyDiamondPage(Context context, long targetCount, String title, String subTitle,
                                           PayHelper.BasePayCallBack callBack) {
        Bundle bundle = null;
        // The bundle stays null only when title and subTitle are both empty and targetCount is 0
        // or less. For example, ("", "", 0) sends null to startPay. ("", "", 5) sends a bundle
        // with empty title and sub_title and a target of "5".
        if (!(TextUtils.isEmpty(title)&&TextUtils.isEmpty(subTitle)&&targetCount<=0)) {
            bundle = new Bundle();
            bundle.putString(KEY_TITLE, title);
            bundle.putString(KEY_SUB_TITLE, subTitle);
            if (targetCount>0){
                // The count is sent as a decimal string and only when positive, so the pay page
                // receives no preselection for 0 or less.
                bundle.putString(KEY_TARGET_DIAMOND, String.valueOf(targetCount));
            }
        }
        IPayService payService = RepluginRuntime.getRuntime().getRuntimeService(IPayService.class);
        if (payService != null) {
            payService.startPay(context, bundle, callBack);
        }

    }

    public static void openImageGroupPage(Context context, String images) {
        // Opens the gallery at the first image.
        openImageGroupPage(context, images, 0);
    }

    public static void openImageGroupPage(Context context, String images, int index) {
        if (TextUtils.isEmpty(images)) {
            return;
        }
        if (service != null) {
            Bundle bundle = new Bundle();
            // A negative index is clamped, so -3 opens the first image. Indexes past the end are
            // passed through unchanged.
            bundle.putInt(KEY_IMG_GROUP_INDEX, index < 0 ? 0 : index);
            bundle.putString(KEY_IMG_GROUP, images);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // Uses the class-level cached router rather than a fresh lookup.
            service.navigate(context, "", "photo_page", -1, intent, null);
        }
    }

    /**
     * 打开LongTextPage
     *
     * @param spanLength 展开时的最大距离
     * @param content    要展示的内容
     */
    public static void openLongTextPage(Context context, int spanLength, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_LIVECOMMENT_SPAN_LENGTH, spanLength);
        intent.putExtra(KEY_LIVECOMMENT_CONTENT, content);
        IRouterService service = RepluginRuntime.getRuntime().getRuntimeService(IRouterService.class);
        if (service != null) {
            // A long comment opens in the host's full page, with spanLength as the expand
            // distance.
            service.navigate(context, "", "comment_replay_full_page", -1, intent, null);
        }
    }

    /**
     * 打开新闻详情页
     *
     * @param newsId
     * @param channelId
     */
    public static void openNewsDetailPage(Context context, String newsId, String channelId) {
        if (TextUtils.isEmpty(newsId) || TextUtils.isEmpty(channelId)) {
            return;
        }

        // Checked only after the ids are validated. If SystemUtil reports no network, nothing is
        // opened.
        if (!SystemUtil.checkAndTipNetwork()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_CHANNEL_ID, channelId);
        intent.putExtra(DLConstants.NEWS_ID, newsId);
        IRouterService service = RepluginRuntime.getRuntime().getRuntimeService(IRouterService.class);
        if (service != null) {
            service.navigate(context, "", "news_detail", -1, intent, null);
        }
    }



    /**
     * 选取图片（可选择多张）
     *
     * @param context
     * @param maxNum        最大选择数量
     * @param srcPathList   初始已选择的图片路径列表
     * @param selectRespone 转回结果
     */
    public static void openSelectPicPage(Context context, int maxNum,
                                         ArrayList<String> srcPathList,
                                         IImageSelectService.ISelectResponse selectRespone) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MAX_PIC_COUNT, maxNum);
        bundle.putStringArrayList(KEY_SELECTED_PIC_PATH, srcPathList);
        IImageSelectService selectService = RepluginRuntime.getRuntime().getRuntimeService(IImageSelectService.class);
        if (selectService != null) {
            // The initial selection and the limit go straight to the service. Results arrive
            // through selectRespone, not as a return value.
            selectService.pickPhoto(context, srcPathList, maxNum, selectRespone);
        }
    }

    /**
     * 预览选择的图片（可选择多张）
     *
     * @param context
     * @param selectPosition 选中哪张图片
     * @param maxNum         最大选择数量
     * @param pathList       需要预览的大图大路径
     * @param selectRespone  转回结果
     */
    public static void openPreviewPicPage(Context context, int selectPosition, int maxNum,
                                          ArrayList<String> pathList,
                                          IImageSelectService.ISelectResponse selectRespone) {
        if (context == null) {
            return;
        }
        IImageSelectService selectService = RepluginRuntime.getRuntime().getRuntimeService(IImageSelectService.class);
        if (selectService != null) {
            // selectPosition picks which of pathList is shown first; no range check is made here.
            selectService.previewPic(context, pathList, selectPosition, maxNum, selectRespone);
        }
    }

    /**
     * 打开球队详情页
     * @param competitionId
     * @param teamId
     */
    public static void openTeamDetailPage(Context context, String competitionId, String teamId) {
        // Both ids and a context are required. Any one missing means no navigation.
        if(context == null ||TextUtils.isEmpty(competitionId) || TextUtils.isEmpty(teamId)) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(KEY_COMPETITION_ID, competitionId);
        intent.putExtra(KEY_TEAM_ID, teamId);

        IRouterService service = RepluginRuntime.getRuntime().getRuntimeService(IRouterService.class);
        if (service != null) {
            service.navigate(context, "", "news_team_page", -1, intent, null);
        }
    }

    /**
     * 用户主页
     * @param uin
     * @param uid
     */
    public static void openUserProfilePage(Context context,String uin, String uid) {
        // uin and uid must both be present; the host page receives them as separate extras.
        if (TextUtils.isEmpty(uin) || TextUtils.isEmpty(uid) || context == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(KEY_UID, uid);
        bundle.putString(KEY_UIN, uin);

        IRouterService service = RepluginRuntime.getRuntime().getRuntimeService(IRouterService.class);
        if (service != null) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            service.navigate(context, "", "guest_page", -1, intent, null);
        }
    }

    /**
     * 资讯举报页
     *
     * @param newsId 资讯ID
     */
    public static void reportArticle(Context context, String newsId) {
        // The two guards are separate but equivalent to one combined check: an empty id or a null
        // context aborts.
        if (TextUtils.isEmpty(newsId)) {
            return;
        }
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(DLConstants.NEWS_ID, newsId);
        IRouterService service = RepluginRuntime.getRuntime().getRuntimeService(IRouterService.class);
        if (service != null) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            service.navigate(context, "", "news_report_for_article", -1, intent, null);
        }
    }

    /**
     * 评论举报页
     *
     * @param commentId 评论ID
     * @param replyId   回复ID
     */
    public static void reportComment(Context context, String commentId, String replyId) {
        if (TextUtils.isEmpty(commentId) || context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMMENT_ID, commentId);
        // Only commentId is required. replyId may be empty or null and is passed along as given.
        bundle.putString(KEY_REPLY_ID, replyId);
        IRouterService service = RepluginRuntime.getRuntime().getRuntimeService(IRouterService.class);
        if (service != null) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            service.navigate(context, "", "news_report_for_comment", -1, intent, null);
        }
    }

    /**
     * 跳转视频页面
     *
     * @param newsId -
     * @param vid    -
     */
    public static void openVideoPage(Context context, String title, String newsId, String vid) {
        // A news id takes precedence and opens the host's video_detail page through the cached
        // router. Only when newsId is empty and vid is not does the plugin's own player start.
        // With both empty nothing happens.
        if (!TextUtils.isEmpty(newsId)) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_VID, vid);
            bundle.putString(DLConstants.NEWS_ID, newsId);
            bundle.putString(KEY_NEWS_TITLE ,title);

            Intent intent = new Intent();
            intent.putExtras(bundle);
            if (service != null) {
                service.navigate(context, "", "video_detail", -1, intent, null);
            }
        } else if (!TextUtils.isEmpty(vid)) {
            VideoPlayerActivity.startActivity(context, vid,title);
        }
    }

    /**
     * 订阅相关频道
     * */
    public static void requestSportsChannel(Context context){
        IChannelService iService = (IChannelService) RepluginRuntime.getRuntime().getRuntimeService(IChannelService.class);
        if (iService != null) {
            // Subscribes to the fixed "news_news_sports" channel, whatever the caller's context.
            iService.addAndVisitChannel("news_news_sports");
        }
    }

    public static void requestChannel(Context context, String channelId) {
        if (!TextUtils.isEmpty(channelId)) {
            IChannelService iService = (IChannelService) RepluginRuntime.getRuntime().getRuntimeService(IChannelService.class);
            if (iService != null) {
                // Same host call as requestSportsChannel, but for a caller-chosen id. Empty ids
                // are ignored.
                iService.addAndVisitChannel(channelId);
            }
        }
    }

    public static void uploadPic(Context context, String descDir, String name, String path,
                                 final ImageUploadHelper.ImageUploadResponse response) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UPLOAFD_PIC_PATH, descDir);
        bundle.putString(KEY_UPLOAD_PIC_KEY, name);
        bundle.putString(KEY_UPLOAD_PIC_FILENAME, path);
        // Arguments go in the order name, path, descDir, which differs from this method's
        // parameter order. Swapping them sends the wrong values.
        ImageUploadHelper.uploadImage(name, path, descDir, response);
    }

    public static void reportBbsPageParams(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        IArticleService service = RepluginRuntime.getRuntime().getRuntimeService(IArticleService.class);
        if (service != null) {
            // The caller's bundle is forwarded as is. Its contents are defined by the caller and
            // the article service.
            service.reportDetailRead(-1, bundle);
        }
    }

    /**
     * Holds a host-exported view for the plugin and relays lifecycle calls to it once the host has
     * supplied the view handle.
     */
    public static class HEViewLifeCycleWrapper {
        /**
         * Null until the result callback fires. Every accessor and lifecycle method checks it
         * first.
         */
        private Object remote;
        private PHostExportView instance = PHostExportView.getInstance();

        public HEViewLifeCycleWrapper(Context context, String key, HashMap<String, Object> params, final IPluginExportViewService.IPluginExportViewResponse response) {
            instance.getViewHolder(context, key, params, new IPluginExportViewService.IPluginExportViewResponse() {
                // Raw responses are ignored; only the parsed result is used.
                @Override
                public void onRawResponse(String result) {
                }

                @Override
                public void result(Object data, HashMap<String, Object> params, Throwable throwable) {
                    // Stored before the caller's listener runs, so that listener can already call
                    // getView or init.
                    remote = data;
                    if (response != null) {
                        response.result(data, params, throwable);
                    }
                }
            });
        }

        public View getView() {
            // A view is returned only when the handle has arrived and the export service exists.
            // Otherwise the result is null.
            if (remote != null && instance.getService() != null) {
                return instance.getService().getView(remote);
            }
            return null;
        }

        public Object getVH() {
            return remote;
        }

        public void init() {
            if (remote != null && instance.getService() != null) {
                // Initialization is delegated to the export service and is skipped before the
                // handle arrives.
                instance.getService().init(remote);
            }
        }

        public void onAttach() {
            if (remote != null) {
                // Lifecycle events are sent as method names in strings with no arguments. These
                // names must match what the host view handles.
                instance.request(remote, "onAttach", null, null);
            }
        }

        public void onDetach() {
            if (remote != null) {
                instance.request(remote, "onDetach", null, null);
            }
        }

        public void onHide() {
            if (remote != null) {
                instance.request(remote, "onHide", null, null);
            }
        }

        public void onShow() {
            if (remote != null) {
                instance.request(remote, "onShow", null, null);
            }
        }

        public void onDestroy() {
            if (remote != null) {
                // remote is not cleared after onDestroy, so later lifecycle calls still reach the
                // host.
                instance.request(remote, "onDestroy", null, null);
            }
        }
    }
}

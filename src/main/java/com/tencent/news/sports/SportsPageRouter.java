/*
 * Static helpers that pack sports-side arguments into a Bundle and hand them to DLRequestManager
 * or DLViewManager, always under the same main-module target string plus one action name per page
 * or request. Three call styles appear: pluginInvoke for opening pages (only isChannelAdded reads
 * the Bundle it returns), pluginRequest with a DLRequestCallBack for results that come back later,
 * and getDLView with a DLViewLoadCallBack for an embedded view. No state is kept between calls.
 * Most methods check their required inputs and make no call when one is missing. openVideoPage is
 * the only path that can start a local activity instead of delegating.
 */
package com.tencent.news.sports;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.dynamicload.request.DLRequestCallBack;
import com.tencent.news.dynamicload.request.DLRequestManager;
import com.tencent.news.dynamicload.view.DLViewLoadCallBack;
import com.tencent.news.dynamicload.view.DLViewManager;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.match.video.VideoPlayerActivity;

import java.util.ArrayList;

/**
 * 动态加载体育频道与腾讯新闻之间的页面路由管理
 * 1、腾讯新闻页面路由管理
 * 2、体育频道页面路由管理
 * 
 */
public class SportsPageRouter {
	
	/**
	 * 打开视频页面
	 * 1. 有新闻id的，要打开新闻为例
	 * 2. 只有vid的，打开vid
	 */
	public static void openVideoPage(Context context, String title, String newsId, String vid){
		// A news id takes priority: when both ids are set, the request goes to the main module
		// keyed by the news item, and the vid only rides along as an extra. Example: newsId "" and
		// vid "v1" skip this branch and play v1 in VideoPlayerActivity, while both empty does
		// nothing.
		if(!TextUtils.isEmpty(newsId)){
			Bundle bundle = new Bundle();
			bundle.putString("vid", vid);
			bundle.putString("news_id", newsId);
			bundle.putString("title", title);
			DLRequestManager.getInstance().pluginInvoke(context, "com.tencent.news.main", "open_video_page", bundle);
		}else if(!TextUtils.isEmpty(vid)){
			VideoPlayerActivity.startActivity(context, vid, title);
		}
	}
	
	/**
	 * 打开图集页面
	 * @param context
	 * @param imgData   图集数据
	 */
	public static void openPhotoPage(Context context, String imgData){
		// Delegates with index 0, the first image.
		openPhotoPageAtIndex(context, imgData, 0);
	}
	
	/**
	 * 打开图集页面
	 * @param context
	 * @param imgData    图集数据
	 * @param imgIndex   要显示的第几张图片
	 */
	public static void openPhotoPageAtIndex(Context context, String imgData, int imgIndex){
		if(!TextUtils.isEmpty(imgData)){
			Bundle bundle = new Bundle();
			// Negative indexes are clamped, so -3 is sent as 0. Values past the end of the image
			// data are passed through unchanged.
			bundle.putInt("img_index", imgIndex<0?0:imgIndex);
			bundle.putString("img_data", imgData);
			DLRequestManager.getInstance().pluginInvoke(context, "com.tencent.news.main", "open_photo_page", bundle);
		}
	}
	
	/**
	 * 打开赛程关键字搜索结果页面
	 * @param context
	 * @param matchId         比赛ID
	 * @param searchKey       关键字
	 */
	public static void showSearchListView(Context context, String matchId, String searchKey, DLViewLoadCallBack callBack){
		// The match id and the search key are both required. The view is delivered through
		// callBack rather than returned, and when a check fails no call is made, so callBack never
		// fires.
		if(!TextUtils.isEmpty(matchId) && !TextUtils.isEmpty(searchKey)){
			Bundle bundle = new Bundle();
			bundle.putString("sports_match_id", matchId);
			bundle.putString("search_key", searchKey);
			DLViewManager.getInstance().getDLView(context, "com.tencent.news.main", "news_search_list_view", bundle, callBack);
		}
	}
	
	/**
	 * 请求新闻付费
	 * @param diamondCount      附加参数－钻石数量
	 * @param title             附加参数－标题
	 * @param subTitle          附加参数－副标题
	 * @param callBack
	 */
	public static void requestNewsForPay(Context context, long diamondCount, String title, String subTitle, DLRequestCallBack callBack){
		// The bundle stays null unless there is something to send. A request with no title, no
		// subtitle and a diamond count of zero or less therefore goes out with null extras.
		Bundle bundle = null;
		if(!TextUtils.isEmpty(title) || !TextUtils.isEmpty(subTitle) || diamondCount > 0){
			bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("sub_title", subTitle);
			// The count travels as a decimal string, not a long, and only when it is positive. For
			// example, 50 is sent as "50", while 0 leaves the key out even if a title is present.
			if(diamondCount > 0){
				bundle.putString("target_diamond_cnt", String.valueOf(diamondCount));
			}
		}
		DLRequestManager.getInstance().pluginRequest(context, "com.tencent.news.main", "news_for_pay", bundle, callBack);
	}
	
	/**
	 * 打开用户页
	 * @param context
	 * @param uin         用户qq号码
	 * @param uid         用户id
	 */
	public static void openUserPage(Context context, String uin, String uid){
		// Both identifiers and a context are required; if either id is empty, the call is dropped.
		if(!TextUtils.isEmpty(uin) && !TextUtils.isEmpty(uid) && context != null){
			Bundle bundle = new Bundle();
			bundle.putString("uid", uid);
			bundle.putString("uin", uin);
			DLRequestManager.getInstance().pluginInvoke(context, "com.tencent.news.main", "news_user_page", bundle);
		}
	}
	
	/**
	 * 打开问题上报页
	 * @param context
	 * @param commentId   上报的评论ID
	 * @param replyId     上报的回复ID
	 */
	public static void openCommentReportPage(Context context, String commentId, String replyId){
		if(!TextUtils.isEmpty(commentId) && context != null){
			Bundle bundle = new Bundle();
			bundle.putString("comment_id", commentId);
			// Only the comment id is checked, so replyId may be stored as null or empty.
			bundle.putString("reply_id", replyId);
			DLRequestManager.getInstance().pluginInvoke(context, "com.tencent.news.main", "news_report_page_for_comment", bundle);
		}
	}
	
	/**
	 * 获取腾讯新闻的虚拟币信息
	 * @param context
	 * @param callBack
	 */
	public static void requestNewsMonetary(Context context, DLRequestCallBack callBack){
		if(context != null){
			// No extras are sent, and the reply arrives only through callBack.
			DLRequestManager.getInstance().pluginRequest(context, "com.tencent.news.main", "request_news_monetary", null, callBack);
		}
	}
	
	/**
	 * 直播订阅和取消订阅
	 * @param context
	 * @param newsId   新闻id
	 * @param isSub    true-做直播订阅; false-取消直播订阅
	 * @param callBack
	 */
	public static void requestNewsSubLive(Context context, String newsId, boolean isSub, DLRequestCallBack callBack){
		if(context != null && !TextUtils.isEmpty(newsId)){
			Bundle bundle = new Bundle();
			bundle.putString("news_id", newsId);
			// The channel id is a fixed constant on every subscribe or unsubscribe, so callers
			// cannot choose another channel.
			bundle.putString("channel_id", "news_news_sports");
			// Subscribing and cancelling share one action name and differ only in this flag.
			bundle.putBoolean("is_live_sub", isSub);
			DLRequestManager.getInstance().pluginRequest(context, "com.tencent.news.main", "request_news_sub_live", bundle, callBack);
		}
	}
	
	/**
	 * 打开球队页面
	 * @param context
	 * @param competitionId   联赛ID
	 * @param teamId          球队ID
	 */
	public static void openTeamPage(Context context, String competitionId, String teamId){
		if(context != null && !TextUtils.isEmpty(competitionId) && !TextUtils.isEmpty(teamId)){
			Bundle bundle = new Bundle();
			bundle.putString("competitionId", competitionId);
			bundle.putString("teamId", teamId);
			DLRequestManager.getInstance().pluginInvoke(context, "com.tencent.news.main", "news_team_page", bundle);
		}
	}
	
	/**
	 * 打开全文评论列表页
	 * @param context
	 * @param backSpan
	 * @param replyComment
	 */
	public static void openCommentFullPage(Context context, int backSpan, String replyComment){
		if(!TextUtils.isEmpty(replyComment)){
			Bundle bundle = new Bundle();
			// backSpan is passed as given, including zero or negative values; only replyComment is
			// checked.
			bundle.putInt("back_span", backSpan);
			bundle.putString("reply_comment", replyComment);
			DLRequestManager.getInstance().pluginInvoke(context, "com.tencent.news.main", "news_comment_full_page", bundle);
		}
	}
	
	/**
	 * 选择图片
	 * @param context
	 * @param maxPicCount          最多可以选择多少张图片   
	 * @param selectedPicPaths     已选图片地址
	 * @param requestCallBack      请求回调
	 */
	public static void openSelectPicPage(Context context, int maxPicCount, ArrayList<String> selectedPicPaths, DLRequestCallBack requestCallBack){
		if(context != null){
			Bundle bundle = new Bundle();
			// Neither maxPicCount nor the list is validated, and a null list is stored as null.
			bundle.putInt("max_pic_count", maxPicCount);
			bundle.putStringArrayList("selected_pic_path", selectedPicPaths);
			DLRequestManager.getInstance().pluginRequest(context, "com.tencent.news.main", "news_select_pic_page", bundle, requestCallBack);
		}
	}
	
	/**
	 * 预览大图
	 * @param context
	 * @param picPos               图片位置
	 * @param selectedPicPaths     已选图片地址
	 * @param requestCallBack      请求回调
	 */
	public static void openPreviewPicPage(Context context, int picPos, ArrayList<String> selectedPicPaths, DLRequestCallBack requestCallBack){
		if(context != null){
			Bundle bundle = new Bundle();
			// picPos is not range-checked against selectedPicPaths.
			bundle.putInt("pic_position", picPos);
			bundle.putStringArrayList("selected_pic_path", selectedPicPaths);
			DLRequestManager.getInstance().pluginRequest(context, "com.tencent.news.main", "news_preview_pic_page", bundle, requestCallBack);
		}
	}
	
	/**
	 * 上传图片
	 * @param context
	 * @param picPath                         图片地址
	 * @param picKey                          图片请求鉴权key值
	 * @param pickFileName                    图片名称 
	 * @param picUploadRequestCallBack        图片上传请求回调
	 */
	public static void requestUploadPic(Context context, String picPath, String picKey, String pickFileName, DLRequestCallBack picUploadRequestCallBack){
		if(context != null){
			Bundle bundle = new Bundle();
			// Only the context is checked, so any of the three upload fields may be null or empty.
			// The outcome arrives through picUploadRequestCallBack.
			bundle.putString("upload_pic_path", picPath);
			bundle.putString("upload_pic_key", picKey);
			bundle.putString("upload_pic_filename", pickFileName);
			DLRequestManager.getInstance().pluginRequest(context, "com.tencent.news.main", "news_upload_pic_request", bundle, picUploadRequestCallBack);
		}
	}
	
	/**
	 * 请求体育频道
	 * @param context
	 */
	public static void requestSportsChannel(Context context) {
		// There is no guard and there are no extras: context is passed through as given, including
		// null.
		DLRequestManager.getInstance().pluginInvoke(context, "com.tencent.news.main",
				"request_sports_channel", null);
	}

	/**
	 * 打开新闻详细页
	 * @param context
	 * @param newsId     新闻id
	 * @param channelId  频道id
	 */
	public static void openDetailPage(Context context, String newsId, String channelId){
		// checkAndTipNetwork runs last, so an empty id skips the network check entirely. A false
		// result from it also stops the page from opening.
		if(!TextUtils.isEmpty(newsId) && !TextUtils.isEmpty(channelId) && SystemUtil.checkAndTipNetwork()){
			Bundle bundle = new Bundle();
			bundle.putString("channel_id", channelId);
			bundle.putString("news_id", newsId);
			DLRequestManager.getInstance().pluginInvoke(context, "com.tencent.news.main", "news_detail_page", bundle);
		}
	}
	
	/**
	 * 是否已添加某频道
	 * @param context
	 * @param channelId: 频道id
	 * @return 是否已添加
	 */
	public static boolean isChannelAdded(Context context, String channelId){
		// Stays false when channelId is empty, without asking the main module.
		boolean result = false;
		if(!TextUtils.isEmpty(channelId)){
			Bundle bundle = new Bundle();
			bundle.putString("channel_id", channelId);
			// Unlike the other calls, this one uses pluginInvoke's return value synchronously. It
			// reads is_channel_added from that value and falls back to false when the key is
			// absent.
			Bundle resultBundle = DLRequestManager.getInstance().pluginInvoke(context,
					"com.tencent.news.main", "request_channel_added", bundle);
			result =resultBundle.getBoolean("is_channel_added", false);
		}
		return result;
	}
	
	/**
	 * 体育子菜单中的插件化页面上报结果
	 * @param context
	 * @param bundle
	 */
	public static void reportPluginPageResult(Context context, Bundle bundle){
		if(context != null){
			// The caller's bundle is forwarded unchanged, so its keys are whatever the caller put
			// in it.
			DLRequestManager.getInstance().pluginInvoke(context, "com.tencent.news.main", "news_report_plugin_page_result", bundle);
		}
	}
}

/*
 * Share helpers that fill a ShareIntent builder with article fields and commit it against an
 * Activity. getShareUrls collects a link and up to three thumbnail URLs from an Item for callers
 * to pass on. The share methods that check their input return without sharing when the title is
 * empty or the URL is null.
 */
package com.tencent.news.sports.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.dlplugin.helper.share.ShareIntent;

/**
 * 分享相关工具类
 */
public final class ShareUtil
{
	private static final String TAG = "ShareUtil";

	/**
	 * Passed as the article type to every ShareIntent built without an Item.
	 */
	private static String ARTICLETYPE_SPORTS = "1201";

	/** url thumb weibothumb packthumb **/
	public static String[] getShareUrls(Item item, String url)
	{
		// Slots are url, the first qqnews thumbnail, the first plain thumbnail and the first
		// qqnews photo thumbnail. Each slot stays "" when its source is null or empty, or, for the
		// url, blank after trimming.
		String[] shareUrls = new String[]{"", "", "", ""};
		if ((url != null) && (url.trim().length() > 0))
		{
			shareUrls[0] = url;
		}
		if ((item != null) && (item.getThumbnails_qqnews() != null) && (item.getThumbnails_qqnews().length > 0))
		{
			shareUrls[1] = item.getThumbnails_qqnews()[0];
		}
		if ((item != null) && (item.getThumbnails() != null) && (item.getThumbnails().length > 0))
		{
			shareUrls[2] = item.getThumbnails()[0];
		}
		if ((item != null) && (item.getThumbnails_qqnews_photo() != null) && (item.getThumbnails_qqnews_photo().length > 0))
		{
			shareUrls[3] = item.getThumbnails_qqnews_photo()[0];
		}
		return shareUrls;
	}

	public static boolean share(Activity context, //
								Item item, //
								String title, String weiboTitle, String url, //
								String thumb)
	{
		new ShareIntent(1) //
				.item(item).title(title).content(weiboTitle).url(url)//
				.thumbnail(thumb)//
				.from("news_news_sports")//
				.commit(context);
		// Always true; unlike the other overloads, no title or url check is done before
		// committing.
		return true;
	}

	/**
	 * 分享资讯/视频接口，不带前后摄像头切换
	 */
	public static void shareWithoutCapture(Activity context, String title, String weiboTitle, String url, String thumb)
	{
		// An empty title or a null url makes the call a no-op; an empty but non-null url still
		// goes through.
		if (TextUtils.isEmpty(title) || url == null)
		{
			return;
		}

		new ShareIntent(0)//
				.articleType(ARTICLETYPE_SPORTS).title(title)//
				.content(weiboTitle).url(url)//
				.thumbnail(thumb)//
				.from("news_news_sports")//
				.destination(95, 0)//
				.commit(context);
	}

	/**
	 * 分享资讯/视频接口，不带前后摄像头切换和夜间模式设置
	 */
	public static void shareWithoutNightMode(Activity context, String title, String weiboTitle, String url, String thumb)
	{
		if (TextUtils.isEmpty(title) || url == null)
		{
			return;
		}

		new ShareIntent(0)//
				.articleType(ARTICLETYPE_SPORTS).title(title)//
				.content(weiboTitle).url(url)//
				.thumbnail(thumb)//
				.from("news_news_sports")//
				.destination(639, 0)//
				.commit(context);
	}

	/**
	 * 分享资讯/视频接口
	 */
	public static void share(Activity context, String title, String weiboTitle, String url, String thumb)
	{
		if (TextUtils.isEmpty(title) || url == null)
		{
			return;
		}

		new ShareIntent(1) //
				.articleType(ARTICLETYPE_SPORTS)//
				.title(title) //
				.content(weiboTitle)//
				.url(url)//
				.thumbnail(thumb)//
				.from("news_news_sports").commit(context);
	}
}

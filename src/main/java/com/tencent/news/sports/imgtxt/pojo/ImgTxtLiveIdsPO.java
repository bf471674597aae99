/*
 * Maps a live-ids response: a status code, version, message and a data block holding the item id
 * list, the live sources and an ad. Accessors read through data and return 0 or null when it is
 * absent.
 */
package com.tencent.news.sports.imgtxt.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.pojo.ArrayListWithId;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBaseItem;
import com.tencent.news.sports.match.pojo.LiveSource;

import java.io.Serializable;
import java.util.List;

public class ImgTxtLiveIdsPO implements Serializable {

	private static final long serialVersionUID = -4963603236472202324L;
	
	public int code = -1;
	public String version = "";
	public String msg = "";
	public ImgTxtLiveIds data;
	public int getIdsSize() {
		// Zero when either the data block or its index list is missing.
		return null != data && null != data.index ? data.index.size() : 0;
	}
	public List<String> getIdsList() {
		return null != data ? data.index : null;
	}
	
	public List<LiveSource> getLiveSourceList() {
		return null != data ? data.liveSourceList : null;
	}
	public AdInfo getAdInfo() {
		return null != data ? data.adInfo : null;
	}
	/**
	 * id列表
	 */
	@SuppressWarnings("unused")
	private static class ImgTxtLiveIds implements Serializable{
		private static final long serialVersionUID = 5390910834973092838L;
		public List<String> index = null;
		public ArrayListWithId<LiveSource> liveSourceList;
		public AdInfo adInfo;
	}
	public static class AdInfo implements Serializable, IBaseItem{
		private static final long serialVersionUID = 138894976810769091L;
		public String imgUrl;
		public String picWidth;
		public String picHeight;
		public String linkUrl;
		public String title;
		public String openType;
		@Override
		public Object getChangePayloads(Object newItem) {
			return null;
		}

		@Override
		public String getUniqueId() {
			// Built from both the image URL and the link URL, so two ads get different ids when
			// either URL differs.
			return "adinfo_" + imgUrl + "_link_" + linkUrl;
		}

		public boolean isValid() {
			return !TextUtils.isEmpty(imgUrl) && getWHRatio() > 0;
		}

		/**
		 * Parses both strings with NumberUtils.optInt; for example "640" and "360" give about
		 * 1.78, while a width or height at or below zero gives 0, which isValid treats as invalid.
		 */
		public float getWHRatio() {
			int iWidth = NumberUtils.optInt(picWidth);
			int iHeight = NumberUtils.optInt(picHeight);
			if(iWidth > 0 && iHeight > 0) {
				return (float)iWidth / iHeight;
			}
			return 0;
		}
	}
}

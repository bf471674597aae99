/*
 * Paged match video list response. appendData merges the next page into this one, carrying over
 * that page's paging cursor and more-data flag.
 */
package com.tencent.news.sports.harddisk.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 硬盘比赛视频列表
 *
 */
public class MatchVideoListRespPO extends BaseDataPojo implements Serializable {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -1882744878018561744L;
	public String lastMid;
	public String hasMore;
	public List<MatchVideoItem> videos;
	
	private int getVideoListSize() {
		return CollectionUtils.sizeOf(videos);
	}

	/**
	 * A null or empty page is ignored and leaves the cursor and flag unchanged. When this list is
	 * null, the incoming list object itself is adopted, not copied.
	 */
	public void appendData(MatchVideoListRespPO respPo) {
		if(respPo != null && respPo.getVideoListSize() > 0){
			this.lastMid = respPo.lastMid;
			this.hasMore = respPo.hasMore;
			
			if(this.videos == null){
				this.videos = respPo.videos;
			}else{
				this.videos.addAll(respPo.videos);
			}
		}
    }
	
	/**
	 * Only the exact string "1" means there are more pages.
	 */
	public boolean hasMoreData(){
		return TextUtils.equals("1", hasMore);
	}
}

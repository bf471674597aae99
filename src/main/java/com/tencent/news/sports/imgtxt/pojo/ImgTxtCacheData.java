/*
 * Caches image-and-text live items under String keys on top of IdxCacheData. It adds a version
 * string, the id of the last loaded item, and a test for more data that compares loaded items with
 * the id index.
 */
package com.tencent.news.sports.imgtxt.pojo;

import com.tencent.news.sports.common.datalayer.IdxCacheData;

import java.util.List;

/**
 * 图文直播缓存类
 */
public class ImgTxtCacheData extends IdxCacheData<String, ImgTxtLiveItem> {

	private static final long serialVersionUID = 5125250677532190351L;
	private static final String TAG = ImgTxtCacheData.class.getSimpleName();
	private String version;
	
	public String getLastItemId() {
		int size = getDetailDataListSize();
		ImgTxtLiveItem lastItem = null;
		if (size > 0) {
			lastItem = detailDataList.get(detailDataList.size() - 1);
		}
		// Null when the detail list is empty or its last entry is null.
		return lastItem != null ? lastItem.getId() : null;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public boolean isHasMoreData() {
		// True while fewer items are loaded than ids are indexed.
		return getDetailDataListSize() < getIdxListSize();
	}

	public void setVersion(String version) {
		this.version = version;
	}
}

/*
 * Caches a full index list and pages through it, collecting the detail items for the pages loaded
 * so far. onRefreshComplete stores a new index list, works out the page count by ceiling division,
 * resets the page position, clears the details and stamps the update time. Callers then append
 * detail pages and move pageIdx with setPageIdx. isHasMoreData compares pageIdx with totalPage.
 */
package com.tencent.news.sports.common.datalayer;

import com.tencent.news.sports.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存数据的基类
 *
 */
public class IdxCacheData<I, D> extends BaseDataPojo implements Serializable {
	
	private static final long serialVersionUID = -3292312952023428549L;
	
	protected int pageIdx = 0; //当前的页数
	protected int totalPage = 0; //总共多少页
	
	protected List<I> idxList;
	/**
	 * Grows with each appendDetailList call and is emptied on refresh, so it only holds the
	 * details fetched since the last index refresh.
	 */
	protected List<D> detailDataList = new ArrayList<D>();
	
	public List<D> getDetailDataList() {
		return detailDataList;
	}

	
	public int getPageIdx() {
		return pageIdx;
	}

	public void setPageIdx(int pageIdx) {
		this.pageIdx = pageIdx;
	}

	public int getIdxSize(){
		return idxList != null ? idxList.size() : 0;
	}

	public List<I> getIdxList() {
		return idxList;
	}

	private void setIdxList(List<I> idxList) {
		this.idxList = idxList;
	}
	
	/**
	 * 
	 * @return true/false 是：有下一页数据，否：没有下一页数据
	 */
	public boolean isHasMoreData() {
		// For example, with totalPage 3, more data is reported while pageIdx is 0, 1 or 2 and
		// stops at 3; an empty index gives totalPage 0, so it is false at once.
		if (pageIdx < totalPage) {
			return true;
		} else {
			return false;
		}
	}

	public void appendDetailList(List<D> detailListData) {
		if (detailListData != null) {
			// Recreates the list if it is null so appends still work; a null argument is ignored.
			if (detailDataList == null) {
				detailDataList = new ArrayList<D>();
			}
			detailDataList.addAll(detailListData);
		}
	}

	public void clearDetailList() {
		if (detailDataList != null) {
			detailDataList.clear();
		}
	}

	public void onRefreshComplete(final List<I> idxList, final int pageSize) {
		
		setIdxList(idxList);
		int idxLen = idxList != null?idxList.size():0;
		// A page size of zero or below falls back to 20 items per page, which also keeps the
		// division below from dividing by zero.
		int pageCap =(pageSize >0)?pageSize:20;

		// This is a ceiling division. For example, 45 indexes with a page cap of 20 give 45/20 =
		// 2, and the remainder of 5 adds a third page.
		totalPage = idxLen/pageCap;
		if (idxLen%pageCap>0){
			totalPage++;//最后一页
		}
		// A refresh always restarts paging from the first page and drops any details collected for
		// the old index list.
		pageIdx = 0;
		
		if (detailDataList != null) {
			detailDataList.clear();
		}

		setLastUpdateTime(System.currentTimeMillis());
	}

	public int getDetailDataListSize() {
		return CollectionUtils.sizeOf(detailDataList);
	}

	public int getIdxListSize() {
		return CollectionUtils.sizeOf(idxList);
	}

}

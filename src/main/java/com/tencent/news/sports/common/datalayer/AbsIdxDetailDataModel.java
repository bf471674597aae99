/*
 * Loads a paged list in two stages: an index model fetches an ordered list of keys, then a detail
 * model fetches the details for one page of those keys. refreshData lazily creates the index
 * model. When the index model completes from the network, loadDetailDataList("1") works out the
 * page bounds and either requests the missing keys or completes at once. Detail completion runs
 * handleIdxRespData, which advances the cache's page index and appends that page's details to the
 * cache and group list, then notifies listeners and stores the cache. loadMoreData repeats the
 * detail step for the next page, using the cached index list.
 */
package com.tencent.news.sports.common.datalayer;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsIdxDetailDataModel<C extends IdxCacheData<I, D>, I, D, G> extends BaseDataModel<IdxCacheData<I, D>> implements IDataListener{

	private static final int ITEM_COUNT_PER_PAGE = 20;
	public static String TAG = AbsIdxDetailDataModel.class.getSimpleName();

	protected BaseDataModel mIdxListModel = null;
	protected BaseDataModel<Map<String, D>> mDetailDataModel = null;
	/**
	 * Cleared on every refresh response and appended item by item in onAppendItemData.
	 */
	protected List<G> mGroupList = null;
	/**
	 * Stays null until the first detail response or cache load; its pageIdx is the next page to
	 * fetch.
	 */
	protected C mCacheData;
	
	public AbsIdxDetailDataModel(IDataListener dataListener) {
		super(dataListener);

		mGroupList = new ArrayList<G>();
	}
	
	@Override
	protected String getUrl(String tag) {
		return null;
	}
	
	
	/**
	 * The listener is attached before the type check, and a model that is not an OnIdxListListener
	 * throws, because getNetIdxList can only read keys through that interface.
	 */
	private void initIdxModel() {
		if (null == mIdxListModel) {
			mIdxListModel = onCreateIdxModel();
			mIdxListModel.setmDataListener(this);
			
			if (!(mIdxListModel instanceof OnIdxListListener)) {
				throw new IllegalArgumentException("the idx data model must implement interface OnIdxListListener<I> ...");
			}
		}
	}
	
	/**
	 * Returns true as soon as any non-empty key in [sIdx, eIdx) is not loaded, and false for an
	 * invalid range; with the default isIdLoaded, any non-empty key means a load.
	 */
	private boolean isNeedLoadDetail(List<I> idxSrcList, int sIdx, int eIdx) {
		if (null == idxSrcList || sIdx < 0 || idxSrcList.size() < eIdx) {
			return false;
		}
		
		for (int idx = sIdx; idx < eIdx; ++idx) {
			I idxInfo = idxSrcList.get(idx);
			
			String idStr = getIdxKey(idxInfo);
			
			if (!TextUtils.isEmpty(idStr) && !isIdLoaded(idStr)) {
				return true;
			}
		}
		
		return false;
	}
	
	private void loadDetailDataList(String tag) {
		List<I> idxSrcList;
		if (isFromRefresh(tag)) {
			idxSrcList = getNetIdxList();
		} else {
			idxSrcList = getCacheIdxList();
		}
		
		if (idxSrcList == null || idxSrcList.size() <= 0) {
			return;
		}
		
		// A refresh starts at page 0; load-more uses the pageIdx that handleIdxRespData has
		// already advanced. mCacheData is non-null here, since getCacheIdxList returned a
		// non-empty list.
		int currPageIdx = 0;
		if (!isFromRefresh(tag)) {
			currPageIdx = mCacheData.pageIdx;
		}
		
		int itemCountPerPage = getItemCountPerPage();
		
		// Clamped to the list size: with 45 keys and 20 per page, page 2 gives 40..45 and page 3
		// gives 45..45, an empty range.
		int sIdx = Math.min(idxSrcList.size(), itemCountPerPage * currPageIdx);
		int eIdx = Math.min(idxSrcList.size(), itemCountPerPage * (currPageIdx + 1));
		
		if (null == mDetailDataModel) {
			mDetailDataModel = onCreateDetailModel();
			mDetailDataModel.setmDataListener(this);
		}
		
		Loger.d(TAG, "load detail data idx list, sIdx: " + sIdx + ", eIdx: " + eIdx);
		
		if (isNeedLoadDetail(idxSrcList, sIdx, eIdx)) {
			mDetailDataModel.refreshData(tag, mDetailDataModel.getUrl(tag), idxToLoadInNxtPage(idxSrcList, sIdx, eIdx));
		} else {
			// With nothing to fetch, completion is reported synchronously as if the detail model
			// had answered, so handleIdxRespData still advances the page and notifies.
			onDataComplete(mDetailDataModel, tag);
		}
	}
	
	protected abstract BaseDataModel<Map<String, D>> onCreateDetailModel();
	
	protected abstract BaseDataModel onCreateIdxModel();
	
	protected abstract C constructCache();
	
	protected abstract String getIdxKey(I idxData);
	
	protected abstract String getIdParamKey();
	
	protected void onRefreshComplete(Object idxRespData, Object detailRespData) {};
	
	@Override
	public long getLastRefreshTime() {
		if (mCacheData != null) {
			return mCacheData.getLastUpdateTime();
		} else {
			return 0;
		}
	};
	
	@Override
	public boolean hasMoreData() {
		return isHasMoreData;
	}
	
	/**
	 * Joins the unloaded non-empty keys in the range with commas, for example "a,b,c", under
	 * getIdParamKey(); returns null when no key qualifies.
	 */
	protected Map<String, String> idxToLoadInNxtPage(List<I> idxSrcList, int sIdx, int eIdx) {
		StringBuilder idxParams = new StringBuilder();
		
		if (idxSrcList != null && sIdx >= 0 && idxSrcList.size() >= eIdx) {
			for (int idx = sIdx; idx < eIdx; ++idx) {
				I idxInfo = idxSrcList.get(idx);
				
				String idStr = getIdxKey(idxInfo);
				
				if (!TextUtils.isEmpty(idStr) && !isIdLoaded(idStr)) {
					if (idxParams.length() > 0) {
						idxParams.append(",");
					}
					
					idxParams.append(idStr);
				}
			}
		}
		
		HashMap<String, String> paramsMap = null;
		if (!TextUtils.isEmpty(idxParams.toString())) {
			paramsMap = new HashMap<String, String>(3);
			paramsMap.put(getIdParamKey(), idxParams.toString());
		}
		
		Loger.d(TAG, "idxLoadParams: " + paramsMap);
		
		return paramsMap;
	}
	
	@Override
	public void loadMoreData() {
		loadDetailDataList("2");
	}
	
	@Override
	public void onDataComplete(BaseDataModel dataModel, String tag) {
		Loger.d(TAG, "onDataComplete, dataModel: " + dataModel + ", tag: " + tag);
		
		// Cache-tagged completions of the index model are ignored here; cached state arrives
		// through onGetCacheData instead.
		if (mIdxListModel == dataModel && !BaseDataModel.isFromCache(tag)) {
			List<I> idxList = getNetIdxList();
			if (CollectionUtils.isListEmpty(idxList)) {
				Loger.d(TAG, "index list is empty ....");
				
				notifyDataComplete(tag);
			} else {
				loadDetailDataList("1");
			}
		} else if (mDetailDataModel == dataModel) {
			// Handling comes before notifying, so listeners see the updated group list; the cache
			// is stored afterwards with the new page index.
			handleIdxRespData(tag);
			notifyDataComplete(tag);
			
			asyncStoreCache(mCacheData);
		}
	}
	
	protected int getItemCountPerPage() {
		return ITEM_COUNT_PER_PAGE;
	}
	
	/**
	 * Looks up each key in the response map in index order and skips keys with no detail; returns
	 * null when the index list is empty or there is no response map.
	 */
	protected List<D> onNxtPageDataList(List<I> idxList, Map<String, D> lastReqData, int sIdx, int eIdx) {
		List<D> result = null;
		
		if (!CollectionUtils.isListEmpty(idxList) && lastReqData != null) {
			result = new ArrayList<D>();
			
			for (int idx = sIdx; idx < eIdx; ++idx) {
				I idxData = idxList.get(idx);
				
				String idxKey = getIdxKey(idxData);
				if (null != idxKey) {
					D dataObj = lastReqData.get(idxKey);
					if (null != dataObj) {
						result.add(dataObj);
					}
				}
			}
		}
		
		return result;
	}
	
	protected boolean isIdLoaded(String idStr) {
		return false;
	}
	
	protected boolean handleIdxRespData(String respFlag) {
		Map<String, D> lastRequestedData = getRequestedMap();
		int itemCountPerPage = getItemCountPerPage();
		
		if (null == mCacheData) {
			mCacheData = constructCache();
		}
		
		// On refresh, the fresh index list and page size are handed to the cache before the page
		// bounds are read from it.
		if (isFromRefresh(respFlag)) {
			mGroupList.clear();
			
			mCacheData.onRefreshComplete(getNetIdxList(), itemCountPerPage);
			
			onRefreshComplete(mIdxListModel.getResponseData(), mDetailDataModel.getResponseData());
		}
		
		int idxListSize = mCacheData.getIdxSize();
		
		// Post-increment: this call consumes the current page, and the next loadMoreData requests
		// the following one.
		int curPageIdx = mCacheData.pageIdx++;
		
		int sIdx = Math.min(curPageIdx * itemCountPerPage, idxListSize);
		int eIdx = Math.min(itemCountPerPage * (curPageIdx + 1), idxListSize);
		
		Loger.d(TAG, "handleIdxRespData, idxSize: " + idxListSize + ", startIdx: " + sIdx + ", endIdx: " + eIdx);
		
		List<D> dataList = onNxtPageDataList(mCacheData.getIdxList(), lastRequestedData, sIdx, eIdx);
		
		mCacheData.appendDetailList(dataList);
		
		isHasMoreData = mCacheData.isHasMoreData();
		
		Loger.d(TAG, "isHasMoreData: " + isHasMoreData);
		
		addAllToBeanList(dataList, respFlag);
		
		return true; 
	};
	
	/**
	 * Non-null details go to the group list; the pageIdx argument receives the item's position
	 * within the appended batch.
	 */
	protected void onAppendItemData(D detailData, int pageIdx, boolean lastItem) {
		if (null != detailData) {
			
			try {
				mGroupList.add((G) detailData);
			} catch (Exception e) {
				Loger.e(TAG, "exception: " + e);
			}
		}
	}
	
	protected void addAllToBeanList(List<D> dataList, String tag) {
		// Runs before appending so a subclass can alter the list first; lastItem is true only for
		// the final element.
		insertStreamAds(dataList);
		
		if (!CollectionUtils.isListEmpty(dataList)) {
			int dataSize = dataList.size();
			boolean isLastPageItem = false;
			
			for (int idx = 0; idx < dataSize; ++idx) {
				D dataObj = dataList.get(idx);
				
				if (null != dataObj) {
					if (idx == (dataSize - 1)) {
						isLastPageItem = true;
					}
					
					onAppendItemData(dataObj, idx, isLastPageItem);
				}
			}
		}
	}
	
	protected void insertStreamAds(List<D> originalDataList) {
        
    }
	
	protected Map<String, D> getRequestedMap() {
		if (null == mDetailDataModel) {
			return null;
		}
		
		return mDetailDataModel.getmNewReqData();
	}
	
	protected List<I> getNetIdxList() {
		List<I> result = null;
		
		if (mIdxListModel instanceof OnIdxListListener) {
			result = ((OnIdxListListener)mIdxListModel).getIdxList();
		}
		
		return result;
	}
	
	protected List<I> getCacheIdxList() {
		List<I> result = null;
		
		if (null != mCacheData) {
			result = mCacheData.getIdxList();
		}
		
		return result;
	}
	
	@Override
	public void onDataError(BaseDataModel dataModel, int code, String resp, String tag) {
		notifyDataError(code, resp, tag);
	}
	
	@Override
	public void refreshData() {
		initIdxModel();
		
		if (mIdxListModel != null) {
			mIdxListModel.refreshData();
		}
	}
	
	@Override
	public void onDestroy() {
		if (null != mIdxListModel) {
			mIdxListModel.onDestroy();
			mIdxListModel = null;
		}
		
		if (null != mDetailDataModel) {
			mDetailDataModel.onDestroy();
			mDetailDataModel = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	protected long getCacheTime() {
		// Five minutes, in milliseconds.
		return 5 * 60 * 1000;
	}
	
	public List<G> getGroupList() {
		return mGroupList;
	}
	
	@Override
	protected int getCacheMode() {
		return 1;
	}
	
	
	@Override
	protected void onGetCacheData(IdxCacheData<I, D> cacheData) {
		super.onGetCacheData(cacheData);
		
		try {
			handleIdxCachedData((C) cacheData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adopts the cached object, restores the more-data flag and replays its stored details with
	 * tag "0".
	 */
	protected void handleIdxCachedData(C cacheObj) {
		if (null != cacheObj) {
			mCacheData = cacheObj;
			
			isHasMoreData = mCacheData.isHasMoreData();
			
			addAllToBeanList(mCacheData.getDetailDataList(), "0");
		}
	}
	
	public C getCacheData() {
		return mCacheData;
	}
}

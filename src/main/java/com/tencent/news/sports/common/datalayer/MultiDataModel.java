/*
 * Coordinates several BaseDataModel requests that feed one screen and reports them to one
 * IMultiDataListener as a single result. Each model is added through addDataModel,
 * addMainDataModel or addPrevNextModel, and this object becomes its listener if it has none. Its
 * loading, success or fail state is kept in mReqOverMap. Each completion or error updates that
 * state. getMultiReqResult then decides whether to wait, report success after
 * onProcessDataToRefreshUi, or report failure. Load-more and load-previous results are judged only
 * by the single paging model. Operation models are sent to their own hooks.
 */
package com.tencent.news.sports.common.datalayer;

import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 如果一个界面中存在多个model，则应该使用MultiDataModel来统一控制
 *
 * @param <T>
 */
public abstract class MultiDataModel<T> implements IDataListener {

	/**
	 * 网络请求的结果
	 */
	private static final int REQ_LOADING = 0;
	/**
	 * Status values stored per model in mReqOverMap and returned by getMultiReqResult.
	 */
	private static final int REQ_SUCCESS = 1;
	private static final int REQ_FAIL = 2;

	private static final int DEFAULT_LIST_SIZE = 6;

	/**
	 * Built by subclasses from the per-model data, and set back to null by resetDataModels.
	 */
	protected List<T> mDataList;

	private List<BaseDataModel> mDataModels;
	private List<BaseDataModel> mainDataModels;
	private BaseDataModel mPrevNextModel;

	/**
	 * Gets an entry together with each model added to mDataModels, starting at REQ_LOADING.
	 * refreshData and resetModel set an entry back to loading, and removeDataModel drops it.
	 */
	private Map<BaseDataModel, Integer> mReqOverMap;

	private boolean isWaitAll = true;//默认是请求完所有数据以后才通知上层回调，如果想请求完第一个数据就通知上层回调显示，则设置为false

	private IMultiDataListener mDataListener;

	private static final String TAG = "MultiDataModel";

	public MultiDataModel() {
	}

	/**
	 * 如果设置为false，请求完第一个数据，就会通知上层刷新，否则等待请求完所有的数据才会刷新
	 */
	public void setWaitAll(boolean flag) {
		isWaitAll = flag;
	}

	public void setDataListener(IMultiDataListener listener) {
		mDataListener = listener;
	}

	/**
	 * 用于分页刷新，加载更多
	 */
	public boolean hasMoreData() {
		// Paging is delegated wholly to the one model registered through addPrevNextModel; without
		// one there is never more or previous data.
		if (mPrevNextModel != null) {
			return mPrevNextModel.hasMoreData();
		}
		return false;
	}

	/**
	 * 加载更多：交给分页的model
	 */
	public void loadMoreData() {
		if (mPrevNextModel != null) {
			mPrevNextModel.loadMoreData();
		}
	}

	/**
	 * 是否有上一页数据
	 */
	public boolean hasPrevData() {
		if (mPrevNextModel != null) {
			return mPrevNextModel.hasPrevData();
		}
		return false;
	}

	/**
	 * 需要载入数据时，由各子类调用
	 */
	public void loadData() {
		if (mDataModels != null) {
			for (BaseDataModel model : mDataModels) {
				if (model != null && !isIgnoreModelWhenLoad(model)) {
					model.loadData();
				}
			}
		} else {
			// With no registered models, the call is routed through onDataError with a null model,
			// errCode REQ_FAIL, an empty message and dataType "0".
			onDataError(null, REQ_FAIL, "", "0");
		}
	}
	
	/**
	 * 子类可以根据情况选择性的重写此方法进行过滤，如果返回true,则不去进行loadData()
	 * return true:  loadData() 的时候忽略掉这个model, false:不忽略
	 * */
	protected boolean isIgnoreModelWhenLoad(BaseDataModel model)
	{
		return false;
	}

	/**
	 * 子类可以根据情况选择性的重写此方法进行过滤，如果返回true,则不去进行refreshData()
	 * return true:  refreshData() 的时候忽略掉这个model, false:不忽略
	 * */
	protected boolean isIgnoreModelWhenRefresh(BaseDataModel model)
	{
		return false;
	}


	/**
	 * 子类可以根据情况选择性的重写此方法进行过滤，控制是不是要通知上层回调
	 * return true:  不通知上层回调, false:通知上层回调
	 * */
	protected boolean isFilteredLoadMoreOrPrevModel(BaseDataModel model, String dataType)
	{
		return false;
	}
	
	/**
	 * 用于加载更多、加载上一个的model
	 */
	protected final void addPrevNextModel(BaseDataModel dataModel) {
		if (dataModel != null) {
			// The paging model is registered like any other first, so it is loaded, refreshed,
			// cancelled and tracked in mReqOverMap too. A later call replaces the previous paging
			// model.
			addDataModel(dataModel);
			mPrevNextModel = dataModel;
		}
	}

	/**
	 * 添加model，负责这个列表数据请求的管理
	 */
	protected final void addDataModel(BaseDataModel dataModel) {
		if (dataModel != null) {
			if (mDataModels == null) {
				mDataModels = new ArrayList<BaseDataModel>(DEFAULT_LIST_SIZE);
			}
			
			if (mReqOverMap == null) {
				mReqOverMap = new HashMap<BaseDataModel, Integer>(DEFAULT_LIST_SIZE);
			}

			// A model already in the list is not added again, and its current state is kept. A
			// model that already has a listener keeps it, so its results do not reach this object.
			if(!mDataModels.contains(dataModel)){
				//一个model加入到列表数据请求的时候默认状态为loading
				mReqOverMap.put(dataModel, REQ_LOADING);
				if (dataModel.getDataListener() == null) {
					dataModel.setmDataListener(this);
				}
				mDataModels.add(dataModel);
			}
		}
	}

	/**
	 * 添加主列表数据
	 */
	protected final void addMainDataModel(BaseDataModel dataModel) {
		if (dataModel != null) {
			// mainDataModels does not check for duplicates, so adding the same model twice lists
			// it twice; isMainDataModel only uses contains, so the result is the same.
			addDataModel(dataModel);
			if(mainDataModels == null){
				mainDataModels = new ArrayList<BaseDataModel>(3);
			}
			mainDataModels.add(dataModel);
			Loger.d("dev_user", "addMainDataModel  size = " + mainDataModels.size());
		}
	}

	/**
	 * 判断当前请求是否已经结束：有未结束的返回REQ_LOADING，主要数据请求（或没有主要数据请求时任一请求）失败返回REQ_FAIL，否则返回REQ_SUCCESS
	 */
	private int getMultiReqResult(String dataType){
		// With nothing registered there is nothing to wait for, so the result counts as success.
		if(mDataModels == null || mReqOverMap == null){
			return REQ_SUCCESS;
		}

		// For load-more and load-previous, the other models' states are ignored. A paging request
		// can succeed even if another model has failed.
		if(mPrevNextModel != null && (BaseDataModel.isFromLoadMore(dataType) || BaseDataModel.isFromLoadPrev(dataType))){
			//如果是加载更多，或者加载前一个视频，只取决于这一个model的请求状态
			return mReqOverMap.get(mPrevNextModel);
		}

		// For example, if main model A succeeds and non-main model B fails, the result is
		// REQ_SUCCESS. If A fails, it is REQ_FAIL. With no main models at all, B's failure alone
		// gives REQ_FAIL.
		int res = REQ_SUCCESS;
		for(BaseDataModel model:mDataModels){
			// The unboxing relies on every listed model having a map entry, which addDataModel and
			// removeDataModel keep in step.
			int status = mReqOverMap.get(model);
			if(status == REQ_LOADING){
				// Any model still loading means "wait", even if a failure was already seen earlier
				// in the loop.
				return REQ_LOADING;
			}

			if(status == REQ_FAIL){
				//如果请求是失败的，如果不是主要请求的数据，并且已经有了其他的请求是主要数据请求，如其他的请求不是主要请求的数据就继续等待，否则就是失败的，一般用于请求评论数量和赛事数据是不相关的
				if(isMainDataModel(model) ||  CollectionUtils.isListEmpty(mainDataModels)){
					res = REQ_FAIL;
				}
			}
		}

		return res;
	}

	/**
	 * 判断这个请求是不是主要数据请求
	 */
	private boolean isMainDataModel(BaseDataModel dataModel)
	{
		if(dataModel != null && mainDataModels != null && mainDataModels.contains(dataModel) ){
			return  true;
		}

		return false;
	}

	/**
	 * model请求完成的时候，将mReqOverMap中的状态更新为完成
	 */
	private void putDataModelComplete(BaseDataModel dataModel, int status){
		if(mReqOverMap == null || dataModel == null){
			return;
		}

		//如果这个模块已经有一个成功了，那么他后面的请求不管如何都不用显示错误了
		if(status == REQ_FAIL && mReqOverMap.get(dataModel) == REQ_SUCCESS){
			Loger.d(TAG, "dataModel: " + dataModel + ", already successed, just ignore this time fail ...");
			return;
		}

		mReqOverMap.put(dataModel, status);
	}

	/**
	 * 取消所有的请求
	 */
	public void cancelRequest() {
		if (mDataModels == null || mReqOverMap == null) {
			return;
		}

		for (BaseDataModel model : mDataModels) {
			// Only cancels the network requests; the per-model states in mReqOverMap are left as
			// they are.
			model.cancelNetReq();
		}
	}

	/**
	 * 数据加载完毕后，由各个子类的dataList之间构建视图的集合
	 * 如果没有布局的list数据，返回null
	 */
	public List<T> getDataList() {
		return mDataList;
	}
	
	/**
	 * 返回布局集合的数据大小
	 */
	public int getDataListSize() {
		return mDataList != null ? mDataList.size() : 0;
	}

	/**
	 * 请求结果为成功时调用，处理数据以刷新ui
	 */
	protected void onProcessDataToRefreshUi() {
		// 子类实现
	}

	/**
	 * 每个model请求成功时调用，由子类处理对应模块的数据
	 */
	public abstract void onDataModelComplete(BaseDataModel dataModel, String dataType);

	/**
	 * 是不是操作数据的model，如收藏/取消收藏，登录或者刷新好友数据 <br>
	 * 如果不重写这个方法就和一般的请求model处理一样 子类重写的时候需要思考判断是不是操作数据的model
	 */
	protected boolean isOperationModel(BaseDataModel dataModel, String dataType) {
		return false;
	}

	/**
	 * 操作数据完成后就调用这个方法，需要子类重写
	 */
	protected void  onOperationModelComplete(BaseDataModel dataModel, String dataType) {
	};

	/**
	 * 操作数据失败的情况，需要子类重写
	 */
	protected void onOperationModelError(BaseDataModel dataModel, String dataType, int errCode, String errMsg) {
	};
	
	@Override
	public void onDataCancel(BaseDataModel dataModel, String dataType) {
		Loger.d(TAG, "onDataCancel() -> ");
	}

	@Override
	public void onDataComplete(BaseDataModel dataModel, String dataType) {
		Loger.d(TAG, "onDataComplete, dataType: " + dataType + ", dataModel: " + dataModel);

		//有成功的也好失败的也好先更新状态
		putDataModelComplete(dataModel, REQ_SUCCESS);

		// Operation models skip the aggregate check, so they never trigger the screen-level
		// completion.
		if (isOperationModel(dataModel, dataType)) {
			// 操作数据的情况走收藏/取消收藏回调
			onOperationModelComplete(dataModel, dataType);
		} else if(isWaitAll){

			//每次请求完成的时候都去处理列表上这个model对应的数据，但是不需要去刷新ui，等所有的请求都返回成功了再回调
			onDataModelComplete(dataModel, dataType);
			// The aggregate is checked after the subclass has taken this model's data. The UI is
			// only refreshed when no model is still loading and none has failed decisively.
			int reqResult = getMultiReqResult(dataType);

			Loger.d(TAG, "reqResult: " + reqResult + ", success: " + REQ_SUCCESS + ", FAIL: " + REQ_FAIL);
			if(reqResult == REQ_SUCCESS ){
				// 成功返回的时候 获取最后的数据，处理数据，更像ui
				onProcessDataToRefreshUi();

				//子类可以控制对于y一些请求的model，即使请求成功也不及时响应上层的回调，后面进行通用的回调处理
				if (mDataListener != null && !isFilteredLoadMoreOrPrevModel(dataModel, dataType)) {
					mDataListener.onDataComplete(this, dataType);
				}
			}else if(reqResult == REQ_FAIL){
				// A decisive failure found on a completion is reported with the fixed code -1 and
				// dataType "1", not with this request's dataType.
				notifyDataError(-1, "网络请求失败，请稍后重试", "1");
			}

		}else{

			//说明可以只要一个请求完成就通知回调，不管后面还有多少请求
			onDataModelComplete(dataModel, dataType);
			// 成功返回的时候 获取最后的数据，处理数据，更像ui
			onProcessDataToRefreshUi();

			//子类可以控制对于y一些请求的model，即使请求成功也不及时响应上层的回调，后面进行通用的回调处理
			if (mDataListener != null && !isFilteredLoadMoreOrPrevModel(dataModel, dataType)) {
				mDataListener.onDataComplete(this, dataType);
			}
		}
	}

	@Override
	public final void onDataError(BaseDataModel dataModel, int errCode, String errMsg, String dataType) {
		// Paging errors do not update mReqOverMap, so the paging model keeps its earlier state.
		if (BaseDataModel.isFromLoadMore(dataType) || BaseDataModel.isFromLoadPrev(dataType)) {
			// 加载更多、加载上一个错误，会走自己的回调
			onMorePrevModelError(dataModel, errCode, errMsg, dataType);
		}else if (isOperationModel(dataModel, dataType)) {
			//操作数据失败也要更新状态
			putDataModelComplete(dataModel, REQ_FAIL);
			onOperationModelError(dataModel, dataType, errCode, errMsg);
		} else {
			// 按照不同dataModel的错误回调处理
			onDataModelError(dataModel, errCode, errMsg, dataType);
		}
	}
	
	/**
	 * 有多个时子类可能会有不同的处理
	 */
	protected void onDataModelError(BaseDataModel dataModel, int errCode, String errMsg, String dataType) {
		//先更新状态
		putDataModelComplete(dataModel, REQ_FAIL);

		// A failure is only reported once no model is loading and a decisive failure exists. If
		// the failed model is non-main and the main models succeeded, the round is completed as a
		// success instead.
		int reqResult = getMultiReqResult(dataType);
		Loger.e(TAG, "onDataModelError, reqResult: " + reqResult + ", dataModel: " +
				dataModel + ", dataType: " + dataType  + ", retCode: " + errCode + ", retMsg: " + errMsg);
		if(reqResult == REQ_FAIL){
			// 通知错误回掉
			notifyDataError(errCode, errMsg, dataType);
		}else if(reqResult == REQ_SUCCESS){
			onProcessDataToRefreshUi();
			if (mDataListener != null) {
				mDataListener.onDataComplete(this, dataType);
			}
		}
	}
	
	/**
	 * 分页请求的错误结果
	 * 如果对更多数据的加载数据有特殊ui处理
	 */
	protected void onMorePrevModelError(BaseDataModel dataModel, int errCode, String errMsg, String dataType) {
		// Paging-typed errors from any model other than the registered paging model are dropped
		// without notice.
		if (mPrevNextModel == dataModel) {
			
			// 通知错误回掉
			notifyDataError(errCode, errMsg, dataType);
		}
	}
	
	protected void notifyDataError(int errCode, String errMsg, String dataType) {
		if (mDataListener != null) {
			mDataListener.onDataError(this, errCode, errMsg, dataType);
		}
	}

	/**
	 * 需要刷新数据时，由各子类调用
	 */
	public void refreshData() {
		// A refresh always goes back to waiting for every model, undoing setWaitAll(false).
		setWaitAll(true);

		if (mDataModels != null) {
			for (BaseDataModel model : mDataModels) {
				if(model != null && !isIgnoreModelWhenRefresh(model)) {
					// Cancelling first stops an old response from landing in the new round.
					// Marking the model loading before refreshData makes getMultiReqResult wait
					// for the new response.
					model.cancelNetReq();
					//在一个model刷新的时候需要将对应的状态设置为刷新状态
					putDataModelComplete(model, REQ_LOADING);
					model.refreshData();
				}
			}
		}
	}

	/**
	 * Only cancels the request and marks the model loading; it does not issue a new request. The
	 * aggregate result then waits for this model until it is loaded again.
	 */
	public void resetModel(BaseDataModel dataModel) {
		// 重新请求
		dataModel.cancelNetReq();
		if(mReqOverMap != null && mReqOverMap.containsKey(dataModel)){
			mReqOverMap.put(dataModel, REQ_LOADING);
		}
	}

	/**
	 * 清楚所有的数据
	 */
	public void removeAllModels() {
		// Clears only the request list; mainDataModels, mPrevNextModel and the mReqOverMap entries
		// stay.
		if (mDataModels != null) {
			mDataModels.clear();
		}
	}

	protected void removeDataModel(BaseDataModel dataModel) {
		if (dataModel != null && mDataModels != null) {
			mDataModels.remove(dataModel);
			if(mainDataModels != null){
				mainDataModels.remove(dataModel);
			}

			if (mPrevNextModel == dataModel) {
				mPrevNextModel = null;
			}
			// A removed model is also destroyed, so it must not be reused after this call.
			dataModel.onDestroy();

			if(mReqOverMap != null){
				mReqOverMap.remove(dataModel);
			}
		}
	}

	public void resetDataModels() {
		int len = mDataModels != null?mDataModels.size():0;
		// Walks backwards because removeDataModel removes entries from the list being indexed.
		for (int i=len-1; i>=0; --i) {
			BaseDataModel model = mDataModels != null?mDataModels.get(i):null;
			removeDataModel(model);
		}
		
		mDataList = null;

		Loger.d(TAG, "mDataModels: " + mDataModels + ", mainDataModels: " + mainDataModels + ", mPrevNextModel: " +
				mPrevNextModel + ", mReqOverMap: " + mReqOverMap);
	}

	public void onDestroy() {
		// Later completions or errors still update the state, but no longer reach the upper
		// listener.
		mDataListener = null;
	}

	/**
	 * 最后刷新的时间
	 */
	public abstract long getLastRefreshTime();

	public static interface IMultiDataListener {
		void onDataComplete(MultiDataModel dataModel, String dataType);
		void onDataCancel(MultiDataModel dataModel, String dataType);
		void onDataError(MultiDataModel dataModel, int errCode, String errMsg, String dataType);
	}


}

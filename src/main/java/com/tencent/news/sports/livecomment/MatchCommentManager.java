/*
 * Keeps the list of live text commentary shown for a match and feeds new items to the view at a
 * steady pace. Exactly one of two data models, chosen by the protocol flag, loads comments and
 * reports back through the IDataListener callbacks. New or load-more results are filtered against
 * the user's own sent items and the shown list. When items are already showing, they are queued in
 * a pool that a Handler drains a few at a time every 300 ms. The view lifecycle methods set the
 * view state, which gates the periodic refresh timer and delivery to the listener.
 */
package com.tencent.news.sports.livecomment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.toolbox.ObjectReuseCache;
import com.tencent.news.sports.common.toolbox.TimerTaskManager;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.livecomment.datamodel.LiveCommentHelper;
import com.tencent.news.sports.livecomment.datamodel.LiveCommentModel;
import com.tencent.news.sports.livecomment.datamodel.LiveCommentModelNew;
import com.tencent.news.sports.livecomment.pojo.CommentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 文字实况数据管理类
 */
public class MatchCommentManager implements IDataListener {
	private static final String TAG = "MatchCommentManager";

	// 数据监听类
	public interface MatchCommentDataListener {

		/**
		 * 数据刷新完毕时调用
		 * @param dataList 数据
		 */
		void onRefreshView(List<IBeanItem> dataList);
		
		

		/**
		 * 数据加载向上加载更多数据时调用
		 * @param dataList 数据
		 * @param succeed 是否加载成功
		 */
		void onPrependItems(List<IBeanItem> dataList, boolean succeed);

		/**
		 * 数据向下加载更多数据时调用
		 * @param dataList 数据
		 */
		void onAppendItems(List<IBeanItem> dataList);
	}



	/**
	 * What the timer handler receives to drain one batch from the pool.
	 */
	private static final int HANDLER_APPEND_MSG = 1;

	/**
	 * View lifecycle states stored in mViewState; a new instance starts at VIEW_CREATED, the int
	 * default.
	 */
	private static final int VIEW_CREATED = 0; // 视图初始化中

	private static final int VIEW_DISPLAYED = 1; // 视图显示中

	private static final int VIEW_HIDDEN = 2; // 视图不可见

	private static final int VIEW_DESTORYED = 3; // 视图销毁

	/**
	 * Only VIEW_DISPLAYED lets the refresh timer start or fire a load; VIEW_DESTORYED stops pool
	 * draining and delayed appends.
	 */
	private int mViewState;

	/**
	 * The list handed to the listener; callbacks receive this same instance, so it is edited in
	 * place.
	 */
	private List<IBeanItem> mCurrentShowList = new ArrayList<IBeanItem>(); // 当前正在显示的内容

	private static final int POOL_LOW_SIZE = 300; // 缓存池小级别

	private static final int POOL_MAX_SIZE = 600; // 缓存池最大级别

	/**
	 * Comments waiting to be shown; filled by onReceiveNewComments and drained by takeFromPool.
	 */
	private List<CommentInfo> mCommentPool = Collections.synchronizedList(new ArrayList<CommentInfo>()); // 评论缓存池


	/**
	 * Recycles list objects used for batches; obtainCommentList reuses one when available.
	 */
	private ObjectReuseCache<List<IBeanItem>> mReuseCachelist = new ObjectReuseCache<List<IBeanItem>>(5);

	private MatchCommentDataListener mDataListener; // 数据回调监听

	/**
	 * Ids of comments this user sent, so the server's copies are not shown twice.
	 */
	private Set<String> mMySendCommentIds = new HashSet<String>(); // 我的评论id集合

	/**
	 * One value, replaced on each prop send; any prop item from this user id is filtered out of
	 * server results.
	 */
	private String mMyEncyptUserId; // 我的用户id,只针对道具

	private String mTimerTaskId;// 定时器

	/**
	 * Set when the timer is scheduled and each time it fires; onUiResume uses it to work out the
	 * remaining delay.
	 */
	private long mBaseLastRefreshTime; // 上次刷新时间

	private Runnable mBaseRefreshRunnable; // 任务

	private long mBaseRefreshInterval; // 刷新时间

	private boolean mEnableAutoRemove = true; // 是否自动删除

	private LiveCommentModel mLiveCommentModel;

	private LiveCommentModelNew mLiveCommentModelNew;

	private boolean useNewProtocol;

	/**
	 * Created with the no-argument Looper form, so messages run on the looper of the thread that
	 * builds the manager.
	 */
	private Handler mTimerHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == HANDLER_APPEND_MSG) {
				takeFromPool();
			}
			return true;
		}
	});

	/**
	 * 文字实况构造函数
	 */
	public MatchCommentManager(boolean useNewProtocol, String commentUrl, String commentUrlNew) {
		this.useNewProtocol = useNewProtocol;
		// Only the model for the chosen protocol is created; the other stays null, so methods
		// branch on useNewProtocol before touching one.
		if (useNewProtocol) {
			mLiveCommentModelNew = new LiveCommentModelNew(commentUrlNew, this);
		} else {
			mLiveCommentModel = new LiveCommentModel(commentUrl, this);
		}
        
    }
	

	/**
	 * @param appendCommentList comments converted to IBeanItem type
	 */
	private void appendCommentList(final List<IBeanItem> appendCommentList) {
		// Trims the oldest third of the shown list when it grows large, then adds the batch.
		// Example: 200 shown plus 2 new gives 202, not over 300, so nothing is removed; 250 shown
		// plus 60 gives 310 with 250 above 150, so 83 are removed first.
		int addSize = CollectionUtils.sizeOf(appendCommentList);
		if (addSize <= 0) {
			return;
		}

		int curSize = mCurrentShowList.size();
		// 如果总评论数量 大于300 且 当前只显示的评论数量大于150 进入清理流程，从最旧的开始删除（1/3评论）
		int toDelSize = 0;
		if (mEnableAutoRemove && (curSize + addSize) > POOL_LOW_SIZE && curSize > POOL_LOW_SIZE / 2) {
			toDelSize = curSize / 3;
		}

		Loger.d(TAG, "appendCommentList, toDelSize = " + toDelSize);

		if (mDataListener != null) {

			Loger.d(TAG, "appendCommentList, mDataListener = " + mDataListener + ", toDelSize = " + toDelSize);

			if (toDelSize > 0) {
				// Trimming happens now while the add is posted 20 ms later, so the listener first
				// redraws the shorter list and then gets the append.
				mCurrentShowList.subList(0, toDelSize).clear();
				mDataListener.onRefreshView(mCurrentShowList);
			}

			UiThreadUtil.postDelay(new Runnable() {
				@Override
				public void run() {
					Loger.d(TAG, "notify append items ready...");

					// Checked again because the view may be destroyed or the listener cleared
					// during the delay.
					if (mViewState == VIEW_DESTORYED || mCurrentShowList == null || mDataListener == null || appendCommentList == null
							|| mReuseCachelist == null) {
						return;
					}

					int startIdx = mCurrentShowList.size();
					mCurrentShowList.addAll(appendCommentList);
					mDataListener.onAppendItems(appendCommentList);
					Loger.d(TAG, "notify append items, startIdx = " + startIdx + ", size = " + appendCommentList.size());

					// The batch is cleared and recycled only after the listener has been given it,
					// so the listener must not keep this list.
					appendCommentList.clear(); // 计算间隔内保持list空置
					mReuseCachelist.recycledObj(appendCommentList);

				}
			}, 20);

		} else {
			Loger.d(TAG, "appendCommentList, mDataListener = null");

			// With no listener, nothing is posted or recycled; the items go straight into the
			// shown list so a later onCreateView shows them.
			if (toDelSize > 0) {
				mCurrentShowList.subList(0, toDelSize).clear();

			}
			mCurrentShowList.addAll(appendCommentList);
		}

	}


	/**
	 * Scans from the front for the first CommentInfo with a non-empty id; returns null when no
	 * shown item holds a CommentInfo.
	 */
	private String getFirstCommentId() {
		int showSize = CollectionUtils.sizeOf(mCurrentShowList);
		String id = null;
		if (showSize > 0) {
			for (int i = 0; i < showSize; i++) {
				IBeanItem iBeanItem = mCurrentShowList.get(i);
				if (iBeanItem != null && iBeanItem.getItemData() instanceof CommentInfo) {
					CommentInfo commentInfo = (CommentInfo)iBeanItem.getItemData();
					id = commentInfo.getId();
					if (!TextUtils.isEmpty(id)) {
						break;
					}
				}
			}
		}
		return id;
	}

	/**
	 * Same scan from the end; loadMoreData passes this id so the model can fetch what came after
	 * it.
	 */
	private String getLastCommentId() {
		int showSize = CollectionUtils.sizeOf(mCurrentShowList);
		String id = null;
		if (showSize > 0) {

			for (int i = showSize-1; i >=0; i--) {
				IBeanItem iBeanItem = mCurrentShowList.get(i);
				if (iBeanItem != null && iBeanItem.getItemData() instanceof CommentInfo) {
					CommentInfo commentInfo = (CommentInfo)iBeanItem.getItemData();
					id = commentInfo.getId();
					if (!TextUtils.isEmpty(id)) {
						break;
					}
				}
			}
		}
		return id;
	}

	private long getRefreshInterval() {
		// Falls back to 10000 ms whenever the active model reports zero or a negative interval.
		long refreshTime = 10000;
		if (this.useNewProtocol) {
			long time = mLiveCommentModelNew.getRefreshInterval();
			if (time > 0) {
				refreshTime = time;
			}
		} else {
			long time = mLiveCommentModel.getRefreshInterval();
			if (time > 0) {
				refreshTime = time;
			}
		}
		return refreshTime;
	}

	private List<IBeanItem> obtainCommentList() {
		List<IBeanItem> list = mReuseCachelist.obtainCachedObj();
		if (list == null) {
			list = new ArrayList<IBeanItem>();
		}
		// Cleared again here in case a recycled list still holds items.
		list.clear();
		return list;
	}



	/**
	 * 移除已在显示列表中的重复评论（判断itemData是否equal）
	 */
	private void removeDuplicateItem(List<CommentInfo> nCommentList, List<IBeanItem> showList) {
		Iterator<CommentInfo> iterator = nCommentList.iterator();
		while (iterator.hasNext()) {
			CommentInfo nCommentInfo = iterator.next();
			for (IBeanItem existingItem : showList) {
				 if (nCommentInfo.equals(existingItem.getItemData())) {
				       Loger.d(TAG, "remove duplicated item: " + nCommentInfo);
				       iterator.remove();
				       break;
				   }
			}
		}
	}


	private void onReceiveNewComments(List<CommentInfo> nCommentList) {

		Loger.d(TAG, "onReceivedNewComments, nCommentList: " + nCommentList + ", mDataListener = " + mDataListener);



		if (!CollectionUtils.isListEmpty(nCommentList)) {

			// Own comments go first, since appendMyComment already showed them; then anything
			// already on screen. If filtering empties the list, nothing is shown.
			removeDuplicateItem(nCommentList);

			removeDuplicateItem(nCommentList, mCurrentShowList);

			Loger.d(TAG, "onReceivedNewComments, ready to append comments, size = " + CollectionUtils.sizeOf(mCurrentShowList));

			if (CollectionUtils.isListEmpty(nCommentList)) {
				return;
			}

			List<IBeanItem> iBeanList = LiveCommentHelper.convertToIBeanList(nCommentList);

			if (mDataListener != null) {
				// An empty screen gets the whole batch at once through a refresh; otherwise items
				// are pooled and shown gradually.
				if (mCurrentShowList.size() == 0) {
					mCurrentShowList.addAll(iBeanList);
					mDataListener.onRefreshView(mCurrentShowList);
					mReuseCachelist.recycledObj(iBeanList);
				} else {
					Loger.d(TAG, "onReceivedNewComments, append to mCommentPool");
					// The pool stores the raw CommentInfo objects; iBeanList is not used on this
					// path.
					mCommentPool.addAll(nCommentList);
					scheduleToTake();
				}

			} else {
				Loger.d(TAG, "onReceivedNewComments, append to commentList");
				appendCommentList(iBeanList);
			}
		}
	}

	/**
	 * 接收到往期评论
	 */
	private void onReceiveOldComments(List<CommentInfo> nCommentList) {

		Loger.d(TAG, "onReceiveOldComments, nCommentList: " + nCommentList + ", mDataListener = " + mDataListener);

		// Older comments skip the pool: they are inserted at the front in one step and sent to the
		// listener as a prepend.
		if (!CollectionUtils.isEmpty(nCommentList)) {

			removeDuplicateItem(nCommentList);

			removeDuplicateItem(nCommentList, mCurrentShowList);

			List<IBeanItem> iBeanItems = LiveCommentHelper.convertToIBeanList(nCommentList);

			mCurrentShowList.addAll(0, iBeanItems);

			if (mDataListener != null) {

				mDataListener.onPrependItems(iBeanItems, true);
				mReuseCachelist.recycledObj(iBeanItems);

			}
		}
	}



	/**
	 * Prop items are matched by the sender's user id and other items by comment id; null entries
	 * are always removed.
	 */
	private void removeDuplicateItem(List<CommentInfo> nCommentList) {
		if (CollectionUtils.isListEmpty(nCommentList)) {
			return;
		}

		Iterator<CommentInfo> iterator = nCommentList.iterator();
		while (iterator.hasNext()) {
			CommentInfo commentInfo = iterator.next();
			if (commentInfo != null) {
				String id = commentInfo.getId();
				String encryptedUserid = commentInfo.getEncryptedUserid();

				if (commentInfo.isPropType()) {
					if (!TextUtils.isEmpty(encryptedUserid) && TextUtils.equals(mMyEncyptUserId, encryptedUserid)) {
						iterator.remove();
						Loger.d(TAG, "removeDuplicateItem[PropType], id = " + id);
					}
				} else {
					if (!TextUtils.isEmpty(id) && mMySendCommentIds.contains(id)) {
						iterator.remove();
						Loger.d(TAG, "removeDuplicateItem[CommentType], id = " + id);
					}
				}
			} else {
				iterator.remove();
				Loger.d(TAG, "removeDuplicateItem[NULL], commentInfo = null");
			}
		}
	}

	private void scheduleToTake() {
		int poolSize = CollectionUtils.sizeOf(mCommentPool);
		if (poolSize > 0) {
			// Clearing pending messages first keeps at most one drain queued, so repeated calls do
			// not speed up delivery.
			mTimerHandler.removeCallbacksAndMessages(null);
			mTimerHandler.sendEmptyMessageDelayed(HANDLER_APPEND_MSG, getDisplayInterval());
		}
	}

	private int getDisplayInterval() {
		return 300;
	}


	/**
	 * Starts the periodic refresh with its first run one full interval away.
	 */
	private void startRefreshTimerTask() {
		long interval = getRefreshInterval();
		if (interval > 0) {
			startRefreshTimerTask(interval, interval);
		}
	}

	private void takeFromPool() {
		if (!CollectionUtils.isEmpty(mCommentPool)) {
			// After destroy, the whole pool is moved into the shown list at once so it is kept for
			// the next view.
			if(mViewState == VIEW_DESTORYED){
				if( !CollectionUtils.isEmpty(mCommentPool)){

                    List<IBeanItem> beanItemList = LiveCommentHelper.convertToIBeanList(mCommentPool);
                    mCurrentShowList.addAll(beanItemList);
                    mCommentPool.clear();

                }
				return;
			}

			int poolSize = mCommentPool.size();
			int toAppendSize; // 动态评论数量，根据数据池大小动态调整
			// Batch size per 300 ms tick scales with the backlog. Example: 250 pooled gives 1, 450
			// gives 2, 700 gives 100, which takes the pool back to 600. Each size is at most the
			// pool size, so remove(0) never runs on an empty pool.
			if (poolSize < POOL_LOW_SIZE) {
				toAppendSize = 2 / 2;
			} else if (poolSize <= POOL_MAX_SIZE) {
				toAppendSize = 4 / 2;
			} else {
				toAppendSize = poolSize - POOL_MAX_SIZE; // 堆积评论
			}

			Loger.d(TAG, this + " takeFromPool poolSize = " + poolSize + ", toAppendSize = " + toAppendSize);

			List<IBeanItem> appendList = obtainCommentList();

			for (int i = 0; i < toAppendSize; ++i) {

				Loger.d(TAG, this + " takeFromPool current count = " + i);
				CommentInfo commentInfo = mCommentPool.remove(0);

				if (commentInfo == null) {
					continue;
				}

				IBeanItem convertToBeanItem = LiveCommentHelper.convertToBeanItem(commentInfo);

				if (convertToBeanItem != null) {
					appendList.add(convertToBeanItem);
				}
			}

			if (mViewState != VIEW_DESTORYED && appendList.size() > 0) {
				Loger.d(TAG, this + " takeFromPool notifyAppendComments");

				appendCommentList(appendList);
			}
			// Keeps the drain loop going; it stops once the pool is empty because scheduleToTake
			// then sends nothing.
			scheduleToTake();
		}
	}

	/**
	 * Shows a comment the user just sent at once and records its key so the server's copy is
	 * filtered out later.
	 */
	void appendMyComment(CommentInfo commentInfo) {
		if (commentInfo == null) {
			return;
		}

		if (commentInfo.isPropType()) {
			mMyEncyptUserId = commentInfo.getEncryptedUserid();
		} else {
			mMySendCommentIds.add(commentInfo.getId());
		}

		List<IBeanItem> iBeanItems = obtainCommentList();
		IBeanItem convertToBeanItem = LiveCommentHelper.convertToBeanItem(commentInfo);
		if (convertToBeanItem != null) {
			iBeanItems.add(convertToBeanItem);
		}

		appendCommentList(iBeanItems);
	}

	/**
	 * 是否自动删除（当评论超过一定数量时，自动删除最早发送的一批评论）
	 * @param enable true 表示启动自动删除，false表示取消
	 */
	void enableAutoDelete(boolean enable) {
		mEnableAutoRemove = enable;
	}

	/**
	 * 加载更多评论
	 */
	public void loadMoreData() {
		if (this.useNewProtocol) {
			Loger.d(TAG, "loadMoreData, isbusy = " + (mLiveCommentModelNew != null && mLiveCommentModelNew.isIsLoading()));
			if (mLiveCommentModelNew != null && !mLiveCommentModelNew.isIsLoading()) {
				mLiveCommentModelNew.loadMoreData(getLastCommentId());
			}
		} else {
			Loger.d(TAG, "loadMoreData, isbusy = " + (mLiveCommentModel != null && mLiveCommentModel.isIsLoading()));
			if (mLiveCommentModel != null && !mLiveCommentModel.isIsLoading()) {
				mLiveCommentModel.loadMoreData(getLastCommentId());
			}
		}
	}

	/**
	 * 加载往期历史评论
	 */
	public void loadPreviousData() {
		// Only goes through the old-protocol model; when that model was not created, no request is
		// made.
		Loger.d(TAG, "loadPreviousData");
		if (mLiveCommentModel != null) {
			mLiveCommentModel.loadPreviousData(getFirstCommentId());
		}
	}


	/**
	 * The listener first gets whatever is already shown, for example items kept after
	 * onDestroyView. A network load runs only when that list is empty.
	 */
	public void onCreateView(MatchCommentDataListener dataListener) {
		Loger.d(TAG, "onCreateView");
		
		
		mViewState = VIEW_CREATED;
		
		if (dataListener != null) {
			
			mDataListener = dataListener;
			
			mDataListener.onRefreshView(mCurrentShowList);
			
		}

		// Pooled items are dropped here; onDestroyView has already moved them into the shown list.
		mCommentPool.clear();
		if (CollectionUtils.isEmpty(mCurrentShowList)) {
			if (this.useNewProtocol) {
				mLiveCommentModelNew.refreshData();
			} else {
				mLiveCommentModel.loadData();
			}
		}
	
	}

	@Override
	public void onDataCancel(BaseDataModel liveData, String dataType) {
		// A cancelled refresh or load-more still restarts the timer so polling continues.
		if (BaseDataModel.isFromLoadMore(dataType) || BaseDataModel.isFromRefresh(dataType)) {
			startRefreshTimerTask();
		}
	}

	@Override
	public void onDataComplete(BaseDataModel liveData, String dataType) {
		List<CommentInfo> commentList = null;
		if (this.useNewProtocol) {
			if (mLiveCommentModelNew != null) {
				commentList = mLiveCommentModelNew.getCommentList();
			}
		} else {
			if (mLiveCommentModel != null) {
				commentList = mLiveCommentModel.getCommentList();
			}
		}
		
		if (commentList != null && commentList.size() > 0) {
           
			// Reverses the model's list in place, so the items below are handled in the opposite
			// order from the one the model stored.
			Collections.reverse(commentList);
			if (BaseDataModel.isFromRefresh(dataType) || BaseDataModel.isFromLoadMore(dataType)) {

				onReceiveNewComments(commentList);
				
			} else if (BaseDataModel.isFromLoadPrev(dataType)) {
					
				onReceiveOldComments(commentList);
				
				
			}
		} else if(mDataListener != null) {
			if (BaseDataModel.isFromLoadMore(dataType) || BaseDataModel.isFromRefresh(dataType)) {
					mDataListener.onAppendItems(null);
				} else if (BaseDataModel.isFromLoadPrev(dataType)) {
					mDataListener.onPrependItems(null, false);
				}
			}

		// Reaching here on refresh or load-more keeps the periodic timer running; a load-previous
		// result does not start it.
		if (BaseDataModel.isFromLoadMore(dataType) || BaseDataModel.isFromRefresh(dataType)) {
			startRefreshTimerTask();
		}

	}

	@Override
	public void onDataError(BaseDataModel liveData, int errCode, String errDesc, String dataType) {
		Loger.d(TAG, "onDataError, dataType = " + dataType + ", retCode = " + errCode + ", retMsg = " + errDesc);

		if (mDataListener != null) {
			if (BaseDataModel.isFromLoadMore(dataType) || BaseDataModel.isFromRefresh(dataType)) {
				mDataListener.onAppendItems(null);
			} else if (BaseDataModel.isFromLoadPrev(dataType)) {
				mDataListener.onPrependItems(null, true);
			}
		}
		//出错了，启动定时器。
		startRefreshTimerTask();
	}

	/**
	 * Destroys the active model, clears the listener, and flushes the pool into the shown list so
	 * a later onCreateView still shows everything.
	 */
	public void onDestroyView() {
		Loger.d(TAG, "onDestroyView");
		
		if (this.useNewProtocol) {
			mLiveCommentModelNew.onDestroy();
		} else {
			mLiveCommentModel.onDestroy();
		}
		
		mViewState = VIEW_DESTORYED;
		mDataListener = null;
		
		// 退出前将缓存池里面的数据全部写入到显示列表里
		List<IBeanItem> iBeanList = LiveCommentHelper.convertToIBeanList(mCommentPool);
		if (!CollectionUtils.isEmpty(iBeanList)) {
			mCurrentShowList.addAll(iBeanList);
		}
		mCommentPool.clear();
		
	}

	/**
	 * Pausing cancels the timer; onUiResume schedules it again.
	 */
	public void onUiPause() {
		Loger.d(TAG, "onUiPause");
		mViewState = VIEW_HIDDEN;

		stopRefreshTimerTask();
	}

	/**
	 * Resumes so the next refresh comes one interval after the last. Example: interval 10000 ms
	 * and last refresh 4000 ms ago gives a 6000 ms delay; 12000 ms ago gives 0, an immediate run.
	 */
	public void onUiResume() {
		Loger.d(TAG, "onUiResume");

		mViewState = VIEW_DISPLAYED;
		// The runnable exists only after the timer was started once; before the first load
		// completes there is nothing to resume.
		if(mBaseRefreshRunnable != null){
           long delay = System.currentTimeMillis() - mBaseLastRefreshTime;
           delay = mBaseRefreshInterval - delay;
           delay = delay > 0 ? delay : 0;

           Loger.d(TAG, "delay: " + delay + ", interval period: " + mBaseRefreshInterval + ", lastUpdateTime: " + mBaseLastRefreshTime + ", this: " + this);

           startRefreshTimerTask(delay, mBaseRefreshInterval);
		}
	}

	public void setmBaseLastRefreshTime(long mBaseLastRefreshTime) {
		this.mBaseLastRefreshTime = mBaseLastRefreshTime;
	}



	/**
	 * 停止定时任务
	 */
	public void stopRefreshTimerTask() {
		
		// Clearing the id is what lets startRefreshTimerTask add a new task next time.
		if(!TextUtils.isEmpty(mTimerTaskId)){

			Loger.d(TAG, "stop time task now ...., this: " + this );


			TimerTaskManager.getInstance().cancelTimerTask(mTimerTaskId);
			mTimerTaskId = null;

		}
	}


	private void startRefreshTimerTask(long dealy, long periodTime) {

		Loger.d(TAG, "startRefreshTimerTask, delay: " + dealy + ", period: " + periodTime + ", this: " + this );

		// The runnable is built once and reused for every schedule, so the timer always records
		// the run time before loading.
		if(mBaseRefreshRunnable == null){

			Loger.d(TAG, "create refresh runnable ....");

            mBaseRefreshRunnable = new Runnable() {
				@Override
				public void run() {
					setmBaseLastRefreshTime(System.currentTimeMillis());
					autoRefreshTask();
				}
			};
		}


		// A task is added only while displayed, and only if none is active or the period changed;
		// otherwise the current task is kept.
		if (mViewState == VIEW_DISPLAYED && (TextUtils.isEmpty(mTimerTaskId) || mBaseRefreshInterval != periodTime)) {
			Loger.d(TAG, "delay: " + dealy + ", period: " + periodTime + ", this: " + this );

			setmBaseLastRefreshTime(System.currentTimeMillis());
			//重设定时器
			stopRefreshTimerTask();
			mTimerTaskId = TimerTaskManager.getInstance().addTimerTask(mBaseRefreshRunnable, dealy, periodTime);

		}

		// Stored even when no task was added, so onUiResume can schedule later with the right
		// period.
		mBaseRefreshInterval = periodTime;
	}

	private void autoRefreshTask() {
		Loger.d(TAG, "autoRefreshTask");
		// Ticks that arrive while the view is not displayed do nothing.
		if (mViewState == VIEW_DISPLAYED) {
			// 自动定时刷新时不需要更新UI，只需要获取最新的数据
			loadMoreData();
		}
	}
}

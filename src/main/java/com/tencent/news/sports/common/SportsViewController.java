/*
 * Builds a plugin page from a subclass layout and wires in a pull-to-refresh recycler container;
 * it also tracks whether the page is attached and visible and runs a periodic auto-refresh timer.
 * The host calls initView first, then getView, attach/onShow and onHide/dettach; subclasses supply
 * the layout, the data release and the refresh work. The timer is started by a subclass, stopped
 * whenever the page is hidden, and rescheduled in onShow with a delay that counts the time since
 * the last refresh. Timer state (task id, interval, last refresh time, runnable) is shared by
 * onShow, onHide and the start, stop and restart methods.
 */
package com.tencent.news.sports.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.news.dynamicload.bridge.theme.DLThemeCallback;
import com.tencent.news.dynamicload.view.DLBaseView;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewAdapterEx;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IFooter;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.recyclerview.SportPullRefreshRecyclerViewContainer;
import com.tencent.news.sports.common.utils.TimerTaskManager;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.utils.SportsLogger;

public abstract class SportsViewController extends DLBaseView implements DLThemeCallback,
		AbsPullRefreshRecyclerView.OnClickFootViewListener, AbsPullRefreshRecyclerView.OnRefreshListener {
	private static final String TAG = "SportsViewController";

	private LayoutInflater mLayoutInflater = null;

	private Fragment mContainerFrag;

	private View mRootView;

	protected Drawable mCurrentDrawable = null;

	protected SportPullRefreshRecyclerViewContainer mPullToRefreshContainer = null;
	protected AbsPullRefreshRecyclerView mPullRefreshRecyclerView = null;


	public SportsViewController(Context context, Bundle data) {
		super(context);
		mLayoutInflater = ViewUtils.getLayoutInflater(context);
		// Runs during construction, before initView, so an override only sees the context and this
		// bundle, never inflated views.
		initData(data);
		SportsLogger.d(TAG, "---->CONSTRUCTOR(), mExtras = " + data + ", view = " + SportsViewController.this);
	}


	protected abstract int getLayoutRes();
	protected void initData(Bundle mExtras) {}
	protected void initViews(View rootView) {
		initRecyclerView(rootView);
	}


	public Context getContext() { return mContext; }

	protected int getPullToRefreshFrameLayoutId() {
		return R.id.container;
	}


	@Override
	public final boolean initView() {
		SportsLogger.d(TAG, "---->initView(), view = " + this);
		int layoutResId = getLayoutRes();
		// A layout id of zero or less skips inflation, so mRootView stays null and the method
		// reports false.
		if (layoutResId > 0 && mContext != null && mLayoutInflater != null) {
			mRootView = mLayoutInflater.inflate(layoutResId, null, true);
			initViews(mRootView);
		}

		return mRootView == null ? false : true;
	}


	protected void initRecyclerView(View rootView) {
		if (rootView != null) {
			mPullToRefreshContainer = (SportPullRefreshRecyclerViewContainer) (rootView.findViewById(getPullToRefreshFrameLayoutId()));
			if (mPullToRefreshContainer != null) {
				mPullToRefreshContainer.setRetryButtonClickedListener(mRetryListener);
				mPullToRefreshContainer.setLoadingShowCircleOnly(true);
				mPullRefreshRecyclerView = mPullToRefreshContainer.getPullRefreshRecyclerView();
				if (mPullRefreshRecyclerView != null) {
					mPullRefreshRecyclerView.setOnRefreshListener(this);
					mPullRefreshRecyclerView.setOnClickFootViewListener(this);
				}
			}
		}
	}

	protected abstract void releaseModels();


	@Override
	public final boolean onClickFootView(int type) {
		SportsLogger.d(TAG, "onPullToRefreshComplete, type = " + type);
		return onLoadMore(type);
	}

	@Override
	public void onRefresh() { }

	protected void onErrorViewClicked() {
	}

	/**
	 * Container retry clicks are routed here and then to onErrorViewClicked, which subclasses
	 * override to reload.
	 */
	private View.OnClickListener mRetryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onErrorViewClicked();
		}
	};


	protected boolean onLoadMore(int type) { return true; }


	private boolean isAttached = false;
	@Override
	public final View getView() {
		SportsLogger.d(TAG, "---->getView(), view = " + SportsViewController.this);
		return mRootView;
	}


	protected boolean isAttached() {
		return isAttached;
	}

	@Override
	public void attach() {
		SportsLogger.d(TAG, "---->attach(), view = " + SportsViewController.this);
		super.attach();
		isAttached = true;
	}

	private boolean isUiVisible = false;
	@Override
	public void onShow() {
		SportsLogger.d(TAG, "---->onShow(), view = " + SportsViewController.this);
		super.onShow();
		isUiVisible = true;

		// Skipped while the list is empty or before any timer has been started, because
		// mBaseRefreshRunnable is only created by startRefreshTimerTask. Delay is interval minus
		// time since last refresh, clamped at zero: with a 60000 ms interval and a refresh 20000
		// ms ago the task fires after 40000 ms; after enableRefreshImmediate the last time is 0,
		// so it fires at once.
		if (!isContentEmpty() && null != mBaseRefreshRunnable) {
			//1 判断是否存在定时任务
			//2 如果有，则判断是否超过两次发送时间
			//3 如果超过，则直接发送
			long tDelay = 0;
			long tCurTime = System.currentTimeMillis();
			long tBetweenTime = tCurTime - mBaseLastRefreshTime;
			tDelay = mBaseRefreshInterval - tBetweenTime;
			tDelay = tDelay > 0 ? tDelay : 0;
			SportsLogger.d(TAG, "delay: " + tDelay + ", interval period: "
					+ mBaseRefreshInterval + ", lastUpdateTime: "
					+ mBaseLastRefreshTime + ", this: " + this);
			startRefreshTimerTask(tDelay, mBaseRefreshInterval);
		}
	}

	@Override
	public void onHide() {
		SportsLogger.d(TAG, "---->onHide(), view = " + SportsViewController.this);
		super.onHide();
		isUiVisible = false;
		// Hiding always cancels the scheduled task; onShow reschedules it using the stored
		// interval and last refresh time.
		stopRefreshTimerTask();
	}

	@Override
	public void dettach() {
		SportsLogger.d(TAG, "---->dettach(), view = " + SportsViewController.this);
		super.dettach();
		isAttached = false;
		// Models are released on every detach, so a later attach has to rebuild them in the
		// subclass.
		releaseModels();
	}

	protected void showContentView() {
		if (mPullToRefreshContainer != null) {
			mPullToRefreshContainer.showState(0);
		}
	}


	protected void showLoadingView() {
		if (mPullToRefreshContainer != null) {
			mPullToRefreshContainer.showState(3);
		}
	}


	public void showErrorView() {
		if (mPullToRefreshContainer != null) {
			mPullToRefreshContainer.showState(2);
		}
	}


	protected void showEmptyView() {
		if (mPullToRefreshContainer != null) {
			mPullToRefreshContainer.showState(1);
		}
	}


	protected void onRefreshComplete(boolean b) {
		if (mPullRefreshRecyclerView != null) {
			mPullRefreshRecyclerView.onRefreshComplete(b);
		}
	}

	protected void updateFooterState(boolean addMore, boolean useUpdateTime) {
		if (mPullRefreshRecyclerView != null) {
			if (addMore) {
				// The no-more-data branch also dismisses the footer view when one exists, instead
				// of only clearing the load-more flag.
				mPullRefreshRecyclerView.setFootViewAddMore(true, true, useUpdateTime);
			} else {
				mPullRefreshRecyclerView.setFootViewAddMore(false, false, useUpdateTime);
				IFooter tFooterImpl = mPullRefreshRecyclerView.getmFooterImpl();
				if (tFooterImpl != null) {
					tFooterImpl.dismiss();
				}
			}
		}
	}

	public void applyTheme() {
		if (mPullToRefreshContainer != null) {
			mPullToRefreshContainer.applyFrameLayoutTheme();
		}
	}

	private long mBaseRefreshInterval = 0L;
	private long mBaseLastRefreshTime = 0L;
	private String mTimerTaskId = null;
	protected void startRefreshTimerTask() {
		// A zero from getRefreshInterval falls back to 1800000 ms (30 minutes); a negative value
		// schedules nothing.
		long interval = getRefreshInterval();
		if (interval == 0) {
			// 默认半小时
			interval = 1800000L;
		}

		if (0 < interval) {
			startRefreshTimerTask(interval, interval);
		}
	}
	private void startRefreshTimerTask(long delay, long period) {
		SportsLogger.d(TAG, "startRefreshTimerTask, delay: "
				+ delay + ", period: " + period + ", this: " + SportsViewController.this);
		//如果Runnable为空，构建一个
		if (null == mBaseRefreshRunnable) {
			SportsLogger.d(TAG, "create refresh runnable ....");
			mBaseRefreshRunnable = new Runnable() {
				@Override
				public void run() {
					setmBaseLastRefreshTime(System.currentTimeMillis());
					autoRefreshTask();
				}
			};
		}

		SportsLogger.d(TAG, "isUiVisible: " + isUiVisible
				+ ", old refresh interval: " + mBaseRefreshInterval + ", newInterval: "
				+ period + ", this: " + SportsViewController.this);

		//如果UI处于可见状态，而且，等待发送的runnable为空直接将ID，或者
		//重新刷新间隔不一致
		if (isUiVisible && (TextUtils.isEmpty(mTimerTaskId)
				|| mBaseRefreshInterval != period)) {
			SportsLogger.d(TAG, "delay: " + delay + ", period: "
					+ period + ", this: " + SportsViewController.this);
			setmBaseLastRefreshTime(System.currentTimeMillis());

			//取消之前任务
			stopRefreshTimerTask();
			mTimerTaskId = TimerTaskManager.getInstance().addTimerTask(
					mBaseRefreshRunnable, delay, period);
		}
		// The period is recorded even when the page is hidden, so the next onShow can schedule
		// with it.
		mBaseRefreshInterval = period;
	}

	protected void stopRefreshTimerTask() {
		if (!TextUtils.isEmpty(mTimerTaskId)) {
			//取消之间的，进入第一次刷新的状态
			SportsLogger.d(TAG, "stop time task now ...., this: " + SportsViewController.this);
			TimerTaskManager.getInstance().cancelTimerTask(mTimerTaskId);
			mTimerTaskId = null;
		}
	}

	/**
	 * Unlike startRefreshTimerTask there is no 30-minute fallback here: if both the stored
	 * interval and getRefreshInterval are zero or less, the old task is stopped and none is
	 * started.
	 */
	public void forceRestartTimerTask(long delay) {
		//获取默认刷新间隔
		if (mBaseRefreshInterval <= 0) {
			mBaseRefreshInterval = getRefreshInterval();
		}

		//停止定时器任务
		stopRefreshTimerTask();

		//启动定时器
		if (mBaseRefreshInterval > 0) {
			startRefreshTimerTask(delay,
					mBaseRefreshInterval);
		}
	}

	private Runnable mBaseRefreshRunnable = null;

	private void setmBaseLastRefreshTime(long mBaseLastRefreshTime) {
		this.mBaseLastRefreshTime = mBaseLastRefreshTime;
	}

	protected boolean isHasTimerTask() {
		return !TextUtils.isEmpty(mTimerTaskId);
	}

	protected void enableRefreshImmediate() {
		setmBaseLastRefreshTime(0);
	}

	protected void autoRefreshTask() { }

	protected long getRefreshInterval() {
		return 0;
	}

	protected boolean isContentEmpty() {
		return isListEmpty();
	}

	/**
	 * An empty list is reported when there is no recycler view, no adapter, or a count of zero or
	 * less. A BeanBaseRecyclerAdapter is counted through getDataCount; any other adapter uses
	 * getItemCount.
	 */
	protected boolean isListEmpty() {
		int count = 0;
		RecyclerView.Adapter adapter = null;
		if (mPullRefreshRecyclerView != null) {
			adapter = mPullRefreshRecyclerView.getAdapter();
		}

		if (null != adapter) {
			if (adapter instanceof BeanBaseRecyclerAdapter) {
				count = ((RecyclerViewAdapterEx)adapter).getDataCount();
			} else {
				count = adapter.getItemCount();
			}
		}
		return count <= 0;
	}

	@Override
	public void setPluginBackgroud(Drawable drawable) {
		SportsLogger.d(TAG, "setPluginBackgroud");
		mCurrentDrawable = drawable;
		notifyBackgroundUpdate();
	}

	protected abstract void notifyBackgroundUpdate();


	protected boolean isUiVisible() {
		return isUiVisible;
	}


	protected void releaseDataModel(BaseDataModel dataModel) {
		if (null != dataModel) {
			dataModel.onDestroy();
		}
	}

	public void setContainerFrag(Fragment frag) {
		mContainerFrag = frag;
	}

	public Fragment getContainerFragment() {
		return mContainerFrag;
	}

	/**
	 * Prefers the container fragment's child manager, then the hosting FragmentActivity's support
	 * manager; returns null for any other context.
	 */
	protected FragmentManager getFragmentManager() {
		//1 判断是否有容器Fragment，如果有，直接返回fragment 的子FragmentManager
		//2 如果是其他Context，直接使用FragmentActivity的FragmentManager
		return null != mContainerFrag ?
				mContainerFrag.getChildFragmentManager() : mContext instanceof FragmentActivity ?
				((FragmentActivity)mContext).getSupportFragmentManager() : null;
	}
}

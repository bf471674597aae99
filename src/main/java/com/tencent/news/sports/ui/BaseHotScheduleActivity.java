/*
 * An abstract activity that shows a match schedule as an expandable list grouped by day, with a
 * pull header above and a pull footer below. onCreate builds the views and shows loading.
 * obtainLocalData and onObtainLocalData then feed cached data into onCurDataReceived, the same
 * path that remote results take. Each network reply arrives in onHttpRecvOK or onHttpRecvError and
 * is routed by request tag: the current schedule replaces mMatchListData, earlier days are
 * prepended and later days are appended, and resetListData then pushes the merged groups into the
 * adapter. mIsNetRequestOnTheWay allows only one load-more request at a time, and every HTTP
 * callback clears it.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.ConstantsCopy;
import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.http.DLHttpCode;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.sports.R;
import com.tencent.news.sports.a.b;
import com.tencent.news.sports.copy.a;
import com.tencent.news.sports.copy.c;
import com.tencent.news.sports.data.MatchInfo;
import com.tencent.news.sports.data.g;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList.CompetitionMatchListData;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList.DayMatchListInfo;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList.ScheduleMatchItem;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList.Teams;
import com.tencent.news.sports.utils.d;
import com.tencent.news.sports.utils.e;
import com.tencent.news.sports.view.DownloadAndOpenKBSView;
import com.tencent.news.sports.view.PullLoadMoreView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseHotScheduleActivity extends SportBaseActivity implements AbsListView.OnScrollListener,
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
	private static final String TAG = BaseHotScheduleActivity.class.getSimpleName();

	/**
	 * Intent extra key for the match id; besides being required, the id picks the row scrolled to
	 * once the current schedule arrives.
	 */
	public final static String EXTRA_MID = "mid";
	public final static String FUTURE_DATA = "0";
	public final static String HISTORY_DATA = "1";

	protected Context mContext;
	protected ProgressBar mProgressBar;
	protected RelativeLayout mHotScheduleContainer;
	protected RelativeLayout mLayoutTitle;
	protected ImageButton mTitleBtnRefresh;
	protected TextView mTitleTextView;

	protected PullLoadMoreView mHeaderView;
	protected PullLoadMoreView mFooterView;

	/**
	 * Theme colours and title drawable, chosen in loadResources before initView applies
	 * titleBackground and titleTextColor.
	 */
	protected int mBg_color;
	private int titleBackground;
	private int titleTextColor;
	private String mId;
	/**
	 * Built lazily from CACHE_PATH and getTag, so each subclass reads and writes its own cache
	 * file.
	 */
	private String cacheFileName;
	protected b mAdapter;
	/**
	 * Accumulated schedule: onCurDataReceived replaces it, history replies prepend to it and
	 * future replies append to it.
	 */
	protected CompetitionMatchList.CompetitionMatchListData mMatchListData;
	protected ArrayList<Teams> mTeams;
	protected DownloadAndOpenKBSView mDownloadOpenKBSView = null;

	/**
	 * Touch tracking: mLastY is set on ACTION_DOWN, mDeltaY on each ACTION_MOVE, and both are read
	 * on ACTION_UP.
	 */
	private float mDeltaY;
	private float mLastY;
	protected boolean mIsNetRequestOnTheWay = false;
	/**
	 * Last totalItemCount reported by onScroll; isListViewAtBot compares against it and sees -1
	 * until the first onScroll.
	 */
	private int mTotalItemCount;

	protected abstract String getTag();

	protected abstract int getLayoutId();

	protected abstract void getHistoryFromNet();

	protected abstract void getFutureFromNet();

	protected abstract void getDataFromNet();

	protected abstract void updateAdapterData();

	/**
	 * Order matters: loadResources must run before initView uses the colours, initView before
	 * initListener attaches to the found views, and initAdapter before any data so resetListData
	 * has an adapter to fill.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(getLayoutId());

		loadResources();
		getDataFromIntent();
		initView();
		initListener();
		initAdapter();
		showLoadingView();
		getCacheData();
	}

	/**
	 * finish() does not return from onCreate, so when mid is empty the remaining setup still runs
	 * before the activity closes.
	 */
	private void getDataFromIntent() {
		mId = getIntent().getStringExtra(EXTRA_MID);
		if (TextUtils.isEmpty(mId)) {
			c.d(TAG, "mid is empty");
			DLTipsToast.showTipsError("mid is empty");
			finish();
		}
		c.a(TAG, "getDataFromIntent(), mid=" + mId);
	}

	protected void initView() {
		mHotScheduleContainer = (RelativeLayout) findViewById(R.id.hot_schedule_container);
		mLayoutTitle = (RelativeLayout) findViewById(R.id.layout_title);
		mLayoutTitle.setBackgroundResource(titleBackground);
		mTitleTextView = (TextView) findViewById(R.id.title_text_view);
		mTitleTextView.setTextColor(titleTextColor);
		mProgressBar = (ProgressBar) findViewById(R.id.title_refreshing_progress);

		initContentListView();
		mLoadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
		mErrorLayout = (LinearLayout) findViewById(R.id.layout_error);

		// One header and one footer are added to the list, so every flat list position is shifted
		// by one; getSelViewIdx and findDisplayMatchId depend on that shift.
		mHeaderView = new PullLoadMoreView(this);
		mFooterView = new PullLoadMoreView(this);

		mTitleBtnRefresh = (ImageButton) findViewById(R.id.title_btn_refresh);
		mNoRefreshContentListView.addHeaderView(mHeaderView);
		mNoRefreshContentListView.addFooterView(mFooterView);

		mDownloadOpenKBSView = (DownloadAndOpenKBSView) findViewById(R.id.sport_download_view);
	}

	protected void initContentListView() {
		mNoRefreshContentListView = (ExpandableListView) findViewById(R.id.content_listview);
		mNoRefreshContentListView.setOnScrollListener(this);
	}

	protected void initAdapter() {
		if (mAdapter == null) {
			mAdapter = new b(this);
		}
		mNoRefreshContentListView.setAdapter(mAdapter);
	}

	protected void initListener() {
		mNoRefreshContentListView.setOnScrollListener(this);
		// The refresh button and the error layout both show the loading view and refetch the full
		// schedule.
		mTitleBtnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadingView();
				getDataFromNet();
			}

		});
		mNoRefreshContentListView.setOnChildClickListener(this);
		mErrorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadingView();
				getDataFromNet();
			}

		});
	}

	private void loadResources() {
		Resources res = mContext.getResources();
		if (themeSettingsHelper.isNightTheme()) {
			mBg_color = res.getColor(R.color.sport_black);
			titleBackground = R.drawable.night_navigation_bar_top;
			titleTextColor = res.getColor(R.color.night_list_title_color);
		} else {
			mBg_color = res.getColor(R.color.white);
			titleBackground = R.drawable.navigation_bar_top;
			titleTextColor = res.getColor(R.color.list_title_color);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mDownloadOpenKBSView != null) {
			mDownloadOpenKBSView.a();
		}
		if (null != mHeaderView) {
			mHeaderView.b();
		}
		if (null != mFooterView) {
			mFooterView.b();
		}
	}

	/**
	 * A parsed reply is cached and synced to the pool before being dispatched by tag; if parsing
	 * fails, it goes through onHttpRecvError with a null code.
	 */
	public void onHttpRecvOK(DLHttpDataRequest request, String result) {
		c.a(TAG, "IN onHttpRecvOK");

		CompetitionMatchList obj = g.a_5(result);

		if (request != null && obj != null) {
			onObtainRemoteData(obj);

			// Only the current-schedule request restores the title button and hides the progress
			// bar; it shows the error view if the adapter still has no groups.
			if ("sports_hot_schedule_cur".equals(request.getTag())) {
				mTitleBtnRefresh.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.INVISIBLE);

				onCurDataReceived(obj);
				if (!isContentEmpty()) {
					showListView();
				} else {
					showErrorView();
				}
			} else if ("sports_hot_schedule_per".equals(request.getTag())) {
				onPrevDataReceived(obj);
			} else if ("sports_hot_schedule_next".equals(request.getTag())) {
				onNextDataReceived(obj);
			}
		} else if (request != null) {
			onHttpRecvError(request, null, "parse failed");
		}

		// Cleared whatever the tag, so the next pull can start a new request.
		mIsNetRequestOnTheWay = false;
	}

	@Override
	public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode httpCode, String msg) {
		c.c(TAG, " -->onHttpRecvError() retCode=" + httpCode + ", msg=" + msg);

		if (request != null) {
			if ("sports_hot_schedule_cur".equals(request.getTag())) {
				mTitleBtnRefresh.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.INVISIBLE);

				if (isContentEmpty()) {
					showErrorView();
				} else {
					showListView();
				}
			} else if ("sports_hot_schedule_per".equals(request.getTag())) {
				mHeaderView.a(false);
			} else if ("sports_hot_schedule_next".equals(request.getTag())) {
				mFooterView.a(false);
			}
		}

		mIsNetRequestOnTheWay = false;
	}

	@Override
	public void onHttpRecvCancelled(DLHttpDataRequest request) {
		c.a(TAG, "IN onHttpRecvCancelled");
		mTitleBtnRefresh.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		if (isContentEmpty()) {
			showErrorView();
		}
		onRefreshFailure();
		mIsNetRequestOnTheWay = false;
	}

	@Override
	protected void expandAllGroup() {
		if (mNoRefreshContentListView != null) {
			ExpandableListAdapter adapter = mNoRefreshContentListView.getExpandableListAdapter();
			if (adapter != null) {
				final int count = adapter.getGroupCount();
				for (int position = 0; position < count; position++)
					mNoRefreshContentListView.expandGroup(position);
			}
		}
	}

	/**
	 * True when there is no adapter or it holds zero groups.
	 */
	private boolean isContentEmpty() {
		if (mAdapter != null && mAdapter.getGroupCount() > 0) {
			return false;
		}
		return true;
	}

	/**
	 * Only a reply with code 0 and non-null data is used, and it replaces the whole schedule. In
	 * the NBA activity, a "全部" team with id 0 is put first; the first-entry check stops a second
	 * pass over the same team list from adding it twice.
	 */
	protected void onCurDataReceived(Object obj) {
		if (obj != null && obj instanceof CompetitionMatchList) {
			c.a(TAG, "onCurDataReceived ...");
			CompetitionMatchList data = (CompetitionMatchList) obj;
			if (data.getCode() == 0 && data.getData() != null) {
				mMatchListData = data.getData();

				if (mMatchListData.getTeams() != null) {
					mTeams = mMatchListData.getTeams();
					if (mTeams != null && mTeams.size() > 0 && mContext instanceof NBAHotScheduleActivity) {
						if (!"全部".equals(mTeams.get(0).name)) {
							c.a(TAG, "add 全部");
							Teams firstTeam = new Teams();
							firstTeam.name = "全部";
							firstTeam.teamId = 0;
							mTeams.add(0, firstTeam);
						}
						updateAdapterData();
					}
				}

				resetListData(); // update adapter data
				// Scrolls to the row of the match named by mId, or to position 0 when it is
				// absent.
				mNoRefreshContentListView.setSelection(findDisplayMatchId());
			}
		}
	}

	private int findDisplayMatchId() {
		// Worked example: day one holds 3 matches and the target is day two's second match.
		// outerloop ends at 2 and innerloop at 5, giving 7. Counting the header at 0, day-one
		// title at 1, its items at 2–4, the day-two title at 5 and its items at 6–7, row 7 is the
		// target.
		int result = 0;
		if (!TextUtils.isEmpty(mId)) {
			Map<String, DayMatchListInfo> matchMap = mMatchListData.getMatches();
			if (matchMap != null && matchMap.size() > 0) {
				// position counts every day title and every item passed so far
				int outerloop = 0;
				int innerloop = 0;
				nextDay: for (DayMatchListInfo match : matchMap.values()) {
					List<ScheduleMatchItem> items = match.getList();
					outerloop++;
					for (ScheduleMatchItem item : items) {
						innerloop++;
						if (item != null && item.getMatchInfo() != null && mId.equals(item.getMatchInfo().mid)) {
							result = outerloop + innerloop;
							break nextDay;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Prepends earlier days and then keeps the previously first row in place. It restores the
	 * row's position under the header height, so the list does not jump to the top.
	 */
	protected void onPrevDataReceived(Object obj) {
		if (obj != null && obj instanceof CompetitionMatchList) {
			c.a(TAG, "onPrevDataReceive");
			CompetitionMatchList data = (CompetitionMatchList) obj;

			if ((data != null) && (data.getData() != null)) {
				CompetitionMatchList.CompetitionMatchListData newData = data.getData();
				if (mMatchListData == null) {
					mMatchListData = newData;
				} else {
					mMatchListData.prependData(newData);
				}
				resetListData(); // update adapter data
				// record locations of current selected item
				int position = getSelViewIdx(newData.getGrpCount());
				// remember header item height
				int height = 0;
				if (mHeaderView != null) {
					height = mHeaderView.getViewHeight();
				}
				// reset locations of selected item, offset comply with header
				// height
				if (mNoRefreshContentListView != null) {
					mNoRefreshContentListView.setSelectionFromTop(position, height);
				}
				if (mHeaderView != null) {
					// The header is told whether the reply was empty.
					mHeaderView.a(data.isDataEmpty());
				}
			}
		}
	}

	/**
	 * Appends later days; the footer learns whether the reply was empty.
	 */
	protected void onNextDataReceived(Object obj) {
		if (obj != null && obj instanceof CompetitionMatchList) {
			c.a(TAG, "onNextDataReceived ");
			CompetitionMatchList data = (CompetitionMatchList) obj;
			if (data.getData() != null) {
				if (mMatchListData == null) {
					mMatchListData = data.getData();
				} else {
					mMatchListData.appendData(data.getData());
				}
				resetListData();
				mFooterView.a(data.isDataEmpty());
			}
		}
	}

	/**
	 * Needs mMatchListData non-null; an empty schedule leaves the adapter's old groups untouched.
	 */
	private void resetListData() {
		if (mAdapter != null && !mMatchListData.isDataEmpty()) {
			mAdapter.a(mMatchListData.getMatchListGroup());
			mAdapter.notifyDataSetChanged();
			expandAllGroup();
		}
	}

	/**
	 * 计算当前item在listview中的position, 方便后续手动加载历史数据当前item保持不动
	 */
	private int getSelViewIdx(int titleNum) {
		// Example: two new groups with 3 and 4 children and one header view give 1+3 + 1+4 + 1 =
		// 10.
		int number = 0;
		if (mAdapter != null) {
			for (int i = 0; i < titleNum; i++) {
				number++;
				number += mAdapter.getChildrenCount(i);
			}
			number += mNoRefreshContentListView.getHeaderViewsCount();
		}
		return number;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		c.a(TAG, "dispatchTouchEvent " + ev.getActionMasked() + ", mIsNetRequestOnTheWay " + mIsNetRequestOnTheWay);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			mDeltaY = ev.getY() - mLastY;
			break;
		case MotionEvent.ACTION_UP:
			if (mHeaderView != null && !mHeaderView.a() && Math.abs(mDeltaY) > com.tencent.news.sports.copy.b.a(100)
					&& isListViewAtTop()) {
				triggerLoadMoreHistoryData();
			} else if (mFooterView != null && !mFooterView.a() && mDeltaY < 0
					&& Math.abs(mDeltaY) > com.tencent.news.sports.copy.b.a(100) && isListViewAtBot()) {
				triggerLoadMoreFutureData();
			}
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			if (mHeaderView != null && !mHeaderView.a() && isListViewAtTop()) {
				triggerLoadMoreHistoryData();
			} else if (mFooterView != null && !mFooterView.a() && isListViewAtBot()) {
				triggerLoadMoreFutureData();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		c.a(TAG, "onScroll totalItemCount" + totalItemCount);
		this.mTotalItemCount = totalItemCount;
	}

	/**
	 * The flag is set before the request, so a touch-up and a scroll-idle firing together send
	 * only one request.
	 */
	private void triggerLoadMoreHistoryData() {
		if (!mIsNetRequestOnTheWay) {
			mIsNetRequestOnTheWay = true;
			// change header text and show the waiting dialog
			mHeaderView.a_3();
			getHistoryFromNet();
		}
	}

	private void triggerLoadMoreFutureData() {
		if (!mIsNetRequestOnTheWay) {
			mIsNetRequestOnTheWay = true;
			// change footer text and show the waiting dialog
			mFooterView.a_3();
			mNoRefreshContentListView.setSelection(mNoRefreshContentListView.getBottom());
			getFutureFromNet();
		}
	}

	/**
	 * At top means the header row is first and its top edge sits exactly at the list's top.
	 */
	private boolean isListViewAtTop() {
		c.a(TAG, "isListViewAtTop ");
		if (mNoRefreshContentListView != null
				&& mNoRefreshContentListView.getFirstVisiblePosition() == 0
				&& mNoRefreshContentListView.getChildAt(0) != null
				&& mNoRefreshContentListView.getChildAt(0).getTop() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * At bottom means the last visible position is the last item counted by onScroll.
	 */
	private boolean isListViewAtBot() {
		c.a(TAG, "isListViewAtBot ");
		if (mNoRefreshContentListView != null
				&& mNoRefreshContentListView.getLastVisiblePosition() == mTotalItemCount - 1) {
			return true;
		}
		return false;
	}

	@Override
	protected Object obtainLocalData() {
		if (TextUtils.isEmpty(cacheFileName)) {
			cacheFileName = ConstantsCopy.CACHE_PATH + "_" + getTag();
		}
		return a.a_3(cacheFileName);
	}

	@Override
	protected void onObtainLocalData(Object data) {
		if (data instanceof CompetitionMatchList) {
			syncMatchInfoFromPool(((CompetitionMatchList) data).getData());
		}
		onCurDataReceived(data); // 统一触发
	}

	/**
	 * The whole parsed reply is written to the cache before its matches are synced to the pool.
	 */
	protected void onObtainRemoteData(Object data) {
		if (data != null) {
			super.saveLocalData(data, cacheFileName);// 存储到文件
			if (data instanceof CompetitionMatchList) {
				syncMatchInfoToPool(((CompetitionMatchList) data).getData());
			}
		}
	}

	@Override
	protected Object onSyncingDataFromPoolRequested() {
		Object result = null;
		if (mMatchListData != null) {
			syncMatchInfoFromPool(mMatchListData);
			result = true;
		} else {
			result = super.onSyncingDataFromPoolRequested();
		}
		return result;
	}

	@Override
	protected void onDataSyncedFromPool(Object obj) {
		updateAdapterData();
	}

	/**
	 * Passes each item's MatchInfo to d.a().b with false, then clears the list that
	 * getAllMatchList returned.
	 */
	private void syncMatchInfoToPool(CompetitionMatchListData data) {
		if (data != null) {
			List<ScheduleMatchItem> matchItems = data.getAllMatchList();
			if (matchItems != null && matchItems.size() > 0) {
				for (ScheduleMatchItem item : matchItems) {
					d.a().b(item.getMatchInfo(), false);
				}
				matchItems.clear();
			}
		}
	}

	/**
	 * Passes each item's MatchInfo to d.a().a with false, then clears the list that
	 * getAllMatchList returned.
	 */
	private void syncMatchInfoFromPool(CompetitionMatchListData data) {
		if (data != null) {
			List<ScheduleMatchItem> matchItems = data.getAllMatchList();
			if (matchItems != null && matchItems.size() > 0) {
				for (ScheduleMatchItem item : matchItems) {
					d.a().a(item.getMatchInfo(), false);
				}
				matchItems.clear();
			}
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true; // 禁止由group折叠/展开
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		if (mAdapter != null) {
			Object object = mAdapter.getChild(groupPosition, childPosition);
			if (object != null && object instanceof ScheduleMatchItem) {
				MatchInfo match = ((ScheduleMatchItem) object).getMatchInfo();
				if (match != null) {
					e.c(mContext, match.getMid());
					return true;
				}
			}
		}
		return false;
	}
}

/*
 * Base screen for a schedule list keyed by a match id read from the intent. onCreate sets the
 * subclass layout, reads the id, builds the title bar and hosts one schedule fragment, then
 * applies the theme. The fragment performs the requests and reports back through
 * IScheduleRequestListener, which this class uses only to show and hide the title bar's loading
 * indicator. The refresh button and refresh() start a new request through the fragment. Subclasses
 * supply a layout containing the title bar and schedule container, and may override
 * createScheduleFragment.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.sports.R;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList.CompetitionMatchListData;
import com.tencent.news.sports.utils.SportsLog;
import com.tencent.news.sports.view.OnRefreshBtnClickListener;
import com.tencent.news.sports.view.TitleBar;

public abstract class BaseScheduleActivity extends SportBaseActivity
	implements BaseScheduleFragment.IScheduleRequestListener {
	
	private static final String TAG = BaseScheduleActivity.class.getSimpleName();
	
	public static final String EXTRA_MID = "mid";
	
	protected String mId;
	
	protected Context mContext;
	private BaseScheduleFragment mScheduleFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		// The id must be read before initView, because createScheduleFragment passes mId to the
		// new fragment.
		getDataFromIntent();
		initView();
		applyTheme();
	}
	
	private void getDataFromIntent() {
		Intent i = getIntent();
		mId = i.getStringExtra(EXTRA_MID);
		if(TextUtils.isEmpty(mId)) {
			SportsLog.warn(TAG, "mid is empty");
			DLTipsToast.showTipsError("mid is empty");
			// finish() does not end onCreate, so initView and applyTheme still run afterwards with
			// the empty id.
			finish();
		}
		SportsLog.info(TAG, "getDataFromIntent(), mid="+mId);
	}
	
	protected void initView() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
    	initScheduleView();
		initListener();		
	}
	
	private void initScheduleView() {
		// The null check keeps a single fragment per activity instance. commitAllowingStateLoss
		// lets the replace go through even after state was saved.
		if(mScheduleFragment == null) {
			mScheduleFragment = createScheduleFragment();
			mScheduleFragment.setNetrequestListener(this);
			getSupportFragmentManager().beginTransaction()
				.replace(R.id.schedule_container, mScheduleFragment).commitAllowingStateLoss();
		}
	}
	
	protected BaseScheduleFragment createScheduleFragment() {
		// The fragment is handed both the id and this activity as its host.
		HotScheduleFragment fragment = HotScheduleFragment.newInstance(mId);
		fragment.setHostActivity(this);
		return fragment;
	}
	
	protected void initListener() {
		if(mTitleBar != null) {
			mTitleBar.setOnBackBtnPressListener(this);
			mTitleBar.setOnRefreshBtnClickListener(new OnRefreshBtnClickListener() {
				@Override
				public void onRefreshBtnClicked() {
					refresh();
				}
			});
		}
	}
	
	/**
	 * 手动刷新，由外部控制
	 */
	public void refresh() {
		SportsLog.info(TAG, "-->refresh()");
		// Does nothing when no fragment exists. Otherwise the fragment is notified that a request
		// begins before it fetches.
		if(mScheduleFragment != null) {
			mScheduleFragment.notifyNetReqBegin();
			mScheduleFragment.getDataFromNet();
		}
	}
	
	/**
	 * return boolean，true–当前正在 网络请求过程中 ；false–当前没有网络请求
	 */
	protected boolean isNetRequestOnTheWay() {
		// Reads the fragment's flag field directly and is false when no fragment exists.
		return (mScheduleFragment != null && mScheduleFragment.mIsNetRequestOnTheWay);
	}
	
	protected abstract int getLayoutId();
	
	@Override
	public void applyTheme() {
		super.applyTheme();
		if(mTitleBar != null) {
			mTitleBar.applyTheme();
		}
	}

	/**
	 * Left empty because loading is delegated to the fragment through refresh().
	 */
	@Override
	protected void getDataFromNet() {
		
	}

	public void onHttpRecvOK(DLHttpDataRequest request, String responseData) {
	}

	@Override
	public void onRequestBegin() {
		if(mTitleBar != null) {
			mTitleBar.showLoading();
		}
	}

	/**
	 * The loading indicator is hidden whether or not the data was usable; isDataOK is not used
	 * here.
	 */
	@Override
	public void onRequestComplete(boolean isDataOK) {
		if(mTitleBar != null) {
			mTitleBar.hideLoading();
		}
	}

	@Override
	public void onDataSetChanged(CompetitionMatchListData data) {
	}

}

/*
 * Shows the general schedule as swipeable tabs and can offer a jump into the host's sports
 * channel. initData reads whether the jump is allowed and the starting columnId from the
 * arguments, then creates ScheduleDBTabDataModel, which loadData starts. Results arrive through
 * the IDataListener callbacks. There, refreshTab fills the inherited tab list and selects the tab
 * that the model maps from initColumnId. The IJump2SportsTabListener methods answer whether the
 * jump is allowed, record the entry's first appearance, and handle a click by closing this screen
 * and requesting the channel.
 */
package com.tencent.news.sports.competition.schedule;

import android.os.Bundle;

import com.tencent.news.sports.DLHostCaller;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.slidenav.SlideNavBaseFragment;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.competition.boss.BossScheduleSpecialEvent;
import com.tencent.news.sports.competition.schedule.adapter.NScheduleDBPagerAdapter;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleDBTabDataModel;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

import java.util.ArrayList;
import java.util.List;

public class NScheduleDBNavFragment extends SlideNavBaseFragment<ScheduleCustomData.ScheduleCustomItem> implements IDataListener,NScheduleJumpSportsBaseController.IJump2SportsTabListener{
	
	private static final String TAG = "NScheduleDBNavFragment";
	
	private ScheduleDBTabDataModel mTabDataModel;
	
	/**
	 * Boolean argument key read in initData; a missing key counts as false.
	 */
	public static final String EXTRA_KEY_IS_ENABLE_JUMP_TO_SPORTS = "EXTRA_KEY_IS_ENABLE_JUMP_TO_SPORTS";
	
	/*
	 * 是否有权限启动体育频道
	 */
	private boolean isEnableJump2SportsTab;
	
	/*
	 * 从哪个tab启动的
	 */
	private String initColumnId;
	
	
	public static NScheduleDBNavFragment newInstance(Bundle bundle) {
		
		NScheduleDBNavFragment fragment = new NScheduleDBNavFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	
	@Override
	protected CFragStatePagerAdapter<ScheduleCustomData.ScheduleCustomItem> createViewPagerAdapter() {
		
		CFragStatePagerAdapter<ScheduleCustomData.ScheduleCustomItem> adapter = new NScheduleDBPagerAdapter(getPluginActivity(), getChildFragmentManager());
		return adapter;
	}

	@Override
	protected void initData() {
		
		Bundle bundle = getArguments();
		// Without arguments the jump stays disabled and initColumnId stays null, but the data
		// model is still created, so loading works the same.
		if (bundle != null) {
			
			isEnableJump2SportsTab = bundle.getBoolean(EXTRA_KEY_IS_ENABLE_JUMP_TO_SPORTS, false);
			initColumnId = bundle.getString("columnId");
		}
		mTabDataModel = new ScheduleDBTabDataModel(this);
	}

	@Override
	protected boolean isEnableExitBtn() {
		return true;
	}

	@Override
	protected void loadData() {
		
		super.loadData();
		
		if (mTabDataModel != null) {
			
			mTabDataModel.loadData();
		}
		
	}

	@Override
	protected void releaseModels() {
		
		this.releaseDataModel(mTabDataModel);

	}
	
	/**
	 * Rebuilds the tab list from getTabs, clearing any existing list first. It then asks the model
	 * for the index of initColumnId, which may be null when no column was passed. refreshView uses
	 * that index to choose the initially selected tab.
	 */
	private void refreshTab() {
		
		if (mTabDataModel != null) {
		
			if (mTabDataList == null) {
				
				mTabDataList = new ArrayList<ScheduleCustomData.ScheduleCustomItem>();
			} else {
				
				mTabDataList.clear();
			}
			
			List<ScheduleCustomData.ScheduleCustomItem> tabs = mTabDataModel.getTabs();
			if (tabs != null && tabs.size() > 0) {
				
				mTabDataList.addAll(tabs);
			}
			
			//以各tab的columnId决定当前选中的tab
			int initTabIndex = mTabDataModel.getTabIndex(initColumnId);
			
			Loger.d(TAG, "-->refreshTab()--initColumnId=" + initColumnId + ",initTabIndex=" + initTabIndex);
			
			refreshView(initTabIndex);
		}
	}

	@Override
	public void onDataComplete(BaseDataModel model, String dataSource) {
		
		if (model instanceof ScheduleDBTabDataModel) {
			
			// Cached tabs are shown only if non-empty; an empty cache waits for the refresh
			// outcome.
			if (BaseDataModel.isFromCache(dataSource)) {
				
				refreshTab();
				if (!isContentEmpty()) {
					
					showContentView();
				}
			} else if (BaseDataModel.isFromRefresh(dataSource)) {
				
				// When the model reports the refreshed data as the same version, the tabs are not
				// rebuilt and the current ones are simply shown as content. Otherwise the tabs are
				// rebuilt and the empty or content view is chosen.
				if (!mTabDataModel.isVersionSame()) {
					
					refreshTab();
					if(isContentEmpty()) {
						
						showEmptyView();
		    		} else {
		    			
						showContentView();
		    		} 
				} else {
					
					showContentView();
				}
			}
		}
	}


	@Override
	public void onDataError(BaseDataModel model, int errCode, String errInfo, String dataSource) {
		
		if (model instanceof ScheduleDBTabDataModel) {
		
			// Errors matter only for refresh loads. Existing tabs stay visible; the error view
			// appears only when nothing is shown.
			if (BaseDataModel.isFromRefresh(dataSource)) {

				
				if(isContentEmpty()) {
					
					showErrorView();
					
				} else {
					
					showContentView();
	    		} 
			}
		}
	}


	@Override
	public void onDataCancel(BaseDataModel model, String cancelType) {
		
	}


	/**
	 * Returns the flag read from the arguments in initData, false when there were none.
	 */
	@Override
	public boolean getEnableJump2SportsTab() {

		return isEnableJump2SportsTab;
	}

	/**
	 * The activity is finished first; its reference is still used as the context for the channel
	 * request. The click event records whether the "news_news_sports" channel is already added in
	 * the host.
	 */
	@Override
	public void onClickJump2SportsTab() {
		
		getPluginActivity().finish();
		DLHostCaller.requestSportsChannel(getPluginActivity());
		
		boolean isChannelAdd = DLHostCaller.isChannelAdded(getContext(), "news_news_sports");
		BossScheduleSpecialEvent.trackScheduleSportsEntranceClick(isChannelAdd);
	}
	
	/*
	 * 进入体育频道埋点只需要一次
	 */
	private boolean hasTrackJump2SportsTabShown = false;

	/**
	 * The flag is set only here and never cleared. The view event is therefore tracked once per
	 * fragment instance, however often the entry is shown.
	 */
	@Override
	public void onShowJump2SportsTab() {
		
		Loger.d(TAG, "-->onShowJump2SportsTab()--hasTrackJump2SportsTabShown:" + hasTrackJump2SportsTabShown);
		
		if (!hasTrackJump2SportsTabShown) {
		
			BossScheduleSpecialEvent.trackScheduleSportsEntranceView();
			hasTrackJump2SportsTabShown = true;
		}
	}
	
}

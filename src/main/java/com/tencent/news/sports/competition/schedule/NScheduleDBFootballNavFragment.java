/*
 * Shows the football schedule as swipeable tabs. initData creates a CompDBFootballTabModel with
 * this fragment as listener and the "schedule" cell type, and loadData starts it. Results come
 * back through onDataComplete and onDataError, where refreshTab rebuilds the inherited
 * mTabDataList from the model's rank tabs and redraws. The callbacks then pick the content, empty
 * or error view from the data source (cache or refresh) and whether content is empty. The model is
 * handed back through releaseModels.
 */
package com.tencent.news.sports.competition.schedule;

import android.os.Bundle;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.slidenav.SlideNavBaseFragment;
import com.tencent.news.sports.competition.db.datamodel.CompDBFootballTabModel;
import com.tencent.news.sports.competition.schedule.adapter.NScheduleDBPagerAdapter;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

import java.util.ArrayList;
import java.util.List;

public class NScheduleDBFootballNavFragment extends SlideNavBaseFragment<ScheduleCustomData.ScheduleCustomItem> implements IDataListener{
	
	private CompDBFootballTabModel mFootballTabModel;
	
	public static NScheduleDBFootballNavFragment newInstance(Bundle bundle) {
		
		NScheduleDBFootballNavFragment fragment = new NScheduleDBFootballNavFragment();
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
		// The cell type is set right after creation, so it is already in place when loadData later
		// starts the model.
		mFootballTabModel = new CompDBFootballTabModel(this);
		mFootballTabModel.setCellType("schedule");
	}

	@Override
	protected boolean isEnableExitBtn() {
		return true;
	}

	@Override
	protected void loadData() {
		
		// The base loading runs first; the model load is skipped if initData never created the
		// model.
		super.loadData();
		
		if (mFootballTabModel != null) {
			
			mFootballTabModel.loadData();
		}
	}

	@Override
	protected void releaseModels() {
		
		this.releaseDataModel(mFootballTabModel);
	}
	
	
	/**
	 * Reuses the existing list by clearing it instead of replacing it. A null or empty result from
	 * getRankTabs leaves the list empty, and refreshView then draws no tabs.
	 */
	private void refreshTab() {
		
		if (mFootballTabModel != null) {
		
			if (mTabDataList == null) {
				
				mTabDataList = new ArrayList<ScheduleCustomData.ScheduleCustomItem>();
			} else {
				
				mTabDataList.clear();
			}
			
			List<ScheduleCustomData.ScheduleCustomItem> rankTabs = mFootballTabModel.getRankTabs();
			if (rankTabs != null && rankTabs.size() > 0) {
				
				mTabDataList.addAll(rankTabs);
			}
			
			refreshView();
		}
	}



	@Override
	public void onDataComplete(BaseDataModel model, String dataSource) {
		
		if (model instanceof CompDBFootballTabModel) {
			
			// A cache hit shows content only when something is there. An empty cache leaves the
			// current view alone so the refresh result can decide.
			if (BaseDataModel.isFromCache(dataSource)) {
				
				refreshTab();
				if (!isContentEmpty()) {
					
					showContentView();
				}
			} else if (BaseDataModel.isFromRefresh(dataSource)) {
				
				// A refresh always rebuilds the tabs, then settles on the empty view or the
				// content view.
				refreshTab();

				if(isContentEmpty()) {
					
					showEmptyView();
	    		} else {
	    			
					showContentView();
	    		}
			}
		}
	}


	@Override
	public void onDataError(BaseDataModel model, int errCode, String errInfo, String dataSource) {
		
		// Only refresh failures change the view. If tabs are already showing, for example from
		// cache, they stay visible instead of being replaced by the error view.
		if (model instanceof CompDBFootballTabModel) {
		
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
	
}

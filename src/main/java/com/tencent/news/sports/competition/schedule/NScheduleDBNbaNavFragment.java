/*
 * Shows the NBA schedule as swipeable team tabs. initData creates ScheduleDBNbaTabDataModel with
 * this fragment as listener, loadData starts it, and results come back through onDataComplete and
 * onDataError. refreshTab turns the model's team list into the inherited tab list, putting an
 * extra leading "全部" entry ahead of the teams. The callbacks then choose the content, empty or
 * error view by data source and whether content is empty. releaseModels hands the model back.
 */
package com.tencent.news.sports.competition.schedule;

import android.os.Bundle;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.slidenav.SlideNavBaseFragment;
import com.tencent.news.sports.competition.db.pojo.ScheduleDBNbaTabsPO;
import com.tencent.news.sports.competition.schedule.adapter.NScheduleDBNbaPagerAdapter;
import com.tencent.news.sports.competition.schedule.datamodel.ScheduleDBNbaTabDataModel;

import java.util.ArrayList;
import java.util.List;

public class NScheduleDBNbaNavFragment extends SlideNavBaseFragment<ScheduleDBNbaTabsPO.TeamInfo> implements IDataListener{
	
	private ScheduleDBNbaTabDataModel mScheduleNbaTabDataModel;
	
	public static NScheduleDBNbaNavFragment newInstance(Bundle bundle) {
		
		NScheduleDBNbaNavFragment fragment = new NScheduleDBNbaNavFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	protected CFragStatePagerAdapter<ScheduleDBNbaTabsPO.TeamInfo> createViewPagerAdapter() {
		
		CFragStatePagerAdapter<ScheduleDBNbaTabsPO.TeamInfo> adapter = new NScheduleDBNbaPagerAdapter(getPluginActivity(), getChildFragmentManager());
		return adapter;
	}

	@Override
	protected void initData() {
		
		mScheduleNbaTabDataModel = new ScheduleDBNbaTabDataModel(this);
	}

	@Override
	protected boolean isEnableExitBtn() {
		return true;
	}

	@Override
	protected void loadData() {
		
		super.loadData();
		
		if (mScheduleNbaTabDataModel != null) {
			
			mScheduleNbaTabDataModel.loadData();
		}
		
	}

	@Override
	protected void releaseModels() {
		
		this.releaseDataModel(mScheduleNbaTabDataModel);

	}
	
	
	/**
	 * Clears or creates the tab list, then copies the teams in. For example, teams [A, B] become
	 * tabs [全部, A, B]. A null or empty team list leaves no tabs at all, because the "全部" entry is
	 * added only inside the non-empty branch.
	 */
	private void refreshTab() {
		
		if (mScheduleNbaTabDataModel != null) {
		
			if (mTabDataList == null) {
				
				mTabDataList = new ArrayList<ScheduleDBNbaTabsPO.TeamInfo>();
			} else {
				
				mTabDataList.clear();
			}
			
			List<ScheduleDBNbaTabsPO.TeamInfo> teams = mScheduleNbaTabDataModel.getTeams();
			if (teams != null && teams.size() > 0) {
				
				mTabDataList.addAll(teams);
				//加上全部导航
				mTabDataList.add(0, ScheduleDBNbaTabsPO.TeamInfo.newInstance("all", "全部", ""));
			}
			
			refreshView();
		}
	}

	@Override
	public void onDataComplete(BaseDataModel model, String dataSource) {
		
		if (model instanceof ScheduleDBNbaTabDataModel) {
			
			// Cached teams are shown only if content is non-empty; otherwise the refresh result
			// decides the view.
			if (BaseDataModel.isFromCache(dataSource)) {
				
				refreshTab();
				if (!isContentEmpty()) {
					
					showContentView();
				}
			} else if (BaseDataModel.isFromRefresh(dataSource)) {
				
				// Each refresh rebuilds the tabs, with no version check, before choosing the empty
				// or content view.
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
		
		if (model instanceof ScheduleDBNbaTabDataModel) {
		
			// Only refresh failures are handled. Already-shown tabs stay, and the error view
			// appears only when content is empty.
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

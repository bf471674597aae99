/*
 * Shows a competition column as sliding tabs and keeps the hosting activity in step with the
 * selected tab. newBundle/newInstance carry a column id and a default tab type, and initData reads
 * them to build the tab model, which loadData starts and which reports back through the
 * IDataListener callbacks. On completion, refreshTab rebuilds mTabDataList from the model's rank
 * tabs, recomputes tab spacing from the screen width and opens the default tab, and the column
 * name goes to the activity as its title. On each page selection or refresh the activity learns
 * whether the tab is the knockout round map, and title-bar share clicks are passed on to that
 * page's WorldCupRoundMapController.
 */
package com.tencent.news.sports.worldcup;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.slidenav.SlideNavBaseFragment;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportsCommonTitleBarFragActivity;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.worldcup.adapter.WorldCupCompetitionPagerAdapter;
import com.tencent.news.sports.worldcup.datamodel.WorldCupCompetitionTabModel;
import com.tencent.news.sports.worldcup.pojo.WorldCupCompetitionColumnTabPo;

import java.util.ArrayList;
import java.util.List;

public class WorldCupCompetitionNavFragment extends SlideNavBaseFragment<WorldCupCompetitionColumnTabPo.ColumnTab> implements IDataListener{
	private static final String TAG = "WorldCupCompetitionNavFragment";
	
	/**
	 * 淘汰赛对阵图tab变化监听器 
	 */
	public interface IOnPageSelectedChangeListener{
		/**
		 * @param isRoundMap true-当前tab是淘汰赛对阵图页面，false-当前tab是其他页面
		 */
		public void onPageSelectedRoundMap(boolean isRoundMap);
	}
	
	/**
	 * Created in initData and released in releaseModels; the null checks below cover callbacks
	 * that run before initData or after release.
	 */
	private WorldCupCompetitionTabModel mDataModel;
	private String columnId;//栏目Id
	private String defaultTabType;//默认tab的类型
	
	@Override
	protected void releaseModels() {
		releaseDataModel(mDataModel);
	}
	
	/**
	 * The keys "columnId" and "tabType" must stay the same as the ones initData reads back.
	 */
	public static Bundle newBundle(String columnId, String defaultTabType) {
		Bundle b = new Bundle();
		b.putString("columnId", columnId);
		b.putString("tabType", defaultTabType);				
		return b;
	}

	public static WorldCupCompetitionNavFragment newInstance(Bundle bundle) {
		WorldCupCompetitionNavFragment fragment = new WorldCupCompetitionNavFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	private void notifyOnGetTitle(){
		if (mDataModel == null){
			return;
		}		
		String columnName = mDataModel.getColumnName();
		// The title is only delivered when the activity implements the title listener; otherwise
		// it is dropped.
		if (getPluginActivity() instanceof SportsCommonTitleBarFragActivity.IOnGetActivityTitleListener){
			((SportsCommonTitleBarFragActivity.IOnGetActivityTitleListener)getPluginActivity()).onGetActivityTitle(columnName);
		}
	}
	
	/**
	 * 通知TabPager页面的tab切换监听器
	 * @param pagerIdx Tab页面的索引位置
	 */
	private void notifyPageSelectedChangeListener(int pagerIdx){
		Loger.d(TAG, "-->notifyPageSelectedChangeListener()--pagerIdx="+pagerIdx);
		if (mPagerAdapter != null){
			WorldCupCompetitionColumnTabPo.ColumnTab pagerTab = mPagerAdapter.getItemData(pagerIdx);
			// A tab the adapter cannot return counts as not the round map, so the activity still
			// gets false and can leave its round-map state.
			boolean isRoundMap = (pagerTab != null) && pagerTab.isColumnTabRoundMap();
			if (getPluginActivity() instanceof IOnPageSelectedChangeListener){
				((IOnPageSelectedChangeListener)getPluginActivity()).onPageSelectedRoundMap(isRoundMap);
			}
		}
	}
	
	/**
	 * 处理栏目列表的Tab数据
	 */
	private void refreshTab() {
		Loger.d(TAG, "refreshTab()");
		if (mDataModel == null) {
			return;
		}

		// The list is reused and cleared, so a cache result followed by a refresh result replaces
		// the tabs instead of appending to them.
		if (mTabDataList == null){
			mTabDataList = new ArrayList<WorldCupCompetitionColumnTabPo.ColumnTab>();
		}else{
			mTabDataList.clear();
		}
					
		//过滤出来要显示的tab列表
		List<WorldCupCompetitionColumnTabPo.ColumnTab> rankTabs = mDataModel.getRankTabs();
		if (rankTabs != null && rankTabs.size() > 0){
			mTabDataList.addAll(rankTabs);
		}	
		
		// Spacing depends on the tab count, so it must run after the list is filled and before the
		// view refresh.
		resetSlideNavBarGapSize();
		
		// Picks the tab opened first; the type comes from the arguments and may be null if none
		// was passed.
		int defaultTabIndex = mDataModel.getTabIndex(defaultTabType);
		Loger.d(TAG, "-->refreshTab()--defaultTabType="+defaultTabType+",defaultTabIndex="+defaultTabIndex);
		refreshView(defaultTabIndex);
	}
	
	
	/**
	 * 根据tab的数量和屏幕宽度重新计算滑动导航条中tab的间距
	 */
	private void resetSlideNavBarGapSize(){
		int tabCnt = CollectionUtils.sizeOf(mTabDataList);
		if (tabCnt <= 0){
			return;
		}
		int defaultFirstTabLeftGapOffset = SystemUtil.dpToPx(25);
		// Each tab gets a 25dp offset, and the remaining width is split into two gaps per tab;
		// e.g. a 1080px screen at 3x density (75px offset) with 4 tabs gives (1080-300)/8 = 97px.
		// When there are so many tabs that this reaches zero or below, the existing gap is kept.
		int newTabNavGapSize = (SystemUtil.getScreenWidthIntPx()-defaultFirstTabLeftGapOffset*tabCnt)/(tabCnt*2);
		if (newTabNavGapSize <= 0){
			return;
		}
		resetSlideNavBarGapSize(newTabNavGapSize);	
	}
	
	@Override
	protected void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			columnId = bundle.getString("columnId");
			defaultTabType = bundle.getString("tabType");
		}

		mDataModel = new WorldCupCompetitionTabModel(this);
		mDataModel.setColumnId(columnId);
	}
	
	@Override
	protected CFragStatePagerAdapter<WorldCupCompetitionColumnTabPo.ColumnTab> createViewPagerAdapter() {
		WorldCupCompetitionPagerAdapter adapter = new WorldCupCompetitionPagerAdapter(getPluginActivity(), getChildFragmentManager());
		// The pager adapter gets the same column id as the model, so its pages belong to the same
		// column.
		adapter.setColumnId(columnId);
		return adapter;
	}
	
	@Override
	protected void loadData(){
		super.loadData();
		if(mDataModel != null){
			mDataModel.loadData();
		}
	}
	
	@Override
	public void onDataCancel(BaseDataModel model, String dataType) {
		Loger.d(TAG, "onDataCancel dataType=" + dataType);
		// Only this fragment's own tab model changes the view state.
		if (model instanceof WorldCupCompetitionTabModel){
			if (isContentEmpty()){
				showEmptyView();
			}else{
				showContentView();	
			}
		}
	}

	@Override
	public void onDataComplete(BaseDataModel model, String dataType) {
		Loger.d(TAG, "onDataComplete dataType=" + dataType);
		if (model instanceof WorldCupCompetitionTabModel){
			refreshTab();
			//Notify the updated title to the activity.
			notifyOnGetTitle();
			// Cached data only switches to content when it has tabs; an empty cache leaves the
			// current view alone, so the network result decides. A refresh result always settles
			// on content or the empty view.
			if (BaseDataModel.isFromCache(dataType)){
				if (!isContentEmpty()){
					showContentView();
				}
			}else if (BaseDataModel.isFromRefresh(dataType)){
				if (isContentEmpty()){
					showEmptyView();
				}else{
					showContentView();
				}
			}
		}
	}

	@Override
	public void onDataError(BaseDataModel model, int retCode, String retMsg,String dataType) {
		Loger.d(TAG, "onDataError retCode=" + retCode + ", retMsg="+retMsg+", dataType=" + dataType);
		if (model instanceof WorldCupCompetitionTabModel){
			// After an error, tabs that are already loaded stay visible, and the error view
			// appears only when there is nothing to show.
			if (isContentEmpty()){
				showErrorView();
			}else{
				showContentView();
			}
		}
	}
	
	@Override
	public boolean onDataSetRefresh(int pagerIdx){
		boolean result = super.onDataSetRefresh(pagerIdx);
		// Refreshing a page counts as selecting it, so the activity's round-map state is updated
		// here as well.
		notifyPageSelectedChangeListener(pagerIdx);
		return result;
	}
	
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);	
		notifyPageSelectedChangeListener(position);
	}
	
	/**
	 * 处理Title栏分享按钮的点击事件，该分享按钮的点击，就是当前列表Adapter视图中的分享按钮的点击. 
	 */
	public void onShareBtnIvClick() {
		Loger.d(TAG, "-->onShareBtnIvClick()");	
		
		//1.获取Adapter中的Tab视图对应的Controller
		Fragment curFrag = mPagerAdapter.getCurrentFrag();
		// The click is ignored unless the current page is a controller container holding a
		// round-map controller.
		if (!(curFrag instanceof ControllerContainerFrag)){
			return;
		}		
		SportsViewController viewController = ((ControllerContainerFrag)curFrag).getViewController();
		if (!(viewController instanceof WorldCupRoundMapController)){
			return;
		}
		
		//2.执行当前Tab视图中分享按钮的点击事件处理
		((WorldCupRoundMapController)viewController).onShareBtnIvClick();
	}	
}

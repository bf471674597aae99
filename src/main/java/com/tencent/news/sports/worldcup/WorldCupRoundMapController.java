/*
 * Shows the knockout bracket chart for one competition, whose id is read from the controller's map
 * under "competitionId", the key newBundle writes. initViews binds the views, creates the chart
 * model and starts in the loading state, and onShow asks the model to load again each time the
 * page is shown. The data callbacks switch between content, empty and error states, and on success
 * they fill the chart view and the ad banner. Tapping a match opens its detail page, and the share
 * button shares a fixed bracket page.
 */
package com.tencent.news.sports.worldcup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ShareUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.competition.schedule.utils.WorldCupAdHelper;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.worldcup.constants.WorldCupConstants;
import com.tencent.news.sports.worldcup.datamodel.MatchCompetitionChartModel;
import com.tencent.news.sports.worldcup.pojo.WorldCupAdInfo;
import com.tencent.news.sports.worldcup.view.MatchCompetitionChartView;
import com.tencent.news.sports.worldcup.view.OnClickCompetitionItemListener;

import java.util.HashMap;

/**
 * 晋级图Controller
 */
public class WorldCupRoundMapController extends SportsViewController
		implements IDataListener,OnClickCompetitionItemListener,SwipeRefreshLayout.OnRefreshListener {
	private static final String TAG = "WorldCupRoundMapController";

	private LoadingStateViewEx mLoadingView;
	private LinearLayout competitionChartContainer;//竞赛图容器
	private MatchCompetitionChartView mCompetitionChartView;//竞赛图
	private MatchCompetitionChartModel mCompetitionChartModel;//竞赛图数据Model
	private String competitionId;//竞赛图id
	private ImageView mAdIv;//竞赛图底部视图
	private View mMaskView;

	public static Bundle newBundle(String competitionId){
		Bundle bundle = new Bundle();
		bundle.putString("competitionId", competitionId);
		return bundle;
	}
	
	public WorldCupRoundMapController(Context context, HashMap<String, Object> hashMap) {
		super(context, hashMap);
	}
	
	@Override
	public void applyTheme() {
		super.applyTheme();
		// mMaskView is only bound in initViews, so this depends on initViews having run first; the
		// colour is looked up through the theme utility for the current theme.
		mMaskView.setBackgroundColor(getContext().getResources().getColor(
				ThemeUtils.getThemeResourceID(getContext(), R.color.world_cup_round_map_mask_bg)));
	}
	
	/**
	 * 加载广告横幅图片
	 */
	private void loadAdBannerImg(){
		// Needs both the model and the image view; it is called only after chart data has loaded.
		if ((mCompetitionChartModel == null) || (mAdIv == null)){
			return;
		}
		WorldCupAdInfo adInfo = mCompetitionChartModel.getAdBanner();
		// An ad without an icon hides the banner, so no empty space is left under the chart.
		if (WorldCupAdHelper.isAdIconEmpty(adInfo)){
			ViewUtils.setVisibility(mAdIv, View.GONE);
			return;
		}
		
		ViewUtils.setVisibility(mAdIv, View.VISIBLE);
		
		//根据广告信息重新设置广告图片视图的高度
		WorldCupAdHelper.resetAdIvHeight(mAdIv, adInfo, WorldCupConstants.AD_BANNER_IMAGE_VIEW_WIDTH);
		//设置广告图标
		WorldCupAdHelper.loadAdImg(getActivity(), mAdIv, adInfo.getAdIcon());
		//设置广告图片点击事件
		WorldCupAdHelper.setAdOnClickListener(getActivity(), mAdIv, adInfo.getAdUrl());
	}

	@Override
	protected void initData(HashMap<String, Object> hashMap) {
		super.initData(hashMap);
		//获取数据
		if (hashMap != null){
			// initViews passes this id to the model, so it must be read before the views are set
			// up.
			competitionId = (String)hashMap.get("competitionId");
		}
	}
	
	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		mMaskView = rootView.findViewById(R.id.mask_view);
		mLoadingView = (LoadingStateViewEx)rootView.findViewById(R.id.loading_container);
		mLoadingView.setOnErrorClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The retry on the error view shows loading and forces a refresh; the result comes
				// back through onDataComplete or onDataError.
				if (mCompetitionChartModel != null){
					showLoadingView();
					mCompetitionChartModel.refreshData();
				}
			}
		});
		
		competitionChartContainer = (LinearLayout)rootView.findViewById(R.id.competition_chart_container);
		mCompetitionChartView = (MatchCompetitionChartView)rootView.findViewById(R.id.match_competition_chart);
		mAdIv = (ImageView)rootView.findViewById(R.id.ad_iv);	
		mAdIv.setScaleType(ImageView.ScaleType.FIT_XY);
		mCompetitionChartView.setOnClickCompetitionItemListener(this);
		
		mCompetitionChartModel = new MatchCompetitionChartModel(this);
		mCompetitionChartModel.setCompetitionId(competitionId);
		
		// The chart stays hidden until a data callback decides which state to show.
		showLoadingView();
	}
	
	
	@Override
	public void onShow() {
		super.onShow();
		//每次竞赛图显示的时候都加载一下竞赛图数据
		if (mCompetitionChartModel != null){
			mCompetitionChartModel.loadData();
		}
	}

	@Override
	protected void releaseModels() {
		releaseDataModel(mCompetitionChartModel);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.controller_world_cup_round_map_layout;
	}

	@Override
	protected void notifyBackgroundUpdate() {

	}

	@Override
	protected void showContentView() {
		// Each state method toggles the chart container against the loading widget, so exactly one
		// of them is visible.
		competitionChartContainer.setVisibility(View.VISIBLE);
		mLoadingView.setVisibility(View.GONE);
	}

	@Override
	protected void showEmptyView() {
		competitionChartContainer.setVisibility(View.GONE);
		mLoadingView.showEmptyView();
	}

	@Override
	public void showErrorView() {
		competitionChartContainer.setVisibility(View.GONE);
		mLoadingView.showErrorView();
	}

	@Override
	protected void showLoadingView() {
		competitionChartContainer.setVisibility(View.GONE);
		mLoadingView.showLoadingView();
	}

	@Override
	public void onDataCancel(BaseDataModel model, String dataType) {

	}

	@Override
	public void onDataComplete(BaseDataModel model, String dataType) {
		if (model instanceof MatchCompetitionChartModel){
			// Empty data shows the empty view and does not pass anything to the chart.
			if (mCompetitionChartModel.isEmptyData()){
				showEmptyView();
			}else{
				showContentView();
				mCompetitionChartView.setData(mCompetitionChartModel.getResponseData());	
				loadAdBannerImg();
			}
		}
	}

	@Override
	public void onDataError(BaseDataModel model, int retCode, String msg, String dataType) {
		if (model instanceof MatchCompetitionChartModel){
			// If a chart was already loaded, a failed reload keeps it on screen instead of showing
			// the error view.
			if (mCompetitionChartModel.isEmptyData()){
				showErrorView();
			}else{
				showContentView();
			}
		}
	}

	@Override
	public void onClickCompetitionItem(View view, MatchInfo matchInfo) {
		//防快速点击处理
		if (ViewUtils.isFastDoubleClick()){
			return;
		}
		
		if (matchInfo != null){
			// A detail URL, when present, opens in the web browser; otherwise the native match
			// page opens with the match's share item.
			if (!TextUtils.isEmpty(matchInfo.getMatchDetailUrl())){
				SportWebBrowserActivity.startActivity(getContext(), matchInfo.getMatchDetailUrl(), null);
			}else{
				JumpUtil.jump2MatchDetailPage(getContext(), matchInfo, matchInfo.getRoseShareItem());
			}
		}
	}

	/**
	 * Shares a fixed title, empty content, a fixed link and a fixed image, always without
	 * night-mode styling, whatever data is shown; the fragment calls this when its title-bar share
	 * button is tapped.
	 */
	public void onShareBtnIvClick() {
		Loger.d(TAG, "-->onShareBtnIvClick()");
		
		//2018世界杯分享标题
		String title = "2018世界杯淘汰赛";
		//2018世界杯分享内容
		String content = "";
		//分享链接
		String target_url = "https://sports.example/kbsweb/qb/leagues.htm#/4/knockout";	
		//分享图片
		String image_url = "https://img.example/sports/sportapp/worldcup2018cupshare.png";
		
		//分享时不带夜间模式效果
		ShareUtil.shareWithoutNightMode(getActivity(), title, content, target_url, image_url);
	}	
}

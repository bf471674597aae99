/*
 * Shows one match's detail page as an expandable list of sections, with an optional embedded
 * player for after-match videos. Creation reads the match id, wires the adapter and listeners,
 * shows the loading view and asks for cached data. Cached data (onObtainLocalData) and the full
 * network response both set matchDetailPageInfo, the state every other method reads. The full
 * response then runs updateUI, which sets the title, rebuilds mGroupList and refreshes the list.
 * Responses are routed by request tag in onHttpRecvOK; auto-updates replace only the match detail
 * object, refresh the list and write the page back to the cache file.
 */
package com.tencent.news.sports.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.dynamicload.bridge.ConstantsCopy;
import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.exportView.ptr.DLPullRefreshIphoneTreeView;
import com.tencent.news.dynamicload.exportView.ptr.interfaces.DLOnRefreshListener;
import com.tencent.news.sports.R;
import com.tencent.news.sports.adapter.MatchDetailAdapter;
import com.tencent.news.sports.common.SportShareInfo;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.utils.ShareUtil;
import com.tencent.news.sports.common.widget.DownloadAndOpenKBSView;
import com.tencent.news.sports.common.widget.listview.ExpandableListGroupBase;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLNetTipsBar;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.NormalGroupViewWrapper;
import com.tencent.news.sports.data.IDetailItem;
import com.tencent.news.sports.data.ListGroupItem;
import com.tencent.news.sports.data.SportsDataRequests;
import com.tencent.news.sports.data.SingleGroupItem;
import com.tencent.news.sports.guess.OnGuessChoiceListener;
import com.tencent.news.sports.guess.pojo.ChoiceOptItem;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO;
import com.tencent.news.sports.match.boss.BossMatchEvent;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.match.pojo.MatchDetailLastestResult;
import com.tencent.news.sports.match.pojo.MatchDetailNewsGroup;
import com.tencent.news.sports.match.pojo.MatchDetailPagePO;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.match.pojo.SportsHorizontalVideoInfoPO;
import com.tencent.news.sports.match.view.MatchTitleBar;
import com.tencent.news.sports.ui.base.IVideoItemClickListener;
import com.tencent.news.sports.ui.base.PlayerScrollHeaderBaseActivity;
import com.tencent.news.sports.utils.SupportInfoCache;
import com.tencent.news.sports.utils.MatchInfoProvider;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;
import com.tencent.news.sports.utils.SupportController.SupportListener;
import com.tencent.news.sports.view.matchdetail.HorizontalVideoGroupView;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailActivity extends PlayerScrollHeaderBaseActivity
		implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,IDetailItem,IVideoItemClickListener,
		SupportListener,MatchTitleBar.ITitleBarListener,NormalGroupViewWrapper.IGroupClickListener, OnGuessChoiceListener,
		DownloadAndOpenKBSView.IOpenQQSportsListener, MatchInfoProvider {
	private static final String TAG = MatchDetailActivity.class.getSimpleName();

	public static final String CACHE_PATH_PREFIX = ConstantsCopy.CACHE_PATH + "sports/matchdetail/";
	public static final String CACHE_SUFFIX_COMMON_INFO = "_comm";
	public static final String EXTRA_MID = "mid";
	
	private MatchTitleBar mTitleBar;
	private DownloadAndOpenKBSView mSportsAppTriggerView;
	
	protected RelativeLayout mGuideMaskLayout = null;
	protected ImageView mGuideMaskImageView = null;
	
	private String mId = null;
	private MatchDetailAdapter mAdapter = null;
	private List<ExpandableListGroupBase> mGroupList = null;
	private MatchDetailPagePO.MatchDetailPageInfo matchDetailPageInfo = null;
	
	private SingleGroupItem mMatchInfoGroup = null;
	private SingleGroupItem mGuessGroup = null;
	private SingleGroupItem mVideoListGroup = null;
	private SingleGroupItem mAfterVideoGroup = null;
	private SingleGroupItem  mVipLableBarGroup = null;
	
	private boolean bossSendFlag = false;
	private SportsHorizontalVideoInfoPO mCurrentPlayingVideoItem = null;
	private boolean hasReportOpenEvent = false;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		super.doOnCreate(savedInstanceState);
		getDataFromIntent();
		initAdapter();
		initListener();

		showLoadingView();
		getCacheData();
	}
	
	@Override
	protected int getLayoutRes() {
		return R.layout.activity_sport_match_detail;
	}

	@Override
	protected void initView() {
		mContentListView = (DLPullRefreshIphoneTreeView) findViewById(R.id.content_listview);
		mContentListView.initView(true);

		mTitleBar = (MatchTitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitleBarListener(this);
		
		mLoadingLayout = (LoadingStateViewEx) findViewById(R.id.loading_view);
		// The cast goes through Object, so it compiles however DLNetTipsBar relates to View; a
		// wrong view type would fail only at runtime with a ClassCastException.
		mNetTipsBar = (DLNetTipsBar) (Object) findViewById(R.id.nettips_bar);
		mNetTipsBar.setCanChangeTipText(true);
		
		mGuideMaskLayout = (RelativeLayout) findViewById(R.id.guide_mask_layout);
		mGuideMaskImageView = (ImageView) findViewById(R.id.guide_mask_view);
		
		mSportsAppTriggerView = (DownloadAndOpenKBSView) findViewById(R.id.sport_download_view);
		mSportsAppTriggerView.setTopDividerVisibility(true);
		mSportsAppTriggerView.setOpenQQSportsListener(this);
		
		applyTheme();
	}

	protected void initAdapter() {
		mAdapter = new MatchDetailAdapter(this);
		mContentListView.setAdapter(mAdapter);

		// The same list instance is created once and then cleared and refilled by updateGroupList,
		// instead of being replaced.
		if (mGroupList == null) mGroupList = new ArrayList<ExpandableListGroupBase>();
		mAdapter.setGroupList(mGroupList);
	}

	protected void initListener() {
		// Pull-to-refresh always asks for the full page, never the lighter update request.
		mContentListView.setOnRefreshListener(new RefreshListener(this));

		mContentListView.setOnGroupClickListener(this);
		mContentListView.setOnChildClickListener(this);

		mLoadingLayout.setOnErrorClickListener(new RetryClickListener(this));
		initShareButton();
		
		mGuideMaskLayout.setOnClickListener(new GuideMaskClickListener(this));
	}

	@Override
	protected void applyFullScreen() {
		super.applyFullScreen();
		mTitleBar.setVisibility(View.GONE);
	}

	@Override
	protected void applyInnerScreen() {
		super.applyInnerScreen();
		mTitleBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 从Intent中获取数据
	 */
	private void getDataFromIntent() {
		// finish() does not return from this method, so the rest of setup still runs when the mid
		// is empty; getCacheFileName treats a null mid as an empty string.
		this.mId = getIntent().getStringExtra(EXTRA_MID);
		if (TextUtils.isEmpty(this.mId)) {
			SportsLogger.error(TAG, "mid is empty");
			DLTipsToast.showTipsError("mid is empty");
			finish();
		}

		SportsLogger.debug(TAG, "getDataFromIntent(), mid=" + mId);
	}
	
	@Override
	protected void onObtainLocalData(Object dataObj) {
		SportsLogger.debug(TAG, "-->onObtainLocalData(), dataObj=" + dataObj);
		// 只在第一次调用该方法时保存本地数据的值
		if (dataObj != null && dataObj instanceof MatchDetailPagePO.MatchDetailPageInfo && matchDetailPageInfo == null) {
			matchDetailPageInfo = (MatchDetailPagePO.MatchDetailPageInfo) dataObj;
			syncDataFromPool();
			updateUI();
		}
	}

	@Override
	public void getDataFromNet() {
		SportsLogger.info(TAG, "-->getDataFromNet(), mId=" + mId);
		SportsDataRequests.requestMatchDetailPageFull(mId, "sports_match_detail_info", this);
	}

	@Override
	public void onAutoRefresh() {
		SportsLogger.info(TAG, "-->onAutoRefresh()");
		SportsDataRequests.requestMatchDetailPageUpdate(mId, "sports_match_detail_update", this);
	}

	@Override
	public int getUpdateInterval() {
		SportsLogger.debug(TAG, "-->getUpdateInterval()");
		// Stays -1 until page data exists; after that the server-provided update frequency is
		// returned unchanged.
		int updateFrequency = -1;
		if (matchDetailPageInfo != null) {
			updateFrequency = matchDetailPageInfo.getUpdateFrequency();
		}
		SportsLogger.debug(TAG, "<--getUpdateInterval(), updateFrequency=" + updateFrequency);
		return updateFrequency;
	}

	@Override
	protected Object onSyncingDataFromPoolRequested() {
		Boolean obj = null;
		MatchInfo matchInfo = getMatchInfo();
		MatchDetailInfo detailInfo = matchDetailPageInfo == null ? null : matchDetailPageInfo.detail;

		if (matchInfo != null) {
			MatchInfoPool.getInstance().syncFromPool(matchInfo);
			obj = Boolean.valueOf(true);
		}

		// detailInfo may be null here when no page has loaded yet; it is handed to the cache as
		// is.
		if (SupportInfoCache.getInstance().syncMatchSupportInfo(detailInfo)) {
			obj = Boolean.valueOf(true);
		}

		return obj;
	}

	@Override
	protected void onDataSyncedFromPool(Object dataObj) {
		refreshContentView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mSportsAppTriggerView != null) {
			mSportsAppTriggerView.checkState();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * A null jsonData counts as a failed request, whatever the request or tag. Non-null data is
	 * parsed and routed only by tag, and parse results are checked by the process methods.
	 */
	public void onHttpRecvOK(DLHttpDataRequest request, String jsonData) {
		SportsLogger.info(TAG, "-->onHttpRecvOK(), tag=" + (request == null ? "NULL" : request.getTag()));
						
		if (jsonData != null) {
			if (request != null) {
				String tag = request.getTag();
				// These tags must match the strings passed to requestMatchDetailPageFull and
				// requestMatchDetailPageUpdate. A response with data but a null request, or an unknown tag, is
				// ignored.
				if ("sports_match_detail_info".equals(tag)) {
					processMatchDetailInfoResponse(SportsDataRequests.parseMatchDetailPage(jsonData));
					// onRefreshSuccess runs after any response with data for the full request,
					// even when parsing gave nothing or a non-zero code.
					onRefreshSuccess();
				} else if ("sports_match_detail_update".equals(tag)) {
					processAutoUpdateResponse(SportsDataRequests.parseMatchDetailPage(jsonData));
				}
			}
		} else {
			// After a failure the list is still refreshed, so whatever was shown before, such as
			// cached data, stays visible instead of the loading view.
			onRefreshFailure();
			refreshContentView();
		}
	}
	
	/** 处理拉取比赛详情/比赛赛程列表 */
	private void processMatchDetailInfoResponse(Object dataObj) {
		SportsLogger.debug(TAG, "-->processMatchDetailInfoResponse(), data=" + dataObj);
		if (dataObj != null && dataObj instanceof MatchDetailPagePO) {
			MatchDetailPagePO matchDetailPageData = (MatchDetailPagePO) dataObj;
			if (matchDetailPageData.code == 0 && matchDetailPageData.data != null) {
				matchDetailPageInfo = matchDetailPageData.data;
				if (matchDetailPageData.data.detail != null) syncDataToPool(matchDetailPageData.data.detail);
				// 加载shareIcon图	
				SportsUtils.loadShareIcon(matchDetailPageData.getShareIconUrl(), this);
				
				saveDataToCache();
				
				if (mIsUIVisible) {
					// Auto-refresh is restarted only while the page is visible, so the update
					// interval from the new data takes effect.
					mAutoRefreshRobot.startOrUpdateAutoRefresh(false);
				}
			}
		}
		updateUI();
		// The flag is set even when no page info is available, so there is at most one report
		// attempt per activity, on the first full response.
		if(!hasReportOpenEvent){			
			if(matchDetailPageInfo!=null){
				BossMatchEvent.trackMatchDetailOpenEvent(matchDetailPageInfo.getMatchInfo());
			}
			hasReportOpenEvent = true;
		}		
	}

	/** 处理自动更新比赛信息 */
	private void processAutoUpdateResponse(Object dataObj) {
		SportsLogger.debug(TAG, "-->processAutoUpdateResponse(), data=" + dataObj);
		if (dataObj != null && dataObj instanceof MatchDetailPagePO) {
			MatchDetailPagePO po = (MatchDetailPagePO) dataObj;
			if (po.code == 0) {
				if (po.data != null && po.data.detail != null) {					
					// With no earlier page, the whole update payload becomes the page. Otherwise
					// only detail is replaced and the existing match-info group is pointed at it,
					// so the list shows the new score without rebuilding groups.
					if(matchDetailPageInfo == null) {
						matchDetailPageInfo = po.data;
					} else {
						matchDetailPageInfo.detail = po.data.detail;
						if (mMatchInfoGroup != null) mMatchInfoGroup.setItem(po.data.detail);
					}
					
					refreshContentView();

					// Pool and cache are written after the refresh; the list on screen already
					// reflects po.data.detail either way.
					syncDataToPool(po.data.detail);
					saveDataToCache();
					
					if (mIsUIVisible) {
						mAutoRefreshRobot.startOrUpdateAutoRefresh(false);
					}
				}
			}
		}
	}
	
	private void saveDataToCache() {
		// Nothing is written until page data exists, so an empty page never replaces a good cache
		// file.
		if (matchDetailPageInfo != null) saveDataToCache(matchDetailPageInfo, getCacheFileName());
	}
	
	private void syncDataToPool(MatchDetailInfo detailInfo) {
		if (detailInfo != null) {
			// The support cache and the shared match pool get the new detail here, which is what
			// onSyncingDataFromPoolRequested reads back later.
			SupportInfoCache.getInstance().syncMatchSupportInfo(detailInfo);

			MatchInfo matchInfo = detailInfo.matchInfo;
			if (matchInfo != null) {
				MatchInfoPool.getInstance().syncToPool(matchInfo);
			}
		}
	}
	
	private void updateUI() {
		updateTitleBar();
		updateGroupList();
		SportsLogger.debug(TAG, "-->updateUI(), groupList count=" + (mGroupList == null ? "NULL" : mGroupList.size()));
		refreshContentView();
        
		// The player is created only once, on the first data that has after-match videos. The
		// first such video is selected and auto-played. needVideoPlayer has already checked that
		// afterVideos is non-null.
		if (!isPlayerExist() && needVideoPlayer()) {
			initVideoPlayer();
			applyTitleTheme();

			updateSelectedVideoInfo(matchDetailPageInfo.afterVideos.getFirstVideoItem(), true);
		}
		// The bottom trigger view's title comes from the page's button field on every update.
		if (mSportsAppTriggerView != null && matchDetailPageInfo!=null) {
			mSportsAppTriggerView.setTitle(matchDetailPageInfo.button);
		}
	}
	
	private boolean needVideoPlayer() {
		boolean needIt = false;
		if (matchDetailPageInfo != null && matchDetailPageInfo.afterVideos != null) {
			needIt = matchDetailPageInfo.afterVideos.hasVideos();
		}

		return needIt;
	}
	
	private void updateTitleBar() {
		if (getMatchInfo() != null) {
			// Match type 4 shows the match title alone; every other type shows "VS" between the
			// left and right names.
			if(matchDetailPageInfo.getMatchInfo().getMatchType() == 4){				
				mTitleBar.setTitleContent(matchDetailPageInfo.getMatchInfo().title, null, null);
			}else{
				mTitleBar.setTitleContent("VS", matchDetailPageInfo.getMatchInfo().getLeftName(),
						matchDetailPageInfo.getMatchInfo().getRightName());
			}
		}
	}
	
	private void updateGroupList() {
		// Groups are added in a fixed order: VIP bar, match info, related videos, guesses, data
		// (latest results), future matches, stats, fan topics, then news lists. Each section after
		// match info appears only when its data is present, and nothing is added without match
		// info.
		if (matchDetailPageInfo != null) {
			if (mGroupList == null) mGroupList = new ArrayList<ExpandableListGroupBase>();
			else mGroupList.clear();
			
			if(matchDetailPageInfo.getMatchInfo() != null) {
				
				// Since && binds tighter than ||, the VIP bar shows when the detail is paid and
				// the match is not finished, or whenever the page has paid videos. For example, a
				// finished paid match with no paid videos shows no bar.
				if(matchDetailPageInfo.detail.isPay() && !matchDetailPageInfo.getMatchInfo().isMatchFinished() ||  matchDetailPageInfo.hasPayVideos()){
					if(mVipLableBarGroup==null){
						mVipLableBarGroup = new SingleGroupItem(matchDetailPageInfo.detail, 19, 0);
					}else{
						mVipLableBarGroup.setItem(matchDetailPageInfo.detail);
					}
					mGroupList.add(mVipLableBarGroup);
				}
				
				// 比赛信息
				final boolean matchOngoing = matchDetailPageInfo.getMatchInfo().isMatchOngoing();
				// A new match-info group is made on every rebuild, while the VIP bar and video
				// groups are reused and only get new items. The second argument is 1 while the
				// match is ongoing and 20 otherwise.
				mMatchInfoGroup = new SingleGroupItem(matchDetailPageInfo.detail, 
						(matchOngoing) ? 1 : 20, 
						0);				
				mGroupList.add(mMatchInfoGroup);
				
				// 相关视频
				if (matchDetailPageInfo.hasVideos()) {
					if (mAfterVideoGroup == null) {
						// The group title comes from afterVideos.text only when the group is first
						// made; later rebuilds keep that first title.
						mAfterVideoGroup = new SingleGroupItem(matchDetailPageInfo.afterVideos, 9, 0);
						mAfterVideoGroup.setGroupTitle(matchDetailPageInfo.afterVideos.text);
					} else {
						mAfterVideoGroup.setItem(matchDetailPageInfo.afterVideos);
					}
					mGroupList.add(mAfterVideoGroup);
				}
				
				// 竞猜列表
				if (matchDetailPageInfo.guessData != null && matchDetailPageInfo.guessData.size() > 0) {
					ListGroupItem guessGroup = new ListGroupItem(matchDetailPageInfo.guessData, 10, 1);
					guessGroup.setGroupTitle("看比赛得大奖");
					mGroupList.add(guessGroup);
				}
				
				// 最近交锋
				MatchDetailLastestResult results = new MatchDetailLastestResult();
				results.latestResult = matchDetailPageInfo.latestResult;
				results.detailMatchInfo = matchDetailPageInfo.getMatchInfo();
				results.teamVsHistoryResult = matchDetailPageInfo.vsHistory;
				if(results.latestResult!=null&&results.latestResult.size()>0){
					SingleGroupItem lastestResultGroup = new SingleGroupItem(results, 11, 1);
					lastestResultGroup.setGroupTitle("数据");
					lastestResultGroup.setRightText(getResources().getString(R.string.match_detail_data_group_right_title));
					mGroupList.add(lastestResultGroup);
				}
									
				// 未来场次
				if (matchDetailPageInfo.futureMatches != null && matchDetailPageInfo.futureMatches.size() > 0) {
					ListGroupItem futureMatchesGroup = new ListGroupItem(matchDetailPageInfo.futureMatches, 15, 1);
					futureMatchesGroup.setGroupTitle("未来场次");
					mGroupList.add(futureMatchesGroup);
				}
				
				// 比赛 数据统计 stat
				if (matchDetailPageInfo.stat != null && matchDetailPageInfo.stat.data != null) {
					if(matchDetailPageInfo.stat.hasStatDetail.endsWith("1")) {
					}
					ListGroupItem statGroup = null;
					
					if(matchDetailPageInfo.stat.data.type.equals("101")){
						statGroup = new ListGroupItem(matchDetailPageInfo.stat.data.events, 17, 1);
					} else if(matchDetailPageInfo.stat.data.type.equals("13")){
						statGroup = new ListGroupItem(matchDetailPageInfo.stat.data.maxPlayers, 18, 1);
					}
					
					if(statGroup != null) {
						statGroup.setGroupTitle(matchDetailPageInfo.stat.text);
						statGroup.setRightText(matchDetailPageInfo.stat.detailText);
						mGroupList.add(statGroup);
					}
				}
				// Only null topics are skipped, so an empty topics list still adds a group titled
				// "球迷阵地".
				if(matchDetailPageInfo.bbs != null && matchDetailPageInfo.bbs.topics != null ) {
					ListGroupItem topicGroup = new ListGroupItem(matchDetailPageInfo.bbs.topics, 16, 1);
					topicGroup.setGroupTitle("球迷阵地");
					mGroupList.add(topicGroup);				
				}
				
				// 新的多新闻列表
				if (matchDetailPageInfo.matchNewsList != null) {
					// Each news group is added as a list group after putCommentNumIntoItem runs on
					// it; null entries are skipped.
					for (int i = 0; i < matchDetailPageInfo.matchNewsList.size(); i++) {
						MatchDetailNewsGroup group = matchDetailPageInfo.matchNewsList.get(i);
						if(group != null) {
							group.putCommentNumIntoItem();
							mGroupList.add(group);
						}
					}
				}

			}
		}
	}

	private void refreshContentView() {
		SportsLogger.debug(TAG, "-->refreshContentView()");
		if (mGroupList != null) {
			// The group list is set again before notifying, then all groups are expanded so each
			// section shows its children.
			mAdapter.setGroupList(mGroupList);
			mAdapter.notifyDataSetChanged();
			showContentView();
			expandAllGroup();
		} else {
			showErrorView();
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning true marks the click as handled, so ExpandableListView does not collapse or
		// expand the group; groups stay as expandAllGroup left them.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Only children that are plugin Item objects open a news page; returning false for other
		// children leaves the click unhandled.
		if (mAdapter != null) {
			Object child = mAdapter.getChild(groupPosition, childPosition);
			if (child != null && child instanceof Item) {
				startNewsNextActivity((Item) child, groupPosition, childPosition);
				return true;
			}
		}
		return false;
	}

	@Override
	protected String getCacheFileName() {
		// Colons in the mid become underscores in the file name. For example, mid "100:7" gives
		// CACHE_PATH_PREFIX + "100_7_comm".
		return CACHE_PATH_PREFIX + (mId == null ? "" : mId.replace(":", "_")) + CACHE_SUFFIX_COMMON_INFO;
	}
	
	/**
	 * 跳转到另一个Activity
	 * @param item
	 * @param groupPosition
	 * @param childPosition
	 */
	protected void startNewsNextActivity(Item item, int groupPosition, int childPosition) {
		SportsUtils.startNewsDetail(this, item, computClickPosition(groupPosition, childPosition));		
	}
	
	/**
	 * Converts a group/child pair into a flat child index by adding the child counts of all
	 * earlier groups. For example, with groups of 3 and 2 children, group 2 child 1 gives 1 + 3 +
	 * 2 = 6.
	 */
	private int computClickPosition(int groupPosition, int childPosition){
		int position = childPosition;
		if(mAdapter != null){
			for(int i=0;i<groupPosition;i++){
				int count = mAdapter.getChildrenCount(i);
				position = position + count;
			}
		}
		
		return position;
	}
	
	@Override
	protected Item getShareItem() {
		// Uses the page's share info when present and falls back to the base class's item
		// otherwise, for example before any data has loaded.
		return matchDetailPageInfo != null && matchDetailPageInfo.share != null ?
				matchDetailPageInfo.share.toShareItem() : super.getShareItem();
	}

	/**
	 * x and y become the image's left and top margins inside the mask layout, in the same units as
	 * the layout params, and width and height replace its size.
	 */
	public void showGuideMaskView(int x, int y, int width, int height, int resId) {
		SportsLogger.debug(TAG, "-->showGuideMaskView(), x=" + x + ", y=" + y + ", height=" + height + ", width=" + width);
		mGuideMaskLayout.setVisibility(View.VISIBLE);
		mGuideMaskImageView.setImageResource(resId);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mGuideMaskImageView.getLayoutParams();
		lp.width = width;
		lp.height = height;
		lp.setMargins(x, y, 0, 0);

		mGuideMaskImageView.setLayoutParams(lp);
	}
	
	void hideGuideMaskView() {
		SportsLogger.debug(TAG, "-->hideGuideMaskView()");
		mGuideMaskLayout.setVisibility(View.GONE);
		// Hiding the mask also records through SportsUtils that it has been shown.
		SportsUtils.markGuideMaskShown();
	}
	
	@Override
	protected boolean isTouchDownInHorizontalArea(float x, float y) {
		boolean isInHorizontalArea = false;
		if (mContentListView != null) {
			// Only rows currently attached to the list are scanned, so a horizontal video group
			// scrolled off screen is never matched.
			int childCount = mContentListView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View entryView = mContentListView.getChildAt(i);
				if (entryView != null && entryView.getTag() != null) {
					Object viewTag = entryView.getTag();
					if (viewTag != null && viewTag instanceof HorizontalVideoGroupView) {
						// 使用记录下的按下坐标判断
						if (SportsUtils.isTouchInView(downX, downY, entryView)) {
							isInHorizontalArea = true;
							break;
						}
					}
				}
			}
		}
		
		SportsLogger.debug(TAG, "-->isTouchDownInHorizontalArea(), result=" + isInHorizontalArea + ", downX=" + downX + ", downY=" + downY);
		// The base class check still runs when no horizontal video row was hit.
		return isInHorizontalArea || super.isTouchDownInHorizontalArea(x, y);
	}

	@Override
	public void onSupportSuccess(int type) {
		SportsLogger.debug(TAG, "-->onSupportSuccess(), supportType=" + type);
		if (matchDetailPageInfo != null && matchDetailPageInfo.detail != null) {
			// The detail applies the support locally, then the support cache, the list and the
			// cache file get the new counts. A failure only logs and changes nothing.
			matchDetailPageInfo.detail.onSupportSuccess(type);
			SupportInfoCache.getInstance().syncMatchSupportInfo(matchDetailPageInfo.detail);
			refreshContentView();
			saveDataToCache();
		}
	}

	@Override
	public void onSupportFail(int type) {
		SportsLogger.debug(TAG, "-->onSupportFail(), supportType=" + type);
	}
	
	@Override
	public void onBackBtnClicked(View view) {
		finish();
	}

	@Override
	public void onShareBtnClicked(View view) {
		PBoss.trackCustomEvent(getApplicationContext(), "boss_sports_share_btn_click");
		ShareUtil.share(this, getShareItem(), null, null, null, null);
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		applyTitleTheme();

		if (mSportsAppTriggerView != null) {
			mSportsAppTriggerView.applyTheme();
		}
	}

	private void applyTitleTheme() {
		// The title bar gets true only when a player exists and the title does not need a
		// background; its bottom divider shows only while there is no player.
		mTitleBar.applyTheme(isPlayerExist() && !isTitleBarNeedBg);
		mTitleBar.setBottomDividerVisible(!isPlayerExist());
	}

	@Override
	public void setTitleBackgroundVisible(boolean visible) {
		super.setTitleBackgroundVisible(visible);
		applyTitleTheme();
	}

	@Override
	public String getItemTitle() {
		return null;
	}
	
	@Override
	public String getMid() {
		return mId;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}
	
	/**
	 * Returns the app's own Item type, not the plugin Item imported at the top of the file; null
	 * until page data exists.
	 */
	public com.tencent.news.model.pojo.Item getRoseLivePageItem(){
		return matchDetailPageInfo!=null?matchDetailPageInfo.roseShareItem:null;
	}
	
	public SportShareInfo getCommonShareInfo(){
		return matchDetailPageInfo!=null?matchDetailPageInfo.share:null;
	}

	@Override
	public void onVideoItemClicked(SportsHorizontalVideoInfoPO videoItem) {
		updateSelectedVideoInfo(videoItem, true);		
	}
	
	@Override
	public String getCurrentPlayingVid() {
		// Null until a video has been selected, so auto-next searches for the next video against a
		// null vid.
		return mCurrentPlayingVideoItem != null ? mCurrentPlayingVideoItem.getVid() : null;
	}
	
	/**
	 * The current item is stored even when null, which clears the selection, but the player is
	 * updated only for a non-null item.
	 */
	private void updateSelectedVideoInfo(SportsHorizontalVideoInfoPO videoItem, boolean autoPlay) {
		mCurrentPlayingVideoItem = videoItem;
		if (videoItem != null) {
			updatePlayerVideoInfo(videoItem.getCid(), videoItem.getVid(), videoItem.getTitle(), videoItem.getCoverUrl(), autoPlay);
		}
	}
	
	@Override
	public void onVideoStart() {
		super.onVideoStart();
		// Only a video row currently on screen is scrolled to the playing video; if none is
		// attached, nothing scrolls.
		HorizontalVideoGroupView videoListWrapper = getVideoListWrapper();
		if (videoListWrapper != null) {
			videoListWrapper.scrollToPlayingVideo();
		}
	}
	
	@Override
	public void onVideoComplete(boolean isAutoPlayNext) {
		boolean hasHandled = false;
		// When auto-next is requested and afterVideos has a video after the current one, that
		// video starts here. Otherwise, such as after the last video, the base class handles
		// completion.
		if (isAutoPlayNext && matchDetailPageInfo != null && matchDetailPageInfo.afterVideos != null) {
			// 自动播放下一个
			SportsHorizontalVideoInfoPO videoItem = matchDetailPageInfo.afterVideos.getNextVideoItem(getCurrentPlayingVid());
			if (videoItem != null) {
				updateSelectedVideoInfo(videoItem, true);
				hasHandled = true;
			}
		}
		
		if (!hasHandled) {
			super.onVideoComplete(isAutoPlayNext);
		}
	}
	
	private HorizontalVideoGroupView getVideoListWrapper() {
		HorizontalVideoGroupView videoListWrapper = null;
		if (mContentListView != null) {
			int childCount = mContentListView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View entryView = mContentListView.getChildAt(i);
				if (entryView != null && entryView.getTag() != null) {
					Object viewTag = entryView.getTag();
					if (viewTag != null && viewTag instanceof HorizontalVideoGroupView) {
						videoListWrapper = (HorizontalVideoGroupView) viewTag;
						break;
					}
				}
			}
		}
		
		return videoListWrapper;
	}
	
	@Override
	public void onGroupRightTitleClicked() {
		BossMatchEvent.trackMatchDetailPageTriggerKBSEvent(getMatchInfo(), "match_data");
		final MatchInfo matchInfo = getMatchInfo();
		// The action code depends only on whether the match has not started yet; with no match
		// info the second code is used.
		final String action = matchInfo != null && matchInfo.isMatchPreStart() ? "3379" : "3382"; //点击的是什么数据
		SportsUtils.openSportsApp(this, mId, action);
	}

	@Override
	public void openQQSports() {
		BossMatchEvent.trackMatchDetailPageTriggerKBSEvent(getMatchInfo(), "bottom_download_view");
		//请求kbs
		final MatchInfo matchInfo = getMatchInfo();
		// The same pre-start check as the data title, but with this view's own pair of action
		// codes.
		final String action = matchInfo != null && matchInfo.isMatchPreStart() ? "3381" : "3383";
		SportsUtils.openSportsApp(this, mId, action);
	}

	@Override
	public MatchInfo getMatchInfo() {
		return matchDetailPageInfo != null ? matchDetailPageInfo.getMatchInfo() : null;
	}

	@Override
	public void onGuessChoiceSelected(final LiveGuessListPO.BaseGuessCompetition guess, final ChoiceOptItem opt) {
		SportsLogger.debug(TAG, "-->onGuessSubmitted(), guessInfo=" + guess);
		if (guess != null) {
			final MatchInfo matchInfo = getMatchInfo();
			String midV2ForVideo = null;
			if(matchInfo != null) {
				midV2ForVideo = matchInfo.isMatchPreStart() ? "3380" : null;
			}
			SportsUtils.openSportsApp(this, guess.mid, midV2ForVideo);
			BossMatchEvent.trackMatchDetailPageTriggerKBSEvent(getMatchInfo(), "guess");
		}
	}

	/**
	 * Each of these static nested listeners keeps an explicit reference to the activity and
	 * forwards to one of its methods.
	 */
	static class RefreshListener implements DLOnRefreshListener {
		final MatchDetailActivity activity;

		RefreshListener(MatchDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			this.activity.getDataFromNet();
		}
	}

	static class RetryClickListener implements View.OnClickListener {
		final MatchDetailActivity activity;

		RetryClickListener(MatchDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Retry shows the loading view again before asking for the full page.
			this.activity.showLoadingView();
			this.activity.getDataFromNet();
		}
	}

	static class GuideMaskClickListener implements View.OnClickListener {
		final MatchDetailActivity activity;

		GuideMaskClickListener(MatchDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			this.activity.hideGuideMaskView();
		}
	}
}

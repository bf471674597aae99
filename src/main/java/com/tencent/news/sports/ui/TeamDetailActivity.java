/*
 * Shows one team's details as an expandable list: a header, the next match, stats, a download
 * entry, tags and related news groups. Data first comes from a local cache file named by the
 * category and team ids. It then comes from a network request, which pull-to-refresh and the error
 * retry both start. A usable reply replaces the team data, is pushed into the shared match pool
 * and support cache, saved back to the cache file and rebuilt into the group list.
 * syncDataFromPool is called on resume and after a cache load; its hook here pulls the next match
 * and the support counts from those shared stores. Support votes change the counts locally before
 * they are sent.
 */
package com.tencent.news.sports.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.dynamicload.bridge.ConstantsCopy;
import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.news.dynamicload.bridge.image.ILifeCycleCallbackEntry;
import com.tencent.news.dynamicload.exportView.ptr.DLPullRefreshIphoneTreeView;
import com.tencent.news.dynamicload.exportView.ptr.interfaces.DLOnRefreshListener;
import com.tencent.news.sports.R;
import com.tencent.news.sports.adapter.TeamDetailAdapter;
import com.tencent.news.sports.common.toolbox.MatchInfoPool;
import com.tencent.news.sports.common.ui.SportBaseActivity;
import com.tencent.news.sports.common.widget.listview.ExpandableListGroupBase;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLNetTipsBar;
import com.tencent.news.sports.data.IDetailItem;
import com.tencent.news.sports.data.SportsDataRequests;
import com.tencent.news.sports.data.SingleGroupItem;
import com.tencent.news.sports.data.teamdetail.TeamDetailInfoPO;
import com.tencent.news.sports.data.teamdetail.TeamDetailInfoPO.TeamDetailInfo;
import com.tencent.news.sports.match.pojo.FormerMatchInfo;
import com.tencent.news.sports.match.pojo.MatchRelatedNewsGroup;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;
import com.tencent.news.sports.utils.SupportInfoCache;
import com.tencent.news.sports.view.widget.SportsSupportBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队详情页面
 */
public class TeamDetailActivity extends SportBaseActivity implements  ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
	SportsSupportBarLayout.SupportListener, DLHttpDataResponse, ILifeCycleCallbackEntry {
	private static final String TAG = TeamDetailActivity.class.getSimpleName();
	protected String cacheFileName = null;
	// 球队数据
	private String teamId = null;
	private String cateId = null;
	private String teamName = null;
	private TeamDetailInfo mTeamData = null;
	// 用于列表ExpandableListView中data数据的列表存储
	private List<ExpandableListGroupBase> mGroupList = null;
	private TeamDetailAdapter mAdapter = null;
	private ImageView mTitleBackBtn;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		SportsLogger.debug(TAG, "onCreateTag");

		// Reads the ids used for the request and the cache file name; an empty teamId shows a
		// toast and calls finish.
		getIntentData();

		// 设置view的layout
		setContentView(R.layout.activity_sport_team_detail);

		initView();
		initAdapter();
		initListener();

		showLoadingView();

		getCacheData();
	}

	protected void initView() {
		mContentListView = (DLPullRefreshIphoneTreeView) findViewById(R.id.content_listview);
		mContentListView.initView(true);
		mShareBtn = (View) findViewById(R.id.title_btn_share);
		mLoadingLayout = (LoadingStateViewEx) findViewById(R.id.loading_view);
		mNetTipsBar = (DLNetTipsBar) (Object) findViewById(R.id.nettips_bar);
		mNetTipsBar.setCanChangeTipText(true);

		mTitleBackBtn = (ImageView) findViewById(R.id.title_btn_back);
		mTitleBackBtn.setOnClickListener(this);
	}

	protected void initAdapter() {
		// cateId must already be read from the intent, because the adapter is built with it.
		mAdapter = new TeamDetailAdapter(this, cateId);
		mContentListView.setAdapter(mAdapter);

		// The same list instance is given to the adapter and is later cleared and refilled by
		// populateListData, so the adapter sees the rebuilt groups after notifyDataSetChanged.
		if (mGroupList == null) {
			mGroupList = new ArrayList<ExpandableListGroupBase>();
		}
		mAdapter.setData(mGroupList);
	}

	protected void initListener() {
		mContentListView.setOnRefreshListener(new DLOnRefreshListener() {

			public void onRefresh() {
				getDataFromNet();
			}

		});

		mContentListView.setOnGroupClickListener(this);
		mContentListView.setOnChildClickListener(this);

		// 点击错误时候的逻辑
		mLoadingLayout.setOnErrorClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadingView();
				getDataFromNet();
			}
		});

		this.initShareButton();
	}

	protected boolean getIntentData() {
		boolean ret = false;

		Intent intent = getIntent();
		if (intent != null) {

			teamId = intent.getStringExtra("teamId");
			cateId = intent.getStringExtra("catedId");
			teamName = intent.getStringExtra("teamName");

			if (TextUtils.isEmpty(teamId)) {
				DLTipsToast.showTextTips("teamId is empty");
				this.finish();

			} else {
				ret = true;
			}
		}

		return ret;
	}

	/**
	 * 从网络获取数据
	 */
	@Override
	protected void getDataFromNet() {
		// 取球队信息
		SportsDataRequests.requestTeamDetailInfo(teamId, cateId, this);
	}

	/*******************************************
	 * 获取缓存
	 *************************/
	@Override
	protected void onObtainLocalData(Object obj) {
		super.onObtainLocalData(obj);

		if (obj != null && obj instanceof TeamDetailInfo) {
			// Cached data is taken only while no team data is held, so a cache read that ends
			// after a network reply cannot overwrite the newer data.
			if (mTeamData == null) {
				mTeamData = (TeamDetailInfo) obj;

				syncDataFromPool();

				updateUI();
			}
		}
	}

	/************************************************
	 * 从池子同步数据
	 *****************************/
	@Override
	protected Object onSyncingDataFromPoolRequested() {
		SportsLogger.debug(TAG, "IN onSyncingDataFromPoolRequested");

		Object o = null;

		if (mTeamData != null) {
			FormerMatchInfo formerMatch = mTeamData.futureMatch;
			if (formerMatch != null) {
				// Match pool entries are keyed "competitionId:matchId", so competition 5 and match
				// 77 give "5:77"; the held match is refreshed from that entry.
				formerMatch.syncFromData(MatchInfoPool.getInstance().get(formerMatch.getCompetitionId() + ":" + formerMatch.getMatchId()));
			}

			SupportInfoCache.getInstance().syncTeamSupportInfo2(mTeamData);
		}

		// Returns mTeamData even when it is null.
		o = mTeamData;

		SportsLogger.debug(TAG, "OUT onSyncingDataFromPoolRequested ");

		return o;
	}

	@Override
	protected void onDataSyncedFromPool(Object o) {
		refreshContentView();
	}

	/**********************************************
	 * 更新界面
	 ****************************/
	protected void updateUI() {
		SportsLogger.debug(TAG, "-->updateUI()");
		if (mTeamData != null) {
			populateListData(mTeamData);
		}

		refreshContentView();
	}

	/**
	 * Reattaches the group list, redraws it, shows the content and expands every group so no
	 * section appears collapsed.
	 */
	private void refreshContentView() {
		if (mGroupList != null) {
			mAdapter.setData(mGroupList);

			mAdapter.notifyDataSetChanged();

			this.showContentView();

			this.expandAllGroup();

		} else {
			this.showErrorView();

		}
	}

	private void populateListData(TeamDetailInfo object) {
		SportsLogger.debug(TAG, "-->populateListData()");

		// Set only by the match or stats sections; the download entry is added only if at least
		// one of them was.
		boolean hasGroupData = false;
		TeamDetailInfo dataSource = object;

		if (dataSource != null) {

			if (mGroupList == null) {
				mGroupList = new ArrayList<ExpandableListGroupBase>();
			} else {
				// Clearing in place keeps the list instance the adapter already holds.
				mGroupList.clear();
			}

			// The header group always comes first, even when no other section follows.
			SingleGroupItem item = new SingleGroupItem(mTeamData, 1, 0);

			mGroupList.add(item);

			// 近期赛程
			if (mTeamData.futureMatch != null) {

				item = new SingleGroupItem(mTeamData.futureMatch, 2, 1);

				item.setGroupTitle("近期赛程");

				mGroupList.add(item);

				hasGroupData = true;
			}

			// 数据统计
			if (mTeamData.stats != null && mTeamData.stats.hasData()) {

				// The category id is mapped to a sport id; 2 selects the basketball stats title
				// and any other value the football one.
				int cateIdValue = SportsUtils.getSportBelongId(cateId);

				String statsTitleTxt = null;

				// 篮球
				if (cateIdValue == 2) {
					statsTitleTxt = getString(R.string.my_team_stat_basket_title);

				} else { // 足球及其他
					statsTitleTxt = getString(R.string.my_team_stat_foot_title);

				}

				mTeamData.stats.setGroupTitle(statsTitleTxt);

				mGroupList.add(mTeamData.stats);

				hasGroupData = true;
			}

			// 下载和打开体育KBS
			if (hasGroupData) { // 需要前面有数据才展示该条目
				// For example, a team with a next match but no stats gets the header, the match,
				// this entry, then tags and news if present.
				mGroupList.add(createDownloadAndOpenKBSGroup());
			}

			// 新闻列表分组

			// 标签
			if (mTeamData.tags != null && mTeamData.tags.size() > 0) {
				mGroupList.add(new SingleGroupItem(mTeamData.tags, 4, 0));

			}

			// 新闻列表
			if (mTeamData.idlist != null) {
				// Comment counts are moved into each news item before the groups are added as list
				// sections.
				for (MatchRelatedNewsGroup relatedNews : mTeamData.idlist) {

					relatedNews.putCommentNumIntoItem();

				}

				mGroupList.addAll(mTeamData.idlist);
			}

			SportsLogger.debug(
					TAG,
					"<--populateListData(), mGroupList count="
							+ (mGroupList == null ? "NULL" : mGroupList.size()));

		}
	}

	private SingleGroupItem createDownloadAndOpenKBSGroup() {

		// The title is read from mTeamData each time it is asked for, so it follows later data
		// replacements; the entry cannot be selected and has no mid.
		IDetailItem item = new IDetailItem() {

			public String getItemTitle() {

				return mTeamData != null ? mTeamData.button : null;
			}

			public String getMid() {
				return null;
			}

			public boolean isSelectable() {
				return false;
			}

			public int getType() {
				return 0;
			}
		};

		return new SingleGroupItem(item, 9, 0);

	}

	/**************************** 与缓存相关 ****************************************/
	@Override
	protected String getCacheFileName() {
		// For example, cateId "4" and teamId "19" give CACHE_PATH + "4_team_19"; a null cateId
		// appears as "null" in the name.
		return ConstantsCopy.CACHE_PATH + cateId + "_team_" + teamId;

	}

	/**************************************************************************************************************************
	 * 处理网络返回的数据
	 ****************************************************************************************************************************/
	public void onHttpRecvOK(DLHttpDataRequest request, String rspDataString) {
		SportsLogger.debug(TAG, "IN onHttpRecvOK");

		if (request != null) {
			// Replies are told apart by request tag; the support request's reply is only logged.
			String tag = request.getTag();

			// 球队数据的返回情况
			if (tag.equals("sports_team_detail")) {
				Object detailInfoPO = SportsDataRequests.parseTeamDetailInfo2(rspDataString);

				processTeamDetailInfoResponse(detailInfoPO);

			}

			// SO
			else if (tag.equals("sports_my_team_sonum")) {
				SportsLogger.debug(TAG, "SO successful");
			}
		}

		// onRefreshSuccess is called after every reply, whether or not it was parsed.
		onRefreshSuccess();
	}

	/**
	 * 取球队详情请求的结果
	 */
	private void processTeamDetailInfoResponse(Object o) {
		SportsLogger.debug(TAG, "-->processTeamDetailInfoResponse(), data=" + o);

		if (o != null && o instanceof TeamDetailInfoPO) {
			TeamDetailInfoPO po = (TeamDetailInfoPO) o;

			// Only a reply with sportType 0 and detail info replaces the data; anything else
			// leaves mTeamData as it was.
			if (po.sportType == 0) {// 有可能不是正常的数据
				if (po.detailInfo != null) {
					mTeamData = po.detailInfo;

					if (mTeamData.futureMatch != null) {
						// Pushes this screen's next-match state into the shared pool so anything
						// reading that pool entry sees it.
						syncDataToPool(mTeamData);
					}

					// 更新我的球队的图片
					if (mTeamData.share != null) {
						SportsUtils.loadShareImage(mTeamData.share.getPic(), this);
					}

					// 把球队数据放入到相應的池子中
					SupportInfoCache.getInstance().syncTeamSupportInfo2(mTeamData);

					// 存到缓存
					saveDataToCache();

				}
			}
		}

		// Runs for unusable replies too, so the list is rebuilt from whatever data is already
		// held.
		updateUI();
	}

	// 同步数据至池子， offer到池子
	private void syncDataToPool(Object info) {
		if (mTeamData != null) {
			// 球队下的最近一场比赛;
			if (mTeamData.futureMatch != null) {
				FormerMatchInfo futureMatch = mTeamData.futureMatch;
				// The reverse of onSyncingDataFromPoolRequested: syncToData writes into the pool
				// entry for "competitionId:matchId" instead of reading from it.
				futureMatch.syncToData(MatchInfoPool.getInstance().get(futureMatch.getCompetitionId() + ":" + futureMatch.getMatchId()));
			}

		}
	}

	/*******************************************
	 * 分享数据
	 *************************/
	@Override
	protected Item getShareItem() {
		// Null until team data has come from the cache or the network.
		return mTeamData == null ? null : (mTeamData != null ? mTeamData.getShareInfo() : null);
	}

	/*******************************************
	 * 列表各种点击事件的处理 ExpandableListView
	 *************************/
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Consuming group clicks stops the list from collapsing groups, which expandAllGroup keeps
		// open.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		if (mAdapter != null) {

			Object object = mAdapter.getChild(groupPosition, childPosition);

			// Only children that are news Items open; any other child falls through and returns
			// false.
			if (object != null && object instanceof Item) {

				Item item = (Item) object;
				int position = computClickPosition(groupPosition, childPosition);
				SportsUtils.openItem(this, item, position); // 对于Item的处理

				return true;
			}
		}

		return false;
	}

	/**
	 * 计算出点击child的位置（在所有child中的位置）
	 * 
	 * @param groupPosition
	 * @param childPosition
	 * @return
	 */
	private int computClickPosition(int groupPosition, int childPosition) {
		// Adds the child counts of all earlier groups; groups with 1 and 3 children and a click on
		// child 1 of group 2 give 1 + 3 + 1 = 5.
		if (mAdapter != null) {
			for (int i = 0; i < groupPosition; i++) {
				childPosition += mAdapter.getChildrenCount(i);
			}
		}
		return childPosition;
	}

	/**
	 * 发送支持请求
	 * 
	 * @param type
	 */
	private void sendSupportRequest(int type) {

		// The request is sent with no response listener.
		SportsDataRequests.sendTeamSupport(String.valueOf(cateId), String.valueOf(teamId), String.valueOf(type), null);

	}

	@Override
	public boolean onTeamSupported(int type) {
		if (mTeamData != null) {

			// 点支持
			if (type == 1) {
				// Counts change locally before the request goes out, so support 10 becomes 11 on
				// type 1; any other type changes no count but is still stored and sent.
				mTeamData.support++;

			}
			// 点反对
			else if (type == 2) {

				mTeamData.oppose++;
			}

			// 保存支持状态
			mTeamData.supportType = type;

			sendSupportRequest(type);

			// The updated counts and vote go to the support cache and the cache file, so other
			// readers and the next cache load see them.
			SupportInfoCache.getInstance().syncTeamSupportInfo2(mTeamData);

			// 存新的数据到缓存
			saveDataToCache();

			// 更新界面
			refreshContentView();
		}

		// Always reports the vote as handled, even when no team data is loaded yet.
		return true;
	}

	/**
	 * 保存数据到缓存
	 */
	private void saveDataToCache() {
		if (mTeamData != null) {
			saveDataToCache(mTeamData, getCacheFileName());
		}

	}

	/*******************************************
	 * 主题
	 *************************/
	@Override
	public void applyTheme() {
		super.applyTheme();
		applyTitleBackBtnTheme();
	}

	protected void applyTitleBackBtnTheme() {
		if (mTitleBackBtn != null) {
			mTitleBackBtn.setImageResource(R.drawable.sports_back_btn_with_bg_selector);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-syncs from the shared pool and the support cache each time the screen comes back to
		// the front.
		syncDataFromPool();
	}
}

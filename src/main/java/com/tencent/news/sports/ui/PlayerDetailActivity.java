/*
 * Shows a player's profile as an expandable list built from one PlayerInfoPO.PlayerInfo.
 * doOnCreate reads the ids from the intent, sets up the views, adapter and listeners, shows the
 * loading view and starts a cache read. Cached data arrives in onObtainLocalData and network data
 * in onHttpRecvOK. Both store mPlayerInfo and call updateUI, which rebuilds the shared mGroupList
 * and redraws the list. A support or oppose vote changes mPlayerInfo in place, sends a request,
 * updates the support cache and the cache file, and redraws; pull-to-refresh and the error view's
 * click both request fresh data.
 */
package com.tencent.news.sports.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.dynamicload.bridge.ConstantsCopy;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.news.dynamicload.bridge.image.ILifeCycleCallbackEntry;
import com.tencent.news.dynamicload.exportView.ptr.DLPullRefreshIphoneTreeView;
import com.tencent.news.dynamicload.exportView.ptr.interfaces.DLOnRefreshListener;
import com.tencent.news.sports.R;
import com.tencent.news.sports.adapter.PlayerDetailAdapter;
import com.tencent.news.sports.common.ui.SportBaseActivity;
import com.tencent.news.sports.common.widget.listview.ExpandableListGroupBase;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLNetTipsBar;
import com.tencent.news.sports.data.IDetailItem;
import com.tencent.news.sports.data.ListGroupItem;
import com.tencent.news.sports.data.SingleGroupItem;
import com.tencent.news.sports.data.SportsDataRequests;
import com.tencent.news.sports.data.playerdetail.PlayerDetailNewsGroup;
import com.tencent.news.sports.data.playerdetail.PlayerInfoPO;
import com.tencent.news.sports.utils.SupportInfoCache;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;
import com.tencent.news.sports.view.widget.SportsSupportBarLayout.SupportListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 球员详情页面
 */
public class PlayerDetailActivity extends SportBaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SupportListener, DLHttpDataResponse, ILifeCycleCallbackEntry {
    private static final String TAG = PlayerDetailActivity.class.getSimpleName();

    private String playerId = null;   // 球员Id
    private String cateId = null;   // 类型Id

    private String playerName = null;   // 球员名字
    private PlayerInfoPO.PlayerInfo mPlayerInfo = null;
    /**
     * The same list object is handed to the adapter in initAdapter and refilled in place by
     * populateListData, so the adapter and this activity share it.
     */
    private List<ExpandableListGroupBase> mGroupList = null;
    /**
     * The player info, season and per-match groups are created once and then given new data on
     * later refreshes, so their titles are set only once.
     */
    private SingleGroupItem mPlayerInfoGroup = null;
    private SingleGroupItem mSeasonDataGroup = null;
    private ListGroupItem mPlayerStatGroup = null;   // 单场比赛数据分组
    private PlayerDetailAdapter mAdapter = null;
    private ImageView mTitleBackBtn;
    
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        SportsLogger.debug(TAG, "onCreateTag");

        // Must run before initAdapter, which passes cateId to the adapter.
        getIntentData();
        setContentView(R.layout.activity_sport_team_detail);

        // Views must exist before initAdapter and initListener, which attach to mContentListView
        // and mLoadingLayout.
        initView();
        initAdapter();
        initListener();

        showLoadingView();
        getCacheData();
    }

    protected boolean getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The category id is read from the "catedId" extra. Missing extras leave these fields
            // null, and the method returns false only when there is no intent at all.
            playerId = intent.getStringExtra("playerId");
            cateId = intent.getStringExtra("catedId");
            playerName = intent.getStringExtra("playerName");
            return true;
        }
        return false;
    }

    protected void initView() {
        mContentListView = (DLPullRefreshIphoneTreeView) findViewById(R.id.content_listview);
        mContentListView.initView(true);
        mShareBtn = findViewById(R.id.title_btn_share);
        mLoadingLayout = (LoadingStateViewEx) findViewById(R.id.loading_view);
        mNetTipsBar = (DLNetTipsBar) (Object) findViewById(R.id.nettips_bar);
        mNetTipsBar.setCanChangeTipText(true);
        mTitleBackBtn = (ImageView) findViewById(R.id.title_btn_back);
        mTitleBackBtn.setOnClickListener(this);
    }

    protected void initAdapter() {
        mAdapter = new PlayerDetailAdapter(this, cateId);
        mContentListView.setAdapter(mAdapter);
        if (mGroupList == null) {
            mGroupList = new ArrayList<ExpandableListGroupBase>();
        }
        mAdapter.setGroupList(mGroupList);
    }

    protected void initListener() {

        mContentListView.setOnRefreshListener(new DLOnRefreshListener() {  //下拉刷新时调用

            public void onRefresh() {
                getDataFromNet();
            }
        });
        
        mContentListView.setOnGroupClickListener(this);
        mContentListView.setOnChildClickListener(this);
        
        mLoadingLayout.setOnErrorClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoadingView();
                getDataFromNet();
            }
        });

        initShareButton();
    }

    @Override
    protected void onObtainLocalData(Object cacheObject) {
        // Cached data is applied only while nothing has been loaded yet, so it never replaces
        // player info that is already set.
        if (cacheObject != null 
                && cacheObject instanceof PlayerInfoPO.PlayerInfo
                && mPlayerInfo == null) {
            mPlayerInfo = (PlayerInfoPO.PlayerInfo) cacheObject;
            SupportInfoCache.getInstance().syncPlayerSupportInfo2(mPlayerInfo);
            updateUI();
        }
    }

    private void saveDataToCache() {
        if (mPlayerInfo != null) {
            saveDataToCache(mPlayerInfo, getCacheFileName());
        }
    }

    /**
     * 显示数据在Activity页面
     */
    protected void updateUI() {
        SportsLogger.debug(TAG,  "-->updateUI()");
        populateListData();
        refreshContentView();
    }

    private void refreshContentView() {
        // An empty group list shows the error view. This happens when no player info has ever
        // arrived.
        if (mGroupList != null && !mGroupList.isEmpty()) {
            mAdapter.setGroupList(mGroupList);
            mAdapter.notifyDataSetChanged();
            showContentView();
            expandAllGroup();
        } else {
            showErrorView();
        }
    }

    /**
     * 将数据放到mGroupList内
     */
    private void populateListData() {
        // Without player info the group list is left as it was, so a failed refresh keeps showing
        // earlier data.
        if (mPlayerInfo == null) {
            return;
        }
        mPlayerInfo.setCateId(cateId);
        if (mGroupList == null) {
            mGroupList = new ArrayList<ExpandableListGroupBase>();
        } else {
            mGroupList.clear();
        }
        
        // Groups are added in a fixed order: player info, season stats, per-match stats, the
        // download button, tags, then the news groups.
        if (mPlayerInfoGroup == null) {
            mPlayerInfoGroup  = new SingleGroupItem(mPlayerInfo, 1, 0);
        } else {
            mPlayerInfoGroup.setItem(mPlayerInfo);
        }
        mGroupList.add(mPlayerInfoGroup);

        /* 球员赛季参数 */
        boolean canShowDownloadKbsGroup = false;
        String[][] seasonGroupData = getSeasonGroupData();
        if (seasonGroupData != null) {
            if (mSeasonDataGroup == null) {
                mSeasonDataGroup = new SingleGroupItem(seasonGroupData, 3, 1);
                // Category type 2 uses the basketball title string, and every other type uses the
                // football title.
                String title = (SportsUtils.getCateType(cateId) == 2) 
                                            ? getString(R.string.player_stat_basket_title) 
                                            : getString(R.string.player_stat_foot_title);
                mSeasonDataGroup.setGroupTitle(title);
            } else {
                mSeasonDataGroup.setItem(seasonGroupData);
            }
            mGroupList.add(mSeasonDataGroup);
            canShowDownloadKbsGroup = true;
        }
        /* 球员单场比赛数据 */
        if (SportsUtils.getCateType(cateId) == 1) {
            if ( mPlayerInfo.getParam() != null && mPlayerInfo.getParam().size() > 0  ) {
                if (mPlayerStatGroup == null) {
                    mPlayerStatGroup = new ListGroupItem(mPlayerInfo.getParam(), 2, 1);
                    mPlayerStatGroup.setGroupTitle(getString(R.string.player_stat_title_per_match));
                } else {
                    mPlayerStatGroup.setChildren(mPlayerInfo.getParam());
                }
                mGroupList.add(mPlayerStatGroup);
                canShowDownloadKbsGroup = true;
            }
        }

        /* 下载并打开KBS按钮 */
        if (canShowDownloadKbsGroup) {
            mGroupList.add(createDownloadAndOpenKBSGroup());
        }

        /* 标签 */
        if (mPlayerInfo.getTags() != null && mPlayerInfo.getTags().size() > 0) {
            mGroupList.add(new SingleGroupItem(mPlayerInfo.getTags(), 4, 0));
        }
        /* 相关新闻 */
        if (mPlayerInfo.getNews() != null && mPlayerInfo.getNews().length > 0) {
            PlayerDetailNewsGroup[] playerDetailNewsGroupList =  mPlayerInfo.getNews();
            for (PlayerDetailNewsGroup playerDetailNewsGroup : playerDetailNewsGroupList) {
                // Each news group copies its comment counts into its items before it is added.
                playerDetailNewsGroup.putCommentNumIntoItem();
                mGroupList.add(playerDetailNewsGroup);
            }
        }
    }
    
    
    /**
     * 获取赛季数据的数组
     */
    private String[][] getSeasonGroupData() {
        // Returns null when there is no player info, no season stats or no value rows, and
        // populateListData then leaves out the season group.
        String[][] result = (String[][]) null;
        if (mPlayerInfo == null) {
            return result;
        }
        PlayerInfoPO.MatchStats seasonParam = mPlayerInfo.getSeasonParam();
        if (seasonParam == null || "".equals(seasonParam)) {
            return result;
        }

        String[][] values = seasonParam.getValues();
        String[] header = seasonParam.getHeader();
        if (values != null) {
            int len = values.length;
            int index = 0;
            // The header becomes row 0, above the value rows. For example, a header with 3 value
            // rows gives a 4-row table with the values in rows 1 to 3. With no header, the 3 rows
            // are copied as they are.
            if (header != null) {
                result = new String[len + 1][];
                result[0] = header;
                index = 1;
            } else {
                result = new String[len][];
            }
            
            for (int i = 0; i < len; i++) {
               result[index] = values[i];
               index += 1;
            }

            String customTitle = (SportsUtils.getCateType(cateId) == 2) 
                    ? getString(R.string.player_stat_basket_title) 
                    : getString(R.string.player_stat_foot_title);
        }
        return result;
    }

    /**
     * 创建“下载并打开KBS”的分组
     */
    private SingleGroupItem createDownloadAndOpenKBSGroup() {
        // The title is read from mPlayerInfo each time it is asked for, so it follows the latest
        // player info without rebuilding the group.
        IDetailItem detailItem = new IDetailItem() {
            @Override
            public String getMid() {
                return null;
            }

            @Override
            public String getItemTitle() {
                return (mPlayerInfo != null) ? mPlayerInfo.getButton() : null;
            }

            @Override
            public int getType() {
                return 0;
            }

            @Override
            public boolean isSelectable() {
                return false;
            }
        };

        return new SingleGroupItem(detailItem, 9, 0);
    }

    @Override
    protected void getDataFromNet() {
        SportsDataRequests.requestPlayerDetailInfo(playerId, cateId, "sports_player_detail", this);
    }

    @Override
    protected String getCacheFileName() {
        // Each category and player pair gets its own cache file.
        return ConstantsCopy.CACHE_PATH + "player_"+cateId+"_"+playerId;
    }

    public void onHttpRecvOK(DLHttpDataRequest request, String pRsp) {
        // Only answers tagged with the tag getDataFromNet sends are parsed, but onRefreshSuccess
        // runs for every answer so the pull-to-refresh state always ends.
        if (request != null && request.getTag().equals("sports_player_detail")) {
            Object object = SportsDataRequests.parsePlayerDetailInfo2(pRsp);
            processPlayerDetailInfoResponse(object);
        }
        onRefreshSuccess();
    }

    /**
     * 处理球员详情请求返回的数据
     * @param object 球员详情数据
     */
    private void processPlayerDetailInfoResponse(Object object) {
        SportsLogger.debug(TAG, "-->processPlayerDetailInfoResponse(), data=" + object);
        if (object != null && object instanceof PlayerInfoPO) {
            PlayerInfoPO info = (PlayerInfoPO) object;
            // Player info is replaced only when ret is 0 and the player info is present. updateUI
            // still runs on failure, and it then redraws the earlier data or shows the error view.
            if (info.getRet() == 0 && info.getPlayerInfo() != null) {
                mPlayerInfo = info.getPlayerInfo();
                if ( mPlayerInfo.getShare() != null ) {
                    SportsUtils.preloadShareImage(mPlayerInfo.getShare().getPic(),this);
                }
                SupportInfoCache.getInstance().syncPlayerSupportInfo2(mPlayerInfo);
                // The support cache is synced before saving, so the cached copy holds the merged
                // support state.
                saveDataToCache();
            }
        }
        updateUI();
    }

    /**
     * 获取分享的Item
     */
    @Override
    protected Item getShareItem() {
        // Falls back to the base share item until player info has loaded.
        return (mPlayerInfo != null) ?
                mPlayerInfo.getShareInfo() : super.getShareItem();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (mAdapter == null) {
            return false;
        }
        Object item = mAdapter.getChild(groupPosition, childPosition);
        // Only children that are Item instances open a news page, and the click is consumed only
        // in that case.
        if(item != null
                && item instanceof Item) {
            SportsUtils.openNewsItem(this, (Item)item, computClickPosition(groupPosition, childPosition));
            return true;
        }
       return false;
    }

    /**
     * 计算点击的位置(相对于整个列表)
     */
    private int computClickPosition(int groupPosition,int childPosition) {
        if(mAdapter == null){
            return childPosition;
        }
        int result = 0;
        // Adds up the children of every earlier group, then this child's index. For example, with
        // earlier groups of 1 and 3 children, child 1 of group 2 gives 1 + 3 + 1 = 5.
        for(int i = 0;i < groupPosition;i ++) {
            result += mAdapter.getChildrenCount(i);
        }
        result += childPosition;
        return result;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false keeps the list's default group click handling.
        return false;
    }


    @Override
    public boolean onTeamSupported(int team) {
        SportsLogger.debug(TAG, "-->onTeamSupported(), supportStatus=" + team);
        if (mPlayerInfo != null) {
            // Vote 1 adds a support and vote 2 adds an oppose. Any other value only records the
            // support type.
            if (team == 1) {
                mPlayerInfo.setSupport(mPlayerInfo.getSupport() + 1);
            } else if (team == 2) {
                mPlayerInfo.setOppose(mPlayerInfo.getOppose() + 1);
            }
            mPlayerInfo.setSupportType(team);
            // The local counts change before the request is sent, so the screen updates without
            // waiting for the server.
            sendSupportRequest(team);
            SupportInfoCache.getInstance().syncPlayerSupportInfo2(mPlayerInfo);
            saveDataToCache();
            refreshContentView();
        }
        // Always returns false, whatever the vote.
        return false;
    }

    /**
     * 发送支持接口
     */
    private void sendSupportRequest(int supportType) {
        // No response handler is passed, so the request's result never reaches this activity.
        SportsDataRequests.sendPlayerSupport(String.valueOf(cateId), String.valueOf(playerId), String.valueOf(supportType), null);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The back button's image is set again after the base theme is applied.
        applyTitleBackBtnTheme();
    }

    protected void applyTitleBackBtnTheme() {
        if (mTitleBackBtn != null  ) {
            mTitleBackBtn.setImageResource(R.drawable.sports_back_btn_with_bg_selector);
        }
    }
}

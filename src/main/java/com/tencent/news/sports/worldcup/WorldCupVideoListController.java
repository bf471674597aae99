/*
 * Shows one video column as a pull-to-refresh list. initData reads the column id from paramMap,
 * and initViews shows the loading state, then creates the list model with that id and starts
 * loading. The model reports back through the IDataListener callbacks, which push its bean list
 * into the adapter and pick the content, empty or error state. A pull calls refreshData on the
 * model. Item clicks open the video page and record a tracking event.
 */
package com.tencent.news.sports.worldcup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.news.sports.DLHostCaller;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.worldcup.adapter.WorldCupVideoListAdapter;
import com.tencent.news.sports.worldcup.boss.BossWorldCupVideoListEvent;
import com.tencent.news.sports.worldcup.datamodel.WorldCupVideoListModel;
import com.tencent.news.sports.worldcup.pojo.VideoGroupItemInfo;
import com.tencent.news.sports.worldcup.pojo.WorldCupVideoItemInfo;
import com.tencent.news.sports.worldcup.view.VideoItemBaseWrapper;

import java.util.HashMap;

public class WorldCupVideoListController extends SportsViewController implements VideoItemBaseWrapper.IVideoItemClickListener, IDataListener {

    private static final String TAG = "WorldCupVideoListController";
    private String columnId;
    private WorldCupVideoListModel videoListModel;
    private WorldCupVideoListAdapter mExListAdapter;

    public WorldCupVideoListController(Context context,
                                       HashMap<String, Object> paramMap) {
        super(context, paramMap);
    }

    @Override
    protected void initData(HashMap<String, Object> paramMap) {
        super.initData(paramMap);
        // A null paramMap leaves columnId null, and that null is then handed to the model in
        // initViews.
        if (paramMap != null) {
            columnId = (String) paramMap.get("columnId");
        }
    }

    /**
     * Uses the same "columnId" key that initData reads back.
     */
    public static Bundle newBundle(String columnId) {
        Bundle bundle = new Bundle();
        bundle.putString("columnId", columnId);
        return bundle;
    }

    @Override
    protected int getPullToRefreshFrameLayoutId() {
        return R.id.recycler_view_container;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.controller_world_cup_video_list_layout;
    }

    @Override
    protected void initRecyclerView(View rootView) {
        super.initRecyclerView(rootView);

        if (mPullRefreshRecyclerView != null) {
            // The header is on and the footer is off. Both flags are set before initView builds
            // the list view.
            mPullRefreshRecyclerView.setHasHeader(true);//设置是否存在头部
            mPullRefreshRecyclerView.setHasFooter(false);// 设置是否存在尾部
            mPullRefreshRecyclerView.initView();
            LinearLayoutManager layoutmanager = new LinearLayoutManager(mPullRefreshRecyclerView.getContext());
            layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
            mPullRefreshRecyclerView.setLayoutManager(layoutmanager);
            mExListAdapter = new WorldCupVideoListAdapter(getContext());
            // The adapter routes item clicks back to onVideoItemClick.
            mExListAdapter.setVideoItemClickListener(this);
            mPullRefreshRecyclerView.setAdapter(mExListAdapter);
        }
    }

    /**
     * Left empty, so this controller takes no action on background updates.
     */
    @Override
    protected void notifyBackgroundUpdate() {
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Loading is shown before the request starts, and the data callbacks replace it later.
        showLoadingView();

        videoListModel = new WorldCupVideoListModel(this);
        videoListModel.setColumnId(columnId);
        videoListModel.loadData();
    }

    private void refreshListView() {
        if (mExListAdapter != null) {
            // A missing model passes a null list to the adapter.
            mExListAdapter.onDataSetChanged(videoListModel == null ? null : videoListModel.getBeanDataList());
        }
    }

    @Override
    public void onDataComplete(BaseDataModel baseDataModel, String dataType) {
        if (baseDataModel instanceof WorldCupVideoListModel) {
            // A cached result shows content only when it is non-empty; otherwise the loading view
            // stays up until the refresh result arrives. The refresh indicator is not ended here.
            if (BaseDataModel.isFromCache(dataType)) {
                Loger.d(TAG, "-->onDataComplete()--from cache--columnId:" + columnId);
                refreshListView();
                if (!isContentEmpty()) {
                    showContentView();
                }
            } else if (BaseDataModel.isFromRefresh(dataType)) {
                Loger.d(TAG, "-->onDataComplete()--from refresh--columnId:" + columnId);
                refreshListView();
                if (isContentEmpty()) {
                    showEmptyView();
                } else {
                    showContentView();
                }
                onRefreshComplete(true);
            }
        }
    }

    /**
     * Cancellations leave both the view state and the refresh indicator unchanged.
     */
    @Override
    public void onDataCancel(BaseDataModel baseDataModel, String dataType) {

    }

    /**
     * Only a refresh error changes the view: it shows the error state when nothing is displayed
     * and otherwise keeps the content. The refresh indicator is ended for any error from this
     * model.
     */
    @Override
    public void onDataError(BaseDataModel baseDataModel, int retCode,
                            String retMsg, String dataType) {
        if (baseDataModel instanceof WorldCupVideoListModel) {
            if (BaseDataModel.isFromRefresh(dataType)) {
                if (isContentEmpty()) {
                    showErrorView();
                } else {
                    showContentView();
                }
            }
            onRefreshComplete(true);
        }

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (videoListModel != null) {
            videoListModel.refreshData();
        }
    }

    @Override
    public void onVideoItemClick(WorldCupVideoItemInfo itemInfo, VideoGroupItemInfo videoGroupItemInfo) {
        // A null item skips navigation, but the tracking call below still receives it.
        if (itemInfo != null) {
            DLHostCaller.openVideoPage(getActivity(), itemInfo.getTitle(), itemInfo.getNewsId(), itemInfo.getVid());
        }
        BossWorldCupVideoListEvent.trackVideoItemClick(itemInfo, videoGroupItemInfo);
    }

    @Override
    protected void releaseModels() {
        // Releases the list model through the base class.
        releaseDataModel(videoListModel);
    }
}

/*
 * Shows OlympicGameItem entries as a three-column grid with no header or footer, and opens a
 * schedule page when one is tapped. initViews shows the loading state and starts
 * OlympicGamesDataModel with this controller as its listener. Results come back through
 * onDataComplete and onDataError, which push the model's list into the adapter and choose between
 * the content, empty and error views. Tapping the error view repeats the load, and each onShow
 * records a tab-open event.
 */
package com.tencent.news.sports.olympics;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.olympics.adapter.OlympicGamesAdapter;
import com.tencent.news.sports.olympics.boss.BossOlympicEvent;
import com.tencent.news.sports.olympics.datamodel.OlympicGamesDataModel;
import com.tencent.news.sports.olympics.pojo.OlympicGameItem;

import java.util.HashMap;

public class OlympicGamesController extends SportsViewController implements RecyclerViewEx.OnItemClickListener, IDataListener {

    private static final String TAG = "OlympicGamesController";

    private OlympicGamesDataModel gamesDataModel;
    private OlympicGamesAdapter gamesAdapter;
    private static final int COLUMN_COUNT = 3;

    public static Bundle newBundle() {
        return new Bundle();
    }

    public OlympicGamesController(Context context, HashMap<String, Object> obj) {
        super(context, obj);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.controller_olympic_games_layout;
    }

    @Override
    protected int getPullToRefreshFrameLayoutId() {
        return R.id.recycler_view_container;
    }

    @Override
    protected void notifyBackgroundUpdate() {

    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The grid background comes from a theme-resolved color resource; mPullRefreshRecyclerView
        // is not null-checked here, so this relies on the list view existing.
        mPullRefreshRecyclerView.setBackgroundColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.olympic_game_item_bg)));
    }

    @Override
    protected void initRecyclerView(View rootView) {
        super.initRecyclerView(rootView);
        if (mPullRefreshRecyclerView != null) {
            // Header and footer are switched off before initView. gamesAdapter is created only
            // when the list view exists, which is why isContentEmpty treats a null adapter as
            // empty.
            mPullRefreshRecyclerView.setHasHeader(false);
            mPullRefreshRecyclerView.setHasFooter(false);
            mPullRefreshRecyclerView.initView();
            GridLayoutManager layoutManager = new GridLayoutManager(mPullRefreshRecyclerView.getContext(), COLUMN_COUNT);
            mPullRefreshRecyclerView.setLayoutManager(layoutManager);
            mPullRefreshRecyclerView.setOnItemClickListener(this);
            gamesAdapter = new OlympicGamesAdapter(getContext());
            mPullRefreshRecyclerView.setAdapter(gamesAdapter);
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        showLoadingView();
        // The model is created only once views are built, so onErrorViewClicked and
        // refreshRecyclerView check it for null.
        gamesDataModel = new OlympicGamesDataModel(this);
        gamesDataModel.loadData();
    }

    @Override
    protected void releaseModels() {
        this.releaseDataModel(gamesDataModel);
    }

    @Override
    protected boolean isContentEmpty() {
        // No adapter, or an adapter reporting zero items, counts as empty.
        return null == gamesAdapter || gamesAdapter.getDataCount() <= 0;
    }

    @Override
    public void onDataCancel(BaseDataModel dataModel, String fromKey) {

    }

    @Override
    public void onDataComplete(BaseDataModel dataModel, String fromKey) {
        if (dataModel instanceof OlympicGamesDataModel) {
            // Cached data switches to content only when it has items; an empty cache leaves the
            // loading view up until the refresh result decides.
            if (BaseDataModel.isFromCache(fromKey)) {
                refreshRecyclerView();
                if (!isContentEmpty()) {
                    showContentView();
                }
            } else if (BaseDataModel.isFromRefresh(fromKey)) {
                refreshRecyclerView();
                if (isContentEmpty()) {
                    showEmptyView();
                } else {
                    showContentView();
                }
            }

        }
    }

    @Override
    public void onDataError(BaseDataModel dataModel, int errCode, String errMsg, String fromKey) {
        if (dataModel instanceof OlympicGamesDataModel) {
            // Only refresh failures change the page; items already shown from cache stay visible
            // instead of being replaced by the error view.
            if (BaseDataModel.isFromRefresh(fromKey)) {
                if (isContentEmpty()) {
                    showErrorView();
                } else {
                    showContentView();
                }
            }
        }
    }

    @Override
    protected void onErrorViewClicked() {
        super.onErrorViewClicked();
        if (null != gamesDataModel) {
            // Retrying reuses the same model and shows loading first, so the completion callbacks
            // can replace it.
            showLoadingView();
            gamesDataModel.loadData();
        }
    }

    private void refreshRecyclerView() {
        if (gamesAdapter != null) {
            // With no model, the adapter receives null.
            gamesAdapter.onDataSetChanged(gamesDataModel != null ? gamesDataModel.getBeanDataList() : null);
        }
    }


    @Override
    public void onItemClick(View view, int i) {
        Loger.d(TAG, "--> onItemClick(View view=" + view + ", int i=" + i + ")");
        // Positions with no bean, beans that are not OlympicGameItem, and items without params are
        // all ignored.
        Object obj = gamesAdapter == null ? null : gamesAdapter.getBeanItemData(i);
        if (obj instanceof OlympicGameItem) {
            OlympicGameItem gameItem = (OlympicGameItem) obj;
            OlympicGameItem.OlympicGameParams params = gameItem.getParams();
            if (params != null) {
                // The item's name becomes the schedule page title; its column id and category go
                // into the page's bundle through OlympicScheduleController.newBundle.
                OlympicScheduleActivity.startActivity(getActivity(), gameItem.getName(), params.getColumnId(), params.getCategory());
            }
        }
    }

    @Override
    public final void onShow() {
        super.onShow();
        // The method is final, so subclasses cannot drop this tracking call after the superclass
        // handling.
        BossOlympicEvent.trackTabGamesOpen();
    }
}

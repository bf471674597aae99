/*
 * Shows a match's rank list in a pull-to-refresh recycler view. initData takes the match id from
 * the arguments, or from a MatchInfo when one is given, and builds the rank model. initViews
 * attaches the adapter, shows the loading view and starts loading 400 ms later. The data callbacks
 * end the refresh, put the response into the adapter and choose the view state from the adapter's
 * item count. Item clicks go by item type to a RankItemListener found among the parents.
 * Pull-to-refresh calls loadData, while error retries and login changes call refreshData.
 */
package com.tencent.news.sports.prop;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.login.LoginStatusListener;
import com.tencent.news.sports.common.ui.BundleMaps;
import com.tencent.news.sports.common.ui.IMatchBarInterface;
import com.tencent.news.sports.common.ui.MatchBarBaseFragment;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.prop.adapter.MatchRankAdapter;
import com.tencent.news.sports.prop.model.MatchRankModel;
import com.tencent.news.sports.prop.pojo.MatchRankPO;
import com.tencent.news.sports.prop.pojo.RankItemPO;
import com.tencent.news.sports.prop.pojo.RankJumpItem;
import com.tencent.news.sports.prop.view.RankItemListener;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 状元榜列表
 *
 */
class PropRankListController extends SportsViewController implements RecyclerViewEx.OnItemClickListener, IDataListener, LoginStatusListener, MatchBarBaseFragment.IFragmentResumeInterface {

    private MatchRankModel rankModel;
    private MatchRankAdapter rankAdapter;
    private String mid;
    private MatchInfo matchInfo;

    public static Bundle createArgs(String mid) {
        Bundle bundle = new Bundle();
        // Stores mid without the emptiness check that the category controller's createArgs
        // applies.
        bundle.putSerializable("mid", mid);
        return bundle;
    }

    public static Bundle createArgsForMatch(MatchInfo matchInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("matchinfo", matchInfo);
        return bundle;
    }



    PropRankListController(Context context, Bundle arguments) {
        super(context, BundleMaps.toMap(arguments));
    }

    @Override
    protected void releaseModels() {
        releaseDataModel(rankModel);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_recyclerview_layout;
    }

    @Override
    protected void initData(HashMap<String, Object> extras) {
        Bundle arguments = BundleMaps.toBundle(extras);
        super.initData(extras);

        if (arguments != null) {
            // As in the category controller, a MatchInfo's mid overrides "mid". The model's flag
            // is true only when no MatchInfo was passed.
            mid = arguments.getString("mid");
            Serializable matchInfoData = arguments.getSerializable("matchinfo");
            if (matchInfoData instanceof MatchInfo) {
                matchInfo = (MatchInfo) matchInfoData;
                mid = matchInfo.getMid();
            }
        }
        rankModel = new MatchRankModel(this, matchInfo == null);
        rankModel.setMatchId(mid);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        rankAdapter = new MatchRankAdapter(getContext());
        rankAdapter.setOnItemClickListener(this);
        if (mPullRefreshRecyclerView != null) {
            // The recycler is given a header and initialised before the adapter is attached. The
            // loading view shows at once, and the first load follows 400 ms later.
            mPullRefreshRecyclerView.setHasHeader(true);
            mPullRefreshRecyclerView.initView();
            mPullRefreshRecyclerView.setAdapter(rankAdapter);
        }
        showLoadingView();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRankData();
            }
        }, 400);
    }

    private void loadRankData() {
        if (rankModel != null) {
            rankModel.loadData();
        }
    }

    private void reloadRankData() {
        if (rankModel != null) {
            rankModel.refreshData();
        }
    }

    @Override
    public void onErrorViewClicked() {
        // A retry from the error view uses refreshData, while pull-to-refresh in onRefresh uses
        // loadData.
        showLoadingView();
        reloadRankData();
    }

    @Override
    public void onDataComplete(BaseDataModel baseDataModel, String requestId) {
        // Ends the pull-refresh as successful and updates the match bar. It chooses the empty or
        // content view from the adapter's item count after the new data is set.
        if (baseDataModel != null && baseDataModel instanceof MatchRankModel) {
            onRefreshComplete(true);
            notifyMatchBar();
            applyRankData();
            if (isContentEmpty()) {
                showEmptyView();
            } else {
                showContentView();
            }
        }
    }

    @Override
    public void onDataError(BaseDataModel baseDataModel, int errorCode, String errorMsg, String requestId) {
        // Unlike onDataComplete, this leaves the adapter unchanged. Items from an earlier load
        // stay visible, and the error view appears only when the adapter holds none.
        onRefreshComplete(false);
        if (!isContentEmpty()) {
            showContentView();
        } else {
            showErrorView();
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            DLTipsToast.showTextTips(errorMsg);
        }
    }



    @Override
    public void onDataCancel(BaseDataModel baseDataModel, String requestId) {
        // The outcome matches onDataError, without the toast.
        onRefreshComplete(false);
        if (!isContentEmpty()) {
            showContentView();
        } else {
            showErrorView();
        }
    }


    @Override
    public void onRefresh() {
        loadRankData();
    }

    @Override
    protected void notifyBackgroundUpdate() {
    }

    @Override
    public void onFragmentResume() {
        notifyMatchBar();
    }

    private void notifyMatchBar() {
        if (rankModel != null) {
            IMatchBarInterface matchBarInterface = findInterfaceByClass(getParent(), IMatchBarInterface.class);
            if (matchBarInterface != null) {
                matchBarInterface.notifyBarChange(rankModel.getRankTitle());
            }
        }
    }

    @Override
    protected boolean isContentEmpty() {
        // Emptiness comes from the adapter's item count rather than the model, so it reflects what
        // is actually displayed.
        return rankAdapter == null || rankAdapter.getDataCount() <= 0;
    }

    private void applyRankData() {
        if (rankModel != null && rankAdapter != null) {
            // The model's response is cast to MatchRankPO and handed to the adapter. This is
            // skipped when either the model or the adapter is missing.
            rankAdapter.setRankData((MatchRankPO) rankModel.getResponseData());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Dispatches by item type to a RankItemListener found among the parents. A RankItemPO is
        // passed on as a selection, while a MatchRankPO or RankJumpItem opens a jump with its own
        // link and title. Other types, null items or a missing listener do nothing.
        if (rankAdapter != null) {
            Object itemData = rankAdapter.getBeanItemData(position);
            RankItemListener listener = findInterfaceByClass(getParent(), RankItemListener.class);
            if (itemData != null && listener != null) {
                if (itemData instanceof RankItemPO) {
                    listener.onRankItemSelected((RankItemPO) itemData);
                } else if (itemData instanceof MatchRankPO) {
                    listener.onRankJump(((MatchRankPO) itemData).getVivoUrl(), ((MatchRankPO) itemData).getVivoRankTitle());
                } else if (itemData instanceof RankJumpItem) {
                    listener.onRankJump(((RankJumpItem) itemData).getJumpLinkForApp(), ((RankJumpItem) itemData).getJumpTitle());
                }
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        // Login success and logout refetch the list so it follows the new login state.
        reloadRankData();
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onLogout() {
        reloadRankData();
    }
}

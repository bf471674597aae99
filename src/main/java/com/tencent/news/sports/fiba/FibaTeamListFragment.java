/*
 * Loads FIBA teams grouped for one column and shows them in a four-column grid, with a sticky
 * group banner that follows the scroll. onCreate creates the data model from the "columnId"
 * argument, and onViewCreated shows loading and starts the request. The model's callbacks then
 * fill the adapter, or choose the empty, error or content view. Tapping a team item hands its jump
 * data to JumpDataManager, and releaseModels destroys the model.
 */
package com.tencent.news.sports.fiba;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;
import com.tencent.news.sports.fiba.adapter.FibaTeamListAdapter;
import com.tencent.news.sports.fiba.model.FibaTeamsDataModel;
import com.tencent.news.sports.fiba.pojo.FibaTeamGroup;
import com.tencent.news.sports.fiba.pojo.FibaTeamPO;
import com.tencent.news.sports.fiba.view.FibaGroupStickyView;
import com.tencent.news.sports.jumpdata.JumpDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * fiba球队列表
 */
public class FibaTeamListFragment extends SportBaseFragment implements IDataListener
{
    private static final String TAG = "FibaTeamListFragment";

    private FibaTeamsDataModel mTeamListModel;
    private FibaTeamListAdapter mAdapter;

    private FibaGroupStickyView mStickyView;

    private void initStickyView()
    {
        // The sticky view is optional in the layout, and without it no scroll listener is added.
        if (mStickyView != null)
        {
            mStickyView.applyTheme();
            // The sticky view listens to list scrolls so the banner can follow the group currently
            // at the top.
            mPullToRefreshRecyclerView.addOnScrollListener(mStickyView.getOnScrollListener());
            //主动触发条幅吸顶
            mStickyView.triggerScroll(mPullToRefreshRecyclerView);
        }
    }

    @Override
    protected void initRecyclerView(View contentView)
    {
        super.initRecyclerView(contentView);

        mLoadingLayout = (LoadingStateViewEx) contentView.findViewById(R.id.loading_state_view);
        mStickyView = (FibaGroupStickyView) contentView.findViewById(R.id.fiba_sticky_view);

        mAdapter = new FibaTeamListAdapter(getContext());

        // The grid has 4 spans; the adapter's span size lookup decides how many of them each item
        // takes.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setSpanSizeLookup(mAdapter.getSpanSizeLookUp());

        mPullToRefreshRecyclerView.setLayoutManager(manager);
        mPullToRefreshRecyclerView.setHasHeader(false);
        mPullToRefreshRecyclerView.setHasFooter(false);
        mPullToRefreshRecyclerView.setAdapter(mAdapter);
        mPullToRefreshRecyclerView.setOnItemClickListener(mItemClickListener);

        initStickyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //获取传递的数据
        Bundle data = getArguments();
        // With no arguments the model stays null, and no request is made later.
        if (data != null)
        {
            String columnId = data.getString("columnId", null);
            if (TextUtils.isEmpty(columnId))
            {
                Activity activity = getActivity();
                // Finishes the host only when it is not already finishing, so an empty column id
                // closes the screen just once.
                if (activity != null && !activity.isFinishing())
                    activity.finish();
            }
            else
            {
                Loger.d(TAG, "columnId = " + columnId);

                // The fragment is the model's listener, so its results arrive through the onData
                // callbacks below.
                mTeamListModel = new FibaTeamsDataModel(columnId, this);
            }
        }
    }

    @Override
    public View onCreateViewEx(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fiba_team_list_layout, container, false);
    }

    @Override
    public void onDataCancel(BaseDataModel model, String params)
    {
        if (model == mTeamListModel)
        {
            // A cancelled request keeps content that is already shown and only shows the error
            // view when the list is empty.
            if (isContentEmpty()) showErrorView();
            else showContentView();
        }
    }

    @Override
    public void onDataComplete(BaseDataModel model, String params)
    {
        if (model == mTeamListModel) refreshRecyclerView();
    }

    @Override
    public void onDataError(BaseDataModel model, int errCode, String errMsg, String params)
    {
        if (model == mTeamListModel)
        {
            // Failure is handled like cancel, so content from an earlier successful load stays on
            // screen.
            if (isContentEmpty()) showErrorView();
            else showContentView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        //发起数据请求
        showLoadingView();
        // Loading is shown first, and the callbacks later replace it with content, empty or error.
        if (mTeamListModel != null) mTeamListModel.loadData();
    }

    @Override
    protected void releaseModels()
    {
        if (mTeamListModel != null) mTeamListModel.onDestroy();
    }

    private void refreshRecyclerView()
    {
        // Both the raw groups and the flattened list items must be non-empty; if either is empty
        // the empty view is shown, not the error view.
        ArrayList<FibaTeamGroup> teamListPO = mTeamListModel.getResponseData();
        if (CollectionUtils.isEmpty(teamListPO)) showEmptyView();
        else
        {
            List<IBeanItem> beanItemList = mTeamListModel.getBeanDataList();
            if (CollectionUtils.isEmpty(beanItemList)) showEmptyView();
            else
            {
                // The adapter gets the model's item list as a whole; positions in clicks map into
                // this list.
                mAdapter.onDataSetChanged(beanItemList);
                showContentView();
            }
        }
    }

    /**
     * item点击事件
     */
    private RecyclerViewEx.OnItemClickListener mItemClickListener =
            new RecyclerViewEx.OnItemClickListener()
            {
                @Override
                public void onItemClick(View itemView, int position)
                {
                    if (mAdapter != null)
                    {
                        // Looks up the data behind the clicked position; only team entries jump,
                        // and any other item type is ignored.
                        Object itemData = mAdapter.getBeanItemData(position);
                        if (itemData instanceof FibaTeamPO)
                        {
                            FibaTeamPO teamPO = (FibaTeamPO) itemData;

                            // The team's jump data decides where the tap goes, so a team is routed
                            // by its own data, not by this fragment.
                            JumpDataManager.getInstance().jump(getContext(), teamPO.getJumpData());
                        }
                    }
                }
            };

}

/*
 * Loads the video column tabs and hands them to the slide-nav base fragment, which shows them
 * through the pager adapter from createViewPagerAdapter. initData creates the tab model and
 * loadData starts it. Each completed result rebuilds mTabDataList and calls refreshView before a
 * view state is chosen. On an error or a cancel the existing content stays when there is some;
 * otherwise the error view or the empty view is shown.
 */
package com.tencent.news.sports.worldcup;

import android.os.Bundle;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.slidenav.SlideNavBaseFragment;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.worldcup.adapter.WorldCupVideoPagerAdapter;
import com.tencent.news.sports.worldcup.datamodel.WorldCupVideoTabModel;
import com.tencent.news.sports.worldcup.pojo.WorldCupVideoColumnPo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频滑动tab页面
 */
public class WorldCupVideoNavFragment extends SlideNavBaseFragment<WorldCupVideoColumnPo.ColumnTab> implements IDataListener {

    private WorldCupVideoTabModel mDataModel;

    private static final String TAG = "CompetitionDBNavFragment";

    public static WorldCupVideoNavFragment newInstance(Bundle args) {
        WorldCupVideoNavFragment fragment = new WorldCupVideoNavFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CFragStatePagerAdapter<WorldCupVideoColumnPo.ColumnTab> createViewPagerAdapter() {
        return new WorldCupVideoPagerAdapter(getPluginActivity(), getChildFragmentManager());
    }

    @Override
    protected void initData() {
        mDataModel = new WorldCupVideoTabModel(this);
    }

    @Override
    protected void loadData() {
        // Guards against loadData running before initData has created the model.
        if (mDataModel != null) {
            mDataModel.loadData();
        }
    }

    @Override
    protected void releaseModels() {
        releaseDataModel(mDataModel);
    }

    private void refreshTab() {
        Loger.d(TAG, "refreshTab()");
        if (mDataModel != null) {
            // The existing tab list is cleared in place instead of being replaced. A null or empty
            // column list leaves it empty.
            if (mTabDataList == null) {
                mTabDataList = new ArrayList<WorldCupVideoColumnPo.ColumnTab>();
            } else {
                mTabDataList.clear();
            }

            List<WorldCupVideoColumnPo.ColumnTab> columnTabs = mDataModel.getVideoColumns();
            if (columnTabs != null && columnTabs.size() > 0) {
                mTabDataList.addAll(columnTabs);
            }

            // Called even when no tabs were found, so the view always reflects the rebuilt list.
            refreshView();
        }
    }

    @Override
    public void onDataComplete(BaseDataModel baseDataModel, String dataType) {
        Loger.d(TAG, "onDataComplete dataType=" + dataType);

        if (baseDataModel instanceof WorldCupVideoTabModel) {
            // Tabs are rebuilt for both cached and refreshed results before the state is chosen.
            // Results from other models change nothing.
            refreshTab();
            // An empty cached result leaves the current view, since a refresh may still fill it.
            if (BaseDataModel.isFromCache(dataType)) {
                if (!isContentEmpty()) {
                    showContentView();
                }
            } else if (BaseDataModel.isFromRefresh(dataType)) {
                if (isContentEmpty()) {
                    showEmptyView();
                } else {
                    showContentView();
                }
            }
        }
    }

    @Override
    public void onDataError(BaseDataModel baseDataModel, int retCode, String retMsg, String dataType) {
        Loger.d(TAG, "onDataError retCode=" + retCode + ", retMsg=" + retMsg + ", dataType=" + dataType);
        if (baseDataModel instanceof WorldCupVideoTabModel) {
            if (isContentEmpty()) {
                showErrorView();
            } else {
                showContentView();
            }
        }
    }

    @Override
    public void onDataCancel(BaseDataModel baseDataModel, String dataType) {
        Loger.d(TAG, "onDataCancel dataType=" + dataType);
        if (baseDataModel instanceof WorldCupVideoTabModel) {
            // A cancel with nothing to show gives the empty view, not the error view.
            if (isContentEmpty()) {
                showEmptyView();
            } else {
                showContentView();
            }
        }
    }

    /**
     * Turns on the exit button of the base fragment.
     */
    @Override
    protected boolean isEnableExitBtn() {
        return true;
    }
}

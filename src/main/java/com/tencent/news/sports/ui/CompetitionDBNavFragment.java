/*
 * Builds a slide-navigation fragment whose tabs come from CompetitionDBNavModel. initData creates
 * the model with this fragment as listener, and loadData asks the model to load. Each completion
 * from that model rebuilds mTabDataList from getRankTabs and refreshes the view, then picks
 * content, empty or error view based on whether any content exists. Cached results can only reveal
 * content, while refresh results decide between content and empty. releaseModels hands the model
 * back to the base class for release.
 */
package com.tencent.news.sports.ui;

import android.os.Bundle;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.data.ScheduleCustomData;
import com.tencent.news.sports.ui.adapter.CompDBPagerAdapter;
import com.tencent.news.sports.ui.base.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.ui.base.slidenav.SlideNavBaseFragment;
import com.tencent.news.sports.ui.datamodel.CompetitionDBNavModel;
import com.tencent.news.sports.utils.SportsLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航页面容器fragment
 */

public class CompetitionDBNavFragment extends SlideNavBaseFragment<ScheduleCustomData.ScheduleCustomItem> implements IDataListener {

    private static final String TAG = "CompetitionDBNavFragment";

    private CompetitionDBNavModel mDataModel;

    /**
     * Creates the fragment and stores the bundle as its arguments instead of passing it through a
     * constructor.
     */
    public static CompetitionDBNavFragment newInstance(Bundle data) {
        CompetitionDBNavFragment fragment = new CompetitionDBNavFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void initData() {
        mDataModel = new CompetitionDBNavModel(this);
    }

    @Override
    protected boolean isEnableExitBtn() {
        return true;
    }

    @Override
    protected CFragStatePagerAdapter<ScheduleCustomData.ScheduleCustomItem> createViewPagerAdapter() {
        return new CompDBPagerAdapter(getPluginActivity(), getChildFragmentManager());
    }

    @Override
    protected void loadData() {
        // If loadData runs before initData has created the model, this null guard makes it a
        // no-op.
        if (mDataModel != null) {
            mDataModel.loadData();
        }
    }

    @Override
    public void onDataComplete(BaseDataModel data, String dataType) {
        SportsLogger.debug(TAG, "onDataComplete dataType=" + dataType);
        // Tabs are rebuilt only for callbacks from the navigation model; completions from any
        // other model are ignored.
        if (data instanceof CompetitionDBNavModel) {
            refreshTab();
            // A cache result with no tabs leaves the current view unchanged, for example still
            // loading, so the empty page is not shown before the network answer arrives.
            if (BaseDataModel.isFromCache(dataType)) {
                if (!isContentEmpty()) {
                    showContentView();
                }
            } else if (BaseDataModel.isFromRefresh(dataType)) {
                // A refresh result is the final answer, so an empty tab list now shows the empty
                // page.
                if (isContentEmpty()) {
                    showEmptyView();
                } else {
                    showContentView();
                }
            }
        }
    }


    @Override
    public void onDataError(BaseDataModel data, int retCode, String retMsg, String dataType) {
        SportsLogger.debug(TAG, "onDataError retCode=" + retCode + ", retMsg=" + retMsg + ", dataType=" + dataType);
        // Errors show the error page only when there is nothing to display; tabs already loaded,
        // such as from cache, stay visible.
        if (isContentEmpty()) {
            showErrorView();
        } else {
            showContentView();
        }
    }

    @Override
    public void onDataCancel(BaseDataModel data, String dataType) {
        SportsLogger.debug(TAG, "onDataCancel dataType=" + dataType);
        if (isContentEmpty()) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    /**
     * Clears and refills the existing list in place rather than replacing it. A null or empty tab
     * list from the model leaves the list empty. For example, three tabs from the model give three
     * entries before refreshView runs.
     */
    private void refreshTab() {
        SportsLogger.debug(TAG, "refreshTab()");
        if (mDataModel != null) {
            if (mTabDataList == null) {
                mTabDataList = new ArrayList<ScheduleCustomData.ScheduleCustomItem>();
            } else {
                mTabDataList.clear();
            }

            List<ScheduleCustomData.ScheduleCustomItem> tabs = mDataModel.getRankTabs();
            if (tabs != null && tabs.size() > 0) {
                mTabDataList.addAll(tabs);
            }

            refreshView();

        }
    }

    @Override
    protected void releaseModels() {
        releaseDataModel(mDataModel);
    }
}

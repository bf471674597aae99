/*
 * Shows the competition data screen as sliding tabs, one per ScheduleCustomItem. initData creates
 * a CompetitionDBTabModel with this fragment as its listener, and loadData asks that model to
 * fetch. The data callbacks rebuild the inherited mTabDataList, pick the tab to open and switch
 * between the content, empty and error views. loadData does nothing until initData has set the
 * model.
 */
package com.tencent.news.sports.competition.db;

import android.os.Bundle;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.common.slidenav.SlideNavBaseFragment;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.competition.db.adapter.CompDBPagerAdapter;
import com.tencent.news.sports.competition.db.datamodel.CompetitionDBTabModel;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData.ScheduleCustomItem;

import java.util.ArrayList;
import java.util.List;

public class CompetitionDBNavFragment extends SlideNavBaseFragment<ScheduleCustomItem> implements IDataListener {
    private static final String TAG = "CompetitionDBNavFragment";
    private CompetitionDBTabModel mDataModel;

    /**
     * Factory that stores the given bundle as the fragment's arguments.
     */
    public static CompetitionDBNavFragment newInstance(Bundle bundle) {
        CompetitionDBNavFragment fragment = new CompetitionDBNavFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        mDataModel = getTabDataModel();
    }

    /**
     * Protected so a subclass can supply another tab model. The model gets this fragment as its
     * IDataListener, so its results arrive in the callbacks below.
     */
    protected CompetitionDBTabModel getTabDataModel() {
        return new CompetitionDBTabModel(this);
    }

    @Override
    protected void loadData() {
        // Skips loading when initData has not created the model yet.
        if (mDataModel != null) {
            mDataModel.loadData();
        }
    }

    @Override
    protected void releaseModels() {
        releaseDataModel(mDataModel);
    }

    @Override
    protected CFragStatePagerAdapter<ScheduleCustomItem> createViewPagerAdapter() {
        // Uses the child fragment manager, so the page fragments are nested under this fragment.
        return new CompDBPagerAdapter(getPluginActivity(), getChildFragmentManager());
    }

    @Override
    protected boolean isEnableExitBtn() {
        return true;
    }

    @Override
    public void onDataComplete(BaseDataModel dataModel, String dataType) {
        Loger.d(TAG, "onDataComplete dataType=" + dataType);
        if (dataModel instanceof CompetitionDBTabModel) {
            refreshTab();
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
    public void onDataError(BaseDataModel dataModel, int retCode, String retMsg, String dataType) {
        Loger.d(TAG, "onDataError retCode=" + retCode + ", retMsg=" + retMsg + ", dataType=" + dataType);
        if (isContentEmpty()) {
            showErrorView();
        } else {
            showContentView();
        }
    }

    @Override
    public void onDataCancel(BaseDataModel dataModel, String dataType) {
        Loger.d(TAG, "onDataCancel dataType=" + dataType);
        if (isContentEmpty()) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    private void refreshTab() {
        Loger.d(TAG, "refreshTab()");
        if (mDataModel != null) {
            // The list is created on first use and cleared afterwards. A null or empty tab list
            // from the model leaves it empty.
            if (mTabDataList == null) {
                mTabDataList = new ArrayList<>();
            } else {
                mTabDataList.clear();
            }
            List<ScheduleCustomItem> rankTabList = mDataModel.getRankTabs();
            if (rankTabList != null && rankTabList.size() > 0) {
                mTabDataList.addAll(rankTabList);
            }

            String selectedOnTabId = null;
            if (getActivity() != null && getActivity().getIntent() != null) {
                selectedOnTabId = getActivity().getIntent().getStringExtra("sports_ext");
            }

            // Selects the tab whose column id equals the "sports_ext" intent extra. If the extra
            // is absent or no tab matches, the first tab is selected.
            int currentIndex = 0;
            for (ScheduleCustomItem item : mTabDataList) {
                if (item != null && selectedOnTabId != null &&
                    selectedOnTabId.equals(item.getColumnId())) {
                    break;
                }
                ++currentIndex;
            }
            // With no match the loop runs to the end. For example, with three tabs and no match
            // the index ends at 3 and is reset to 0. An empty list also yields 0, and
            // refreshView(0) is still called.
            if (currentIndex >= mTabDataList.size()) {
                currentIndex = 0;
            }
            refreshView(currentIndex);
        }
    }
}

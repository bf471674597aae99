/*
 * Shows the schedule as a tabbed view pager whose tabs come from a ScheduleDBTabDataModel.
 * initData creates the model with this fragment as its listener, and loadData then asks it for
 * data. The model's results come back through onDataComplete and onDataError, one call for the
 * cached copy and one for the network refresh. These callbacks rebuild the inherited mTabDataList,
 * redraw through refreshView, and pick the loading, content, empty or error state. releaseModels
 * hands the model back to the base class's release helper.
 */
package com.tencent.news.sports.ui;

import android.os.Bundle;

import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.data.ScheduleCustomData;
import com.tencent.news.sports.ui.adapter.NScheduleDBPagerAdapter;
import com.tencent.news.sports.ui.base.slidenav.CFragStatePagerAdapter;
import com.tencent.news.sports.ui.base.slidenav.SlideNavBaseFragment;
import com.tencent.news.sports.ui.datamodel.ScheduleDBTabDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛程ViewPager带tab页列表
 */
public class NScheduleDBNavFragment extends SlideNavBaseFragment<ScheduleCustomData.ScheduleCustomItem> implements IDataListener {
    /**
     * 数据模型:赛事tab数据
     */
    private ScheduleDBTabDataModel mTabDataModel;

    public static NScheduleDBNavFragment newInstance(Bundle args) {
        NScheduleDBNavFragment fragment = new NScheduleDBNavFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CFragStatePagerAdapter<ScheduleCustomData.ScheduleCustomItem> createViewPagerAdapter() {
        // Uses the child fragment manager because each tab page is a fragment nested inside this
        // one.
        return new NScheduleDBPagerAdapter(getPluginActivity(), getChildFragmentManager());
    }

    @Override
    protected void initData() {
        mTabDataModel = new ScheduleDBTabDataModel(this);
    }

    @Override
    protected void loadData() {
        // The base class's loading work runs first, and the tab request starts after it.
        super.loadData();
        if ( mTabDataModel != null ){
            mTabDataModel.loadData();
        }
    }

    @Override
    protected boolean isEnableExitBtn() {
        return true;
    }

    //---------------------------IDataListener接口----------------------------------------------
    @Override
    public void onDataComplete(BaseDataModel model, String responseSource) {
        if (model instanceof ScheduleDBTabDataModel) {
            //从缓存中拿数据
            if (BaseDataModel.isFromCache(responseSource)) {
                //更新tab
                refreshTab();
                //有数据时显示内容
                if (!isContentEmpty()) {
                    showContentView();
                }
            }
            //网络获取
            else if (BaseDataModel.isFromRefresh(responseSource)) {
                // On a network answer the tabs are rebuilt only when the model reports a new
                // version. An unchanged version means the tabs already drawn from the cache are
                // still current.
                if (!mTabDataModel.isVersionSame()){
                    refreshTab();
                    // The network result is final, so an empty tab list now shows the empty view
                    // instead of waiting.
                    if (isContentEmpty()) {
                        showEmptyView();
                    } else {
                        showContentView();
                    }
                }else{
                    //版本相同，设置contentView
                    showContentView();
                }
            }
        }
    }

    @Override
    public void onDataError(BaseDataModel model,int errCode, String errMsg, String responseSource) {
        if (model instanceof ScheduleDBTabDataModel) {
            //如果是网络源
            if (BaseDataModel.isFromRefresh(responseSource)) {
                if (isContentEmpty()) {
                    showErrorView();
                } else {
                    showContentView();
                }
            }
        }
    }

    @Override
    public void onDataCancel(BaseDataModel model, String responseSource) {
    }

    /**
     * 更新tab数据并刷新视图
     */
    private void refreshTab() {
        if (mTabDataModel != null) {
            // The inherited list is reused and cleared rather than replaced, so anything holding a
            // reference to it sees the new tabs.
            if ( mTabDataList == null ){
                mTabDataList = new ArrayList<ScheduleCustomData.ScheduleCustomItem>();
            }else{
                mTabDataList.clear();
            }
            //添加到tab列表
            List <ScheduleCustomData.ScheduleCustomItem> tabs = mTabDataModel.getTabs();
            // A null or empty tab list from the model leaves mTabDataList empty, which
            // isContentEmpty then reports to the callers above.
            if ( tabs != null && tabs.size() > 0 ){
                mTabDataList.addAll(tabs);
            }
            //tab数据回来后，刷新视图
            refreshView();
        }
    }

    //---------------------------end IDataListener接口----------------------------------------------

    @Override
    protected void releaseModels() {
        releaseDataModel(mTabDataModel);
    }
}

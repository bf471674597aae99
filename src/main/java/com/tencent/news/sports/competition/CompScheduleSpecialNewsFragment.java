/*
 * Shows a news list for one schedule item by embedding a view that
 * DLHostCaller.getNewsSearchListView builds from the item's column id and description. newInstance
 * stores the item in the arguments, onCreate reads it back, and onCreateViewEx inflates the layout
 * and builds the news view right away. The lifecycle overrides pass attach, show, hide and detach
 * to the wrapped view, and theme changes go to it through PHostExportView. Each UI resume also
 * reports a news-open event with the column id.
 */
package com.tencent.news.sports.competition;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.dlplugin.helper.view.PHostExportView;
import com.tencent.news.sports.DLHostCaller;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.competition.boss.BossScheduleSpecialEvent;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

import java.io.Serializable;

public class CompScheduleSpecialNewsFragment extends SportBaseFragment {

    private static final String TAG = "CompScheduleSpecialNewsFragment";

    /**
     * Built from TAG, so the key here is "CompScheduleSpecialNewsFragment_SCHEDULE_ITEM_KEY".
     */
    private static final String SCHEDULE_ITEM_KEY = TAG + "_SCHEDULE_ITEM_KEY";


    private FrameLayout mNewsViewContainer;

    /**
     * Null until requestGetNewsView runs; each retry replaces it with a newly built view wrapper.
     */
    private DLHostCaller.HEViewLifeCycleWrapper mDLNewsView;

    /**
     * Stays null when the arguments lack the key or hold another type, so every use falls back to
     * "" for the column id and description.
     */
    private ScheduleCustomData.ScheduleCustomItem mScheduleItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(SCHEDULE_ITEM_KEY)) {
            Serializable data = bundle.getSerializable(SCHEDULE_ITEM_KEY);
            // The instanceof check turns a missing or wrongly typed value into null instead of a
            // ClassCastException.
            mScheduleItem = (data instanceof ScheduleCustomData.ScheduleCustomItem) ? (ScheduleCustomData.ScheduleCustomItem) data : null;
        }

    }

    /**
     * A null item can be stored; initData then finds it is not a ScheduleCustomItem and leaves
     * mScheduleItem null.
     */
    public static CompScheduleSpecialNewsFragment newInstance(ScheduleCustomData.ScheduleCustomItem scheduleItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SCHEDULE_ITEM_KEY, scheduleItem);
        CompScheduleSpecialNewsFragment fragment = new CompScheduleSpecialNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateViewEx(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comp_special_news_layout, container, false);

        mNewsViewContainer = (FrameLayout) rootView.findViewById(R.id.news_view_container);
        mLoadingLayout = (LoadingStateViewEx) rootView.findViewById(R.id.loading_view);
        // Tapping the error state runs the whole request again, from the loading state through a
        // rebuilt view.
        mLoadingLayout.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGetNewsView();
            }
        });

        // Runs after mNewsViewContainer and mLoadingLayout are assigned, because
        // requestGetNewsView uses both.
        requestGetNewsView();
        return rootView;
    }

    private void requestGetNewsView() {
        showLoadingView();
        // With no item both arguments are "", so the view is asked for with an empty column id and
        // description.
        mDLNewsView = DLHostCaller.getNewsSearchListView(getContext(), mScheduleItem == null ? "" : mScheduleItem.getColumnId(), mScheduleItem != null ? mScheduleItem.getDesc() : "");

        // Clearing before the branch means a failed retry shows the empty state over an empty
        // container, not a stale list.
        mNewsViewContainer.removeAllViews();
        // The content state is shown once the wrapper and its VH exist, even if getView later
        // returns null and nothing is added.
        if (mDLNewsView != null && mDLNewsView.getVH() != null) {
            mNewsViewContainer.removeAllViews();
            // init must run before getView is read, and onAttach only after the view is in the
            // container.
            mDLNewsView.init();
            if (mDLNewsView.getView() != null) {
                mNewsViewContainer.addView(mDLNewsView.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mDLNewsView.onAttach();
            }
            showContentView();
        } else {
            showEmptyView();
        }
    }

    @Override
    protected void releaseModels() {

    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        Loger.d(TAG, "-->applyTheme()--mDLNewsView:" + mDLNewsView);
        if (mDLNewsView != null) {
            // The theme change is passed by the command name "applyTheme" to the VH, with no extra
            // arguments.
            PHostExportView.getInstance().request(mDLNewsView.getVH(), "applyTheme",
                    null, null
            );
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On a first attach this is null, since Android calls onAttach before onCreateViewEx
        // builds the view; it only fires when an already built instance attaches again.
        if (mDLNewsView != null) {
            mDLNewsView.onAttach();
        }
        Loger.d(TAG, "--->onAttach()--");
    }

    @Override
    protected void onUiResume() {
        super.onUiResume();
        if (mDLNewsView != null) {
            mDLNewsView.onShow();
        }
        Loger.d(TAG, "--->onUiResume()--");
        // Reported on every resume, so returning to the page counts as another open.
        BossScheduleSpecialEvent.trackNewsOpen(mScheduleItem == null ? "" : mScheduleItem.getColumnId());
    }

    @Override
    protected void onUiPause() {
        super.onUiPause();
        if (mDLNewsView != null) {
            mDLNewsView.onHide();
        }
        Loger.d(TAG, "--->onUiPause()--");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mDLNewsView != null) {
            mDLNewsView.onDetach();
        }
        Loger.d(TAG, "--->onDetach()--");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the container is cleared here; the wrapper's own detach call happens in onDetach.
        if (mNewsViewContainer != null) {
            mNewsViewContainer.removeAllViews();
        }
        Loger.d(TAG, "--->onDestroy()--");
    }
}

/*
 * Shows the news feed tab of a special-event column. The schedule item passed in newInstance is
 * serialized into the arguments and read back in onCreate. onCreateView inflates a container plus
 * loading view and asks ImgTxtPageLauncher for a dynamically loaded news view. The result arrives
 * through onLoadSuccess or onLoadError. The stored DLBaseView is then told about attach, show,
 * hide and detach as the fragment's lifecycle moves.
 */
package com.tencent.news.sports.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.view.DLBaseView;
import com.tencent.news.dynamicload.view.DLViewLoadCallBack;
import com.tencent.news.sports.R;
import com.tencent.news.sports.ImgTxtPageLauncher;
import com.tencent.news.sports.data.ScheduleCustomData;
import com.tencent.news.sports.ui.base.SportBaseFragment;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.stat.ColumnStatReporter;
import com.tencent.news.sports.utils.widget.loadingview.LoadingStateViewEx;

import java.io.Serializable;

/**
 * 赛程 特殊赛事新闻信息流 fragment（根栏本身的内容展示之一：资讯、赛程，数据等信息列表之一 -> 资讯）
 *
 */
public class CompScheduleSpecialNewsFragment extends SportBaseFragment implements DLViewLoadCallBack {
    private static final String TAG = "CompScheduleSpecialNewsFragment";
    private static final String SCHEDULE_ITEM_KEY = "CompScheduleSpecialNewsFragment_SCHEDULE_ITEM_KEY";     // scheduleItem的bundle key

    private FrameLayout mNewsViewContainer;     // news view的容器

    private DLBaseView mDLNewsView;    // 新闻页view

    /**
     * Stays null when the arguments lack the item or hold another type; every use falls back to
     * "".
     */
    private ScheduleCustomData.ScheduleCustomItem mScheduleItem;

    /**
     * 获取一个CompScheduleSpecialNewsFragment实例
     *
     * @param scheduleItem
     * @return
     */
    public static CompScheduleSpecialNewsFragment newInstance(ScheduleCustomData.ScheduleCustomItem scheduleItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SCHEDULE_ITEM_KEY, scheduleItem);

        CompScheduleSpecialNewsFragment specialNewsFragment = new CompScheduleSpecialNewsFragment();
        specialNewsFragment.setArguments(bundle);

        return specialNewsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so mScheduleItem is ready when the first request is made.
        initData();
    }

    // 初始化数据
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(SCHEDULE_ITEM_KEY)) {
            Serializable serializable = bundle.getSerializable(SCHEDULE_ITEM_KEY);
            // The instanceof check keeps a foreign Serializable from causing a ClassCastException;
            // such a value leaves the item null.
            mScheduleItem = (serializable instanceof ScheduleCustomData.ScheduleCustomItem) ? (ScheduleCustomData.ScheduleCustomItem) serializable : null;
        }
    }

    /**
     * 创建根布局并请求新闻view
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getPluginActivity()).inflate(R.layout.fragment_comp_special_news_layout, container, false);
        mNewsViewContainer = (FrameLayout) rootView.findViewById(R.id.news_view_container);
        mLoadingLayout = (LoadingStateViewEx) rootView.findViewById(R.id.loading_view);
        // Tapping the error view runs the same request again.
        mLoadingLayout.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGetNewsView();
            }
        });

        // 加载新闻view
        requestGetNewsView();
        return rootView;
    }

    public void onLoadSuccess(DLBaseView dlBaseView) {
        SportsLogger.log(TAG, "--->onLoadSuccess(DLBaseView dlBaseView=" + dlBaseView + ")--");
        // Old content is cleared first, so a retry or reload never stacks a second news view in
        // the container.
        mNewsViewContainer.removeAllViews();
        if (dlBaseView != null) {
            dlBaseView.initView();

            // A view object with no inner view is still kept and the content state is shown, but
            // nothing is added to the container.
            if (dlBaseView.getView() != null) {
                mNewsViewContainer.addView(dlBaseView.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                dlBaseView.attach();
            }

            this.mDLNewsView = dlBaseView;

            showContentView();
        } else {
            showEmptyView();
        }
    }

    public void onLoadError(String s) {
        SportsLogger.log(TAG, "--->onLoadError(String s=" + s + ")--");
        showErrorView();
        // The error text is shown in the loading view's error state and also as a toast.
        DLTipsToast.showTipsError(s);
    }

    @Override
    protected void getDataFromNet() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On re-attach the view loaded earlier is attached again; on first attach it is still
        // null, and onLoadSuccess attaches it.
        if (mDLNewsView != null) {
            mDLNewsView.attach();
        }

        SportsLogger.log(TAG, "--->onAttach()--");
    }

    @Override
    protected void onUiResume() {
        super.onUiResume();
        if (mDLNewsView != null) {
            mDLNewsView.onShow();
        }

        SportsLogger.log(TAG, "--->onUiResume()--");

        // The column is reported each time the tab becomes visible, with "" when there is no
        // schedule item.
        ColumnStatReporter.report(mScheduleItem != null ? mScheduleItem.getColumnId() : "");
    }

    @Override
    protected void onUiPause() {
        super.onUiPause();
        if (mDLNewsView != null) {
            mDLNewsView.onHide();
        }

        SportsLogger.log(TAG, "--->onUiPause()--");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mDLNewsView != null) {
            mDLNewsView.dettach();
        }

        SportsLogger.log(TAG, "--->onDetach()--");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNewsViewContainer != null) {
            // Dropping the news view from the container here pairs with the dettach call in
            // onDetach.
            mNewsViewContainer.removeAllViews();
        }

        SportsLogger.log(TAG, "--->onDestroy()--");
    }

    @Override
    protected void releaseModels() {

    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        if (mDLNewsView != null) {
            // Called on theme changes, so the news view's background is reset along with the
            // fragment's theme.
            mDLNewsView.setPluginBackgroud(null);
        }
    }

    /**
     * 获取新闻视频图文信息流
     */
    private void requestGetNewsView() {
        // The loading state is shown first; the launcher gets this fragment as its callback, and
        // onLoadSuccess or onLoadError then replaces that state.
        showLoadingView();

        ImgTxtPageLauncher.loadNewsView(getContext(),
                mScheduleItem != null ? mScheduleItem.getColumnId() : "",
                mScheduleItem != null ? mScheduleItem.getDesc() : "", this);
    }
}

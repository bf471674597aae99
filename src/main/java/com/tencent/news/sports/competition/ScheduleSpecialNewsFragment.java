/*
 * Shows a news page built by a dynamically loaded plugin view inside a schedule tab. newInstance
 * stores a schedule item in the arguments, and onCreate reads it back. onCreateViewEx inflates the
 * layout, makes the error view retry, and calls loadData, which shows loading and asks
 * SportsPageRouter to build the view with this fragment as the callback. onLoadSuccess places the
 * returned view in the container and keeps it in pluginView, after which the lifecycle callbacks
 * forward attach, show, hide and detach to it. onLoadError shows the error state and a toast.
 */
package com.tencent.news.sports.competition;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.view.DLBaseView;
import com.tencent.news.dynamicload.view.DLViewLoadCallBack;
import com.tencent.news.sports.R;
import com.tencent.news.sports.SportsPageRouter;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.competition.boss.BossScheduleSpecialEvent;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

import java.io.Serializable;

/**
 * 专项赛模块内---新闻二次外链界面
 */

public class ScheduleSpecialNewsFragment extends SportBaseFragment implements DLViewLoadCallBack {
    private static final String TAG = "CompScheduleSpecialNewsFragment";
    /**
     * Argument key shared by newInstance, which writes it, and parseArguments, which reads it.
     */
    private static final String INTENT_KEY_SCHEDULE_ITEM = "CompScheduleSpecialNewsFragment_SCHEDULE_ITEM_KEY";

    /**
     * Stays null when the arguments are missing or hold another type; loadData and onUiResume then
     * send empty strings instead of the column id and description.
     */
    private ScheduleCustomData.ScheduleCustomItem scheduleItem;

    private FrameLayout newsContainer;
    /**
     * Assigned only in onLoadSuccess, so every lifecycle forward below is skipped until a view has
     * loaded.
     */
    private DLBaseView pluginView;

    public static ScheduleSpecialNewsFragment newInstance(ScheduleCustomData.ScheduleCustomItem item) {
        Bundle args = new Bundle();
        args.putSerializable(INTENT_KEY_SCHEDULE_ITEM, item);
        ScheduleSpecialNewsFragment fragment = new ScheduleSpecialNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 解析传参
        parseArguments();
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(INTENT_KEY_SCHEDULE_ITEM)) {
            Serializable serializable = bundle.getSerializable(INTENT_KEY_SCHEDULE_ITEM);
            // The instanceof check turns a mismatched value into null rather than a
            // ClassCastException.
            scheduleItem = serializable instanceof ScheduleCustomData.ScheduleCustomItem ?
                    (ScheduleCustomData.ScheduleCustomItem) serializable : null;
        }
    }

    @Nullable
    @Override
    public View onCreateViewEx(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 加载页面
        View rootView = inflater.inflate(R.layout.fragment_comp_special_news_layout, container, false);

        // news 容器
        newsContainer = (FrameLayout) rootView.findViewById(R.id.news_view_container);

        // loading 状态
        mLoadingLayout = (LoadingStateViewEx) rootView.findViewById(R.id.loading_view);
        // Tapping the error state reruns the same load, which shows the loading state again.
        mLoadingLayout.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        // 加载 news
        loadData();

        return rootView;
    }

    @Override
    protected void releaseModels() {

    }

    @Override
    public void onLoadSuccess(DLBaseView dlBaseView) {
        Loger.d(TAG, "--->onLoadSuccess(DLBaseView dlBaseView=" + dlBaseView + ")--");

        // Clears any earlier view first so that a successful retry does not stack a second plugin
        // view in the container.
        newsContainer.removeAllViews();

        if (dlBaseView != null) {
            // initView must run before getView so there is a view to add, and attach is called
            // only once it sits in the container.
            dlBaseView.initView();
            if (dlBaseView.getView() != null) {
                newsContainer.addView(dlBaseView.getView(), new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                ));
                dlBaseView.attach();// view 已经实例化后要进行 attach
            }

            // Kept even when getView returned null, so lifecycle and theme calls still reach the
            // plugin.
            this.pluginView = dlBaseView;

            showContentView();
        } else {
            // A null view counts as empty content, which is distinct from the error state shown by
            // onLoadError.
            showEmptyView();
        }
    }

    /**
     * 加载失败
     *
     * @param s
     */
    @Override
    public void onLoadError(String s) {
        Loger.d(TAG, "--->onLoadError(String s=" + s + ")--");
        // The error view's click listener, set in onCreateViewEx, lets the user retry from here.
        showErrorView();
        // 提示加载失败
        DLTipsToast.showTipsError(s);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // On first creation onAttach runs before any load, so pluginView is null and this only
        // acts when a fragment that already loaded is attached again.
        if (pluginView != null) {
            pluginView.attach();
        }

        Loger.d(TAG, "--->onAttach()--");
    }

    @Override
    protected void onUiResume() {
        super.onUiResume();

        // Runs on every resume, and each resume also reports an open event with the column id, or
        // an empty string when there is no item.
        if (pluginView != null) {
            pluginView.onShow();
        }

        Loger.d(TAG, "--->onUiResume()--");

        // boss 上报
        BossScheduleSpecialEvent.trackNewsOpen(scheduleItem == null ? "" : scheduleItem.getColumnId());
    }

    @Override
    protected void onUiPause() {
        super.onUiPause();

        if (pluginView != null) {
            pluginView.onHide();
        }

        Loger.d(TAG, "--->onUiPause()--");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (pluginView != null) {
            pluginView.dettach();
        }

        Loger.d(TAG, "--->onDetach()--");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // newsContainer is null if the view was never created, hence the check.
        if (newsContainer != null) {
            newsContainer.removeAllViews();
        }

        Loger.d(TAG, "--->onDestroy()--");
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        if (pluginView != null) {
            // Each theme change passes a null background to the plugin.
            pluginView.setPluginBackgroud(null);
        }
    }

    /**
     * 加载 news 专题页
     */
    private void loadData() {
        showLoadingView();
        // Because this fragment is the callback, the result arrives in onLoadSuccess or
        // onLoadError.
        SportsPageRouter.showSearchListView(getContext(), scheduleItem == null ? "" : scheduleItem.getColumnId(), scheduleItem == null ? "" : scheduleItem.getDesc(), this);
    }
}

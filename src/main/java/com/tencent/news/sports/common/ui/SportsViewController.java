/*
 * Base controller for plugin views. initView inflates getLayoutRes() and wires the pull-to-refresh
 * container found by getPullToRefreshFrameLayoutId(). onAttach/onDetach and onShow/onHide then
 * drive theming, child controllers held by SportsViewControllerManager, model release and a
 * periodic refresh task run through TimerTaskManager. That task runs only while the UI is visible:
 * onHide cancels it, and onShow reschedules it from the remaining time of the current interval.
 * Requests to the host go through the communicator set by setCommunicator, and self-removal goes
 * either through the parent's manager or the host.
 */
package com.tencent.news.sports.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.dlplugin.plugin_interface.theme.IThemeService;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewAdapterEx;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IFooter;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.toolbox.TimerTaskManager;
import com.tencent.news.sports.common.utils.DialogUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;
import com.tencent.news.sports.common.widget.recyclerview.SportPullRefreshRecyclerViewContainer;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLPullRefreshRecyclerView;

import java.util.HashMap;

/**
 * 比分公共组件控制器
 */
public abstract class SportsViewController extends DLBaseView implements IThemeService.IThemeCallback,
        AbsPullRefreshRecyclerView.OnRefreshListener,
        AbsPullRefreshRecyclerView.OnClickFootViewListener,
        View.OnAttachStateChangeListener,
        DLPullRefreshRecyclerView.ILastRefreshTimeListener {
    private static final String TAG = "SportsViewController";
    /**
     * 当前背景
     */
    protected Drawable mCurrentDrawable = null;
    /**
     * 拉取刷新布局容器
     */
    protected SportPullRefreshRecyclerViewContainer mPullToRefreshContainer = null;
    /**
     * 列表
     */
    protected AbsPullRefreshRecyclerView mPullRefreshRecyclerView = null;
    /**
     * 空页面
     */
    protected View mEmptyLayout;
    protected Context mContext;
    /**
     * Stays null until setCommunicator is called; while it is null, doHostRequest sends nothing
     * and returns false.
     */
    protected IPluginExportViewService.ICommunicator mCallback;
    /**
     * 控制器标识
     */
    private String controllerTag;
    private LayoutInflater mLayoutInflater;
    private View mRootView;
    /**
     * 子view管理器
     */
    private SportsViewControllerManager mViewControllerManager;
    /**
     * 所在容器的frag
     */
    private Fragment mContainerFrag;

    /**
     * 定时任务id
     */
    private String mTimerTaskId = null;
    /**
     * Period in ms of the refresh task last requested; it is recorded even when the UI is hidden,
     * so onShow can later schedule with it.
     */
    private long mBaseRefreshInterval;
    /**
     * Stamped when a task is scheduled and on every tick; onShow subtracts the elapsed time from
     * the interval to get the resume delay.
     */
    private long mBaseLastRefreshTime;
    /**
     * Created lazily on the first start request; onShow resumes the timer only once this exists.
     */
    private Runnable mBaseRefreshRunnable = null;
    /**
     * Gates scheduling: startRefreshTimerTask(long, long) adds a task only while this is true.
     */
    private boolean isUiVisible = false;
    private boolean isAttached = false;
    /**
     * At most one dialog is kept; null means none is showing, and the dismiss listener resets it.
     */
    private AlertDialog progressDialog;

    /**
     * Registered on the container's retry button in initRecyclerView and forwards to
     * onErrorViewClicked.
     */
    private View.OnClickListener mRetryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onErrorViewClicked();
        }
    };

    /**
     * Added to the manager before every in or out animation; only an end of type 2 triggers
     * removal.
     */
    private SportsViewControllerManager.AnimationCallback mAnimationCallback = new SportsViewControllerManager.AnimationCallback() {
        @Override
        public void onAnimationStarted(int type) {
        }

        @Override
        public void onAnimationEnded(int type) {
            // 退出动画结束后移除自己
            if (type == 2) {
                removeSelfDirectly();
            }
        }
    };

    /**
     * initData runs inside this constructor, before any subclass field initializers, so a subclass
     * field with an initializer is assigned after initData returns and overwrites what initData
     * stored there.
     */
    public SportsViewController(Context context, HashMap<String, Object> extras) {
        mContext = context;
        mLayoutInflater = ViewUtils.getLayoutInflater(context);
        mViewControllerManager = new SportsViewControllerManager(this);

        initData(extras);
        Loger.d(TAG, "---->CONSTRUCTOR(), mExtras = " + extras + ", view = " + this);
    }

    /**
     * 设置插件列表背景
     */
    public void setBackground() {
        // Reached from applyTheme, so it runs on initView and on every onAttach; subclasses apply
        // mCurrentDrawable in notifyBackgroundUpdate.
        Loger.d(TAG, "setPluginBackgroud");
        mCurrentDrawable = ThemeUtils.getThemeDrawable(mContext, R.drawable.global_list_item_bg_selector);
        notifyBackgroundUpdate();
    }

    /**
     * 子类通知背景更新图片
     */
    protected abstract void notifyBackgroundUpdate();

    public void setContainerFrag(Fragment frag) {
        mContainerFrag = frag;
    }

    public Fragment getContainerFragment() {
        return mContainerFrag;
    }

    public Context getContext() {
        return mContext;
    }

    void setControllerTag(String controllerTag) {
        this.controllerTag = controllerTag;
    }

    protected String getControllerTag() {
        return this.controllerTag;
    }

    /**
     * A return value of 0 means no exit animation; removeSelf then removes at once.
     */
    protected int getOutAnimation() {
        return 0;
    }

    protected int getInAnimation() {
        return 0;
    }


    /**
     * 0 means the root view itself is animated.
     */
    protected int getAnimatedViewId() {
        return 0;
    }

    /**
     * A nested controller is removed by tag through its parent's manager; a top-level one asks the
     * host with "hide_self", which does nothing if no communicator is set.
     */
    private void removeSelfDirectly() {
        if (getParent() != null) {
            SportsViewControllerManager parentManager = getParent().getViewControllerManager();
            if (parentManager != null) {
                parentManager.removeSubControllerInternal(getControllerTag(), false);
            }
        } else {
            doHostRequest("hide_self", null);
        }
    }

    /**
     * 由不可见状态到可见状态的动画
     */
    private void startInAnimationIfNeeded() {
        // Called each time the root view is attached to a window, so the in-animation replays on
        // every reattach.
        if (getInAnimation() != 0) {
            View animView = mRootView;
            if (getAnimatedViewId() != 0) {
                animView = mRootView.findViewById(getAnimatedViewId());
            }
            mViewControllerManager.addAnimationCallback(mAnimationCallback);
            mViewControllerManager.executeInAnimation(animView, getInAnimation());
        }
    }

    /**
     * Called from removeSelf; the actual removal happens in mAnimationCallback when the exit
     * animation ends.
     */
    void startOutAnimationIfNeed() {
        if (getOutAnimation() != 0) {
            View animView = mRootView;
            if (getAnimatedViewId() != 0) {
                animView = mRootView.findViewById(getAnimatedViewId());
            }
            mViewControllerManager.addAnimationCallback(mAnimationCallback);
            mViewControllerManager.executeOutAnimation(animView, getOutAnimation());
        }
    }

    private void setmBaseLastRefreshTime(long lastRefreshTime) {
        this.mBaseLastRefreshTime = lastRefreshTime;
    }

    /**
     * Supplies DLPullRefreshRecyclerView, through the listener set in initRecyclerView, with the
     * last time a refresh was scheduled or ran.
     */
    @Override
    public long getLastRefreshTime() {
        return mBaseLastRefreshTime;
    }

    /**
     * 子类实现定时更新数据的具体接口
     */
    protected void autoRefreshTask() {

    }

    /**
     * 返回布局id
     * 1、如果使用默认布局，只需要在布局中配置默认的id
     * 2、如果使用自定义类，在自类中配置
     */
    protected abstract int getLayoutRes();

    /**
     * 获取定时刷新间隔
     */
    protected long getRefreshInterval() {
        return 0;
    }

    /**
     * The view with this id must be a SportPullRefreshRecyclerViewContainer or the cast in
     * initRecyclerView throws; if the id is absent, the list fields stay null and the list helpers
     * do nothing.
     */
    protected int getPullToRefreshFrameLayoutId() {
        return R.id.container;
    }

    /**
     * 数据初始化的入口方法，推荐所有的入参都通过extras传入，类似bundle
     */
    protected void initData(HashMap<String, Object> extras) {

    }

    @Override
    public final View getView() {
        Loger.d(TAG, "---->getView(), view = " + this);
        return mRootView;
    }

    public Activity getActivity() {
        if (mContext != null && mContext instanceof Activity) {
            return (Activity) mContext;
        } else {
            return null;
        }
    }

    @Override
    public void init() {
        initView();
    }

    @Override
    public void onAttach() {
        Loger.d(TAG, "---->attach(), view = " + this);
        super.onAttach();
        isAttached = true;

        mViewControllerManager.attach();
        applyTheme();
    }

    @Override
    public void onDetach() {
        Loger.d(TAG, "---->dettach(), view = " + this);
        super.onDetach();
        isAttached = false;

        mViewControllerManager.removeAnimationCallback(mAnimationCallback);
        mViewControllerManager.dettach();
        releaseModels();
    }

    @Override
    public void onShow() {
        Loger.d(TAG, "---->onShow(), view = " + this);
        super.onShow();
        isUiVisible = true;
        if (!isContentEmpty()) {
            // 数据不为空，表明需要发起定时任务刷新请求
            if (mBaseRefreshRunnable != null) {
                // 设置定时刷新
                long nowTimeMills = System.currentTimeMillis();
                long delay = mBaseRefreshInterval - (nowTimeMills - mBaseLastRefreshTime);
                if (delay <= 0) {
                    delay = 0;
                }
                Loger.d(TAG, "delay: " + delay + ", interval period: " + mBaseRefreshInterval
                        + ", lastUpdateTime: " + mBaseLastRefreshTime + ", this: " + this);
                startRefreshTimerTask(delay, mBaseRefreshInterval);
            }
        }
        mViewControllerManager.onShow();
    }

    protected boolean isContentEmpty() {
        return isListEmpty();
    }

    @Override
    public void onHide() {
        Loger.d(TAG, "---->onHide(), view = " + this);
        super.onHide();
        isUiVisible = false;
        stopRefreshTimerTask();
        mViewControllerManager.onHide();
    }

    /**
     * 启动定时刷新数据任务
     */
    protected void startRefreshTimerTask() {
        // 设置定时刷新
        long period = getRefreshInterval();
        if (period == 0) {
            //设置默认时长为30分钟
            period = 1800000L;
        }

        if (period > 0) {
            startRefreshTimerTask(period, period);
        }
    }

    /**
     * While visible, schedules only if no task exists or the period differs, replacing any running
     * task. Re-requesting 60000 while a 60000 task runs does nothing, while 30000 cancels it and
     * reschedules. While hidden, it only records the period for onShow.
     */
    private void startRefreshTimerTask(long delay, long newPeriod) {
        Loger.d(TAG, "startRefreshTimerTask, delay: " + delay + ", period: " + newPeriod + ", this: " + this);
        if (mBaseRefreshRunnable == null) {
            Loger.d(TAG, "create refresh runnable ....");
            mBaseRefreshRunnable = new Runnable() {
                @Override
                public void run() {
                    setmBaseLastRefreshTime(System.currentTimeMillis());
                    autoRefreshTask();
                }
            };
        }
        Loger.d(TAG, "isUiVisible: " + isUiVisible + ", old refresh interval: " +
                mBaseRefreshInterval + ", newInterval: " + newPeriod + ", this: " + this);
        if (isUiVisible && (TextUtils.isEmpty(mTimerTaskId) || mBaseRefreshInterval != newPeriod)) {
            Loger.d(TAG, "delay: " + delay + ", period: " + newPeriod + ", this: " + this);
            setmBaseLastRefreshTime(System.currentTimeMillis());
            stopRefreshTimerTask();
            mTimerTaskId = TimerTaskManager.getInstance().addTimerTask(mBaseRefreshRunnable,
                    delay, newPeriod);
        }
        mBaseRefreshInterval = newPeriod;
    }

    /**
     * 停止定时刷新task
     */
    protected void stopRefreshTimerTask() {
        // With no active task this does nothing, so repeated calls are harmless.
        if (!TextUtils.isEmpty(mTimerTaskId)) {
            Loger.d(TAG, "stop time task now ...., this: " + this);
            TimerTaskManager.getInstance()
                    .cancelTimerTask(mTimerTaskId);
            mTimerTaskId = null;
        }
    }

    protected boolean isHasTimerTask() {
        return !TextUtils.isEmpty(mTimerTaskId);
    }

    /**
     * 刷新间隔是否发生变化
     */
    public boolean isIntervalChanged(long currRefreshInterval) {
        // Compares against the recorded period, which is 0 until a start request.
        return mBaseRefreshInterval != currRefreshInterval;
    }

    @Override
    public void applyTheme() {
        setBackground();

        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.applyFrameLayoutTheme();
        }

        // The manager forwards the theme to the child controllers.
        if (mViewControllerManager != null) {
            mViewControllerManager.applyTheme();
        }
    }

    public boolean isUiVisible() {
        return isUiVisible;
    }

    protected boolean isAttached() {
        return isAttached;
    }

    public SportsViewController getParent() {
        return mViewControllerManager.getParentViewController();
    }

    public SportsViewControllerManager getViewControllerManager() {
        return mViewControllerManager;
    }

    /**
     * 初始化view内容
     *
     * @return 是否显示view
     */
    public final boolean initView() {
        Loger.d(TAG, "---->initView(), view = " + this);
        int layoutId = getLayoutRes();
        if (layoutId > 0 && mContext != null && mLayoutInflater != null) {
            mRootView = mLayoutInflater.inflate(layoutId, null, false);
            initViews(mRootView);
            applyTheme();
            mRootView.addOnAttachStateChangeListener(this);
        }

        if (mRootView != null) {
            return true;
        }
        return false;
    }

    protected void initViews(View rootView) {
        initRecyclerView(rootView);
    }

    /**
     * Each step is null-checked, so a layout without the container or without a list leaves the
     * later fields unset.
     */
    protected void initRecyclerView(View rootView) {
        if (rootView != null) {
            mPullToRefreshContainer = (SportPullRefreshRecyclerViewContainer) rootView.findViewById(getPullToRefreshFrameLayoutId());

            if (mPullToRefreshContainer != null) {
                mPullToRefreshContainer.setRetryButtonClickedListener(mRetryListener);
                mPullToRefreshContainer.setLoadingShowCircleOnly(true);
                mPullRefreshRecyclerView = mPullToRefreshContainer.getPullRefreshRecyclerView();

                if (mPullRefreshRecyclerView != null) {
                    mPullRefreshRecyclerView.setOnRefreshListener(this);
                    mPullRefreshRecyclerView.setOnClickFootViewListener(this);
                    if (mPullRefreshRecyclerView instanceof DLPullRefreshRecyclerView) {
                        ((DLPullRefreshRecyclerView) mPullRefreshRecyclerView).setRefreshTimeListener(this);
                    }
                }
            }
        }

    }

    @Override
    public HashMap<String, Object> doProxyRequest(String command, HashMap<String, Object> extras) {
        HashMap<String, Object> result = null;
        return result;
    }

    @Override
    public void onRawResponse(String rawResponse) {

    }

    @Override
    public void setCommunicator(IPluginExportViewService.ICommunicator callback) {
        mCallback = callback;
    }

    /**
     * Returns true once the command is handed to the communicator, which says nothing about
     * whether the host handled it.
     */
    protected boolean doHostRequest(String command, HashMap<String, Object> params) {
        Loger.d(TAG, "doHostRequest target: " + command);
        boolean result = false;
        if (mCallback != null) {
            mCallback.accept(this, command, params);
            result = true;
        }
        return result;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        startInAnimationIfNeeded();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
    }

    /**
     * footView 点击事件
     */
    @Override
    public final boolean onClickFootView(int footViewType) {
        Loger.d(TAG, "onPullToRefreshComplete, type = " + footViewType);
        return onLoadMore(footViewType);
    }

    protected boolean onLoadMore(int footViewType) {
        return true;
    }

    protected void onErrorViewClicked() {

    }

    protected void showEmptyView() {
        // With a separate empty layout, the container is made INVISIBLE, keeping its space, and
        // the empty layout is shown; otherwise the container itself shows its empty state.
        if (mPullToRefreshContainer != null) {
            if (mEmptyLayout != null) {
                mEmptyLayout.setVisibility(View.VISIBLE);
                mPullToRefreshContainer.setVisibility(View.INVISIBLE);
            } else {
                mPullToRefreshContainer.setVisibility(View.VISIBLE);
            }
            mPullToRefreshContainer.showState(1);
        }
    }

    protected void showContentView() {
        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.setVisibility(View.VISIBLE);
            mPullToRefreshContainer.showState(0);
        }
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    public void showErrorView() {
        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.setVisibility(View.VISIBLE);
            mPullToRefreshContainer.showState(2);
        }
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    protected void showLoadingView() {
        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.setVisibility(View.VISIBLE);
            mPullToRefreshContainer.showState(3);
        }
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    protected void onRefreshComplete(boolean listIsEmpty) {
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.onRefreshComplete(listIsEmpty);
        }
    }

    protected void setFootViewAddMore(boolean hasFooterView, boolean hasNextPage, boolean isFail) {
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setFootViewAddMore(hasFooterView, hasNextPage, isFail);
        }
    }

    /**
     * No list or no adapter counts as empty. A BeanBaseRecyclerAdapter is asked for getDataCount
     * through RecyclerViewAdapterEx, and any other adapter is asked for getItemCount.
     */
    protected boolean isListEmpty() {
        int dataCount = 0;
        RecyclerView.Adapter adapter = null;
        if (mPullRefreshRecyclerView != null) {
            adapter = mPullRefreshRecyclerView.getAdapter();
        }

        if (adapter != null) {
            if (adapter instanceof BeanBaseRecyclerAdapter) {
                dataCount = ((RecyclerViewAdapterEx) adapter).getDataCount();
            } else {
                dataCount = adapter.getItemCount();
            }
        }
        return dataCount <= 0;
    }

    /**
     * 释放所有的数据模型
     */
    protected abstract void releaseModels();

    /**
     * 释放某个model
     */
    protected void releaseDataModel(BaseDataModel model) {
        // A null model is skipped.
        if (model != null) {
            model.onDestroy();
        }
    }

    /**
     * 删除自己，use carefully
     */
    protected void removeSelf() {
        // With an exit animation, removal is deferred until the animation callback reports type 2.
        if (getOutAnimation() != 0) {
            startOutAnimationIfNeed();
        } else {
            removeSelfDirectly();
        }
    }

    /**
     * Walks from the given controller up through getParent and returns the first one that is an
     * instance of tClass, falling back to the activity. For example, a child whose parent
     * implements the interface gets the parent. A null class gives null.
     */
    protected <T> T findInterfaceByClass(SportsViewController controller, Class<T> tClass) {
        if (tClass == null) {
            return null;
        }

        if (controller != null) {
            if (tClass.isInstance(controller)) {
                return (T) controller;
            } else {
                return findInterfaceByClass(controller.getParent(), tClass);
            }
        }

        // controller遍历结束了还没返回
        if (tClass.isInstance(getActivity())) {
            return (T) getActivity();
        }

        return null;
    }

    /**
     * 强制修改定时刷新的周期
     *
     * @param delay 延时多少毫秒执行
     */
    public void forceRestartTimerTask(long delay) {
        // Unlike startRefreshTimerTask(), a 0 from getRefreshInterval gets no 30-minute default
        // here, so no task starts. Since the task was just stopped, scheduling happens whenever
        // the UI is visible.
        if (mBaseRefreshInterval <= 0) {
            mBaseRefreshInterval = getRefreshInterval();
        }
        stopRefreshTimerTask();
        if (mBaseRefreshInterval > 0) {
            startRefreshTimerTask(delay, mBaseRefreshInterval);
        }
    }

    protected void enableRefreshImmediate() {
        // Makes the next onShow compute a delay of 0 or less, so the refresh runs immediately.
        setmBaseLastRefreshTime(0);
    }

    protected Activity getAttachedActivity() {
        if (mContext instanceof Activity) {
            return (Activity) mContext;
        }
        return null;
    }

    protected FragmentManager getFragmentManager() {
        // Prefers the container fragment's child manager over the activity's support manager;
        // otherwise it returns null.
        if (mContainerFrag != null) {
            return mContainerFrag.getChildFragmentManager();
        }

        if (mContext instanceof FragmentActivity) {
            return ((FragmentActivity) mContext).getSupportFragmentManager();
        }

        return null;
    }

    protected void updateFooterState(boolean hasNextPage, boolean isFail) {
        if (mPullRefreshRecyclerView != null) {
            if (hasNextPage) {
                mPullRefreshRecyclerView.setFootViewAddMore(true, true, isFail);
            } else {
                // Without a next page, the footer is turned off and also dismissed.
                mPullRefreshRecyclerView.setFootViewAddMore(false, false, isFail);
                IFooter footer = mPullRefreshRecyclerView.getmFooterImpl();
                if (footer != null) {
                    footer.dismiss();
                }
            }
        }
    }

    /**
     * 显示加载框
     */
    public void showProgressDialog() {
        showProgressDialog("请稍后...");
    }

    /**
     * 显示加载框
     */
    public void showProgressDialog(String message) {
        showProgressDialog(true, message);
    }

    public void showProgressDialog(boolean cancelable, String message) {
        Loger.d(TAG, "showProgressDialog, isAttached: " + isAttached + ", message: " + message + ", this: " + this);
        // While a dialog is showing, further calls are ignored, including a new message or
        // cancelable flag.
        if (progressDialog == null) {
            progressDialog = DialogUtils.getProgressDialog(getContext(), null, message);
            progressDialog.setCancelable(cancelable);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Clears the reference when the user cancels the dialog, so the next call
                    // creates a new one.
                    dismissProgressDialog();
                }
            });
            progressDialog.show();
        }
    }

    /**
     * 取消显示加载框
     */
    public void dismissProgressDialog() {
        // Any exception during dismissal is logged and the reference is still cleared, so a later
        // show can create a fresh dialog.
        try {
            if (SystemUtil.isDebugMode()) {
                if (!isAttached()) {
                    Loger.e(TAG, "!!!!!! dismissProgressDialog, but not attached ..., this: " + this);
                }
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            progressDialog = null;
            Loger.e(TAG, "exception when dismiss progress dialog: " + e);
        }
    }
}

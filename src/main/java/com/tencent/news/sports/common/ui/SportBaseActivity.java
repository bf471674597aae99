/*
 * Base activity for sports screens that ties the lifecycle to the theme service, an auto-refresh
 * robot, immersive status-bar styling, touch gating, back-key listeners, a progress dialog and the
 * loading-state views that subclasses place in its protected fields. onCreate is final and runs in
 * a fixed order: register the theme callback, create the robot, call initData and doOnCreate, then
 * apply theme and immersive mode, so views assigned in doOnCreate get themed. dispatchTouchEvent
 * can swallow every event for a set time, lets registered listeners consume events, and toggles
 * slide-back per gesture. An older flow reads a serialized cache off the UI thread, delivers it on
 * the UI thread, then requests the network.
 */
package com.tencent.news.sports.common.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListAdapter;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.dlplugin.helper.model.Item;
import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.dynamicload.bridge.http.DLHttpCode;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.image.ILifeCycleCallback;
import com.tencent.news.dynamicload.exportView.ptr.DLPullRefreshIphoneTreeView;
import com.tencent.news.dlplugin.plugin_interface.theme.IThemeService;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewAdapterEx;
import com.tencent.news.pullrefreshrecyclerview.pullrefresh.AbsPullRefreshRecyclerView;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.IActivityDispatchTouchEventListener;
import com.tencent.news.sports.common.toolbox.AsyncOperationUtil;
import com.tencent.news.sports.common.toolbox.AutoRefreshRobot;
import com.tencent.news.sports.common.toolbox.ListenerManager;
import com.tencent.news.sports.common.utils.DialogUtils;
import com.tencent.news.sports.common.utils.FileUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.MobileUtil;
import com.tencent.news.sports.common.utils.ShareUtil;
import com.tencent.news.sports.common.utils.SystemBarHelper;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.utils.VersionUtils;
import com.tencent.news.sports.common.widget.TitleBar;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.common.widget.recyclerview.SportPullRefreshRecyclerViewContainer;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLNetTipsBar;
import com.tencent.news.ui.slidingout.SlidingBaseActivity;
import com.tencent.news.utils.immersive.ImmersiveHelper;
import com.tencent.news.utils.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, immersive, auto-refresh, title-bar back and theme listener, so each of
 * those interfaces is served by the methods below.
 */
@SuppressLint("ResourceAsColor")
public abstract class SportBaseActivity extends SlidingBaseActivity implements View.OnClickListener, ImmersiveHelper.ImmersiveInterface, AutoRefreshRobot.RefreshListener,
        TitleBar.IOnBackBtnPressListener, IThemeService.IThemeCallback {

    private static final String TAG = SportBaseActivity.class.getSimpleName();

    /**
     * Created lazily by addBackPressListener and null until the first add; onKeyUp walks it from
     * the last listener to the first.
     */
    protected ListenerManager<IBackPressedListener> mBackPressListeners;
    /**
     * Nothing in this class creates it; dispatchTouchEvent treats null as zero listeners, so it
     * stays inert until assigned.
     */
    protected ListenerManager<IActivityDispatchTouchEventListener> mDispatchTouchEventListener;

    protected TitleBar mTitleBar;

    /**
     * These views are assigned by subclasses; applyTheme, the refresh callbacks and the show
     * methods check each for null before use.
     */
    protected SportPullRefreshRecyclerViewContainer mPullToRefreshContainer = null;
    protected AbsPullRefreshRecyclerView mPullToRefreshRecyclerView = null;
    protected LoadingStateViewEx mLoadingLayout;

    /*** 分享按钮 ***/
    protected View mShareBtn = null;
    protected DLNetTipsBar mNetTipsBar = null;

    /*** 按下时的触摸坐标 ***/
    protected float downX = 0f;
    /**
     * downX and downY hold the ACTION_DOWN position and are compared with later ACTION_MOVE
     * positions against the touch slop.
     */
    protected float downY = 0f;


    /**
     * Created in onCreate, stopped in onPause, started again in onResume and released in
     * onDestroy.
     */
    protected AutoRefreshRobot mAutoRefreshRobot = null;
    /**
     * True between onResume and onPause.
     */
    protected boolean mIsUIVisible = false;
    /**
     * Lets onResume tell the first resume after creation from later ones.
     */
    protected boolean mIsFirstCreate = true;

    /**
     * At most one dialog at a time: while this is non-null, showProgressDialog creates nothing.
     */
    private ProgressDialog progressDialog;

    /**
     * Recomputed on each ACTION_DOWN and cleared once the finger moves past the touch slop.
     */
    private boolean isTouchInHorizontalScrollArea = false;//手指按下时是否处于水平滑动区域
    /**
     * Set only through forceDisableSlideBack; while true, ACTION_DOWN leaves the slide state
     * alone.
     */
    private boolean isDisableSlideBack = false;//禁止滑动退出
    /**
     * While true, dispatchTouchEvent returns true for every event; set by disableGlobalTouch and
     * cleared by the runnable it posts.
     */
    private boolean isGlobalBlock = false;
    /**
     * Changed only by setStatusBarBgLight and, on Marshmallow or newer, by setStatusBarColor.
     */
    private boolean isStatusBarBgLight = true;//状况栏背景是否为浅色, 默认为浅色背景

    /**
     * 重置屏幕TouchEvent拦截
     */
    private void resetGlobalBlock() {
        // Runs on the UI thread after the delay posted by disableGlobalTouch.
        this.isGlobalBlock = false;
    }

    private void applyImmersive() {
        // isImmersiveEnabled returns true here, so the window-background branch runs only when a
        // subclass overrides it.
        if (!isImmersiveEnabled()) {
            final Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(Application.getDrawableFromRes(getStatusBarColorDrawableRes()));
            }
        } else {
            adaptImmersiveMode();
        }
    }

    /**
     * 设置状态栏字体颜色
     */
    private void setStatusBarFontColor(boolean isTitleLightColor) {
        // Only the MIUI versions this helper checks get this call; elsewhere the light-status-bar
        // flag set in setStatusBarColor decides the icon color.
        if (MobileUtil.isMiuiVersion678()) {
            SystemBarHelper.setMiuiStatusBarFontColor(this, isTitleLightColor ? 3 : 2);
        }
    }


    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public boolean isInImmersiveBlackList() {
        return false;
    }

    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }


    @Override
    public boolean isSupportTitleBarImmersive() {
        return true;
    }

    @Override
    public boolean isStatusBarLightMode() {
        // Light mode whenever the current theme is not night, so status-bar icons follow the
        // theme.
        return !PThemeService.getInstance().isNightTheme();
    }

    protected void adaptImmersiveMode() {
        ImmersiveHelper.enableImmersiveMode(this);
        if (mTitleBar != null) {
            // The title bar is adapted with ImmersiveHelper.PADDIND_TOP; if mTitleBar is still
            // null, only the window is made immersive.
            ImmersiveHelper.setImmersiveAdaptation(mTitleBar, this, ImmersiveHelper.PADDIND_TOP);

        }
    }

    /**
     * A null listener is ignored.
     */
    public void addBackPressListener(final IBackPressedListener listener) {
        if (listener != null) {
            if (mBackPressListeners == null) {
                mBackPressListeners = new ListenerManager<>();
            }
            mBackPressListeners.addListener(listener);
        }
    }

    @Override
    public void applyTheme() {
        Loger.i(TAG, "-->applyTheme()");
        // Re-applying immersive mode or the window background keeps the status area in step after
        // a theme switch; onCreate also calls this method.
        applyImmersive();
        if (mLoadingLayout != null) {
            mLoadingLayout.applyTheme();
        }
        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.applyFrameLayoutTheme();
        }

        if (mTitleBar != null) {
            mTitleBar.applyTheme();
        }
    }

    /**
     * 禁止全局的touch事件
     *
     * @param milliSeconds 设置的毫秒
     */
    public void disableGlobalTouch(long milliSeconds) {
        // Zero or negative durations do nothing; for example, 500 blocks every touch for about 500
        // ms until resetGlobalBlock runs.
        if (milliSeconds > 0) {
            Loger.d(TAG, "disableGlobalTouch - milliSeconds = " + milliSeconds);
            isGlobalBlock = true;
            UiThreadUtil.postDelay(()
                    -> resetGlobalBlock(), milliSeconds);
        }
    }

    public void dismissProgressDialog() {
        // If dismiss throws, for example because the window is already gone, the field is still
        // cleared so a later showProgressDialog can create a new dialog.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception exception) {
            progressDialog = null;
            Loger.e(TAG, "exception when dismiss progress dialog: " + exception);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true here means neither the registered listeners nor the view tree see the
        // event.
        if (isGlobalBlock) {
            Loger.d(TAG, "dispatchTouchEvent - hit global block....");
            return true;
        }

        //调用接口通知第三方捕获当前的Touch事件
        int dispatchState;
        boolean moreThanOneConsummed = false;
        final int listenerSize = (mDispatchTouchEventListener != null ? mDispatchTouchEventListener.getListenerSize() : 0);
        if (listenerSize > 0) {
            IActivityDispatchTouchEventListener tListener;
            for (int i = 0; i < listenerSize; i++) {
                tListener = mDispatchTouchEventListener.getListener(i);
                // A null entry counts as state 0, and every listener is called even after one has
                // consumed, so each observer sees every event.
                dispatchState = (tListener != null ? tListener.onActivityDispatchTouchEvent(event) : 0);
                // Once any listener returns 1 the flag stays true for the rest of the loop.
                moreThanOneConsummed = moreThanOneConsummed | (dispatchState == 1);
                Loger.d(TAG, "dispatchTouchEvent, consumed: " + moreThanOneConsummed + ", tListener = " + tListener + ", dispatchState = " + dispatchState);
            }
        }

        // Down and move tracking runs even when a listener consumed the event, so the slide state
        // stays current.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            // 1.判断是否处于可以让slider中滑动的区域内，这里有相应的回调，设置对应的变量。
            isTouchInHorizontalScrollArea = isTouchDownInHorizontalArea(downX, downY);
            // 2.根据第一步设置的状态，设置是否需要禁止滑动退出。
            if (!isDisableSlideBack) {
                // disableSlide gets true when the down lands in a horizontal scroll area and false
                // otherwise, so slide-back is decided per gesture.
                disableSlide(isTouchInHorizontalScrollArea);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE
                && isTouchInHorizontalScrollArea) {
            float deltaX = Math.abs(downX - event.getX());
            float deltaY = Math.abs(downY - event.getY());
            // 3.移动超过阈值后，清除水平滑动区域标记
            if (deltaX > MobileUtil.getScaledTouchSlop() ||  deltaY > MobileUtil.getScaledTouchSlop()) {
                Loger.d(TAG, "dispatchTouchEvent(), ACTION_MOVE, deltaX=" + deltaX + ", touch slop=" + MobileUtil.getScaledTouchSlop() + ", deltaY=" + deltaY);
                isTouchInHorizontalScrollArea = false;
            }
        }

        // A consuming listener keeps the event from reaching the superclass and so from the views.
        if (moreThanOneConsummed) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns false by default, so slide-back is turned on at every down unless a subclass reports
     * horizontal areas or slide-back is forced off.
     */
    protected boolean isTouchDownInHorizontalArea(float downX, float downY) {
        return false;
    }

    public void forceDisableSlideBack(boolean forceDisable) {
        Loger.d(TAG, "-->forceDisableSlideBack(), forceDisable=" + forceDisable);
        this.isDisableSlideBack = forceDisable;
        // Calls the superclass directly; while forced, ACTION_DOWN skips its own disableSlide call
        // so the forced value holds, and passing false lets later downs decide again.
        super.disableSlide(isDisableSlideBack);
    }

    /**
     * Called from onCreate after initData and before applyTheme, so views assigned here are themed
     * right away.
     */
    protected void doOnCreate(Bundle savedInstanceState) {

    }

    protected void initData() {
    }

    protected void initShareButton() {
        if (mShareBtn != null) {
            // Each click records a tracking event and then shares the item from getShareItem,
            // which is null unless overridden.
            mShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PBoss.trackCustomEvent(getApplicationContext(), "boss_sports_share_btn_click");
                    Item shareItem = getShareItem();
                    ShareUtil.share(SportBaseActivity.this, shareItem,
                            null, null, null, null);
                }
            });
        }
    }

    /**
     * 如果页面需要分享，复写这个，返回分享内容对应的item
     */
    protected Item getShareItem() {
        return null;
    }

    /**
     * Empty when there is no list or no adapter; a RecyclerViewAdapterEx answers through hasData,
     * and any other adapter is empty at zero items.
     */
    protected boolean isContentEmpty() {
        boolean isEmpty = true;
        if (mPullToRefreshRecyclerView != null) {
            final RecyclerView.Adapter adapter = mPullToRefreshRecyclerView.getAdapter();
            if (adapter instanceof RecyclerViewAdapterEx) {
                //有数据
                isEmpty = !((RecyclerViewAdapterEx) adapter).hasData();
            } else if (adapter != null) {
                isEmpty = adapter.getItemCount() <= 0;
            }
        }
        return isEmpty;
    }

    /**
     * False when no dialog exists or the existing one is hidden.
     */
    protected boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    public void onBackBtnPressed() {
        quitActivity();
    }

    @Override
    public void onClick(View v) {
        // Only the title back button is handled; other view ids are ignored unless a subclass
        // overrides.
        if (v.getId() == R.id.title_btn_back) {
            finish();
        }
    }

    /**
     * Final so subclasses hook in through initData and doOnCreate; applyTheme already calls
     * applyImmersive, and the call after it applies immersive mode again.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Loger.d(TAG, "onCreate, class = " + this);

        PThemeService.getInstance().registerThemeCallback(this);

        // 初始化AutoRefreshROBOT
        mAutoRefreshRobot = new AutoRefreshRobot(this);

        // 设置全局变量
        mIsFirstCreate = true;

        initData();
        doOnCreate(savedInstanceState);
        // 应用色彩主题
        applyTheme();

        applyImmersive();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the theme service from calling back into a destroyed activity.
        PThemeService.getInstance().unRegisterThemeCallback(this);
        // 注销AutoRefreshROBOT
        mAutoRefreshRobot.release();

        // 清除监听对象
        if (mBackPressListeners != null) {
            mBackPressListeners.clear();
        }

        if (mDispatchTouchEventListener != null) {
            mDispatchTouchEventListener.clear();
        }

        // Each callback is removed before its onDestroy runs, in registration order, leaving the
        // list empty.
        while (!mLifeCycleCallback.isEmpty()) {
            mLifeCycleCallback.remove(0).onDestroy();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // True only when a back listener consumed the key.
        boolean isRegBackPressListener = false;

        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                // The newest listener is asked first; with A then B registered, B is asked, and A
                // only if B returns false.
                final int listenerSize = (mBackPressListeners != null ? mBackPressListeners.getListenerSize() : 0);
                if (listenerSize > 0) {
                    IBackPressedListener tListener;

                    // 此处由后向前遍历，优先退出最上层的listener
                    for (int i = listenerSize - 1; i >= 0; i--) {
                        tListener = mBackPressListeners.getListener(i);
                        if (tListener != null && tListener.onBackPressed()) {
                            isRegBackPressListener = true;
                            break;
                        }
                    }
                }
            }

            /*没有消费按键，执行默认动作*/
            if (!isRegBackPressListener) {
                // Other keys, and back keys no listener consumed, take the default handling.
                return super.onKeyUp(keyCode, event);
            }
        } catch (Exception e) {
            // After an exception the method returns the flag as it stood, without falling back to
            // the superclass.
            Loger.e(TAG, "onKeyUp exception, e = " + e);
        }

        return isRegBackPressListener;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsUIVisible = false;
        // Auto-refresh runs only while visible; onResume starts it again.
        mAutoRefreshRobot.stopAutoRefresh();
    }

    /**
     * Both list kinds end their refresh animation with a failed result; onRefreshSuccess below
     * does the same with success.
     */
    protected void onRefreshFailure() {
        if (mPullToRefreshRecyclerView != null) {
            mPullToRefreshRecyclerView.onRefreshComplete(false);
        }
        if (mContentListView != null) {
            mContentListView.onRefreshComplete(false);
        }
    }

    protected void onRefreshSuccess() {
        if (mPullToRefreshRecyclerView != null) {
            mPullToRefreshRecyclerView.onRefreshComplete(true);
        }
        if (mContentListView != null) {
            mContentListView.onRefreshComplete(true);
        }
    }

    /*
     * The older screens' flow (team, player and match detail): the cache is read before the network
     * request, the match pool is synced on resume, and image loads end with the screen.
     */
    protected DLPullRefreshIphoneTreeView mContentListView = null;
    /**
     * Filled by registerLifeCycleCallback and drained in onDestroy.
     */
    private final List<ILifeCycleCallback> mLifeCycleCallback = new ArrayList<>();

    protected void getDataFromNet() {
    }

    /**
     * Null means no cache, and getCacheData then skips the file read.
     */
    protected String getCacheFileName() {
        return null;
    }

    protected void onObtainLocalData(Object obj) {
    }

    /**
     * Called on a background thread from syncDataFromPool; returning null delivers nothing.
     */
    protected Object onSyncingDataFromPoolRequested() {
        return null;
    }

    protected void onDataSyncedFromPool(Object obj) {
    }

    /**
     * Off the UI thread: a cached object reaches onObtainLocalData on the UI thread, then the
     * network request starts whether or not a cache existed.
     */
    protected void getCacheData() {
        // File reading runs off the UI thread through AsyncOperationUtil.
        AsyncOperationUtil.asyncOperation(new Runnable() {
            @Override
            public void run() {
                final String fileName = getCacheFileName();
                final Object cached = fileName == null ? null : FileUtil.readSerObjectFromFile(fileName);
                if (cached != null) {
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onObtainLocalData(cached);
                        }
                    });
                }
                // getDataFromNet runs on this background thread, possibly before onObtainLocalData
                // has run on the UI thread, so any UI work there must be posted.
                getDataFromNet();
            }
        });
    }

    protected void saveDataToCache(final Object data, final String fileName) {
        AsyncOperationUtil.asyncOperation(new Runnable() {
            @Override
            public void run() {
                // The object is serialized off the UI thread, so the caller should not change it
                // while the write may still be running.
                FileUtil.saveSerObjectToFile(data, fileName);
            }
        });
    }

    /** A non-null result of onSyncingDataFromPoolRequested reaches onDataSyncedFromPool on the UI thread. */
    protected void syncDataFromPool() {
        AsyncOperationUtil.asyncOperation(new Runnable() {
            @Override
            public void run() {
                // The subclass hook runs here on the background thread, not on the UI thread.
                final Object synced = onSyncingDataFromPoolRequested();
                if (synced != null) {
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onDataSyncedFromPool(synced);
                        }
                    });
                }
            }
        });
    }

    protected void expandAllGroup() {
        ExpandableListAdapter adapter = mContentListView == null ? null : mContentListView.getExpandableListAdapter();
        // The adapter is checked on each pass; with three groups, groups 0, 1 and 2 are expanded,
        // and with no list or adapter nothing happens.
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
            mContentListView.expandGroup(i);
        }
    }

    /** Content already on screen stays after a failed or cancelled request; an empty list shows the error view. */
    public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode code, String msg) {
        // Errors are treated exactly like cancellation; the code and message are not used.
        onHttpRecvCancelled(request);
    }

    public void onHttpRecvCancelled(DLHttpDataRequest request) {
        ExpandableListAdapter adapter = mContentListView == null ? null : mContentListView.getExpandableListAdapter();
        // The error view replaces the list only when it has no groups; the refresh is ended as
        // failed in every case.
        if (adapter == null || adapter.getGroupCount() <= 0) {
            showErrorView();
        }
        onRefreshFailure();
    }

    /** Each callback is kept once and told when the screen is destroyed. */
    public void registerLifeCycleCallback(ILifeCycleCallback lifeCycleCallback) {
        // A null callback or one already present by equals is ignored, so each is told of
        // destruction once.
        if (lifeCycleCallback != null && !mLifeCycleCallback.contains(lifeCycleCallback)) {
            mLifeCycleCallback.add(lifeCycleCallback);
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the superclass, results are handed to PermissionUtil for the pending request.
        PermissionUtil.handleRequestPermissionsResult(this, requestCode, permissions,
                grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsUIVisible = true;
        // 启动AutoRefreshROBOT
        mAutoRefreshRobot.startOrUpdateAutoRefresh(!mIsFirstCreate);
        // 更新全局变量
        mIsFirstCreate = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
    }

    @Override
    public int getUpdateInterval() {
        // Returns 0 unless overridden, and onAutoRefresh below does nothing by default.
        return 0;
    }

    @Override
    public void onAutoRefresh() {
    }

    @Override
    public void onRawResponse(String rawResponse) {
    }

    public void setFullScreen(boolean fullscreen) {
        if (fullscreen) {
            // Each branch clears the opposite flag before setting its own, so this method never
            // leaves both fullscreen flags set.
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    public final boolean isStatusBarBgLight() {
        return isStatusBarBgLight;
    }

    public final void setStatusBarBgLight(boolean isStatusBarBgLight) {
        this.isStatusBarBgLight = isStatusBarBgLight;
    }

    public void setStatusBarColor(int colorValue, boolean isBgLight) {
        Loger.d(TAG, "setStatusBarColor, colorValue = " + colorValue + ", isBgLight = " + isBgLight);
        // Below Marshmallow the whole method does nothing, including the stored flag.
        if (VersionUtils.hasMarshmallow()) {
            this.isStatusBarBgLight = isBgLight;
            final Window window = getWindow();
            if (window != null) {
                window.setStatusBarColor(colorValue);
                View decorView = window.getDecorView();
                if (decorView != null) {
                    int uiVisibility = decorView.getSystemUiVisibility();
                    // Only the light-status-bar bit changes; other visibility bits are kept, for
                    // example a hide-navigation bit already set.
                    uiVisibility = isBgLight
                            ? uiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            : uiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(uiVisibility);
                    // Also sets the MIUI font color from the same flag.
                    setStatusBarFontColor(isBgLight);
                }
            }
        }
    }

    /**
     * 返回背景颜色Drawable资源id
     */
    public int getStatusBarColorDrawableRes() {
        // Used by applyImmersive when immersive mode is off.
        return R.drawable.shape_common_window_bg;
    }

    protected void setStatusBarColorRes(@ColorRes int colorRes, boolean isBgLight) {
        // Resolves the color resource and then follows setStatusBarColor.
        setStatusBarColor(Application.getColorFromRes(colorRes), isBgLight);
    }

    public void showContentView() {
        if (mPullToRefreshContainer != null) {
            // Each show method sets the container state code and the matching loading-layout view;
            // either may be null.
            mPullToRefreshContainer.showState(0);
        }
        if(mLoadingLayout != null) {
            mLoadingLayout.showContentView();
        }
    }

    public void showEmptyView() {
        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.showState(1);
        }
        if(mLoadingLayout != null) {
            mLoadingLayout.showEmptyView();
        }
    }

    public void showErrorView() {
        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.showState(2);
        }
        if(mLoadingLayout != null) {
            mLoadingLayout.showErrorView();
        }
    }

    public void showLoadingView() {
        if (mPullToRefreshContainer != null) {
            mPullToRefreshContainer.showState(3);
        }
        if(mLoadingLayout != null) {
            mLoadingLayout.showLoadingView();
        }
    }

    public void showProgressDialog() {
        // Uses a default wait message and a cancelable dialog.
        showProgressDialog("请稍候...");
    }

    public void showProgressDialog(String message) {
        showProgressDialog(true, message);
    }

    public void showProgressDialog(boolean isCancelable, int messageResId) {
        showProgressDialog(isCancelable, Application.getStringFromRes(messageResId));
    }

    public void showProgressDialog(boolean isCancelable, String message) {
        // Nothing is shown while a dialog already exists or once the activity is finished.
        if (progressDialog == null && !SystemUtil.isActivityFinished(this)) {
            progressDialog = DialogUtils.getProgressDialog(this, null, message);

            progressDialog.setCancelable(isCancelable);
            // Any dismissal, including a user cancel, goes through dismissProgressDialog so the
            // field is cleared for the next show.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissProgressDialog();
                }
            });

            progressDialog.show();
        }
    }
}

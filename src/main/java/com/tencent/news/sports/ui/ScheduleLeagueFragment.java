/*
 * Shows a grid of schedule league entries with an optional banner image above it, filled from a
 * serialized object cache when the view is created. onCreateViewEx inflates the layout, initView
 * binds the views and adapter, and getCacheData hands the cached object to onObtainLocalData. When
 * that object is a ScheduleCustomData, it becomes mScheduleCustomData and refreshView pushes its
 * items to the grid, sets up the banner and shows the content. Tapping a cell opens
 * CompetitionActivity for that item. The HTTP callbacks decide when the error view replaces the
 * content.
 */
package com.tencent.news.sports.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.ConstantsCopy;
import com.tencent.news.dynamicload.bridge.http.DLHttpCode;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.adapter.ScheduleLeagueAdapter;
import com.tencent.news.sports.adapter.ScheduleGridAdapter;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.utils.FileUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;
import com.tencent.news.sports.utils.SportLog;
import com.tencent.news.sports.utils.SportsUtils;

/**
 * 赛程联赛列表界面
 * 
 */
public class ScheduleLeagueFragment extends SportBaseFragment implements AdapterView.OnItemClickListener, DLHttpDataResponse {

    /**
     * Log tag used by onItemClick's verbose launch message.
     */
    private static final String TAG = "ScheduleLeagueFragment";

    /**
     * File name appended to CACHE_PATH_PREFIX by getCacheFileName.
     */
    public static final String CACHE_SUFFIX_COMMON_INFO = "schedule_league_comm";

    /**
     * Bundle key under which newInstance stores the column item.
     */
    public static final String COLUMN_DATA_KEY = "columnData";

    /**
     * Cache directory; the trailing slash matters because getCacheFileName concatenates the suffix
     * directly, giving CACHE_PATH + "sports/olympic/schedule_league_comm".
     */
    public static final String CACHE_PATH_PREFIX = ConstantsCopy.CACHE_PATH + "sports/olympic/";

    private View mRootView;

    private GridView mGridView;

    private ScheduleLeagueAdapter mAdapter;

    private DLImageView mAdView;

    private DLAsyncImageViewProxy mAdViewProxy;

    private View mDivider;

    /**
     * Data currently shown; null until a cached object is read, and read by refreshView,
     * fillAdView, onItemClick and saveDataToCache.
     */
    private ScheduleCustomData mScheduleCustomData;

    /**
     * A null item leaves the fragment with no arguments bundle at all.
     */
    public static SportBaseFragment newInstance(ScheduleCustomData.ScheduleCustomItem data) {
        ScheduleLeagueFragment fragment = new ScheduleLeagueFragment();
        if (null != data) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(COLUMN_DATA_KEY, data);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateViewEx(LayoutInflater li, ViewGroup container, Bundle savedInstanceState) {
        // 创建和加入布局
        // If no inflater is available, mRootView stays unset and null is returned.
        if (null != li){
            // attachToRoot is false, so the container only supplies layout params and the returned
            // view is attached by the framework.
            mRootView = li.inflate(R.layout.schedule_league_fragment, container, false);
            // 初始化各种控件
            initView();
            // 显示loadingview
            showLoadingView();
            // 取得数据
            getCacheData();
        }

        return mRootView;
    }

    private void initView() {
        // Must run after mRootView is inflated and before getCacheData, because refreshView and
        // fillAdView use mAdapter and mAdView.
        mGridView = (GridView) mRootView.findViewById(R.id.gridView);
        mLoadingLayout = (LoadingStateViewEx) mRootView.findViewById(R.id.loading_view);
        mAdView = (DLImageView) mRootView.findViewById(R.id.ad_bar);
        // The proxy loads banner images into mAdView, scaled with CENTER_INSIDE; fillAdView sets
        // its URL.
        mAdViewProxy = new DLAsyncImageViewProxy(getPluginActivity(), mAdView,
                ImageView.ScaleType.CENTER_INSIDE);
        mDivider = mRootView.findViewById(R.id.divider);

        // 设置列表适配器
        mAdapter = new ScheduleGridAdapter(getPluginActivity());
        mGridView.setAdapter(mAdapter);
        // Cell taps are handled by onItemClick below.
        mGridView.setOnItemClickListener(this);

        // 下面是各种监听器。
        mLoadingLayout.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view shows the loading view again, then asks
                // getDataFromNet.
                showLoadingView();
                getDataFromNet();
            }
        });
    }

    @Override
    public void applyTheme() {
        // Uses mRootView and mDivider, so it relies on onCreateViewEx having inflated the layout
        // first.
        super.applyTheme();
        // 设置默认背景色
        mRootView.setBackgroundColor(getResources().getColor(ThemeUtils.getThemeResourceID(getPluginActivity(), R.color.white_bg)));

        // 设置分割线颜色
        mDivider.setBackgroundColor(getResources().getColor(ThemeUtils.getThemeResourceID(getPluginActivity(), R.color.gray_div)));
    }

    protected void getDataFromNet() {
    }

    /** Shows the list kept in the cache file, if any. */
    private void getCacheData() {
        // Whatever FileUtil.readObject returns is passed straight on; anything other than a
        // ScheduleCustomData is ignored, so the loading view set in onCreateViewEx is not replaced
        // here.
        onObtainLocalData(FileUtil.readObject(getCacheFileName()));
    }

    private void saveDataToCache(Object data, String fileName) {
        FileUtil.writeObject(fileName, data);
    }

    protected void onObtainLocalData(Object data) {
        // Only a ScheduleCustomData replaces the current data; other objects are dropped.
        if (null != data && data instanceof ScheduleCustomData) {
            mScheduleCustomData = (ScheduleCustomData) data;
            refreshView();
        }
    }

    private void saveDataToCache() {
        // Nothing is written while there is no data.
        if (null != mScheduleCustomData) {
            saveDataToCache(mScheduleCustomData, getCacheFileName());
        }
    }

    protected String getCacheFileName() {
        // getCacheData and saveDataToCache both use this name, so overriding it moves reading and
        // writing together.
        return CACHE_PATH_PREFIX + CACHE_SUFFIX_COMMON_INFO;
    }

    protected void refreshView() {
        if (null != mScheduleCustomData) {
            // Items go to the adapter first, then the banner is set up, then the content view is
            // shown.
            mAdapter.setListItems(mScheduleCustomData.getListItems());
            fillAdView();
            showContentView();
        }
    }

    private void fillAdView() {
        if (null != mAdView) {
            // Stays false unless the banner is shown; in that case the banner is hidden and its
            // click listener cleared, so a link from earlier data cannot be opened.
            boolean bFilled = false;
            if (null != mScheduleCustomData) {
                final String picUrl = mScheduleCustomData.getAdPicUrl();
                final String jumpUrl = mScheduleCustomData.getAdUrl();
                float ratio = mScheduleCustomData.getAdRatio();

                // The banner is shown only when both the image URL and the jump URL are non-empty.
                if (!TextUtils.isEmpty(picUrl) && !TextUtils.isEmpty(jumpUrl)) {
                    bFilled = true;
                    mAdView.setVisibility(View.VISIBLE);
                    mAdViewProxy.setUrl(picUrl, ImageType.EXTENDED_IMAGE, 0);
                    mAdView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SportsUtils.openH5Url(getPluginActivity(), jumpUrl, "");
                        }
                    });
                    final ViewGroup.LayoutParams adLayoutParams = mAdView.getLayoutParams();
                    if (null != adLayoutParams) {
                        // The ratio is width over height: on a 1080 px wide screen, ratio 4.0
                        // gives a 270 px tall banner; ratios at or below 0.1 leave the layout
                        // params as they were.
                        if (ratio > 0.1f) {
                            adLayoutParams.width  = SystemUtil.getScreenWidthIntPx();
                            adLayoutParams.height = (int) (SystemUtil.getScreenWidthIntPx() / ratio);
                            mAdView.setLayoutParams(adLayoutParams);
                        }
                    }
                }
            }
            if (!bFilled) {
                mAdView.setVisibility(View.GONE);
                mAdView.setOnClickListener(null);
            }
        }
    }

    @Override
    public void showContentView() {
        super.showContentView();
        // The grid is made visible in addition to the base class's content view.
        mGridView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != mScheduleCustomData) {
            // position is the grid index; when getItem returns null, the tap does nothing.
            ScheduleCustomData.ScheduleCustomItem item = mScheduleCustomData.getItem(position);
            if (null != item) {
                SportLog.logVerbose(TAG, "start activity! getColumnId = " + item.getColumnId()+", getName = "+item.getName());
                // 转进到下一个页面
                CompetitionActivity.startActivity(getPluginActivity(), item.getColumnId(), item.getName());
            }
        }
    }

    @Override
    public void onHttpRecvOK(DLHttpDataRequest dlHttpDataRequest, String s) {
        ScheduleCustomData result = null;
        if (null instanceof ScheduleCustomData){
            result = (ScheduleCustomData) null;
            if (result.getItemSize() > 0){
                mScheduleCustomData = result;
                refreshView();
                saveDataToCache();
                return;
            }
        }

        // 错误返回
        showErrorView();
    }

    /**
     * A network error keeps any list already shown; the error view appears only when
     * isContentEmpty reports an empty grid.
     */
    @Override
    public void onHttpRecvError(DLHttpDataRequest dlHttpDataRequest, DLHttpCode dlHttpCode, String s) {
        // 错误返回
        if (isContentEmpty()) {
            showErrorView();
        }
    }

    @Override
    protected boolean isContentEmpty() {
        // Counts as empty before initView creates the adapter, or when it holds no items.
        return mAdapter == null || mAdapter.getCount() <= 0;
    }

    /**
     * A cancelled request shows the error view even when the grid already has content, unlike
     * onHttpRecvError.
     */
    @Override
    public void onHttpRecvCancelled(DLHttpDataRequest dlHttpDataRequest) {
        // 错误返回
        showErrorView();
    }

    @Override
    protected void releaseModels() {
    }
}

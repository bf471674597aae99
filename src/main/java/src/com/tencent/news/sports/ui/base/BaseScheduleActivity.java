/*
 * Abstract activity that hosts a single schedule fragment under a title bar. onCreate sets the
 * subclass layout, reads the mid extra into mId, builds the title bar, fragment and listeners,
 * then applies the theme. Subclasses supply the layout id and the fragment. The fragment reports
 * requests back through IScheduleRequestListener. Those callbacks show and hide the title bar
 * loading state, and the refresh button makes the fragment fetch again.
 */
package com.tencent.news.sports.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.sports.R;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.view.widget.TitleBar;

/**
 * 承载赛程数据Fragment的Activity基类
 */
public abstract class BaseScheduleActivity extends SportBaseActivity implements BaseScheduleFragment.IScheduleRequestListener {
    private static final String TAG = BaseScheduleActivity.class.getSimpleName();

    public static final String EXTRA_MID = "mid";
    protected Context mContext;
    protected String mId;

    /**
     * 赛程内容fragment
     */
    private BaseScheduleFragment mScheduleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views after
        // setContentView.
        setContentView(getLayoutId());
        // mId is read before initView, so it is already set when createScheduleFragment runs.
        getDataFromIntent();
        initView();
        applyTheme();
    }

    protected abstract int getLayoutId();

    /**
     * 从Intent中获取数据
     */
    private void getDataFromIntent() {
        mId = getIntent().getStringExtra(EXTRA_MID);
        if (TextUtils.isEmpty(mId)) {
            SportsLogger.error(TAG, "mid is empty");
            DLTipsToast.showTipsError("mid is empty");
            // finish() does not end onCreate: the debug log, initView and applyTheme still run
            // after it.
            finish();
        }
        SportsLogger.debug(TAG, "getDataFromIntent(), mid=" + mId);
    }

    /**
     * 初始化View
     */
    protected void initView() {
        // mTitleBar is inherited. The layout must contain R.id.title_bar, because the next line
        // uses it without a null check.
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);

        mTitleBar.setBottomDividerVisible(isNeedTitleBottomDivider());

        initScheduleView();

        initListener();
    }

    /**
     * 初始化赛程部分内容
     */
    private void initScheduleView() {
        // The null check means a fragment is created and committed at most once per activity
        // instance. The listener is attached before the fragment is added.
        if (mScheduleFragment == null) {
            mScheduleFragment = createScheduleFragment();
            mScheduleFragment.setNetrequestListener(this);
            // commitAllowingStateLoss lets the transaction proceed even after state has been
            // saved, at the cost that it may not be restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.schedule_container, mScheduleFragment)
                    .commitAllowingStateLoss();
        }

    }

    /**
     * 创建赛程内容切换的fragment
     */
    protected abstract BaseScheduleFragment createScheduleFragment();

    /**
     * 当具体的{@link BaseScheduleFragment}中的赛程列表请求数据返回之后，会调用此方法<br/>
     */
    @Override
    public void onDataSetChanged(CompetitionMatchList.CompetitionMatchListData data) {
        // Nothing
    }

    protected void initListener() {
        if (mTitleBar != null) {
            mTitleBar.setOnBackBtnPressListener(this);
            mTitleBar.setOnRefreshBtnClickListener(new TitleBar.RefreshBtnListener() {

                @Override
                public void onRefreshBtnClicked() {
                    refresh();
                }
            });

        }
    }

    /**
     * 刷新赛程数据
     */
    public void refresh() {
        SportsLogger.debug(TAG, "-->refresh()");
        if (mScheduleFragment != null) {
            // The fragment is told a request is starting before the fetch is issued.
            mScheduleFragment.notifyNetReqBegin();
            mScheduleFragment.getDataFromNet();
        }
    }

    /**
     * @return true表示正在网络请求过程中
     */
    protected boolean isNetRequestOnTheWay() {
        // Reads the fragment's flag directly, and returns false while there is no fragment.
        return mScheduleFragment != null && mScheduleFragment.mIsNetRequestOnTheWay;
    }


    @Override
    public void applyTheme() {
        super.applyTheme();

        if (mTitleBar != null) {
            mTitleBar.applyTheme();
        }
    }

    /**
     * Left empty on purpose: data is loaded by the schedule fragment, not by this activity.
     */
    @Override
    protected void getDataFromNet() {
        // nothing
    }

    public void onHttpRecvOK(DLHttpDataRequest request, String result) {
        // nothing
    }

    /**
     * Subclasses override this to return false when the title bar should have no bottom divider.
     */
    protected boolean isNeedTitleBottomDivider() {
        return true;
    }

    @Override
    public void onRequestBegin() {
        // The fragment calls this when a request starts, and the title bar shows its loading
        // state.
        if (mTitleBar != null) {
            mTitleBar.showLoading();
        }
    }

    @Override
    public void onRequestComplete(boolean loadSuccess) {
        // Loading is hidden whether or not the request succeeded.
        if (mTitleBar != null) {
            mTitleBar.hideLoading();
        }
    }
}

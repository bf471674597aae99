package com.tencent.news.sports.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.sports.R;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList;
import com.tencent.news.sports.ui.HotScheduleFragment;
import com.tencent.news.sports.utils.SportLog;
import com.tencent.news.sports.view.widget.TitleBar;

/**
 * Hosts a single schedule fragment in schedule_container. The title bar's refresh button drives
 * the fragment's fetch, and the fragment's request callbacks drive the title bar spinner.
 */
public abstract class BaseScheduleActivity extends SportBaseActivity implements BaseScheduleFragment.IScheduleRequestListener {

    private static final String TAG = BaseScheduleActivity.class.getSimpleName();
    public static final String EXTRA_MID = "mid";

    protected Context mContext;
    protected String mId;

    private BaseScheduleFragment mScheduleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which looks up views in this subclass-supplied layout.
        setContentView(getLayoutId());
        getDataFromIntent();
        initView();
        applyTheme();
    }

    private void getDataFromIntent() {
        mId = getIntent().getStringExtra(EXTRA_MID);
        // finish() does not stop onCreate, so initView still runs and builds the fragment with the
        // empty id.
        if (TextUtils.isEmpty(mId)) {
            SportLog.logWarn(TAG, "mid is empty");
            DLTipsToast.showTipsError("mid is empty");
            finish();
        }
        SportLog.logVerbose(TAG, "getDataFromIntent(), mid=" + mId);
    }

    protected void initView() {

        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setBottomDividerVisible(isNeedTitleBottomDivider());
        initScheduleView();

        initListener();
    }

    private void initScheduleView() {
        // The null check keeps one fragment if initView is called again.
        if (mScheduleFragment == null) {
            mScheduleFragment = createScheduleFragment();
            mScheduleFragment.setNetrequestListener(this);
            // Allowing state loss avoids an exception if state was already saved, but the
            // transaction may then be dropped on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.schedule_container, mScheduleFragment).commitAllowingStateLoss();
        }
    }

    protected BaseScheduleFragment createScheduleFragment() {
        HotScheduleFragment fragment = HotScheduleFragment.newInstance(mId);
        fragment.setHostActivity(this);

        return fragment;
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

    public void refresh() {
        SportLog.logVerbose(TAG, "-->refresh()");
        if (mScheduleFragment != null) {
            // The begin notice is sent before the fetch starts.
            mScheduleFragment.notifyNetReqBegin();
            mScheduleFragment.getDataFromNet();
        }
    }

    public boolean isNetRequestOnTheWay() {
        // Returns false while no fragment exists.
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
     * Layout resource used by this activity, supplied by the subclass.
     */
    protected abstract int getLayoutId();

    /**
     * No request is sent from the activity; fetching goes through the fragment in refresh().
     */
    @Override
    protected void getDataFromNet() {

    }

    public void onHttpRecvOK(DLHttpDataRequest request, String s) {

    }

    protected boolean isNeedTitleBottomDivider() {
        return true;
    }

    @Override
    public void onRequestBegin() {
        if (mTitleBar != null) {
            mTitleBar.showRefreshing();
        }
    }

    /**
     * The spinner is hidden whether or not the request succeeded.
     */
    @Override
    public void onRequestComplete(boolean isSuccess) {
        if (mTitleBar != null) {
            mTitleBar.hideRefreshing();
        }
    }

    @Override
    public void onDataSetChanged(CompetitionMatchList.CompetitionMatchListData data) {

    }
}

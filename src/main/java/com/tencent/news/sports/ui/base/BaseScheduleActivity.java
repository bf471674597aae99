package com.tencent.news.sports.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.ui.SportBaseActivity;
import com.tencent.news.sports.common.widget.TitleBar;
import com.tencent.news.sports.data.matchlist.CompetitionMatchList;
import com.tencent.news.sports.ui.HotScheduleFragment;
import com.tencent.news.sports.utils.SportLog;

/**
 * Hosts a single schedule fragment in schedule_container. The title bar's refresh button drives
 * the fragment's fetch, and the fragment's request callbacks hide and show that button.
 */
public abstract class BaseScheduleActivity extends SportBaseActivity implements BaseScheduleFragment.IScheduleRequestListener {

    private static final String TAG = BaseScheduleActivity.class.getSimpleName();
    public static final String EXTRA_MID = "mid";

    protected Context mContext;
    protected String mId;

    private BaseScheduleFragment mScheduleFragment;

    /**
     * The built base runs this inside its onCreate and applies the theme right after.
     */
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // Must come before initView, which looks up views in this subclass-supplied layout.
        setContentView(getLayoutId());
        getDataFromIntent();
        initView();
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
        fragment.setPluginActivity(this);

        return fragment;
    }

    protected void initListener() {
        if (mTitleBar != null) {
            mTitleBar.setOnBackBtnPressListener(this);
            // The title bar's action button is the refresh button.
            mTitleBar.showActionBtn();
            mTitleBar.setOnActionBtnClickListener(new TitleBar.IOnActionBtnClickListener() {

                @Override
                public void onActionBtnClick() {
                    refresh();
                }
            });

        }

    }

    public void refresh() {
        SportLog.logVerbose(TAG, "-->refresh()");
        if (mScheduleFragment != null) {
            // The fragment sends the begin notice before the fetch starts.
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

    protected boolean isNeedTitleBottomDivider() {
        return true;
    }

    @Override
    public void onRequestBegin() {
        // The refresh button is hidden while the request runs.
        if (mTitleBar != null) {
            mTitleBar.hideActionBtn();
        }
    }

    /**
     * The refresh button comes back whether or not the request succeeded.
     */
    @Override
    public void onRequestComplete(boolean isSuccess) {
        if (mTitleBar != null) {
            mTitleBar.showActionBtn();
        }
    }

    @Override
    public void onDataSetChanged(CompetitionMatchList.CompetitionMatchListData data) {

    }
}

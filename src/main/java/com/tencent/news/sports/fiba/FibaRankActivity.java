/*
 * Shows a FIBA ranking page for one column, with a title bar, a loading state and a fragment
 * container. initData reads the column id and title from the launching intent and creates the tab
 * model. doOnCreate sets up the views, shows loading and asks that model to refresh. The model's
 * callbacks then pick the error view, or the content view, which places a controller fragment
 * built from the model's rank columns. The activity finishes when no column id is given, and it
 * destroys the model when it is destroyed.
 */
package com.tencent.news.sports.fiba;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.toolbox.FragmentHelper;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseActivity;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.TitleBar;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.competition.datamodel.CompScheduleSpecialTabModel;
import com.tencent.news.sports.competition.db.CompetitionDBController;
import com.tencent.news.sports.competition.db.pojo.CompScheduleTabPO;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

import java.util.List;

/**
 * FIBA榜单
 */
public class FibaRankActivity extends SportBaseActivity implements IDataListener
{
    /**
     * Tag under which the ranking fragment is added, so a later showContentView finds and reuses
     * the same fragment instead of building a new one.
     */
    private static final String FRAG_TAG = "fiba_rank";

    private String mColumnId, mTitleStr;
    private CompScheduleSpecialTabModel mTabModel;

    private View mRootView;

    /**
     * Puts the column id and title under the same extra keys that initData reads back.
     */
    public static void startActivity(Context context, String title, String columnId)
    {
        Intent intent = new Intent(context, FibaRankActivity.class);
        intent.putExtra("columnId", columnId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void applyTheme()
    {
        super.applyTheme();

        // Each view is null-checked because the theme may be applied before doOnCreate has looked
        // the views up.
        if (mTitleBar != null) mTitleBar.applyTheme();
        if (mLoadingLayout != null) mLoadingLayout.applyTheme();
        if (mRootView != null)
            mRootView.setBackgroundColor(ThemeUtils.getThemeColor(this, R.color.app_bg_color));
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState)
    {
        super.doOnCreate(savedInstanceState);

        setContentView(R.layout.fiba_rank_activity_layout);

        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mLoadingLayout = (LoadingStateViewEx) findViewById(R.id.loading_state_view);
        mRootView = findViewById(R.id.root_view);

        if (mTitleBar != null)
        {
            // Uses mTitleStr from initData, and falls back to "数据" when the intent gave no title
            // or an empty one.
            mTitleBar.setTitle(TextUtils.isEmpty(mTitleStr) ? "数据" : mTitleStr);
            mTitleBar.setOnBackBtnPressListener(this::finish);
        }

        //先显示loading框
        showLoadingView();

        //刷新榜单数据
        if (mTabModel != null) mTabModel.refreshData();
    }

    @Override
    protected void initData()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            mColumnId = intent.getStringExtra("columnId");
            mTitleStr = intent.getStringExtra("title");

            // The activity is the model's listener, so results come back through the onData
            // callbacks below, each of which checks that the model is mTabModel.
            mTabModel = new CompScheduleSpecialTabModel(this);
            mTabModel.setColumnId(mColumnId);
        }

        // Also covers a null intent, where mColumnId stays null and the page closes.
        if (TextUtils.isEmpty(mColumnId)) finish();
    }

    @Override
    public void onDataCancel(BaseDataModel model, String params)
    {
        if (model == mTabModel) showErrorView();
    }

    @Override
    public void onDataComplete(BaseDataModel model, String params)
    {
        //数据正确则在成功回调中显示页面
        if (model == mTabModel)
        {
            CompScheduleTabPO rankDataPO = mTabModel.getResponseData();
            // A response with an empty or null rank column list counts as a failure, so the page
            // shows the error view, not a blank container.
            if (rankDataPO != null && !CollectionUtils.isEmpty(rankDataPO.getRankColumn()))
                showContentView();
            else
                showErrorView();
        }
    }

    @Override
    public void onDataError(BaseDataModel model, int errCode, String errMsg, String params)
    {
        if (model == mTabModel) showErrorView();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (mTabModel != null) mTabModel.onDestroy();
    }

    @Override
    public void showContentView()
    {
        super.showContentView();

        Fragment fragment = FragmentHelper.getFragmentWithTag(getSupportFragmentManager(), FRAG_TAG);
        // Only builds a new fragment when none is attached under FRAG_TAG.
        if (fragment == null) fragment = obtainFragment();

        // obtainFragment returns null without a model, and null fails this check, so nothing is
        // placed in the container.
        if (fragment instanceof SportBaseFragment)
        {
            ((SportBaseFragment) fragment).setPluginActivity(FibaRankActivity.this);
            FragmentHelper.replaceWithoutAnim(getSupportFragmentManager(), R.id.frag_container,
                    fragment, FRAG_TAG);
        }
    }

    private Fragment obtainFragment()
    {
        if (mTabModel != null)
        {
            CompScheduleTabPO tabPO = mTabModel.getResponseData();
            //组装榜单的赛程封装数据
            ScheduleCustomData.ScheduleCustomItem customItem = ScheduleCustomData.ScheduleCustomItem.newItem(null, mColumnId);
            // A null response gives a null rank column list rather than throwing.
            customItem.setRankColumn(tabPO != null ? tabPO.getRankColumn() : null);

            // The title is added to the bundle made for the item, and the controller is then
            // wrapped in a container fragment built from that bundle.
            Bundle dataBundle = CompetitionDBController.newBundle(customItem);
            dataBundle.putString("title", mTitleStr);

            return ControllerContainerFrag.newInstance(CompetitionDBController.class, dataBundle);
        }

        return null;
    }
}

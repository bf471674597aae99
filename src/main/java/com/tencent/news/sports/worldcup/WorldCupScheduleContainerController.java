/*
 * Hosts three World Cup schedule tabs (all, group stage and playoffs), each in its own fragment
 * inside R.id.fragment_container and switched by tag. A tab click marks its text view as selected,
 * creates and adds that tab's fragment on first use, then shows it and hides the other two,
 * passing show and hide notices to their controllers. currentFragTag remembers the visible tab, so
 * onShow restores it, or opens the all tab on first show, and onHide forwards the hide to it. The
 * all tab runs WorldCupScheduleSingleController with the column id; the group and playoffs tabs
 * run WorldCupScheduleCategoryController with category "1" or "2".
 */
package com.tencent.news.sports.worldcup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.toolbox.FragmentHelper;
import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseActivity;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.competition.schedule.NScheduleBaseController;

import java.util.HashMap;

public class WorldCupScheduleContainerController extends SportsViewController {
    /**
     * newBundle writes this key and initData reads it back, so the column id arrives only through
     * this key.
     */
    private static final String KEY_COLUMN_ID = "columnId";

    /**
     * These category codes are handed to WorldCupScheduleCategoryController through its own
     * newBundle.
     */
    private static final String WORLD_CUP_CATEGORY_GROUP = "1"; // 分组赛
    private static final String WORLD_CUP_CATEGORY_PLAYOFFS = "2"; // 淘汰赛

    private TextView allMatchTv;
    private TextView groupMatchTv;
    private TextView playoffsMatchTv;

    /**
     * Only the all tab uses the column id; the two category tabs get a category code instead.
     */
    private String columnId; // 栏目ID

    // 所有赛程片段标签
    private static final String FRAG_TAG_ALL = "FRAG_TAG_ALL";
    // 分组赛程片段标签
    private static final String FRAG_TAG_GROUP = "FRAG_TAG_GROUP";
    // 淘汰赛赛程片段标签
    private static final String FRAG_TAG_PLAYOFFS = "FRAG_TAG_PLAYOFFS";
    // 所有赛程片段标签数组
    private static final String[] FRAG_TAG_ARRAY = {
            FRAG_TAG_ALL,
            FRAG_TAG_GROUP,
            FRAG_TAG_PLAYOFFS,
    };

    // 当前显示的赛程片段标签
    private String currentFragTag = null;


    public WorldCupScheduleContainerController(Context context, HashMap<String, Object> bundle) {
        super(context, bundle);
    }


    /**
     * Returns null for any tag outside the three handled below; the group and playoffs tags share
     * one controller class and differ only in category.
     */
    private ControllerContainerFrag getNewInstanceControllerContainerFrag(
            String columnId, String category, String fragTag) {
        ControllerContainerFrag containerFrag = null;
        switch (fragTag) {
            case FRAG_TAG_ALL:
                containerFrag = ControllerContainerFrag.newInstance(
                        WorldCupScheduleSingleController.class,
                        NScheduleBaseController.newBundle(columnId));
                break;

            case FRAG_TAG_GROUP:
            case FRAG_TAG_PLAYOFFS:
                containerFrag = ControllerContainerFrag.newInstance(
                        WorldCupScheduleCategoryController.class,
                        WorldCupScheduleCategoryController.newBundle(category));
                break;
        }

        // The plugin activity is set only when the context is a SportBaseActivity, and it is cast
        // to FragmentActivity for that call.
        if (containerFrag != null && getContext() instanceof SportBaseActivity) {
            containerFrag.setPluginActivity((FragmentActivity) getContext());
        }

        return containerFrag;
    }

    public static Bundle newBundle(String columnId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COLUMN_ID, columnId);
        return bundle;
    }

    private void onAllMatchTvSelected(View v) {
        onMatchTvSelected(v);
        // The fragment is looked up by tag, so each tab's fragment is created once and reused on
        // later clicks.
        if (FragmentHelper.getFragmentWithTag(getFragmentManager(), FRAG_TAG_ALL) == null) {
            ControllerContainerFrag containerFrag = getNewInstanceControllerContainerFrag(
                    columnId, null, FRAG_TAG_ALL);
            FragmentHelper.addWithoutAnim(getFragmentManager(),
                    R.id.fragment_container, containerFrag, FRAG_TAG_ALL);
        }

        onShowFragment(FRAG_TAG_ALL);
    }

    private void onGroupMatchTvSelected(View v) {
        onMatchTvSelected(v);
        if (FragmentHelper.getFragmentWithTag(getFragmentManager(), FRAG_TAG_GROUP) == null) {
            ControllerContainerFrag containerFrag = getNewInstanceControllerContainerFrag(
                    columnId, WORLD_CUP_CATEGORY_GROUP, FRAG_TAG_GROUP);
            FragmentHelper.addWithoutAnim(getFragmentManager(),
                    R.id.fragment_container, containerFrag, FRAG_TAG_GROUP);
        }

        onShowFragment(FRAG_TAG_GROUP);
    }

    /**
     * Exactly one of the three tab views ends up selected, namely the one that was clicked.
     */
    private void onMatchTvSelected(View v) {
        allMatchTv.setSelected(v == allMatchTv);
        groupMatchTv.setSelected(v == groupMatchTv);
        playoffsMatchTv.setSelected(v == playoffsMatchTv);
    }

    private void onPlayoffsMatchTvSelected(View v) {
        onMatchTvSelected(v);
        if (FragmentHelper.getFragmentWithTag(getFragmentManager(), FRAG_TAG_PLAYOFFS) == null) {
            ControllerContainerFrag containerFrag = getNewInstanceControllerContainerFrag(
                    columnId, WORLD_CUP_CATEGORY_PLAYOFFS, FRAG_TAG_PLAYOFFS);
            FragmentHelper.addWithoutAnim(getFragmentManager(),
                    R.id.fragment_container, containerFrag, FRAG_TAG_PLAYOFFS);
        }

        onShowFragment(FRAG_TAG_PLAYOFFS);
    }

    /**
     * Every tag in FRAG_TAG_ARRAY is visited, so the chosen fragment is shown and notified while
     * the other two are hidden and notified.
     */
    private void onShowFragment(String fragTag) {
        currentFragTag = fragTag;

        for (int i = 0; i < FRAG_TAG_ARRAY.length; i++) {
            if (TextUtils.equals(FRAG_TAG_ARRAY[i], fragTag)) {
                FragmentHelper.showFragmentWithoutAnim(
                        getFragmentManager(), null, FRAG_TAG_ARRAY[i]);
                FragmentHelper.onShowViewController(
                        getFragmentManager(), null, FRAG_TAG_ARRAY[i]);
            } else {
                FragmentHelper.hideFragmentWithoutAnim(
                        getFragmentManager(), null, FRAG_TAG_ARRAY[i]);
                FragmentHelper.onHideViewController(
                        getFragmentManager(), null, FRAG_TAG_ARRAY[i]);
            }
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    @Override
    protected void notifyBackgroundUpdate() {

    }

    @Override
    protected void initData(HashMap<String, Object> dataBundle) {
        super.initData(dataBundle);
        if (dataBundle != null) {
            columnId = (String) dataBundle.get(KEY_COLUMN_ID);
        }
    }

    @Override
    protected void initViews(View view) {
        // No null checks follow, so the layout must contain all three tab views.
        super.initViews(view);

        allMatchTv = (TextView) view.findViewById(R.id.all_match_tv);
        groupMatchTv = (TextView) view.findViewById(R.id.group_match_tv);
        playoffsMatchTv = (TextView) view.findViewById(R.id.playoffs_match_tv);

        allMatchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAllMatchTvSelected(v);
            }
        });

        groupMatchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGroupMatchTvSelected(v);
            }
        });

        playoffsMatchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayoffsMatchTvSelected(v);
            }
        });
    }

    @Override
    public void onHide() {
        super.onHide();

        // currentFragTag is still null if this runs before the first onShow.
        FragmentHelper.onHideViewController(getFragmentManager(), null, currentFragTag);
    }

    @Override
    public void onShow() {
        super.onShow();

        // On the first show no tab has been picked yet, so the all tab is selected and its
        // fragment is created.
        if (TextUtils.isEmpty(currentFragTag)) {
            onAllMatchTvSelected(allMatchTv);
        } else {
            onShowFragment(currentFragTag);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.controller_world_cup_schedule_container_layout;
    }

    @Override
    protected void releaseModels() {
    }
}

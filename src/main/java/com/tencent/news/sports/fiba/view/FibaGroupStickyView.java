/*
 * Title view for team groups. It tells BaseRecyclerStickyViewEx which layout to use and which row
 * type, TYPE_GROUP_TITLE, the sticky view stands for. initView binds the title and container
 * children, and updateStickyView shows the area of whatever group data it receives. applyTheme
 * recolors both views. FibaGroupTitleWrapper also uses this view as the in-list title row.
 */
package com.tencent.news.sports.fiba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.recyclerview.BaseRecyclerStickyViewEx;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.fiba.adapter.FibaTeamListAdapter;
import com.tencent.news.sports.fiba.pojo.FibaTeamGroup;

public class FibaGroupStickyView extends BaseRecyclerStickyViewEx {
    private TextView mTitleView;
    private View mContainerView;

    public FibaGroupStickyView(Context context) {
        super(context);
    }

    public FibaGroupStickyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FibaGroupStickyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getStickyViewLayoutResId() {
        return R.layout.fiba_team_stcky_title_layout;
    }

    @Override
    protected int getStickyViewType() {
        // Matches the type that FibaTeamsDataModel gives title items, which ties the sticky view
        // to those rows.
        return FibaTeamListAdapter.TYPE_GROUP_TITLE;
    }

    @Override
    protected void initView(Context context) {
        // Looks up children of this view itself, so the layout must contain the ids title and
        // container.
        mTitleView = (TextView) findViewById(R.id.title);
        mContainerView = findViewById(R.id.container);
    }

    @Override
    protected void updateStickyView(Object itemData) {
        // Accepts either a GroupBeanData whose group info is a FibaTeamGroup or a bare
        // FibaTeamGroup. Anything else, including null, leaves the previous title text in place.
        FibaTeamGroup group = null;
        if (itemData instanceof GroupBeanData) {
            GroupBeanData groupBeanData = (GroupBeanData) itemData;

            Object groupInfo = groupBeanData.getGroupInfo();
            if (groupInfo instanceof FibaTeamGroup) {
                group = (FibaTeamGroup) groupInfo;
            }
        } else if (itemData instanceof FibaTeamGroup) {
            group = (FibaTeamGroup) itemData;
        }

        if (group != null) {
            mTitleView.setText(group.getArea());
        }
    }

    @Override
    public void applyTheme() {
        // The null checks let applyTheme run before initView has bound the views without throwing.
        if (mContainerView != null) {
            mContainerView.setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.fiba_team_title_bg_color));
        }
        if (mTitleView != null) {
            mTitleView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.T_1));
        }
    }
}

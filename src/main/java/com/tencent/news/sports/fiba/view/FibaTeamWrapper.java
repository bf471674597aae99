/*
 * Row wrapper for a single team cell. inflateConvertView inflates the cell once and binds the logo
 * and name views. fillDataToView takes a FibaTeamPO out of the row data and shows its badge and
 * name. applyTheme recolors the name text.
 */
package com.tencent.news.sports.fiba.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.image.ImageFetcher;
import com.tencent.news.sports.common.image.RecyclingImageView;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.GroupBeanData;
import com.tencent.news.sports.fiba.pojo.FibaTeamPO;

public class FibaTeamWrapper extends ListViewBaseWrapper {
    private RecyclingImageView mTeamLogo;
    private TextView mTeamName;

    public FibaTeamWrapper(Context context) {
        super(context);
    }

    @Override
    public void fillDataToView(Object itemData, Object listData, int position, int groupIndex, boolean firstInGroup, boolean lastInGroup) {
        FibaTeamPO teamPO = null;

        // Takes a bare FibaTeamPO, or one found as a GroupBeanData's group info. If neither
        // applies, the cell keeps what it showed before.
        if (listData instanceof FibaTeamPO) {
            teamPO = (FibaTeamPO) listData;
        } else if (listData instanceof GroupBeanData) {
            Object groupInfo = ((GroupBeanData) listData).getGroupInfo();
            if (groupInfo instanceof FibaTeamPO) {
                teamPO = (FibaTeamPO) groupInfo;
            }
        }

        if (teamPO != null) {
            // The placeholder drawable is chosen from the night theme flag at the moment of
            // filling, not when theming is applied.
            ImageFetcher.loadImage(mTeamLogo, teamPO.getBadge(),
                    PThemeService.getInstance().isNightTheme() ? R.drawable.night_default_round_place_holder : R.drawable.default_round_place_holder);
            mTeamName.setText(teamPO.getName());
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean firstInGroup, boolean lastInGroup, ViewGroup p) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fiba_team_wrapper_layout, p, false);
            // Children are looked up only when inflating, and fillDataToView dereferences these
            // fields, so inflation has to come first.
            mTeamLogo = (RecyclingImageView) convertView.findViewById(R.id.team_logo);
            mTeamName = (TextView) convertView.findViewById(R.id.team_name);
        }

        return convertView;
    }

    @Override
    public void applyTheme() {
        // Only the name is recolored here, because the logo's placeholder is picked in
        // fillDataToView.
        if (mTeamName != null) {
            mTeamName.setTextColor(ThemeUtils.getThemeColor(mContext, R.color.T_1));
        }
    }
}

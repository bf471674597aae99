/*
 * Renders one ranked player row in a football record list with rank, round avatar, stat value,
 * player name and team name. inflateConvertView inflates the layout through the supplied inflater,
 * caches the labels and wraps the avatar in a rounded image proxy. fillDataToView copies a
 * TabDataItem's fields into the labels and starts the avatar load, and applyTheme colors the row
 * and the avatar border. Unlike the basketball row, the layout is fixed, and the team name uses
 * the same color as the player name.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.image.DLRoundedAsyncImageViewProxy;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.ui.pojo.CompetitionRecordPO;
import com.tencent.news.sports.view.base.BaseItemViewWrapper;

public class RecordPlayerFootballWrapper extends BaseItemViewWrapper {
    private TextView mPlayerRanking;
    private DLImageView mPlayerIcon;
    private TextView mScoreView;
    private TextView mPlayerNameView;
    private TextView mTeamNameView;

    /**
     * Created at each inflation around mPlayerIcon and kept for later binds, which only change its
     * URL.
     */
    private DLRoundedAsyncImageViewProxy mLogoProxy;

    public RecordPlayerFootballWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int viewTypeId, int layoutId, boolean isForWidget, boolean isNight, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.record_player_football_layout, parent, false);
        mPlayerRanking = convertView.findViewById(R.id.player_ranking);
        mPlayerIcon = convertView.findViewById(R.id.player_icon);
        mScoreView = convertView.findViewById(R.id.player_score);
        mPlayerNameView = convertView.findViewById(R.id.player_name);
        mTeamNameView = convertView.findViewById(R.id.player_team_name);

        mLogoProxy = new DLRoundedAsyncImageViewProxy(mContext, mPlayerIcon, ImageView.ScaleType.CENTER_CROP);
        mLogoProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 20dp is converted to pixels and multiplied by 1.0f so the radius is passed as a float;
        // these settings match the basketball row's avatar.
        mLogoProxy.setCornerRadius(SystemUtil.dpToPx(20) * 1.0f);
        mLogoProxy.setBorderWidth(1.0f);
        mLogoProxy.setOval(true);

        return convertView;
    }

    @Override
    public void fillDataToView(Object headItem, Object extraData, int listId, int itemId, boolean isForWidget, boolean isNight) {
        // Other extraData types, and null, skip the bind entirely, so a recycled row keeps its
        // previous texts and image.
        if(extraData instanceof CompetitionRecordPO.TabDataItem){
            CompetitionRecordPO.TabDataItem tabData = (CompetitionRecordPO.TabDataItem) extraData;
            mPlayerRanking.setText(tabData.serial);
            mScoreView.setText(tabData.value);
            mPlayerNameView.setText(tabData.name);
            mTeamNameView.setText(tabData.teamName);
            mLogoProxy.setUrl(tabData.icon, ImageType.SMALL_IMAGE, R.drawable.default_player_place_holder,
                    R.drawable.night_default_player_place_holder);
        }
    }


    @Override
    public void applyTheme() {
        // Each view is null-checked, so calling applyTheme before inflateConvertView does nothing
        // instead of crashing.
        if(convertView != null) {
            themeSettingsHelper.setViewBackgroudColor(mContext, convertView, R.color.competition_db_common_bg_color);
        }

        if(mPlayerRanking != null){
            mPlayerRanking.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_ranking_number_txt_color));
        }

        if(mScoreView != null){
            mScoreView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_name_txt_color));
        }
        if(mPlayerNameView != null){
            mPlayerNameView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_name_txt_color));
        }
        if(mTeamNameView != null){
            mTeamNameView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_name_txt_color));
        }

        // The border uses the divider color; its width of 1.0f was set at inflation.
        if(mLogoProxy != null){
            mLogoProxy.setBorderColor(themeSettingsHelper.getThemeColor(mContext, R.color.divider));
        }
    }
}

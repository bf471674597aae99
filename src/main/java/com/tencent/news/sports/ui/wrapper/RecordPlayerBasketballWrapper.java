/*
 * Renders one ranked player row in a basketball record list: rank, round avatar, stat value, name,
 * a team/position line and a line of per-game figures. inflateConvertView inflates the layout from
 * getLayoutResId, caches the views and sets up a rounded image proxy on the avatar. fillDataToView
 * fills them from a TabDataItem and starts the avatar load through that proxy, and applyTheme sets
 * the colors and the avatar border. applyTheme null-checks each view, so calling it before
 * inflation does not fail.
 */
package com.tencent.news.sports.ui.wrapper;

import android.content.Context;
import android.text.TextUtils;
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

public class RecordPlayerBasketballWrapper extends BaseItemViewWrapper {
    protected TextView mPlayerRanking;
    private DLImageView mPlayerIcon;
    private TextView mScoreView;
    private TextView mNameView;
    private TextView mTeamPositionView;
    private TextView mMultiScoreView;

    /**
     * Wraps mPlayerIcon; it is created once per inflation and reused for every later bind, which
     * only swaps its URL.
     */
    private DLRoundedAsyncImageViewProxy mLogoProxy;

    public RecordPlayerBasketballWrapper(Context context) {
        super(context);
    }

    /**
     * A subclass may return another layout, which must still contain all six player_* ids looked
     * up below.
     */
    protected int getLayoutResId() {
        return R.layout.record_player_basketball_layout;
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int viewTypeId, int layoutId, boolean isForWidget, boolean isNight, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(getLayoutResId(), parent, false);

        mPlayerRanking = convertView.findViewById(R.id.player_ranking);
        mPlayerIcon = convertView.findViewById(R.id.player_icon);
        mScoreView = convertView.findViewById(R.id.player_score);
        mNameView = convertView.findViewById(R.id.player_name);
        mTeamPositionView = convertView.findViewById(R.id.player_team_position);
        mMultiScoreView = convertView.findViewById(R.id.player_multi_score);

        mLogoProxy = new DLRoundedAsyncImageViewProxy(mContext, mPlayerIcon, ImageView.ScaleType.CENTER_CROP);
        mLogoProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The radius is 20dp converted to pixels and multiplied by 1.0f so that it is passed as a
        // float.
        mLogoProxy.setCornerRadius(SystemUtil.dpToPx(20) * 1.0f);
        mLogoProxy.setBorderWidth(1.0f);
        mLogoProxy.setOval(true);

        return convertView;
    }

    @Override
    public void fillDataToView(Object headItem, Object extraData, int listId, int itemId, boolean isForWidget, boolean isNight) {
        // Only TabDataItem extraData is drawn; anything else, including null, leaves the recycled
        // row's old texts and avatar unchanged.
        if(extraData instanceof CompetitionRecordPO.TabDataItem){
            CompetitionRecordPO.TabDataItem tabData = (CompetitionRecordPO.TabDataItem) extraData;
            mPlayerRanking.setText(tabData.serial);
            mScoreView.setText(tabData.value);
            mNameView.setText(tabData.name);
            // Team and position are joined with " | " only when both are non-empty, and
            // TextUtils.isEmpty treats null as empty. Team "A" with position "C" gives "A | C",
            // position alone gives "C", and neither gives an empty line.
            StringBuilder sb = new StringBuilder();
            if(!TextUtils.isEmpty(tabData.teamName)){
                sb.append(tabData.teamName);
            }
            if(!TextUtils.isEmpty(tabData.position)){
                if(sb.length() > 0){
                    sb.append(" | ");
                }
                sb.append(tabData.position);
            }
            mTeamPositionView.setText(sb.toString());
            // A fresh builder keeps the team/position text out of the stats line. Each non-empty
            // per-game value is followed by one space, so points "25.1", empty rebounds and
            // assists "6.3" yield "25.1 6.3 " with a trailing space.
            sb = new StringBuilder();
            if(!TextUtils.isEmpty(tabData.pointPG)){
                sb.append(tabData.pointPG).append(" ");
            }
            if(!TextUtils.isEmpty(tabData.reboundsPG)){
                sb.append(tabData.reboundsPG).append(" ");
            }
            if(!TextUtils.isEmpty(tabData.assistsPG)){
                sb.append(tabData.assistsPG).append(" ");
            }
            mMultiScoreView.setText(sb.toString());

            // Runs on every bind, so a recycled row's avatar is replaced by this item's icon
            // request.
            mLogoProxy.setUrl(tabData.icon, ImageType.SMALL_IMAGE, R.drawable.default_player_place_holder,
                    R.drawable.night_default_player_place_holder);
        }
    }


    @Override
    public void applyTheme() {
        if(convertView != null) {
            themeSettingsHelper.setViewBackgroudColor(mContext, convertView, R.color.competition_db_common_bg_color);
        }

        if(mPlayerRanking != null){
            mPlayerRanking.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_ranking_number_txt_color));
        }

        if(mScoreView != null){
            mScoreView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_name_txt_color));
        }
        if(mNameView != null){
            mNameView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_name_txt_color));
        }
        if(mTeamPositionView != null){
            mTeamPositionView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_header_txt_gray_color));
        }
        if(mMultiScoreView != null){
            mMultiScoreView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_header_txt_gray_color));
        }

        if(mLogoProxy != null){
            mLogoProxy.setBorderColor(themeSettingsHelper.getThemeColor(mContext, R.color.divider));
        }
    }
}

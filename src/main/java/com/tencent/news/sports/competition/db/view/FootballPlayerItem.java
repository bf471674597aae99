/*
 * Builds and fills one row of a football player ranking list with rank, photo, score, name and
 * team name. inflateConvertView must run before fillDataToView, which copies a TabDataItem into
 * the views and loads the photo through a circular image proxy. Unlike the basketball row, there
 * is no extra score line and no photo click. applyTheme null-checks each view, so it can run
 * before inflation.
 */
package com.tencent.news.sports.competition.db.view;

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
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;

/**
 * 足球球员数据信息
 */
public class FootballPlayerItem extends ListViewBaseWrapper {
    private TextView rankingView;

    private DLImageView iconView;
    private DLRoundedAsyncImageViewProxy iconProxy;
    private TextView scoreView;
    private TextView nameView;
    private TextView teamNameView;


    public FootballPlayerItem(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int sectionIdx, int dataPosition, boolean isFirst, boolean isLast, ViewGroup parent) {
        // Unlike the basketball row, this uses the passed inflater and a fixed layout, with no
        // overridable getLayoutId.
        convertView = layoutInflater.inflate(R.layout.record_player_football_layout, parent, false);
        rankingView = (TextView) convertView.findViewById(R.id.player_ranking);
        iconView = (DLImageView) convertView.findViewById(R.id.player_icon);
        scoreView = (TextView) convertView.findViewById(R.id.player_score);
        nameView = (TextView) convertView.findViewById(R.id.player_name);
        teamNameView = (TextView) convertView.findViewById(R.id.player_team_name);
        // The proxy draws the photo as a circle with a 1-wide border: 20 dp is converted to pixels
        // for the corner radius, and setOval clips it round.
        iconProxy = new DLRoundedAsyncImageViewProxy(mContext, iconView, ImageView.ScaleType.CENTER_CROP);
        iconProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconProxy.setCornerRadius(1.0f * SystemUtil.dpToPx(20));
        iconProxy.setBorderWidth(1);
        iconProxy.setOval(true);

        return convertView;
    }

    @Override
    public void fillDataToView(Object data, Object dataItem, int sectionIdx, int dataPosition, boolean isFirst, boolean isLast) {
        // Other item types are ignored, so a recycled row keeps its old content.
        if (dataItem instanceof CompetitionRecordPO.TabDataItem) {
            final CompetitionRecordPO.TabDataItem item = (CompetitionRecordPO.TabDataItem) dataItem;
            rankingView.setText(item.serial);
            scoreView.setText(item.value);
            nameView.setText(item.name);
            teamNameView.setText(item.teamName);

            // The photo is fetched as a small image, with day and night placeholders shown until
            // it loads.
            iconProxy.setUrl(item.icon, ImageType.SMALL_IMAGE, R.drawable.default_player_place_holder, R.drawable.night_default_player_place_holder);

        }
    }

    /**
     * Each view is null-checked, so calling this before inflateConvertView only themes what
     * exists; the team name uses the same colour as the player name.
     */
    @Override
    public void applyTheme() {
        if (convertView != null) {
            themeSettingsHelper.setViewBackgroudColor(mContext, convertView, R.color.competition_db_common_bg_color);
        }
        if (rankingView != null) {
            rankingView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_ranking_number_txt_color));
        }
        if (scoreView != null) {
            scoreView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_name_txt_color));
        }
        if (nameView != null) {
            nameView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_name_txt_color));
        }
        if (teamNameView != null) {
            teamNameView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_name_txt_color));
        }
        if (null != iconProxy) {
            iconProxy.setBorderColor(themeSettingsHelper.getThemeColor(mContext, R.color.divider));
        }
    }
}

/*
 * Builds and fills one row of a basketball player ranking list. inflateConvertView must run first:
 * it inflates the row, looks up every child view and sets up a round image proxy for the player
 * photo. fillDataToView then copies a TabDataItem into those views, hides the extra score line
 * when it is empty, and forwards photo taps to competitionDb. applyTheme recolours whatever views
 * exist and can safely run before inflation, because each view is null-checked.
 */
package com.tencent.news.sports.competition.db.view;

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
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;

/**
 * 篮球球员数据信息
 */
public class BasketballPlayerItem extends CompetitionDbBaseWrapper {
    /**
     * Protected, unlike the other views, so subclasses can reach the ranking number.
     */
    protected TextView rankingView;

    private DLImageView iconView;
    /**
     * Wraps iconView to load the photo asynchronously and draw it as a bordered circle; it is
     * created in inflateConvertView, and the photo URL is set through it.
     */
    private DLRoundedAsyncImageViewProxy iconProxy;
    private TextView scoreView;
    private TextView nameView;
    private TextView teamPositionView;
    /**
     * Optional second score line, shown only when the item supplies a non-empty string.
     */
    private TextView multiScoreView;

    /**
     * Subclasses can override this to reuse the binding logic with another layout, provided it has
     * the same view ids.
     */
    protected int getLayoutId() {
        return R.layout.record_player_basketball_layout;
    }


    public BasketballPlayerItem(Context context) {
        super(context);
    }

    /**
     * The passed layoutInflater is not used; inflation goes through LayoutInflater.from(mContext).
     */
    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int sectionIdx, int dataPosition, boolean isFirst, boolean isLast, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        rankingView = (TextView) convertView.findViewById(R.id.player_ranking);
        iconView = (DLImageView) convertView.findViewById(R.id.player_icon);
        scoreView = (TextView) convertView.findViewById(R.id.player_score);
        nameView = (TextView) convertView.findViewById(R.id.player_name);
        teamPositionView = (TextView) convertView.findViewById(R.id.player_team_position);
        multiScoreView = (TextView) convertView.findViewById(R.id.player_multi_score);
        iconProxy = new DLRoundedAsyncImageViewProxy(mContext, iconView, ImageView.ScaleType.CENTER_CROP);
        iconProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 20 dp is converted to pixels and widened to float, as setCornerRadius expects, so the
        // radius matches the screen density.
        iconProxy.setCornerRadius(1.0f * SystemUtil.dpToPx(20));
        iconProxy.setBorderWidth(1);
        // With oval set, the image is clipped to a circle, and the 1-wide border set above
        // outlines it.
        iconProxy.setOval(true);

        return convertView;
    }

    @Override
    public void fillDataToView(Object data, Object dataItem, int sectionIdx, int dataPosition, boolean isFirst, boolean isLast) {
        // Rows whose item is not a TabDataItem are left unchanged, so a recycled view keeps its
        // previous content.
        if (dataItem instanceof CompetitionRecordPO.TabDataItem) {
            final CompetitionRecordPO.TabDataItem item = (CompetitionRecordPO.TabDataItem) dataItem;
            rankingView.setText(item.serial);
            scoreView.setText(item.value);
            nameView.setText(item.name);
            teamPositionView.setText(item.getTeamPositionStr());

            String scoreStr = item.getMultiScoreStr();
            // TextUtils.isEmpty treats both null and "" as empty, so either one collapses the line
            // with GONE rather than leaving a blank gap.
            if (TextUtils.isEmpty(scoreStr)) {
                multiScoreView.setVisibility(View.GONE);
            } else {
                multiScoreView.setVisibility(View.VISIBLE);
                multiScoreView.setText(scoreStr);
            }

            // The two drawables are the day and night placeholders shown until the photo loads or
            // if it has no URL.
            iconProxy.setUrl(item.icon, ImageType.SMALL_IMAGE, R.drawable.default_player_place_holder, R.drawable.night_default_player_place_holder);

            // A new listener is set on every fill so that it captures the item now shown, not the
            // one from an earlier binding of this recycled view.
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // competitionDb may be unset, in which case taps do nothing.
                    if (competitionDb != null) {
                        competitionDb.onCompetitionDbClick2(item);
                    }
                }
            });

        }
    }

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
        if (teamPositionView != null) {
            teamPositionView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_header_txt_gray_color));
        }
        if (multiScoreView != null) {
            multiScoreView.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.comp_db_rank_header_txt_gray_color));
        }
        if (null != iconProxy) {
            iconProxy.setBorderColor(themeSettingsHelper.getThemeColor(mContext, R.color.divider));
        }
    }
}

/*
 * Binds one football player ranking row. inflateConvertView inflates a fixed layout, keeps the
 * ranking, icon, score, player name and team name views, and wraps the icon in an
 * AsyncImageViewWrapper with oval rounding and a square resize. fillDataToView fills the texts and
 * the icon URL from a TabDataItem, and applyTheme recolours the background, the texts and the icon
 * border. Unlike the basketball row, it attaches no click listener and shows no team-position or
 * multi-score text.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.p_imageloader.ResizeData;
import com.tencent.news.p_imageloader.RoundingParams;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;
import com.tencent.news.sports.utils.DimenUtil;

public class RecordPlayerFootballWrapper extends ListViewBaseWrapper {

    /**
     * Created anew on each inflation. It carries the icon's rounding, border and resize settings,
     * and fillDataToView only hands it a URL.
     */
    private AsyncImageViewWrapper mLogoProxy;

    private TextView mPlayerRanking;

    private ImageView mPlayerIcon;

    private TextView mScoreView;

    private TextView mPlayerNameView;

    private TextView mTeamNameView;


    public RecordPlayerFootballWrapper(Context context) {
        super(context);
    }

    /**
     * Each view is null-checked, so before inflation this does nothing for views not yet created.
     */
    @Override
    public void applyTheme() {
        if (null != convertView) {
            convertView.setBackgroundColor(mContext.getResources().getColor(
                    ThemeUtils.getThemeResourceID(mContext,
                            R.color.competition_db_common_bg_color)));
        }

        if (null != mPlayerRanking) {
            mPlayerRanking.setTextColor(mContext.getResources().getColor(
                    ThemeUtils.getThemeResourceID(mContext,
                            R.color.comp_db_ranking_number_txt_color)));
        }

        if (null != mScoreView) {
            mScoreView.setTextColor(mContext.getResources().getColor(
                    ThemeUtils.getThemeResourceID(mContext,
                            R.color.comp_db_rank_name_txt_color)));
        }

        if (null != mPlayerNameView) {
            mPlayerNameView.setTextColor(mContext.getResources().getColor(
                    ThemeUtils.getThemeResourceID(mContext,
                            R.color.comp_db_rank_name_txt_color)));
        }

        // The team name uses the same colour as the player name, not the gray the basketball row
        // uses for its secondary labels.
        if (null != mTeamNameView) {
            mTeamNameView.setTextColor(mContext.getResources().getColor(
                    ThemeUtils.getThemeResourceID(mContext,
                            R.color.comp_db_rank_name_txt_color)));
        }

        if (null != mLogoProxy) {
            mLogoProxy.setBorderColor(mContext.getResources().getColor(
                    ThemeUtils.getThemeResourceID(mContext,
                            R.color.divider)));
        }
    }

    @Override
    public void fillDataToView(Object parent, Object data, int position, int viewType,
                               boolean isFirst, boolean isLast) {
        // Data of other types leaves every view with its previous content, which on a recycled row
        // is the last item bound.
        if (data instanceof CompetitionRecordPO.TabDataItem) {
            final CompetitionRecordPO.TabDataItem tabDataItem = (CompetitionRecordPO.TabDataItem) data;
            mPlayerRanking.setText(tabDataItem.serial);
            mScoreView.setText(tabDataItem.value);
            mPlayerNameView.setText(tabDataItem.name);
            mTeamNameView.setText(tabDataItem.teamName);
            // The placeholder id is resolved through the theme at each bind, so it follows the
            // theme current at bind time.
            mLogoProxy.setUrl(tabDataItem.icon,
                    ThemeUtils.getThemeResourceID(mContext, R.drawable.default_player_place_holder));
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType,
                                   boolean isFirst, boolean isLast, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.record_player_football_layout, parent, false);
        mPlayerRanking = (TextView) convertView.findViewById(R.id.player_ranking);
        mPlayerIcon = (ImageView) convertView.findViewById(R.id.player_icon);
        mScoreView = (TextView) convertView.findViewById(R.id.player_score);
        mPlayerNameView = (TextView) convertView.findViewById(R.id.player_name);
        mTeamNameView = (TextView) convertView.findViewById(R.id.player_team_name);

        // Oval crop, a corner radius of 20 dp in pixels and a border width of 1f; applyTheme sets
        // the border colour.
        RoundingParams params = new RoundingParams.Builder()
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCornerRadius(SystemUtil.dpToPx(20) * 1.0f)
                .setBorderWidth(1f)
                .setOval(true)
                .build();

        // The dimension is truncated to an int and used for both sides, so the resize is square;
        // for example, 40.5 px becomes 40 by 40.
        int dimen = (int) DimenUtil.getDimen(R.dimen.rank_player_icon_size);
        ResizeData resizeData = new ResizeData(dimen, dimen);
        mLogoProxy = new AsyncImageViewWrapper(mPlayerIcon, params, resizeData);

        return convertView;
    }
}

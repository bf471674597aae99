/*
 * Binds one basketball player ranking row. inflateConvertView inflates the layout from
 * getLayoutResId, keeps the ranking, icon, score, name, team-position and multi-score views, and
 * wraps the icon in an AsyncImageViewWrapper with oval rounding. fillDataToView fills these views
 * from a TabDataItem and routes taps on the icon to the click listener inherited from
 * CompDBBaseViewWrapper. applyTheme recolours the text, the background and the icon border.
 * applyTheme null-checks each view so it can run before inflation, while fillDataToView needs
 * inflation done first.
 */
package com.tencent.news.sports.competition.db.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.p_imageloader.RoundingParams;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.competition.db.ICompetitionDBClickListener;
import com.tencent.news.sports.competition.db.pojo.CompetitionRecordPO;

public class RecordPlayerBasketballWrapper extends CompDBBaseViewWrapper {

    /**
     * Loads the player icon into mPlayerIcon and carries its rounding and border settings. A new
     * one is created on each inflation.
     */
    private AsyncImageViewWrapper mLogoProxy;

    /**
     * Protected, so subclasses can reach the ranking label.
     */
    protected TextView mPlayerRanking;

    private ImageView mPlayerIcon;

    private TextView mScoreView;

    private TextView mNameView;

    private TextView mTeamPositionView;

    private TextView mMultiScoreView;


    public RecordPlayerBasketballWrapper(Context context) {
        super(context);
    }

    /**
     * Hook for subclasses: inflateConvertView inflates whatever layout this returns, and that
     * layout must hold all six view ids looked up there.
     */
    protected int getLayoutResId() {
        return R.layout.record_player_basketball_layout;
    }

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

        if (null != mNameView) {
            mNameView.setTextColor(mContext.getResources().getColor(
                    ThemeUtils.getThemeResourceID(mContext,
                            R.color.comp_db_rank_name_txt_color)));
        }

        if (null != mTeamPositionView) {
            mTeamPositionView.setTextColor(mContext.getResources().getColor(
                    ThemeUtils.getThemeResourceID(mContext,
                            R.color.comp_db_rank_header_txt_gray_color)));
        }

        if (null != mMultiScoreView) {
            mMultiScoreView.setTextColor(mContext.getResources().getColor(
                    ThemeUtils.getThemeResourceID(mContext,
                            R.color.comp_db_rank_header_txt_gray_color)));
        }

        // The border width comes from the RoundingParams built at inflation; only its colour
        // follows the theme.
        if (null != mLogoProxy) {
            mLogoProxy.setBorderColor(mContext.getResources().getColor(
                    ThemeUtils.getThemeResourceID(mContext,
                            R.color.divider)));
        }
    }

    @Override
    public void fillDataToView(Object parent, Object data, int position, int viewType,
                               boolean isFirst, boolean isLast) {
        if (data instanceof CompetitionRecordPO.TabDataItem) {
            final CompetitionRecordPO.TabDataItem tabDataItem = (CompetitionRecordPO.TabDataItem) data;
            mPlayerRanking.setText(tabDataItem.serial);
            mScoreView.setText(tabDataItem.value);
            mNameView.setText(tabDataItem.name);
            mTeamPositionView.setText(tabDataItem.getTeamPositionStr());
            String multiScoreStr = tabDataItem.getMultiScoreStr();
            // Rows are recycled, so the view is made visible again whenever there is text. Without
            // this, a row hidden once for an item with no multi-score would stay hidden.
            if (TextUtils.isEmpty(multiScoreStr)) {
                mMultiScoreView.setVisibility(View.GONE);
            } else {
                mMultiScoreView.setVisibility(View.VISIBLE);
                mMultiScoreView.setText(multiScoreStr);
            }

            // The placeholder id is resolved through the theme at each bind, so it follows the
            // current theme.
            mLogoProxy.setUrl(tabDataItem.icon,
                    ThemeUtils.getThemeResourceID(mContext, R.drawable.default_player_place_holder));
            // A new listener replaces the old one on each bind, so a recycled row reports the item
            // it now shows, not the one it was first bound to.
            mPlayerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, not at bind time, so a listener set
                    // after binding still receives the click. A null listener makes the tap do
                    // nothing.
                    ICompetitionDBClickListener listener = mCompetitionDBClickListener;
                    if (null != listener) {
                        listener.onCompetitionDbClick(tabDataItem);
                    }
                }
            });
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType,
                                   boolean isFirst, boolean isLast, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(
                getLayoutResId(), parent, false);
        mPlayerRanking = (TextView) convertView.findViewById(R.id.player_ranking);
        mPlayerIcon = (ImageView) convertView.findViewById(R.id.player_icon);
        mScoreView = (TextView) convertView.findViewById(R.id.player_score);
        mNameView = (TextView) convertView.findViewById(R.id.player_name);
        mTeamPositionView = (TextView) convertView.findViewById(R.id.player_team_position);
        mMultiScoreView = (TextView) convertView.findViewById(R.id.player_multi_score);

        // Oval crop with a corner radius of 20 dp converted to pixels and a border width of 1f.
        // The border colour is set later in applyTheme.
        RoundingParams params = new RoundingParams.Builder()
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCornerRadius(SystemUtil.dpToPx(20) * 1.0f)
                .setBorderWidth(1f)
                .setOval(true)
                .build();

        mLogoProxy = new AsyncImageViewWrapper(mPlayerIcon, params);

        return convertView;
    }
}

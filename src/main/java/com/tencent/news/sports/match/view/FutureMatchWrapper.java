/*
 * Draws one list row for an upcoming match. inflateConvertView inflates the row and caches its
 * views in a MatchInfoViewHolder, applyTheme colours the texts and background from the current
 * theme, and fillDataToView stores a MatchInfo and copies its badges, team names and start time
 * into the cached views. The holder is created only in inflateConvertView, so applyTheme and
 * fillDataToView need that call first. The centre label carries the start time rather than fixed
 * text.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.match.pojo.MatchInfo;

public class FutureMatchWrapper extends ListViewBaseWrapper {

    private MatchInfo matchInfo = null;
    private static final String TAG = "FutureMatchWrapper";

    public FutureMatchWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int i, int itemViewType, boolean gridMode, boolean singlePicMode, ViewGroup parent) {
        // Inflates through LayoutInflater.from(mContext) rather than the passed inflater;
        // attachToRoot is false so the parent supplies layout params without the row being added
        // to it.
        this.convertView = LayoutInflater.from(mContext).inflate(R.layout.match_stat_future_match, parent, false);
        matchInfoViewHolder = new MatchInfoViewHolder();
        matchInfoViewHolder.left_team_img = (ImageView) this.convertView
                .findViewById(R.id.left_team_icon);
        // CENTER_INSIDE scales a large badge down to fit without cropping and leaves a small one
        // at its own size.
        matchInfoViewHolder.left_team_img
                .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Badge URLs are loaded through this wrapper in setMatchInfoViewHolder rather than set on
        // the ImageView directly.
        matchInfoViewHolder.left_team_imgProxy = new AsyncImageViewWrapper(
                matchInfoViewHolder.left_team_img);
        matchInfoViewHolder.leftTeamName = (TextView) this.convertView
                .findViewById(R.id.left_team_name);
        matchInfoViewHolder.right_team_img = (ImageView) this.convertView
                .findViewById(R.id.right_team_icon);

        matchInfoViewHolder.right_team_img
                .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        matchInfoViewHolder.right_team_imgProxy = new AsyncImageViewWrapper(
                matchInfoViewHolder.right_team_img);

        matchInfoViewHolder.rightTeamName = (TextView) this.convertView
                .findViewById(R.id.right_team_name);
        matchInfoViewHolder.mVsLabel = (TextView) this.convertView
                .findViewById(R.id.vs_label);
        return this.convertView;
    }

    @Override
    public void applyTheme() {

        int textColor = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_primary));
        matchInfoViewHolder.leftTeamName.setTextColor(textColor);
        matchInfoViewHolder.rightTeamName.setTextColor(textColor);

        matchInfoViewHolder.mVsLabel.setTextColor(textColor);
        convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_bg)));
    }

    @Override
    public void fillDataToView(Object parent, Object obj, int position, int itemViewType, boolean gridMode, boolean singlePicMode) {

        // Any other object returns before touching the views, so the row keeps whatever it showed
        // before.
        if (obj instanceof MatchInfo) {
            matchInfo = (MatchInfo) obj;
        } else {
            return;
        }

        setMatchInfoViewHolder();
    }


    private void setMatchInfoViewHolder() {

        // The second argument is the placeholder drawable id, resolved for the current theme.
        matchInfoViewHolder.left_team_imgProxy.setUrl(matchInfo.leftBadge,
                ThemeUtils.getThemeResourceID(mContext, R.drawable.default_round_place_holder));

        matchInfoViewHolder.right_team_imgProxy.setUrl(matchInfo.rightBadge,
                ThemeUtils.getThemeResourceID(mContext, R.drawable.default_round_place_holder));

        matchInfoViewHolder.leftTeamName.setText(matchInfo.leftName);
        matchInfoViewHolder.rightTeamName.setText(matchInfo.rightName);
        // The start time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and rewritten as month,
        // day, hour and minute, dropping the year and seconds.
        matchInfoViewHolder.mVsLabel.setText(DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
    }

    /**
     * Fields are package-private and are filled once in inflateConvertView.
     */
    public class MatchInfoViewHolder {
        ImageView left_team_img;
        AsyncImageViewWrapper left_team_imgProxy;
        TextView leftTeamName;
        ImageView right_team_img;
        AsyncImageViewWrapper right_team_imgProxy;
        TextView rightTeamName;
        TextView mVsLabel;
    }

    /**
     * Declared last but assigned in inflateConvertView; it is null until then.
     */
    private MatchInfoViewHolder matchInfoViewHolder = null;

}

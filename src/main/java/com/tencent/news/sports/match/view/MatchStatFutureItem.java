/*
 * Shows one upcoming-match row in a list: two team badges, two team names and a reformatted start
 * time. inflateConvertView inflates the row layout and stores its views in a holder.
 * fillDataToView keeps the MatchInfo and binds it. applyTheme recolors the text and background.
 * The holder and convertView are only assigned in inflateConvertView, so the other two calls must
 * come after it.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.DateUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.match.pojo.MatchInfo;

/**
 * 赛程behavior
 */
public class MatchStatFutureItem extends ListViewBaseWrapper {
    /**
     * Replaced on every inflate, so it always refers to the views of the latest convertView.
     */
    private MatchStatFutureViewHolder holder = null;
    private MatchInfo matchInfo = null;

    public MatchStatFutureItem(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int layoutId, boolean isTitle, boolean isFirst, ViewGroup parent) {
        // Uses mContext rather than the passed inflater, and does not attach to parent so the list
        // can attach the row itself.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.match_stat_future_match, parent, false);

        holder = new MatchStatFutureViewHolder();
        holder.leftIcon = (DLImageView) convertView.findViewById(R.id.left_team_icon);
        // Each badge gets an async-loading proxy that scales with CENTER_INSIDE, so the image is
        // not cropped.
        holder.leftIconProxy = new DLAsyncImageViewProxy(mContext,
                holder.leftIcon,
                ImageView.ScaleType.CENTER_INSIDE);
        holder.leftName = (TextView) convertView.findViewById(R.id.left_team_name);

        holder.rightIcon = (DLImageView) convertView.findViewById(R.id.right_team_icon);
        holder.rightIconProxy = new DLAsyncImageViewProxy(mContext,
                holder.rightIcon,
                ImageView.ScaleType.CENTER_INSIDE);
        holder.rightName = (TextView) convertView.findViewById(R.id.right_team_name);

        holder.vsLabel = (TextView) convertView.findViewById(R.id.vs_label);

        return convertView;
    }

    @Override
    public void fillDataToView(Object pageContext, Object data, int pageIndex, int position, boolean isTitle, boolean isFirst) {
        // Any other data type is ignored, and the row keeps whatever it showed before.
        if (data instanceof MatchInfo) {
            matchInfo = (MatchInfo) data;
            bindData();
        }
    }

    private void bindData() {
        // The two placeholder drawables are for the day and night themes, shown until the badge
        // URL loads.
        holder.leftIconProxy.setUrl(matchInfo.leftBadge, ImageType.SMALL_IMAGE, R.drawable.default_round_place_holder, R.drawable.night_default_round_place_holder);
        holder.rightIconProxy.setUrl(matchInfo.rightBadge, ImageType.SMALL_IMAGE, R.drawable.default_round_place_holder, R.drawable.night_default_round_place_holder);

        holder.leftName.setText(matchInfo.leftName);
        holder.rightName.setText(matchInfo.rightName);

        //对时间进行解析
        holder.vsLabel.setText(DateUtil.convertTime(matchInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
    }

    @Override
    public void applyTheme() {
        // Both team names and the time label share one theme color, so they switch together with
        // the theme.
        final int foregroundClr = themeSettingsHelper.getThemeColor(mContext, R.color.black_primary);
        holder.leftName.setTextColor(foregroundClr);
        holder.rightName.setTextColor(foregroundClr);
        holder.vsLabel.setTextColor(foregroundClr);
        convertView.setBackgroundColor(themeSettingsHelper.getThemeColor(mContext, R.color.white_bg));
    }

    /**
     * Fields have package access and are filled only by inflateConvertView.
     */
    public class MatchStatFutureViewHolder {
        DLAsyncImageViewProxy leftIconProxy;
        DLImageView leftIcon;
        TextView leftName;

        DLAsyncImageViewProxy rightIconProxy;
        DLImageView rightIcon;
        TextView rightName;

        TextView vsLabel;
    }


}

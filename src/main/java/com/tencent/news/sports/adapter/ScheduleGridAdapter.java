/*
 * Inflates the league cell once per recycled view and rebinds the name, text color and icon on
 * every getView, keeping the icon loader in the view's tag.
 */
package com.tencent.news.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleCustomData;

/**
 * Grid cells of the schedule league list: each league's icon above its name.
 */
public class ScheduleGridAdapter extends ScheduleLeagueAdapter {

    public ScheduleGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.schedule_league_item, parent, false);
            ImageView logo = (ImageView) convertView.findViewById(R.id.logo_iv);
            // FIT_CENTER shows the whole icon inside the cell without cropping.
            logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            convertView.setTag(new AsyncImageViewWrapper(logo));
        }
        ScheduleCustomData.ScheduleCustomItem item = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        // A null item shows an empty name and a null URL, leaving only the themed placeholder.
        name.setText(item == null ? "" : item.getName());
        // Color and placeholder are resolved through ThemeUtils on each bind, so cells pick up a
        // theme change when they are next bound.
        name.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.bbs_topic_title_text)));
        ((AsyncImageViewWrapper) convertView.getTag()).setUrl(item == null ? null : item.getIcon(),
                ThemeUtils.getThemeResourceID(mContext, R.drawable.default_round_place_holder));
        return convertView;
    }
}

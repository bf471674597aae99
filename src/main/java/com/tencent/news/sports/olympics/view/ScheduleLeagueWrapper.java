/*
 * Renders one OlympicGameItem as a list row with a logo and a name. inflateConvertView must run
 * first: it inflates the row, finds both views and wraps the logo ImageView in an
 * AsyncImageViewWrapper. fillDataToView later sets the name text and hands the logo URL to that
 * wrapper, with a themed round placeholder. Data of any other type leaves the row unchanged.
 * applyTheme colours the name text and also depends on the views found during inflation.
 */
package com.tencent.news.sports.olympics.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.olympics.pojo.OlympicGameItem;

public class ScheduleLeagueWrapper extends ListViewBaseWrapper {

    private ImageView logoIv;
    private TextView nameTv;

    /**
     * Created once per inflated row and reused on every bind to load that row's logo.
     */
    private AsyncImageViewWrapper logoProxy;

    public ScheduleLeagueWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int itemType, boolean isInDataModel, boolean isFromServer, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.schedule_league_item, parent, false);
        logoIv = convertView.findViewById(R.id.logo_iv);
        nameTv = (TextView) convertView.findViewById(R.id.name);

        // FIT_CENTER scales the whole logo to fit inside the view without cropping. It is set
        // before the wrapper is created.
        logoIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoProxy = new AsyncImageViewWrapper(logoIv);
        return convertView;
    }

    @Override
    public void fillDataToView(Object convertView, Object data, int position, int itemType, boolean isInDataModel, boolean isFromServer) {
        if (data instanceof OlympicGameItem) {
            OlympicGameItem item = (OlympicGameItem) data;
            nameTv.setText(item.getName());
            // The placeholder resource is resolved against the current theme on every bind.
            logoProxy.setUrl(item.getLogo(), ThemeUtils.getThemeResourceID(mContext, R.drawable.default_round_place_holder));
        }
    }

    @Override
    public void applyTheme() {
        // Uses the themed topic title colour, so nameTv must already be set by inflateConvertView.
        nameTv.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.bbs_topic_title_text)));
    }
}

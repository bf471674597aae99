/*
 * Binds one list item that shows an OlympicGameItem's name and its logo. inflateConvertView
 * inflates the item layout and creates an async image proxy around the logo view. fillDataToView
 * sets the name and hands the logo URL to that proxy. Data of any other type is ignored.
 * applyTheme re-reads the themed title colour, and it needs the views from inflateConvertView.
 */
package com.tencent.news.sports.olympics.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.olympics.pojo.OlympicGameItem;

public class LeagueItemWrapper extends ListViewBaseWrapper {
	
	private DLImageView logoView;
	private TextView nameView;

	/**
	 * Created together with the views in inflateConvertView, so each inflated row owns its own
	 * proxy bound to its own logo view.
	 */
	private DLAsyncImageViewProxy logoProxy;
	
	public LeagueItemWrapper(Context context) {
		super(context);
	}

	@Override
	public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isFirst,
			boolean isLast, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.schedule_league_item, parent, false);
		logoView = (DLImageView) convertView.findViewById(R.id.logo_iv);
		nameView = (TextView) convertView.findViewById(R.id.name);
		
		// FIT_CENTER scales the whole logo to fit inside the view bounds.
		logoProxy = new DLAsyncImageViewProxy(mContext, logoView, ImageView.ScaleType.FIT_CENTER);
		
		return convertView;
	}

	@Override
	public void fillDataToView(Object dataList, Object data, int position, int viewType, boolean isFirst,
			boolean isLast) {
		if(data instanceof OlympicGameItem){
			OlympicGameItem leagueItem = (OlympicGameItem) data;
			nameView.setText(leagueItem.getName());

			// Loads the small-image variant, with default_round_place_holder and
			// night_default_round_place_holder as the two placeholders the proxy can show.
			logoProxy.setUrl(leagueItem.getLogo(), ImageType.SMALL_IMAGE, 
					R.drawable.default_round_place_holder, R.drawable.night_default_round_place_holder);
		}
	}
	
	@Override
	public void applyTheme() {
		// Looks the colour up from the theme helper on each call, so calling this again after a
		// theme switch recolours the name.
		nameView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(mContext, R.color.bbs_topic_title_text));
	}
}

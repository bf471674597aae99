/*
 * Binds one row of a three-column competitor table. inflateConvertView inflates the layout and
 * caches the three TextViews. fillDataToView takes a TwoArgBeanData whose first object is the list
 * of column texts and whose second object is the list of column weights, both read by column
 * index. applyTheme colours the background and the three columns, so it needs inflateConvertView
 * to have run first. Subclasses change only the layout and the text colour.
 */
package com.tencent.news.sports.olympics.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.beandata.TwoArgBeanData;

import java.util.List;

public class CompetitorRowWrapper extends ListViewBaseWrapper{
	/**
	 * The column order here is the index order used for both the text list and the weight list in
	 * fillDataToView.
	 */
	private static final int[] columnIds = {R.id.order_tv, R.id.country_tv, R.id.name_tv};
	/**
	 * Filled only by inflateConvertView, so fillDataToView and applyTheme rely on that call having
	 * run on this instance.
	 */
	private TextView[] columnViews;

	public CompetitorRowWrapper(Context context){
		super(context);
		columnViews = new TextView[columnIds.length];
	}

	protected int getLayoutId(){
		return R.layout.olympic_competitor_layout;
	}

	@Override
	public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isFirst, boolean isLast, ViewGroup parent){
		convertView = inflater.inflate(getLayoutId(), parent, false);

		for(int i = 0; i < columnIds.length; i++){
			columnViews[i] = (TextView) convertView.findViewById(columnIds[i]);
		}

		return convertView;
	}

	@Override
	public void fillDataToView(Object dataList, Object data, int position, int viewType, boolean isFirst, boolean isLast){
		if(data instanceof TwoArgBeanData){
			Object columnTexts = ((TwoArgBeanData) data).getFstObj();
			if(columnTexts instanceof List<?>){
				@SuppressWarnings("unchecked")
				List<String> texts = (List<String>) columnTexts;
				for(int i = 0; i < columnIds.length; i++){
					// A shorter or missing list entry leaves that column with an empty string
					// instead of failing.
					columnViews[i].setText(CollectionUtils.get(texts, i, ""));
				}
			}

			Object columnWidths = ((TwoArgBeanData) data).getSecObj();
			if(columnWidths instanceof List<?>){
				@SuppressWarnings("unchecked")
				List<String> widths = (List<String>) columnWidths;
				for(int i = 0; i < columnIds.length; i++){
					// Missing entries default to "0.0", and 0 is passed as the fallback weight;
					// e.g. widths ["1","2"] give weights 1, 2 and 0 for the three columns.
					float weight = NumberUtils.optFloat(CollectionUtils.get(widths, i, "0.0"), 0);
					ViewUtils.setLayoutWeight(columnViews[i], weight);
				}
			}

		}
	}

	@Override
	public final void applyTheme(){
		DLThemeSettingsHelper.getInstance().setViewBackgroudColor(mContext, convertView, R.color.white_bg);

		int textColorId = getTextColorId();
		for(int i = 0; i < columnIds.length; i++){
			DLThemeSettingsHelper.getInstance().setTextViewColor(mContext, columnViews[i], textColorId);
		}
	}

	/**
	 * The default row colour; CompetitorHeaderRow overrides it.
	 */
	protected int getTextColorId(){
		return R.color.olympic_start_list_black1;
	}
}

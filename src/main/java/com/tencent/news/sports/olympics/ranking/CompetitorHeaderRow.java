/*
 * A header row for the competitor table: it reuses CompetitorRowWrapper's column binding and swaps
 * in its own layout and grey text colour.
 */
package com.tencent.news.sports.olympics.ranking;

import android.content.Context;

import com.tencent.news.sports.R;

public class CompetitorHeaderRow extends CompetitorRowWrapper{
	public CompetitorHeaderRow(Context context){
		super(context);
	}

	@Override
	protected int getLayoutId(){
		return R.layout.olympic_competitor_header_layout;
	}

	@Override
	protected int getTextColorId(){
		return R.color.olympic_start_list_grey1;
	}
}

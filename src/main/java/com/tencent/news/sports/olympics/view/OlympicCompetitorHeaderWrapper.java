/*
 * Header row variant of the competitor row. It reuses the same three text columns, data binding
 * and weights, and overrides only the layout and the grey theme text colour.
 */
package com.tencent.news.sports.olympics.view;

import android.content.Context;

import com.tencent.news.sports.R;

public class OlympicCompetitorHeaderWrapper extends OlympicCompetitorWrapper {

    public OlympicCompetitorHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.olympic_competitor_header_layout;
    }

    @Override
    protected int getThemeTextColorResId() {
        return R.color.olympic_start_list_grey1;
    }
}

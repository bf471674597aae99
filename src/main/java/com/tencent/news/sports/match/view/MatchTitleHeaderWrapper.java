/*
 * Provides a list header row that shows one title string. inflateConvertView inflates the layout
 * from getLayoutRes and caches the header_title text view. Subclasses may override getLayoutRes as
 * long as their layout still has that view. applyTheme and fillDataToView use convertView and the
 * cached view, so inflateConvertView has to run first.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class MatchTitleHeaderWrapper extends ListViewBaseWrapper {

    private static final String TAG = MatchTitleHeaderWrapper.class.getSimpleName();
    
    protected TextView mHeaderTitleTv;

    public MatchTitleHeaderWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isFirstData, boolean isLastData, ViewGroup parent){
        // attachToRoot is false: the row is built with the parent's layout params but is not added
        // to it; the list is left to place the returned view.
        convertView = LayoutInflater.from(mContext).inflate(getLayoutRes(), parent, false);
        mHeaderTitleTv = convertView.findViewById(R.id.header_title);

        return convertView;
    }

    protected int getLayoutRes() {
        return R.layout.match_title_header_layout;
    }

    @Override
    public void applyTheme() {
        convertView.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_bg)));
        mHeaderTitleTv.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.match_section_header_text_color)));
    }

    @Override
    public void fillDataToView(Object data, Object itemData, int position, int viewType, boolean isFirstData, boolean isLastData) {
        Object item = itemData;
        // Only a String item sets the title; any other type, including null, leaves the previous
        // text in place.
        if (item instanceof String){
            mHeaderTitleTv.setText((String) item);
        }
    }
}

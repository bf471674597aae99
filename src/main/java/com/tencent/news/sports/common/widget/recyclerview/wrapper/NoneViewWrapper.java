/*
 * An empty list row: it inflates a placeholder layout and ignores its data and theme changes.
 * Lists can use it for positions that should render nothing.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class NoneViewWrapper extends ListViewBaseWrapper {

    public NoneViewWrapper(Context context) {
        super(context);
    }

    @Override
    public void fillDataToView(Object holder, Object data, int groupPosition, int subCellViewType, boolean isFirstPosition, boolean isLastPosition) {

    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPosition, int subCellViewType, boolean isFirstPosition, boolean isLastPosition, ViewGroup parent) {
        // Inflating with attachToRoot false gives the view the parent's layout params, while the
        // list itself adds it.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.none_view_place_holder, parent, false);
        return convertView;
    }

    @Override
    public void applyTheme() {

    }
}

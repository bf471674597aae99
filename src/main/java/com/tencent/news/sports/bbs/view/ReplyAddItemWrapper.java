/*
 * List row that shows the add-option button; it holds no data and only records its list position.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 描述：添加选项的按钮项
 */
public class ReplyAddItemWrapper extends ListViewBaseWrapper {

    public ReplyAddItemWrapper(Context context) {
        super(context);
    }


    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int type, boolean isTablet, boolean isCellMode, ViewGroup
            recycleContainer) {
        // Inflates a new row on every call rather than reusing convertView.
        convertView = inflater.inflate(R.layout.bbs_post_selected_add_item_layout, recycleContainer, false);
        return convertView;
    }

    @Override
    public void fillDataToView(Object mPListView, Object data, int position, int
            listStyle, boolean isTablet, boolean isCellMode) {
        // The data object is ignored; only the position is handed to the base class through
        // setChildPos.
        setChildPos(position);
    }

    @Override
    public void applyTheme() {

    }
}

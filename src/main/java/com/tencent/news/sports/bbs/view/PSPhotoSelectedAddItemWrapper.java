/*
 * Supplies the fixed add item for the photo list; it inflates one layout and binds no data.
 * applyTheme is empty, so this item's look does not follow theme changes.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 *
 * 发帖子：图片选择列表中的添加图片 item
 */
public class PSPhotoSelectedAddItemWrapper extends ListViewBaseWrapper {

    public PSPhotoSelectedAddItemWrapper(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater layoutInflater, int i, int viewType, boolean isLoadingData,
            boolean isIdle, ViewGroup viewGroup) {
        convertView = layoutInflater.inflate(R.layout.bbs_post_selected_add_item_layout, viewGroup, false);
        return convertView;
    }

    @Override
    public void fillDataToView(Object o, Object o1, int i, int viewType, boolean isLoadingData,
            boolean isIdle) {
        // Only the position i is passed to setChildPos; o and o1 are ignored because the item
        // shows nothing that depends on data.
        setChildPos(i);
    }

    @Override
    public void applyTheme() {

    }
}

/*
 * Shows one popup menu title and sets the title view's width from the title's length.
 */
package com.tencent.news.sports.common.popupwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.popupwindow.pojo.MenuItemPO;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

public class MenuItemWrapper extends ListViewBaseWrapper {
	
	private TextView mTvMenuTitle;

	public MenuItemWrapper(Context context) {
		super(context);
	}

	@Override
	public void fillDataToView(Object holder, Object bean, int index, int wrapperType, boolean isSelect, boolean isLastRow) {
		if (bean != null && bean instanceof MenuItemPO) {
			MenuItemPO itemPO = (MenuItemPO)bean;
			String title = itemPO.title;
			
			if (title.length() > 2) {
				setParams(Application.getDimensionPixelSize(R.dimen.popup_window_menu_item_four_words_width));
			} else {				
				setParams(Application.getDimensionPixelSize(R.dimen.popup_window_menu_item_two_words_width));
			}
			mTvMenuTitle.setText(title);
		}
	}

	@Override
	public View inflateConvertView(LayoutInflater inflater, int width, int index, boolean isSelect, boolean isLastRow, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.menu_item_layout, parent, false);
		
		mTvMenuTitle = (TextView)convertView.findViewById(R.id.menu_title);
		return convertView;
	}

	@Override
	public void applyTheme() {
	}
	
	/**
	 * Layout params are reassigned only when the width differs, so a recycled view that already
	 * has this width does not request a new layout.
	 */
	private void setParams(int width) {
		ViewGroup.LayoutParams layoutParams = mTvMenuTitle.getLayoutParams();
		
		if (layoutParams.width != width) {
			layoutParams.width = width;
			mTvMenuTitle.setLayoutParams(layoutParams);
		}
	}

}

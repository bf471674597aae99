/*
 * Supplies popup menu rows to the shared recycler adapter base: type 0 rows get a MenuItemWrapper
 * showing a title, type 1 rows get a MenuLineWrapper drawing a separator, and no row is given a
 * background.
 */
package com.tencent.news.sports.common.popupwindow.adapter;

import android.content.Context;

import com.tencent.news.sports.common.popupwindow.view.MenuItemWrapper;
import com.tencent.news.sports.common.popupwindow.view.MenuLineWrapper;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.recyclerview.BeanBaseRecyclerAdapter;

public class PopupMenuListAdapter extends BeanBaseRecyclerAdapter {
	
	public final static int TYPE_MENU_ITEM = 0;
	public final static int TYPE_MENU_LINE = 1;
	
	public PopupMenuListAdapter(Context context) {
		super(context);
	}

	@Override
	protected ListViewBaseWrapper createWrapper(int wrapperType) {
		ListViewBaseWrapper ret = null;
		
		if (wrapperType == TYPE_MENU_ITEM) {
			ret = new MenuItemWrapper(mContext);
			
		} else if (wrapperType == TYPE_MENU_LINE) {
			ret = new MenuLineWrapper(mContext);
		}
		
		// Any type other than the two constants falls through and returns null.
		return ret;
	}

	@Override
	public boolean isNeedBackground(int position) {
		return false;
	}

}

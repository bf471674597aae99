package com.tencent.news.sports.common.popupwindow.pojo;

import android.util.SparseArray;

import com.tencent.news.sports.common.popupwindow.MenuListPopupWindow;
import com.tencent.news.sports.common.popupwindow.adapter.PopupMenuListAdapter;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.CommonBeanItem;
import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBeanItem;

import java.util.ArrayList;
import java.util.List;

public class MenuItemPO {
	
	public int key;
	public String title;
	
	private MenuItemPO(int key, String title) {
		this.key = key;
		this.title = title;
	}
	
	public static MenuItemPO newInstance(int key, String title) {
		return new MenuItemPO(key, title);
	}
	

	/**
	 * Builds the menu rows, with titles looked up by key in MenuListPopupWindow's map. With
	 * hasSeparator, a line goes between neighbours but never after the last row. itemType is the
	 * rows' adapter type, PopupMenuListAdapter.TYPE_MENU_ITEM.
	 */
	public static List<IBeanItem> newInstances(int itemType, boolean isVertical, boolean hasSeparator, int separatorRes, int... keys) {
		
		// Exact count when separators are on: 3 keys give 3 items plus 2 lines, so 5. Zero keys
		// give -1, which is clamped to 0 below.
		int itemCnt = keys.length * 2 - 1;
		List<IBeanItem> ret = new ArrayList<IBeanItem>(Math.max(itemCnt, 0));
		
		if (keys.length > 0) {
			String itemTitle;
			int curKey;
			SparseArray<String> mapper = MenuListPopupWindow.getMap();
			
			for (int i = 0; i < keys.length; i++) {
				curKey = keys[i];
				itemTitle = mapper.get(curKey);
				ret.add(CommonBeanItem.newInstance(itemType, MenuItemPO.newInstance(curKey, itemTitle)));
				
				if (hasSeparator) {
					if (i < (keys.length - 1)) {
						ret.add(CommonBeanItem.newInstance(PopupMenuListAdapter.TYPE_MENU_LINE, MenuLinePO.newInstance(separatorRes, isVertical)));
					} 
				}
			}
		}
		
		return ret;
	}
}

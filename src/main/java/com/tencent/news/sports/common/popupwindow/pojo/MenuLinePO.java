/*
 * Holds the drawing settings for one menu separator (background resource, end margin and
 * orientation flag), which MenuLineWrapper reads.
 */
package com.tencent.news.sports.common.popupwindow.pojo;

public class MenuLinePO {
	
	public int padding;
	public int colorRes;
	public boolean isHorizontal;
	
	private MenuLinePO() {
		
	}
	
	public static MenuLinePO newInstance(int colorRes, int padding, boolean isHorizontal) {
		MenuLinePO ret = new MenuLinePO();
		ret.colorRes = colorRes;
		ret.padding = padding;
		ret.isHorizontal = isHorizontal;
		return ret;
	}
	
	/**
	 * Leaves padding at 0, so the line runs its full extent with no margins.
	 */
	public static MenuLinePO newInstance(int colorRes, boolean isHorizontal) {
		MenuLinePO ret = new MenuLinePO();
		ret.colorRes = colorRes;
		ret.isHorizontal = isHorizontal;
		return ret;
	}

}

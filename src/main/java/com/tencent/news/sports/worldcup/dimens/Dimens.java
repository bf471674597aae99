/*
 * Holds the screen width and four dimension sizes in pixels, each read once when the class first
 * loads and then kept as a constant.
 */
package com.tencent.news.sports.worldcup.dimens;

import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;

public class Dimens {

	public static final int screenWidth = SystemUtil.getScreenWidthIntPx();

	/**
	 * Being static finals, these keep the values resolved at class load even if the configuration
	 * changes later.
	 */
	public static final int dimenOne = Application.getDimensionPixelSize(2131034621);
	public static final int dimenTwo = Application.getDimensionPixelSize(2131034501);
	public static final int dimenThree = Application.getDimensionPixelSize(2131034626);
	public static final int dimenFour = Application.getDimensionPixelSize(2131034474);

}

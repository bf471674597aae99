/*
 * Describes one prop offered for purchase, keeping every numeric value as a string that is parsed
 * on demand. The type checks compare against the type constants, and the cost helpers combine the
 * price with the exchange count.
 */
package com.tencent.news.sports.prop.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.NumberUtils;

import java.io.Serializable;

/**
 * 道具里单个道具的数据结构。
 */

public class PropItemInfo implements Serializable
{
	private static final long serialVersionUID = 3887471364168526675L;

	/**
	 * These are the values of type. Only the animation and lottery constants are checked in this
	 * class.
	 */
	public static final String PROP_TYPE_NORMAL = "1";

	public static final String PROP_TYPE_HOST = "2";

	public static final String PROP_TYPE_ANIMATION = "3";

	public static final String PROP_TYPE_LOTTERY = "4";

	// 道具id号。
	public String id;
	// 道具类型。
	public String type;
	// 道具名字。
	public String name;
	// 道具图片地址。
	public String icon;
	// 获得该道具能够给用户增加的积分。
	public String points;
	// 道具价格。
	public String price;
	// 道具的跳转地址。
	public String cartUrl;
	// 目标代码。
	public String targetCode;
	// hit开关，"1"为开启。
	public String isHitAbled;
	// hit状态显示时间。
	public String hitButtonDisplayTime;
	// 道具动画地址。
	public String gif;

	// 需要兑换几次该道具。
	public String exchangeNum;

	// 免费次数。
	public String freeTimes;


	/**
	 * 需要消耗的卡币数。
	 *
	 * @return 返回卡币数。
	 */
	public int getNeedExchangeKB()
	{
		// A count that optInt does not read as positive falls back to 5. So exchangeNum "3" with
		// price "20" gives 60, while "0" with price "20" gives 100.
		int exchangeNumInt = NumberUtils.optInt(exchangeNum);
		exchangeNumInt = exchangeNumInt > 0 ? exchangeNumInt : 5;
		return exchangeNumInt * getPriceInt();
	}

	public boolean isGifAnimProp()
	{
		return !TextUtils.isEmpty(gif);
	}

	public String getGif()
	{
		return gif;
	}

	public boolean isHitAbled()
	{
		return TextUtils.equals("1", isHitAbled);
	}

	public int getFreeTimes()
	{
		// An empty or null value gives 0. Any other text is parsed with Integer.valueOf.
		return !TextUtils.isEmpty(freeTimes) ? Integer.valueOf(freeTimes) : 0;
	}

	public boolean isFree()
	{
		return getFreeTimes() > 0;
	}

	public boolean isWebAnimProp()
	{
		return PROP_TYPE_ANIMATION.equals(type);
	}

	public boolean isLotteryProp()
	{
		return PROP_TYPE_LOTTERY.equals(type);
	}

	/**
	 * Reads price with 0 as the fallback argument to optInt.
	 */
	public int getPriceInt()
	{
		return NumberUtils.optInt(price, 0);
	}

	@Override
	public String toString()
	{
		return "PropItemInfo{" +
				"id='" + id + '\'' +
				", type='" + type + '\'' +
				", name='" + name + '\'' +
				", icon='" + icon + '\'' +
				", points='" + points + '\'' +
				", price='" + price + '\'' +
				", cartUrl='" + cartUrl + '\'' +
				", targetCode='" + targetCode + '\'' +
				", isHitAbled='" + isHitAbled + '\'' +
				", hitButtonDisplayTime='" + hitButtonDisplayTime + '\'' +
				'}';
	}
}

/*
 * Holds the result of buying a prop as public fields filled from the response. These cover the
 * order, buyer, prop, points added, wallet balance and display timings. Two checks pick the
 * animation style, one from the gif address and one from the message type.
 */
package com.tencent.news.sports.prop.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.pay.pojo.WalletBalanceDetail;

import java.io.Serializable;

/**
 * 道具购买的响应数据。
 */
public class PropBuyResp implements Serializable
{
	private static final long serialVersionUID = 2219438441702301357L;

	public String  orderid;
	public String  userNick;
	public String  userIcon;
	public String  propsName;
	public String  propsIcon;
	public String  cartid;
	public int     addPoints;
	public String  msgType;
	public String  gif; // gif动画地址。
	public int     fwriteHits;
	public String  propsId;
	public String  userid;
	public String  userIdx;
	public String  rank;
	public int     price;
	public String  targetCode;
	public String  h5data;
	public int     hitButtonDisplayTime;
	public String  cartUrl;
	public int     displayTime;

	// 购买限制。
	public int limitToBuy;
	public WalletBalanceDetail wallet;

	// 道具价格
	public int costKB;

	public boolean isGifAnimProp()
	{
		return !TextUtils.isEmpty(gif);
	}

	/**
	 * msgType is read as an int, and only 2 matches. PropItemInfo instead marks web-animated props
	 * with type "3".
	 */
	public boolean isWebAnimProp()
	{
		return 2 == NumberUtils.optInt(msgType);
	}

	/**
	 * Prints only the first eight fields, ending at msgType.
	 */
	@Override
	public String toString()
	{
		return "PropBuyResp{" +
				"orderid='" + orderid + '\'' +
				", userNick='" + userNick + '\'' +
				", userIcon='" + userIcon + '\'' +
				", propsName='" + propsName + '\'' +
				", propsIcon='" + propsIcon + '\'' +
				", cartid='" + cartid + '\'' +
				", addPoints='" + addPoints + '\'' +
				", msgType='" + msgType + '\'' +
				'}';
	}
}

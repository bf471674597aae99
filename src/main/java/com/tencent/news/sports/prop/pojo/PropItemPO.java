/*
 * Gathers the prop buying page data: the ad, the prop list, the wallet and the diamond-to-KB rate.
 * The ad getters return null when no ad was supplied.
 */
package com.tencent.news.sports.prop.pojo;

import com.tencent.news.sports.pay.pojo.WalletBalanceDetail;
import com.tencent.news.sports.prop.pojo.wallet.Diamond2KbRateInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 道具投放页面的所有数据。
 */

public class PropItemPO implements Serializable
{

	private static final long serialVersionUID = -3141119837637861849L;

	// 广告信息。
	public PropBuyAdInfo ad;

	// 道具列表。
	public List<PropItemInfo> list;

	private WalletBalanceDetail wallet;

	private Diamond2KbRateInfo balance;


	public String getAdIconUrl()
	{
		return ad != null ? ad.getIconUrl() : null;
	}

	public String getAdWord()
	{
		return ad != null ? ad.getAdWord() : null;
	}

	public String getAdLinkUrl()
	{
		return ad != null ? ad.getLinkUrl() : null;
	}

	public WalletBalanceDetail getWalletInfo()
	{
		return wallet;
	}

	/**
	 * 获得钻石兑换卡币比例。
	 * @return 返回比例。
	 */
	public String getDiamond2KbRate()
	{
		// With no balance data the rate is "100". Otherwise the string from getDiamond2KbRateStr
		// is returned.
		return String.valueOf(balance == null ? 100 : balance.getDiamond2KbRateStr());
	}

}

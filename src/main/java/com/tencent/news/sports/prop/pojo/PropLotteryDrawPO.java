/*
 * Holds a lottery draw result: whether it was a win, the prize details, the wallet and an optional
 * link. When no link was sent, the link getters fall back to "确定" for the button and to empty
 * strings for the url and title.
 */
package com.tencent.news.sports.prop.pojo;

import com.tencent.news.sports.pay.pojo.WalletBalanceDetail;

import java.io.Serializable;

/**
 * 道具抽奖结果数据。
 */

public class PropLotteryDrawPO implements Serializable
{

	private static final long serialVersionUID = 5936721789651731129L;

	/**
	 * “1”为中奖，其他为未中奖。
	 */
	private String isHit;

	public Link link;

	public WalletBalanceDetail wallet;

	public String hitTitle;

	public String prizeId;

	public String prizeName;

	public String prizeLogo;

	public String hitWord;


	public String getBtnWord()
	{
		return link == null ? "确定" : link.linkText;
	}

	public String getUrl()
	{
		return link == null ? "" : link.url;
	}

	public String getUrlTitle()
	{
		return link == null ? "" : link.title;
	}

	public boolean isHit()
	{
		return "1".equals(isHit);
	}

	public static class Link implements Serializable
	{
		private static final long serialVersionUID = 5867459442135774454L;

		public String title;

		public String linkText;

		public String url;
	}
}

/*
 * Holds the ad shown on the prop buying page: its text, icon address and click target, read
 * through plain getters. getAdWord returns the word field.
 */
package com.tencent.news.sports.prop.pojo;

import java.io.Serializable;

/**
 * 道具投放页面相关的广告信息。
 */

public class PropBuyAdInfo implements Serializable
{
	private static final long serialVersionUID = 8115124101079732414L;

	// 广告语。
	private String word;

	// ICON地址。
	private String iconUrl;

	// 点击跳转地址。
	private String linkUrl;

	public String getAdWord()
	{
		return word;
	}

	public String getIconUrl()
	{
		return iconUrl;
	}

	public String getLinkUrl()
	{
		return linkUrl;
	}
}

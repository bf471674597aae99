/*
 * Carries a match's rank page data: the match id, title, grouped rank lists, jump items and a set
 * of vivo-prefixed fields. Most methods return stored values. A few turn the raw fields into
 * display text or a number, and give an empty string or 0 when the source is missing.
 */
package com.tencent.news.sports.prop.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.util.List;

/**
 * 比赛道具榜单的数据结构。
 */

public class MatchRankPO extends BaseDataPojo
{
	private static final long serialVersionUID = -3505332353097899800L;


	// vivo交互数据。
	private String vivoUrl;
	private String vivoRankTitle;
	private String vivoRankIcon;
	private String vivoBanner;
	private String vivoBannerRatio;
	private StarVivoPO vivoInfo;


	// 比赛的id号。
	private String mid;
	// 榜单标题。
	private String title;
	private List<RankGroupPO> rankList;
	private List<RankJumpItem> matchJump;


	public String getVivoRankTitle()
	{
		return vivoRankTitle;
	}

	public String getVivoRankIcon()
	{
		return vivoRankIcon;
	}

	public String getVivoBanner()
	{
		return vivoBanner;
	}

	/**
	 * An empty or null ratio gives 0, and so does one that Float.parseFloat rejects. For example,
	 * "1.5" gives 1.5f.
	 */
	public float getVivoBannerRatio()
	{
		float ret = 0;
		if (!TextUtils.isEmpty(vivoBannerRatio))
		{
			try
			{
				ret = Float.parseFloat(vivoBannerRatio);
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
		return ret;
	}

	public String getVivoUrl()
	{
		return vivoUrl;
	}

	/**
	 * Joins the two names with "vs" and no spaces, so "A" and "B" give "AvsB". Gives an empty
	 * string when vivoInfo is null.
	 */
	public String getVivoVsInfo()
	{
		return vivoInfo != null ? vivoInfo.getLeftName() + "vs" + vivoInfo.getRightName() : "";
	}

	public String getVivoPointInfo()
	{
		if (vivoInfo == null)
		{
			return "";
		}
		return "人气:" + vivoInfo.getLeftPoints() + " : " + vivoInfo.getRightPoints();
	}

	/**
	 * True only when both the title text and vivoInfo are present.
	 */
	public boolean hasStarItem()
	{
		return !TextUtils.isEmpty(vivoRankTitle) && vivoInfo != null;
	}

	public String getMid()
	{
		return mid;
	}

	public String getTitle()
	{
		return title;
	}

	public List<RankGroupPO> getRankList()
	{
		return rankList;
	}

	public List<RankJumpItem> getMatchJumpList()
	{
		return matchJump;
	}
}

/*
 * Holds a match's prop ranking page: the title, purchase settings, match and season ids, and a
 * list of sub-rankings. The index helpers treat a missing list as empty and return null or -1
 * rather than throwing. Sub-rankings are matched to each other by title.
 */
package com.tencent.news.sports.prop.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 比赛道具榜单的数据结构。
 */

public class PropCategoryRankPO extends BaseDataPojo implements Serializable
{
	private static final long serialVersionUID = -8807649246005223713L;


	// 排行榜标题。
	private String title;
	// 是否可以打榜，"1"为可以。
	private String beatAble;
	// 购买跳转地址。
	private String cartUrl;
	// 目标代码。
	private String targetCode;
	// 榜单对应比赛的id号。
	private String mid;
	// 榜单对应赛季的id号。
	private String seasonId;
	// 子道具榜单列表。
	private List<PropCategoryRankItemPO> rankList;

	public String getTitle()
	{
		return title;
	}

	public String getCartUrl()
	{
		return cartUrl;
	}

	public String getTargetCode()
	{
		return targetCode;
	}

	public String getMid()
	{
		return mid;
	}

	public String getSeasonId()
	{
		return seasonId;
	}

	public boolean canBeat()
	{
		return TextUtils.equals(beatAble, "1");
	}

	public List<PropCategoryRankItemPO> getRankList()
	{
		return rankList;
	}

	/**
	 * Gives one title per sub-ranking in list order, with null for a null entry. This keeps
	 * positions aligned with getPropRankItemAtIdx.
	 */
	public List<String> getPropCategoryRankTitles()
	{
		List<String> titleList = new ArrayList<>();
		for (int i = 0; i < getPropCategoryRankSize(); i++)
		{
			PropCategoryRankItemPO itemPO = getPropRankItemAtIdx(i);
			titleList.add(itemPO != null ? itemPO.getTitle() : null);
		}
		return titleList;
	}

	public int getPropCategoryRankSize()
	{
		return rankList != null ? rankList.size() : 0;
	}

	public PropCategoryRankItemPO getPropRankItemAtIdx(int idx)
	{
		return idx >= 0 && idx < getPropCategoryRankSize() ? rankList.get(idx) : null;
	}

	/**
	 * Returns the first index whose title equals the given item's title. Returns -1 when nothing
	 * matches or either side is null. Two null titles count as equal.
	 */
	public int getIdxOfRankItemPo(PropCategoryRankItemPO rankItemPO)
	{
		int ret = -1;
		if (rankList != null && rankItemPO != null)
		{
			for (int i = 0; i < rankList.size(); i++)
			{
				PropCategoryRankItemPO temp = rankList.get(i);
				if (rankItemPO.hasTheSameTitle(temp))
				{
					ret = i;
					break;
				}
			}
		}

		return ret;
	}
}

/*
 * Models one sub-list of a prop reward ranking: a title, a type, the ordered entries, and the
 * current user's own entry kept apart from the list. Lookups check bounds and return null or -1
 * instead of throwing. insertMyFakeRankToPosition builds on these lookups to place the user in the
 * list after a kick, rewriting the list in place.
 */
package com.tencent.news.sports.prop.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 道具打赏榜单的每个子榜单的数据结构。
 */

public class PropCategoryRankItemPO implements Serializable
{
	private static final long serialVersionUID = -1928187265599970486L;


	// 榜单标题。
	private String title;

	// 用户个人榜单排名对象。
	private RankUserInfoPO userRank;

	// 榜单排名列表。
	private List<RankUserInfoPO> rank;

	// 子榜单的类型。
	private String rankType;

	public String getTitle()
	{
		return title;
	}

	/**
	 * The separate user entry counts only when it has a non-empty uid. Otherwise this returns
	 * null, which makes insertMyFakeRankToPosition do nothing.
	 */
	public RankUserInfoPO getMyRankInfo()
	{
		return userRank != null && !TextUtils.isEmpty(userRank.getUid()) ? userRank : null;
	}

	public List<RankUserInfoPO> getRankUserList()
	{
		return rank;
	}

	public String getRankType()
	{
		return rankType;
	}

	public int getRankListSize()
	{
		return rank != null ? rank.size() : 0;
	}

	/**
	 * Returns null when the list is missing or idx is outside 0 to size minus one. So the -1 from
	 * indexOfMyRank yields null.
	 */
	public RankUserInfoPO getRankInfoAtIdx(int idx)
	{
		return rank != null && idx >= 0 && getRankListSize() > idx ? rank.get(idx) : null;
	}

	public int indexOfMyRank()
	{
		if (!CollectionUtils.isListEmpty(rank))
		{
			for (int i = 0; i < rank.size(); i++)
			{
				RankUserInfoPO rankItem = rank.get(i);
				if (rankItem != null && rankItem.isMyRank())
				{
					return i;
				}
			}
		}
		return -1;
	}

	public RankUserInfoPO getMyRankInList()
	{
		return getRankInfoAtIdx(indexOfMyRank());
	}

	public boolean hasTheSameTitle(PropCategoryRankItemPO rankItemPO)
	{
		return rankItemPO != null && TextUtils.equals(title, rankItemPO.getTitle());
	}

	/**
	 * 把自己放入榜单，不在榜单上则先加到列表尾部，再按积分排序并重排名次。
	 * @param kickResp 踢人数据对象。
	 * @return 是否更新了排名。
	 */
	public boolean insertMyFakeRankToPosition(final PropKickResp kickResp)
	{
		boolean retry = false;
		if (rank != null)
		{
			final RankUserInfoPO user = getMyRankInfo();
			final List<RankUserInfoPO> rankList = getRankUserList();
			if (user != null && !CollectionUtils.isListEmpty(rankList))
			{
				// Reuses the user's flagged entry if the list already has one. Otherwise a copy of
				// userRank marked as mine is appended, which grows the list by one.
				RankUserInfoPO userFake = getMyRankInList();
				if (userFake == null)
				{
					userFake = new RankUserInfoPO();
					userFake.setIsMy("1");
					userFake.setName(user.getName());
					userFake.setPic(user.getPic());
					userFake.setRank(user.getRank());
					userFake.setPrize(user.getPrize());
					userFake.setPoints(user.getPoints());
					rankList.add(userFake);
				}

				// kickResp is read only here, after the checks have passed. Its points replace the
				// entry's points before sorting.
				userFake.setPoints(kickResp.points);
				// Sorts by points from high to low. Collections.sort is stable, so an appended
				// entry stays behind others with equal points. For example, points 500, 300, 100
				// plus the user at 400 become 500, 400, 300, 100.
				Collections.sort(rankList, new Comparator()
				{
					@Override
					public int compare(Object o1, Object o2)
					{
						return comparePointsDesc((RankUserInfoPO) o1, (RankUserInfoPO) o2);
					}

					public int comparePointsDesc(RankUserInfoPO item1, RankUserInfoPO item2)
					{
						int ret = 0;
						if (item1.getPointsNumLong() < item2.getPointsNumLong())
						{
							ret = 1;
						}
						else if (item1.getPointsNumLong() == item2.getPointsNumLong())
						{
							ret = 0;
						}
						else
						{
							ret = -1;
						}
						return ret;
					}
				});
				// Ranks are rewritten from 1 to n in the new order. In the example the user gets
				// rank 2, which is then copied back to userRank.
				for (int i = 0; i < rankList.size(); i++)
				{
					rankList.get(i).setRank(i+1);
				}
				user.setRank(userFake.getRank());
				user.setPoints(userFake.getPoints());
				retry = true;
			}
		}
		return retry;
	}
}

/*
 * Holds a match's prop switches and its lottery broadcast as received data. The two entrance flags
 * are strings, and the is-enabled checks treat only "1" as on, so null, empty, "2" or any other
 * value reads as off.
 */
package com.tencent.news.sports.prop.pojo;

import java.io.Serializable;

/**
 * 比赛道具的基本数据对象。
 */

public class MatchPropInfo implements Serializable
{

	private static final long serialVersionUID = 5355573991464213217L;

	private static final String ENTRANCE_ENABLE = "1";

	private static final String ENTRANCE_DISABLE = "2";

	// 道具系统入口开关。
	private String propsEntrance;

	// 榜单入口开关。
	private String rankEntrance;

	// 抽奖广播消息数据。
	private PropLotteryMsg lotteryMsg;



	public boolean isPropEnable()
	{
		return ENTRANCE_ENABLE.equals(propsEntrance);
	}

	public boolean isRankEnable()
	{
		return ENTRANCE_ENABLE.equals(rankEntrance);
	}

	public PropLotteryMsg getPropLotteryMsg()
	{
		return lotteryMsg;
	}

	/**
	 * Stores the given message as is. A null is allowed, and getPropLotteryMsg then returns null.
	 */
	public void setLotteryMsg(PropLotteryMsg lotteryMsg)
	{
		this.lotteryMsg = lotteryMsg;
	}

	public void setPropsEntrance(String propsEntrance)
	{
		this.propsEntrance = propsEntrance;
	}

	public void setRankEntrance(String rankEntrance)
	{
		this.rankEntrance = rankEntrance;
	}
}

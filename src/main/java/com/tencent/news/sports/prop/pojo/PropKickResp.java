/*
 * Holds the result of a kick as public fields. Its points string is what
 * PropCategoryRankItemPO.insertMyFakeRankToPosition writes into the user's ranking entry before
 * re-sorting.
 */
package com.tencent.news.sports.prop.pojo;

import com.tencent.news.sports.pay.pojo.WalletBalanceDetail;

import java.io.Serializable;

/**
 * 道具踢人的数据响应结构。
 */

public class PropKickResp implements Serializable
{
	private static final long serialVersionUID = 427376818661395825L;

	// 用户的昵称。
	public String userNick;

	// 用户的头像地址。
	public String userIcon;

	// 该笔交易的唯一id号。
	public String cartid;

	// 交易后的积分余额，字段用于更新当前积分状态。
	public String points;

	// 踢人后的名次情况，字段用于更新当前名次状态。
	public int rank;

	// 充值积分地址。
	public String cartUrl;

    public WalletBalanceDetail wallet;
}

/*
 * Holds the data for the kick dialog: who is kicked, the prop and how many are bought, the
 * resulting points and rank, the cost and the wallet.
 */
package com.tencent.news.sports.prop.pojo;

import com.tencent.news.sports.pay.pojo.WalletBalanceDetail;

import java.io.Serializable;

/**
 * 道具踢人弹窗的数据响应结构。
 */

public class PropKickPreResp implements Serializable
{
	private static final long serialVersionUID = 3764826449033786188L;

	// 被踢用户的昵称。
	public String userNick;

	// 被踢用户的头像。
	public String userIcon;

	// 道具对应的id号。
	public String propsid;

	// 购买多少次。
	public String buyNum;

	// 被踢后的积分余额。
	public String points;

	// 被踢后的具体数值排名。
	public int rank;

	// 跳转地址。
	public String cartUrl;

	// 花费金额。
	public int costkb;

	public WalletBalanceDetail wallet;
}

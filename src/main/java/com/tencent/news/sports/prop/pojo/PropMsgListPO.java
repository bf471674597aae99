/*
 * Holds the broadcast messages in two lists, common and cart, plus the server's refresh frequency.
 */
package com.tencent.news.sports.prop.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 道具广播列表数据对象。
 */

public class PropMsgListPO implements Serializable
{

	private static final long serialVersionUID = -825623399366348562L;

	private static final String TAG = "PropMsgListPO";

	// 列表数据对象。
	public List<PropMsgPO> common;

	// 购物车的广播信息。
	public List<PropMsgPO> cart;

	// 接口刷新频率，单位秒。
	public String updateFrequency;

	/**
	 * A non-empty updateFrequency is read as seconds, so "30" gives 30000 ms. If parsing throws,
	 * the 10000 ms default is kept.
	 */
	public long getRefreshInterval()
	{
		// 默认10秒刷新一次。
		long freq = 10000L;
		if (!TextUtils.isEmpty(updateFrequency))
		{
			try
			{
				freq = NumberUtils.optInt(updateFrequency) * 1000L;
			}
			catch (Exception e)
			{
				Loger.e(TAG, "parse updateFreq error!");
			}
		}
		return freq;
	}
}

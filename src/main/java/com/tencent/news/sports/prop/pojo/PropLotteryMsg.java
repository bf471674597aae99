/*
 * Extends the prop broadcast message for a lottery draw. It adds the draw price, display duration,
 * button text, entrance icon, active flag and version. A local status moves through the MSG_STATUS
 * constants, is guarded by the instance lock together with the active flag, and is not serialized.
 * Messages are compared by version.
 */
package com.tencent.news.sports.prop.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.NumberUtils;

import java.io.Serializable;

/**
 * 用于道具系统抽奖广播的数据。
 */

public class PropLotteryMsg extends PropMsgPO implements Serializable
{

	private static final long serialVersionUID = 4485109432933413565L;

	private static final String TAG = "PropLotteryMsg";

	public static final int MSG_STATUS_INIT = 0;

	public static final int MSG_STATUS_DRAWING = 1;

	public static final int MSG_STATUS_DRAW_EMPTY = 2;

	public static final int MSG_STATUS_DRAW_BINGO = 3;

	public static final int MSG_STATUS_DRAW_GONE = 4;

	public static final int MSG_STATUS_DRAW_ERROR = 5;

	// 抽奖消耗的卡币数。
	private String price;

	// 广播展示时间。
	private String duration;

	// 按钮文案。
	private String buttonWord;

	// 入口Logo
	private String icon;


	// 当前消息是否有效标记。
	private String isActive;

	// 版本号，用于版本比较。
	private String version;

	// 该对象状态，不参与序列化。
	private transient int status = MSG_STATUS_INIT;


	/**
	 * Sets fields inherited from PropMsgPO: priority to 2 and the three counts to 0.
	 */
	public PropLotteryMsg()
	{
		priority = 2;
		hitBeginNum = 0;
		buyNum = 0;
		totalNum = 0;
	}

	/**
	 * The status is transient, so a deserialized message starts at 0, which is MSG_STATUS_INIT.
	 */
	public synchronized int getStatus()
	{
		return status;
	}

	public synchronized void setStatus(int status)
	{
		this.status = status;
	}

	public String getPrice()
	{
		return price;
	}

	@Override
	public boolean isLotteryDrawType()
	{
		return true;
	}

	@Override
	public long getDisplayTime()
	{
		// An empty, null or "0" duration gives 60000 ms. Otherwise the value is taken as seconds
		// times 1000, with 60 as optInt's fallback argument, so "20" gives 20000.
		return TextUtils.isEmpty(duration) || "0".equals(duration) ? 60000 : NumberUtils.optInt(duration, 60)
				* 1000L;
	}

	public String getButtonWord()
	{
		return buttonWord;
	}

	/**
	 * 判断是否相同的消息通过版本号比较。
	 *
	 * @param msg 比较的另一个对象。
	 * @return 如果版本号相同，那么消息一致，返回true，否则返回false。
	 */
	public boolean isTheSameMsg(PropLotteryMsg msg)
	{
		// An empty version on this message never matches, not even another empty one.
		return !TextUtils.isEmpty(version) && msg != null && version.equals(msg.version);
	}

	@Override
	public int getCostKb()
	{
		return NumberUtils.optInt(price);
	}

	public synchronized boolean isGone()
	{
		return status == MSG_STATUS_DRAW_GONE;
	}

	public String getLotteryEntranceIcon()
	{
		return icon;
	}

	public synchronized boolean isActive()
	{
		return "1".equals(isActive);
	}

	public synchronized void setActive(boolean active)
	{
		isActive = active ? "1" : "0";
	}

	@Override
	public String toString()
	{
		return "PropLotteryMsg{" +
				"logo='" + getLogo() + '\'' +
				", word='" + getWord() + '\'' +
				", price='" + price + '\'' +
				", duration='" + duration + '\'' +
				", buttonWord='" + buttonWord + '\'' +
				", version='" + version + '\'' +
				", status=" + status +
				", icon=" + icon +
				'}';
	}

	/**
	 * Builds a filled, active message with a fixed price, duration, text and logo. The version has
	 * the current time appended, so messages built at different milliseconds do not count as the
	 * same message.
	 */
	public static PropLotteryMsg fakeMsg()
	{
		PropLotteryMsg msg = new PropLotteryMsg();
		msg.price = "100";
		msg.duration = "20";
		msg.buttonWord = "参与抽奖100KB";
		msg.version = "123" + System.currentTimeMillis();
		msg.isActive = "1";
		msg.setLogo("http://avatar.example/g?b=qq&k=placeholder&s=100");
		msg.setWord("点击抽奖，赢取科比签名球衣");
		return msg;
	}
}

/*
 * Models one live-match prop message (normal, h5 gift, ad, bullet comment, kick or lottery hit)
 * and hands it to a display queue through PropQueueItem. The kind arrives as the string type, and
 * the is...Type checks compare its parsed value with the MSG_TYPE constants. Combo counting keeps
 * a lazily derived totalNum, built from buyNum and hitBeginNum, which addComboNum, getTotalNum,
 * resetNum and shouldFakeWrite all share. The two getInstance factories build messages for the
 * current user: one from a purchase response and one from a catalog item. Many string getters turn
 * null into an empty string, so callers need no null checks.
 */
package com.tencent.news.sports.prop.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.prop.PropExWebViewFragment;

import java.io.Serializable;

/**
 * 直播相关的礼物信息
 */
public class PropMsgPO implements PropExWebViewFragment.PropQueueItem, Serializable {
	private static final long serialVersionUID = -1465515861485898123L;
	/**
	 * Message kinds compared against getType(); -1, the fallback passed for the type string,
	 * matches none of them.
	 */
	public static final int MSG_TYPE_NORMAL = 1;
	/** 礼物消息 ，用h5显示*/
	public static final int MSG_TYPE_H5 = 2;
	public static final int MSG_TYPE_AD = 3;
	/** 弹幕消息 */
	public static final int MSG_TYPE_REAL_TIME = 4;
	/** 踢人消息 */
	public static final int MSG_TYPE_KICK = 5;
	/** 中奖消息 */
	public static final int MSG_TYPE_LOTTERY_HIT = 6;

	/**
	 * Queue priority levels; a message built from a purchase response gets PRIORITY_HIGH, and
	 * other messages keep PRIORITY_NORMAL from the field initializer.
	 */
	public static final int PRIORITY_NORMAL = 1;
	public static final int PRIORITY_MID = 2;
	public static final int PRIORITY_HIGH = 3;

	private String userid;
	/** 使用匿名的userIdx代替userid */
	protected transient String userIdx;
	private String userNick;
	private String userIcon;
	private String rankName;
	private String rank;
	private String propsid;
	private String propsName;
	private String propsIcon;
	private String gif;
	private String logo;
	private String targetCode;
	private String targetName;
	private String targetIcon;
	private String word;
	private String cartUrl;
	private String kickUser;
	private String kickUserRank;
	private String type;
	private String pic;
	private String h5data;
	private String id;
	
	private String adword1;
	private String adword2;
	
	private String lotteryWordPrefix;		// 中奖文案前缀
	private String lotteryWordSuffix;		// 中奖文案后缀
	
	private int displayTime;
	private ButtonAction button;

	private JumpParam param;
	
	/**
	 * Java serialization skips transient fields, so after deserialization this reads 0 and
	 * totalNum is rebuilt lazily from buyNum and hitBeginNum.
	 */
	protected transient int priority = PRIORITY_NORMAL;
	/** 需要做消息数穿透的时候，展示弹幕消息的数量阈值 */
	protected transient int fwriteHits;

	protected transient boolean isMine;

	/**
	 * Combo start count and purchased count; together they seed totalNum as buyNum + hitBeginNum -
	 * 1.
	 */
	protected int hitBeginNum;
	protected int buyNum;
	protected transient int totalNum;
	/**
	 * 规定当前礼物消息花费遭遇币经验值
	 */
	protected transient int costKb;
	protected transient long maxBuyNum;
	private int hitButtonDisplayTime;
	
	/**
	 * True when the message is the user's own; isLotteryDrawType is always false in this class, so
	 * only an override can add that case.
	 */
	public boolean isMutex() {
		return isMine() || isLotteryDrawType();
	}

	/**
	 * displayTime is in seconds; 0 means unset and yields a 3000 ms default, while 5 gives 5000
	 * ms.
	 */
	public long getDisplayTime() {
		return displayTime == 0 ?  3000L : displayTime * 1000L;
	}

	/**
	 * Converts seconds to milliseconds with no default, so an unset value gives 0.
	 */
	public long getHitButtonDisplayTime() {
		return hitButtonDisplayTime * 1000L;
	}

	/**
	 * 返回是否是当前用户自己发送的消息
	 * @return
	 */
	public boolean isMine() {
		return isMine;
	}

	/**
	 * Adds one hit and returns the new total. With buyNum 1 and hitBeginNum 1, a zero totalNum is
	 * first derived as 1 and then incremented to 2. A negative total is clamped to 0 before the
	 * increment, so the result is at least 1.
	 */
	public int addComboNum() {
		if (totalNum == 0) {
			totalNum = buyNum + hitBeginNum - 1;
		}

		totalNum = totalNum < 0 ? 0 : totalNum;
		totalNum += 1;

		return totalNum;
	}

	/**
	 * Reads the combo total and derives it on first use; if the derived value is 0 it is
	 * recomputed on every call. For example, buyNum 5 and hitBeginNum 3 give 7, and buyNum 0 with
	 * hitBeginNum 0 gives -1, which is clamped to 0.
	 */
	public int getTotalNum() {
		if (totalNum == 0) {
			totalNum = buyNum + hitBeginNum - 1;
		}
		totalNum = totalNum < 0 ? 0 : totalNum;

		return totalNum;
	}

	/**
	 * Sets all three counters to 1, so the next addComboNum returns 2 without deriving the total
	 * again.
	 */
	public void resetNum() {
		hitBeginNum = 1;
		buyNum = 1;
		totalNum = 1;
	}

	/**
	 * A negative fwriteHits turns this off, and 0 makes it true for any total; with 10 it becomes
	 * true once getTotalNum reaches 10.
	 */
	public boolean shouldFakeWrite() {
		return fwriteHits >= 0 && getTotalNum() >= fwriteHits;
	}
	
	public boolean isNormalType() {
		return getType() == MSG_TYPE_NORMAL;
	}

	public boolean isH5Type() {
		return getType() == MSG_TYPE_H5;
	}
	
	public boolean isKickType() {
		return getType() == MSG_TYPE_KICK;
	}
	
	public boolean isLotteryHitType() {
		return getType() == MSG_TYPE_LOTTERY_HIT;
	}
	
	public boolean isLotteryDrawType() {
		return false;
	}
	
	public boolean hasGif() {
		return TextUtils.isEmpty(gif) ? false : true;
	}

	public boolean isAdType(){
		return getType() == MSG_TYPE_AD;
	}
	
	public boolean isRealTimeType(){
		return getType() == MSG_TYPE_REAL_TIME;
	}

	/**
	 * Fills h5data only when none is present, so a value already set wins over the one passed in.
	 */
	@Override
	public void fillPropH5Data(String h5data) {
		if (TextUtils.isEmpty(this.h5data)) {
			this.h5data = h5data;
		}
	}


	/**
	 * The jump target and title come from param and read as empty strings when param is absent.
	 */
	public String getJumpUrl(){
		return param == null ? "" : param.getUrl();
	}
	
	public String getJumpUrlTitle(){
		return param == null ? "" : param.getTitle();
	}
	
	
	/**
	 * Button-derived values read as empty when button is null, but getRankType and
	 * getBtnTargetCode still return null when the button exists and lacks that field.
	 */
	public String getKickMid() {
		return button != null ? button.getMid() : "";
	}
	
	public String getKickUserId() {
		return button != null ? button.getUserid() : "";
	}

	public String getRankType() {
		return button != null ? button.getRankType() : "";
	}

	public String getBtnTargetCode() {
		return button != null ? button.getTargetCode() : "";
	}

	public String getTargetCode() {
		return targetCode == null ? "" : targetCode;
	}

	public String getButtonText() {
		return button != null ? button.getWord() : "";
	}
	
	@Override
	public String getPropCartUrl() {
		return cartUrl;
	}

	@Override
	public String getPropH5Data() {
		return h5data;
	}
	
	/**
	 * Jump link data whose getters turn null fields into empty strings.
	 */
	private static class JumpParam implements Serializable {
		
		private static final long serialVersionUID = -147138849470054176L;

		String url;
		
		String title;
		
		public String getUrl() {
			return url == null ? "" : url;
		}

		public String getTitle() {
			return title == null ? "" : title;
		}
		
	}
	
	/**
	 * Action button data for a message; the kick, rank-type and button-text getters above read
	 * through it.
	 */
	public static class ButtonAction implements Serializable {
		private static final long serialVersionUID = -576561323155133330L;
		
		/** button文案 */
		public String word;
		/** 被踢助威者的userid */
		public String userid;
		/** 被踢发射者的mid */
		public String mid;
		/** 榜单类型 */
		public String rankType;
		/** 需要跳转的按钮针对礼物的目标targetCode */
		public String targetCode;

		public String getWord() {
			return word == null ? "" : word;
		}

		public String getUserid() {
			return userid == null ? "" : userid;
		}

		public String getMid() {
			return mid == null ? "" : mid;
		}

		public String getRankType() {
			return rankType;
		}

		public String getTargetCode() {
			return targetCode;
		}
	}
	
	public long getMaxBuyNum() {
		return this.maxBuyNum;
	}
	
	public void setMaxBuyNum(long maxBuyNum) {
		this.maxBuyNum = maxBuyNum;
	}
	
	public String getH5Data() {
		return h5data;
	}

	public void setH5Data(String h5data) {
		this.h5data = h5data;
	}
	
	public void setCartUrl(String cartUrl) {
		this.cartUrl = cartUrl;
	}
	
	public void setIsMine(boolean isMine) {
		this.isMine = isMine;
	}

	/**
	 * Prefers the animated gif and falls back to the static propsIcon when gif is null or empty.
	 */
	public String getPropIcon() {
		return !TextUtils.isEmpty(gif) ? gif : propsIcon;
	}


	public String getStaticPropIcon(){
		return propsIcon;
	}

	public String getAdword1(){
		return adword1;
	} 

	public String getAdword2(){
		return adword2;
	}
	
	public ButtonAction getButton() {
		return button;
	}
	
	public int getBuyNum() {
		return buyNum;
	}

	public int getCostKb() {
		return costKb;
	}

	public String getH5data() {
		return h5data;
	}

	public int getHitBeginNum() {
		return hitBeginNum;
	}
	
	public String getId() {
		return id;
	}
	
	public String getKickUser() {
		return kickUser == null ? "" : kickUser;
	}
	
	public String getKickUserRank() {
		return kickUserRank == null ? "" : kickUserRank;
	}
	
	public String getLogo() {
		return logo == null ? "" : logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLotteryWordPrefix() {
		return lotteryWordPrefix == null ? "" : lotteryWordPrefix;
	}
	
	public String getLotteryWordSuffix() {
		return lotteryWordSuffix == null ? "" : lotteryWordSuffix;
	}
	
	public String getPic() {
		return pic == null ? "" : pic;
	}
	
	public int getPriority() {
		return priority;
	}
	
	public String getPropName() {
		return propsName == null ? "" : propsName;
	}
	
	/**
	 * type is kept as a string; NumberUtils.optInt is called with -1 as the fallback value.
	 */
	public int getType() {
		return NumberUtils.optInt(type, -1);
	}
	
	public String getUid() {
		return userid == null ? "" : userid;
	}

	public String getEncyptedUserId() {
		return userIdx == null ? "" : userIdx;
	}

	public String getCartUrl() {
		return cartUrl == null ? "" : cartUrl;
	}

	public String getPropsId() {
		return propsid == null ? "" : propsid;
	}

	public String getPropsName() {
		return propsName == null ? "" : propsName;
	}
	
	public String getRank() {
		return rank == null ? "" : rank;
	}

	public String getRankName() {
		return rankName == null ? "" : rankName;
	}

	public String getTargetIcon() {
		return targetIcon == null ? "" : targetIcon;
	}

	public String getTargetName() {
		return targetName == null ? "" : targetName;
	}

	public String getUserIcon() {
		return userIcon == null ? "" : userIcon;
	}

	public String getUserNick() {
		return userNick == null ? "" : userNick;
	}

	public String getWord() {
		return word == null ? "" : word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	/**
	 * Equality needs a non-empty id on this message that matches the other message's id, so
	 * messages without an id are equal only to themselves.
	 */
	@Override
	public boolean equals(Object o) {
		return o == this || (o instanceof PropMsgPO && !TextUtils.isEmpty(id) && TextUtils.equals(id, ((PropMsgPO)o).id));
	}

	/**
	 * Returns null for a null response. Otherwise it builds the current user's message with both
	 * counters at 1 and totalNum left at 0, so the first getTotalNum yields 1. limitToBuy becomes
	 * maxBuyNum and price becomes costKb.
	 */
	public static PropMsgPO getInstance(PropBuyResp propBuyResp) {
		PropMsgPO msg = null;
		if (propBuyResp != null) {
			msg = new PropMsgPO();
			msg.userNick = propBuyResp.userNick;
			msg.userIcon = propBuyResp.userIcon;
			msg.propsid = propBuyResp.propsId;
			msg.propsName = propBuyResp.propsName;
			msg.propsIcon = propBuyResp.propsIcon;
			msg.gif = propBuyResp.gif;
			msg.isMine = true;
			msg.hitButtonDisplayTime = propBuyResp.hitButtonDisplayTime;
			msg.displayTime = propBuyResp.displayTime;
			msg.hitBeginNum = 1;
			msg.buyNum = 1;
			msg.rank = propBuyResp.rank;
			msg.type = propBuyResp.msgType;
			msg.maxBuyNum = propBuyResp.limitToBuy;
			msg.costKb = propBuyResp.price;
			msg.h5data = propBuyResp.h5data;
			msg.targetCode = propBuyResp.targetCode;
			msg.userid = propBuyResp.userid;
			msg.userIdx = propBuyResp.userIdx;
			/** 当前用户自己的礼物消息优先级最高 */
			msg.priority = PRIORITY_HIGH;
			msg.fwriteHits = propBuyResp.fwriteHits;
		}
		return msg;
	}

	/**
	 * Builds a minimal own message carrying only prop identity, icon and cartUrl. Type, counters
	 * and display times keep their defaults, so getDisplayTime gives 3000 ms.
	 */
	public static PropMsgPO getInstance(PropItemInfo giftsInfo) {
		PropMsgPO msg = new PropMsgPO();
		msg.propsid = giftsInfo.id;
		msg.propsName = giftsInfo.name;
		msg.propsIcon = giftsInfo.icon;
		msg.cartUrl = giftsInfo.cartUrl;
		msg.isMine = true;
		return msg;
	}
}

/*
 * Holds one match's guessing data: an activity flag with its notice, a lottery block, an update
 * frequency and two lists of guess competitions, each with choice options and a draw state. Flags
 * arrive as strings, and the accessors turn "1" into true and any other value, null included, into
 * false. List sizes read a missing list as zero, so callers need no null checks. The static
 * factories build sample objects with fixed values. BaseGuessCompetition.newInstance() shares a
 * static counter, so successive calls alternate between three and two options.
 */
package com.tencent.news.sports.data.guess;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveGuessListPO extends BaseDataPojo {
	private static final long serialVersionUID = -441251792207263271L;

	public String matchActive;
	public String inactiveMsg;// 非活动时的提示语
	public Lottery lottery;
	public int updateFreq;
	public List<BaseGuessCompetition> guessList;
	public List<BaseGuessCompetition> showList;

	private String rankAble;
	private String listAble;
	private String rankUrl;

	/**
	 * Builds a sample with the rank and history flags set to "1" and three sample competitions.
	 * rankUrl stays null, so hasRankEntrance() still returns false while hasHistoryEntrance()
	 * returns true. The 10 is only the list's starting capacity, not a limit.
	 */
	public static LiveGuessListPO fakeGuessData(){
		LiveGuessListPO guessListPO = new LiveGuessListPO();
		guessListPO.rankAble = "1";
		guessListPO.listAble = "1";
		List<BaseGuessCompetition> guessListX = new ArrayList<BaseGuessCompetition>(10);
		guessListX.add(BaseGuessCompetition.newInstance());
		guessListX.add(BaseGuessCompetition.newInstance());
		guessListX.add(BaseGuessCompetition.newInstance());
		guessListPO.guessList = guessListX;
		return guessListPO;
	}

	public String getRankUrl(){
		return rankUrl;
	}

	/**
	 * TextUtils.equals returns false when matchActive is null, so a missing flag reads as
	 * inactive.
	 */
	public boolean isActive(){
		return TextUtils.equals(matchActive, "1");
	}

	/**
	 * A null guessList counts as size 0, the same as an empty list.
	 */
	public int getGuessListSize(){
		return guessList != null ? guessList.size() : 0;
	}

	public int getShowListSize(){
		return showList != null ? showList.size() : 0;
	}

	/**
	 * Needs both a lottery object and its own "1" flag; a lottery block whose flag is anything
	 * else gives false.
	 */
	public boolean isHasLottery(){
		return lottery != null && lottery.hasLottery();
	}

	/**
	 * Needs both the "1" flag and a non-empty rankUrl; either alone gives false.
	 */
	public boolean hasRankEntrance(){
		return "1".equals(rankAble) && !TextUtils.isEmpty(rankUrl);
	}

	/**
	 * @return 是否有历史列表入口
	 */
	public boolean hasHistoryEntrance() {
		return "1".equals(listAble);
	}

	/**
	 * 竞猜CI(Competition information)，即一个竞猜
	 */
	public static class BaseGuessCompetition implements Serializable{
		private static final long serialVersionUID = -8052655224357898349L;

		/**
		 * Choice type codes, compared as strings with choiceType. isValidGuessOnItem accepts the
		 * first four, so CHOICE_TYPE_ILLEGAL ("10") is rejected.
		 */
		public static final String CHOICE_TYPE_TEXT = "1";
		public static final String CHOICE_TYPE_VS_THREE_CHOICES = "3";
		public static final String CHOICE_TYPE_SCORE = "6";
		public static final String CHOICE_TYPE_VS_TWO_CHOICES = "7";
		public static final String CHOICE_TYPE_ILLEGAL = "10";

		public int currencyCnt; // 1元预测猜币数，关闭状态下不返回
		public String title;
		public String extraDesc;
		public String odds;
		public String participatorCnt;
		public String participatorCurrencyCnt;// 参与猜币数
		public String choiceType;// 选项类别以后可能会扩展其它选项类别，type为1时，按照choiceOpt列表显示选项；type为3时
		public String gid;
		public List<ChoiceOptItem> choiceOpts;// 选项列表
		public String active;
		public String choiceAns;// 竞猜结果，手动开奖后出现
		public String lotteryState ;// 竞猜是否被手动开奖，值为１时，说明手动
		public ExtraInfo extraInfo; // 额外信息
		public String isJoined;
		public String vsLogo;
		public String mid;
		public String userChoiceId;
		public String userChoiceText;
		public String joinTime;
		public int winCurrencyCnt;
		/**
		 * In this file only newInstance(int) assigns it. A default-built instance reads 0, which
		 * equals DRAW_STATE_WAITING.
		 */
		private int drawStateNo;

		public boolean isActive() {
			return TextUtils.equals(active, "1");
		}

		/**
		 * Identity is the gid alone. A null gid never matches, not even another competition whose
		 * gid is also null.
		 */
		public boolean isTheSame(BaseGuessCompetition other){
			return gid != null && (other != null) && gid.equals(other.gid);
		}

		public int getDrawStateNo() {
			return drawStateNo;
		}

		public static final int DRAW_STATE_WAITING = 0;// 未开奖
		public static final int DRAW_STATE_SHUBAN = 68;// 主队赢 H ==> home win
		public static final int DRAW_STATE_YINGBAN = 69;// 客队赢 V ==> visiter win
		public static final int DRAW_STATE_ZOUPAN = 70;// 走盘 D ==> draw
		public static final int DRAW_STATE_PAIJIANG = 72;// 比分竞猜 scoring 
		public static final int DRAW_STATE_CAIZHONG = 82;// 猜中 G ==> guess right
		public static final int DRAW_STATE_FAIL = 90;// 失败， Z ==> fail
		
		/**
		 * Accepts exactly the literal values "1", "3", "6" and "7", the same strings as the TEXT,
		 * VS_THREE_CHOICES, SCORE and VS_TWO_CHOICES constants. Null or any other code, "10"
		 * included, returns false.
		 */
		public boolean isValidGuessOnItem(){
			return "1".equals(choiceType) || "3".equals(choiceType) || "6".equals(choiceType)
					|| "7".equals(choiceType);
		}

		/*
		 * 竞猜是否已被手动开奖
		 */
		public boolean isFinisedState(){
			return TextUtils.equals("1", lotteryState);
		}

		/**
		 * Only the string "1" in isJoined counts as joined; null reads as not joined.
		 */
		public boolean hasAttended() {
			return "1".equals(isJoined);
		}

		/**
		 * 构造一个测试数据
		 */
		public static BaseGuessCompetition newInstance(){
			BaseGuessCompetition baseGuessCompetition = new BaseGuessCompetition();
			baseGuessCompetition.gid = "helloworld";
			baseGuessCompetition.participatorCnt = "100";
			baseGuessCompetition.choiceType = "1";
			baseGuessCompetition.title = "Test Only";
			baseGuessCompetition.active = "1";
			List<ChoiceOptItem> options = new ArrayList<ChoiceOptItem>(3);
			options.add(ChoiceOptItem.newInstance("1"));
			options.add(ChoiceOptItem.newInstance("2"));
			// The post-increment reads the counter before bumping it. Counter 0 adds a third
			// option, 1 does not, and 2 adds it again. From a fresh counter, fakeGuessData's three
			// calls therefore yield 3, 2 and 3 options.
			if(newInstanceCount++ % 2 == 0){
				options.add(ChoiceOptItem.newInstance("3"));
			}
			baseGuessCompetition.choiceOpts = options;
			return baseGuessCompetition;
		}

		/**
		 * Fills only display and draw fields for a settled-guess sample. gid, choiceType and
		 * choiceOpts stay null, so isValidGuessOnItem() and isTheSame() both return false for it.
		 */
		public static BaseGuessCompetition newInstance(int drawState){
			BaseGuessCompetition baseGuessCompetition = new BaseGuessCompetition();
			baseGuessCompetition.title = "Dana在测试";
			baseGuessCompetition.drawStateNo = drawState;
			baseGuessCompetition.extraDesc = "extraDesc";
			baseGuessCompetition.winCurrencyCnt = 1000;
			baseGuessCompetition.userChoiceText = "中国";
			baseGuessCompetition.joinTime = "1988-09-05 00:00:00";
			baseGuessCompetition.odds = "1.8";
			return baseGuessCompetition;
		}

		/**
		 * Static, so it is shared by every call in the process and is never reset; only
		 * newInstance() advances it.
		 */
		static int newInstanceCount = 0;
	}

	/**
	 * 竞猜项
	 */
	public static class ChoiceOptItem implements Serializable{
		private static final long serialVersionUID = -2311446934054361407L;

		public String choiceId;
		public String odds;// name竞猜选项赔率的字符串化
		public String text; // name竞猜选项的文字描述
		public String img;// name竞猜选项类别为0时，appURL竞猜选项图片地址
		public int cnt; // 猜币数cnt竞猜选项的猜币数
		public int kbCnt;
		public String cntP; // 猜币百分比percentcnt竞猜选项猜币数百分比
		public String active;
		public String type;

		public boolean isActive() {
			return TextUtils.equals(active, "1");
		}

		/**
		 * 测试用数据
		 */
		public static ChoiceOptItem newInstance(String id){
			ChoiceOptItem choiceOptItem = new ChoiceOptItem();
			choiceOptItem.active = "1";
			choiceOptItem.choiceId = id;
			choiceOptItem.odds = "1.3";
			choiceOptItem.text = "choice " + id;
			choiceOptItem.cnt = 1000;
			choiceOptItem.cntP = "30%";
			return choiceOptItem;
		}

		/**
		 * Leaves out odds, kbCnt, active and type.
		 */
		@Override
		public String toString() {
			return "ChoiceOptItem [choiceId=" + choiceId + ", text=" + text
					+ ", img=" + img + ", cnt=" + cnt + ", cntP=" + cntP + "]";
		}
	}

	/**
	 * 开奖
	 */
	public static class Lottery implements Serializable{
		private static final long serialVersionUID = 3063075020971388465L;
		
		public String hasLottery;
		public String lotteryId;
		public String lotteryIcon;
		public String lotteryWord;
		public String h5title;// 开奖H5页面的标题
		public String h5url;// 开奖H5页面的地址
		
		/**
		 * The method and the string field share the name hasLottery; the method is true only when
		 * the field is exactly "1".
		 */
		public boolean hasLottery(){
			return TextUtils.equals(hasLottery, "1");
		}
	}

	public static class ExtraInfo implements Serializable {
		private static final long serialVersionUID = -7755013183874979497L;

		public String tcId;  // tc_id 球员id
		public String lotteryName; // 开奖名字
		public String liveScore; // 直播比分
		public String bets;
	}
}

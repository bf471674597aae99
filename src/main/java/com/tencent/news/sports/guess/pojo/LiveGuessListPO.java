/*
 * Models the guess-list response: pending guesses in guessList, played ones in showList, flags and
 * jump data for the rank, record and token-wealth entries, notices, an icon entry and the match's
 * active flag. Each entry is a BaseGuessCompetition that holds its ChoiceOptItem options, a choice
 * type that decides whether the item can be handled, and its draw and settlement states. The
 * has... methods turn string flags and jump URLs into booleans for the entry points, and the size
 * getters treat null lists as empty. fakeGuessData builds a sample with three generated
 * competitions.
 */
package com.tencent.news.sports.guess.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.pojo.UrlJumpData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求的竞猜归档数据。对应于服务端接口的JSON数据结构。
 * 
 */
public class LiveGuessListPO extends BaseDataPojo {
    private static final long serialVersionUID = -441251792207263271L;
    /**
     * 待竞猜列表
     */
    public List<BaseGuessCompetition> guessList;
    /**
     * 已玩列表
     */
    public List<BaseGuessCompetition> showList;
    /**
     * 是否显示排名入口
     */
    private String rankAble;
    /**
     * 是否显示竞猜记录入口
     */
    private String listAble;
    /**
     * 赛事排名跳转数据
     */
    private UrlJumpData rankJump;

    /**
     * Read by hasKbWealth and getKbWealthJumpData; it may be null when the response omits it.
     */
    private UrlJumpData kbActivity;

    public int updateFreq;
    /**
     * 当前用户排名值。
     */
    private String userRank;


    /**
     * Exposed through getGuessEntrance; shouldShowGuessEntrance decides whether it is used.
     */
    private GuessEntryPO iconAd;

    public GuessEntryPO getGuessEntrance() {
        return iconAd;
    }

    public boolean shouldShowGuessEntrance(){
        // Shows only when the icon object exists and both its image and jumpUrl are non-empty; if
        // either is missing, the entry is hidden.
        return iconAd != null && !TextUtils.isEmpty(iconAd.image) && !TextUtils.isEmpty(iconAd.jumpUrl);
    }

    public static LiveGuessListPO fakeGuessData() {
        LiveGuessListPO guessList = new LiveGuessListPO();
        guessList.rankAble = "1";
        guessList.listAble = "1";
        // Capacity 10 is only the initial size; three entries are added, and showList stays null.
        List<BaseGuessCompetition> guess = new ArrayList<LiveGuessListPO.BaseGuessCompetition>(10);
        guess.add(BaseGuessCompetition.newInstance());
        guess.add(BaseGuessCompetition.newInstance());
        guess.add(BaseGuessCompetition.newInstance());
        guessList.guessList = guess;
        return guessList;
    }

    public boolean isDataEmpty() {
        // Null lists count as zero, so a response with neither list reads as empty.
        return (getGuessListSize() + getShowListSize() == 0);
    }

    /**
     * Stays null when absent, and getNotices returns it as is.
     */
    private List<GuessNotice> notices;

    public String getRankUrl() {
        // A missing rankJump gives "", which also makes hasRankEntrance false.
        return rankJump == null ? "" : rankJump.getUrl();
    }

    public String getUserRank() {
        return userRank;
    }

    /**
     * 当前Url数据对应的竞猜比赛是否在进行或者即将进行的状态。
     */
    public boolean isActive() {
        // Reads the public matchActive field declared below; null or any value other than "1"
        // counts as inactive.
        return TextUtils.equals(this.matchActive, "1");
    }

    /**
     * 该赛事竞猜是否有效: "1"=有效,其他=无效。
     * <p class="note">
     * 注意：该活动竞猜是否有效不影响具体竞猜题目是否有效的状态。
     * </p>
     */
    public String matchActive;

    public int getGuessListSize() {
        return guessList != null ? guessList.size() : 0;
    }

    public int getShowListSize() {
        return showList != null ? showList.size() : 0;
    }

    public boolean hasRankEntrance() {
        // Needs both the "1" flag and a non-empty rank URL, so rankAble "1" with no rankJump still
        // gives false.
        return "1".equals(rankAble) && !TextUtils.isEmpty(getRankUrl());
    }

    public boolean hasKbWealth() {
        // Decided by the jump URL alone; no flag field is checked.
        return kbActivity != null && !TextUtils.isEmpty(kbActivity.getUrl());
    }

    public boolean hasRecordEntrance() {
        // Unlike the rank entry, no URL is required here.
        return "1".equals(listAble);
    }

    public List<GuessNotice> getNotices() {
        return notices;
    }

    public UrlJumpData getRankJumpData() {
        return this.rankJump;
    }


    public UrlJumpData getKbWealthJumpData() {
        return kbActivity;
    }

    /**
     * Image and jump target of the icon entry; shouldShowGuessEntrance requires both to be
     * non-empty.
     */
    public static class GuessEntryPO implements Serializable {
        public String image;
        public String jumpUrl;
    }

    /**
     * 基本竞猜赛事信息。
     */
    public static class BaseGuessCompetition implements Serializable {
        private static final long serialVersionUID = -8052655224357898349L;
        /**
         * 该竞猜玩法是否有效: 1,有效 0,无效<br/>
         * 注意：该活动竞猜玩法是否有效不影响具体竞猜题目是否有效的状态。
         */
        public String active;
        
        /**
         * 竞猜ID
         */
        public String gid;
        /**
         * 类型<br/>
         * 1:文本塞选<br/>
         * 3:VS扩展<br/>
         * 6:比分欧赔<br/>
         * 7：VS两个选项<br/>
         */
        public String choiceType;
        /**
         * 场次编号(形如:BTHY001)。
         */
        public String mid;
        /**
         * 标题(如博洛尼亚 vs AC米兰)
         */
        public String title;

        /**
         * 竞猜参与时间
         */
        public String joinTime;

        /**
         * 赛事主logo
         */
        public String vsLogo;
        /**
         * 选项集
         */
        public List<ChoiceOptItem> choiceOpts;

        /**
         * 是否已投注
         */
        public String isJoined;
        /**
         * 用户的选项id
         */
        public String userChoiceId;
        /**
         * 玩法下已投注用户选项的中间转化文字
         */
        public String userChoiceText;
        /**
         * 竞猜结果，开奖后出现
         */
        public String choiceAns;
        /**
         * 玩法下参与用户总数：只展示转化后
         */
        public String participatorCnt;
        /**
         * 中奖后竞猜币数目
         */
        public int winCurrencyCnt;
        /**
         * 参与竞猜币总数目
         */
        public int currencyCnt;
        /**
         * 参与赚币总量
         */
        public String participatorCurrencyCnt;
        /**
        1:正常(的状态)
        2:结算中
        3:结算完成*/
        public String lotteryState;
        
        public String odds;

        /**
         * Only the exact text "1" counts as active; "0", null or any other text does not.
         */
        public boolean isActive() {
            return TextUtils.equals(this.active, "1");
        }

        /**
         * 额外描述文案
         */
        public String extraDesc;

        public GuessExtraInfo extraInfo;
        
        
        /**
         * Builds an active competition of choice type "6" with eleven options, ids "1" to "11".
         * Each option comes from ChoiceOptItem.newInstance, so odds and text vary per call, and
         * the list grows past its initial capacity of 3.
         */
        public static BaseGuessCompetition newInstance() {
            BaseGuessCompetition instance = new BaseGuessCompetition();
            instance.gid = "helloworld";
            instance.participatorCnt = "100";
            instance.choiceType = "6";
            instance.title = "Test Only";
            instance.active = "1";
            List<ChoiceOptItem> opts = new ArrayList<ChoiceOptItem>(3);
            opts.add(ChoiceOptItem.newInstance("1"));
            opts.add(ChoiceOptItem.newInstance("2"));
            opts.add(ChoiceOptItem.newInstance("3"));
            opts.add(ChoiceOptItem.newInstance("4"));
            opts.add(ChoiceOptItem.newInstance("5"));
            opts.add(ChoiceOptItem.newInstance("6"));
            opts.add(ChoiceOptItem.newInstance("7"));
            opts.add(ChoiceOptItem.newInstance("8"));
            opts.add(ChoiceOptItem.newInstance("9"));
            opts.add(ChoiceOptItem.newInstance("10"));
            opts.add(ChoiceOptItem.newInstance("11"));
            instance.choiceOpts = opts;
            return instance;
        }

        /**
         * 用于帮助示意用户对已结算的比赛的竞猜存档查看。
         * @param state 中奖状态
         */
        public static BaseGuessCompetition newInstance(int state) {
            // Fills only display fields for a settled record, and drawStateNo takes the given
            // state unchanged. gid, choiceType and the options stay null, so isValidGuessOnItem
            // returns false and isTheSame never matches.
            BaseGuessCompetition instance = new BaseGuessCompetition();
            instance.title = "Alex在测试";
            instance.drawStateNo = state;
            instance.extraDesc = "extraDesc";
            instance.winCurrencyCnt = 1000;
            instance.userChoiceText = "中国";
            instance.joinTime = "1988-09-05 00:00:00";
            instance.odds = "1.8";
            return instance;
        }
        
        /**
         * 中奖状态: 
         * 0 等待开奖
         * 72(H) 派奖
         * 69(E) 赢半
         * 70(F) 走盘
         * 68(D) 输盘
         * 82(R) 彩种结算
         * 90(Z) 筹划中
         */
        private int drawStateNo;
        
        /**
         * Returns the raw int code unchecked; the constants below give its named values.
         */
        public int getDrawStateNo() {
            return drawStateNo;
        }

        /**
         * 等待开奖
         */
        public static final int DRAW_STATE_WAITING = 0x00;
        /**
         * 派奖
         */
        public static final int DRAW_STATE_PAIJIANG = 0x48;
        /**
         * 赢半
         */
        public static final int DRAW_STATE_YINGBAN = 0x45;
        /**
         * 走盘
         */
        public static final int DRAW_STATE_ZOUPAN = 0x46;
        /**
         * 输盘
         */
        public static final int DRAW_STATE_SHUBAN = 0x44;
        /**
         * 彩种结算
         */
        public static final int DRAW_STATE_CAIZHONG = 0x52;
        /**
         * 筹划中
         */
        public static final int DRAW_STATE_FAIL = 0x5a;
        
        /**
         * "1"=文本选项玩法
         */
        public static final String CHOICE_TYPE_TEXT = "1";
        
        /**
         * "3"=vs扩展玩法
         */
        public static final String CHOICE_TYPE_VS_THREE_CHOICES = "3";
        
        /**
         * "6"=比分欧赔玩法
         */
        public static final String CHOICE_TYPE_SCORE = "6";

        /**
         * 7=vs两个选项玩法
         */
        public static final String CHOICE_TYPE_VS_TWO_CHOICES = "7";
        
        /**
         * "10" 非法或未知类型的竞猜 
         */
        public static final String CHOICE_TYPE_ILLEGAL = "10";
        
        
        /**
         * 是否是我们能够处理的竞猜列表item
         */
        public boolean isValidGuessOnItem() {
            // Only types "1", "3", "6" and "7" pass; null, CHOICE_TYPE_ILLEGAL and any other value
            // return false.
            return CHOICE_TYPE_TEXT.equals(this.choiceType) || CHOICE_TYPE_VS_THREE_CHOICES.equals(this.choiceType) 
                    || CHOICE_TYPE_SCORE.equals(this.choiceType) || CHOICE_TYPE_VS_TWO_CHOICES.equals(this.choiceType);
        }
        
        /**
         * 两个竞猜item对象所代表的是同一个赛事竞猜。
         * 
         * @param item 另一个竞猜item
         */
        public boolean isTheSame(BaseGuessCompetition item) {
            // Identity depends on gid alone; a null gid on this item never matches, even against
            // another null gid.
            return gid != null && item != null && gid.equals(item.gid);
        }

        public boolean isFinisedState()
        {
            // True only when lotteryState is exactly "3".
            return TextUtils.equals("3",lotteryState);
        }

        public boolean hasAttended()
        {
            // Only the exact text "1" counts as joined; a null isJoined reads as not joined.
            return "1".equals(isJoined);
        }

    }
    
    /**
     * 活动通知。
     */
    public static class GuessNotice implements Serializable {

        private static final long serialVersionUID = -9018508329491843058L;
        private String logo;
        private String title;
        private String content;
        private String url;
        private String needLogin;

        public boolean isNeedLogin() {
            // Only "1" requires login; null or any other value does not.
            return "1".equals(needLogin);
        }

        public String getLogo() {
            return logo;
        }

        /**
         * Title and content fall back to "", while logo and url may return null.
         */
        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getUrl() {
            return url;
        }

        /**
         * 通知数据没有唯一id，需要比较属性。
         * @param o
         *
         * @return boolean true表示两个通知相同，反之不同
         */
        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (this == o) {
                return true;
            }
            // instanceof lets a subclass instance compare equal. All five fields are compared
            // null-safely, so two nulls match, and the first field that differs returns false.
            if (o instanceof GuessNotice) {
                GuessNotice that = (GuessNotice) o;
                if (!TextUtils.equals(this.logo, that.logo)) {
                    return false;
                }
                if (!TextUtils.equals(this.title, that.title)) {
                    return false;
                }
                if (!TextUtils.equals(this.content, that.content)) {
                    return false;
                }
                if (!TextUtils.equals(this.url, that.url)) {
                    return false;
                }
                return TextUtils.equals(this.needLogin, that.needLogin);
            }
            return false;
        }

    }

}

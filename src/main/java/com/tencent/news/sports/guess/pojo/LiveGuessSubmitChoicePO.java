/*
 * Wraps the reply to a placed bet: a code, a message and a version, plus an update with the new
 * odds, an active flag, a message and extra info, all read through null-checking getters.
 */
package com.tencent.news.sports.guess.pojo;

import java.io.Serializable;

/**
 * 投注数据模型类。
 *
 */
public class LiveGuessSubmitChoicePO implements Serializable {
    private static final long serialVersionUID = -198925983622135049L;
    
    public int code;
    public String msg;
    public String version;
    public UpdateMsg data;
    
    /**
     * @return 赔率
     */
    public String getOdds() {
        // Odds fall back to "" when data is missing, whereas getBets and getExtraInfo return null
        // in that case.
        return this.data != null ? this.data.odds : "";
    }
    
    /**
     * @return 投注信息
     */
    public String getBets() {
        return this.data != null ? this.data.getBets() : null;
    }
    
    public GuessExtraInfo getExtraInfo() {
        return data != null ? data.extraInfo : null;
    }
    
    /**
     * A package-private nested type, so code outside this package reaches its values only through
     * the outer getters.
     */
    static class UpdateMsg implements Serializable {
        private static final long serialVersionUID = 2066341518076760912L;
        /**
         * "1"=该玩法对应赛事竞猜活动有效; "0"=该玩法对应赛事竞猜活动无效
         */
        public String active;
        /**
         * 最新赔率
         */
        public String odds;
        /**
         * 提示文案
         */
        public String msg;
        
        public GuessExtraInfo extraInfo;
        
        public String getBets() {
          return   extraInfo != null ? extraInfo.bets : null;
        }
    }
}

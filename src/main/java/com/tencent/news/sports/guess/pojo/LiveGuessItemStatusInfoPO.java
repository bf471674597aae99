/*
 * Describes the betting state for one guess: an active flag, the selectable currency amounts and
 * the preset one, the odds, a stake limit with its message, and a wallet balance.
 * getExpectWinValue multiplies a stake by the odds to get the payout shown, and
 * getDefaultCurrencyIdx maps the preset amount to its position in the amount list. fakeGuessStInfo
 * fills in a sample state with six amounts and a limit of 50000.
 */
package com.tencent.news.sports.guess.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.pay.pojo.WalletBalanceDetail;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 针对我的竞猜的一个赛事所对应的状态信息。
 *
 */
public class LiveGuessItemStatusInfoPO implements Serializable {
    private static final long serialVersionUID = -1467726727172218093L;

    public String active;

    /**
     * Amounts are kept as text, and getDefaultCurrencyIdx matches defaultCurrencyMember against
     * them by exact string equality.
     */
    public List<String> currencyMembers = null;

    /**
     * 默认选中的竞猜币数额
     */
    private String defaultCurrencyMember;
    
    public GuessExtraInfo extraInfo;
    
    /**
     * 赔率
     */
    public String odds;
    /**
     * 竞猜(投币)限额
     */
    private String limitNum;
    
    /**
     * 竞猜币超出限额时的提示文案
     */
    private String limitText;
    
    /**
     * 竞猜帮助信息的web地址
     */
    public String ruleUrl;
    
    public static LiveGuessItemStatusInfoPO fakeGuessStInfo() {
        LiveGuessItemStatusInfoPO stInfo = new LiveGuessItemStatusInfoPO();
        stInfo.active = "1";
        stInfo.currencyMembers = new ArrayList<String>();
        stInfo.currencyMembers.add("1000");
        stInfo.currencyMembers.add("2000");
        stInfo.currencyMembers.add("3000");
        stInfo.currencyMembers.add("4000");
        stInfo.currencyMembers.add("5000");
        stInfo.currencyMembers.add("6000");
        stInfo.limitNum = "50000";
        stInfo.limitText = "超过限额";
        stInfo.odds = "1.2";
       return stInfo;
    }
    
    public GuessExtraInfo getExtraInfo() {
        return extraInfo;
    }
    
    /**
     * 竞猜限额
     */
    public int getLimitNum() {
        // 0 is passed to optInt as the fallback for a missing or unparsable limit.
        return NumberUtils.optInt(limitNum, 0);
    }
    
    /**
     * 竞猜币限额提示文案
     */
    public String  getLimitText() {
        return limitText;
    }
    
    public String getOdds() {
        return this.odds;
    }
    
    public void setExtraInfo(GuessExtraInfo match) {
        this.extraInfo = match;
    }
    
    public void setOdds(String odds) {
        this.odds = odds;
    }
    
    public int getCurrencyMemberSize() {
        return currencyMembers != null ? currencyMembers.size() : 0;
    }

    public String getExpectWinValue(String currency) {
        // Parses the stake text with 0 as the fallback and hands it to the int overload.
        int kb = NumberUtils.optInt(currency, 0);
        return getExpectWinValue(kb);
    }
    
    public String getExpectWinValue(int currency) {
        String r = "";
        // Null odds return an empty string instead of a number.
        if (this.odds == null) {
            return r;
        }
        try {
            // Odds go through Float.toString before BigDecimal, so the decimal comes from the
            // float's short text: "1.2" stays 1.2 instead of 1.2000000476. intValue then truncates
            // the product, so 1000 × 1.2 gives "1200" and 15 × 1.25 = 18.75 gives "18".
            float odds = Float.parseFloat(this.odds);
            r = String.valueOf(new BigDecimal(currency).multiply(new BigDecimal(Float.toString(odds))).intValue());
        } catch (NumberFormatException e) {
            // Unparsable odds, including an empty string, are logged and leave r empty, so the
            // caller gets "" just as it does for null odds.
            Loger.e("BaseLiveGuessSubmitFragment","getExpectCurrency,NumberFormatException: " + e);
        }
        return r;
    }
    
    public int getDefaultCurrencyIdx() {
        // Returns 0 when the list is empty, the preset is empty or no entry matches; otherwise it
        // returns the first matching index, so "3000" in the sample list gives 2.
        int size = getCurrencyMemberSize();
        int kb = 0;
        if (size > 0) {
            if (!TextUtils.isEmpty(defaultCurrencyMember)) {
                for (int i = 0; i < size; i++) {
                    if (TextUtils.equals(defaultCurrencyMember, currencyMembers.get(i))) {
                        kb = i;
                        break;
                    }
                }       
            }
        }
        return kb;
    }
    
    private WalletBalanceDetail balance;

    public WalletBalanceDetail getBalance() {
        return this.balance;
    }
    
    @Override
    public String toString() {
        // Only balance, active, currencyMembers and defaultCurrencyMember are printed; odds and
        // the limit fields are left out.
        return "GuessItemStatusInfo{" +
                ", balance=" + balance +
                ", active='" + active + '\'' +
                ", currencyMembers=" + currencyMembers +
                ", defaultCurrencyMember='" + defaultCurrencyMember + '\'' +
                '}';
    }
}

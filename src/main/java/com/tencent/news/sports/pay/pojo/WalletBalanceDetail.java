/*
 * Holds a wallet balance as strings (the KB count, the diamond count and the diamond-to-KB rate)
 * and converts them to numbers when read. syncBalanceInfo merges a newer snapshot field by field,
 * and reset clears every field. Both report whether anything changed, so callers can decide
 * whether to refresh.
 */
package com.tencent.news.sports.pay.pojo;

import com.tencent.news.sports.common.utils.NumberUtils;

import java.io.Serializable;

/**
 * 账户余额信息。
 */
public class WalletBalanceDetail implements Serializable {
    private static final long serialVersionUID = -1449371653916435510L;

    /**
     * 钻石转换成KB的汇率
     */
    public String diamond2Kb;
    /**
     * KB数量
     */
    public String kbCount;
    /**
     * 钻石数量
     */
    public String diamondCount;

    /**
     * Builds an instance from numbers. diamond2Kb stays null, so getDiamond2KbRate falls back to
     * its default.
     */
    public static WalletBalanceDetail newInstance(int diamondCount, long kbCount) {
        WalletBalanceDetail detail = new WalletBalanceDetail();
        detail.diamondCount = "" + diamondCount;
        detail.kbCount = "" + kbCount;
        return detail;
    }

    /**
     * 同步账户余额，以newBalance为准
     */
    public boolean syncBalanceInfo(WalletBalanceDetail newBalanceDetail) {
        // A null field in the new snapshot keeps the old value rather than clearing it. Example:
        // if the current kb is "10" and the new snapshot has kb "12" and null diamonds, kb becomes
        // "12", diamonds stay unchanged, and the method returns true.
        boolean changed = false;
        if (newBalanceDetail != null) {
            if (newBalanceDetail.kbCount != null
                    && !newBalanceDetail.kbCount.equals(this.kbCount)) {
                changed = true;
                this.kbCount = newBalanceDetail.kbCount;
            }
            if (newBalanceDetail.diamondCount != null
                    && !newBalanceDetail.diamondCount.equals(this.diamondCount)) {
                changed = true;
                this.diamondCount = newBalanceDetail.diamondCount;
            }
            if (newBalanceDetail.diamond2Kb != null &&
                    !newBalanceDetail.diamond2Kb.equals(this.diamond2Kb)) {
                changed = true;
                this.diamond2Kb = newBalanceDetail.diamond2Kb;
            }
        }
        return changed;
    }

    /**
     * 重置余额信息
     *
     * @return 是否发生改变
     */
    public boolean reset() {
        // True only when at least one field held a value, so resetting an already empty balance
        // returns false.
        boolean changed = this.kbCount != null
                || this.diamondCount != null
                || this.diamond2Kb != null;
        this.kbCount = null;
        this.diamondCount = null;
        this.diamond2Kb = null;
        return changed;
    }

    /**
     * 钻石与KB的兑换比率
     */
    public int getDiamond2KbRate() {
        // 100 is the default value handed to NumberUtils.optInt for the rate.
        return NumberUtils.optInt(diamond2Kb, 100);
    }

    /**
     * 获得KB的数量
     */
    public long getKbCount() {
        return NumberUtils.optLong(kbCount, 0);
    }

    /**
     * 设置KB的数量
     *
     * @return 是否发生改变
     */
    public boolean setKbCount(long kbCount) {
        boolean changed = false;
        // A negative count is rejected with false. Any other value returns true, even when it
        // equals the current count.
        if (kbCount >= 0) {
            this.kbCount = "" + kbCount;
            changed = true;
        }
        return changed;
    }

    /**
     * 获得钻石数量
     */
    public long getDiamondCount() {
        return NumberUtils.optLong(diamondCount, 0);
    }

    /**
     * 设置钻石数量
     *
     * @return 是否发生改变
     */
    public boolean setDiamondCount(long diamondCount) {
        boolean changed = false;
        // Same rule as setKbCount: negatives are rejected, and every other value reports true.
        if (diamondCount >= 0) {
            this.diamondCount = "" + diamondCount;
            changed = true;
        }
        return changed;
    }

    @Override
    public String toString() {
        // diamond2Kb is left out of the text.
        return "WalletBalanceDetail{" +
                "kbCount=" + kbCount +
                ", diamondCount=" + diamondCount +
                '}';
    }
}

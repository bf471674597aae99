/*
 * Carries extra details of a guess in four public strings and defines equality over all of them.
 */
package com.tencent.news.sports.guess.pojo;

import android.text.TextUtils;

import java.io.Serializable;

public class GuessExtraInfo implements Serializable {
    private static final long serialVersionUID = -7755013183874979497L;
    /**
     * 彩种名
     */
    public String lotteryName;
    /**
     * 比赛比分
     */
    public String liveScore;
    /**
     * 投注信息
     */
    public String bets;
    public String tcId;

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // getClass is used rather than instanceof, so a subclass instance never equals a base
        // instance.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        GuessExtraInfo that = (GuessExtraInfo) o;

        // Each field is compared with TextUtils.equals, so two nulls match, and the first field
        // that differs returns false.
        if (!TextUtils.equals(tcId, that.tcId))
        {
            return false;
        }
        if (!TextUtils.equals(bets, that.bets))
        {
            return false;
        }
        if (!TextUtils.equals(liveScore, that.liveScore))
        {
            return false;
        }
        return TextUtils.equals(lotteryName, that.lotteryName);

    }
}

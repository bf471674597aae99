/*
 * Callbacks that PropLotteryManager fires when its lottery message arrives, changes, or is
 * removed.
 */
package com.tencent.news.sports.prop.pojo;

public interface PropLotteryListener {
    void onLotteryMsgNew( PropLotteryMsg lotteryMsg );

    void onLotteryMsgUpdated( PropLotteryMsg lotteryMsg );

    void onLotteryMsgGone( PropLotteryMsg lotteryMsg );
}

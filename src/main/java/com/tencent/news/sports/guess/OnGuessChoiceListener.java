/*
 * A callback that receives a guess item and the option chosen for it.
 */
package com.tencent.news.sports.guess;

import com.tencent.news.sports.guess.pojo.ChoiceOptItem;
import com.tencent.news.sports.guess.pojo.LiveGuessListPO;

public interface OnGuessChoiceListener {

    void onGuessChoiceSelected(LiveGuessListPO.BaseGuessCompetition guessItem, ChoiceOptItem chosenItem);
}

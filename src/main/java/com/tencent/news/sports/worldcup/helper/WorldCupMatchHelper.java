/*
 * Reads match scores and knockout-bracket advancement flags for the World Cup pages. The score
 * getters take goals for football and points for basketball, and return null for a null match or
 * any other sport. The bracket checks pick side A or B of the chart, find the first round holding
 * the given number of matches, and report whether the chosen match there already has a team marked
 * as advancing.
 */
package com.tencent.news.sports.worldcup.helper;

import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.worldcup.pojo.CompetitionChartPO;
import com.tencent.news.sports.worldcup.pojo.CompetitionChartPO.Rounds;

import java.util.List;

public class WorldCupMatchHelper {

	/**
	 * 对战结果
	 */
	public static String getLeftScore(MatchInfo matchInfo) {
		String leftScore = null;
		if (matchInfo != null) {
			if (matchInfo.isFootballMatch()) {
				leftScore = matchInfo.getLeftGoal();
			} else if (matchInfo.isBasketballMatch()) {
				leftScore = matchInfo.getLeftScore();
			}
		}

		return leftScore;
	}

	/**
	 * 对战结果
	 */
	public static String getRightScore(MatchInfo matchInfo) {
		String rightScore = null;
		if (matchInfo != null) {
			if (matchInfo.isFootballMatch()) {
				rightScore = matchInfo.getRightGoal();
			} else if (matchInfo.isBasketballMatch()) {
				rightScore = matchInfo.getRightScore();
			}
		}

		return rightScore;
	}

	/**
	 * 场次为1的轮次中的比赛是否已有晋级队伍
	 */
	public static boolean isFirstRoundGoUp(CompetitionChartPO chart, boolean isGroupA) {
		// A null chart yields a null list, which the emptiness check treats as having no rounds,
		// so the method returns false.
		List<Rounds> roundsList = isGroupA ? (chart == null ? null : chart.getRoundsA()) : (chart == null ? null : chart.getRoundsB());
		if (!CollectionUtils.isEmpty(roundsList)) {
			for (Rounds rounds : roundsList) {
				if (rounds != null && rounds.getMatchNum() == 1) {
					MatchInfo firstRoundMatch = CollectionUtils.get(rounds.getMatches(), 0, null);
					if (firstRoundMatch != null && (firstRoundMatch.isLeftGoUp() || firstRoundMatch.isRightGoUp())) {
						return true;
					}

					// Only the first round with one match is examined, and later rounds with the
					// same count are skipped.
					break;
				}
			}
		}

		return false;
	}

	/**
	 * 场次为2的轮次中指定比赛是否已有晋级队伍
	 */
	public static boolean isSecondRoundGoUp(CompetitionChartPO chart, boolean isGroupA, boolean isLeft) {
		List<Rounds> roundsList = isGroupA ? (chart == null ? null : chart.getRoundsA()) : (chart == null ? null : chart.getRoundsB());
		if (!CollectionUtils.isEmpty(roundsList)) {
			for (Rounds rounds : roundsList) {
				if (rounds != null && rounds.getMatchNum() == 2) {
					// Index 0 is the left match and index 1 the right. If the round has too few
					// matches, this gives null and the method returns false.
					MatchInfo secondRoundMatch = CollectionUtils.get(rounds.getMatches(), isLeft ? 0 : 1, null);
					if (secondRoundMatch != null && (secondRoundMatch.isLeftGoUp() || secondRoundMatch.isRightGoUp())) {
						return true;
					}

					break;
				}
			}
		}

		return false;
	}

}

/*
 * Chooses which score strings to show for a match by its sport, and reads bracket data to tell
 * whether the match feeding a later round has a team marked as advancing. Each bracket check picks
 * the A or B rounds list and returns on the first round whose match count fits. It gives false
 * when the chart, the list or the match is missing.
 */
package com.tencent.news.sports.worldcup.utils;

import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.worldcup.pojo.CompetitionChartPO;

import java.util.List;

public class RoundMapUtils {
    private RoundMapUtils() {
    }

    /**
     * 根据比赛类型，获取比分中左边的数据
     *
     * @return 足球显示的是总进球数，篮球显示的是总得分
     */
    public static String getLeftScoreByMatchType(final MatchInfo matchInfo) {
        // Football reads goals and basketball reads points. A null match, or a match of neither
        // sport, gives null, which getLeftRightResult shows as "0".
        if (matchInfo != null) {
            if (matchInfo.isFootballMatch()) {
                return matchInfo.getLeftGoal();
            } else if (matchInfo.isBasketballMatch()) {
                return matchInfo.getLeftScore();
            }
        }
        return null;
    }

    /**
     * 根据比赛类型，获取比分中右边的数据
     *
     * @return 足球显示的是总进球数，篮球显示的是总得分
     */
    public static String getRightScoreByMatchType(final MatchInfo matchInfo) {
        if (matchInfo != null) {
            if (matchInfo.isFootballMatch()) {
                return matchInfo.getRightGoal();
            } else if (matchInfo.isBasketballMatch()) {
                return matchInfo.getRightScore();
            }
        }
        return null;
    }

    /**
     * 当前队伍是否进入了半决赛
     *
     * @param isRoundsA true 表示是A系列，false 表示是B系列
     * @param isLeft    true 表示判断左边的队伍 false 表示判断右边的队伍
     */
    public static boolean isGoUpInQuarterFinals(final CompetitionChartPO chartPO, final boolean isRoundsA, final boolean isLeft) {
        // A null chart yields a null list, which the emptiness check below turns into false.
        final List<CompetitionChartPO.Rounds> roundsList = isRoundsA ? chartPO != null ? chartPO.getRoundsA() : null : chartPO != null ? chartPO.getRoundsB() : null;
        if (!CollectionUtils.isEmpty(roundsList)) {
            for (CompetitionChartPO.Rounds rounds : roundsList) {
                // Only the first round with exactly two matches is read, since the loop returns as
                // soon as it finds one.
                if (rounds != null && rounds.getMatchNum() == 2) {
                    // Index 0 holds the left team's match and index 1 the right's, with null
                    // passed as the fallback.
                    final MatchInfo matchInfo = CollectionUtils.get(rounds.getMatches(), !isLeft ? 1 : 0, null);
                    // True when either side of that match is marked as advancing, so it tells only
                    // that the match has a winner, not which one.
                    return matchInfo != null && (matchInfo.isLeftGoUp() || matchInfo.isRightGoUp());
                }
            }
        }
        return false;
    }

    /**
     * 当前队伍是否进入了决赛
     *
     * @param isRoundsA true 表示是A系列，false 表示是B系列
     */
    public static boolean isGoUpInSemiFinals(final CompetitionChartPO chartPO, final boolean isRoundsA) {
        final List<CompetitionChartPO.Rounds> roundsList = isRoundsA ? chartPO != null ? chartPO.getRoundsA() : null : chartPO != null ? chartPO.getRoundsB() : null;
        if (!CollectionUtils.isEmpty(roundsList)) {
            for (CompetitionChartPO.Rounds rounds : roundsList) {
                if (rounds != null && rounds.getMatchNum() == 1) {
                    final MatchInfo matchInfo = CollectionUtils.get(rounds.getMatches(), 0, null);
                    return matchInfo != null && (matchInfo.isLeftGoUp() || matchInfo.isRightGoUp());
                }
            }
        }
        return false;
    }
}

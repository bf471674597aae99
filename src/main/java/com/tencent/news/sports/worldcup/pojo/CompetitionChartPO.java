/*
 * Serializable data for a knockout bracket. It holds the number of rounds, the final and an
 * optional third-place match, two lists of rounds (A and B), a QR code string, and one ad list.
 * WorldCupAdHelper splits that ad list into a logo and a banner. The nested Rounds and FinalMatch
 * classes carry each round's matches and the icons for the final and third-place slots.
 */
package com.tencent.news.sports.worldcup.pojo;

import com.tencent.news.sports.competition.schedule.utils.WorldCupAdHelper;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.io.Serializable;
import java.util.List;

public class CompetitionChartPO implements Serializable {
    private static final long serialVersionUID = 8106921713241736615L;
    private int roundCnt;
    private FinalMatch finnalMatch;
    private List<WorldCupAdInfo> adLogo;
    private String qrCode;
    private List<Rounds> roundsA;
    private List<Rounds> roundsB;

    private FinalMatch thirdMatch;

    public int getRoundCnt() {
        return roundCnt;
    }

    public FinalMatch getFinalMatch() {
        return finnalMatch;
    }

    public List<Rounds> getRoundsA() {
        return roundsA;
    }

    public List<Rounds> getRoundsB() {
        return roundsB;
    }

    public FinalMatch getThirdMatch() {
        return thirdMatch;
    }

    public boolean hasThirdMatch() {
        return thirdMatch != null;
    }

    public String getQrCode() {
        return qrCode;
    }

    /**
     * The logo and the banner are both picked by WorldCupAdHelper from the same adLogo list.
     */
    public WorldCupAdInfo getAdLogo() {
        return WorldCupAdHelper.getAdLogo(adLogo);
    }

    public WorldCupAdInfo getAdBanner() {
        return WorldCupAdHelper.getAdBanner(adLogo);
    }

    /**
     * Counts as empty only when there are zero rounds and no final. Round lists or a third-place
     * match alone do not make the data non-empty.
     */
    public boolean isEmptyData() {
        return roundCnt == 0 && finnalMatch == null;
    }

    public static class Rounds implements Serializable {
        private static final long serialVersionUID = -6494270964640693971L;
        private int matchNum;
        private int roundNum;
        private List<MatchInfo> matches;

        /**
         * The actual match list wins over the declared count whenever it is non-empty. For
         * example, matchNum 8 with 4 matches gives 4, while matchNum 8 with a null or empty list
         * gives 8.
         */
        public int getMatchNum() {
            int temp = matchNum;
            if (matches != null) {
                int size = matches.size();
                if (size != temp && size > 0) {
                    temp = size;
                }
            }
            return temp;
        }

        public int getRoundNum() {
            return roundNum;
        }

        public List<MatchInfo> getMatches() {
            return matches;
        }
    }

    public static class FinalMatch implements Serializable {
        private static final long serialVersionUID = -1839290193330637558L;
        private String finnalIcon1;
        private String finnalIcon2;
        private String thirdIcon;
        private MatchInfo match;

        public void setMatch(MatchInfo match) {
            this.match = match;
        }

        public String getFinnalIcon1() {
            return finnalIcon1;
        }

        public String getFinnalIcon2() {
            return finnalIcon2;
        }

        public String getThirdIcon() {
            return thirdIcon;
        }

        public MatchInfo getMatch() {
            return match;
        }
    }

}

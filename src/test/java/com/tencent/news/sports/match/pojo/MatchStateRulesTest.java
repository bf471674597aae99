/*
 * Checks how MatchInfo, parsed from JSON with Gson, derives the state shown for a match. A
 * livePeriod of 1 makes the match ongoing whatever matchPeriod says. Pre-start holds only for
 * matchPeriod 0 or 3 while not live. FormerMatchInfo carries a remembered matchPeriod of 5 onto a
 * newly parsed MatchInfo with the same mid. Each test builds its own objects, so the tests share
 * no state.
 */
package com.tencent.news.sports.match.pojo;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The live / pre / post decision that the match header and the attend button rest on. */
@RunWith(RobolectricTestRunner.class)
public class MatchStateRulesTest {

    /**
     * Gson leaves fields that are absent from the JSON unset, so each test writes only the fields
     * its rule reads.
     */
    private static MatchInfo match(String json) {
        return new Gson().fromJson(json, MatchInfo.class);
    }

    @Test
    public void anOngoingBroadcastMakesTheMatchLiveWhateverItsPeriod() {
        // matchPeriod 2 alone is reported as finished in the second case below, yet livePeriod 1
        // is enough here to give ongoing.
        MatchInfo finishedButLive = match("{\"matchPeriod\":2,\"livePeriod\":1}");
        assertEquals(MatchInfo.MATCH_PERIOD_ONGOING, finishedButLive.getMatchPeriodBasedOnLivePeriod());
        assertTrue(finishedButLive.isMatchOngoingBasedOnLivePeriod());

        MatchInfo finished = match("{\"matchPeriod\":2,\"livePeriod\":2}");
        assertEquals(MatchInfo.MATCH_PERIOD_FINISHED, finished.getMatchPeriodBasedOnLivePeriod());
        assertFalse(finished.isMatchOngoingBasedOnLivePeriod());
    }

    @Test
    public void onlyAMatchNotYetBegunCountsAsPreStart() {
        assertTrue(match("{\"matchPeriod\":0,\"livePeriod\":0}").isMatchPreStartOrPostponedPreStart());
        assertTrue(match("{\"matchPeriod\":3,\"livePeriod\":0}").isMatchPreStartOrPostponedPreStart());
        // With livePeriod 0, periods 0 and 3 count as pre-start and 4 does not; period 1 with
        // livePeriod 1 does not count either.
        assertFalse(match("{\"matchPeriod\":4,\"livePeriod\":0}").isMatchPreStartOrPostponedPreStart());
        assertFalse(match("{\"matchPeriod\":1,\"livePeriod\":1}").isMatchPreStartOrPostponedPreStart());
        assertEquals(MatchInfo.MATCH_PERIOD_PRESTART, match("{\"matchPeriod\":0,\"livePeriod\":0}").getMatchPeriodBasedOnLivePeriod());
    }

    @Test
    public void aCancelledMatchStaysCancelledThroughItsOldPeriodText() {
        FormerMatchInfo former = new FormerMatchInfo();
        former.setCompetitionId("100000");
        former.setMatchId("1001");
        // The mid joins competition id and match id with a colon, matching the ids set above;
        // syncToData then writes the recorded 5 over the incoming 0.
        former.syncFromData(match("{\"mid\":\"100000:1001\",\"matchPeriod\":5}"));
        MatchInfo shown = match("{\"mid\":\"100000:1001\",\"matchPeriod\":0}");
        former.syncToData(shown);
        assertEquals(5, shown.getMatchPeriod());
    }
}

/*
 * Schedule card: getContentData unwraps data.match into a MatchDetailInfo, or returns null when
 * data is absent.
 */
package com.tencent.news.sports.ai.data.pojo.aicard;

import com.tencent.news.sports.match.pojo.MatchDetailInfo;

import java.io.Serializable;

public class AICardScheduleInfo extends AICardInfoBase{
    private static final long serialVersionUID = 4191665722488564092L;

    @Override
    public MatchDetailInfo getContentData() {
        return data != null ? data.match : null;
    }

    private static class AICardMatchInfoContainer implements Serializable {
        private static final long serialVersionUID = -3373350869610816118L;

        private MatchDetailInfo match;
    }

    /**
     * Wrapper that mirrors the payload's nesting of data, then match.
     */
    private AICardMatchInfoContainer data;
}

/*
 * Defines one method that any implementer uses to supply a MatchDetailInfo.
 */
package com.tencent.news.sports.match.pojo;

/**
 * 赛事详情数据源
 */
public interface MatchDetailSource {

    /**
     * The interface itself sets no rule on null returns or caching.
     */
    MatchDetailInfo getMatchDetailInfo();
}

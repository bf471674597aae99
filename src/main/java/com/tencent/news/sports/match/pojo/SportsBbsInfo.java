/*
 * Holds the match's topic list; topics is a public field and stays null until filled.
 */
package com.tencent.news.sports.match.pojo;

import com.tencent.news.sports.bbs.pojo.BbsTopicPO;

import java.io.Serializable;
import java.util.List;

/**
 * 比赛相关的社区话题 (the "bbs" part of the match detail page)
 */
public class SportsBbsInfo implements Serializable {
    private static final long serialVersionUID = 5129317602364530127L;

    public List<BbsTopicPO> topics;
}

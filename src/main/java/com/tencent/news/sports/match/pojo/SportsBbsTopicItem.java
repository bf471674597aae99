/*
 * BBS topic item whose getId returns its own private tid field.
 */
package com.tencent.news.sports.match.pojo;

import com.tencent.news.sports.bbs.pojo.BbsTopicPO;

/**
 * 赛事Tab上数据
 */
public class SportsBbsTopicItem extends BbsTopicPO {

    @Override
    public String getId() {
        return tid;
    }

    private String tid;
}

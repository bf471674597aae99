/*
 * Fixes the view-type codes for match-detail news. Every group reports type 100 whatever its
 * index, and each news style maps to its own number from 20 to 24.
 */
package com.tencent.news.sports.match.pojo;

import java.io.Serializable;

/**
 * 资讯列表
 */
public class MatchDetailNewsGroup extends MatchRelatedNewsGroup implements Serializable {

    private static final long serialVersionUID = 4611842990005545267L;

    @Override
    public int getGroupType(int index) {
        return 100;
    }

    @Override
    public int getPureTextNewsType() {
        return 20;
    }

    @Override
    public int getGroupImgNewsType() {
        return 21;
    }

    @Override
    public int getTextImgNewsType() {
        return 23;
    }

    @Override
    public int getTextVideoNewsType() {
        return 24;
    }
}

/*
 * Subclass of MatchRelatedNewsGroup that returns fixed type codes for the player detail page: 6,
 * 8, 7 and 5 for the four news kinds, and group type 1.
 */
package com.tencent.news.sports.data.playerdetail;

import com.tencent.news.sports.match.pojo.MatchRelatedNewsGroup;

public class PlayerDetailNewsGroup extends MatchRelatedNewsGroup{

    private static final long serialVersionUID = -3905702681889923412L;

    @Override
    public int getPureTextNewsType() {
        return 6;
    }

    @Override
    public int getTextVideoNewsType() {
        return 8;
    }

    @Override
    public int getGroupImgNewsType() {
        return 7;
    }

    @Override
    public int getTextImgNewsType() {
        return 5;
    }

    @Override
    public int getGroupType(int player) {
        return 1;
    }
}

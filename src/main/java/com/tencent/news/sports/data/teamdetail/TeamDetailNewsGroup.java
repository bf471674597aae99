/*
 * Subclass of MatchRelatedNewsGroup that returns fixed type codes for the team detail page: group
 * type 1, and 6, 8, 7 and 5 for the four news kinds.
 */
package com.tencent.news.sports.data.teamdetail;

import com.tencent.news.sports.match.pojo.MatchRelatedNewsGroup;

public class TeamDetailNewsGroup extends MatchRelatedNewsGroup{
    private static final long serialVersionUID = 1456326327700734936L;

    @Override
    public int getGroupType(int player) {
        return 1;
    }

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
}

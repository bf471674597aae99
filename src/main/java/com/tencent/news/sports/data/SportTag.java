/*
 * Holds a team or player tag as read-only data: its name, its type, the team or player id and the
 * sport category id.
 */
package com.tencent.news.sports.data;

import java.io.Serializable;

/**
 * A tag of a team or player page: type "1" names a team, "2" a player, both in a sport category.
 */
public class SportTag implements Serializable {
    /**
     * The fixed id keeps older saved tags readable.
     */
    private static final long serialVersionUID = 5937391617405823306L;

    private String name;
    /**
     * Kept as a string, so a caller compares it with "1" or "2" as text.
     */
    private String type;
    private String teamId;
    private String playerId;
    private String cateId;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getCateId() {
        return cateId;
    }
}

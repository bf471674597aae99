/*
 * Serializable value holding a match player's name, picture, description and id.
 */
package com.tencent.news.sports.competition.schedule.pojo;

import java.io.Serializable;

public class MatchPlayerInfo implements Serializable {
    private static final long serialVersionUID = -8782299222687485315L;
    public String name;
    public String pic;
    public String desc;
    public String playerId;
}

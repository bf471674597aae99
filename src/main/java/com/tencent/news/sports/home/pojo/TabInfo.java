/*
 * Holds one header tab with a name, a url and an int type code from 1 to 5, read by the is...Type
 * checks. The type is not part of the serialized form and is set by the caller through setType.
 */
package com.tencent.news.sports.home.pojo;

import java.io.Serializable;

public class TabInfo implements Serializable {

    private static final long serialVersionUID = 5579680813388981386L;

    public static final int TYPE_MATCH_SCHEDULE = 1;
    public static final int TYPE_MATCH_DATA = 2;
    public static final int TYPE_MATCH_OR_TEAM_INFO = 3;
    public static final int TYPE_BBS = 4;
    public static final int TYPE_VIP = 5;

    private String name;
    private String url;
    /**
     * Transient, so Java serialization drops it and it reads back as 0, which matches none of the
     * type codes until setType is called again.
     */
    private transient int type;

    public String getName() {
        // Never null, so a missing name shows as "".
        return (name == null) ? "" : name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBbsType() {
        return type == TYPE_BBS;
    }

    public boolean isMatchDataType() {
        return type == TYPE_MATCH_DATA;
    }

    public boolean isMatchOrTeamInfo() {
        return type == TYPE_MATCH_OR_TEAM_INFO;
    }

    public boolean isMatchScheduleType() {
        return type == TYPE_MATCH_SCHEDULE;
    }

    public boolean isVipType() {
        return type == TYPE_VIP;
    }


    public void setType(int type) {
        this.type = type;
    }
}

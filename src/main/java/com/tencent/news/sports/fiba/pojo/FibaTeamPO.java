/*
 * Serializable holder for one team as parsed from the list response: display name, id, badge URL
 * loaded as the logo, and jump parameters. It has only getters, so its values come from
 * deserialization.
 */
package com.tencent.news.sports.fiba.pojo;

import com.tencent.news.sports.jumpdata.AppJumpParam;

import java.io.Serializable;

public class FibaTeamPO implements Serializable {
    private static final long serialVersionUID = -6067210091220618639L;

    /** 科威特  */
    private String name;

    private String teamId;

    private String badge;

    /** {jumpType=8, id=100121, iconUrl=, title=, columnId=} */
    private AppJumpParam jumpData;

    public String getBadge() {
        return badge;
    }

    public AppJumpParam getJumpData() {
        return jumpData;
    }

    public String getName() {
        return name;
    }

    public String getTeamId() {
        return teamId;
    }
}

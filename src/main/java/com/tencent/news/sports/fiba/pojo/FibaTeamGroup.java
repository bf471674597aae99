/*
 * Data holder parsed from the response for one continent group: the area label, shown as the group
 * title, and the teams in it.
 */
package com.tencent.news.sports.fiba.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class  FibaTeamGroup  implements Serializable {
    private static final long serialVersionUID = 3851407363743417948L;
    private String area;
    private ArrayList<FibaTeamPO> teamList;

    public String getArea() {
        return area;
    }

    public ArrayList<FibaTeamPO> getTeamList() {
        return teamList;
    }
}

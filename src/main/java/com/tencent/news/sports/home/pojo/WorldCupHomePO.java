/*
 * Holds the World Cup home response body read by WorldCupHomeModel: the refresh interval in
 * seconds, which the model multiplies by 1000, two menus of cells, and the match list.
 */
package com.tencent.news.sports.home.pojo;

import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorldCupHomePO implements Serializable{
    private static final long serialVersionUID = -3156725758743197772L;
    public String updateFrequency;
    public List<WorldCupCellItemPO> menu1;
    public List<WorldCupCellItemPO> menu2;
    public ArrayList<ScheduleMatchItem> matches;
}

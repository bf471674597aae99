/*
 * Match info extended with a jump target, start day and hour strings, and per-quarter basketball
 * scores; only the scores and the jump target have getters here.
 */
package com.tencent.news.sports.harddisk.pojo;

import com.tencent.news.sports.jumpdata.AppJumpParam;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 在MatchInfo 基础上扩展了一些信息字段。
 */
public class ExtendedMatchInfo extends MatchInfo implements Serializable {

    /* serialVersionUID */
	private static final long serialVersionUID = 2208286474037322063L;
	
	private AppJumpParam jumpData;

	private String startDay;
	
	private String startHour;
	
	/**
	 * One entry per quarter. MatchVideoItem reads this list to decide whether quarter scores
	 * exist.
	 */
	private List<BasketballQuarterGoalInfo> goals;

    public List<BasketballQuarterGoalInfo> getGoals() {
        return goals;
    }

    public AppJumpParam getJumpData() {
        return jumpData;
    }

}

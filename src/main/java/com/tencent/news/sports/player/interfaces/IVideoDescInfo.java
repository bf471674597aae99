/*
 * Read-only description data for a video: its VideoItemInfo, MatchInfo and ids, and basketball
 * per-quarter goal entries with a flag telling whether such entries exist.
 */
package com.tencent.news.sports.player.interfaces;

import com.tencent.news.sports.harddisk.pojo.BasketballQuarterGoalInfo;
import com.tencent.news.sports.match.pojo.MatchInfo;
import com.tencent.news.sports.player.pojo.VideoItemInfo;

import java.util.List;

//视频描述信息接口
public interface IVideoDescInfo {

    public List<BasketballQuarterGoalInfo> getGoals();

    public boolean hasBasketballQuarterGoalInfo();

    public String getMatchId();

    public String getTargetId();

    public MatchInfo getMatchInfo();

    public VideoItemInfo getVideoInfo();
}

/*
 * Describes one circle: its identity, text and images, follower and topic counts, whether the user
 * follows it, and binding data tied to a team.
 */
package com.tencent.news.sports.bbs.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.io.Serializable;

/**
 * 圈子模块信息
 */
public class BbsCirclePO extends BaseDataPojo implements Serializable {

    private static final long serialVersionUID = -7230434654830464145L;

    public String id; // 圈id
    public String groupId;
    public String name; // 圈名字
    public String desc; // 圈描述
    public String icon; // 圈icon
    public String icon2; // 已关注状态圈icon
    public String bulletin; // 圈公告
    public String headerImg; // 圈头图
    public String leaderTitle; // 圈领袖标题
    public String leaderList; // 圈领袖
    public int followCount; // 关注人数
    public int topicCount; // 话题
    public boolean followed; // 该圈是否已关注
    public BindParams bindParams; // 圈绑定信息
    public boolean isSelected; // 是否选中
    public int bindType; // 圈绑定类型

    /**
     * Team binding details with home and away logos. The type is private, so its getters can be
     * used only inside this class.
     */
    private static class BindParams implements Serializable {

        private static final long serialVersionUID = -8572287948714226269L;
        public String masterLogo; // 主队log
        public String clientLogo; // 客队log
        public String teamId; // 球队id
        public String teamName; // 球队名字

        public String getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }
    }

}

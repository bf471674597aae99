/*
 * Holds the player summary of the live text feed. Setters cover the name, icon, id and position.
 * statDesc has only a getter.
 */
package com.tencent.news.sports.imgtxt.pojo;

import com.tencent.news.sports.common.toolbox.ObjectEx;

import java.io.Serializable;

/**
 * 图文直播中的球员简介（JSON 字段 player）
 */
public class CPlayerBriefInfo extends ObjectEx implements Serializable, Cloneable {
    private static final long serialVersionUID = 3318218563094468723L;

    private String playerId;
    private String name;
    private String icon;
    private String position;
    private String statDesc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStatDesc() {
        return statDesc;
    }

    /**
     * Widens clone to public and passes to ObjectEx's clone, so how deep the copy goes depends on
     * that superclass.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

/*
 * Holds the live text feed's commentator: a nick and a role, each with a getter and setter, and a
 * logo that only has a setter.
 */
package com.tencent.news.sports.imgtxt.pojo;

import com.tencent.news.sports.common.toolbox.ObjectEx;

import java.io.Serializable;

/**
 * 图文直播解说员（JSON 字段 commentator）
 */
public class ImgTxtLiveCommentator extends ObjectEx implements Serializable, Cloneable {
    private static final long serialVersionUID = -1720593830917313552L;

    private String nick;
    private String role;
    private String logo;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Public clone that passes to ObjectEx's clone; callers must handle
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

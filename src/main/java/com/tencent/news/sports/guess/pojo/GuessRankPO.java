/*
 * Holds one rank entry whose only field, icon, stays null until filled from the reply.
 */
package com.tencent.news.sports.guess.pojo;

import java.io.Serializable;

/**
 * One user of the guess rank list after a match (JSON {@code rank.list[]}); only the avatar is shown.
 */
public class GuessRankPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String icon;

    public String getIcon() {
        return icon;
    }
}

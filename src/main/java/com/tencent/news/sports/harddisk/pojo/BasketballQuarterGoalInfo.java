/*
 * Serializable holder of one basketball quarter's score, kept as two strings for the left and
 * right sides and accessed through plain getters and setters.
 */
package com.tencent.news.sports.harddisk.pojo;

import java.io.Serializable;

public class BasketballQuarterGoalInfo implements Serializable {
    private String leftGoal;
    private String rightGoal;

    public String getLeftGoal() {
        return leftGoal;
    }

    public String getRightGoal() {
        return rightGoal;
    }

    public void setLeftGoal(String leftGoal) {
        this.leftGoal = leftGoal;
    }

    public void setRightGoal(String rightGoal) {
        this.rightGoal = rightGoal;
    }
}

/*
 * Schedule entrance: a JumpingItem jump target with a title, a description and an optional title
 * ad.
 */
package com.tencent.news.sports.data.olympic;

import com.tencent.news.sports.data.JumpingItem;

import java.io.Serializable;

public class OlympicScheduleEntranceInfo extends JumpingItem implements Serializable {

    private static final long serialVersionUID = 3992791012929706139L;
    public String title;
    public String desc;
    public TitleAdItem ad;
}

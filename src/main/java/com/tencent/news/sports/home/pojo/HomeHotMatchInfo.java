/*
 * Holds one match card from the server: the MatchInfo, left and right background images for day
 * and night, pay flag, VIP link, live id and share item. It is used as list and map elements by
 * the home, FIBA and live refresh data.
 */
package com.tencent.news.sports.home.pojo;

import android.text.TextUtils;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.match.pojo.MatchInfo;

import java.io.Serializable;

public class HomeHotMatchInfo implements Serializable{
    private static final long serialVersionUID = 5775422355742959840L;
    public MatchInfo matchInfo;
    public String leftBg;
    public String rightBg;
    public String leftBgNight;
    public String rightBgNight;
    public String isPay;
    public String vipUrl;
    public String liveId;
    public Item roseShareItem;

    /**
     * True only for the exact string "1"; null gives false.
     */
    public boolean isPay(){
        return TextUtils.equals(isPay , "1");
    }
}

/*
 * Describes one menu cell on the World Cup home page: title, day and night icons, a type string, a
 * tab type, a column id, a url, a news id, jump parameters and a login flag. The type checks use
 * TextUtils.equals against exact strings, so a null or unknown type makes all of them false.
 */
package com.tencent.news.sports.home.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.jumpdata.AppJumpParam;

import java.io.Serializable;

public class WorldCupCellItemPO implements Serializable{

    private static final long serialVersionUID = -7269247324050956291L;

    private static final String TYPE_NEWS = "news";
    private static final String TYPE_H5 = "h5";
    private static final String TYPE_TAB = "tab";
    private static final String TYPE_VIDEO = "video";

    public String title;
    public String icon;
    public String iconNight;


    /**
     * Separate from type; only type is read by the checks below.
     */
    public String tabType;
    public String type;
    public String columId;
    public String url;
    public String newsId;
    public AppJumpParam jumpData;   // 跳转参数

    private String needLogin;

    public WorldCupCellItemPO(){
    }

    public String getText() {
        return title;
    }

    public String getImageUrl() {
        return icon;
    }

    public String getNightImageUrl() {
        return iconNight;
    }

    public boolean isH5Type(){
        return TextUtils.equals(TYPE_H5, type);
    }

    public boolean isNewsType(){
        return TextUtils.equals(TYPE_NEWS, type);
    }

    public boolean needLogin() {
        // Login is required only when needLogin is exactly "1"; null or any other value gives
        // false.
        return TextUtils.equals("1", needLogin);
    }


    public boolean isWorldCupTabType(){
        return TextUtils.equals(TYPE_TAB,type);
    }


    public boolean isVideoType(){
        return TextUtils.equals(TYPE_VIDEO,type);
    }


}

/*
 * Serializable record of a participating organisation, with every attribute kept as a string. It
 * holds ids, names in two languages, a first letter, flag, website, previous rank, description and
 * a new-marker.
 */
package com.tencent.news.sports.data.olympic;

import android.text.TextUtils;

import java.io.Serializable;

public class OrganizationInfo implements Serializable{

    private static final long serialVersionUID = -7861882013862052649L;

    public String id;
    public String serialId;
    public String enName;
    public String cnName;
    public String firstLetter;
    public String flag;
    public String website;
    public String preRank;
    public String description;
    public String isNew;

    public String getName(){
        // Prefers the Chinese name. When that is null or empty, the English name is returned as
        // is, which may itself be null.
        return TextUtils.isEmpty(cnName) ? enName : cnName;
    }

    @Override
    public String toString() {
        // Every field is quoted, so a null value shows as 'null'.
        return "OrganizationInfo{" +
                "id='" + id + '\'' +
                ", serialId='" + serialId + '\'' +
                ", enName='" + enName + '\'' +
                ", cnName='" + cnName + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                ", flag='" + flag + '\'' +
                ", website='" + website + '\'' +
                ", preRank='" + preRank + '\'' +
                ", description='" + description + '\'' +
                ", isNew='" + isNew + '\'' +
                '}';
    }
}

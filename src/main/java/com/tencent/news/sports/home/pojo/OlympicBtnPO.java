/*
 * Describes one button on the winter home page: name, icon, url, news id, column id and a type
 * string. The type checks compare the exact strings "h5", "news" and "schedule", so a null or
 * unknown type matches none of them. HomeMatchColumnInfo uses isScheduleType to find the schedule
 * button.
 */
package com.tencent.news.sports.home.pojo;

import java.io.Serializable;

public class OlympicBtnPO implements Serializable {

    private static final long serialVersionUID = -4019140733146163663L;

    private static final String TYPE_H5 = "h5";
    private static final String TYPE_NEWS = "news";
    private static final String TYPE_SCHEDULE = "schedule";
    private String name;
    private String icon;
    private String type;
    private String url;
    private String newsId;
    private String columnId;

    public String getColumnId() {
        return columnId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        // Never null, so a missing name shows as "".
        return name == null ? "" : name;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isH5Type() {
        return TYPE_H5.equals(type);
    }

    public boolean isNewsType() {
        return TYPE_NEWS.equals(type);
    }

    public boolean isScheduleType() {
        return TYPE_SCHEDULE.equals(type);
    }



}

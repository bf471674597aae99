// Stand-in for the host's model class com.tencent.news.model.pojo.Id: the counts and display fields of one news
// id, as the news list's "ids" JSON gives them.
package com.tencent.news.model.pojo;

import java.io.Serializable;

public class Id implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String comments;
    private String video_hits;
    private String day;
    private String night;
    private String width;
    private String special;

    public String getId() {
        return id;
    }

    public String getComments() {
        return comments;
    }

    public String getVideo_hits() {
        return video_hits;
    }

    public String getDay() {
        return day;
    }

    public String getNight() {
        return night;
    }

    public String getWidth() {
        return width;
    }

    public String getSpecial() {
        return special;
    }
}

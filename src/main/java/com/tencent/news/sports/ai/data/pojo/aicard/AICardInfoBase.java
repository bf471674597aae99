/*
 * Abstract base for the card payload inside an AI talk response. The type string names the kind of
 * payload, and the TYPE_STRING constants list the known values; getContentType returns it, and
 * setType lets code assign it. Each subclass narrows getContentData to its own payload, such as a
 * URL string, a match or a video. The user and userIcon fields are shared by all subclasses and
 * travel with serialization.
 */
package com.tencent.news.sports.ai.data.pojo.aicard;

import java.io.Serializable;

public abstract class AICardInfoBase implements Serializable {
    private static final long serialVersionUID = 7109545954703544163L;

    public static final String TYPE_STRING_PURE_TXT = "sports_answer.text";
    public static final String TYPE_STRING_SCHEDULE = "sports_answer.match";   // 赛程
    public static final String TYPE_STRING_NEWS = "sports_answer.news";
    public static final String TYPE_STRING_VIDEO = "sports_answer.video";       // 视频
    public static final String TYPE_STRING_IMAGE = "sports_answer.image";       // 图集
    public static final String TYPE_STRING_IMGTXT = "imagetext";                  // 图文帖子

    public static final String TYPE_STRING_EXT_LINK = "h5";

    protected String type;

    protected String userIcon;
    protected String user;


    public abstract Serializable getContentData();

    public void setType(String type) {
        this.type = type;
    }

    public String getContentType() {
        return type;
    }

}

/*
 * Holds a topic's shared content, the picture and the text, plus a numeric video flag read as a
 * boolean.
 */
package com.tencent.news.sports.bbs.pojo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Shared content a topic carries: its picture, its text and whether it is a video.
 */
public class BbsShareInfoPO implements Serializable {

    private static final long serialVersionUID = 2716603551458927140L;
    private String pic;
    private String content;
    private int hasVideo;

    public String getPic() {
        return pic;
    }

    public String getContent() {
        return content;
    }

    public boolean hasVideo() {
        // Only the value 1 means video, and any other number reads as false.
        return hasVideo == 1;
    }

    public boolean isValid() {
        // Valid when the picture or the text is non-empty. Both empty or null makes it invalid.
        return !TextUtils.isEmpty(pic) || !TextUtils.isEmpty(content);
    }
}

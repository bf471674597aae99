/*
 * Serializable snapshot of an unsent topic draft: the target circle, title, body, camera and
 * picture paths, a record direction and a video path.
 */
package com.tencent.news.sports.bbs.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class BbsTopicDraftCachePO implements Serializable {
    private static final long serialVersionUID = 5471751948383084467L;

    public String circleId;
    public String title;
    public String content;
    public ArrayList<String> cameraPaths;
    public ArrayList<String> picPaths;
    public int recordDirect;
    public String videoPath;
}

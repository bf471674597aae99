/*
 * Carries one batch of live comments together with a paging offset and a polling interval given as
 * a string of seconds. Callers read the list, the first comment's id and the offset, and turn the
 * interval into a millisecond delay.
 */
package com.tencent.news.sports.livecomment.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.utils.NumberUtils;

import java.util.ArrayList;

public class CommentInfoListPO extends BaseDataPojo {

    private static final long serialVersionUID = 6656758079385981333L;

    private ArrayList<CommentInfo> list;
    private String lastOffset;
    private String loopInterval;// 单位秒

    public ArrayList<CommentInfo> getCommentList() {
        return list;
    }

    public String getFirstId() {
        // A null or empty list yields an empty string rather than null, so the caller gets a
        // usable id without a null check.
        if (list == null || list.size() == 0) {
            return "";
        }
        return list.get(0).getId();
    }

    public String getLastOffset() {
        return lastOffset;
    }

    public void setCommentList(ArrayList<CommentInfo> comments) {
        this.list = comments;
    }

    public long getRefreshDuration() {
        // The interval is parsed with NumberUtils.optInt and multiplied by 1000L so the product is
        // computed as a long; for example "5" gives 5000 ms, and any negative value gives 0.
        int t = NumberUtils.optInt(loopInterval);
        if (t >= 0) {
            return t * 1000L;
        } else {
            return 0L;
        }
    }

    public void setLoopInterval(String loopInterval) {
        this.loopInterval = loopInterval;
    }

}

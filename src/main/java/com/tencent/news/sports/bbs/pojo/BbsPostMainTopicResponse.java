/*
 * Reads the reply to posting a new topic. A zero code means the post succeeded, and the created
 * topic comes from the nested data, or null when data is absent.
 */
package com.tencent.news.sports.bbs.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.io.Serializable;

public class BbsPostMainTopicResponse extends BaseDataPojo {

    private static final long serialVersionUID = -831957716239793381L;

    public int code;
    public String msg;
    public BbsPostMainTopicData data;

    public boolean isSendSuccess() {
        return code == 0;
    }

    public BbsTopicPO getTopic() {
        return data != null ? data.topic : null;
    }

    public static class BbsPostMainTopicData implements Serializable {
        private static final long serialVersionUID = -4933430769535269777L;
        public String id;
        public BbsTopicPO topic;
    }
}

/*
 * Serializable page of topics with the cursor id of the last item, which can grow by whole pages
 * or by single inserts.
 */
package com.tencent.news.sports.bbs.model;

import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.io.Serializable;
import java.util.ArrayList;

public class BbsTopicListDataPO extends BaseDataPojo implements Serializable {

    private static final long      serialVersionUID = -8197162648904117408L;

    private String                 lastId;

    private ArrayList<BbsTopicPO> topics;

    public void append(ArrayList<BbsTopicPO> appendTopics) {
        if (appendTopics == null) {
            return;
        }

        // When no list exists yet the passed list itself becomes the backing list, so later
        // appends also change it.
        if (this.topics != null) {
            this.topics.addAll(appendTopics);
        } else {
            this.topics = appendTopics;
        }
    }

    public String getLastId() {
        return lastId;
    }

    public ArrayList<BbsTopicPO> getTopics() {
        return topics;
    }

    public boolean isEmpty() {
        return topics == null || topics.size() <= 0;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void append(BbsTopicPO topic, int pos) {
        if (topic == null) {
            return;
        }

        if (this.topics == null) {
            this.topics = new ArrayList<BbsTopicPO>();
        }
        // pos must lie between 0 and the current size, or ArrayList.add throws
        // IndexOutOfBoundsException.
        this.topics.add(pos, topic);
    }
}

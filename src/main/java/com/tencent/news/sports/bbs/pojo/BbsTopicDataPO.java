/*
 * Holds one page of a circle's topic feed: followed and hot circles, pinned topics, banners and
 * share info, plus lastId as the cursor for the next page. Later pages are merged into this object
 * through appendMoreTopics, which also advances lastId. updateTopicItem swaps a changed topic in
 * place, matched by id.
 */
package com.tencent.news.sports.bbs.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.pojo.H5SharePO;

import java.io.Serializable;
import java.util.List;
import java.util.ListIterator;

public class BbsTopicDataPO extends BaseDataPojo implements Serializable {
    private static final long serialVersionUID = -5499892663965750765L;

    public String bzSubTitle;// 备注信息
    public String bzTitle;// 备注标题
    public List<BbsCirclePO> myModules; // 我的关注
    public List<BbsCirclePO> hotModules; // 热门
    public List<BbsTopicPO> topics; // 帖子列表
    public List<BbsTopicPO> topTopics; // 置顶帖子列表
    public String topTopicsTitle; // 置顶帖子标题
    public List<Banner> banners; // 广告
    public String lastId;// 最后条帖子的ID，用来请求加载下页使用
    public String topicsType;
    public H5SharePO h5Share;
    private String h5user;

    /**
     * Private, so outside code can reach the topic id only through Banner.getTid.
     */
    private static class Info implements Serializable {
        private static final long serialVersionUID = 3644231821168488742L;
        public String tid;// 话题id
    }

    public static class Banner implements Serializable { //广告
        private static final long serialVersionUID = 128498028006188554L;
        public static final int TYPE_LINK = 1;
        public static final int TYPE_TOPIC = 2;

        public static final int OPEN_TYPE_OUTER = 1;//外链
        public static final int OPEN_TYPE_INNER = 2;//内链

        public int type;// 1: 链接，2: 话题
        public Info info;
        public int openType;    //1:外链 2:内链
        public String title; // 广告标题
        public String url4App;    //跳转地址
        public String image4app;
        public int image4appWidth;
        public int image4appHeight;

        public String getTid() {
            return info != null ? info.tid : null;
        }

        /**
         * Compares only type, open type, title, link and image URL. Info and image size are
         * ignored, so two banners for different topics with identical display fields count as the
         * same.
         */
        public boolean isSameTo(Banner obj) {
            return obj != null && this.type == obj.type
                    && this.openType == obj.openType
                    && TextUtils.equals(this.title, obj.title)
                    && TextUtils.equals(this.url4App, obj.url4App)
                    && TextUtils.equals(this.image4app, obj.image4app);
        }
    }

    public boolean hasTopicData() {
        return null != topics && topics.size() > 0;
    }

    public boolean isTopicsEmpty() {
        return topics == null || topics.size() <= 0;
    }

    public List<BbsTopicPO> getTopTopics() {
        return topTopics;
    }

    public String getTopTopicsTitle() {
        return topTopicsTitle;
    }

    /**
     * 用新数据替换列表中id相同的帖子
     */
    public boolean updateTopicItem(BbsTopicPO topic) {
        // Replaces only the first match and skips entries with a null or empty id. The topic
        // argument must be non-null once any entry with a non-empty id is reached, because its
        // getId is called then.
        if (topics == null) {
            return false;
        }
        ListIterator<BbsTopicPO> iterator = topics.listIterator();
        while (iterator.hasNext()) {
            BbsTopicPO next = iterator.next();
            if (next != null && !TextUtils.isEmpty(next.getId()) && next.getId().equals(topic.getId())) {
                iterator.set(topic);
                return true;
            }
        }
        return false;
    }

    public void appendMoreTopics(BbsTopicDataPO more) {
        // A page with no topics leaves both the list and lastId unchanged, so the cursor does not
        // move.
        if (null == more || !more.hasTopicData()) {
            return;
        }

        if (null == topics) {
            // Takes over the other page's list object itself, so later appends here also change
            // more.topics.
            topics = more.topics;
        } else {
            topics.addAll(more.topics);
        }
        lastId = more.lastId;
    }

    public String getLastId() {
        return lastId;
    }

    public String getH5user() {
        return h5user;
    }
}

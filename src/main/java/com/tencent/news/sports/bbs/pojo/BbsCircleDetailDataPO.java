/*
 * Groups the data for one circle's detail page: the circle itself, the top, PK and bulletin topic
 * lists, a monthly rank, share info, leaders and the viewer's follow flag. Topic lists are created
 * lazily on the first add. The follow accessors read and write through the nested info object.
 */
package com.tencent.news.sports.bbs.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.pojo.H5SharePO;

import java.io.Serializable;
import java.util.ArrayList;

public class BbsCircleDetailDataPO extends BaseDataPojo implements Serializable {

    private static final long serialVersionUID = -7139647878263249522L;

    public BbsCirclePO module;
    public ArrayList<BbsTopicPO> top;
    public ArrayList<BbsTopicPO> pk;
    public ArrayList<BbsTopicPO> bulletin;
    public RankPO rank;
    private H5SharePO h5Share;
    public InfoPO info;
    public UserInfo.BbsUrlLink jumpData;

    /**
     * Creates the list on first use, because the field stays null when no bulletins arrived;
     * addTopTopic follows the same pattern.
     */
    public void addBulletinTopic(BbsTopicPO bulletinPO) {
        if (null == bulletin) {
            bulletin = new ArrayList<BbsTopicPO>();
        }
        bulletin.add(bulletinPO);
    }

    public void addTopTopic(BbsTopicPO topPO) {
        if (null == top) {
            top = new ArrayList<BbsTopicPO>();
        }
        top.add(topPO);
    }

    public H5SharePO getH5Share() {
        return h5Share;
    }

    public String getModuleName() {
        return module != null ? module.name : "";
    }

    public boolean isFollowed() {
        return null != info && info.isFollowed;
    }

    /**
     * Does nothing when info is null, so a later isFollowed still returns false.
     */
    public void setFollowed(boolean fllowed) {
        if (null != info) {
            info.isFollowed = fllowed;
        }
    }

    public class InfoPO implements Serializable {
        private static final long serialVersionUID = -8308577218273735538L;
        public ArrayList<UserInfo> leaders;// 圈领袖
        public boolean isFollowed;
    }

    public static class RankPO implements Serializable {

        private static final long serialVersionUID = -914609698922813228L;

        public int month;
        public ArrayList<BbsRankPO> list;

        /**
         * A null list and an empty list both count as empty.
         */
        public boolean isEmpty() {
            return list == null || list.size() == 0;
        }
    }
}

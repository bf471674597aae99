/*
 * Holds the sub-replies under one parent reply, gathered page by page, plus replies the user sent
 * locally that no loaded page has carried yet. appendList adds each page to list and moves the
 * paging cursor lastId forward. It then drops from the local list any reply whose id the page
 * already holds, so getTotalListSize counts that reply once. insertNewSendReply and removeReply
 * also adjust the parent reply's sub-reply counter. The local list is transient and is created on
 * the first insert.
 */
package com.tencent.news.sports.bbs.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BbsTopicSubReplyDataPO extends BaseDataPojo {
    @SuppressWarnings("unused")
    private static final String TAG = "BbsTopicSubReplyDataPO";
    public String lastId;
    public List<BbsTopicReplyListPO> list;
    /**
     * 新发布的回复
     */
    private transient List<BbsTopicReplyListPO> newSendReplyList = null;
    /**
     * 是否是楼主发表的回复
     */
    public boolean isMaster;
    /**
     * 是否是管理员
     */
    public boolean isAdmin;
    public BbsTopicReplyListPO preply;

    /**
     * Walks the page from its end. For each reply, it removes the first local reply with an equal
     * id and then moves on, so one page item removes at most one local copy. Null entries on
     * either side are skipped.
     */
    private void ifInNewSendReplyListAndRemove(List<BbsTopicReplyListPO> list) {
        if (CollectionUtils.isEmpty(this.newSendReplyList) || CollectionUtils.isEmpty(list))
            return;

        for (int i = list.size() - 1; i >= 0; i--) {
            BbsTopicReplyListPO po = list.get(i);
            if (null == po)
                continue;

            for (int j = this.newSendReplyList.size() - 1; j >= 0; j--) {
                BbsTopicReplyListPO mypo = this.newSendReplyList.get(j);
                if (null == mypo)
                    continue;

                if (TextUtils.equals(po.getId(), mypo.getId())) {
                    this.newSendReplyList.remove(j);
                    break;
                }
            }
        }
    }

    /**
     * Removes only the first entry whose id equals po's id. A null reply, or one without an id, is
     * ignored.
     */
    private void removeItem(BbsTopicReplyListPO po) {
        if (null == po || TextUtils.isEmpty(po.getId()))
            return;

        for (int i = 0; i < getListSize(); i++) {
            BbsTopicReplyListPO newpo = list.get(i);
            if (null == newpo)
                continue;

            if (TextUtils.equals(newpo.getId(), po.getId())) {
                list.remove(i);
                break;
            }
        }
    }

    /**
     * Returns true only if a local reply with the same id was found and removed. This lets
     * removeReply stop before it touches list and the counter.
     */
    private boolean removeNewSendReplyList(BbsTopicReplyListPO po) {
        if (null == po || TextUtils.isEmpty(po.getId()))
            return false;

        if (null == newSendReplyList)
            return false;

        for (int i = 0; i < newSendReplyList.size(); i++) {
            BbsTopicReplyListPO newpo = newSendReplyList.get(i);
            if (null == newpo)
                continue;

            if (TextUtils.equals(newpo.getId(), po.getId())) {
                newSendReplyList.remove(i);
                return true;
            }
        }

        return false;
    }

    /**
     * 追加列表到尾部
     */
    public void appendList(BbsTopicSubReplyDataPO dataPO) {
        // A null or empty page leaves both list and lastId unchanged, so the next request reuses
        // the old cursor. When list is still null, the page's own list object is adopted, so later
        // appends also change dataPO.list.
        if (null == dataPO)
            return;

        if (dataPO.getListSize() <= 0)
            return;

        if (null == list) {
            list = dataPO.list;
        } else {
            list.addAll(dataPO.list);
        }

        ifInNewSendReplyListAndRemove(dataPO.list);
        lastId = dataPO.lastId;
    }

    public List<BbsTopicReplyListPO> getList() {
        return list;
    }

    public String getListFirstItemId() {
        // Returns "0" for an empty list, the same value the reply class uses as its default paging
        // id.
        if (null == list || getListSize() <= 0)
            return "0";

        return list.get(0).getId();
    }

    public String getListLastItemId() {
        if (null == list || getListSize() <= 0)
            return "0";

        return list.get(getListSize() - 1).getId();
    }

    public int getListSize() {
        if (null == list)
            return 0;

        return list.size();
    }

    public List<BbsTopicReplyListPO> getNewSendReplyList() {
        return newSendReplyList;
    }

    public int getNewSendReplyListSize() {
        if (null == newSendReplyList)
            return 0;
        else
            return newSendReplyList.size();
    }

    public BbsTopicReplyListPO getParentReply() {
        return preply;
    }

    public String getParentReplyId() {
        if (null == preply)
            return null;

        return preply.getId();
    }

    public long getSubReplyNum() {
        return null == preply ? 0 : preply.getSubReplyNum();
    }

    /**
     * Counts loaded and locally sent replies together. Because appendList removes duplicates, a
     * sent reply is counted once after a page returns it.
     */
    public int getTotalListSize() {
        return getListSize() + getNewSendReplyListSize();
    }

    /**
     * Returns the same value as getSubReplyNum: the parent's counter, or 0 when there is no
     * parent.
     */
    public long getTotalReplyNum() {
        return null == preply ? 0 : preply.getSubReplyNum();
    }

    /**
     * The sent reply goes into the local list, which is created with room for 8 on first use, and
     * the parent's counter grows by one. A null reply changes nothing.
     */
    public void insertNewSendReply(BbsTopicReplyListPO po) {
        if (null == po)
            return;

        if (null == newSendReplyList) {
            newSendReplyList = new ArrayList<BbsTopicReplyListPO>(8);
        }

        newSendReplyList.add(po);

        if (preply != null)
            preply.insertSubReplyNum();
    }

    public void removeReply(BbsTopicReplyListPO po) {
        // The do-while(false) works as a block that break can leave. A reply found in the local
        // list is removed there only. Otherwise it is removed from list and the parent counter
        // drops by one, never below zero.
        do {
            if (removeNewSendReplyList(po))
                break;

            removeItem(po);
            if (preply != null)
                preply.decrSubReplyNum();

        } while (false);
    }
}

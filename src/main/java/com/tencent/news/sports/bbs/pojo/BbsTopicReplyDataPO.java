/*
 * Merges a post's replies into an elite list, a main list and a total, plus a transient
 * newSendReplyList of locally sent replies kept until the server lists them. appendList and
 * prependData merge server pages into list, and appendList then drops from newSendReplyList every
 * cached reply whose id the new page contains. insertNewSendReply, insertPraiseNum and removeReply
 * keep the three lists consistent: each searches newSendReplyList first and only then eliteList
 * and list. Non-root replies are tied to their root reply by ppid, and the root's sub-reply count
 * is raised or lowered to match.
 */
package com.tencent.news.sports.bbs.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BbsTopicReplyDataPO extends BaseDataPojo
{

    private static final long serialVersionUID = 7250189649030084680L;

    public List<BbsTopicReplyListPO> eliteList;
    public List<BbsTopicReplyListPO> list;
    private long total;

    /**
     * Transient, so it is null until the first insertNewSendReply and is lost on serialization.
     */
    private transient List<BbsTopicReplyListPO> newSendReplyList = null;

    /**
     * When list is null, the incoming page's list object is adopted as is rather than copied, so
     * later appends also change that page's list. Deduplication runs after the merge, using only
     * the new page's ids.
     */
    public void appendList(BbsTopicReplyDataPO topicReplyPO)
    {
        if (null != topicReplyPO && topicReplyPO.getListSize() > 0)
        {
            if (this.list == null)
            {
                this.list = topicReplyPO.list;
            }
            else
            {
                this.list.addAll(topicReplyPO.list);
            }
            /**
             * 如果新加载到的回复在相应的正在显示的本地临时异步缓存回复（包括精华和全部）列表中，
             * 需求要求不出现一条回复获取两次的现象：例如精华回复显示某A的回复，在全部回复中，
             * 下拉加载新回复，某A的回复又可能显示，
             * 于是加载到新回复的地方就要判断下是否去掉重复出现（即可以在缓存的全部回复和精华回复中移除）
             */
            ifInNewSendReplyListAndRemove(topicReplyPO.list);
        }
    }

    /**
     * 如果新加载到的回复在相应的正在显示的本地临时异步缓存回复（包括精华和全部）列表中,移除临时异步缓存回复
     */
    private void ifInNewSendReplyListAndRemove(List<BbsTopicReplyListPO> replyList)
    {
        if (CollectionUtils.isEmpty(newSendReplyList) || CollectionUtils.isEmpty(replyList))
        {
            return;
        }

        BbsTopicReplyListPO replyListPO;
        BbsTopicReplyListPO sendReplyListPO;
        // Both loops run backwards so removing index j cannot shift entries not yet visited; the
        // break means one server reply removes at most one cached entry with its id.
        for (int i = replyList.size() - 1; i >= 0; i--)
        {
            replyListPO = replyList.get(i);
            if (replyListPO == null)
            {
                continue;
            }
            for (int j = newSendReplyList.size() - 1; j >= 0; j--)
            {
                sendReplyListPO = newSendReplyList.get(j);
                if (sendReplyListPO != null && TextUtils.equals(replyListPO.getId(),sendReplyListPO.getId()))
                {
                    newSendReplyList.remove(j);
                    break;
                }
            }
        }
    }

    /**
     * An empty or null list yields the string "0" rather than null.
     */
    public String getListFirstItemId()
    {
        if (list == null || getListSize() <= 0)
        {
            return "0";
        }
        else
        {
            return list.get(0).getId();
        }
    }

    public String getListLastItemId()
    {
        if (list == null || getListSize() <= 0)
        {
            return "0";
        }
        else
        {
            return list.get(getListSize() - 1).getId();
        }
    }

    public int getListSize()
    {
        return list != null ? list.size() : 0;
    }

    public long getTotalReplyNum()
    {
        return total;
    }

    /**
     * Same clamping as the post counter: a negative total is reset to zero before it is
     * incremented.
     */
    public void incTotalReplyNum()
    {
        if(total < 0){
            total = 0;
        }
        total++;
    }
    
    public int getEliteListSize()
    {
        return eliteList != null ? eliteList.size() : 0;
    }

    /**
     * isAddEnd picks the end or the front of the cache. For a non-root reply, the first root reply
     * whose id equals its ppid gets its sub-reply count raised: if one is found in
     * newSendReplyList the method stops, otherwise the first match in eliteList and the first in
     * list are both raised. The just-added reply is skipped by these scans because it is not a
     * root.
     */
    public void insertNewSendReply(BbsTopicReplyListPO replyListPO,boolean isAddEnd)
    {
        if (null == replyListPO)
        {
            return;
        }

        if (this.newSendReplyList == null)
        {
            this.newSendReplyList = new ArrayList<BbsTopicReplyListPO>(8);
        }

        if (isAddEnd)
        {
            this.newSendReplyList.add(replyListPO);
        }
        else
        {
            this.newSendReplyList.add(0, replyListPO);
        }

        String ppid = replyListPO.getPpid();
        BbsTopicReplyListPO tempPO;
        if (!replyListPO.isRootReply())
        {
            boolean isContinue = false;
            if (this.newSendReplyList != null)
            {
                for (Iterator<BbsTopicReplyListPO> it = this.newSendReplyList.iterator(); it.hasNext(); )
                {
                    tempPO = it.next();
                    if (tempPO == null || !tempPO.isRootReply())
                    {
                        continue;
                    }
                    if (TextUtils.equals(ppid,tempPO.getId()))
                    {
                        tempPO.insertSubReplyNum();
                        isContinue = true;
                        break;
                    }
                }
            }

            if (isContinue)
            {
                return;
            }

            //精华置顶回复列表
            if (this.eliteList != null)
            {
                for (Iterator<BbsTopicReplyListPO> it = this.eliteList.iterator(); it.hasNext(); )
                {
                    tempPO = it.next();
                    if (tempPO == null || !tempPO.isRootReply())
                    {
                        continue;
                    }
                    if (TextUtils.equals(ppid,tempPO.getId()))
                    {
                        tempPO.insertSubReplyNum();
                        break;
                    }
                }
            }


            //普通回复列表
            if (this.list != null)
            {
                for (Iterator<BbsTopicReplyListPO> it = this.list.iterator(); it.hasNext(); )
                {
                    tempPO = it.next();
                    if (tempPO == null || !tempPO.isRootReply())
                    {
                        continue;
                    }
                    if (TextUtils.equals(ppid,tempPO.getId()))
                    {
                        tempPO.insertSubReplyNum();
                        break;
                    }
                }
            }
        }
    }


    /**
     * 将本地临时异步缓存回复列表进行点赞数量更新
     */
    public boolean insertPraiseNum(BbsTopicReplyListPO topicReplyListPO)
    {
        boolean isFind = updatePraiseNum(topicReplyListPO, this.newSendReplyList);
        if (!isFind)
        {
            isFind = updatePraiseNum(topicReplyListPO, this.eliteList);
            isFind |= updatePraiseNum(topicReplyListPO, this.list);
        }

        return isFind;
    }

    /**
     * 更新已经点赞数量
     */
    private boolean updatePraiseNum(BbsTopicReplyListPO data, List<BbsTopicReplyListPO> replyList)
    {
        // Only positive counts with a non-empty id are copied; the first item with the same id
        // receives the count and hasPraised, and later duplicates are not touched.
        if (null == data || replyList == null || replyList.size() <= 0)
        {
            return false;
        }

        int supportNum = data.getSupportNum();
        String replyId = data.getId();
        if (supportNum <= 0 || TextUtils.isEmpty(replyId))
        {
            return false;
        }

        BbsTopicReplyListPO tempPO;
        for (Iterator<BbsTopicReplyListPO> it = replyList.iterator(); it.hasNext(); )
        {
            tempPO = it.next();
            if (tempPO == null)
            {
                continue;
            }
            if (TextUtils.equals(replyId,tempPO.getId()))
            {
                tempPO.setSupportNum(supportNum);
                tempPO.hasPraised = data.hasPraised;
                return true;
            }
        }
        return false;
    }


    public List<BbsTopicReplyListPO> getNewSendReplyList()
    {
        return newSendReplyList;
    }

    public int getNewSendReplyListSize()
    {
        return newSendReplyList != null ? newSendReplyList.size() : 0;
    }

    /**
     * The incoming page is reversed in place before being put in front, so a page [r3, r2, r1]
     * becomes [r1, r2, r3] ahead of the existing items, and dataPO.list itself stays reversed.
     */
    public void prependData(BbsTopicReplyDataPO dataPO)
    {
        if (dataPO != null && dataPO.getListSize() > 0)
        {
            Collections.reverse(dataPO.list);
            if (this.list == null)
            {
                this.list = dataPO.list;
            }
            else
            {
                this.list.addAll(0, dataPO.list);
            }
        }
    }

    /**
     * If the reply was a cached local one, eliteList and list are scanned with isForce true, which
     * removes nothing there and only lowers the parent's sub-reply count. Otherwise the reply is
     * removed by id from both lists, and each list's result counts toward the return value.
     */
    public boolean removeReply(BbsTopicReplyListPO data)
    {
        boolean isFind = removeItemInList(data, this.newSendReplyList, false);
        if (isFind)
        {
            removeItemInList(data, this.eliteList, true);
            removeItemInList(data, this.list, true);
        }
        else
        {
            isFind = removeItemInList(data, this.eliteList, false);
            isFind |= removeItemInList(data, this.list, false);
        }
        return isFind;
    }

    /**
     * isForce means the id has already been removed (or must not be), and isRootReply means no
     * parent is still being looked for; the loop ends once both hold. Example: list [r1, r5],
     * removing non-root r5 with ppid r1: at i=1 r5 is removed, at i=0 r1 gets decrSubReplyNum, the
     * loop breaks and true is returned. For a root reply the loop stops right after its removal.
     */
    private boolean removeItemInList(BbsTopicReplyListPO data, List<BbsTopicReplyListPO> replyList, boolean isForce)
    {
        if (data == null || TextUtils.isEmpty(data.getId()) || replyList == null || replyList.size() <= 0)
        {
            return false;
        }

        boolean isFind = false;
        boolean isRootReply = data.isRootReply();
        String replyId = data.getId();

        BbsTopicReplyListPO tempPO;
        for (int i = replyList.size() - 1; i >= 0; i--)
        {
            tempPO = replyList.get(i);
            if (tempPO == null)
            {
                continue;
            }

            if (!isForce && TextUtils.equals(replyId,tempPO.getId()))
            {
                replyList.remove(i);
                isFind = true;
                isForce = true;
            }
            else if (!isRootReply && tempPO.isRootReply()
                     && TextUtils.equals(tempPO.getId(),data.getPpid()))
            {
                tempPO.decrSubReplyNum();
                isRootReply = true;
            }

            if (isForce && isRootReply)
            {
                break;
            }
        }

        return isFind;
    }
}

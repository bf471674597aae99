/*
 * Pairs a reply with an integer child type, both set by the constructor and changeable through
 * setters. It holds no other state and does no checks, so a null parent reply is stored as given.
 */
package com.tencent.news.sports.bbs.pojo;

import java.io.Serializable;

public class BbsTopicReplyFooterPO implements Serializable {
    private static final long serialVersionUID = -1940130584450582234L;
    private BbsTopicReplyListPO parentPO;
    private int childType;

    public BbsTopicReplyFooterPO(BbsTopicReplyListPO parentPO, int childType) {
        this.parentPO = parentPO;
        this.childType = childType;
    }

    public int getChildType() {
        return childType;
    }

    public BbsTopicReplyListPO getParentPO() {
        return parentPO;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public void setParentPO(BbsTopicReplyListPO parentPO) {
        this.parentPO = parentPO;
    }

}

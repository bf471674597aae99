/*
 * Serializable message reference holding an item id and a group id.
 */
package com.tencent.news.sports.ai.data.pojo;

import java.io.Serializable;

public class AIRecommendMsgPO implements Serializable{

    private static final long serialVersionUID = 3678706215419813581L;

    public String itemId;
    public String groupId;

}

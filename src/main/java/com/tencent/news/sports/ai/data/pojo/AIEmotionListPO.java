/*
 * Serializable list of emotion items with separate counts of locked and unlocked ones; the counts
 * are plain fields, not computed from the list.
 */
package com.tencent.news.sports.ai.data.pojo;

import java.io.Serializable;
import java.util.List;

public class AIEmotionListPO implements Serializable {
    private static final long serialVersionUID = -7913739345754204734L;

    public List<AIEmotionItem> data;

    public int lockCount;
    public int unLockCount;

}

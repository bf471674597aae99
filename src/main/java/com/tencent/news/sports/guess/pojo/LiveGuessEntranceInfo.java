/*
 * An immutable list item with three flags that tell which guess entry points to show: rank, record
 * and token wealth, all set once in the constructor.
 */
package com.tencent.news.sports.guess.pojo;

import com.tencent.news.sports.common.widget.recyclerview.beanitem.IBaseItem;

import java.io.Serializable;

/**
 * 竞猜入口信息
 *
 */
public class LiveGuessEntranceInfo implements IBaseItem, Serializable {

    private static final long serialVersionUID = -2488000332885287792L;

    /**
     * 是否包含排行榜
     */
    private boolean hasRank;
    
    /**
     * 是否包含我的竞猜记录入口
     */
    private boolean hasRecord;
    
    /**
     * 是否包含代币获取
     */
    private boolean hasKbWealth;
    
    /**
     * Parameter order differs from field order: callers pass hasKbWealth first, then hasRecord,
     * then hasRank.
     */
    public LiveGuessEntranceInfo(boolean hasKbWealth, boolean hasRecord, boolean hasRank) {
        this.hasRecord = hasRecord;
        this.hasRank = hasRank;
        this.hasKbWealth = hasKbWealth;
    }

    public boolean hasRank() {
        return hasRank;
    }

    public boolean hasRecord() {
        return hasRecord;
    }
    
    public boolean hasKbWealth() {
        return this.hasKbWealth;
    }

    @Override
    public String getUniqueId() {
        // Returns the class's serialVersionUID, so every instance reports the same id.
        return String.valueOf(serialVersionUID);
    }

    @Override
    public Object getChangePayloads(Object changeItem) {
        // Always null: no change payload is produced, whatever changeItem is.
        return null;
    }
}

/*
 * Turns the K-coin balance, which is stored as a string, into an int count that can be bought,
 * with 0 passed as the fallback.
 */
package com.tencent.news.sports.prop.pojo.wallet;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.utils.NumberUtils;

/**
 * 钻石转 K币实体类
 */

public class Diamond2KCoinPO extends BaseDataPojo {
    private static final long serialVersionUID = 3970052454356050974L;

    private String kbBalance; // 可购买的K币数量

    /**
     * 获取最大可购买的数量
     */
    public int getBuyCount() {
        return NumberUtils.optInt(kbBalance, 0);
    }
}

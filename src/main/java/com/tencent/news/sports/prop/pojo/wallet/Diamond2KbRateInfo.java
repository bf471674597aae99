/*
 * Serializable holder for the diamond-to-K-coin exchange rate, returned as the raw string without
 * parsing.
 */
package com.tencent.news.sports.prop.pojo.wallet;

import java.io.Serializable;

/**
 * 钻石兑换K币汇率
 */

public class Diamond2KbRateInfo implements Serializable{

    private static final long serialVersionUID = 3030870467405740303L;

    private String rate;

    public String getDiamond2KbRateStr() {
        return rate;
    }

}

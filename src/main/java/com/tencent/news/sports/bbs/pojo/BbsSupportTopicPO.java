/*
 * Holds the code and message returned after supporting a topic; it has no success helper.
 */
package com.tencent.news.sports.bbs.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.io.Serializable;

public class BbsSupportTopicPO extends BaseDataPojo implements Serializable {

    private static final long serialVersionUID = -5429448793130655247L;

    public int code;
    public String msg;
}

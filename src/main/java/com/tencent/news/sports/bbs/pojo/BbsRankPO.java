/*
 * One entry in a circle ranking. Rank, score and beat rate are kept as strings, and the
 * rank-change type is numeric.
 */
package com.tencent.news.sports.bbs.pojo;

import java.io.Serializable;

public class BbsRankPO implements Serializable {

    private static final long serialVersionUID = 1885846429997346609L;

    public String id;
    public String rank; // 当前排名
    public String score; // 排名分数
    public String beatRate; // 击败率
    public String name;
    public String avatar;
    public int type; // 排名变化类型
}

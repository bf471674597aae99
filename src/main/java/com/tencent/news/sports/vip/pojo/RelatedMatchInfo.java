/*
 * Serializable record of a related match with five public string fields, read and written directly
 * because there are no accessors.
 */
package com.tencent.news.sports.vip.pojo;

import java.io.Serializable;

/**
 * Description: 关联的赛事信息
 */
public class RelatedMatchInfo implements Serializable {

    private static final long serialVersionUID = 1797202055689495048L;

    public String liveId;
    public String programId;
    public String isPay;
    public String livePeriod;
    public String supportType;

    /**
     * Lists all five fields and prints any null one as null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RelatedMatchInfo{");
        sb.append("liveId='").append(liveId).append('\'');
        sb.append(", programId='").append(programId).append('\'');
        sb.append(", isPay='").append(isPay).append('\'');
        sb.append(", livePeriod='").append(livePeriod).append('\'');
        sb.append(", supportType='").append(supportType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

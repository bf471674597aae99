/*
 * Holds the paid-video guide: a type, a title, a ticket count kept as a string, and an ordered
 * list of operations. getFirstOperation picks the entry NetVideoInfo uses for the button text and
 * URL.
 */
package com.tencent.news.sports.vip.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 服务引导信息，包括文案、按钮操作、操作URL
 */
public class ServiceGuideInfo implements Serializable {

    private static final long serialVersionUID = -7558475185013902757L;

    private String type;
    private String stitle;
    private String ticketNum;
    private List<VipOperateGuide> operateGuides;

    /**
     * The size() > 0 check keeps get(0) off an empty list; null covers both a missing list and an
     * empty one.
     */
    public VipOperateGuide getFirstOperation() {
        return operateGuides != null && operateGuides.size() > 0 ? operateGuides.get(0) : null;
    }

    public List<VipOperateGuide> getOperateGuides() {
        return operateGuides;
    }

    public String getTicketNum() {
        return ticketNum;
    }

    public String getTitle() {
        return stitle;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ServiceGuideInfo{" +
                "type='" + type + '\'' +
                ", stitle='" + stitle + '\'' +
                ", ticketNum='" + ticketNum + '\'' +
                ", operateGuides=" + operateGuides +
                '}';
    }
}

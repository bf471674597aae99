/*
 * Serializable team entry with a name, url and id; the transient selected flag is skipped by
 * serialization and comes back as false.
 */
package com.tencent.news.sports.ai.data.pojo;

import java.io.Serializable;

public class AITeamItemPO implements Serializable {
    private static final long serialVersionUID = 4686101418951464141L;
    public String name;
    public String url;
    public String id;

    public transient boolean selected; // 是否选中标志
}

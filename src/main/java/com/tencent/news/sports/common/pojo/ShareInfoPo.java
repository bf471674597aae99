/*
 * Plain serializable holder for share fields: url, title, summary, image and icon, with no logic
 * of its own.
 */
package com.tencent.news.sports.common.pojo;

import java.io.Serializable;

public class ShareInfoPo implements Serializable {

    private static final long serialVersionUID = 3692219123555587042L;

    public String url;
    public String title;
    public String summary;
    public String img;
    public String icon;
}

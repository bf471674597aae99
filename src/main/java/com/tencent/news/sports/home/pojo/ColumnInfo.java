/*
 * Holds one column or entry card from the server and exposes it through getters, some under other
 * names: desc is read by getName and set by setName, and icon is read by getLogo and set by
 * setLogo. getBossColumnId picks the id used for reporting, and isHot turns the string flag into a
 * boolean.
 */
package com.tencent.news.sports.home.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.match.pojo.MatchRelatedNewsItem;

import java.io.Serializable;

public class ColumnInfo implements Serializable {

    /**
     * Fixed so that serialized instances stay readable; changing it makes earlier serialized data
     * fail to load.
     */
    private static final long serialVersionUID = 5492170727321815029L;

    private String desc;
    private String icon;
    private String url;
    private String channelId;
    private String tag;
    private String isHot;
    private String newsId;
    private String h5Title;

    private String columnId;

    /**
     * Position of the card, 0 until setItemIndex is called.
     */
    private int index = 0;

    private MatchRelatedNewsItem newsItem;

    /**
     * 获取boss上报的栏目id
     * @return 如果栏目id存在则返回，否则判断url是否存在，存在则返回vip替代，都不存在则返回空字符串
     */
    public String getBossColumnId() {
        String id = "";
        if (!TextUtils.isEmpty(columnId)){
            id = columnId;
        } else if (!TextUtils.isEmpty(url)){
            id = "vip";
        }
        return id;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getH5Title() {
        return h5Title;
    }

    public int getItemIndex() {
        return index;
    }

    public String getLogo() {
        return icon;
    }

    public String getName() {
        return desc;
    }

    public String getNewsId() {
        return newsId;
    }

    public MatchRelatedNewsItem getNewsItem() {
        return newsItem;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHot() {
        // Only the exact string "1" counts as hot; null, "0" or "true" give false.
        return "1".equals(isHot);
    }

    public void setItemIndex(int itemIndex) {
        this.index = itemIndex;
    }

    public void setLogo(String url) {
        this.icon = url;
    }


    public void setName(String name) {
        this.desc = name;
    }
}

/*
 * Holds a page's share data: title, description, link and picture. toShareItem copies them into
 * the host's Item type for sharing.
 */
package com.tencent.news.sports.common;

import com.tencent.dlplugin.helper.model.Item;

import java.io.Serializable;

/**
 * Share data of a page as the server sends it: title, description, link and picture.
 */
public class SportShareInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String desc;
    private String url;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }

    /**
     * The host's share item for these fields; the picture becomes its only thumbnail.
     */
    public Item toShareItem() {
        Item item = new Item();
        item.setTitle(title);
        item.setBstract(desc);
        item.setUrl(url);
        // Always a one-element array, even when pic is null.
        item.setThumbnails(new String[]{pic});
        return item;
    }
}

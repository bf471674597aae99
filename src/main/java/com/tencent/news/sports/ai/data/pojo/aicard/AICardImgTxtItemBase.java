/*
 * Base for the items of an image-and-text post, tagged by a type string: "text", "gif" or "image".
 */
package com.tencent.news.sports.ai.data.pojo.aicard;

import java.io.Serializable;

public class AICardImgTxtItemBase implements Serializable {

    private static final long serialVersionUID = -2291381421536454051L;

    public static final String ITEM_TYPE_TEXT = "text";
    public static final String ITEM_TYPE_GIF = "gif";
    public static final String ITEM_TYPE_STATIC_IMAGE = "image";

    public String type;

    /**
     * type 为 "gif" 时表示动图
     */
    public boolean isGifImg() {
        return ITEM_TYPE_GIF.equals(type);
    }

}

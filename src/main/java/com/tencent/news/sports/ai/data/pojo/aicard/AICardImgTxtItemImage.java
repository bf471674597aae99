/*
 * Image item of an image-and-text post, keeping its size, URL, file size and gif thumbnail as
 * strings; width and height are turned into ints by NumberUtils.optInt.
 */
package com.tencent.news.sports.ai.data.pojo.aicard;

import com.tencent.news.sports.common.utils.NumberUtils;

public class AICardImgTxtItemImage extends AICardImgTxtItemBase {
    private static final long serialVersionUID = 2929295752856826993L;

    private String width;
    private String height;
    private String imageurl;

    private String fileSize;

    private String gifThumb;

    public int getWidthInt() {
        return NumberUtils.optInt(width);
    }

    public int getHeightInt() {
        return NumberUtils.optInt(height);
    }

    public String getImageurl() {
        return imageurl;
    }

    /**
     * Returns the gif thumbnail field, which AICardImgTxtInfoList also passes as the thumbnail for
     * static images.
     */
    public String getThumbUrl() {
        return gifThumb;
    }

    public String getImgDesc() {
        return null;
    }

    public String getSizeInfo() {
        return fileSize;
    }

}

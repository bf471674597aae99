/*
 * Describes one image through a description part (size text and type) and two size-and-url
 * records, cur and raw. The getters read through these nested parts and return 0, null or an empty
 * string when a part is absent, so callers need no null checks of their own.
 */
package com.tencent.news.sports.bbs.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;

import java.io.Serializable;

public class ImgInfo extends BaseDataPojo implements Serializable {

    public static class ImgDescInfo implements Serializable {
        private static final long serialVersionUID = -8334714690144922139L;
        public String sizeStr;
        /**
         * 图片类型，1/gif
         */
        public int type;
    }

    public static class ImgProperty implements Serializable {
        private static final long serialVersionUID = -7741910353838411986L;
        public int width;
        public int height;
        public String url;
    }

    private static final long serialVersionUID = 1241952617539291573L;

    public ImgDescInfo info;
    public ImgProperty cur;
    public ImgProperty raw;

    public int getCurHeight() {
        return cur != null ? cur.height : 0;
    }

    public String getCurImgUrl() {
        return cur != null ? cur.url : null;
    }

    public int getCurWidth() {
        return cur != null ? cur.width : 0;
    }

    /**
     * Returns 0 both when info is missing and when its type is 0, so callers cannot tell these
     * cases apart.
     */
    public int getImgType() {
        return info != null ? info.type : 0;
    }

    public String getRawImgUrl() {
        return raw != null ? raw.url : null;
    }

    public String getSizeInfo() {
        return info != null ? info.sizeStr : "";
    }

    public boolean isGif() {
        // Type 1 marks a GIF, per the field's comment. A missing info gives false.
        return info != null && info.type == 1;
    }

}

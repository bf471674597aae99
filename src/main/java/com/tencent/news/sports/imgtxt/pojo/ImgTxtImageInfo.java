/*
 * Serializable description of one image in an image-text item: its format code, original and
 * thumbnail URLs, size text and pixel dimensions. Two instances are equal when all six of those
 * fields match.
 */
package com.tencent.news.sports.imgtxt.pojo;

import android.text.TextUtils;

import java.io.Serializable;

public class ImgTxtImageInfo implements Serializable {
    private static final long serialVersionUID = -7645010578531224806L;

    public static final int IMG_TYPE_UNKNOWN = 0;
    public static final int IMG_TYPE_GIF = 1;
    public static final int IMG_TYPE_PNG = 2;
    public static final int IMG_TYPE_JPG = 3;

    public int imgType;//0表示未知，1表示gif，2表示png，3表示jpg
    public String imgurl;//原图地址
    public String compressurl;//缩略图地址
    public String sizeInfo; //  图片尺寸信息
    public int width = 0;
    public int height = 0;

    /**
     * Leaves width and height at 0 and sizeInfo at null; callers must set those separately if they
     * know them.
     */
    public static ImgTxtImageInfo newInstance(int imgType, String imgurl, String compressurl) {
        ImgTxtImageInfo info = new ImgTxtImageInfo();
        info.imgType = imgType;
        info.imgurl = imgurl;
        info.compressurl = compressurl;
        return info;
    }

    /**
     * TextUtils.equals treats two null URLs or two null size strings as equal, so partly filled
     * instances can still compare equal.
     */
    @Override
    public boolean equals(Object o1) {
        if (o1 == null) {
            return false;
        }
        if (this == o1) {
            return true;
        }
        if (o1 instanceof ImgTxtImageInfo) {
            ImgTxtImageInfo info = (ImgTxtImageInfo) o1;
            if (this.height != info.height) {
                return false;
            }
            if (this.imgType != info.imgType) {
                return false;
            }
            if (this.width != info.width) {
                return false;
            }
            if (!TextUtils.equals(this.imgurl, info.imgurl)) {
                return false;
            }
            if (!TextUtils.equals(this.compressurl, info.compressurl)) {
                return false;
            }
            return TextUtils.equals(this.sizeInfo, info.sizeInfo);
        }
        return false;
    }
}

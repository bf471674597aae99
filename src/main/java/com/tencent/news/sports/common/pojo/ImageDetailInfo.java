/*
 * Describes one image with its pixel size, format code, size text and original, compressed and
 * animated urls. It also offers a factory, a url picker keyed on the format, JSON conversion for
 * lists and field-based equality.
 */
package com.tencent.news.sports.common.pojo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 图片类型
 */
public class ImageDetailInfo extends BaseDataPojo implements Serializable {
    private static final long serialVersionUID = -7645010578531224806L;

    public static final int IMG_TYPE_UNKNOWN = 0;    // 未知
    public static final int IMG_TYPE_GIF = 1;       // gif动画
    public static final int IMG_TYPE_PNG = 2;       // png图片
    public static final int IMG_TYPE_JPG = 3;       // jpeg图片

    public int height;
    public int width;

    // 图片格式
    public int imgType;

    public String sizeInfo;

    // 原图
    public String imgurl;

    // 压缩图
    public String compressurl;

    // 动图
    public String gifurl;

    /**
     * imgurl is set to imgUrl for every type, and for IMG_TYPE_GIF the same url is also stored in
     * gifurl, so getUrl returns it either way.
     */
    public static ImageDetailInfo newInstance(int imgType, String imgUrl, String compressUrl) {
        ImageDetailInfo imageDetailInfo = new ImageDetailInfo();
        imageDetailInfo.imgType = imgType;
        if (imgType == IMG_TYPE_GIF) {
            imageDetailInfo.gifurl = imgUrl;
        } else {
            imageDetailInfo.imgurl = imgUrl;
        }
        imageDetailInfo.imgurl = imgUrl;
        imageDetailInfo.compressurl = compressUrl;
        return imageDetailInfo;
    }

    public static String getImageListJson(List<ImageDetailInfo> datas) {
        // A list that CollectionUtils reports as empty gives null rather than a JSON array.
        if (!CollectionUtils.isEmpty(datas)) {
            return new Gson().toJson(datas);
        }
        return null;
    }

    public String getUrl() {
        // GIF images answer with gifurl; every other type, including unknown, answers with imgurl.
        if (imgType == IMG_TYPE_GIF) {
            return gifurl;
        } else {
            // 根据类型输出url
            return imgurl;
        }
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ImageDetailInfo)) {
            return false;
        }

        // 判断业务字段的一致性
        ImageDetailInfo o = (ImageDetailInfo) obj;
        // Equality compares size, type, original and compressed urls and sizeInfo; gifurl and any
        // BaseDataPojo state are not compared.
        return this.height == o.height
            && this.imgType == o.imgType
            && this.width == o.width
            && TextUtils.equals(this.imgurl, o.imgurl)
            && TextUtils.equals(this.compressurl, o.compressurl)
            && TextUtils.equals(this.sizeInfo, o.sizeInfo);
    }

}

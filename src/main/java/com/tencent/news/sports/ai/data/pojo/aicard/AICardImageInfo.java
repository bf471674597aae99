/*
 * Image card whose payload nests as data, then img, then imageurl; getContentData walks that path
 * and returns only the image URL.
 */
package com.tencent.news.sports.ai.data.pojo.aicard;

import java.io.Serializable;

public class AICardImageInfo extends AICardInfoBase{
    private static final long serialVersionUID = 2159390947781707307L;

    private AICardImageContainer data;

    @Override
    public String getContentData() {
        // A missing data or img level yields null instead of a NullPointerException; width, height
        // and the container's content are carried but not read here.
        if (data != null && data.img != null) {
            return data.img.imageurl;
        } else {
            return null;
        }
    }

    private static class AICardImageContainer implements Serializable {
        private static final long serialVersionUID = 1366474613464064386L;

        private AICardImageItem img;

        private String content;
    }

    private static class AICardImageItem implements Serializable {
        private static final long serialVersionUID = -7502048706861014724L;

        private String imageurl;

        private String height;

        private String width;
    }
}

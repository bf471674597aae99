/*
 * Holds the details of uploaded pictures: the original and display URLs and the pixel size of
 * each. The outer class only groups the nested type, and only setters are exposed.
 */
package com.tencent.news.sports.bbs.pojo;

import java.io.Serializable;

/**
 * Uploaded pictures. Each UpPicInfo is one picture as the host's upload returned it; a list of
 * them, as JSON, is what a topic or reply sends as its images.
 */
public class UploadPicPojo {

    /**
     * The fields are filled one by one through the setters below. This class has no getters.
     */
    public static class UpPicInfo implements Serializable {

        private static final long serialVersionUID = -1870251646474018425L;
        private String oriUrl;
        private String url;
        private int width;
        private int height;

        public void setOriUrl(String oriUrl) {
            this.oriUrl = oriUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}

/*
 * Video card that stores its payload as data.videoList in its own AIVideoInfo shape. Each
 * getContentData call converts it into a new BaseVideoInfo, fills the title, cid, vid and cover
 * URL with fallbacks, and turns ads off.
 */
package com.tencent.news.sports.ai.data.pojo.aicard;

import android.text.TextUtils;

import com.tencent.news.sports.common.pojo.BaseVideoInfo;

import java.io.Serializable;

public class AICardVideoInfo extends AICardInfoBase{
    private static final long serialVersionUID = -1361891731801211676L;

    @Override
    public BaseVideoInfo getContentData() {
        if (data == null || data.videoList == null) {
            return null;
        } else {
            AIVideoInfo aiVideoInfo = data.videoList;
            if (aiVideoInfo != null) {
                BaseVideoInfo videoInfo = new BaseVideoInfo();
                videoInfo.title = aiVideoInfo.title;
                videoInfo.setCid(aiVideoInfo.cid);
                // A null or empty vid falls back to id, and a null or empty imgurl falls back to
                // pic; for vid "" and id "v1" the result uses "v1".
                videoInfo.setVid(TextUtils.isEmpty(aiVideoInfo.vid) ? aiVideoInfo.id : aiVideoInfo.vid);
                videoInfo.setCoverUrl(TextUtils.isEmpty(aiVideoInfo.imgurl) ? aiVideoInfo.pic : aiVideoInfo.imgurl);
                // Ads are disabled for every video built here.
                videoInfo.setIsNeedAd(false);
                return videoInfo;
            } else {
                return null;
            }
        }
    }

    public VideoList data;

    public class VideoList implements Serializable {

        private static final long serialVersionUID = -8783322066468785904L;

        public AIVideoInfo videoList;
    }

    /**
     * Of these fields, url and tags are not copied into the BaseVideoInfo.
     */
    private static class AIVideoInfo implements Serializable {

        private static final long serialVersionUID = 5153777640784592820L;

        private String title;
        private String url;
        private String pic;
        private String id;
        private String tags;
        private String cid;
        private String vid;
        private String imgurl;
    }
}

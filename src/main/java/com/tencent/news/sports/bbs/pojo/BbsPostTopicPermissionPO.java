/*
 * Interprets server limits for posting. A video upload status string decides whether the user has
 * no permission, may upload, or has hit the limit. Optional topic limits give title and content
 * length bounds, falling back to the class constants.
 */
package com.tencent.news.sports.bbs.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.utils.NumberUtils;

import java.io.Serializable;

/**
 * 视频发帖的上传权限
 */
public class BbsPostTopicPermissionPO extends BaseDataPojo {

    private static final long serialVersionUID = 8824151674986123304L;

    //默认的限制提示内容
    public static final String DEFAULT_LIMITED_CONTENT = "今天发视频帖已达上线，明天再来吧~";

    private static final String PERMISSION_NULL = "0";
    private static final String PERMISSION_WHITE_LIST_CAN_UPLOAD = "1";
    private static final String PERMISSION_WHITE_LIST_CAN_NOT_UPLOAD = "2";

    //相关限制的key
    private VideoLimit video;
    private TopicLimit topic;

    /**
     * A missing video block counts as no permission. With video null this returns true, while
     * canUploadVideo and isUploadVideoMax both return false.
     */
    public boolean hasNullPermission() {
        return video == null || PERMISSION_NULL.equals(video.userVideoUploadStatus);
    }

    public boolean canUploadVideo() {
        return video != null && PERMISSION_WHITE_LIST_CAN_UPLOAD.equals(video.userVideoUploadStatus);
    }

    public boolean isUploadVideoMax() {
        return video != null && PERMISSION_WHITE_LIST_CAN_NOT_UPLOAD.equals(video.userVideoUploadStatus);
    }

    /**
     * Never returns null. A missing block or empty text gives an empty string, not
     * DEFAULT_LIMITED_CONTENT.
     */
    public String getLimitedContent() {
        if (video == null || TextUtils.isEmpty(video.limitedContent)) {
            return "";
        }
        return video.limitedContent;
    }

    //帖子标题最小长度
    public static final int TITLE_MIN_LEN = 0;
    //帖子标题最大长度
    public static final int TITLE_MAX_LEN = 50;
    //帖子内容最小长度
    public static final int TOPIC_CONTENT_MIN_LEN = 1;
    //帖子内容最大长度
    public static final int TOPIC_CONTENT_MAX_LEN = 50000;

    /**
     * Each length getter passes the string bound and the matching constant to NumberUtils.optInt.
     * With no topic block the constant is used directly, so getTitleMaxLen then returns 50 and
     * getContentMinLen returns 1.
     */
    public int getTitleMinLen() {
        return topic != null ? NumberUtils.optInt(topic.titleMinLen, TITLE_MIN_LEN) : TITLE_MIN_LEN;
    }

    public int getTitleMaxLen() {
        return topic != null ? NumberUtils.optInt(topic.titleMaxLen, TITLE_MAX_LEN) : TITLE_MAX_LEN;
    }

    public int getContentMinLen() {
        return topic != null ? NumberUtils.optInt(topic.contentMinLen, TOPIC_CONTENT_MIN_LEN) : TOPIC_CONTENT_MIN_LEN;
    }

    public int getContentMaxLen() {
        return topic != null ? NumberUtils.optInt(topic.contentMaxLen, TOPIC_CONTENT_MAX_LEN) : TOPIC_CONTENT_MAX_LEN;
    }

    private static class VideoLimit implements Serializable{
        private static final long serialVersionUID = -2441746760367696459L;
        private String limitedContent; //提示内容
        /**
         * When the field is not overwritten, the "0" default makes hasNullPermission true and both
         * other checks false.
         */
        private String userVideoUploadStatus = "0";// 0: 无权限； 1: 白名单可上传； 2: 白名单不可上传
    }

    private static class TopicLimit implements Serializable{
        private static final long serialVersionUID = 2195703250061641548L;
        private String titleMinLen;
        private String titleMaxLen;

        private String contentMinLen;
        private String contentMaxLen;
    }

}

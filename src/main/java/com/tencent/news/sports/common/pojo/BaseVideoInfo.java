/*
 * Serializable description of one video for playback: its ids (mainVid, vid, cid, programId),
 * cover, pay, ad, live, audio-only and recommendation flags, and an aspect ratio. Several getters
 * fall back when a field is empty: getMainVid to vid, getCoverUrl to picUrl, getUniqueId to cid,
 * and getAspect to 16:9. The flags kept as strings read true only for exactly "1". Equality and
 * hashing go by vid alone, so two objects with the same non-empty vid count as the same video.
 */
package com.tencent.news.sports.common.pojo;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseVideoInfo implements Serializable {

    /**
     * A fixed UID keeps Java serialization matching this class's stored form.
     */
    private static final long serialVersionUID = -1686831273194538254L;
    // 默认的宽高比
    private static final float ASPECT_DEFAULT = 16.0f / 9.0f;

    // 主vid
    private String mainVid;
    // mainVid为空时则使用vid, 区分是 vid 还是 cid
    private String vid;
    // 若没有则传cid
    private String cid;

    // 视频封面
    private String coverUrl;
    // coverUrl 为空的时候使用picUrl
    private String picUrl;
    // 视频ref
    private String relatedNewsId;
    public String title;
    // 视频是否是收费视频(isPay)
    private String isPay;

    //默认需要广告:true为需要广告,false为  不需要广告
    private boolean isNeedAd = true;
    private String streamUrl;
    // 标识是否是直播流
    private boolean isLiveVideo;
    // 是否是纯音频
    private boolean isOnlyAudio;
    // 播放时长
    public String duration;
    // 视频宽高比，默认16:9
    private String aspect;
    public String tag;
    // 是否需要推荐
    private String needRecommend;
    // 是否关闭推荐
    private boolean isDisableRec;

    private Object extraInfo;

    /**
     * Starts false; disableRec sets it true, and nothing in this class clears it.
     */
    public boolean isDisableRec() {
        return isDisableRec;
    }

    public void disableRec() {
        isDisableRec = true;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Only vid and the live flag are set, and cid stays null, so getUniqueId returns vid unless
     * vid is empty.
     */
    public static BaseVideoInfo newLiveVideoInfo(String vid) {
        BaseVideoInfo videoInfo = new BaseVideoInfo();
        videoInfo.setVid(vid);
        videoInfo.setLiveVideo(true);
        return videoInfo;
    }

    public static BaseVideoInfo newVideoInfo(String vid, String coverUrl) {
        BaseVideoInfo videoInfo = new BaseVideoInfo();
        videoInfo.setVid(vid);
        videoInfo.setCoverUrl(coverUrl);
        return videoInfo;
    }

    /**
     * Builds the same object as newVideoInfo; no VR-specific field is set.
     */
    public static BaseVideoInfo fakeVrVideoInfo(String vid, String coverUrl) {
        BaseVideoInfo videoInfo = new BaseVideoInfo();
        videoInfo.setVid(vid);
        videoInfo.setCoverUrl(coverUrl);
        return videoInfo;
    }

    /**
     * For example, vid "" with cid "c1" gives "c1", and vid "v1" wins whatever cid holds. If both
     * are empty, cid is returned as is, possibly null.
     */
    public String getUniqueId() {
        return !TextUtils.isEmpty(getVid()) ? getVid() : getCid();
    }

    public String getVid() {
        return vid;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getProgramId() {
        return programId;
    }

    private String programId;

    public String getMainVid() {
        return !TextUtils.isEmpty(mainVid) ? mainVid : vid;
    }

    public void setMainVid(String mainVid) {
        this.mainVid = mainVid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCoverUrl() {
        return !TextUtils.isEmpty(coverUrl) ? coverUrl : picUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isLiveVideo() {
        return isLiveVideo;
    }

    public void setLiveVideo(boolean liveVideo) {
        this.isLiveVideo = liveVideo;
    }

    public boolean isOnlyAudio() {
        return isOnlyAudio;
    }

    /**
     * @return 是否是竖屏视频
     */
    public boolean isVerticalVideo() {
        // For example, aspect "0.5625" gives true, while an unset aspect uses 16/9 and gives
        // false.
        return getAspect() < 1;
    }

    public void setOnlyAudio(boolean onlyAudio) {
        this.isOnlyAudio = onlyAudio;
    }

    public boolean isNeedPay() {
        // Any value other than "1", including null or "true", reads as not paid.
        return TextUtils.equals("1", isPay);
    }

    public boolean isNeedRecommend() {
        return TextUtils.equals("1", needRecommend);
    }

    public void setIsNeedPay(boolean isNeedPay) {
        // Writes the same "1" and "0" strings that isNeedPay compares against.
        this.isPay = isNeedPay ? "1" : "0";
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNeedAd() {
        return isNeedAd;
    }

    public void setIsNeedAd(boolean isNeedAd) {
        this.isNeedAd = isNeedAd;
    }

    public float getAspect() {
        // An empty or null string keeps the default. A value within 0.0001 of zero, such as "0",
        // is reset to 16/9 (about 1.778). An unparsable string such as "wide" throws inside the
        // try and also falls back to the default.
        float realAspect = ASPECT_DEFAULT;
        try {
            if (!TextUtils.isEmpty(aspect)) {
                realAspect = Float.parseFloat(aspect);
            }

            if (Math.abs(realAspect) <= 0.0001F) {
                realAspect = ASPECT_DEFAULT;
            }
        } catch (Exception e) {
            e.printStackTrace();
            realAspect = ASPECT_DEFAULT;
        }

        return realAspect;
    }

    public void setAspect(float aspect) {
        // Stored as text: for example, 0.75f becomes "0.75", which getAspect parses back.
        this.aspect = aspect + "";
    }

    public String getRelatedNewsId() {
        return relatedNewsId;
    }

    public void setRelatedNewsId(String relatedNewsId) {
        this.relatedNewsId = relatedNewsId;
    }

    public String getVideoTag()
    {
        return tag;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    private boolean isTheSameVideo(BaseVideoInfo other) {
        // An object with an empty or null vid equals only itself.
        return other == this || (other != null
                && !TextUtils.isEmpty(vid)
                && vid.equals(other.vid));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BaseVideoInfo && isTheSameVideo((BaseVideoInfo) obj);
    }

    @Override
    public int hashCode() {
        // Matches equals, because equal objects share the same vid and so hash alike; a null vid
        // hashes to 0.
        return vid != null ? vid.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "BaseVideoInfo{" +
                "@" + System.identityHashCode(this) + ", " +
                "mainVid=" + getMainVid() +
                ", vid='" + getVid() + '\'' +
                ", cid='" + cid + '\'' +
                ", programId='" + programId + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", title='" + title + '\'' +
                ", duration='" + duration + '\'' +
                ", isNeedPay=" + isPay +
                ", isNeedAd=" + isNeedAd +
                ", streamUrl=" + streamUrl +
                ", isLiveVideo=" + isLiveVideo +
                ", isOnlyAudio=" + isOnlyAudio() +
                ", relatedNewsId='" + relatedNewsId + '\'' +
                ", extranInfo=" + extraInfo +
                '}';
    }
}

/*
 * Holds the identity, display data and playback flags of one video and implements IVideoInfo with
 * fallbacks: the cover falls back to picUrl, the main vid to vid, and the aspect ratio to 16:9.
 * Instances come from the static factories, the constructor, or a shared static reuse cache, where
 * recycleVideoInfo clears an object before pooling it and obtainBaseVideoInfo clears a reused one
 * again before handing it out. equals and hashCode both derive from vid alone, so subclasses such
 * as VideoItemInfo also compare by vid. Pay and recommend flags are stored as strings in which
 * only "1" means true.
 */
package com.tencent.news.sports.player.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.toolbox.ObjectReuseCache;
import com.tencent.news.sports.common.utils.NumberUtils;
import com.tencent.news.sports.competition.schedule.pojo.ScheduleMatchItem;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;

public class BaseVideoInfo extends BaseDataPojo implements IVideoInfo {
    private static final long serialVersionUID = -1686831273194538254L;
    /**
     * Used when aspect is missing, unparsable or about zero; it is about 1.778, wider than 1, so
     * it never counts as vertical.
     */
    private static final float ASPECT_DEFAULT = 16.0f/9;

    /**
     * Static pool shared by obtainBaseVideoInfo and recycleVideoInfo; a recycled object can be
     * handed out again by a later obtain, so its previous holder must drop its reference.
     */
    private static ObjectReuseCache<BaseVideoInfo> mVideoInfoCache = new ObjectReuseCache<BaseVideoInfo>(10);

    private String vid;
    private String cid;
    private String programId;
    private String coverUrl;
    private String picUrl;
    private String title;
    public String duration;
    public String tag;
    public String views;
    /**
     * Pay flag kept as text: isNeedPay is true only for "1", and setIsNeedPay writes "1" or "0".
     */
    private String isPay;
    private String streamUrl;
    private boolean isLiveVideo;
    private boolean isOnlyAudio;
    /**
     * Aspect ratio as text, parsed on every getAspect call; setAspect writes it from a float.
     */
    private String aspect;
    private String relatedNewsId;
    /**
     * Untyped attachment; getRelatedMatchId reads a match id from it only when it is a
     * ScheduleMatchItem or MatchDetailInfo.
     */
    private Object extraInfo;

    private String mainVid;

    private String needRecommend;
    private boolean isDisableRec;
    /**
     * The transient keyword keeps these fields out of Java serialization and, by default, out of
     * Gson.
     */
    private transient Object spanList;
    private boolean isAuthOk = true;          // 是否允许播放 true: 可以播
    private transient int adStrategy;        // 广告策略

    public static BaseVideoInfo fakeVrVideoInfo(final String vid, final String coverUrl) {
        BaseVideoInfo baseVideoInfo = new BaseVideoInfo();
        baseVideoInfo.setVid(vid);
        baseVideoInfo.setCoverUrl(coverUrl);
        return baseVideoInfo;
    }

    public static BaseVideoInfo newLiveVideoInfo(String vid) {
        BaseVideoInfo video = new BaseVideoInfo();
        video.setVid(vid);
        video.setLiveVideo(true);
        return video;
    }

    public static BaseVideoInfo newVideoInfo(String vid, String coverUrl) {
        BaseVideoInfo video = new BaseVideoInfo();
        video.setVid(vid);
        video.setCoverUrl(coverUrl);
        return video;
    }

    /**
     * Identity is by vid only. An empty or null vid makes this false for every other argument.
     */
    private boolean isTheSameVideo(BaseVideoInfo other) {
        return other == this || (other != null && !TextUtils.isEmpty(this.vid) && this.vid.equals(other.vid));
    }

    public BaseVideoInfo() {
    }

    /**
     * Takes a pooled instance when the cache has one and clears it, otherwise allocates; callers
     * then set every field they need, because clearInfo resets only some of them.
     */
    public static BaseVideoInfo obtainBaseVideoInfo() {
        BaseVideoInfo video = mVideoInfoCache.obtainCachedObj();
        if (video == null) {
            video = new BaseVideoInfo();
        } else {
            video.clearInfo();
        }
        return video;
    }

    public static void recycleVideoInfo(BaseVideoInfo video) {
        if (video != null) {
            video.clearInfo();
            mVideoInfoCache.recycledObj(video);
        }
    }

    /**
     * Resets vid, cover URL, views, title, extra info and the live and pay flags; cid, programId,
     * picUrl, streamUrl, aspect, mainVid and the other fields keep their previous values, and the
     * pay flag becomes "0" rather than null.
     */
    public void clearInfo() {
        setVid(null);
        setCoverUrl(null);
        setViews(null);
        setTitle(null);
        setExtraInfo(null);
        setTitle(null);
        setLiveVideo(false);
        setIsNeedPay(false);
    }

    /**
     * Parses the stored text and falls back to the default when it is empty, within 0.0001 of
     * zero, or unparsable; e.g. "0.5625" gives 0.5625, while "0" and "abc" give about 1.778, the
     * latter after the caught NumberFormatException is printed.
     */
    public float getAspect() {
        float aspectRet = ASPECT_DEFAULT;

        try {
            aspectRet = (!TextUtils.isEmpty(aspect))
                    ? Float.parseFloat(aspect) : aspectRet;

            if (Math.abs(aspectRet) <= 0.0001f) {
                aspectRet = ASPECT_DEFAULT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return aspectRet;
    }

    public String getDuration() {
        return duration;
    }

    public String getRealCoverUrl() {
        return coverUrl;
    }

    public String getRealPicUrl() {
        return picUrl;
    }

    @Override
    public String getVid() {
        return vid;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public String getProgramId() {
        return programId;
    }

    /**
     * Prefers coverUrl and falls back to picUrl when coverUrl is null or empty; getRealCoverUrl
     * returns the raw field without this fallback.
     */
    @Override
    public String getCoverUrl() {
        return (!TextUtils.isEmpty(coverUrl)) ? coverUrl : picUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getStreamUrl() {
        return streamUrl;
    }

    @Override
    public String getMainVid() {
        // Returns vid, which may itself be null, whenever mainVid is null or empty.
        return !TextUtils.isEmpty(mainVid) ? mainVid : vid;
    }

    @Override
    public boolean isOnlyAudio() {
        return isOnlyAudio;
    }

    @Override
    public String getRelatedNewsId() {
        return relatedNewsId;
    }

    @Override
    public String getRelatedMatchId() {
        String mid = null;
        if (extraInfo instanceof ScheduleMatchItem) {
            mid = ((ScheduleMatchItem) extraInfo).getMatchId();
        } else if (extraInfo instanceof MatchDetailInfo) {
            mid = ((MatchDetailInfo) extraInfo).getMid();
        }
        return mid;
    }

    @Override
    public Object getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Object object) {
        this.extraInfo = object;
    }

    @Override
    public boolean isNeedPay() {
        return TextUtils.equals("1", isPay);
    }

    public boolean isNeedRecommend() {
        return TextUtils.equals("1", needRecommend);
    }

    @Override
    public boolean isLiveVideo() {
        return isLiveVideo;
    }

    @Override
    public int getViewCnt() {
        // Parses views with -1 passed as the fallback, so a missing count stays distinct from 0.
        return NumberUtils.optInt(views, -1);
    }

    public String getViews() {
        return views;
    }

    @Override
    public boolean isVerticalVideo() {
        // Requires a stored aspect, so the 16:9 default never applies here; e.g. "0.5625" is
        // vertical, while "1.0" and an empty value are not.
        return (!TextUtils.isEmpty(aspect)) && getAspect() < 1f;
    }

    public String getVideoTag() {
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        // Any subclass instance, such as VideoItemInfo, compares equal to a BaseVideoInfo with the
        // same non-empty vid, whatever its other fields.
        if (o instanceof BaseVideoInfo) {
            return isTheSameVideo((BaseVideoInfo) o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal objects share a vid and therefore a hash, and every object
        // with a null vid hashes to 0.
        return vid != null ? vid.hashCode() : 0;
    }

    public void setLiveVideo(boolean isLiveVideo) {
        this.isLiveVideo = isLiveVideo;
    }

    public void setOnlyAudio(boolean onlyAudio) {
        isOnlyAudio = onlyAudio;
    }

    public void setIsNeedPay(boolean isNeedPay) {
        this.isPay = isNeedPay ? "1" : "0";
    }

    public void setAspect(float aspect) {
        // Stored through string concatenation, e.g. 0.5625f becomes "0.5625", which getAspect
        // parses back to the same float.
        this.aspect = "" + aspect;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    @Override
    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setMainVid(String mainVid) {
        this.mainVid = mainVid;
    }

    public void setRelatedNewsId(String relatedNewsId) {
        this.relatedNewsId = relatedNewsId;
    }

    public void disableRec() {
        this.isDisableRec = true;
    }

    public boolean isDisableRec() {
        return this.isDisableRec;
    }

    public void setSpanList(Object spanList) {
        this.spanList = spanList;
    }

    public Object getSpanList() {
        return spanList;
    }

    public String getUniqueId() {
        return !TextUtils.isEmpty(getVid()) ? getVid() : getCid();
    }

    @Override
    public String toString() {
        // The identity hash tells apart distinct instances that hold the same vid; both the raw
        // coverUrl and the resolved getCoverUrl value are printed.
        return "BaseVideoInfo{"
                + "@" + System.identityHashCode(this)
                + ", mainVid=" + getMainVid()
                + ", vid='" + getVid() + '\''
                + ", cid='" + cid + '\''
                + ", programId='" + programId + '\''
                + ", coverUrl='" + coverUrl + '\''
                + ", coverUrl='" + getCoverUrl() + '\''
                + ", title='" + title + '\''
                + ", duration='" + duration + '\''
                + ", isNeedPay=" + isPay
                + ", streamUrl=" + streamUrl
                + ", isLiveVideo=" + isLiveVideo
                + ", isOnlyAudio=" + isOnlyAudio()
                + ", relatedNewsId='" + relatedNewsId + '\''
                + ", relatedMatchId='" + getRelatedMatchId() + '\''
                + ", extranInfo=" + extraInfo
                + '}';
    }
}

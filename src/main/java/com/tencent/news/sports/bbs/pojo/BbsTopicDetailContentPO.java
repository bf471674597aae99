/*
 * Models one block of a topic's body, chosen by type: text, image, link, video, vote or share,
 * each backed by its own nested object. Image blocks can be turned into an ImageDetailInfo for
 * viewing. The video accessors return null when no video info is present.
 */
package com.tencent.news.sports.bbs.pojo;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.pojo.ImageDetailInfo;
import com.tencent.news.sports.common.pojo.UrlJumpData;
import com.tencent.news.sports.jumpdata.AppJumpParam;

import java.io.Serializable;

public class BbsTopicDetailContentPO extends BaseDataPojo implements Serializable {

    private static final long serialVersionUID = 2340554578991764650L;

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    public static final int TYPE_URL = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_VOTE = 4;
    public static final int TYPE_SHARE = 5;
    /**
     * Starts at -1, which matches none of the TYPE constants, until it is set or filled from data.
     */
    private int type = -1; //type ==1  内容图片 type==2  链接 type==3  插入视频
    private ImgInfo image;
    public String info;
    private UrlJumpData link;
    /**
     * Transient, so a rendered text form is dropped on serialization and has to be rebuilt
     * afterwards.
     */
    public transient CharSequence spannableCotnent;
    private VideoInfo videoInfo;
    private BbsVoteInfo voteInfo;
    private BbsShareInfoPO shareInfo;
    private AppJumpParam jumpData;

    public ImgInfo getImage() {
        return image;
    }

    /**
     * Returns null when there is no image. Image type 1 fills gifurl from the raw URL, and any
     * other type fills imgurl from the current URL. compressurl always takes the current URL.
     */
    public ImageDetailInfo getImageInfo() {
        ImageDetailInfo imageDetailInfo = null;
        if (null != image) {
            imageDetailInfo = new ImageDetailInfo();
            imageDetailInfo.imgType = image.getImgType();
            if (imageDetailInfo.imgType == 1) {
                imageDetailInfo.gifurl = image.getRawImgUrl();
            } else {
                imageDetailInfo.imgurl = image.getCurImgUrl();
            }
            imageDetailInfo.compressurl = image.getCurImgUrl();
            imageDetailInfo.sizeInfo = image.getSizeInfo();
        }
        return imageDetailInfo;
    }

    public String getImgUrl() {
        // Falls back to the info text when there is no image. With an image, type 1 picks the raw
        // URL and other types the current one, matching getImageInfo.
        String imgUrl = info;
        if (null != image) {
            imgUrl = image.getImgType() == 1 ? image.getRawImgUrl() : image.getCurImgUrl();
        }
        return imgUrl;
    }

    public String getInfo() {
        return info;
    }

    public AppJumpParam getJumpData() {
        return jumpData;
    }

    public UrlJumpData getLink() {
        return link;
    }

    public BbsShareInfoPO getShareInfo() {
        return shareInfo;
    }

    public int getType() {
        return type;
    }

    public String getVid() {
        return null != videoInfo ? videoInfo.vid : null;
    }

    public String getVideoCoverUrl() {
        return null != videoInfo ? videoInfo.picUrl : null;
    }

    public String getVideoDuration() {
        return null != videoInfo ? videoInfo.getDuration() : null;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public String getVideoTitle() {
        return null != videoInfo ? videoInfo.title : null;
    }

    public BbsVoteInfo getVoteInfo() {
        return voteInfo;
    }

    /**
     * False when there is no video info.
     */
    public boolean isPay() {
        return null != videoInfo && videoInfo.isPay();
    }

    public void setImage(ImgInfo image) {
        this.image = image;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLink(UrlJumpData link) {
        this.link = link;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setVoteInfo(BbsVoteInfo voteInfo) {
        this.voteInfo = voteInfo;
    }

    @Override
    public String toString() {
        // Leaves out the video, vote, share and jump data.
        return "BbsTopicDetailContentPO{" +
                "type=" + type +
                ", info='" + info + '\'' +
                ", image=" + image +
                ", link=" + link +
                ", spannableCotnent=" + spannableCotnent +
                '}';
    }
}

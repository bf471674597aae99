/*
 * Adds a video cover to the text-only topic row it extends. inflateViews finds the container and
 * cover after the parent's views are found. fillData sizes the cover from the topic's VideoInfo
 * and loads its picture. A tap on the cover goes to the item helper to play that video, while
 * other clicks go to the parent.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.VideoInfo;
import com.tencent.news.sports.common.utils.CommonUtil;
import com.tencent.news.sports.common.utils.SystemUtil;

public class BbsVideoViewWrapper extends BbsNoneImgViewWrapper {

    private static final int HORIZONTAL_PADDING = SystemUtil.dpToPx(12);
    /**
     * Portrait covers take 52.2% of the list video width and are 3:2 tall. If that width were
     * 1000px, the cover would be 522px wide and 783px high.
     */
    private static final int LIST_VERTICAL_VIDEO_WIDTH_IN_BBS = (int) (SystemUtil.LIST_VIDEO_WIDTH * 0.522f);
    private View mVideoContainer;
    private ImageView mVideoCover;
    private AsyncImageViewWrapper mVideoCoverProxy;
    private VideoInfo mVideoInfo;

    /**
     * Declared after the width constant it uses, which matters because static fields initialize in
     * textual order.
     */
    private static final int LIST_VERTICAL_VIDEO_HEIGHT_IN_BBS = LIST_VERTICAL_VIDEO_WIDTH_IN_BBS * 3 / 2;

    public BbsVideoViewWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bbs_video_layout;
    }

    private void setVideoViewSize() {
        // The cover's existing params are reused as FrameLayout params; a new full-width params
        // object is made only when the cover has none.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoCover.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        int videoWidth, videoHeight;
        if (mVideoInfo != null && mVideoInfo.isVerticalVideo()) {
            videoWidth = LIST_VERTICAL_VIDEO_WIDTH_IN_BBS;
            videoHeight = LIST_VERTICAL_VIDEO_HEIGHT_IN_BBS;
        } else { // 水平视频
            // Landscape covers span the list video width less 12dp on each side, and their height
            // is that width divided by the video's aspect: at 16/9, 960px wide gives 540px high.
            // With no VideoInfo, the height comes from CommonUtil.
            videoWidth = SystemUtil.LIST_VIDEO_WIDTH - HORIZONTAL_PADDING * 2;
            if (mVideoInfo != null) {
                videoHeight = (int) (videoWidth / mVideoInfo.getAspect());
            } else {
                videoHeight = CommonUtil.getVideoHeight(videoWidth);
            }

        }
        params.height = videoHeight;
        params.width = videoWidth;
        mVideoCover.setLayoutParams(params);
    }


    @Override
    protected void fillData(BbsTopicPO topicPO) {
        super.fillData(topicPO);

        // mVideoInfo is assigned before setVideoViewSize because that method reads it to choose
        // the orientation.
        if (topicPO != null && topicPO.getVideoInfo() != null) {
            mVideoInfo = topicPO.getVideoInfo();
            mVideoContainer.setVisibility(View.VISIBLE);
            setVideoViewSize();
            setImageProxyUrl(mVideoCoverProxy, mVideoInfo.picUrl, R.color.bbs_topic_detail_img_default_place_holder);
        } else {
            mVideoContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void inflateViews(View parent) {
        super.inflateViews(parent);
        mVideoContainer = parent.findViewById(R.id.video_container);

        mVideoCover = (ImageView) parent.findViewById(R.id.video_cover);
        mVideoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mVideoCoverProxy = new AsyncImageViewWrapper(mVideoCover);

        mVideoCover.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mVideoCover && mBbsTopicItemHelper != null && mVideoInfo != null) {
            mBbsTopicItemHelper.onClickPlayBtn(mVideoInfo);
        } else {
            super.onClick(v);
        }
    }
}

/*
 * Topic list item that adds a video cover to the base topic item. bindTopic shows the container
 * and loads the cover image when the topic has video info, sizing the cover for vertical or
 * landscape video; without video info the container is hidden. A tap on the cover reports the
 * video through the listener, and other taps go to the base class.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.VideoInfo;
import com.tencent.news.sports.common.utils.CommonUtil;
import com.tencent.news.sports.common.utils.SystemUtil;

/**
 * 话题里面的视频内容
 */
public class VideoWrapper extends BbsTopicItemWrapper {

    private View videoContainer;
    private DLImageView coverView;
    private VideoInfo videoInfo;
    private DLAsyncImageViewProxy coverProxy;

    //左右各有12dp的区域
    private static final int PADDING = SystemUtil.dpToPx(12);

    /**
     * Vertical videos get 52.2% of the list video width and a 2:3 shape: a 1000px list width gives
     * 522 by 783.
     */
    private static final int VERTICAL_VIDEO_WIDTH = (int) ((SystemUtil.LIST_VIDEO_WIDTH) * 0.522F);
    private static final int VERTICAL_VIDEO_HEIGHT = VERTICAL_VIDEO_WIDTH * 3 / 2;

    public VideoWrapper(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bbs_video_layout;
    }

    @Override
    protected void bindViews(View convertView) {
        super.bindViews(convertView);

        videoContainer = convertView.findViewById(R.id.video_container);
        coverView = (DLImageView) convertView.findViewById(R.id.video_cover);
        coverProxy = new DLAsyncImageViewProxy(mContext, coverView, ImageView.ScaleType.CENTER_CROP);
        coverProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);

        coverView.setOnClickListener(this);
    }

    @Override
    protected void bindTopic(BbsTopicPO topicPO) {
        super.bindTopic(topicPO);

        if (topicPO != null && topicPO.getVideoInfo() != null) {
            videoInfo = topicPO.getVideoInfo();

            videoContainer.setVisibility(View.VISIBLE);
            // Sizing runs after videoInfo is set, since the size depends on whether the video is
            // vertical and on its aspect.
            hideInteractionViews();
            setImageProxyUrl(coverProxy, videoInfo.picUrl, ImageType.LIST_IMAGE, R.color
                    .bbs_topic_detail_img_default_place_holder);
        } else {
            videoContainer.setVisibility(View.GONE);
        }

    }

    private void hideInteractionViews() {

        // Casts to FrameLayout params, so the cover's parent must be a FrameLayout.
        FrameLayout.LayoutParams dp = (FrameLayout.LayoutParams) coverView.getLayoutParams();
        if (dp == null) {
            dp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int width;
        int height;
        if (videoInfo != null && videoInfo.isVerticalVideo()) {
            width = VERTICAL_VIDEO_WIDTH;
            height = VERTICAL_VIDEO_HEIGHT;
        } else {
            // Landscape covers span the list width less 12dp on each side; for example, a width of
            // 928px with aspect 16/9 gives a height of 522.
            width = SystemUtil.LIST_VIDEO_WIDTH - PADDING * 2;
            if(videoInfo != null) {
                height = (int) (width / videoInfo.getAspect());
            } else {
                height = CommonUtil.getVideoHeight(width);
            }
        }

        dp.height = height;
        dp.width = width;

        coverView.setLayoutParams(dp);

    }

    @Override
    public void onClick(View view) {
        // Only a cover tap with both a listener and video info is handled here; any other view
        // goes to the base class.
        if (view == coverView && listener != null && videoInfo != null) {
            listener.onVideoClick(videoInfo);
        } else {
            super.onClick(view);
        }
    }
 }

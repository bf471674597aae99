/*
 * Builds a topic detail row for a video post. It shows the cover image, a duration label when one
 * is given, and a play button whose tap hands the bound VideoInfo to the VideoClickListener. The
 * cover container is sized from the video's aspect ratio. Tall videos are capped to fit the list
 * height measured when the row was inflated. Subclasses can change the layout through getLayoutId
 * and the spacing through initSizes, as long as the layout keeps the same view ids.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.VideoClickListener;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailContentPO;
import com.tencent.news.sports.bbs.pojo.VideoInfo;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.CommonUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 视频
 */
public class TopicDetailVideoWrapper extends ListViewBaseWrapper {
    private View imageContainer;    //视频区域容器
    private DLAsyncImageViewProxy imageProxy;    //视频封面
    private TextView durationView;    //视频时长
    private VideoInfo videoInfo;    //视频信息，在点击事件中使用
    private VideoClickListener listener;
    private int parentHeight;

    int paddingLeft;    //内容相对于列表，左侧内边距
    int paddingRight;    //内容相对于列表，右侧内边距
    int gapTop;    //上侧间距
    int gapBottom;    //下侧间距

    public TopicDetailVideoWrapper(Context context, VideoClickListener listener) {
        super(context);
        this.listener = listener;
        // Sizes are set here, before any inflation, because updateVideoSize reads the paddings.
        initSizes();
    }

    protected void initSizes() {
        paddingLeft = paddingRight = Application.getDimensionPixelSize(R.dimen.bbs_padding);
        // Gaps are 9 dp, converted to pixels for the current screen.
        gapBottom = gapTop = SystemUtil.dpToPx(9);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isFirstRow, boolean isLastRow, ViewGroup parent) {
        if (inflater != null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            // Records the parent's height at inflation time. It is 0 if the parent has not been
            // laid out yet, and in that case the tall-video cap below is skipped.
            parentHeight = parent.getHeight();

            imageContainer = convertView.findViewById(R.id.image_container);
            DLImageView imageView = (DLImageView) convertView.findViewById(R.id.img_content);
            imageProxy = new DLAsyncImageViewProxy(mContext, imageView, ImageView.ScaleType.CENTER_CROP);
            imageProxy.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageView playButton = (ImageView) convertView.findViewById(R.id.video_play_btn);
            durationView = (TextView) convertView.findViewById(R.id.video_duration);

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before any data has been bound do nothing.
                    if (listener != null && videoInfo != null)
                        listener.onVideoClick(videoInfo);
                }
            });
            // On the first inflation no VideoInfo is set yet, so this gives the default
            // width-based height; fillDataToView sizes the container again once data arrives.
            updateVideoSize();
            Loger.d("BbsTopicDetailVideoWrapper", "inflateConvertView() -> parent height : " + parent.getHeight());
        }
        return convertView;
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.bbs_topic_detail_video_wrapper;
    }

    @Override
    public void fillDataToView(Object parent, Object data, int position, int viewType, boolean isFirstRow, boolean isLastRow) {
        if (data == null || !(data instanceof BbsTopicDetailContentPO)) {
            return;
        }
        BbsTopicDetailContentPO contentData = (BbsTopicDetailContentPO) data;
        // videoInfo is replaced before updateVideoSize runs, so the sizing uses this row's video.
        videoInfo = contentData.getVideoInfo();
        String videoCover = contentData.getVideoCoverUrl();
        String videoTime = contentData.getVideoDuration();
        if (!TextUtils.isEmpty(videoTime)) {
            // The duration label is shown only for a non-empty duration and hidden otherwise, so
            // text from an earlier bind does not linger.
            durationView.setVisibility(View.VISIBLE);
            durationView.setText(videoTime);
        } else {
            durationView.setVisibility(View.GONE);
        }

        updateVideoSize();
        setImageProxyUrl(imageProxy, videoCover, ImageType.LARGE_IMAGE, R.color.bbs_topic_detail_img_default_place_holder);
        Loger.d("BbsTopicDetailVideoWrapper", "getVideoInfo = " + contentData.getVideoInfo());
    }

    @Override
    public void applyTheme() {
    }

    private void updateVideoSize() {
        ViewGroup.LayoutParams params = imageContainer.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int finalHeight = 0;
        int finalWidth = 0;
        // Height is width divided by aspect, so aspect here is width over height.
        if (videoInfo != null && videoInfo.isVerticalVideo()) {
            float aspect = videoInfo.getAspect();
            finalWidth = SystemUtil.LIST_VIDEO_WIDTH - paddingLeft - paddingRight;
            finalHeight = (int) (finalWidth / aspect);

            // 竖屏视频高度超出父容器时，按父容器高度减去50dp重新计算宽高
            if (parentHeight > 0 && finalHeight > parentHeight) {
                // Example: a width of 1000 px and an aspect of 0.5625 give 1777 px. With a 1500 px
                // parent, at a density where 50 dp is 150 px, the height becomes 1350 and the
                // width becomes 1350 * 0.5625 = 759.
                finalHeight = parentHeight - SystemUtil.dpToPx(50);
                finalWidth = (int) (finalHeight * aspect);
            }
        } else {
            finalWidth = SystemUtil.LIST_VIDEO_WIDTH - paddingLeft - paddingRight;
            if (videoInfo != null) {
                finalHeight = (int) (finalWidth / videoInfo.getAspect());
            } else {
                // Without video info, a shared helper derives the height from the width.
                finalHeight = CommonUtil.getVideoHeight(finalWidth);
            }
        }
        params.width = finalWidth;
        params.height = finalHeight;
        imageContainer.setLayoutParams(params);
    }
}

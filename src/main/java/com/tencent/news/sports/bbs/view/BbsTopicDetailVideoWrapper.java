/*
 * Renders one video row in a post detail list. inflateConvertView builds the row and wires the
 * play button. fillDataToView binds a BbsTopicDetailContentPO: it shows or hides the duration
 * label, sizes the cover container from the video's aspect ratio and loads the cover image. The
 * bound VideoInfo is kept in mVideoInfo, which both the sizing step and the play click read, so a
 * click plays whichever post was bound last. Sizing also depends on videoLimitHeight, which is
 * taken from the parent's height when the row is inflated.
 */
package com.tencent.news.sports.bbs.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.OnClickPlayVideoListener;
import com.tencent.news.sports.bbs.pojo.BbsTopicDetailContentPO;
import com.tencent.news.sports.bbs.pojo.VideoInfo;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.CommonUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;

/**
 * 帖子详情视频 wrapper
 */

public class BbsTopicDetailVideoWrapper extends ListViewBaseWrapper{

    public static final String TAG = "BbsTopicDetailVideoWrapper";
    private View mImageContainerView;
    private AsyncImageViewWrapper mVideoCoverProxy;// 默认图和url都在里面
    private TextView mVideoDuration;

    // 竖视频展示的最大高度
    private int videoLimitHeight;

    /**
     * Only the left and right values feed the width computation in setVideoViewSize;
     * initPaddingSize fills all four from the constructor.
     */
    int paddingLeft , paddingRight, paddingTop, paddingBottom;
    private OnClickPlayVideoListener mOnClickPlayVideo;
    /**
     * Shared by fillDataToView, setVideoViewSize and the play button listener; it stays null until
     * a post is bound, or if the post carries no video info.
     */
    private VideoInfo mVideoInfo;

    public BbsTopicDetailVideoWrapper(Context context, OnClickPlayVideoListener onClickPlayVideo) {
        super(context);
        mOnClickPlayVideo = onClickPlayVideo;
        initPaddingSize();
    }

    @Override
    public void fillDataToView(Object headDataHolder,
                               Object dataHolder,
                               int groupPos,
                               int pos,
                               boolean isLastGroup,
                               boolean isLastChild) {
        // A null holder or any other holder type leaves the row showing whatever it had before.
        if (dataHolder != null && dataHolder instanceof BbsTopicDetailContentPO) {

            final BbsTopicDetailContentPO po = (BbsTopicDetailContentPO) dataHolder;

            // Must be assigned before setVideoViewSize below, which reads it to choose between
            // vertical and horizontal sizing.
            mVideoInfo = po.getVideoInfo();
            String videoCoverUrl = po.getVideoCoverUrl();
            String videoDuration = po.getVideoDuration();
            // An empty or null duration hides the label with GONE, so it takes no space in the
            // layout.
            if (!TextUtils.isEmpty(videoDuration)) {
                mVideoDuration.setVisibility(View.VISIBLE);
                mVideoDuration.setText(videoDuration);
            } else {
                mVideoDuration.setVisibility(View.GONE);
            }
            setVideoViewSize();

            setImageProxyUrl(mVideoCoverProxy, videoCoverUrl, R.color.bbs_topic_detail_img_default_place_holder);

            Loger.d(TAG, "getVideoInfo = " + po.getVideoInfo());
        }
    }

    /**
     * The width always starts as the list video width minus the side paddings, and aspect is used
     * as width divided by height. Example: width 1000 and a vertical aspect of 0.5625 give a
     * height of 1777. If the limit is 1500, the height becomes 1500 minus 50dp in pixels, and the
     * width is recomputed as that height times 0.5625, so the ratio is kept.
     */
    private void setVideoViewSize() {
        ViewGroup.LayoutParams parmas = mImageContainerView.getLayoutParams();
        // A freshly inflated view may have no layout params yet, so a full-width, wrap-content set
        // is created to carry the computed size.
        if (parmas == null) {
            parmas = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int videoWidth;
        int videoHeight;
        if (mVideoInfo != null && mVideoInfo.isVerticalVideo()) {

            float aspect = mVideoInfo.getAspect();
            videoWidth = SystemUtil.LIST_VIDEO_WIDTH - paddingLeft - paddingRight;
            videoHeight = (int) (videoWidth / aspect);
            if(videoHeight > videoLimitHeight){
                videoHeight = videoLimitHeight - SystemUtil.dpToPx(50);
                videoWidth = (int) (videoHeight * aspect);
            }

        } else {
            videoWidth = SystemUtil.LIST_VIDEO_WIDTH - paddingLeft - paddingRight;
            // With no video info, as on the call from inflateConvertView before any binding,
            // CommonUtil.getVideoHeight supplies a height for the width. Otherwise a landscape
            // aspect of 1.777 turns width 1000 into height 562.
            videoHeight = mVideoInfo != null ? (int) (videoWidth / mVideoInfo.getAspect()) : CommonUtil.getVideoHeight(videoWidth);
        }

        parmas.width = videoWidth;
        parmas.height = videoHeight;
        mImageContainerView.setLayoutParams(parmas);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater,
                                   int groupPos,
                                   int pos,
                                   boolean allGroupLoaded,
                                   boolean allChildrenLoaded,
                                   ViewGroup parent) {
        // A null inflater skips all setup and returns the inherited convertView unchanged.
        if (inflater != null) {
            convertView = inflater.inflate(getLayoutRes(), parent, false);

            // 视频最大高度限制为parent高度
            videoLimitHeight = parent.getHeight();


            mImageContainerView = convertView.findViewById(R.id.image_container);

            ImageView imgContent = (ImageView) convertView.findViewById(R.id.img_content);
            imgContent.setScaleType(ImageView.ScaleType.CENTER_CROP);

            mVideoCoverProxy = new AsyncImageViewWrapper(imgContent);

            ImageView videoPlayBtn = (ImageView) convertView.findViewById(R.id.video_play_btn);
            mVideoDuration = (TextView) convertView.findViewById(R.id.video_duration);
            // The listener reads mVideoInfo at click time, so a reused row plays the video of the
            // post bound most recently. A click before any binding, or with no listener, does
            // nothing.
            videoPlayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickPlayVideo != null  &&  mVideoInfo != null) {
                        mOnClickPlayVideo.onStartPlayVideo(mVideoInfo);
                    }
                }
            });
            // Gives the container a provisional size before any data arrives; fillDataToView sizes
            // it again once the video info is known.
            setVideoViewSize();

            Loger.d(TAG, "inflateConvertView() -> parent height : " + parent.getHeight());
        }
        return convertView;
    }

    protected void initPaddingSize(){
        //充当list的padding，使图片居中
        paddingLeft = paddingRight = Application.getDimensionPixelSize(R.dimen.bbs_padding);
        paddingBottom = paddingTop = SystemUtil.dpToPx(9);
    }

    @Override
    public void applyTheme() {

    }


    /**
     * Layout inflated by inflateConvertView; it has to contain image_container, img_content,
     * video_play_btn and video_duration, since all four are looked up and used without null
     * checks.
     */
    protected int getLayoutRes() {

        return R.layout.bbs_topic_detail_video_wrapper;
    }
}

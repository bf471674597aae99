/*
 * Renders a row of two video covers side by side from a paired video record, binding each column
 * the same way through bindColumn. inflateConvertView caches both columns' views and sizes each
 * cover to half the width left after the side margins and a 10dp gap, at 16:9. fillDataToView
 * binds the left item and then the right one, each with the group for click callbacks. applyTheme
 * restyles both columns identically, including the view-count icon from the base class.
 */
package com.tencent.news.sports.worldcup.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.worldcup.pojo.VideoGroupItemInfo;
import com.tencent.news.sports.worldcup.pojo.WorldCupVideoItemInfo;

public class VideoTwoColumnItemView extends VideoItemBaseView {

    private DLImageView leftImage;
    private View leftMaskView;
    private TextView leftTitleText;
    private TextView leftViewCountText;
    private TextView leftDurationText;

    private DLImageView rightImage;
    private View rightMaskView;
    private TextView rightTitleText;
    private TextView rightViewCountText;
    private TextView rightDurationText;

    public VideoTwoColumnItemView(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isLastGroup, boolean isLastChild, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.video_two_column_layout, parent, false);
        leftImage = (DLImageView) convertView.findViewById(R.id.left_img_iv);
        leftMaskView = convertView.findViewById(R.id.left_mask_view);
        leftTitleText = (TextView) convertView.findViewById(R.id.left_title_tv);
        leftViewCountText = (TextView) convertView.findViewById(R.id.left_view_tv);
        leftDurationText = (TextView) convertView.findViewById(R.id.left_duration_tv);

        rightImage = (DLImageView) convertView.findViewById(R.id.right_img_iv);
        rightMaskView = convertView.findViewById(R.id.right_mask_view);
        rightTitleText = (TextView) convertView.findViewById(R.id.right_title_tv);
        rightViewCountText = (TextView) convertView.findViewById(R.id.right_view_tv);
        rightDurationText = (TextView) convertView.findViewById(R.id.right_duration_tv);

        // For example, with a 1080px screen, 30px margins and 10dp = 30px at 3x density: (1080 -
        // 60 - 30) / 2 = 495. The height is then 495 / 1.7777778 ≈ 278.4, truncated to 278.
        int width = (SystemUtil.getScreenWidthIntPx() - Application.getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2 - SystemUtil.dpToPx(10)) / 2;
        // 16:9 covers
        float height = width / 1.7777778F;
        ViewUtils.setViewWH(leftImage, width, (int) height);
        ViewUtils.setViewWH(rightImage, width, (int) height);

        return convertView;
    }

    @Override
    public void fillDataToView(Object groupData, Object childData, int viewType, int realPosition, boolean isLastGroup, boolean isLastChild) {
        // Any other data types leave both columns showing whatever they held from an earlier bind.
        if (groupData instanceof VideoGroupItemInfo && childData instanceof WorldCupVideoItemInfo.TwoColumnVideoInfo) {
            VideoGroupItemInfo videoGroupItemInfo = (VideoGroupItemInfo) groupData;
            WorldCupVideoItemInfo.TwoColumnVideoInfo videoInfo = (WorldCupVideoItemInfo.TwoColumnVideoInfo) childData;

            // Either side may be null; bindColumn handles that per column, so a pair with only one
            // video still renders.
            bindColumn(videoInfo.getLeftVideoItem(), videoGroupItemInfo, leftImage, leftMaskView, leftTitleText, leftViewCountText, leftDurationText);
            bindColumn(videoInfo.getRightVideoItem(), videoGroupItemInfo, rightImage, rightMaskView, rightTitleText, rightViewCountText, rightDurationText);
        }
    }

    @Override
    public void applyTheme() {
        themeSettingsHelper.setViewBackgroud(mContext, leftMaskView, R.drawable.video_item_mask_bg);
        leftTitleText.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.schedule_db_black_primary));
        leftViewCountText.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.white_txt));
        leftDurationText.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.white_txt));
        super.setViewCountIcon(leftViewCountText);

        themeSettingsHelper.setViewBackgroud(mContext, rightMaskView, R.drawable.video_item_mask_bg);
        rightTitleText.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.schedule_db_black_primary));
        rightViewCountText.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.white_txt));
        rightDurationText.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.white_txt));
        super.setViewCountIcon(rightViewCountText);
    }

    // Fills one column; a missing item hides the column but keeps its space
    private void bindColumn(final WorldCupVideoItemInfo videoItemInfo, final VideoGroupItemInfo videoGroupItemInfo, DLImageView image, View maskView,
                            TextView titleText, TextView viewCountText, TextView durationText) {
        // These handlers are attached before the null check, so they carry whatever item this
        // column holds, even null.
        bindClickListener(image, videoItemInfo, videoGroupItemInfo);
        bindClickListener(titleText, videoItemInfo, videoGroupItemInfo);

        if (videoItemInfo == null) {
            ViewUtils.setVisibility(image, View.INVISIBLE);
            ViewUtils.setVisibility(maskView, View.INVISIBLE);
            ViewUtils.setVisibility(titleText, View.INVISIBLE);
            ViewUtils.setVisibility(viewCountText, View.INVISIBLE);
            ViewUtils.setVisibility(durationText, View.INVISIBLE);
        } else {
            if (image != null) {
                // Visibility is restored on each bind because a recycled row may have been hidden
                // by an earlier bind that had a missing item.
                image.setVisibility(View.VISIBLE);
                // A new proxy is created on every bind, unlike the focus row, which keeps one from
                // inflation.
                DLAsyncImageViewProxy imageProxy = new DLAsyncImageViewProxy(mContext, image, ImageView.ScaleType.CENTER_CROP);
                imageProxy.setUrl(videoItemInfo.getPic(), ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image, R.drawable.night_list_photo_default_image);
            }
            if (maskView != null) {
                maskView.setVisibility(View.VISIBLE);
            }
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(videoItemInfo.getTitle());
            }
            if (viewCountText != null) {
                viewCountText.setVisibility(View.VISIBLE);
                viewCountText.setText(videoItemInfo.getViews());
            }
            if (durationText != null) {
                durationText.setVisibility(View.VISIBLE);
                durationText.setText(videoItemInfo.getDuration());
            }
        }
    }
}

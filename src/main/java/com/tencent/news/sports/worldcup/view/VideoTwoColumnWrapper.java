/*
 * Two-column video row in which each column shows one video. inflateConvertView caches both
 * columns' views and sizes both covers from the screen width. fillDataToView splits the bound pair
 * into its left and right videos and hands each to fillVideoInfo together with that column's
 * views. A column with no video is made INVISIBLE, not GONE, so it keeps its space and a lone left
 * video stays at half width. applyTheme styles both columns the same way.
 */
package com.tencent.news.sports.worldcup.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.worldcup.pojo.VideoGroupItemInfo;
import com.tencent.news.sports.worldcup.pojo.WorldCupVideoItemInfo;

/**
 * 世界杯-视频-Item:两列样式
 */
public class VideoTwoColumnWrapper extends VideoItemBaseWrapper {

    private ImageView leftImgIv;
    private View      leftMaskView;
    private TextView  leftTitleTv;
    private TextView  leftViewTv;
    private TextView  leftDurationTv;

    private ImageView rightImgIv;
    private View      rightMaskView;
    private TextView  rightTitleTv;
    private TextView  rightViewTv;
    private TextView  rightDurationTv;

    public VideoTwoColumnWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        leftMaskView.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.video_item_mask_bg));
        leftTitleTv.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.schedule_db_black_primary)));
        leftViewTv.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_txt)));
        leftDurationTv.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_txt)));
        super.setViewLeftDrawable(leftViewTv);

        rightMaskView.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.video_item_mask_bg));
        rightTitleTv.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.schedule_db_black_primary)));
        rightViewTv.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_txt)));
        rightDurationTv.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_txt)));
        super.setViewLeftDrawable(rightViewTv);
    }

    /**
     * Fills one column; the same method serves both sides, and which one depends only on the views
     * passed in.
     */
    private void fillVideoInfo(WorldCupVideoItemInfo itemInfo,
                               VideoGroupItemInfo groupInfo,
                               ImageView imgIv,
                               View maskView,
                               TextView titleTv,
                               TextView viewTv,
                               TextView durationTv) {
        // Click handlers are attached before the null check, so they are also set on columns that
        // the steps below hide.
        super.setVideoItemOnClick(imgIv, itemInfo, groupInfo);
        super.setVideoItemOnClick(titleTv, itemInfo, groupInfo);

        // When a column has no video, all five of its views are hidden and nothing else is set.
        if (itemInfo == null) {
            ViewUtils.setVisibility(imgIv, View.INVISIBLE);
            ViewUtils.setVisibility(maskView, View.INVISIBLE);
            ViewUtils.setVisibility(titleTv, View.INVISIBLE);
            ViewUtils.setVisibility(viewTv, View.INVISIBLE);
            ViewUtils.setVisibility(durationTv, View.INVISIBLE);
            return;
        }

        // Each view is null-checked, and each one shown is set VISIBLE again because a recycled
        // row may have hidden it for an empty column.
        if (imgIv != null) {
            imgIv.setVisibility(View.VISIBLE);
            imgIv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // A new loader wrapper is made on every bind here, unlike the focus row, which keeps
            // one per row.
            AsyncImageViewWrapper imgProxy = new AsyncImageViewWrapper(imgIv);
            imgProxy.setUrl(itemInfo.getPic(), ThemeUtils.getThemeResourceID(mContext, R.drawable.list_photo_default_image));
        }

        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
        }

        if (titleTv != null) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(itemInfo.getTitle());
        }

        if (viewTv != null) {
            viewTv.setVisibility(View.VISIBLE);
            viewTv.setText(itemInfo.getViews());
        }

        if (durationTv != null) {
            durationTv.setVisibility(View.VISIBLE);
            durationTv.setText(itemInfo.getDuration());
        }
    }

    @Override
    public void fillDataToView(Object parent, Object child, int groupPosition, int childPosition, boolean isLastChild, boolean isLastGroup) {
        // Only a group paired with a two-column item is bound; any other combination leaves the
        // row unchanged.
        if (parent instanceof VideoGroupItemInfo && child instanceof WorldCupVideoItemInfo.TwoColumnVideoInfo) {
            VideoGroupItemInfo groupInfo = (VideoGroupItemInfo) parent;
            WorldCupVideoItemInfo.TwoColumnVideoInfo twoColumnVideoInfo = (WorldCupVideoItemInfo.TwoColumnVideoInfo) child;

            fillVideoInfo(twoColumnVideoInfo.getLeftVideoItem(), groupInfo, leftImgIv, leftMaskView, leftTitleTv, leftViewTv, leftDurationTv);
            fillVideoInfo(twoColumnVideoInfo.getRightVideoItem(), groupInfo, rightImgIv, rightMaskView, rightTitleTv, rightViewTv, rightDurationTv);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isLastChild, boolean isLastGroup, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.video_two_column_layout, parent, false);

        leftImgIv = (ImageView) convertView.findViewById(R.id.left_img_iv);
        leftMaskView = convertView.findViewById(R.id.left_mask_view);
        leftTitleTv = (TextView) convertView.findViewById(R.id.left_title_tv);
        leftViewTv = (TextView) convertView.findViewById(R.id.left_view_tv);
        leftDurationTv = (TextView) convertView.findViewById(R.id.left_duration_tv);

        rightImgIv = (ImageView) convertView.findViewById(R.id.right_img_iv);
        rightMaskView = convertView.findViewById(R.id.right_mask_view);
        rightTitleTv = (TextView) convertView.findViewById(R.id.right_title_tv);
        rightViewTv = (TextView) convertView.findViewById(R.id.right_view_tv);
        rightDurationTv = (TextView) convertView.findViewById(R.id.right_duration_tv);

        //根据屏幕宽设置视频宽
        int listPageHorizontalMargin = Application.getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        int listPageWidth = SystemUtil.getScreenWidthIntPx() - listPageHorizontalMargin * 2;
        // Leaves a 10dp gap between the columns, e.g. a 1048px list at density 3 gives (1048 - 30)
        // / 2 = 509px per column.
        int columnWidth = (listPageWidth - SystemUtil.dpToPx(10)) / 2;
        float fixRatio = 1.7777778f;//480F/270F
        // 509 / 1.7777778 is about 286.3, so each cover is 286px high, keeping 16:9.
        int fixHeight = (int) (columnWidth / fixRatio);

        ViewUtils.setViewWH(leftImgIv, columnWidth, fixHeight);
        ViewUtils.setViewWH(rightImgIv, columnWidth, fixHeight);

        return convertView;
    }
}

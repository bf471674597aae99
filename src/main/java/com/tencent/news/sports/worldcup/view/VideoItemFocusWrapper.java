/*
 * Full-width video row. inflateConvertView inflates the layout, sizes the cover to 16:9 of the
 * list width and adds a play button over it. fillDataToView loads the cover and sets the title,
 * view count and duration, then makes the cover and the title open the video through the base
 * class listener. applyTheme styles these views, so it relies on inflateConvertView having created
 * them first.
 */
package com.tencent.news.sports.worldcup.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * 世界杯-视频-Item:焦点图样式
 */
public class VideoItemFocusWrapper extends VideoItemBaseWrapper {

    private RelativeLayout        containerView;
    private ImageView             imgIv;
    private View                  maskView;
    private View                  playView;
    private TextView              titleTv;
    private TextView              viewTv;
    private TextView              durationTv;
    /**
     * Created once per inflated row and reused on every bind to load the cover URL into imgIv.
     */
    private AsyncImageViewWrapper imgProxy;

    public VideoItemFocusWrapper(Context context) {
        super(context);
    }

    @Override
    public void applyTheme() {
        // The play button gets a fixed background, while the mask and the text colours follow the
        // theme.
        maskView.setBackgroundResource(ThemeUtils.getThemeResourceID(mContext, R.drawable.video_item_mask_bg));
        playView.setBackgroundResource(R.drawable.sports_playbutton_icon);
        titleTv.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.schedule_db_black_primary)));
        viewTv.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_txt)));
        durationTv.setTextColor(mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.white_txt)));

        // Adds the views icon to the left of the count.
        super.setViewLeftDrawable(viewTv);
    }

    @Override
    public void fillDataToView(Object parent, final Object child, int groupPosition, int childPosition, boolean isLastChild, boolean isLastGroup) {
        if (parent instanceof VideoGroupItemInfo && child instanceof WorldCupVideoItemInfo) {
            VideoGroupItemInfo groupInfo = (VideoGroupItemInfo) parent;
            WorldCupVideoItemInfo itemInfo = (WorldCupVideoItemInfo) child;
            // The themed placeholder resource is passed together with the cover URL.
            imgProxy.setUrl(itemInfo.getPic(), ThemeUtils.getThemeResourceID(mContext, R.drawable.list_photo_default_image));
            titleTv.setText(itemInfo.getTitle());
            viewTv.setText(itemInfo.getViews());
            durationTv.setText(itemInfo.getDuration());

            // Only the cover and the title respond to taps.
            super.setVideoItemOnClick(imgIv, itemInfo, groupInfo);
            super.setVideoItemOnClick(titleTv, itemInfo, groupInfo);
        }
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isLastChild, boolean isLastGroup, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.video_item_focus_layout, parent, false);
        containerView = (RelativeLayout) convertView.findViewById(R.id.container);
        imgIv = (ImageView) convertView.findViewById(R.id.img_iv);
        maskView = convertView.findViewById(R.id.mask_view);
        titleTv = (TextView) convertView.findViewById(R.id.title_tv);
        viewTv = (TextView) convertView.findViewById(R.id.view_tv);
        durationTv = (TextView) convertView.findViewById(R.id.duration_tv);

        imgIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgProxy = new AsyncImageViewWrapper(imgIv);

        int listPageHorizontalMargin = Application.getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        // The list width is the screen width minus the horizontal margin on both sides.
        int listPageWidth = SystemUtil.getScreenWidthIntPx() - listPageHorizontalMargin * 2;
        float fixRatio = 1.7777778f;
        // 1.7777778 is 16/9; e.g. a 1080px screen with 16px margins gives a width of 1048 and a
        // height of about 589.5, cut to 589 for the view.
        float fixHeight = listPageWidth / fixRatio;
        ViewUtils.setViewWH(imgIv, listPageWidth, (int) fixHeight);   // 16:9

        int playViewWidthHeight = SystemUtil.dpToPx(58);
        // The play button is built in code and added last, so it draws above the container's other
        // children.
        playView = new View(mContext);
        RelativeLayout.LayoutParams playViewLp = new RelativeLayout.LayoutParams(playViewWidthHeight, playViewWidthHeight);
        playViewLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Centres the button vertically within the cover height, e.g. (589.5 - 174) / 2 = 207.75,
        // truncated to 207, when 58dp is 174px.
        playViewLp.topMargin = (int) ((fixHeight - playViewWidthHeight) / 2f);
        containerView.addView(playView, playViewLp);

        return convertView;
    }
}

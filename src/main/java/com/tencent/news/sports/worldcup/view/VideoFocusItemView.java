/*
 * Renders one large video cover row in a list. inflateConvertView builds the layout once: it sizes
 * the cover to the screen width minus both side margins at 16:9 and overlays a play button centred
 * on it. fillDataToView then binds a video and its group to the cached views, and applyTheme
 * recolours them. Since every view lives in a field, inflateConvertView must run before
 * fillDataToView or applyTheme. Taps on the cover or title reach the listener set through the base
 * class, and only if one was set before binding.
 */
package com.tencent.news.sports.worldcup.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class VideoFocusItemView extends VideoItemBaseView {

    private RelativeLayout container;
    private DLImageView image;
    private DLAsyncImageViewProxy imageProxy;
    private View maskView;
    private TextView titleText;
    private TextView viewCountText;
    private TextView durationText;
    private View playButton;

    public VideoFocusItemView(Context context) {
        super(context);
    }

    @Override
    public View inflateConvertView(LayoutInflater inflater, int position, int viewType, boolean isLastGroup, boolean isLastChild, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.video_item_focus_layout, parent, false);
        container = (RelativeLayout) convertView.findViewById(R.id.container);
        image = (DLImageView) convertView.findViewById(R.id.img_iv);
        maskView = convertView.findViewById(R.id.mask_view);
        titleText = (TextView) convertView.findViewById(R.id.title_tv);
        viewCountText = (TextView) convertView.findViewById(R.id.view_tv);
        durationText = (TextView) convertView.findViewById(R.id.duration_tv);

        // One proxy per inflated row; each later bind reuses it and just swaps the URL.
        imageProxy = new DLAsyncImageViewProxy(mContext, image, ImageView.ScaleType.CENTER_CROP);

        // For example, a 1080px screen with a 30px margin on each side gives 1080 - 60 = 1020px.
        // The height is then 1020 / 1.7777778 ≈ 573.75, which is truncated to 573 when applied.
        int width = SystemUtil.getScreenWidthIntPx() - Application.getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2;
        // 16:9 cover
        float height = width / 1.7777778F;
        ViewUtils.setViewWH(image, width, (int) height);

        int playButtonSize = SystemUtil.dpToPx(58);
        // A plain View with no content; its icon is set as the background in applyTheme, so it
        // shows nothing until the theme is applied.
        playButton = new View(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(playButtonSize, playButtonSize);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Half the leftover height centres the button vertically over the cover, measured from the
        // container's top edge. For example, a 573.75px cover and a 174px button give a margin of
        // 199.
        lp.topMargin = (int) ((height - playButtonSize) / 2);
        container.addView(playButton, lp);

        return convertView;
    }

    @Override
    public void fillDataToView(Object groupData, Object childData, int viewType, int realPosition, boolean isLastGroup, boolean isLastChild) {
        // If either object has another type, nothing is rebound and a recycled row keeps the
        // content of its previous item.
        if (groupData instanceof VideoGroupItemInfo && childData instanceof WorldCupVideoItemInfo) {
            VideoGroupItemInfo videoGroupItemInfo = (VideoGroupItemInfo) groupData;
            WorldCupVideoItemInfo videoItemInfo = (WorldCupVideoItemInfo) childData;

            imageProxy.setUrl(videoItemInfo.getPic(), ImageType.SMALL_IMAGE, R.drawable.list_photo_default_image, R.drawable.night_list_photo_default_image);
            titleText.setText(videoItemInfo.getTitle());
            viewCountText.setText(videoItemInfo.getViews());
            durationText.setText(videoItemInfo.getDuration());

            // bindClickListener skips this when no listener is set, so any handler already on the
            // view stays attached.
            bindClickListener(image, videoItemInfo, videoGroupItemInfo);
            bindClickListener(titleText, videoItemInfo, videoGroupItemInfo);
        }
    }

    @Override
    public void applyTheme() {
        themeSettingsHelper.setViewBackgroud(mContext, maskView, R.drawable.video_item_mask_bg);
        // The play button gets its look only here, so theming is what makes it visible.
        playButton.setBackgroundResource(R.drawable.sports_playbutton_icon);

        titleText.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.schedule_db_black_primary));
        viewCountText.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.white_txt));
        durationText.setTextColor(themeSettingsHelper.getThemeColor(mContext, R.color.white_txt));
        // Adds the themed eye-style icon to the left of the count, sized by the base class.
        super.setViewCountIcon(viewCountText);
    }
}

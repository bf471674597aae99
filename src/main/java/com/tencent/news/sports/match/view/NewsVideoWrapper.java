/*
 * Builds and fills a list row holding two video cells side by side, left and right, taken from a
 * MatchRelatedNewsGroup.ItemPair. inflateConvertView inflates the layout, looks up both cells'
 * views and wraps each image in an AsyncImageViewWrapper; it must run before fillDataToView.
 * fillDataToView resets hasRightItem, fills each present cell's title, flag icon, image and click
 * handling, and records per-cell read state in hasLeftBeenRead and hasRightBeenRead. It then calls
 * applyTheme, which reads those flags and hasRightItem to color the titles and set the cell
 * backgrounds, so the fill steps must finish before the theme pass. A tap on a cell's image opens
 * the Item stored in that image view's tag.
 */
package com.tencent.news.sports.match.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.article.ArticleHelper;
import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.StringUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.match.pojo.MatchRelatedNewsGroup;

@SuppressLint("ResourceAsColor")
public class NewsVideoWrapper extends ListViewBaseWrapper {
    private ImageView videoImageLeft;
    private AsyncImageViewWrapper videoImageLeftProxy;
    private TextView videoTitleLeft;
    private RelativeLayout videoLayoutLeft;
    private ImageView videoFlagLeft;
    private ImageView videoZhuanJiFlagLeft;
    /**
     * Set from the left item's read state each time a left item is filled, and read by applyTheme
     * to choose the title color.
     */
    private boolean hasLeftBeenRead = false;

    private ImageView videoImageRight;
    private AsyncImageViewWrapper videoImageRightProxy;
    private TextView videoTitleRight;
    private RelativeLayout videoLayoutRight;
    private ImageView videoFlagRight;
    private ImageView videoZhuanJiFlagRight;
    private boolean hasRightBeenRead = false;

    /**
     * True only while the current pair has a right item; reset to false at the start of every
     * fill.
     */
    private boolean hasRightItem = false;

    private int list_title_color, readed_news_title_color;
    private static final int VIDEO_LEFT = 0;
    private static final int VIDEO_RIGHT = 1;


    public NewsVideoWrapper(Context context) {
        super(context);
    }

    /**
     * Read state is captured here because applyTheme has no reference to the items, only to the
     * boolean flags set here.
     */
    private void doDiffirenceForVideo(Item video_item, int videoType) {
        // 左边item
        if (videoType == VIDEO_LEFT) {
            hasLeftBeenRead = ArticleHelper.getHasRead(video_item.getId());
            // News新闻的标题
            if (video_item.getTitle() != null) {
                videoTitleLeft.setText(video_item.getTitle());
            }

            if (videoZhuanJiFlagLeft != null) {
                // The icon is visible only when the item's flag equals "11" and hidden otherwise,
                // so reused rows drop a stale icon.
                if ("11".equals(video_item.getFlag())) {
                    videoZhuanJiFlagLeft.setVisibility(View.VISIBLE);
                } else {
                    videoZhuanJiFlagLeft.setVisibility(View.GONE);
                }
            }

        } else if (videoType == VIDEO_RIGHT) { // 右边item
            hasRightBeenRead = ArticleHelper.getHasRead(video_item.getId());
            // News新闻的标题
            if (video_item.getTitle() != null) {
                // Unlike the left title, the right title goes through StringUtil.replaceBlank
                // before display.
                videoTitleRight.setText(StringUtil.replaceBlank(video_item.getTitle()));
            }

            if (videoZhuanJiFlagRight != null) {
                if ("11".equals(video_item.getFlag())) {
                    videoZhuanJiFlagRight.setVisibility(View.VISIBLE);
                } else {
                    videoZhuanJiFlagRight.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns null when the argument is not an ItemPair, and may also return null when the chosen
     * side of the pair is null; callers skip that cell in both cases. Any type other than
     * VIDEO_LEFT selects the right item.
     */
    private Item getVideoChild(Object itempair, int type) {
        if (itempair == null || !(itempair instanceof MatchRelatedNewsGroup.ItemPair)) {
            return null;
        }

        Item child_item;
        if (type == VIDEO_LEFT) {
            child_item = ((MatchRelatedNewsGroup.ItemPair) itempair).leftItem;
        } else {
            child_item = ((MatchRelatedNewsGroup.ItemPair) itempair).rightItem;
        }

        return child_item;
    }

    private void setImageForVideo(AsyncImageViewWrapper image_view, Item video_item, int videoType) {
        if (image_view == null || video_item == null) {
            return;
        }

        String picUrl = "";
        // Only the first thumbnail is used; without one, the URL passed is empty, alongside the
        // themed small default logo.
        if (video_item.getThumbnails_qqnews() != null && video_item.getThumbnails_qqnews().length > 0) {
            picUrl = video_item.getThumbnails_qqnews()[0];
        }
        image_view.setUrl(picUrl, ThemeUtils.getThemeResourceID(mContext, R.drawable.default_small_logo));
    }

    /**
     * One listener serves both cells: the target Item comes from the clicked view's tag, and views
     * whose tag is not an Item are ignored.
     */
    private View.OnClickListener videoCellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof Item) {
                Item item = (Item) v.getTag();
                JumpUtil.startNewsNextActivity(mContext, item, 0);
            }
        }
    };

    private void setVideoClickListener(View v, Item video_item, int type, int position) {
        v.setOnClickListener(videoCellClickListener);

        // The tag is overwritten on every fill, so after recycling a tap opens the item currently
        // shown in that cell.
        v.setTag(video_item);
    }

    @Override
    public void applyTheme() {
        list_title_color = mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, R.color.black_primary));

        readed_news_title_color = mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, R.color.gray_primary));
        if (hasLeftBeenRead) {
            videoTitleLeft.setTextColor(readed_news_title_color);
        } else {
            videoTitleLeft.setTextColor(list_title_color);
        }

        if (hasRightBeenRead) {
            videoTitleRight.setTextColor(readed_news_title_color);
        } else {
            videoTitleRight.setTextColor(list_title_color);
        }

        convertView.setBackgroundColor(mContext.getResources().getColor(
                ThemeUtils.getThemeResourceID(mContext, R.color.white_widget)));
        ThemeUtils.setViewBackgroudKeepPadding(mContext, videoLayoutLeft,
                R.drawable.news_item_top_bottom_bg_selector);
        // When there is no right item, its layout is disabled instead of getting the selector
        // background.
        if (hasRightItem) {
            ThemeUtils.setViewBackgroudKeepPadding(mContext, videoLayoutRight,
                    R.drawable.news_item_top_bottom_bg_selector);
        } else {
            videoLayoutRight.setEnabled(false);
        }
    }

    @Override
    public void fillDataToView(Object data, Object item, int position, int viewType, boolean isFirst, boolean isLast) {
        // 左边图文
        Item video_left = getVideoChild(item, VIDEO_LEFT);

        Item video_right = getVideoChild(item, VIDEO_RIGHT);

        hasRightItem = false;

        if (video_left != null) {
            doDiffirenceForVideo(video_left, VIDEO_LEFT);
            setImageForVideo(videoImageLeftProxy, video_left, VIDEO_LEFT);

            setVideoClickListener(videoImageLeft, video_left, viewType, position);
        }

        if (video_right != null) {
            hasRightItem = true;
            // a recycled row may have hidden the right cell earlier
            videoLayoutRight.setVisibility(View.VISIBLE);
            doDiffirenceForVideo(video_right, VIDEO_RIGHT);
            setImageForVideo(videoImageRightProxy, video_right, VIDEO_RIGHT);
            setVideoClickListener(videoImageRight, video_right, viewType, position);
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space, so the left cell keeps its
            // width in a row with a single item.
            videoLayoutRight.setVisibility(View.INVISIBLE);
        }

        // Must follow the fills above, since it reads the read flags and hasRightItem they set.
        applyTheme();
    }

    @Override
    public View inflateConvertView(LayoutInflater mInflater, int position, int viewType, boolean isFirst, boolean isLast, ViewGroup parent) {
        convertView = mInflater.inflate(R.layout.special_video_news_item_layout, parent, false);

        videoLayoutLeft = (RelativeLayout) convertView.findViewById(R.id.left_video_layout);
        videoImageLeft = (ImageView) convertView.findViewById(R.id.left_video_img);
        // CENTER_INSIDE is set once at inflation on both video images, not on each fill.
        videoImageLeft.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        videoImageLeftProxy = new AsyncImageViewWrapper(videoImageLeft);
        videoTitleLeft = (TextView) convertView.findViewById(R.id.left_video_title);
        videoFlagLeft = (ImageView) convertView.findViewById(R.id.left_video_flag);
        videoZhuanJiFlagLeft = (ImageView) convertView.findViewById(R.id.left_video_zhuanji_icon);

        videoLayoutRight = (RelativeLayout) convertView.findViewById(R.id.right_video_layout);
        videoImageRight = (ImageView) convertView.findViewById(R.id.right_video_img);
        videoImageRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        videoImageRightProxy = new AsyncImageViewWrapper(videoImageRight);
        videoTitleRight = (TextView) convertView.findViewById(R.id.right_video_title);
        videoFlagRight = (ImageView) convertView.findViewById(R.id.right_video_flag);
        videoZhuanJiFlagRight = (ImageView) convertView.findViewById(R.id.right_video_zhuanji_icon);

        return convertView;
    }
}

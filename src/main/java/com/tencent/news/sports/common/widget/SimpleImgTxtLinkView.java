/*
 * A compound view that shows a square cover image, an optional play-button overlay and one line of
 * text, inflated from simple_link_view_layout into itself. Each constructor first runs initAttr to
 * read styled attributes: margin, colors and sizes. It then runs initViews, which inflates the
 * layout, applies those sizes and calls applyTheme. The attributes must therefore be read before
 * any child view is built. Callers use fillView to load a cover URL, toggle the play mark and set
 * the text. applyTheme can be called again to re-apply the color resources.
 */
package com.tencent.news.sports.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.ViewUtils;

/**
 * 简单图文链接，一张小图+一行文字。
 */
public class SimpleImgTxtLinkView extends RelativeLayout {
    private static final String TAG = "SimpleImgTxtLinkView";

    private static final int DEFAULT_IMAGE_SIZE = SystemUtil.dpToPx(70);
    private static final int DEFAULT_PLAY_BTN_SIZE = SystemUtil.dpToPx(36);
    private static final int DEFAULT_CONTENT_BG_COLOR_RES = R.color.simple_img_text_link_view_bg;
    private static final int DEFAULT_CONTENT_TEXT_COLOR_RES = R.color.simple_img_text_color;

    private View container;
    private ImageView mPlayBtnView;
    private TextView mTextView;
    private AsyncImageViewWrapper mImgCoverProxy;

    private int mImageMargin = 0;  //图片的四周默认无边距
    private int mImageSize = DEFAULT_IMAGE_SIZE;
    private int mPlayBtnSize = DEFAULT_PLAY_BTN_SIZE;
    private int mContentBgColorRes = R.color.simple_img_text_link_view_bg;
    private int mContentTextColorRes = R.color.simple_img_text_color;

    public SimpleImgTxtLinkView(Context context) {
        super(context);
        initAttr(context, null);
        initViews();
    }

    /**
     * Without attrs, as in the one-argument constructor, the field defaults stay: no margin, a
     * 70dp image, a 36dp play button and the default color resources.
     */
    private void initAttr(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
            return;
        }

        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleImgTxtLinkView);
        try {
            // Attribute indices are used directly: 0 is background color, 1 text color, 2 image
            // margin, 3 image size and 4 play button size. They must match the positions in
            // R.styleable.SimpleImgTxtLinkView. The float margin is truncated toward zero by the
            // cast.
            mImageMargin = (int) tArray.getDimension(2, 0);
            mContentBgColorRes = tArray.getResourceId(0, DEFAULT_CONTENT_BG_COLOR_RES);
            mContentTextColorRes = tArray.getResourceId(1, DEFAULT_CONTENT_TEXT_COLOR_RES);
            mImageSize = tArray.getDimensionPixelSize(3, DEFAULT_IMAGE_SIZE);
            mPlayBtnSize = tArray.getDimensionPixelSize(4, DEFAULT_PLAY_BTN_SIZE);
        } catch (Exception x) {
            // If reading fails, the error is only logged, and any values assigned before the
            // failure are kept.
            Loger.d(TAG, "-->initAttr()--");
        } finally {
            if (tArray != null) {
                // Recycling in finally returns the TypedArray even when reading throws.
                tArray.recycle();
            }
        }
    }

    public SimpleImgTxtLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
        initViews();
    }

    public SimpleImgTxtLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, inflate adds the layout under this RelativeLayout and returns
        // this view, so container refers to this view itself.
        container = LayoutInflater.from(getContext()).inflate(R.layout.simple_link_view_layout,
                this, true);
        ImageView mImageBase = (ImageView) container.findViewById(R.id.bbs_article_link_img);
        // CENTER_CROP fills the square size set below and crops covers that are not square.
        mImageBase.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImgCoverProxy = new AsyncImageViewWrapper(mImageBase);
        mPlayBtnView = (ImageView) container.findViewById(R.id.bbs_article_link_play_flag);
        mTextView = (TextView) container.findViewById(R.id.bbs_article_link_text);
        // The same margin is applied on all four sides.
        ViewUtils.setViewMargin(mImageBase, mImageMargin, mImageMargin, mImageMargin, mImageMargin);
        ViewUtils.setViewWH(mImageBase, mImageSize, mImageSize);
        ViewUtils.setViewWH(mPlayBtnView, mPlayBtnSize, mPlayBtnSize);
        applyTheme();
    }

    /**
     * The stored resource ids are resolved through ThemeUtils on every call instead of being
     * cached, so calling this again re-applies them.
     */
    public void applyTheme() {
        container.setBackgroundResource(ThemeUtils.getThemeResourceID(getContext(), mContentBgColorRes));
        mTextView.setTextColor(ThemeUtils.getThemeColor(getContext(), mContentTextColorRes));
    }

    public void fillView(String imgUrl, String content, boolean isVideo) {
        mImgCoverProxy.setUrl(imgUrl, R.drawable.share_to_weixin_default_icon);
        if (isVideo) {
            mPlayBtnView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the play button's space, so the layout stays the
            // same for video and non-video items.
            mPlayBtnView.setVisibility(INVISIBLE);
        }
        // Null content becomes an empty string, so text from earlier content is cleared.
        if (content == null) {
            content = "";
        }
        mTextView.setText(content);
    }
}

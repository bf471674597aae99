package com.tencent.news.sports.bbs.view;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;

/**
 * 图片预览控件
 */
public class BbsPicPanelItemView extends RelativeLayout {

    /**
     * 本地图片路径前缀
     */
    private static final String PATH_HOST = "file://";

    /**
     * Must be set before initView runs: the XML constructor builds it from the context, while
     * newInstance passes in the caller's inflater.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * 图片资源路径用asyncImageView加载展示
     */
    private AsyncImageViewWrapper logoImageViewProxy;
    private ImageView pickerImageView;

    private Context mContext;

    private ImageView delBtnView;


    /**
     * XML constructor; delegates with a defStyle of 0.
     */
    public BbsPicPanelItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BbsPicPanelItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutInflater = LayoutInflater.from(context);
        initView(context);
    }

    public BbsPicPanelItemView(Context context, LayoutInflater layoutInflater) {
        super(context);
        mLayoutInflater = layoutInflater;
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout's children directly to it, so the
        // returned view is this view itself.
        View topicDetailPicPanelItemView = mLayoutInflater.inflate(R.layout.bbs_publish_topic_pic_item_view, this);
        pickerImageView = (ImageView) topicDetailPicPanelItemView.findViewById(R.id.gallery_item_img);
        pickerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // All URL loading for the picture goes through this wrapper rather than the raw ImageView.
        logoImageViewProxy = new AsyncImageViewWrapper(pickerImageView);
        delBtnView = (ImageView) topicDetailPicPanelItemView.findViewById(R.id.delPicBtn);

        View beforeBgView = topicDetailPicPanelItemView.findViewById(R.id.before_bg);
        beforeBgView.setVisibility(View.VISIBLE);
        setBorderBg(beforeBgView);
    }

    public static BbsPicPanelItemView newInstance(Context context, LayoutInflater layoutInflater) {
        return new BbsPicPanelItemView(context, layoutInflater);
    }

    private void setBorderBg(View beforeView) {
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(Color.TRANSPARENT);
        // Stroke width is 1 pixel, and the color is resolved through ThemeUtils so it follows the
        // current theme.
        bgDrawable.setStroke(1, mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.bbs_selcted_pic_pic_border_color)));
        ViewCompat.setBackground(beforeView, bgDrawable);
    }

    public void setData(String url, OnClickListener delPicBtnListener) {
        String picUrl = PATH_HOST + url;
        logoImageViewProxy.setUrl(picUrl, ThemeUtils.getThemeResourceID(mContext, R.color.bbs_topic_detail_img_default_place_holder));
        // The tag keeps the path without the prefix so it matches the entries in the panel's path
        // lists.
        delBtnView.setTag(url);
        delBtnView.setOnClickListener(delPicBtnListener);
    }
}

/*
 * Shows one top-row cell as an icon, a divider and a label, stacked vertically and centred. On
 * each applyTheme it re-reads the divider colour, the text colour and the cell background for the
 * current theme, and reloads the icon from the day or night URL. fillImage stores both URLs, so a
 * later theme switch can reload the icon without new data.
 */
package com.tencent.news.sports.home.view.worldcup;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.IThemeListener;
import com.tencent.news.sports.common.utils.ThemeUtils;

/**
 * The views are public fields; the two icon URLs stay private and are only set through fillImage.
 */
public class WorldCupTopCellView extends LinearLayout implements IThemeListener {

    public ImageView mImageView;
    public View mDivider;
    public TextView mTextView;
    public AsyncImageViewWrapper mImageProxy;
    private String dayIconUrl;
    private String nightIconUrl;

    public WorldCupTopCellView(Context context) {
        super(context);
        init();
    }

    public WorldCupTopCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorldCupTopCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The image proxy is created before applyTheme because applyTheme loads the image through it,
     * with both URLs still null at that point.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.world_cup_top_cell_view, this);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImageView = (ImageView) findViewById(R.id.image);
        mDivider = findViewById(R.id.divider);
        mTextView = (TextView) findViewById(R.id.text);

        // 设置图片居中显示
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // 初始化图片下载器
        mImageProxy = new AsyncImageViewWrapper(mImageView);

        // 应用主题
        applyTheme();
    }

    /**
     * The background drawable is set on the cell itself, so a theme switch also replaces the
     * cell's frame, not only its children.
     */
    @Override
    public void applyTheme() {
        if (mDivider != null) {
            mDivider.setBackgroundColor(getContext().getResources()
                    .getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.world_cup_home_cell_border_color)));
        }

        if (mTextView != null) {
            mTextView.setTextColor(getContext().getResources()
                    .getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.world_cup_home_cell_top_text_color)));
        }

        // 背景图切换
        setBackgroundResource(ThemeUtils.getThemeResourceID(getContext(), R.drawable.world_cup_top_cell_bg));

        // 加载图片
        loadImage();
    }

    /**
     * Reads the theme at each call, so the icon always matches the theme active at the time of the
     * last applyTheme or fillImage.
     */
    private void loadImage()
    {
        // 按日间/夜间主题选择图标
        String imageUrl = PThemeService.getInstance().isNightTheme() ?
                nightIconUrl : dayIconUrl;

        if (mImageView != null) {
            mImageProxy.setUrl(imageUrl, R.drawable.world_cup_default_icon);
        }
    }

    /**
     * Setting the URLs loads the icon at once; no separate load call is needed.
     */
    public void fillImage(String imageUrl, String nightImageUrl)
    {
        dayIconUrl = imageUrl;
        nightIconUrl = nightImageUrl;
        loadImage();
    }

    /**
     * Null or empty text becomes an empty label.
     */
    public void fillText(String text)
    {
        if (mTextView != null)
            mTextView.setText(TextUtils.isEmpty(text) ? "" : text);
    }
}

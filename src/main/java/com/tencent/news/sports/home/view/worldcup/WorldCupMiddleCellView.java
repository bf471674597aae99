/*
 * Shows one middle-row cell as an icon above a label, centred vertically. The icon URL is picked
 * from the day or night URL by the current theme, and is reloaded whenever the theme is applied or
 * new URLs are set, so a theme switch needs no fresh data.
 */
package com.tencent.news.sports.home.view.worldcup;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.IThemeListener;
import com.tencent.news.sports.common.utils.ThemeUtils;

public class WorldCupMiddleCellView extends LinearLayout implements IThemeListener {
    private static final String TAG = "WorldCupMiddleCellView";

    public ImageView mImageView;
    public TextView mTextView;
    public AsyncImageViewWrapper mImageProxy;
    public String dayIconUrl;
    public String nightIconUrl;

    public WorldCupMiddleCellView(Context context) {
        super(context);
        init();
    }

    public WorldCupMiddleCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorldCupMiddleCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The image proxy is created before applyTheme because applyTheme loads the image through it.
     * At this point both URLs are still null, so the proxy gets a null URL together with the
     * default icon.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.world_cup_middle_cell_view, this);

        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        mImageView = (ImageView) findViewById(R.id.image);
        mTextView = (TextView) findViewById(R.id.text);

        // 设置居中显示
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // 初始化图片下载器
        mImageProxy = new AsyncImageViewWrapper(mImageView);

        // 应用主题
        applyTheme();
    }

    /**
     * Called both at construction and on a theme switch; it re-reads the text colour and reloads
     * the icon for the new theme.
     */
    @Override
    public void applyTheme() {
        if (mTextView != null)
            mTextView.setTextColor(getContext().getResources()
                    .getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.world_cup_home_cell_middle_text_color)));

        // 加载图片
        loadImage();
    }

    /**
     * Only mImageView is checked; mImageProxy is created right after mImageView in init, so it is
     * set whenever mImageView is.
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
     * Both URLs are kept so that a later applyTheme can switch icons without new data.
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

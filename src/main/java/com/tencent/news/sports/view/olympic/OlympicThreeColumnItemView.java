/*
 * Shows one tile: a bottom title, a logo loaded through an async image proxy, and an optional ad
 * header, all bound from an OlympicThreeColumnItemInfo. setData stores the info it receives in
 * itemInfo. The click listener is built around this view and is registered while the view is being
 * set up. applyTheme recolors only the title text.
 */
package com.tencent.news.sports.view.olympic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.data.olympic.OlympicThreeColumnItemInfo;

public class OlympicThreeColumnItemView extends RelativeLayout {
    Context context;
    /**
     * Holds the last non-null info passed to setData. It stays null until the first such call.
     */
    OlympicThreeColumnItemInfo itemInfo;
    private TextView bottomText;
    private DLImageView leftIcon;
    private ItemHeaderWithIconView adView;
    private DLAsyncImageViewProxy imageProxy;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews registers it.
     */
    private View.OnClickListener clickListener = new OlympicThreeColumnItemClickListener(this);

    public OlympicThreeColumnItemView(Context context) {
        this(context, null);
    }

    public OlympicThreeColumnItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OlympicThreeColumnItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.olympic_three_column_item_layout, this, true);
        leftIcon = (DLImageView) findViewById(R.id.left_icon);
        // Images for leftIcon go through this proxy, scaled with FIT_CENTER.
        imageProxy = new DLAsyncImageViewProxy(context, leftIcon, ImageView.ScaleType.FIT_CENTER);
        adView = (ItemHeaderWithIconView) findViewById(R.id.ad_view);
        bottomText = (TextView) findViewById(R.id.bottom_txt);
        setOnClickListener(clickListener);
    }

    public void setData(OlympicThreeColumnItemInfo info) {
        // A null info is ignored, so the tile keeps whatever it showed before.
        if (null != info) {
            itemInfo = info;
            if (bottomText != null) {
                bottomText.setText(info.title);
            }
            if (leftIcon != null) {
                // An item without a logo passes an empty URL here. The small default drawable is
                // handed to the proxy with it.
                imageProxy.setUrl(info.getLogoUrl(), ImageType.SMALL_IMAGE, R.drawable.default_app_small_img);
            }
            // The ad header is updated only when the item has an ad. A later item without one
            // leaves the earlier ad on screen.
            if (adView != null && info.ad != null) {
                adView.updateInfo2(info.ad.picUrl, info.ad.getWhRatio(), null);
            }
        }
    }

    /**
     * The logo and the ad view are not re-themed here.
     */
    public void applyTheme() {
        if (bottomText != null) {
            bottomText.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(context, R.color.black_primary));
        }
    }
}

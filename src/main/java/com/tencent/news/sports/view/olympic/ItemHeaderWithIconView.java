/*
 * Shows a horizontal, vertically centered header row with an optional remote icon and an optional
 * title, inflated from a layout into this view. Callers fill it through updateInfo2, which loads
 * the icon through an async image proxy created on first use, sizes the icon from a width ratio,
 * and hides either child when its input is empty. updateTheme recolors the title from the current
 * theme.
 */
package com.tencent.news.sports.view.olympic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.utils.SportLog;

public class ItemHeaderWithIconView extends LinearLayout {
    private DLImageView iconView;
    private TextView titleView;
    private DLThemeSettingsHelper themeHelper;
    private DLAsyncImageViewProxy iconImageProxy;

    public ItemHeaderWithIconView(Context context) {
        this(context, null);
    }

    public ItemHeaderWithIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemHeaderWithIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Inflating with attachToRoot true makes this LinearLayout the parent of the layout's
     * children, so the findViewById lookups below search the freshly inflated views.
     */
    private void initView(Context paramContext) {
        LayoutInflater.from(paramContext).inflate(R.layout.item_header_with_icon_layout, this, true);
        this.themeHelper = DLThemeSettingsHelper.getInstance();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.iconView = ((DLImageView) findViewById(R.id.option_icon));
        this.titleView = ((TextView) findViewById(R.id.title));
    }

    public void updateInfo2(String iconUrl, float iconWidthRatio, String titleStr) {
        SportLog.logDebug("ItemHeaderWithIconView", "-->updateInfo(), iconUrl=" + iconUrl + ", iconWidthRatio=" + iconWidthRatio + ", titleStr=" + titleStr);
        if (!TextUtils.isEmpty(iconUrl)) {
            // The proxy is bound to iconView once and reused across calls; only its URL changes.
            if (this.iconImageProxy == null) {
                this.iconImageProxy = new DLAsyncImageViewProxy(getContext(), iconView, ImageView.ScaleType.FIT_CENTER);
            }
            this.iconImageProxy.setUrl(iconUrl, ImageType.SMALL_IMAGE, 0);
            // Width follows the height set by the layout: a 48 px tall icon with ratio 1.5 becomes
            // 72 px wide, and the int cast drops any fraction.
            ViewGroup.LayoutParams iconParams = this.iconView.getLayoutParams();
            iconParams.width = ((int) (iconParams.height * iconWidthRatio));
            this.iconView.setLayoutParams(iconParams);
            setViewVisible(iconView, true);
        } else {
            setViewVisible(iconView, false);
        }
        // An empty or null title hides the text view with GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(titleStr)) {
            setViewVisible(titleView, true);
            if (titleView != null) {
                titleView.setText(titleStr);
            }
        } else {
            setViewVisible(titleView, false);
        }
    }

    private void setViewVisible(View targetView, boolean visible) {
        if (targetView != null) {
            targetView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void updateTheme() {
        if (titleView != null) {
            titleView.setTextColor(this.themeHelper.getThemeColor(getContext(), R.color.gray_primary).intValue());
        }
    }
}

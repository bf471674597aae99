/*
 * Shows one row under a schedule entry: a logo image or a text tag, then a description, which can
 * be tapped to open a link. bind drives the whole row. It first reloads theme colours and the
 * arrow drawable through refreshTheme. It then decides whether the row is visible, fills in the
 * logo or the tag, and sets or clears the click target. The child views and the image proxy are
 * created once in the constructor and reused on every bind.
 */
package com.tencent.news.sports.view.hotschedule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.sports.R;
import com.tencent.news.sports.data.matchlist.MatchAdInfo;
import com.tencent.news.sports.utils.SportsUtils;

public class ScheduleAdContainer extends LinearLayout {
    private Context context;
    private DLImageView logoView;
    private TextView typeTv;
    private TextView msgTv;
    private Drawable arrowDrawable;
    private DLAsyncImageViewProxy imageProxy;
    /**
     * Resolved in refreshTheme at the start of every bind, so a theme change takes effect on the
     * next bind.
     */
    private int descColor, tagColor,bgColor;
    private DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();
    protected int bgResId = 0;

    public ScheduleAdContainer(Context context) {
        this(context, null);
    }

    public ScheduleAdContainer(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ScheduleAdContainer(Context context, AttributeSet attr, int style) {
        super(context, attr, style);

        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflating with this as root and attachToRoot true puts the layout's children inside this
        // LinearLayout, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.schedule_ad_layout, this, true);

        logoView = (DLImageView) findViewById(R.id.spread_logo);
        typeTv = (TextView) findViewById(R.id.spread_type);
        msgTv = (TextView) findViewById(R.id.spread_msg);

        // One proxy serves the logo view for the life of the container; bind only changes the URL
        // it loads.
        imageProxy = new DLAsyncImageViewProxy(context, logoView, null);
    }

    public void bind(final MatchAdInfo adInfo) {
        // Runs before the visibility check, so the colours and the arrow used below are always
        // fresh, and it runs even when the row ends up hidden.
        refreshTheme();
        // The row needs a tag or a description; an icon with both of them empty still hides the
        // row.
        if (adInfo == null || (TextUtils.isEmpty(adInfo.tag) && TextUtils.isEmpty(adInfo.desc))) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // An icon wins over the tag: when an icon is present the tag text is never shown, even if
        // it is set.
        if (!TextUtils.isEmpty(adInfo.icon)) {
            logoView.setVisibility(VISIBLE);
            typeTv.setVisibility(GONE);

            // applyWHRatio replaces a ratio of zero or less with 2.
            float r = adInfo.getWHRatioFloat();
            applyWHRatio(r);

            imageProxy.setUrl(adInfo.icon, ImageType.SMALL_IMAGE, R.drawable.default_app_small_img);
        } else {
            logoView.setVisibility(GONE);
            if (!TextUtils.isEmpty(adInfo.tag)) {
                typeTv.setVisibility(VISIBLE);
                typeTv.setText(adInfo.tag);
                typeTv.setTextColor(tagColor);
            } else {
                typeTv.setVisibility(GONE);
            }
        }
        msgTv.setText(adInfo.desc);
        msgTv. setTextColor(descColor);

        // A click target and the right-hand arrow appear only for a non-empty link.
        if (!TextUtils.isEmpty(adInfo.mUrl)) {
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SportsUtils.openUrl(context, adInfo.mUrl, null);
                }
            });
            // setCompoundDrawables draws with the bounds already set in refreshTheme; without
            // those bounds the arrow would not show.
            msgTv.setCompoundDrawables(null, null, arrowDrawable, null);
        } else {
            setClickable(false);
            msgTv.setCompoundDrawables(null, null, null, null);
        }
        setBackgroundColor(bgColor);
    }

    /**
     * Keeps the logo's layout height and sets its width to height times ratio. For example, a
     * height of 40 px with ratio 1.5 gives 60 px, and a ratio of 0 becomes 2, giving 80 px.
     * lp.height is read as a pixel size, so the layout must give the logo a fixed height.
     */
    private void applyWHRatio(float ratio) {
        if (logoView == null) {
            return;
        }

        if (ratio <= 0) {
            ratio = 2;
        }

        ViewGroup.LayoutParams lp = logoView.getLayoutParams();
        if (lp != null) {
            lp.width = (int)(lp.height * 1.0f * ratio);
            logoView.setLayoutParams(lp);
        }
    }

    private void refreshTheme() {
        descColor = themeHelper.getThemeColor(context, R.color.black_primary);
        tagColor = themeHelper.getThemeColor(context, R.color.blue_primary);
        bgColor = themeHelper.getThemeColor(context, R.color.schedule_db_attr_bg_color);
        bgResId = themeHelper.getThemeResourceID(context, R.drawable.global_item_bg_gray_normal_selector);

        arrowDrawable = themeHelper.getThemeDrawable(context, R.drawable.arrow_right);
        // The arrow is 10 dp wide, and its height keeps the drawable's intrinsic aspect. For
        // example, an intrinsic size of 20x32 with w = 30 px gives h = 30 * 32 / 20 = 48.
        int w = SportsUtils.dp2px(10);
        int h = (int) (w * (float) arrowDrawable.getIntrinsicHeight() / (float) arrowDrawable.getIntrinsicWidth());
        arrowDrawable.setBounds(0, 0, w, h);
    }
}

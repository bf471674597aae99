/*
 * Ad strip for the schedule page. fillAdInfo first reloads themed colors and the right-arrow
 * drawable, then hides the whole view when there is no ad or when the ad has neither tag nor desc.
 * Otherwise it shows either the logo image, sized from the ad's width-to-height ratio, or the tag
 * text, and it always sets desc. When a url is present, it makes the strip clickable to open that
 * url in SportWebBrowserActivity and puts an arrow after the text. Theme values are refreshed only
 * inside fillAdInfo, so a theme switch shows on the next fill.
 */
package com.tencent.news.sports.competition.schedule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.p_imageloader.AsyncImageViewWrapper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.competition.schedule.pojo.MatchAdInfo;

/**
 * Desc: 专属于赛程页面的广告
 */
public class ScheduleAdContainer extends LinearLayout {

    private Context mContext;
    private ImageView spreadLogo;
    protected int mBotAdSelectorDrawableId = 0;
    private TextView spreadType;
    private TextView spreadMsg;
    private AsyncImageViewWrapper spreadLogoProxy;

    //变量
    private Drawable spreadArrowDrawable;
    private int mColorBlackPrimary;
    private int mColorBlue;
    private int mAdBgColor;
    private PThemeService themeSettingsHelper = PThemeService.getInstance();

    public ScheduleAdContainer(Context context){
        this(context, null);
    }

    public ScheduleAdContainer(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public ScheduleAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each resource is first mapped through ThemeUtils to the current theme's variant, then
     * resolved.
     */
    private void applyTheme() {
        mColorBlackPrimary = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.black_primary));
        mColorBlue = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.blue_primary));
        mAdBgColor = mContext.getResources().getColor(ThemeUtils.getThemeResourceID(mContext, R.color.schedule_db_attr_bg_color));
        mBotAdSelectorDrawableId = ThemeUtils.getThemeResourceID(mContext, R.drawable.global_item_bg_gray_normal_selector);
        spreadArrowDrawable = ThemeUtils.getThemeDrawable(mContext, R.drawable.arrow_right);
        final int ARROW_WIDTH = SystemUtil.dpToPx(10);
        // The arrow is 10dp wide, with its height scaled by the drawable's intrinsic aspect ratio.
        // For example, a 20x30 intrinsic size gives a height 1.5 times the width. Bounds must be
        // set here because setCompoundDrawables draws with the bounds as given.
        final int ARROW_HEIGHT = (int) (ARROW_WIDTH * 1f * spreadArrowDrawable.getIntrinsicHeight() / spreadArrowDrawable.getIntrinsicWidth());
        spreadArrowDrawable.setBounds(0, 0, ARROW_WIDTH, ARROW_HEIGHT);

    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.schedule_ad_layout, this, true);
        spreadLogo = (ImageView) findViewById(R.id.spread_logo);
        spreadType = (TextView) findViewById(R.id.spread_type);
        spreadMsg = (TextView) findViewById(R.id.spread_msg);
        spreadLogoProxy = new AsyncImageViewWrapper(spreadLogo);
    }

    /**
     * Width is derived from the logo's current layout height, and a ratio of zero or below falls
     * back to 2. For example, height 40px with ratio 2 gives a width of 80px.
     */
    private void resetSpreadLogoWH(float wHRatio) {
        if (spreadLogo == null) {
            return;
        }
        if(0 >= wHRatio){
            wHRatio = 2f;
        }
        ViewGroup.LayoutParams spreadLogoLayoutParams = spreadLogo.getLayoutParams();

        if (null != spreadLogoLayoutParams) {
            spreadLogoLayoutParams.width = (int) (1f * spreadLogoLayoutParams.height * wHRatio);
            spreadLogo.setLayoutParams(spreadLogoLayoutParams);
        }

    }

    public void fillAdInfo(final MatchAdInfo tMatchAdInfo) {
        // Theme values are loaded before the early return, so even a hidden strip keeps fresh
        // colors for the next visible fill.
        applyTheme();
        if (null == tMatchAdInfo || (TextUtils.isEmpty(tMatchAdInfo.tag) && TextUtils.isEmpty(tMatchAdInfo.desc))) {
            this.setVisibility(View.GONE);
            return;
        }

        this.setVisibility(View.VISIBLE);
        // An icon takes priority over the tag: with an icon present, the tag text is hidden even
        // if it is set.
        if (!TextUtils.isEmpty(tMatchAdInfo.icon)) {
            spreadLogo.setVisibility(View.VISIBLE);
            spreadType.setVisibility(View.GONE);
            resetSpreadLogoWH(tMatchAdInfo.getWHRatioFloat());
            spreadLogoProxy.setUrl(tMatchAdInfo.icon, R.drawable.default_app_small_img);
        } else {
            spreadLogo.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(tMatchAdInfo.tag)) {
                spreadType.setVisibility(View.VISIBLE);
                spreadType.setText(tMatchAdInfo.tag);
                spreadType.setTextColor(mColorBlue);
            } else {
                spreadType.setVisibility(View.GONE);
            }
        }
        spreadMsg.setText(tMatchAdInfo.desc);
        spreadMsg.setTextColor(mColorBlackPrimary);
        if (!TextUtils.isEmpty(tMatchAdInfo.mUrl)) {
            this.setClickable(true);
            // The listener is replaced on each fill and captures the ad passed in, so a click
            // opens the latest ad's url.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SportWebBrowserActivity.startActivity(mContext, tMatchAdInfo.mUrl, null);
                }
            });
            spreadMsg.setCompoundDrawables(null, null, spreadArrowDrawable, null);
        } else {
            // The listener from an earlier fill stays attached here, but a non-clickable view does
            // not deliver clicks to it.
            this.setClickable(false);
            spreadMsg.setCompoundDrawables(null, null, null, null);
        }
        // The background is set on every visible fill so a reused strip picks up the current theme
        // color.
        this.setBackgroundColor(mAdBgColor);
    }
}

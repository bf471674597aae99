/*
 * A horizontal bar of five tappable entries (schedule, data, match, community, vip), filled from a
 * HomeMatchColumnInfo. fillDataToView stores the info, tags each entry container with its TabInfo
 * so onClick can hand it to OnSportsCellCallback, and writes the entry labels. The schedule label
 * is a TextSwitcher: when the live count changes it switches to the count text in the live color,
 * and mScheduleTextRunnable, posted after ANIMATION_INTERVAL, switches back to the tab1 name.
 * applyTheme re-resolves colors and icons for the current theme, keeping the live color on the
 * schedule text while it shows the count.
 */
package com.tencent.news.sports.home.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.StringUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.home.pojo.HomeMatchColumnInfo;
import com.tencent.news.sports.home.pojo.TabInfo;

public class SportsCellFixBar extends LinearLayout implements View.OnClickListener{

    private static final String TAG = "SportsCellFixBar";

    private static final int ANIMATION_INTERVAL = 4000;    // 直播场次文字显示时长，之后切回赛程文字

    private LinearLayout mScheduleContent;
    private ImageView mScheduleIcon;
    private TextSwitcher mScheduleText;
    /** 基础数据 */
    private LinearLayout mDataContent;
    private ImageView mDataIcon;
    private TextView mDataText;

    private LinearLayout mMatchContent;
    private ImageView mMatchIcon;
    private TextView mMatchText;
    /** 社区 */
    private LinearLayout mBbsContent;
    private ImageView mBbsIcon;
    private TextView mBbsText;
    /** 会员 */
    private LinearLayout mVipContent;
    private ImageView mVipIcon;
    private TextView mVipText;

    /** 比赛弹层展开时的指示图标 */
    private ImageView mMatchIndicator;

    private HomeMatchColumnInfo mHomeMatchColumnInfo;

    private OnSportsCellCallback onSportsCellCallback;

    /**
     * Restores the schedule label to the tab1 name in the normal color; it reads
     * mHomeMatchColumnInfo when it runs, so it shows the latest filled data.
     */
    private Runnable mScheduleTextRunnable = new Runnable() {

        @Override
        public void run() {
            if (mHomeMatchColumnInfo != null && mHomeMatchColumnInfo.tab1 != null) {
                SpannableStringBuilder sb = getSpannableColorString(mHomeMatchColumnInfo.tab1.getName(),R.color.fixbar_btn_text_color);
                if (sb != null) {
                    setScheduleText(sb);
                }
            }
        }
    };

    /**
     * TextSwitcher calls this to build its two child views, so both share the same text style.
     */
    private ViewSwitcher.ViewFactory mScheduleTextFactory = new ViewSwitcher.ViewFactory() {

        @Override
        public View makeView() {
            return getScheduleTextView();
        }
    };

    public SportsCellFixBar(Context context) {
        // Both shorter constructors delegate to the three-argument one, so initialization runs
        // once per instance.
        this(context, null);
    }

    public SportsCellFixBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportsCellFixBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.setOrientation(LinearLayout.HORIZONTAL);
        initView(context);
    }

    private void applyScheduleTheme() {
        View v = mScheduleText.getCurrentView();

        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();

            if (text != null) {
                // The live-count text is recognized by ending with the live suffix string; only
                // then does it keep the live color, and any other text gets the normal button
                // color.
                if (text.toString().endsWith(Application.getStringFromRes(getContext(), R.string.match_live_red_num_text))) {
                    SpannableStringBuilder sb = getSpannableColorString(text.toString(),R.color.sports_cell_live_match_num_color);
                    // setCurrentText swaps the visible text without playing the switch animation.
                    mScheduleText.setCurrentText(sb);
                } else {
                    SpannableStringBuilder sb = getSpannableColorString(text.toString(),R.color.fixbar_btn_text_color);
                    mScheduleText.setCurrentText(sb);
                }
            }
        }
    }

    private TextView getScheduleTextView() {
        TextView tv = new TextView(getContext());
        StringUtil.setTextSize(getContext(), tv, R.dimen.text_hint1_size);
        tv.setMaxLines(1);
        // Labels are limited to one line, truncated at the end.
        tv.setEllipsize(TextUtils.TruncateAt.END);
        int color = getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(),R.color.fixbar_btn_text_color));
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);

        return tv;
    }

    private SpannableStringBuilder getSpannableColorString(String str, int colorResID) {

        // A null string becomes empty so the span range 0 to length is always valid; the span
        // colors the whole text.
        if (str == null) {
            str = "";
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        int color = getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(),colorResID));
        ssb.setSpan(new ForegroundColorSpan(color), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return ssb;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.sports_cell_fix_bar_layout, this);

        mScheduleContent = (LinearLayout) view.findViewById(R.id.schedule_content);
        mScheduleIcon = (ImageView) view.findViewById(R.id.schedule_icon);
        mScheduleText = (TextSwitcher) view.findViewById(R.id.schedule_text);

        mDataContent = (LinearLayout) view.findViewById(R.id.data_content);
        mDataIcon = (ImageView) view.findViewById(R.id.data_icon);
        mDataText = (TextView) view.findViewById(R.id.data_text);

        mMatchContent = (LinearLayout) view.findViewById(R.id.match_content);
        mMatchIcon = (ImageView) view.findViewById(R.id.match_icon);
        mMatchText = (TextView) view.findViewById(R.id.match_text);

        mBbsContent = (LinearLayout) view.findViewById(R.id.bbs_content);
        mBbsIcon = (ImageView) view.findViewById(R.id.bbs_icon);
        mBbsText = (TextView) view.findViewById(R.id.bbs_text);

        mVipContent = (LinearLayout) view.findViewById(R.id.vip_content);
        mVipIcon = (ImageView) view.findViewById(R.id.vip_icon);
        mVipText = (TextView) view.findViewById(R.id.vip_text);

        mMatchIndicator = (ImageView) view.findViewById(R.id.match_indicator);

        mScheduleText.setFactory(mScheduleTextFactory);
        // New text slides in from the bottom while the old text slides out to the top each time
        // setText is called on the switcher.
        mScheduleText.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fixbar_slide_in_from_bottom));
        mScheduleText.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fixbar_slide_out_to_top));

        mScheduleContent.setOnClickListener(this);
        mDataContent.setOnClickListener(this);
        mMatchContent.setOnClickListener(this);
        mVipContent.setOnClickListener(this);
        mBbsContent.setOnClickListener(this);

        setTextDrawable();
    }

    private void setScheduleText(CharSequence text) {
        View v = mScheduleText.getCurrentView();

        if (v instanceof TextView) {
            CharSequence curText = ((TextView) v).getText();
            // An empty current label, as on the first fill, is set without animation; a different
            // text plays the switch; identical text does nothing, so repeated fills do not replay
            // the slide.
            if (TextUtils.isEmpty(curText)) {
                mScheduleText.setCurrentText(text);
            } else if (!TextUtils.equals(text, curText)) {
                mScheduleText.setText(text);
            }
        }
    }

    private void setTextDrawable() {
        // Each icon resource is mapped through ThemeUtils, so calling this again after a theme
        // change swaps in the other theme's drawables.
        mScheduleIcon.setImageResource(ThemeUtils.getThemeResourceID(getContext(),R.drawable.sports_match_icon));
        mDataIcon.setImageResource(ThemeUtils.getThemeResourceID(getContext(),R.drawable.sports_data_icon));
        mMatchIcon.setImageResource(ThemeUtils.getThemeResourceID(getContext(),R.drawable.sports_race_icon));
        mBbsIcon.setImageResource(ThemeUtils.getThemeResourceID(getContext(),R.drawable.sports_icon_shequ));
        mVipIcon.setImageResource(ThemeUtils.getThemeResourceID(getContext(),R.drawable.vip_cell_icon));
    }

    private void updateCellViewTag() {
        if (mHomeMatchColumnInfo != null) {
            if (mHomeMatchColumnInfo.tab1 != null) {
                // The type 1 to 5 is written into the passed TabInfo objects, marking which entry
                // each belongs to; a null tab leaves that container's previous tag in place.
                mHomeMatchColumnInfo.tab1.setType(1);
                mScheduleContent.setTag(mHomeMatchColumnInfo.tab1);
            }
            if (mHomeMatchColumnInfo.tab2 != null) {
                mHomeMatchColumnInfo.tab2.setType(2);
                mDataContent.setTag(mHomeMatchColumnInfo.tab2);
            }
            if (mHomeMatchColumnInfo.tab3 != null) {
                mHomeMatchColumnInfo.tab3.setType(3);
                mMatchContent.setTag(mHomeMatchColumnInfo.tab3);
            }

            if (mHomeMatchColumnInfo.tab4 != null) {
                mHomeMatchColumnInfo.tab4.setType(4);
                mBbsContent.setTag(mHomeMatchColumnInfo.tab4);
            }

            if (mHomeMatchColumnInfo.tab5 != null) {
                mHomeMatchColumnInfo.tab5.setType(5);
                mVipContent.setTag(mHomeMatchColumnInfo.tab5);
            }

        }
    }

    public void applyTheme() {
        applyScheduleTheme();
        // Each label re-resolves the themed button color, and the icons are reloaded too since
        // their drawables also depend on the theme.
        mDataText.setTextColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(),R.color.fixbar_btn_text_color)));
        mMatchText.setTextColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(),R.color.fixbar_btn_text_color)));
        mBbsText.setTextColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(),R.color.fixbar_btn_text_color)));
        mVipText.setTextColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(),R.color.fixbar_btn_text_color)));
        setTextDrawable();
    }

    public void doLiveMatchAnimation() {
        // Removing the pending restore first means repeated calls restart the ANIMATION_INTERVAL
        // (4000) countdown instead of stacking several restores.
        UiThreadUtil.removeRunnable(mScheduleTextRunnable);
        if (mHomeMatchColumnInfo != null) {
            // The label is the live count followed by the live suffix string, colored with the
            // live-match color.
            SpannableStringBuilder sb = getSpannableColorString(
                    mHomeMatchColumnInfo.getLiveNum() + Application.getStringFromRes(getContext(),
                            R.string.match_live_red_num_text), R.color.sports_cell_live_match_num_color);
            if (sb != null) {
                setScheduleText(sb);
            }
        }

        // 启动延迟任务
        UiThreadUtil.postDelay(mScheduleTextRunnable,ANIMATION_INTERVAL);
    }

    public void fillDataToView(HomeMatchColumnInfo item) {
        if (item != null) {
            boolean liveNumChanged = false;
            // The live count change is judged before the stored info is replaced: with "2" stored,
            // a new "3" animates while "3" again, "0" or empty does not; with nothing stored, any
            // non-empty count other than "0" animates.
            if (!TextUtils.isEmpty(item.liveOnNum) && !TextUtils.equals(item.liveOnNum, "0")) {
                if (mHomeMatchColumnInfo == null || !TextUtils.equals(mHomeMatchColumnInfo.liveOnNum, item.liveOnNum)) {
                    liveNumChanged = true;
                }
            }
            boolean firstFill = mHomeMatchColumnInfo == null;

            mHomeMatchColumnInfo = item;
            updateCellViewTag();

            // Only the first fill shows the tab1 name at once; later fills leave the schedule
            // label to the pending restore or its current text.
            if (mScheduleTextRunnable != null && firstFill) {
                mScheduleTextRunnable.run();
            }

            if (mHomeMatchColumnInfo.tab2 != null) {
                mDataText.setText(mHomeMatchColumnInfo.tab2.getName());
            }

            if (mHomeMatchColumnInfo.tab3 != null) {
                mMatchText.setText(mHomeMatchColumnInfo.tab3.getName());
            }

            if (mHomeMatchColumnInfo.tab4 != null) {
                mBbsText.setText(mHomeMatchColumnInfo.tab4.getName());
            }

            if (mHomeMatchColumnInfo.tab5 != null) {
                mVipText.setText(mHomeMatchColumnInfo.tab5.getName());
            }
            
            // Runs last so that on a first fill the count text switches in over the tab1 name just
            // set.
            if (liveNumChanged) {
                doLiveMatchAnimation();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null && onSportsCellCallback != null) {
            // The tag is the TabInfo set by updateCellViewTag, or null when that entry's tab was
            // never supplied.
            onSportsCellCallback.onCellClick(v, v.getTag());
        }
    }

    public void onPopShow(boolean isPopShow) {
        setMatchInfoBg(isPopShow);
    }


    /**
     * Only toggles the match indicator's visibility; no background is changed.
     */
    public void setMatchInfoBg(boolean isPopShow) {
        if (isPopShow) {
            // 展开，显示指示图标
            mMatchIndicator.setVisibility(View.VISIBLE);
        } else {
            // 折叠，隐藏指示图标
            mMatchIndicator.setVisibility(View.GONE);
        }
    }

    public static final String BUTTON_STYLE_SCHEDULE = "schedule";   // 赛程
    public static final String BUTTON_STYLE_MATCHES = "matches";     // 比赛
    public static final String BUTTON_STYLE_TEAMS = "team";          // 球队
    public static final String BUTTON_STYLE_RANK = "rank";           // 积分榜、数据榜
    public static final String BUTTON_STYLE_BBS = "community";   // 社区
    public static final String BUTTON_STYLE_VIP = "vip";         // 会员

    public static final String LIVE_STYLE_ON = "on";
    public static final String LIVE_STYLE_OFF = "off";

    public void setOnSportsCellCallback(OnSportsCellCallback sportsCellCallback) {
        this.onSportsCellCallback = sportsCellCallback;
    }

    /**
     * Receives the clicked entry container and its TabInfo tag.
     */
    public interface OnSportsCellCallback {

        public void onCellClick(View targetView, Object data);
    }
}

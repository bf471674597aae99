/*
 * Radio-style vote option that draws and toggles as either a single-choice or a checkbox-like
 * multi-choice item, as set by its group. The style picks a themed selector shown as a 16dp left
 * compound drawable in place of the platform button drawable. The group installs its tracker
 * through setOnCheckedChangeWidgetListener, and applyTheme redraws the icon and text color when
 * the theme changes.
 */
package com.tencent.news.sports.bbs.view.vote;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.IThemeListener;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;

import java.lang.reflect.Field;

public class BbsVoteOptionItemView extends AppCompatRadioButton  implements IThemeListener {

    /**
     * Starts at 0, which matches neither style constant, so the first setCheckStyle call always
     * applies; until then toggle behaves as multi-choice.
     */
    @BbsVoteChoiceButtonGroup.BBS_VOTE_BUTTON_TYPE
    private int mBbsCheckStyle;

    public BbsVoteOptionItemView(Context context) {
        super(context);
        init();
    }

    public BbsVoteOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BbsVoteOptionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setCheckStyle(@BbsVoteChoiceButtonGroup.BBS_VOTE_BUTTON_TYPE int style) {
        if (mBbsCheckStyle != style) {
            mBbsCheckStyle = style;
            updateCheckStyle();
            setCompoundDrawablePadding(SystemUtil.dpToPx(6));
            // On API 19 and lower, the button drawable is cleared by setting CompoundButton's
            // private mButtonDrawable field through reflection; newer versions call
            // setButtonDrawable(null). Reflection failures are printed and otherwise ignored.
            if (Build.VERSION.SDK_INT <= 19) {
                try {
                    // getDeclaredField sees only fields declared on the class it is called on, so
                    // the search first climbs to CompoundButton.
                    Class s = findParentClass(getClass(), CompoundButton.class);
                    if(s != null) {
                        Field f = s.getDeclaredField("mButtonDrawable");
                        if(f != null) {
                            f.setAccessible(true);
                            f.set(this, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                setButtonDrawable(null);
            }

        }
    }

    public void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener){
        // CompoundButton holds one checked listener, so this replaces any earlier one; the group
        // passes null when the child is removed.
        super.setOnCheckedChangeListener(listener);
    }

    private Class findParentClass(Class cls, Class superCls) {
        // Walks the superclass chain and returns null once it passes Object without meeting
        // superCls.
        if (cls == null) {
            return null;
        }

        if(cls == superCls) {
            return superCls;
        }

        return findParentClass(cls.getSuperclass(), superCls);
    }

    @Override
    public void toggle() {
        // Single style only checks, so tapping a checked option keeps it checked; any other style
        // flips the state like a checkbox, firing the checked listener.
        if (mBbsCheckStyle == BbsVoteChoiceButtonGroup.BBS_VOTE_SINGLE_BUTTON) {
            if (!isChecked()) {
                super.toggle();
            }
        } else {
            setChecked(!isChecked());
        }
    }

    private void init() {
        setBackground(Application.getDrawableFromRes(R.drawable.transparent));
        setTextColor(Application.getColorFromRes(R.color.std_black1));
        // The dimension resource is applied as a size in pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Application.getDimensionPixelSize(R.dimen.text_h4_size));
    }

    private void updateCheckStyle() {
        int size = SystemUtil.dpToPx(16);
        Drawable drawable = null;
        boolean isNightMode = PThemeService.getInstance().isNightTheme();
        if(mBbsCheckStyle == BbsVoteChoiceButtonGroup.BBS_VOTE_SINGLE_BUTTON){
            drawable = Application.getDrawableFromRes(isNightMode
                    ? R.drawable.night_bbs_topic_single_vote_selector
                    : R.drawable.bbs_topic_single_vote_selector);
        }
        else{
            drawable = Application.getDrawableFromRes(isNightMode
                    ? R.drawable.night_bbs_topic_multi_vote_selector
                    : R.drawable.bbs_topic_multi_vote_selector);
        }
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to the
        // 16dp square first.
        drawable.setBounds(0, 0, size, size);
        setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void applyTheme() {
        // Re-reads night mode to choose the icon, then applies the themed text color.
        updateCheckStyle();
        int color = ThemeUtils.getThemeColor(getContext(), R.color.black_primary);
        setTextColor(color);
    }
}

/*
 * Renders one tab of a sliding navigation bar as a RelativeLayout whose subclass supplies the
 * layout and the TextView held in mTxtView. Colors and the base text size are captured through
 * applyInitColorSize or applyTheme. The selected and normal states then switch the text between
 * the base size and 1.0625 times it, and between the two colors. onScrollPercent blends the same
 * two endpoints while a swipe is in progress, and the red-point methods are hooks that do nothing
 * here.
 */
package com.tencent.news.sports.common.slidenav.navbar;

import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.sports.common.utils.Loger;

/**
 * Description : 导航Bar item
 */
public abstract class SlideNavBarItemView extends RelativeLayout {

    private static final String TAG = "SlideNavBarItemView";
    /**
     * Selected text is 6.25% larger, so a 16px base becomes 17px.
     */
    private static final float FONT_SIZE_SCALE_FACTOR = 1.0625F;

    private Context mContext;
    protected TextView mTxtView;
    // 绑定的数据
    protected Object mDataItem;
    // 默认字体颜色
    protected int mDefaultColor;
    // 选中时字体颜色
    protected int mSelColor;
    // 默认字体大小
    protected float mDefaultTextSize;
    // 颜色估值器
    private ArgbEvaluator colorEvaluator;

    protected abstract int getLayoutResId();

    /**
     * Inflates the subclass layout and attaches it to this view. Subclasses must call this before
     * looking up mTxtView, since the constructors here inflate nothing.
     */
    protected void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getLayoutResId(), this, true);
    }

    /**
     * A null evaluator marks the colors as never set, so without forceParse only the first call
     * stores the pair.
     */
    private void parseColorStateList(boolean forceParse, int defaultColor, int selColor) {
        if (forceParse || colorEvaluator == null) {
            mDefaultColor = defaultColor;
            mSelColor = selColor;

            colorEvaluator = new ArgbEvaluator();

            Loger.d(TAG, "defaultColor: " + mDefaultColor + ", selColor: " + mSelColor);
        }
    }

    /**
     * Records the text view's pixel size only while no base size is known. It must run while the
     * text is unscaled, or the enlarged size becomes the base for every later step.
     */
    private void parseTxtDefaultSize() {
        if (mDefaultTextSize <= 0 && mTxtView != null) {
            mDefaultTextSize = mTxtView.getTextSize();
        }
    }

    /**
     * Does nothing until the text view exists. After that, the first colors recorded are kept,
     * unlike applyTheme.
     */
    public void applyInitColorSize(int defaultColor, int selColor) {
        if (mTxtView == null) {
            return;
        }

        parseColorStateList(false, defaultColor, selColor);
        parseTxtDefaultSize();
    }

    /**
     * Colors are replaced even if already set, then reapplied according to the current selection,
     * so a theme change recolors the visible tab at once.
     */
    public void applyTheme(int defaultColor, int selColor) {
        parseColorStateList(true, defaultColor, selColor);

        if (mTxtView != null) {
            if (mTxtView.isSelected()) {
                setSelectedState();
            } else {
                setNormalState();
            }
        }
    }

    /**
     * 填充item的数据
     *
     * @return 文字宽度
     */
    public abstract int fillItemData(Object itemData);

    /**
     * 设置布局宽度
     */
    public void setLayoutWidth(int width) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Existing LinearLayout params keep their margins and height. Any other params are
        // replaced by new ones with MATCH_PARENT height.
        if (layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams) {
            layoutParams.width = width;
        } else {
            layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        setLayoutParams(layoutParams);
    }

    /**
     * 看这item是否是选中状态
     */
    @Override
    public boolean isSelected() {
        // Selection is read from the text view, not from this layout, because the state methods
        // only mark the text view.
        return mTxtView != null && mTxtView.isSelected();
    }

    public void setNormalState() {
        if (mTxtView != null) {
            mTxtView.setSelected(false);
            if (mDefaultTextSize > 0) {
                mTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
            }
            // Size has already been applied before this exit, so an item with no colors still
            // resizes.
            if (colorEvaluator == null) {
                return;
            }
            // Equal colors are not written, which leaves the color the layout gave the text.
            if (mDefaultColor != mSelColor) {
                mTxtView.setTextColor(mDefaultColor);
            }
        }
    }

    public void setSelectedState() {
        if (mTxtView != null) {
            mTxtView.setSelected(true);
            if (mDefaultTextSize > 0) {
                mTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize * FONT_SIZE_SCALE_FACTOR);
            }
            if (colorEvaluator == null) {
                return;
            }
            if (mDefaultColor != mSelColor) {
                mTxtView.setTextColor(mSelColor);
            }
        }
    }

    /**
     * 滑动百分比
     *
     * @param percent 滑动进度
     */
    public void onScrollPercent(float percent) {
        if (mTxtView == null) {
            return;
        }

        // Blends from the default color at percent 0 to the selected color at percent 1.
        if (mSelColor != mDefaultColor && colorEvaluator != null) {
            int evaluateColor = (int) colorEvaluator.evaluate(percent, mDefaultColor, mSelColor);
            Loger.d(TAG, "the final txt color: " + evaluateColor + ", percent: " + percent);
            mTxtView.setTextColor(evaluateColor);
        }

        if (mDefaultTextSize > 0) {
            // Size grows linearly with percent: a 16px base at 0.5 gives 16 * (1 + 0.5 * 0.0625) =
            // 16.5px, and it reaches the selected size at 1.
            mTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize * (1 + percent * (FONT_SIZE_SCALE_FACTOR - 1)));
        }
    }

    /**
     * 获取Item绑定的数据
     */
    public Object getItemData() {
        return mDataItem;
    }

    public CharSequence getTabTxtName() {
        return mTxtView != null ? mTxtView.getText() : null;
    }

    public void setDataItem(Object dataItem) {
        this.mDataItem = dataItem;
    }


    /**
     * 是否显示小红点
     */
    public boolean isRedPointShown() {
        // Plain items have no red point; subclasses override these three hooks.
        return false;
    }

    /**
     * 显示红点
     */
    public void showRedPoint() {
    }

    /**
     * 删除小红点
     */
    public void hideRedPoint() {
    }

    /**
     * None of these constructors inflate a layout; subclasses call init(Context) themselves.
     */
    public SlideNavBarItemView(Context context) {
        super(context);
    }

    public SlideNavBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideNavBarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SlideNavBarItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

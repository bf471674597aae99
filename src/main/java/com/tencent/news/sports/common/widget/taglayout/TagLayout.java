/*
 * Horizontally scrolling row of single-line tags built from a TagListDataPO, with day or night
 * text colors and backgrounds chosen through the theme service. notifyDataSetChanged reuses,
 * creates or hides TagViews in an inner LinearLayout. A click selects the tag through
 * setSelectedTagView and then calls the listener. The data object is shared state: the layout
 * writes the selected index and scroll offset back into it, so scrollToPosition can later restore
 * the scroll.
 */
package com.tencent.news.sports.common.widget.taglayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.utils.CommonUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;

public class TagLayout extends HorizontalScrollView {
    public static final String TAG = "TagLayout";

    public interface OnTabSelectedListener {
        void onTagLayoutItemSelected(TagLayout tagLayout, TagView tagView, int position);
    }

    private OnTabSelectedListener mOnTagSelectedListener;
    private final int DEFAULT_HORIZ_PADDING = SystemUtil.dpToPx(10);
    private final int DEFAULT_VERTICAL_PADDING = SystemUtil.dpToPx(4);

    private View mSelectedView;
    private LinearLayout mTagContainer;
    private Context mContext;
    private ColorStateList mTagTextColors;

    private Drawable mSelectedBgDrawable;
    private Drawable mNightSelectedBgDrawable;
    private ColorStateList mNightTagTextColors;

    private TagListDataPO mTagListDataPO;

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        int defaultTextColor = Application.getColorFromRes(R.color.black_primary);
        int nightDefaultTextColor = Application.getColorFromRes(R.color.night_black_primary);
        int defaultSelectedColor = Color.parseColor("#2882E9");
        // Day and night tags share the same selected text color.
        setTabTextColors(defaultTextColor, nightDefaultTextColor, defaultSelectedColor);

        mSelectedBgDrawable = Application.getDrawableFromRes(R.drawable.tag_item_view_bg_selector);
        mNightSelectedBgDrawable = Application.getDrawableFromRes(R.drawable.night_tag_item_view_bg_selector);

        setHorizontalScrollBarEnabled(false);

        mTagContainer = new LinearLayout(context);
        mTagContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTagContainer.setDividerDrawable(Application.getDrawableFromRes(R.drawable.tag_layout_divider));
        mTagContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // All tags live in this one container, so child i always shows list item i of the current
        // data.
        addView(mTagContainer, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only views created afterwards pick these colors up; existing tags change only after
     * applyTheme.
     */
    public void setTabTextColors(int normal, int nightNormal, int selected) {
        mTagTextColors = createColorStateList(normal, selected);
        mNightTagTextColors = createColorStateList(nightNormal, selected);
    }

    private static ColorStateList createColorStateList(int defaultColor, int selected) {
        final int[][] states = new int[2][];
        final int[] colors = new int[2];

        // The selected entry must come first: ColorStateList uses the first spec that matches, and
        // the empty state set matches any state.
        states[0] = SELECTED_STATE_SET;
        colors[0] = selected;

        states[1] = EMPTY_STATE_SET;
        colors[1] = defaultColor;

        return new ColorStateList(states, colors);
    }

    private void setTextBg(TextView textView, Drawable drawable) {
        if (null != drawable) {
            // Each tag gets its own drawable built from the shared constant state, because a
            // drawable instance holds one set of state and bounds. If there is no constant state,
            // the background is left unchanged.
            Drawable.ConstantState constantState = drawable.mutate().getConstantState();
            drawable = null;
            if (null != constantState) {
                drawable = constantState.newDrawable();
            }
            if (null != drawable) {
                textView.setBackground(drawable);
            }
        }
    }

    /**
     * Re-applies color, background and padding to every existing tag for the current theme;
     * padding again comes after the background.
     */
    public void applyTheme() {
        if (null != mTagContainer) {
            int childCount = mTagContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = mTagContainer.getChildAt(i);
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(PThemeService.getInstance().isNightTheme() ? mNightTagTextColors : mTagTextColors);
                    setTextBg(tv, PThemeService.getInstance().isNightTheme() ? mNightSelectedBgDrawable : mSelectedBgDrawable);
                    tv.setPadding(DEFAULT_HORIZ_PADDING, DEFAULT_VERTICAL_PADDING, DEFAULT_HORIZ_PADDING, DEFAULT_VERTICAL_PADDING);
                }
            }
        }
    }

    private void handleTagClick(View v) {
        // Clicking the tag that is already selected does nothing, so the listener fires only on a
        // change.
        if (mSelectedView != v) {
            int idx = mTagContainer.indexOfChild(v);
            setSelectedTagView(idx);
            if (null != mOnTagSelectedListener) {
                mOnTagSelectedListener.onTagLayoutItemSelected(this, (TagView) v, idx);
            }
        }
    }

    public void setSelectedTagView(int idx) {
        int childCount = mTagContainer.getChildCount();
        // Indexes at or beyond the child count are ignored, and hidden children still count. A
        // negative index clears every selection, while mSelectedView keeps the old view.
        if (idx >= childCount) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View v = mTagContainer.getChildAt(i);
            if (i == idx) {
                v.setSelected(true);
                mSelectedView = v;
            } else {
                v.setSelected(false);
            }
        }
        if (null != mTagListDataPO) {
            // The selection is written back into the data, so it survives rebinding the same
            // object.
            mTagListDataPO.selectedIdx = idx;
        }
    }

    public void notifyDataSetChanged(TagListDataPO data) {
        // Null or empty data is ignored, and the current tags and data stay in place.
        if (null == data || CommonUtil.isEmpty(data.tagItemList)) {
            return;
        }
        mTagListDataPO = data;

        int childCount = mTagContainer.getChildCount();
        int itemCount = data.tagItemList.size();
        for (int i = 0; i < itemCount; ++i) {
            TagItem tagItem = data.tagItemList.get(i);
            TextView tv;
            // Existing children are reused and made visible again. Only new ones get the click
            // listener, because reused ones already have it.
            if (i < childCount) {
                tv = (TextView) mTagContainer.getChildAt(i);
                tv.setVisibility(VISIBLE);
            } else {
                tv = createDefaultTagView();
                mTagContainer.addView(tv);
                tv.setOnClickListener(this::handleTagClick);
            }
            tv.setTag(tagItem);
            tv.setText(tagItem.text);
        }
        // Selection runs before surplus views are hidden, so an index that points at a leftover
        // child is still accepted.
        setSelectedTagView(data.selectedIdx);
        // Surplus views are hidden rather than removed, so a later, longer list reuses them. For 5
        // old tags and 3 items, children 3 and 4 become GONE.
        for (int i = itemCount; i < childCount; ++i) {
            TextView tv = (TextView) mTagContainer.getChildAt(i);
            tv.setVisibility(GONE);
        }
    }

    private TagView createDefaultTagView() {
        // The theme is read once, at creation; later theme switches need applyTheme.
        TagView tv = new TagView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(mTagTextColors);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        /**
         * Note: Calling setBackgroundResource(resId) erases any padding you have previously set. Do set any padding after calling this method.
         */
        setTextBg(tv, PThemeService.getInstance().isNightTheme() ? mNightSelectedBgDrawable : mSelectedBgDrawable);
        tv.setSingleLine();
        tv.setMaxLines(1);
        tv.setPadding(DEFAULT_HORIZ_PADDING, DEFAULT_VERTICAL_PADDING, DEFAULT_HORIZ_PADDING, DEFAULT_VERTICAL_PADDING);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != mTagListDataPO) {
            Loger.d(TAG, "onScrollChanged: scrollX " + this.getScrollX());
            // Every scroll is recorded into the data, so scrollToPosition can return to it.
            mTagListDataPO.scrollX = (int) this.getScrollX();
        }
    }

    public void scrollToPosition() {
        if (null != mTagListDataPO) {
            Loger.d(TAG, "scrollToPosition: scrollX " + mTagListDataPO.scrollX);
            // Restores only the horizontal offset saved by onScrollChanged, and does nothing
            // before notifyDataSetChanged has accepted data.
            this.scrollTo(mTagListDataPO.scrollX, 0);
        }
    }

    public void setOnTagSelectedListener(OnTabSelectedListener listener) {
        mOnTagSelectedListener = listener;
    }
}

/*
 * Custom comment bar: a pen icon, a hint text and an optional divider inflated from a layout,
 * configured by XML attributes. Each constructor reads the styled attributes first and then
 * inflates, because inflateLayout applies the hint and divider flag that initAttrs has just
 * stored. applyTheme and setHint work on the child views found during inflation.
 */
package com.tencent.news.sports.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ThemeUtils;

public class CommentBar extends FrameLayout {
    private View mWritePen;
    private TextView mCommentHint;
    /**
     * Read only in inflateLayout, so changing this after construction does not change the
     * divider's visibility.
     */
    public boolean mEnableDivider = true;
    private String mHint;
    private View mCommentDivider;

    public CommentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        inflateLayout(context);
    }

    public CommentBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        inflateLayout(context);
    }

    /**
     * Called after initAttrs. An empty or absent hint attribute leaves whatever text the layout
     * defines.
     */
    private void inflateLayout(Context context) {
        inflate(context, R.layout.layout_comment_bar, this);
        mWritePen = findViewById(R.id.write_pen);
        mCommentHint = (TextView) findViewById(R.id.comment_hint);
        if (!TextUtils.isEmpty(mHint)) {
            mCommentHint.setText(mHint);
        }
        mCommentDivider = findViewById(R.id.comment_divider);
        // Shown when the attribute is absent, because the field's default of true is used as the
        // fallback in initAttrs.
        mCommentDivider.setVisibility(mEnableDivider ? VISIBLE : GONE);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // The TypedArray is recycled in finally, so it is released even when reading an attribute
        // throws. The exception is only printed, and the fields keep any values read before it.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommentBar);
        if (ta != null) {
            try {
                mHint = ta.getString(R.styleable.CommentBar_hint);
                mEnableDivider = ta.getBoolean(R.styleable.CommentBar_enableDivider, mEnableDivider);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                ta.recycle();
            }
        }
    }

    /**
     * Each resource is passed through ThemeUtils so that the current theme's variant of the
     * background, icon, text colour and divider is applied.
     */
    public void applyTheme() {
        setBackgroundResource(ThemeUtils.getThemeResourceID(getContext(), R.color.bbs_comment_bar_bg));
        mWritePen.setBackgroundResource(ThemeUtils.getThemeResourceID(getContext(), R.drawable.sports_write_pen_icon));
        mCommentHint.setTextColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.bbs_comment_bar_text_color)));
        mCommentDivider.setBackgroundResource(ThemeUtils.getThemeResourceID(getContext(), R.color.bbs_comment_bar_divider));
    }

    /**
     * The field and the view are both updated. This works only because both constructors inflate
     * before returning, which sets mCommentHint.
     */
    public void setHint(String hint) {
        this.mHint = hint;
        this.mCommentHint.setText(hint);
    }
}

package com.tencent.news.sports.common.widget.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.image.DrawableManager;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;

import java.lang.reflect.Field;
import java.util.List;

/**
 * TextView that builds its text from a base string plus a list of link and image spans, and can
 * swap in images when they finish loading.
 */
@SuppressLint("AppCompatCustomView")
public class TextViewEx extends TextView implements DrawableManager.IDrawableCallback {

    private static final String TAG = "TextViewEx";
    private static final String SPACING_CHARS = "　　";

    private List<ISpanInterface> mSpanList;
    private SpannableStringBuilder mBaseSpannableBuilder;
    private boolean enableDynamicImage;
    private boolean hasIndent;
    private OnSpanClickCallback mOnSpanClickCallback;
    private EllipsizedCallback mEllipsizedCallback;
    private int mLastEllipsizeOffset;
    private boolean mLastEllipsizeState;

    public TextViewEx(Context context) {
        super(context);
        init();
    }

    public TextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    private SpannableStringBuilder constructFullSpannableBuilder() {
        if (mBaseSpannableBuilder == null) {
            return null;
        }

        // Each build copies the span-free base, so rebuilds (for example after an image loads)
        // never stack spans from earlier builds.
        SpannableStringBuilder ssb = new SpannableStringBuilder(mBaseSpannableBuilder);
        if (!CollectionUtils.isEmpty(mSpanList)) {
            for (ISpanInterface span : mSpanList) {
                if (isSpanValid(span)) {
                    processSpan(ssb, span);
                }
            }
        }

        // The indent goes in after all spans are set, so span offsets stay relative to the base
        // text; the insert moves every span two characters right.
        if (hasIndent) {
            ssb = ssb.insert(0, SPACING_CHARS);  // 前面增加两个全角的空格
        }
        return ssb;
    }

    private boolean containImageUrl(String url) {
        if (!CollectionUtils.isEmpty(mSpanList) && !TextUtils.isEmpty(url)) {
            for (ISpanInterface span : mSpanList) {
                if (span instanceof IImageSpanInterface && TextUtils.equals(url, ((IImageSpanInterface) span).getUrl())) {
                    return true;
                }
            }
        }
        return false;
    }

    private int getDisplayedOffset() {
        int offset = 0;
        Layout l = getLayout();
        String text = getText().toString();
        StringBuilder visibleText = new StringBuilder();
        try {
            int lines = 0;
            // getMaxLines is used on API levels above ICE_CREAM_SANDWICH_MR1; older levels read
            // the fields by reflection instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                lines = getMaxLines();
            } else {
                Field field = null;
                Field field2 = null;
                try {
                    field = getClass().getDeclaredField("mMaximum");
                    field2 = getClass().getDeclaredField("mMaxMode");
                } catch (NoSuchFieldException e) {
                    Loger.d("Get max Lines error" + e.getMessage());
                }

                if (field != null && field2 != null) {
                    field.setAccessible(true);
                    field2.setAccessible(true);

                    try {
                        lines = field.getInt(this);
                        // mMaximum counts as a line limit only when mMaxMode is 1; any other mode
                        // gives 0 lines and an offset of 0.
                        if (field2.getInt(this) != 1) {
                            lines = 0;
                        }
                    } catch (IllegalArgumentException | IllegalAccessException e) {
                        Loger.d("Get max Lines error");
                        lines = 0;
                    }
                }
            }
            int lineStart = 0;
            for (int i = 0; i < lines; i++) {
                int eof = l.getLineEnd(i);
                if (i == (lines - 1)) {
                    // getEllipsisStart is relative to the line start, so it is added to lineStart
                    // rather than used as an absolute index.
                    visibleText.append(text.substring(lineStart, lineStart + l.getEllipsisStart(i)));
                } else {
                    visibleText.append(text.substring(lineStart, eof));
                }
                lineStart = eof;
            }
            offset = visibleText.length();
        } catch (Exception e) {
            Loger.d("Compute text offset error");
        }

        return offset;
    }

    private double getFontHeight() {
        return getLineHeight();
    }

    /**
     * Only the last line's ellipsis count is checked. A null view, a view not yet laid out, or no
     * lines gives false.
     */
    private boolean isEllipsized(TextView textView) {
        boolean result = false;
        if (textView != null) {
            Layout layout = textView.getLayout();
            if (layout != null) {
                int lines = layout.getLineCount();
                if (lines > 0) {
                    int ellipsisCount = layout.getEllipsisCount(lines - 1);
                    if (ellipsisCount > 0) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    private boolean isSpanValid(ISpanInterface span) {
        // Offsets must lie within [0, base length] with end not before start; an empty range
        // (start == end) is allowed.
        if (span == null || mBaseSpannableBuilder == null || span.getStart() < 0 || span.getEnd() < 0
                || span.getStart() > mBaseSpannableBuilder.length() || span.getEnd() > mBaseSpannableBuilder.length()
                || span.getEnd() < span.getStart()) {
            return false;
        }

        // 对于LinkSpan，需要判断title是否为空
        if (span instanceof ILinkSpanInterface && TextUtils.isEmpty(((ILinkSpanInterface) span).getTitle())) {
            return false;
        }

        // 对于ImageSpan，需要判断url和placeHolder是否同时为空
        if (span instanceof IImageSpanInterface) {
            IImageSpanInterface imageSpan = (IImageSpanInterface) span;
            if (TextUtils.isEmpty(imageSpan.getUrl()) && imageSpan.getPlaceHolderRes() == 0) {
                return false;
            }
        }

        return true;
    }

    private boolean processImageSpan(SpannableStringBuilder ssb, IImageSpanInterface span) {
        if (ssb != null) {
            // Height falls back to the line height. A ratio gives width = height * ratio, for
            // example 40 * 1.5 = 60; otherwise width stays 0 until a drawable is found.
            int height = span.getHeight() > 0 ? span.getHeight() : (int) getFontHeight();
            int width = span.getWhRatio() > 0 ? (int) (height * span.getWhRatio()) : 0;

            Drawable tmpDrawable = null;
            // When no loaded drawable is returned, the placeholder is shown; a later
            // onDrawableLoaded rebuilds the text.
            if (enableDynamicImage) {
                tmpDrawable = DrawableManager.getInstance().loadDrawable(span.getUrl(), width, height);
            }

            if (tmpDrawable == null && span.getPlaceHolderRes() != 0) {
                tmpDrawable = Application.getDrawableFromRes(span.getPlaceHolderRes());
            }

            if (tmpDrawable != null) {
                if (width == 0) {
                    // Keeps the intrinsic aspect ratio: 100x50 at height 40 gives 80. It
                    // multiplies before dividing to limit integer truncation.
                    width = tmpDrawable.getIntrinsicWidth() * height / tmpDrawable.getIntrinsicHeight();
                }

                Loger.d(TAG, "combineTextAndImage, width = " + width + ", height = " + height);
                tmpDrawable.setBounds(0, 0, width, height);

                // Any alignment other than ALIGN_BOTTOM or ALIGN_BASELINE, null included, uses
                // CenterImageSpan.
                ImageSpan imageSpan = span.getAlignment() == IImageSpanInterface.ImageAlignment.ALIGN_BOTTOM
                        ? new ImageSpan(tmpDrawable, DynamicDrawableSpan.ALIGN_BOTTOM)
                        : span.getAlignment() == IImageSpanInterface.ImageAlignment.ALIGN_BASELINE
                        ? new ImageSpan(tmpDrawable,
                        DynamicDrawableSpan.ALIGN_BASELINE) : new CenterImageSpan(tmpDrawable);
                // With no drawable, nothing is set, so the base characters in the range show as
                // plain text.
                ssb.setSpan(imageSpan, span.getStart(), span.getEnd(), span.getFlag());
                return true;
            }
        }
        return false;
    }

    private boolean processLinkSpan(SpannableStringBuilder ssb, ILinkSpanInterface span) {
        if (ssb != null) {
            // A resource id of 0 means no colour; the method still returns true.
            if (span.getForegroundResColor() != 0) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                        Application.getColorFromRes(span.getForegroundResColor()));
                ssb.setSpan(colorSpan, span.getStart(), span.getEnd(), span.getFlag());
            }

            return true;
        }
        return false;
    }

    private void processSpan(SpannableStringBuilder ssb, ISpanInterface span) {
        // The click handler reads mOnSpanClickCallback when tapped, so a callback set after
        // setText still works.
        if (span.isEnableClick()) {
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    if (mOnSpanClickCallback != null) {
                        mOnSpanClickCallback.onSpanClick(span);
                    }
                }
            };
            ssb.setSpan(clickableSpan, span.getStart(), span.getEnd(), span.getFlag());

            // ClickableSpan receives taps only with LinkMovementMethod. This view never clears it
            // again.
            setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (span instanceof ILinkSpanInterface) {
            processLinkSpan(ssb, (ILinkSpanInterface) span);
        } else if (span instanceof IImageSpanInterface) {
            processImageSpan(ssb, (IImageSpanInterface) span);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Loger.d(TAG, "onAttachedToWindow " + getText());
        if (enableDynamicImage) {
            // Registration only lasts while attached, so loads that finish while detached don't
            // rebuild the text.
            DrawableManager.getInstance().registerListener(this);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        Loger.d(TAG, "onDetachedFromWindow " + getText());
        super.onDetachedFromWindow();
        if (enableDynamicImage) {
            DrawableManager.getInstance().unregisterListener(this);
        }
    }

    @Override
    public void onDrawableFail(String url) {
        Loger.d(TAG, "onDrawableFail " + url);
    }

    @Override
    public void onDrawableLoaded(String url, Drawable drawable) {
        Loger.d(TAG, "onDrawableLoaded " + url);
        // Loads for URLs not in the current span list are ignored. The drawable argument isn't
        // used directly; the rebuild asks loadDrawable again.
        if (!TextUtils.isEmpty(url) && containImageUrl(url) && drawable != null) {
            setText(constructFullSpannableBuilder());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Read before super.onMeasure, so this reflects the previous layout.
        boolean isEllipsized = isEllipsized(this);

        if (mEllipsizedCallback != null) {
            // Not ellipsized means the whole text counts as displayed.
            int ellipsizeOffset = getText() == null ? 0 : getText().length();
            if (isEllipsized) {
                // 只有能看出来文本被截取了，才去精确的计算显示文字的长度，提高效率
                int displayedOffset = getDisplayedOffset();
                ellipsizeOffset = displayedOffset;
            }

            // The callback fires only when the state or offset changes, not on every measure.
            if (isEllipsized != mLastEllipsizeState || ellipsizeOffset != mLastEllipsizeOffset) {
                mLastEllipsizeOffset = ellipsizeOffset;
                mLastEllipsizeState = isEllipsized;
                mEllipsizedCallback.onEllipsized(isEllipsized, ellipsizeOffset);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置文本省略的回调
     *
     * @param ellipsizedCallback
     */
    public void setEllipsizedCallback(EllipsizedCallback ellipsizedCallback) {
        mEllipsizedCallback = ellipsizedCallback;
    }

    /**
     * 设置是否采用动态图片的功能，默认不开启，如果开启的话，跟spanList中的image信息来动态加载图片
     *
     * @param enableDynamicImage
     */
    public void setEnableDynamicImage(boolean enableDynamicImage) {
        this.enableDynamicImage = enableDynamicImage;
    }

    /**
     * 设置是否自动向第一行前端插入indent
     *
     * @param hasIndent
     */
    public void setIndent(boolean hasIndent) {
        this.hasIndent = hasIndent;
    }

    /**
     * 可以为文本中的图片或者link添加自定义点击事件
     *
     * @param onSpanClickCallback
     */
    public void setOnSpanClickCallback(OnSpanClickCallback onSpanClickCallback) {
        mOnSpanClickCallback = onSpanClickCallback;
    }

    /**
     * 功能：1、普通文本的设置，同setText() 2、为文本添加图片，需要实现IImageSpanInterface，并加入spanList 3、为文本添加link，
     * 需要实现ILinkSpanInterface，并加入spanList
     *
     * @param baseText 基础文本信息，可直接赋值给原生textView
     * @param spanList ISpanInterface列表，包括可以做异步加载的图片span以及link span
     */
    public void setText(CharSequence baseText, List<ISpanInterface> spanList) {
        mBaseSpannableBuilder = new SpannableStringBuilder(baseText);
        // The list is kept by reference, so later changes to it show up at the next rebuild.
        mSpanList = spanList;
        setText(constructFullSpannableBuilder());
    }

    public interface EllipsizedCallback {
        void onEllipsized(boolean ellipsized, int displayLength);
    }
}

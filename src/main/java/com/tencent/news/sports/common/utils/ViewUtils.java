/*
 * Static, null-tolerant helpers for Android views: moving children between parents, reordering
 * children, alpha and click-scale animations, adding text at either end, geometry and hit testing,
 * LayoutParams edits, backgrounds and visibility. Most setters skip a null view and write only
 * LayoutParams of the matching subclass, then call setLayoutParams so that a new layout is
 * requested. The only shared static state is the double-click timestamp, which a posted runnable
 * resets, and the counter that generates view ids below API 17.
 */
package com.tencent.news.sports.common.utils;

import androidx.core.view.ViewCompat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.tencent.news.sports.R;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Function:View操作通用优化方法.<br />
 */
public final class ViewUtils {

    private static final String TAG = "ViewUtils";

    public static int NO_USE_VIEW_ID = -1;


    /**
     * 上一次点击的时间
     */
    private static long lastClickTime = 0;

    /**
     * 两次点击最小时间间隔，小于此认为双击
     */
    private static final long MIN_CLICK_SCOPE = 500;

    /**
     * Posted one second after each isFastDoubleClick call. It sets lastClickTime back to 0, so the
     * first click after a pause compares against 0 and is never treated as a double click.
     */
    private static final Runnable RESET_CLICK_TIME = new Runnable() {
        @Override
        public void run() {
            lastClickTime = 0;
        }
    };

    /**
     * Used by generateViewId only below API 17. It starts at 1 and wraps back to 1 after
     * 0x00FFFFFF.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    private ViewUtils() {
    }


    /**
     * 将child放入parent中
     */
    public static void addViewSafely(ViewGroup parent, View child, ViewGroup.LayoutParams params) {
        if (parent == null || child == null) {
            return;
        }

        // A view may have only one parent, and addView throws IllegalStateException for a child
        // that is still attached, so the child is removed from its old parent first.
        if (child.getParent() != null) {
            ((ViewGroup)child.getParent()).removeView(child);
        }

        parent.addView(child, params);
    }

    /**
     * 将child放入parent中
     */
    public static void addViewSafely(ViewGroup parent, View child) {
        // Only child is checked here, so the caller must pass a non-null parent.
        if (child == null) {
            return;
        }

        if (child.getParent() != null) {
            ((ViewGroup) (child.getParent())).removeView(child);
        }

        parent.addView(child);
    }

    /**
     * 将child放入parent中
     */
    public static void addViewSafely(ViewGroup parent, View child, int width, int height) {
        if (parent == null || child == null) {
            return;
        }

        if (child.getParent() != null) {
            ((ViewGroup) (child.getParent())).removeView(child);
        }

        // Reuses the child's existing params so that subclass fields such as margins are kept, and
        // overwrites only width and height. Without params, the parent builds default ones of the
        // given size.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p != null) {
            p.width = width;
            p.height = height;
            parent.addView(child, p);
        } else {
            parent.addView(child, width, height);
        }
    }

    /**
     * 将parent中的子View挨个推一遍，直到view位于第index层.
     * 注意：这个方法只在必要时才使用，慎用；挨个推一遍，比较消耗性能.
     *
     * @param view parent中待移位的某个view.
     * @param idx  view在parent中要位于的第index层.index从0开始，表示索引值.
     */
    public static void adjustViewIdx(final ViewGroup parent, final View view, final int idx) {
        if (parent == null || view == null || idx < 0) {
            return;
        }

        try {
            int total = parent.getChildCount();
            if (parent.indexOfChild(view) >= 0) {
                // Moves view to the last index. Moving the child at idx to the end total-1-idx
                // more times then rotates the tail until view sits at idx. E.g. [A,B,C,D] with
                // view B and idx 1 becomes [A,C,D,B], then C and D are moved, which gives
                // [A,B,C,D].
                parent.bringChildToFront(view);
                int num = total - 1;
                // An idx at or past the last index leaves view on top.
                if (idx < num) {
                    num -= idx;
                    while (num > 0) {
                        parent.bringChildToFront(parent.getChildAt(idx));
                        num--;
                    }
                }
            }
        } catch (Exception e) {
            Loger.d(TAG, "adjustViewIdx - e = " + e.toString());
        }
    }

    /**
     * 另外的View渐变效果（渐变消失）.
     */
    public static void animateToTransparent(final View view) {
        animateViewAlpha(view, 1f, 0f);
    }

    /**
     * 另外的View渐变效果（渐变显示）.
     */
    public static void animateToVisible(final View view) {
        animateViewAlpha(view, 0f, 1f);
    }

    /***
     * 指定View渐变到指定透明度
     */
    public static void animateViewAlpha(final View view, final float startValue, final float endValue) {
        // Both alpha values must lie in 0..1, or nothing is animated.
        if (null == view || !(startValue >= 0f && startValue <= 1f && endValue >= 0f && endValue <= 1f)) {
            return;
        }

        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", startValue, endValue);
        anim.setDuration(800);
        anim.start();
    }

    /***
     * 视图点击时缩放的效果
     */
    public static void animateViewClick(View view) {
        if (view != null) {
            AnimatorSet animSetXY = new AnimatorSet();
            // Both axes shrink to 95% and return to full size together within 180 ms.
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX",
                    1.0f, 0.95f, 1.0f);
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY",
                    1.0f, 0.95f, 1.0f);
            animSetXY.playTogether(objectAnimatorX, objectAnimatorY);
            animSetXY.setDuration(180);
            animSetXY.start();
        }
    }

    /**
     * 追加文字到文本的结尾
     *
     * @param view  TextView，一般为EditText
     * @param content  追加的文字
     */
    public static void appendText(TextView view, String content) {
        if (view == null || TextUtils.isEmpty(content)) {
            return;
        }
        String oldText = null;
        CharSequence tmp = view.getText();
        if (!TextUtils.isEmpty(tmp)) {
            // The concatenation turns the text into a plain String, so any spans on the existing
            // text are dropped.
            oldText = tmp + content;
        } else {
            oldText = content;
        }
        view.setText(oldText);
    }

    /**
     * Converts a rectangle from a child view's coordinate space into our
     * coordinate space. The rectangle should be in the child's coordinate
     * space.
     *
     * @param descendant
     *            A descendant of this view, whose parent is the {@code parent}.
     * @param parent
     *            the parent of the {@code descendant}.
     * @return The same rectangle for convenience.
     */
    public static Rect convertViewRectInParent(View descendant, ViewGroup parent) {
        // Passes a null out, so a new Rect is allocated.
        return convertViewRectInParent(descendant, parent, null);
    }

    /**
     * 深拷贝{@link RelativeLayout.LayoutParams}
     */
    public static RelativeLayout.LayoutParams copy(ViewGroup.MarginLayoutParams lp) {
        if (lp != null) {
            // The constructor copies only size and margins. Each rule index is then written with
            // addRule, so relative positioning carries over when the source is a
            // RelativeLayout.LayoutParams; any other source gives params with no rules.
            RelativeLayout.LayoutParams result = new RelativeLayout.LayoutParams(lp);
            if (lp instanceof RelativeLayout.LayoutParams) {
                int[] rules = ((RelativeLayout.LayoutParams) lp).getRules();
                for (int i = 0; i < rules.length; i++) {
                    result.addRule(i, rules[i]);
                }
            }
            return result;
        } else {
            return null;
        }
    }

    public static void expandTouchArea(View view, int px) {
        // Extends the touch area by the same amount on all four sides.
        expandTouchArea(view, px, px, px, px);
    }


    public static int generateViewId() {
        // View.generateViewId exists from API 17. Below that, a compare-and-set loop hands out
        // ids: a failed CAS means another thread took the value, so the loop retries. Ids stay
        // within 1..0x00FFFFFF.
        if (Build.VERSION.SDK_INT < 17) {
            int result;
            AtomicInteger sNextGeneratedId = ViewUtils.sNextGeneratedId;
            do {
                result = sNextGeneratedId.get();
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF)
                    newValue = 1;
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    break;
                }
            } while (true);
            return result;
        } else {
            return View.generateViewId();
        }
    }


    /**
     * Function: 获取 LayoutInflater<br />
     */
    public static LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    public static String getText(TextView textView) {
        String text = null;
        if (textView != null) {
            // Returns null for a null view or null text.
            CharSequence tmp = textView.getText();
            if (tmp != null) {
                text = tmp.toString();
            }
        }
        return text;
    }

    /**
     * 返回当前TextView内容在特定字号下所占宽度
     *
     * @param view 需要判断的TextView
     * @param str  textview的当前内容
     * @return int 返回当前TextView内容在特定字号下所占宽度
     */
    public static int getTextViewWidthByString(TextView view, String str) {
        int width = 0;
        if ((view != null) && !TextUtils.isEmpty(str)) {
            TextPaint paint = view.getPaint();
            if (paint != null) {
                // measureText returns a float pixel width for the view's current paint, and the
                // cast truncates it, e.g. 42.7 becomes 42.
                width = (int) paint.measureText(str);
            }
        }
        return width;
    }

    public static void goneView(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏WebView的缩放控件
     */
    public static void hideZoomButton(WebView webView) {
        if (webView != null) {
            try {
                // Puts a new zoom controller, with its controls view hidden, into the WebView's
                // hidden field by reflection. If the field does not exist, NoSuchFieldException is
                // caught and the WebView is left as it was.
                Field field = WebView.class.getDeclaredField("mZoomButtonsController");
                if (field != null) {
                    field.setAccessible(true);
                    ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
                    View zoomView = mZoomButtonsController.getZoomControls();
                    if (zoomView != null) {
                        zoomView.setVisibility(View.GONE);
                    }
                    field.set(webView, mZoomButtonsController);
                }
            } catch (SecurityException | NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static void invisibleView(View view) {
        if (view != null && view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 判断是否为双击（频繁）事件
     *
     * @return 双击时返回true，否则返回false
     */
    public static boolean isFastDoubleClick() {
        // Each call stores its own time as the last click, so in a burst every call is compared
        // with the one just before it. E.g. calls at 1000 and 1300 ms: the second sees 300 < 500
        // and returns true. The reset runnable is removed and posted again on each call, so
        // lastClickTime is cleared only one second after the latest call. The field is static and
        // shared by all callers.
        long currentTime = System.currentTimeMillis();
        long tLastClickTime = lastClickTime;
        lastClickTime = currentTime;

        UiThreadUtil.removeRunnable(RESET_CLICK_TIME);
        UiThreadUtil.postDelay(RESET_CLICK_TIME, 1000);

        long timeD = currentTime - tLastClickTime;
        if (timeD < MIN_CLICK_SCOPE) {
            return true;
        }
        return false;
    }

    /**
     * 判断MotionEvent的x,y位置，是否在view内.
     */
    public static boolean isMotionEventInView(MotionEvent event, View view) {
        if (event != null && view != null) {
            // Only a VISIBLE view can contain the point, and only its visible part counts.
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // Raw coordinates are truncated to int. Rect.contains includes the left and top edges
            // and excludes the right and bottom edges.
            return rect.contains((int) event.getRawX(), (int) event.getRawY());
        }
        return false;
    }

    //根据离屏坐标点，判断是否在view内
    public static boolean isRawPointInGlobalView(float rawX, float rawY, View view) {
        if (view != null) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            return rect.contains((int) rawX, (int) rawY);
        }
        return false;
    }

    /**
     * 判断坐标是否在View的矩形范围内
     *
     * @param x    坐标x
     * @param y    坐标y
     * @return boolean
     */
    public static boolean isRawPointWithinViewRect(float x, float y, View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            if (rect.contains((int) x, (int) y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return boolean    返回类型
     * @Description: 判断当前view是否全部显示在用户面前
     */
    public static boolean isViewFullExhibition(View view) {
        boolean result = false;
        if (view != null) {
            Rect rect = new Rect();
            view.getLocalVisibleRect(rect);
            // Only horizontal clipping is checked: the local visible rect must start at 0 and span
            // the full width. Vertical clipping does not affect the result.
            result = rect.left == 0 && rect.right == view.getWidth();
        }
        return result;
    }

    /**
     * 通过判断View.getVisibility来返回控件是否可见.
     *
     * @param view 目标View.
     * @return boolean ture:可见 false:不可见.
     */
    public static boolean isVisible(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Lets setVisibility ignore any int other than the three View constants.
     */
    private static boolean isValidVisibility(int visibility) {
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
            return true;
        }
        return false;
    }

    /**
     * 计算指定的 View 的宽高 ,支持 wrap_content, match_parent, 精确值.<br/>
     * 支持 View 的宽高还没有实例化.<br/>
     */
    public static void measureView(View child) {
        int widthMeasureSpec;
        int heightMeasureSpec;
        // child must not be null. A view without params is measured as if it had MATCH_PARENT
        // width and WRAP_CONTENT height.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // With a zero parent spec, an exact lp.width such as 100 gives EXACTLY 100, while
        // MATCH_PARENT or WRAP_CONTENT give an UNSPECIFIED spec of size 0, so the view picks its
        // own width.
        widthMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        final int lpHeight = lp.height;
        // A height of 0 or a negative constant is measured UNSPECIFIED; only a positive height is
        // enforced exactly.
        if (lpHeight > 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        child.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 将文本前缀追加到TextView的开头
     * @param view TextView，一般为EditText
     * @param content 前缀文字
     */
    public static void prependText(TextView view, String content) {
        if (view == null || TextUtils.isEmpty(content)) {
            return;
        }

        CharSequence tmp = view.getText();
        // As in appendText, the result is a plain String, so spans are lost.
        String result = TextUtils.isEmpty(tmp) ? content : (content + tmp);
        view.setText(result);
    }

    public static boolean removeGlobalOnLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        ViewTreeObserver observer = null;
        if (view != null) {
            observer = view.getViewTreeObserver();
        }
        if (observer != null) {
            // removeOnGlobalLayoutListener exists from API 16; older versions use the deprecated
            // name. The method returns true whenever an observer was obtained, whether or not the
            // listener was registered.
            if (VersionUtils.hasJellyBean()) {
                observer.removeOnGlobalLayoutListener(listener);
            } else {
                observer.removeGlobalOnLayoutListener(listener);
            }
            return true;
        }
        return false;
    }

    public static void setBackground(View v, Drawable drawable) {
        if (v != null) {
            ViewCompat.setBackground(v, drawable);
        }
    }

    public static void setBackgroundBgCircleShapeDrawable(View view, int bgColor, int ring, int strokeWidth) {
        GradientDrawable tmp = new GradientDrawable();
        // setStroke takes the width in pixels and ring as the color. OVAL draws a circle only when
        // the view is square.
        tmp.setStroke(strokeWidth, ring);// 绘制边框，设置边框粗细和颜色
        tmp.setColor(bgColor);//背景
        tmp.setShape(GradientDrawable.OVAL);
        ViewCompat.setBackground(view, tmp);
    }

    public static void setBackgroundBgShapeDrawable(View view, int bgColor, int radius, int ring, int strokeWidth) {
        GradientDrawable tmp = new GradientDrawable();
        tmp.setStroke(strokeWidth, ring);// 绘制边框，设置边框粗细和颜色
        tmp.setColor(bgColor);//背景
        // One radius, in pixels, is applied to all four corners.
        tmp.setCornerRadius(radius);
        ViewCompat.setBackground(view, tmp);
    }

    /**
     * 设置ImageView的图片.
     */
    public static void setImageResource(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /**
     * 设置ImageView的图片.
     */
    public static void setImageResource(ImageView imageView, Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public static void setLayoutWeight(View v, float weight) {
        // Only LinearLayout params carry a weight. Negative weights and other param types are
        // ignored.
        if (v != null && weight >= 0.0f) {
            final ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) lp).weight = weight;
                v.setLayoutParams(lp);
            }
        }
    }

    public static void setMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp;
        if (view != null) {
            lp = view.getLayoutParams();
            // Views whose params have no margins are left unchanged. All four margins are written
            // before one setLayoutParams call.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = left;
                mlp.topMargin = top;
                mlp.rightMargin = right;
                mlp.bottomMargin = bottom;
                view.setLayoutParams(lp);
            }
        }
    }

    public static void setNewsRippleBg(Context context, View itemView) {
        if (itemView != null && context != null) {
            itemView.setClickable(true);
            // The item is made clickable so that the selector's pressed state can show. The
            // drawable id is resolved through ThemeUtils with the given context.
            itemView.setBackgroundResource(ThemeUtils.getThemeResourceID(context, R.drawable.bg_news_recycler_item_selector));
        }
    }

    public static void setOverScrollMode(View view, int overScrollMode) {
        if (view == null) {
            return;
        }
        // setOverScrollMode is called only when MobileUtil reports SDK 10 or higher.
        if (MobileUtil.getSystemSdk() >= 10) {
            view.setOverScrollMode(overScrollMode);
        }
    }

    public static void setRippleBg(Context context, View itemView) {
        if (itemView != null && context != null) {
            itemView.setClickable(true);
            itemView.setBackgroundResource(ThemeUtils.getThemeResourceID(context, R.drawable.bg_recycler_item_selector));
        }
    }

    /**
     * 替换View控件Drawable.
     */
    public static void setViewBackgroundDrawable(final View view, final Drawable drawable) {
        if (drawable == null || view == null) {
            return;
        }
        // 不共用ConstantState
        Drawable tmp = drawable.mutate();
        if(tmp!=null){
            if(tmp.getConstantState()!=null){
                tmp = tmp.getConstantState().newDrawable();
            }
        }
        if (tmp == null) {
            return;
        }
        // View.setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(tmp);
        } else {
            view.setBackgroundDrawable(tmp);
        }
    }

    /**
     * 设置View的底边距.
     */
    public static void setViewBottomMargin(View view, int bottomMargin) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).bottomMargin = bottomMargin;
                view.setLayoutParams(lp);
            }
        }
    }

    /**
     * 设置View的高度.
     */
    public static void setViewHeight(View view, int height) {
        // Negative heights are rejected, so the MATCH_PARENT (-1) and WRAP_CONTENT (-2) constants
        // cannot be set through this method. A view without params is left unchanged.
        if (view != null && height >= 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                lp.height = height;
                view.setLayoutParams(lp);
            }
        }
    }

    /**
     * 设置View的左边距.
     */
    public static void setViewLeftMargin(View view, int leftMargin) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = leftMargin;
                view.setLayoutParams(lp);
            }
        }
    }

    /**
     * 标准设置View的四个margin.
     * left top right bottom
     */
    public static void setViewMargin(View view, int left, int top, int right, int bottom) {
        // Each helper calls setLayoutParams itself, so layout may be requested up to four times.
        // setMargin writes all four margins in one pass.
        setViewLeftMargin(view, left);
        setViewTopMargin(view, top);
        setViewRightMargin(view, right);
        setViewBottomMargin(view, bottom);
    }

    public static void setViewPadding(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    /**
     * 设置View的右边距.
     */
    public static void setViewRightMargin(View view, int rightMargin) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).rightMargin = rightMargin;
                view.setLayoutParams(lp);
            }
        }
    }

    /**
     * 设置View的顶边距.
     */
    public static void setViewTopMargin(View view, int topMargin) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = topMargin;
                view.setLayoutParams(lp);
            }
        }
    }

    public static void setViewWH(View view, int w, int h) {
        setViewWidth(view, w);
        setViewHeight(view, h);
    }

    /**
     * 设置View的宽度.
     */
    public static void setViewWidth(View view, int width) {
        // As with height, negative values, including the MATCH_PARENT and WRAP_CONTENT constants,
        // are ignored.
        if (view != null && width >= 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                lp.width = width;
                view.setLayoutParams(lp);
            }
        }
    }

    public static void setVisibility(View view, int value) {
        if (view != null && isValidVisibility(value)) {
            // Calling setVisibility only on a change avoids redundant calls.
            if (view.getVisibility() != value) {
                view.setVisibility(value);
            }
        }
    }

    public static void visibleView(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts a rectangle from a child view's coordinate space into our
     * coordinate space. The rectangle should be in the child's coordinate
     * space.
     *
     * @param descendant
     *            A descendant of this view, whose parent is the {@code parent}.
     * @param parent
     *            the parent of the {@code descendant}.
     * @param out
     *            a rectangle that already exists to contain the return value.
     * @return {@code out}, or null if {@code descendant} or {@code parent} is null
     */
    public static Rect convertViewRectInParent(View descendant, ViewGroup parent, Rect out) {
        if (descendant != null && parent != null) {
            // A null out is replaced with a new Rect. The drawing rect, which is the local bounds
            // shifted by scroll, is moved into parent coordinates. If descendant is not under
            // parent, the exception is swallowed and out keeps the unconverted drawing rect.
            if (out == null) {
                out = new Rect();
            }
            try {
                descendant.getDrawingRect(out);
                parent.offsetDescendantRectToMyCoords(descendant, out);
            } catch (IllegalArgumentException ex) {
                // descendant 不在 parent 中时忽略
            }
        } else {
            out = null;
        }
        return out;
    }

    /**
     * 增大View的可触摸区域 为了使控件更容易点击，通常需要增大其可触摸区域。 View提供了TouchDelegate供我们使用。
     *
     * @param view
     * @param leftExtend
     * @param topExtend
     * @param rightExtend
     * @param bottomExtend
     */
    public static void expandTouchArea(final View view,
                                       final int leftExtend,
                                       final int topExtend,
                                       final int rightExtend,
                                       final int bottomExtend) {
        if (view == null) {
            return;
        }

        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }

        // Runs later on the parent's queue, so the hit rect is read after the work already pending
        // rather than at the moment of the call.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                // The hit rect is in parent coordinates. Each edge grows outward and is clamped at
                // 0, e.g. (10,10,50,50) with 20 on each side gives (0,0,70,70).
                view.getHitRect(bounds);
                bounds.top -= topExtend;
                bounds.left -= leftExtend;
                bounds.right += rightExtend;
                bounds.bottom += bottomExtend;
                if (bounds.top < 0) {
                    bounds.top = 0;
                }
                if (bounds.left < 0) {
                    bounds.left = 0;
                }
                if (bounds.right < 0) {
                    bounds.right = 0;
                }
                if (bounds.bottom < 0) {
                    bounds.bottom = 0;
                }
                TouchDelegate delegate = new TouchDelegate(bounds, view);
                // A parent holds only one TouchDelegate, so calling this for another child of the
                // same parent replaces the earlier delegate.
                parent.setTouchDelegate(delegate);
            }
        });
    }
}

/*
 * A list footer that inflates one layout into itself and switches among three areas inside it: a
 * spinner with a caption, a single short message, and a completion row. Each show method (loading,
 * loading text, error, manual pull prompt, complete, custom text) sets the bar visible, hides the
 * other areas and sets the text, unless setNeverShow(true) has been called. showFullWidthEmptyBar
 * and resumeFromFullWidthEmptyBar widen the bar and later restore it, sharing a flag with
 * applyBarTheme. applyBarTheme picks the background from the footer type and sets text colours and
 * the spinner drawable from the day or night theme.
 */
package com.tencent.news.sports.common.widget.recyclerview.wrapper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.pullrefreshrecyclerview.interfaces.IFooter;
import com.tencent.news.sports.R;

public class LoadAndRetryBar extends LinearLayout implements IFooter {

    /**
     * Values for mType. COMMENT_FOOTER equals the field's default of 0, so a bar built without a
     * type is treated as a comment footer. UNKOWN, like any value other than 0 or 1, falls to the
     * default branch in applyBarTheme.
     */
    public final static int UNKOWN = -1;
    public final static int COMMENT_FOOTER = 0;
    public final static int TRANSPARENT_FOOTER = 1;
    //标记变为满屏宽度的footer是否需要再次变为小bar
    private boolean mNeedResumeFromFullWidthEmptyBar = false;

    /**
     * Read only by applyBarTheme's default branch, where it chooses the card-list margins and
     * divider over a plain colour.
     */
    private boolean isCardList = false;

    protected LinearLayout thisView;
    protected TextView loadingTile;
    protected ProgressBar loadingBar;

    protected LinearLayout mLayoutLoading;
    protected LinearLayout mLayoutMessage;

    protected TextView shortText;

    /**
     * While true, every show method except showFullWidthEmptyBar returns at once, so the bar stays
     * as it was last left.
     */
    protected boolean mNeverShow;

    //由调用方自定义设置的完成提示
    private String mShortCompleteTips = "";

    protected android.content.Context mContext;

    /**
     * Pixel sizes read once in each constructor: the horizontal margin restored after the
     * full-width state, and the vertical margin used while in that state.
     */
    private final int THISVIEW_MARGINHOR_DEFAULT;
    private final int SLIDESHOW_COMMENT_EMPTY_MARGINVER;
    private int mType;

    /**
     * 完成单元
     */
    protected LinearLayout mCompleteLayout;
    /**
     * 完成单元下的文字
     */
    protected TextView mCompleteText;

    /**
     * Subclasses may return another layout, but it must contain every id that initView looks up,
     * because shortText is used as soon as it is found. The method is called during construction,
     * so an override runs before the subclass's own fields are set.
     */
    protected int getLayoutResId() {
        return R.layout.view_layout_loading_bar;
    }

    /**
     * Inflates with attachToRoot true, so the layout's root becomes a child of this bar. The view
     * fields stay null until this runs, and every other method relies on them.
     */
    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(getLayoutResId(), this, true);

        loadingBar = (ProgressBar) findViewById(R.id.loading_progress);
        loadingTile = (TextView) findViewById(R.id.loading_textview);
        thisView = (LinearLayout) findViewById(R.id.loading_and_retry_bar);

        mLayoutLoading = (LinearLayout) findViewById(R.id.layout);
        mLayoutMessage = (LinearLayout) findViewById(R.id.layout_short);
        shortText = (TextView) findViewById(R.id.loading_textview_short);
        shortText.setHorizontallyScrolling(false);
        mCompleteLayout = (LinearLayout) findViewById(R.id.layout_complete);
        mCompleteText = (TextView) findViewById(R.id.complete_textview_short);
    }

    public LoadAndRetryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The dimensions are read before initView. Each constructor repeats these reads because a
        // final field must be assigned in every constructor.
        THISVIEW_MARGINHOR_DEFAULT = context.getResources().getDimensionPixelOffset(R.dimen.load_and_retry_bar_thisview_margin_hor);
        SLIDESHOW_COMMENT_EMPTY_MARGINVER = context.getResources().getDimensionPixelOffset(R.dimen.rose_slideshow_comment_footer_empty_margin_ver);
        initView();
    }

    public LoadAndRetryBar(Context context) {
        super(context);
        mContext = context;
        THISVIEW_MARGINHOR_DEFAULT = context.getResources().getDimensionPixelOffset(R.dimen.load_and_retry_bar_thisview_margin_hor);
        SLIDESHOW_COMMENT_EMPTY_MARGINVER = context.getResources().getDimensionPixelOffset(R.dimen.rose_slideshow_comment_footer_empty_margin_ver);
        initView();
    }

    public LoadAndRetryBar(Context context, int type) {
        super(context);
        mContext = context;
        // The type is stored before inflation, but it takes effect only when applyBarTheme runs.
        mType = type;
        THISVIEW_MARGINHOR_DEFAULT = context.getResources().getDimensionPixelOffset(R.dimen.load_and_retry_bar_thisview_margin_hor);
        SLIDESHOW_COMMENT_EMPTY_MARGINVER = context.getResources().getDimensionPixelOffset(R.dimen.rose_slideshow_comment_footer_empty_margin_ver);
        initView();
    }

    @Override
    public void setIsCardList(boolean isCard) {
        isCardList = isCard;
    }

    /**
     * Shows the message area even when str is null or empty. In that case the earlier message text
     * stays in place.
     */
    @Override
    public void setUserDefinedMsgFootBar(String str) {
        if (mNeverShow) {
            return;
        }
        thisView.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutMessage.setVisibility(View.VISIBLE);
        if (str != null && str.length() > 0) {
            if ((shortText != null)) {
                shortText.setText(str);
            }
        }
    }

    /**
     * 返回全屏状态的footerBar也需要被恢复成小状态
     */
    @Override
    public void resumeFromFullWidthEmptyBar() {
        // The flag is set only by showFullWidthEmptyBar, so calling this at any other time does
        // nothing.
        if (mNeedResumeFromFullWidthEmptyBar) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) thisView.getLayoutParams();
            lp.leftMargin = lp.rightMargin = THISVIEW_MARGINHOR_DEFAULT;
            lp.topMargin = lp.bottomMargin = 0;
            thisView.setLayoutParams(lp);
            // The flag is cleared before applyBarTheme because applyBarTheme skips the background
            // while the flag is set. In the other order, the transparent full-width background
            // would stay.
            mNeedResumeFromFullWidthEmptyBar = false;
            applyBarTheme();
        }
    }


    /**
     * Shows the spinner with the waiting caption and hides the message area. The completion row's
     * visibility is not changed here.
     */
    @Override
    public void showLoadingBar() {

        if (mNeverShow) {
            return;
        }

        thisView.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        loadingTile.setText(R.string.loading_wait);
        mLayoutMessage.setVisibility(View.GONE);
    }

    /**
     * Uses the same area as showLoadingBar, but with the spinner hidden and the load-more caption.
     */
    @Override
    public void showLoadingText() {
        if (mNeverShow) {
            return;
        }

        thisView.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        loadingTile.setText(R.string.loading_more);
        mLayoutMessage.setVisibility(View.GONE);
    }

    /**
     * Puts the error string into the short message.
     */
    @Override
    public void showError() {
        if (mNeverShow) {
            return;
        }
        thisView.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutMessage.setVisibility(View.VISIBLE);
        shortText.setText(getResources().getString(R.string.loading_error));
    }

    /**
     * Shown when more data exists but loading waits for the user: the short message asks to pull
     * up for more.
     */
    @Override
    public void showManualMessage() {
        if (mNeverShow) {
            return;
        }
        thisView.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(View.GONE);
        mCompleteLayout.setVisibility(View.GONE);
        mLayoutMessage.setVisibility(View.VISIBLE);
        shortText.setText(R.string.pull_up_footer_text);
    }

    /**
     * text must not be null, because it is trimmed before display.
     */
    public void showNoIndicatorBar(String text) {
        if (mNeverShow) {
            return;
        }

        thisView.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutMessage.setVisibility(View.VISIBLE);
        shortText.setText(text.trim());
    }

    /**
     * Removes all margins without setting the resume flag, so resumeFromFullWidthEmptyBar will not
     * restore them.
     */
    @Override
    public void setFullWidth() {
        if (thisView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) thisView.getLayoutParams();
            lp.leftMargin = lp.rightMargin = 0;
            lp.topMargin = lp.bottomMargin = 0;
            thisView.setLayoutParams(lp);
        }
    }

    /**
     * Unlike the other show methods, this ignores mNeverShow and leaves the visibility of the
     * areas as it is. It only changes margins, background and text. Setting the flag keeps
     * applyBarTheme from overwriting the transparent background until the resume call.
     */
    @Override
    public void showFullWidthEmptyBar(String info) {
        mNeedResumeFromFullWidthEmptyBar = true;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) thisView.getLayoutParams();
        lp.leftMargin = lp.rightMargin = 0;
        lp.topMargin = lp.bottomMargin = SLIDESHOW_COMMENT_EMPTY_MARGINVER;
        thisView.setLayoutParams(lp);

        thisView.setBackgroundResource(R.drawable.transparent_pic);

        shortText.setText(info);
    }

    /**
     * A null or empty str falls back to a fixed default label.
     */
    public void setCompleteText(String str) {
        if (TextUtils.isEmpty(str)) {
            mCompleteText.setText("查看更多资讯>");
        } else {
            mCompleteText.setText(str);
        }
    }

    /**
     * 设置footerbar的完成提示<br/>
     * 设置为""后会使用 {@link R.string#all_has_show}.
     *
     * @param shortCompleteTips 由调用方自行传入的完成提示
     */
    @Override
    public void setShortCompleteTips(String shortCompleteTips) {
        mShortCompleteTips = shortCompleteTips;
    }

    /**
     * A null or empty custom tip shows the all_has_show string, so setShortCompleteTips("")
     * restores the default text.
     */
    @Override
    public void showComplete() {
        if (mNeverShow) {
            return;
        }

        thisView.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutMessage.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mShortCompleteTips)) {
            shortText.setText(R.string.all_has_show);
        } else {
            shortText.setText(mShortCompleteTips);
        }
    }

    /**
     * 隐藏 footer
     */
    @Override
    public void dismiss() {
        thisView.setVisibility(View.GONE);
    }

    /**
     * Dismisses even when the flag is being cleared. The bar then stays hidden until the next show
     * call.
     */
    @Override
    public void setNeverShow(boolean isNevershow) {
        mNeverShow = isNevershow;
        dismiss();
    }

    @Override
    public void setType(int type) {
        mType = type;
    }

    @Override
    public void applyBarTheme() {
        // The background is set only outside the full-width state. Text colours and the spinner
        // drawable are always set, so the theme still follows day or night mode during the
        // full-width state.
        Resources res = mContext.getResources();

        if (!mNeedResumeFromFullWidthEmptyBar) {
            switch (mType) {
                case COMMENT_FOOTER:
                    thisView.setBackgroundResource(R.color.transparent);
                    break;
                case TRANSPARENT_FOOTER:
                    if (null != thisView) {
                        thisView.setBackgroundResource(0);
                    }
                    break;
                // For a type other than 0 or 1, a card list gets zero margins and a divider
                // drawable. Otherwise the background uses the day or night timeline colour.
                default:
                    if (isCardList) {
                        setCardListLoadingBarTheme();
                    } else if (isDefaultTheme()) {
                        if (null != thisView) {
                            thisView.setBackgroundColor(res.getColor(R.color.timeline_home_bg_color));
                        }
                    } else {
                        if (null != thisView) {
                            thisView.setBackgroundColor(res.getColor(R.color.night_timeline_home_bg_color));
                        }
                    }
                    break;
            }
        }

        // The same colour goes to both captions, and the spinner animation is swapped to match the
        // theme.
        if (isDefaultTheme()) {
            final int color = res.getColor(R.color.text_color_c8c8c8);
            if (null != loadingTile) {
                loadingTile.setTextColor(color);
            }
            if (null != shortText) {
                shortText.setTextColor(color);
            }
            setLoadingBarDrawable(R.drawable.loading_animation);
        } else {
            final int color = res.getColor(R.color.night_text_color_c8c8c8);
            if (null != loadingTile) {
                loadingTile.setTextColor(color);
            }
            if (null != shortText) {
                shortText.setTextColor(color);
            }
            setLoadingBarDrawable(R.drawable.night_loading_animation);
        }

    }

    /**
     * Zeroes the margins in the same way as setFullWidth, then chooses a divider drawable
     * according to PThemeService's night flag.
     */
    private void setCardListLoadingBarTheme() {
        if (thisView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) thisView.getLayoutParams();
            lp.leftMargin = lp.rightMargin = 0;
            lp.topMargin = lp.bottomMargin = 0;
            thisView.setLayoutParams(lp);

            if (PThemeService.getInstance().isNightTheme()) {
                thisView.setBackgroundResource(R.drawable.gallery_list_divider);
            } else {
                thisView.setBackgroundResource(R.drawable.night_gallery_list_divider);
            }
        }
    }

    /**
     * Does nothing when the progress bar has no indeterminate drawable.
     */
    protected void setLoadingBarDrawable(int drawbleId) {
        Drawable drawable = loadingBar.getIndeterminateDrawable();
        if (null == drawable) {
            return;
        }

        // The old drawable's bounds are copied onto the new one, so the swapped animation keeps
        // the size and position the progress bar already gave it.
        final Rect bound = drawable.getBounds();
        if (null == bound) {
            return;
        }

        // API 21 and later use the overload that takes a theme, passing null. Older versions use
        // the one-argument form.
        if (Build.VERSION.SDK_INT < 21) {
            drawable = getResources().getDrawable(drawbleId);
        } else {
            drawable = getResources().getDrawable(drawbleId, null);
        }

        drawable.setBounds(bound);

        loadingBar.setIndeterminateDrawable(drawable);
    }

    protected boolean isDefaultTheme() {
        return !PThemeService.getInstance().isNightTheme();
    }

    /**
     * Replaces only the reference used by the show methods and applyBarTheme. The given view is
     * not added to this layout.
     */
    public void setShortText(TextView shortText) {
        this.shortText = shortText;
    }

    @Override
    public TextView getShortText() {
        return shortText;
    }

    public View getThisView() {
        return thisView;
    }
}

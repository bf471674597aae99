/*
 * Draws text as a colored tag, optionally with a small icon at its start. Every constructor calls
 * init, which reads the background type from XML, converts the icon size and padding from dp to
 * pixels, and then applies the style. The background type and icon type are the shared state.
 * setStyleType changes them and restyles only when one of them differs. refreshTheme re-applies
 * the style and resets the text color, so theme-aware drawables and colors are looked up again.
 */
package com.tencent.news.sports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.utils.SportLog;

/*
 * TextView with a themed tag background and an optional leading icon.
 */

public class ParallelogramTextView extends TextView {

    private Context context;
    /**
     * Starts at 0, but initAttributes replaces it with the XML value, which defaults to 1 when the
     * attribute is not set.
     */
    private int backgroundType = 0;
    private int iconType = 0;
    private DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();

    private int iconWidth = 0;
    private int iconHeight = 0;
    private int iconPadding = 0;

    public ParallelogramTextView(Context context) {
        super(context);

        init(context, null);
    }

    public ParallelogramTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public ParallelogramTextView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        initAttributes(context,attrs);

        // These sizes must be computed before applyStyle, because getIconDrawable sets the icon
        // bounds from them.
        iconWidth = SystemUtil.dpToPx(13);
        iconHeight = SystemUtil.dpToPx(10);
        iconPadding = SystemUtil.dpToPx(2);

        applyStyle();
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        if (context == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ParallelogramTextView);
        if (a == null) {
            return;
        }
        try{
            // Index 0 is the first attribute in the styleable array. When it is unset the result
            // is 1, which getBackgroundResource maps to the red background.
            backgroundType= a.getInt(0,1);
        } catch (Exception e){
            SportLog.logError("ParallelogramTextView","---initAttribute(),Exception:"+e.toString());
        } finally {
            // Don't forget this.
            a.recycle();
        }

    }

    /**
     * Maps the type to a drawable id. 1 gives red and 2 gives blue, both resolved through the
     * theme helper. 3 gives yellow without a theme lookup. Any other value, including 0, gives the
     * transparent image.
     */
    private int getBackgroundResource(int backgroundType){
        int type = R.drawable.transparent_pic;
        switch(backgroundType){
            case 1:
                type = themeHelper.getThemeResourceID(getContext(), R.drawable.shape_round_cornor_bg_red);
                break;
            case 2:
                type = themeHelper.getThemeResourceID(getContext(), R.drawable.shape_round_cornor_bg_blue);
                break;
            case 3:
                type = R.drawable.shape_round_cornor_bg_yellow;
                break;
            default:
                break;
        }

        return type;
    }

    /**
     * Only icon type 1 yields a drawable. Any other type returns null, and passing null to
     * setCompoundDrawables clears the leading icon.
     */
    private Drawable getIconDrawable(int iconType){
        int iconId = 0;
        Drawable iconDrawable = null;
        switch(iconType){
            case 1:
                iconId = themeHelper.getThemeResourceID(getContext(), R.drawable.tag_video_icon);
                break;
            default:
                break;
        }

        if(iconId > 0){
            iconDrawable = getContext().getResources().getDrawable(iconId);
            // setCompoundDrawables uses the drawable's own bounds rather than its intrinsic size,
            // so the icon is sized here to iconWidth by iconHeight.
            iconDrawable.setBounds(0, 0, iconWidth, iconHeight);
        }

        return iconDrawable;
    }

    public void setStyleType(int backgroundType,int iconType){
        SportLog.logDebug("ParallelogramTextView", "-->setStyleType(), backgroundType=" + backgroundType + ", iconType=" + iconType);
        // Skipping unchanged values avoids reloading drawables when a view is given the same style
        // again.
        if(backgroundType != this.backgroundType || iconType != this.iconType){
            this.backgroundType = backgroundType;
            this.iconType = iconType;

            applyStyle();
        }
    }

    private void applyStyle(){
        setBackgroundResource(getBackgroundResource(backgroundType));
        setCompoundDrawables(getIconDrawable(iconType), null, null, null);
        setCompoundDrawablePadding(this.iconPadding);
    }

    public void refreshTheme(){
        applyStyle();
        setTextColor(themeHelper.getThemeColor(context,R.color.white_txt));
    }
}

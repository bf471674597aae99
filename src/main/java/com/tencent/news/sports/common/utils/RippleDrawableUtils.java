/*
 * Builds pressed-state background drawables. When VersionUtils.hasLOLLIPOP() is true it returns a
 * RippleDrawable; otherwise it returns a StateListDrawable that swaps to the pressed color.
 * getRippleBackground derives the pressed color from the background by darkening it, then defers
 * to getCompatRippleDrawable.
 */
package com.tencent.news.sports.common.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;

public class RippleDrawableUtils {
    public static Drawable getCompatRippleDrawable(int pressedDefaultColorSolid, int pressedColor) {
        //Add ripple effects
        //For adaption for pre-L devices/versions.
        if (VersionUtils.hasLOLLIPOP()) {
            // The mask layer is passed as null, so the content drawable
            // limits the ripple.
            return new RippleDrawable(
                    getPressedColorSelector(pressedColor), // pressed color
                    new ColorDrawable(pressedDefaultColorSolid),
                    null); // mask layer
        } else {
            return getStateListDrawable(pressedDefaultColorSolid, pressedColor);
        }
    }

    private static ColorStateList getPressedColorSelector(int pressedColor) {
        // A single empty state set matches every state, so the ripple always uses pressedColor.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{}
                },
                new int[]{
                        pressedColor
                }
        );
        return colorStateList;
    }

    public static Drawable getRippleBackground(int backgroundDefaultSolidColor) {
        return getCompatRippleDrawable(backgroundDefaultSolidColor, getRippleColor(backgroundDefaultSolidColor));
    }

    private static int getRippleColor(int color) {
        // Alpha is dropped because Color.rgb returns an opaque color. Each channel is scaled by
        // 0.9 and truncated: 0xFF808080 gives 128*0.9=115.2, truncated to 115, i.e. 0xFF737373.
        int R = (color >> 16) & 0x000000FF;
        int G = (color >> 8) & 0x000000FF;
        int B = (color) & 0x000000FF;
        int r1color = Color.rgb((int) (R * 0.9), (int) (G * 0.9), (int) (B * 0.9));
        return r1color;
    }

    private static StateListDrawable getStateListDrawable(int backgroundColor, int pressedColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(pressedColor));
        stateListDrawable.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(pressedColor));
        // States are matched in insertion order and the first match wins, so the empty default set
        // must come last or it would hide the pressed, focused and activated entries.
        stateListDrawable.addState(new int[]{}, new ColorDrawable(backgroundColor));
        return stateListDrawable;
    }

}

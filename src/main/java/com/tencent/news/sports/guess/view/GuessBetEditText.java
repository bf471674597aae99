/*
 * Text input that holds an integer custom state and shows it as one of three custom drawable
 * states, so a state-list background can draw a normal, selected or error look. setCustomState
 * stores a changed value and calls refreshDrawableState, which makes the framework run
 * onCreateDrawableState again and merge the matching attribute.
 */
package com.tencent.news.sports.guess.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tencent.news.sports.R;

/**
 * 投注框EditText，用于state状态给EditText赋值
 */
public class GuessBetEditText extends EditText {

    private int customState;

    private static final int[] stateNormal = {R.attr.edit_state_normal};

    private static final int[] stateSelected = {R.attr.edit_state_selected};

    private static final int[] stateError = {R.attr.edit_state_error};

    public int getCustomState() {
        return customState;
    }

    /**
     * Stores the state without calling refreshDrawableState, so the drawable keeps its look until
     * something else refreshes it.
     */
    public void setmState(int state) {
        this.customState = state;
    }

    public GuessBetEditText(Context context) {
        super(context);
    }

    public GuessBetEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuessBetEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room for the single custom
        // attribute. Values 1, 2 and 3 map to normal, selected and error; -1, the initial 0 and
        // any other value add nothing.
        final int extraSpace2 = 1;
        int[] drawableState;
        if (customState == -1) {
            drawableState = super.onCreateDrawableState(extraSpace + extraSpace2);
        } else {
            drawableState = super.onCreateDrawableState(extraSpace + extraSpace2);
            if (customState == 1) {
                mergeDrawableStates(drawableState, stateNormal);
            } else {
                if (customState == 2) {
                    mergeDrawableStates(drawableState, stateSelected);
                } else {
                    if (customState == 3) {
                        mergeDrawableStates(drawableState, stateError);
                    }
                }
            }
        }
        return drawableState;
    }

    public void setCustomState(int customState) {
        // An equal value skips the redraw.
        if (this.customState != customState) {
            this.customState = customState;
            this.refreshDrawableState();
        }
    }

}

/*
 * Base panel view for a comment bar. setEditText binds the input field and host activity, and when
 * given a container it installs a LayoutTransition whose appear and disappear animators slide
 * children vertically between the screen height and panelOffset. hidePanel hides the panel and
 * returns the window to adjust-resize. The finish listener is stored so a button can be wired to
 * it.
 */
package com.tencent.news.sports.commentbar.view;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.news.sports.common.utils.SystemUtil;

public class PanelModelViewBase extends LinearLayout {

    protected Button finishButton;
    protected EditText editText;
    private int panelOffset;
    private Activity activity;
    @SuppressLint("NewApi")
    private LayoutTransition layoutTransition;
    protected OnClickListener finishClickListener = null;

    @SuppressLint("NewApi")
    public PanelModelViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PanelModelViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelModelViewBase(Context context) {
        super(context);
    }


    @SuppressLint("NewApi")
    public void setEditText(Activity activity, ViewGroup container, EditText editText) {
        this.editText = editText;
        this.activity = activity;
        if (container != null) {
            layoutTransition = new LayoutTransition();
            container.setLayoutTransition(layoutTransition);
            setupAnimations(layoutTransition);
        }
    }

    public void hidePanel(Activity activity) {
        setVisibility(View.GONE);
        if (activity != null) {
            // Adjust-resize lets the window shrink for the keyboard. The step is skipped when
            // activity is null.
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @SuppressLint("NewApi")
    private void setupAnimations(LayoutTransition transitioner) {
        int screenHeight = SystemUtil.getScreenHeightIntPx();
        int animationFlag = LayoutTransition.APPEARING;
        float[] fs = new float[]{
                screenHeight, panelOffset
        };
        ObjectAnimator animIn = ObjectAnimator.ofFloat(null, "translationY", fs).setDuration(
                transitioner.getDuration(animationFlag));
        transitioner.setAnimator(LayoutTransition.APPEARING, animIn);
        animationFlag = LayoutTransition.DISAPPEARING;
        fs = new float[]{
                panelOffset, screenHeight
        };
        ObjectAnimator animOut = ObjectAnimator.ofFloat(null, "translationY", fs).setDuration(
                transitioner.getDuration(animationFlag));
        transitioner.setAnimator(LayoutTransition.DISAPPEARING, animOut);
    }

    public void setFinishClickListener(OnClickListener onClickListener) {
        // The listener is kept in finishClickListener even while finishButton is null, but it is
        // only attached to a button that already exists.
        finishClickListener = onClickListener;
        if (finishButton != null)
            finishButton.setOnClickListener(finishClickListener);
    }

    public void onPanelDismissed(){

    }
}

// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's title bar, built in code: back
// and close buttons, the title, share and right buttons. The program's fuller copy is
// com.tencent.news.sports.common.widget.recyclerview.wrapper.DLTitleBar.
package com.tencent.news.dynamicload.exportView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DLTitleBar extends LinearLayout {

    private final Button mBackBtn;
    private final Button mCloseBtn;
    private final TextView mTitle;
    private final Button mShareBtn;
    private final Button mRightBtn;

    public DLTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBackBtn = addButton("<");
        mCloseBtn = addButton("x");
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mShareBtn = addButton("share");
        mRightBtn = addButton("");
        mCloseBtn.setVisibility(GONE);
        mShareBtn.setVisibility(GONE);
        mRightBtn.setVisibility(GONE);
    }

    private Button addButton(String text) {
        Button button = new Button(getContext());
        button.setText(text);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    /** The day theme is the bar's own look, so there is nothing to change. */
    public void applyTitleBarTheme(Context context) {
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public void showBackBtn() {
        mBackBtn.setVisibility(VISIBLE);
    }

    public void setBackClickListener(OnClickListener listener) {
        mBackBtn.setOnClickListener(listener);
    }

    public void setTopClickListener(OnClickListener listener) {
        mTitle.setOnClickListener(listener);
    }

    public View getRightBtn() {
        return mRightBtn;
    }

    public void setRightBtnClickListener(OnClickListener listener) {
        mRightBtn.setOnClickListener(listener);
    }

    public void setRightBtnStyle(boolean enable, boolean visible, int textColorRes, int nightTextColorRes, String text) {
        mRightBtn.setEnabled(enable);
        mRightBtn.setVisibility(visible ? VISIBLE : INVISIBLE);
        mRightBtn.setText(text);
        mRightBtn.setTextColor(getResources().getColorStateList(textColorRes));
    }

    public View getShareBtn() {
        return mShareBtn;
    }

    public void setShareClickListener(OnClickListener listener) {
        mShareBtn.setOnClickListener(listener);
    }

    public void setHideShare() {
        mShareBtn.setVisibility(GONE);
    }

    /** The web browser's bar: back, the page's title and share; close too when showClose. */
    public void showWebBrowserNewsBar(String title, boolean showClose) {
        mBackBtn.setVisibility(VISIBLE);
        mShareBtn.setVisibility(VISIBLE);
        mCloseBtn.setVisibility(showClose ? VISIBLE : GONE);
        mTitle.setText(title);
    }

    public void showWebBrowserNewsCloseBtn() {
        mCloseBtn.setVisibility(VISIBLE);
    }

    public void hideWebBrowserNewsCloseBtn() {
        mCloseBtn.setVisibility(GONE);
    }

    public void setWebBrowserBackText(String text) {
        mBackBtn.setText(text == null || text.isEmpty() ? "<" : text);
    }

    public void setWebBrowserBackClickListener(OnClickListener listener) {
        mBackBtn.setOnClickListener(listener);
    }

    public void setWebBrowserCloseClickListener(OnClickListener listener) {
        mCloseBtn.setOnClickListener(listener);
    }
}

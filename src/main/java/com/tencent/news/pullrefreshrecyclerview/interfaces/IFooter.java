/*
 * Contract for a list footer bar: showing loading bar or text, complete, error or custom-message
 * states, or dismissing it; theming it; switching between normal and full-width empty-bar modes;
 * and exposing its short text view.
 */
package com.tencent.news.pullrefreshrecyclerview.interfaces;

import android.widget.TextView;

/**
 * 底部footbar回调接口
 */

public interface IFooter {

    void setFullWidth();

    void applyBarTheme();

    void setType(int type);

    void showLoadingBar();

    void showLoadingText();

    void showComplete();

    void showError();

    void setShortCompleteTips(String txt);

    void setUserDefinedMsgFootBar(String txt);

    void showManualMessage();

    void dismiss();

    void resumeFromFullWidthEmptyBar();

    void setIsCardList(boolean isCardList);

    void setNeverShow(boolean isNeverShow);

    void showFullWidthEmptyBar(String text);

    TextView getShortText();
}

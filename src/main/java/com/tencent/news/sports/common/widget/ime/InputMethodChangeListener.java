package com.tencent.news.sports.common.widget.ime;

/**
 * 输入法相关
 */

public interface InputMethodChangeListener {
    /**
     * 输入法加弹出
     *
     */
    void onInputMethodOpen(int height);

    /**
     * 输入法收起
     *
     */
    void onInputMethodClose(int height);
}

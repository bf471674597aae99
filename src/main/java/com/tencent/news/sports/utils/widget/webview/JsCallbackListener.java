/*
 * Callbacks for setting title, title bar color, gesture-quit flag and share info, and for page
 * start, finish and quit events.
 */
package com.tencent.news.sports.utils.widget.webview;

import com.tencent.news.sports.common.SportShareInfo;

public interface JsCallbackListener {
    void setGestureQuit(boolean quit);
    boolean getGestureQuit();
    void setTitle(String title);
    void setTitleBarBg(int color);
    void onQuitPage();
    void onPageStarted(String url);
    void onPageFinished(String url);
    void setShareInfo(SportShareInfo shareInfo);
}

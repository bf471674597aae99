/*
 * Offers the keyboard-panel helper's calls while doing no keyboard tracking: the constructor keeps
 * nothing, and doBeforeKeyboardMeasured runs the work at once.
 */
package com.tencent.news.sports.common.widget;

import android.view.View;

/**
 * Lets a view switch its panels in step with the soft keyboard. The built views never attach it to
 * the window's layout, so work handed to doBeforeKeyboardMeasured runs at once.
 */
public class KeyboardPanelInterHelper {

    public interface IBeforeIMEChangeListener {
        void beforeIMEChanging(boolean imeChanging, boolean isShown);
    }

    /**
     * Neither argument is stored, so the listener is never called.
     */
    public KeyboardPanelInterHelper(View view, IBeforeIMEChangeListener listener) {
    }

    public void doBeforeKeyboardMeasured(Runnable runnable) {
        // The runnable runs on the caller's thread before this method returns.
        runnable.run();
    }
}

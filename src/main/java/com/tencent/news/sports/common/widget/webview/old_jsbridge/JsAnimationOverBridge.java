/*
 * Handles the page's "js_animationOver" call by telling a listener the animation has finished; the
 * call's parameters are ignored.
 */
package com.tencent.news.sports.common.widget.webview.old_jsbridge;

/**
 * 处理H5的animationOver调用，通知动画结束
 */
public class JsAnimationOverBridge extends AbsJsBridge {
    private static final String JS_ANIMATION_OVER = "animationOver";

    private AnimationListener mListener = null;

    public JsAnimationOverBridge(AnimationListener listener) {
        mListener = listener;
    }

    @Override
    public boolean match(BridgeMsg msg) {
        return msg != null && isMethod(msg.methodName, JS_ANIMATION_OVER);
    }

    @Override
    public boolean onAction(BridgeMsg msg) {
        boolean result = false;
        // Returns false without a listener, including after onDestroy has cleared it.
        if (mListener != null) {
            mListener.onAnimationOver();
            result = true;
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // Dropping the listener stops the bridge from holding on to the screen after teardown.
        mListener = null;
    }

    public interface AnimationListener {
        void onAnimationOver();
    }
}

/*
 * Plays queued prop animations in a transparent WebView layered over the screen. Items carrying a
 * cart URL and H5 data enter propList through addPropMsgs or preloadUrl. animateNext takes the
 * head item only while state is 0, loads its URL with the view size appended, and arms a timeout.
 * The animation fires only once two inputs meet: the JS method name from onMethodReady, and the
 * item's H5 data, which may come with the item or be merged later by startAnimation; whichever
 * arrives last triggers startAnimInternal2. A quit from the page, or the timeout, resets state and
 * advances to the next item.
 */
package com.tencent.news.sports.prop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.toolbox.ListenerManager;
import com.tencent.news.sports.common.ui.BundleMaps;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ShareUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.utils.VersionUtils;
import com.tencent.news.sports.common.widget.webview.listeners.WebViewLoadStateListener;
import com.tencent.news.sports.common.widget.webview.old_jsbridge.JsAnimationOverBridge;
import com.tencent.news.sports.common.widget.webview.old_jsbridge.JsCloseBridge;
import com.tencent.news.sports.common.widget.webview.old_jsbridge.JsMethodReadyBridge;
import com.tencent.news.sports.common.widget.webview.old_jsbridge.JsShareBridge;
import com.tencent.news.sports.prop.helper.PropExchangeCallback;
import com.tencent.news.sports.prop.pojo.PropMsgPO;
import com.tencent.news.sports.prop.pojo.PropWebAnimItemPO;
import com.tencent.news.sports.prop.view.PropWebView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PropExWebViewFragment
        extends SportsViewController
        implements WebViewLoadStateListener,
        JsAnimationOverBridge.AnimationListener,
        JsCloseBridge.CloseListener,
        JsMethodReadyBridge.MethodReadyListener,
        JsShareBridge.ShareListener {

    private FrameLayout rootLayout;
    private PropWebView webView;
    /**
     * True only after the PropWebView is constructed. It is false after a missing-WebView-package
     * failure, which makes animateNext show a toast on every call.
     */
    private boolean webViewAvailable;
    /**
     * animateMethodName comes from onMethodReady, and animateParams from the current item's H5
     * data. Both are cleared when a new URL loads and after each JS call, so a value is never
     * replayed on a later page.
     */
    private String animateMethodName = null;
    private String animateParams = null;
    /**
     * Pending items, head first. preloadUrl inserts at index 0, while addPropMsgs appends.
     */
    private List<PropQueueItem> propList;
    /**
     * Single callback told of each start and end with the controller tag, separate from the
     * PropExchangeCallback listeners held in listenerManager.
     */
    private PropAnimCallback listener;

    /**
     * Nothing in this class assigns it, so getTimeoutMs uses its 30-second fallback.
     */
    private long timeoutMs = 0;
    /**
     * Item whose URL is loading or animating; null when idle.
     */
    private PropQueueItem currentItem;
    /**
     * Created lazily on the first load and then reused. It is cancelled on reset, on detach and
     * before each re-arm.
     */
    private Runnable timeoutRunnable;

    /**
     * 当前状态：0 空闲，1 加载url中，2 动画中
     */
    private int state = 0;

    private ListenerManager<PropExchangeCallback> listenerManager = new ListenerManager<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.prop_webview_controller_layout;
    }

    public PropExWebViewFragment(Context context, Bundle params) {
        super(context, BundleMaps.toMap(params));
    }

    @Override
    protected void initViews(View container) {
        super.initViews(container);
        this.rootLayout = (FrameLayout) container.findViewById(R.id.root_view);

        // The setup is guarded because constructing a WebView can throw when the system WebView
        // package is missing.
        try {
            this.webView = new PropWebView(mContext);
            this.webViewAvailable = true;

            // -1 is MATCH_PARENT, so the WebView fills the root.
            this.rootLayout.addView(webView, new ViewGroup.LayoutParams(-1, -1));
            this.webView.setBackgroundColor(Color.TRANSPARENT);

            this.webView.setWebViewLoadStateListener(this);

            // The layer stays hidden until startAnimInternal2 shows it, and loadPropUrl hides it
            // again for each new page. Clickable and focusable let it take touches while shown.
            this.rootLayout.setVisibility(View.INVISIBLE);
            this.rootLayout.setClickable(true);
            this.rootLayout.setFocusable(true);

            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(-1, -1);
            this.webView.setLayoutParams(p);

            if (VersionUtils.hasLOLLIPOP()) {
                this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            Loger.d("PropExWebViewFragment", "trigger to animate next web prop anim ....");

            // Items may be queued before the view is attached, and then animateNext does nothing.
            // The first pre-draw retries the queue once and the listener removes itself; returning
            // true lets the draw proceed.
            webView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            Loger.d("PropExWebViewFragment", "onPreDraw");
                            webView.getViewTreeObserver().removeOnPreDrawListener(this);
                            animateNext();
                            return true;
                        }
                    }
            );

            this.webView.setClickable(true);
            this.webView.setFocusable(true);
            this.webView.setFocusableInTouchMode(true);

            // These bridges let page script call back into onAnimationOver, onQuitActivity,
            // onMethodReady and onShare.
            this.webView.addJsBridge(new JsAnimationOverBridge(this));
            this.webView.addJsBridge(new JsCloseBridge(this));
            this.webView.addJsBridge(new JsMethodReadyBridge(this));
            this.webView.addJsBridge(new JsShareBridge(this));
            this.webView.setWebViewLoadStateListener(this);
        } catch (Exception e) {
            // Only a missing WebView package shows the toast and marks the view unavailable; other
            // exceptions are caught and ignored.
            if (e.toString() != null && e.toString().contains("MissingWebViewPackageException")) {
                DLTipsToast.showTextTips("您的手机没有安装WebView组件");
                this.webViewAvailable = false;
            }
        }
    }

    public void setListener(PropAnimCallback listener) {
        this.listener = listener;
    }


    /**
     * 去掉已就绪的item，未就绪的只保留第一个
     */
    private void trimPropList() {
        if (CollectionUtils.isListEmpty(propList)) {
            return;
        }

        //删除掉h5data不为空的
        removeReadyItems();

        // After ready items are removed, only the first unready one survives. Example: [unready A,
        // ready B, unready C] becomes [A, C], then [A].
        if (propList.size() > 1) {
            propList = propList.subList(0, 1);
        }
    }

    /**
     * Called with fresh messages. The queue is trimmed first, then messages lacking a cart URL or
     * H5 data are skipped, so every appended item is ready to animate at once.
     */
    synchronized void addPropMsgs(List<PropMsgPO> msgs) {
        Loger.d("PropExWebViewFragment", "add prop msgList");
        if (propList == null) {
            propList = new ArrayList<>();
        }

        trimPropList();

        if (!CollectionUtils.isListEmpty(msgs)) {
            for (PropMsgPO msg : msgs) {
                if (msg != null && !TextUtils.isEmpty(msg.getPropCartUrl())
                        && !TextUtils.isEmpty(msg.getPropH5Data())) {
                    propList.add(msg);
                }
            }
        }

        animateNext();
    }

    /**
     * Puts a URL at the head so its page starts loading before its data is known. An empty h5Data
     * first drops every other unready item, so the new one is the only unready entry left.
     * startAnimation later fills or cancels it by matching the URL.
     */
    synchronized void preloadUrl(String url, String h5Data) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Loger.d("PropExWebViewFragment", "preload Url : " + url);

        if (propList == null) {
            propList = new ArrayList<>();
        }

        PropWebAnimItemPO item = new PropWebAnimItemPO(url, h5Data);

        if (TextUtils.isEmpty(h5Data)) {
            //只废弃未就绪的item
            removeUnreadyItems();
        }
        propList.add(0, item);

        animateNext();
    }

    /**
     * Starts the head item only when idle, attached and backed by a WebView; otherwise items wait
     * for the next call from handleQuit, the pre-draw hook or an add. An item with an empty URL is
     * dropped, and the method recurses to the next one.
     */
    private synchronized void animateNext() {
        Loger.d("PropExWebViewFragment", "animateNext, listsize = " + (propList != null ? propList.size() : 0)
                + ", isAttached: " + isAttached() + ", mstate = " + state + ", nwebview = " + webView);

        // The toast repeats on every call while the WebView is missing.
        if (!this.webViewAvailable) {
            DLTipsToast.showTextTips("您的手机没有安装WebView组件");
        }

        if (state == 0
                && isAttached()
                && webView != null
                && propList != null
                && propList.size() > 0) {
            currentItem = propList.remove(0);
            String url = currentItem != null ? currentItem.getPropCartUrl() : null;
            if (!TextUtils.isEmpty(url)) {
                Loger.d("PropExWebViewFragment", "animate next : " + url
                        + ", h5data = " + currentItem.getPropH5Data());
                loadPropUrl(url);
            } else {
                currentItem = null;
                animateNext();
            }
        }
    }

    /**
     * Drops items still waiting for H5 data; null entries are kept.
     */
    private void removeUnreadyItems() {
        if (propList != null) {
            Iterator<PropQueueItem> iterator = propList.iterator();
            while (iterator.hasNext()) {
                PropQueueItem item = iterator.next();
                if (item != null && TextUtils.isEmpty(item.getPropH5Data())) {
                    Loger.d("PropExWebViewFragment", "to remove item: " + item);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Drops items that already carry H5 data; null entries are kept.
     */
    private void removeReadyItems() {
        if (propList != null) {
            Iterator<PropQueueItem> iterator = propList.iterator();
            while (iterator.hasNext()) {
                PropQueueItem item = iterator.next();
                if (item != null && !TextUtils.isEmpty(item.getPropH5Data())) {
                    Loger.d("PropExWebViewFragment", "to remove item: " + item);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Loads a page and moves to state 1 with a timeout armed.
     */
    private void loadPropUrl(String url) {
        if (TextUtils.isEmpty(url) || webView == null) return;

        // Cleared before loading, so a method name or params left from the previous page cannot
        // start the new one.
        this.animateParams = null;
        this.animateMethodName = null;
        int webViewWidth = getWebViewWidth();
        int webViewHeight = getWebViewHeight();

        // Example: "page" at 1080x1920 becomes "page?width=1080&height=1920", while "page?id=3"
        // becomes "page?id=3&width=1080&height=1920".
        boolean hasQuery = url.contains("?");

        String urlToLoad = url + (hasQuery ? "&" : "?") + "width=" + webViewWidth + "&height=" + webViewHeight;

        webView.loadUrl(urlToLoad);
        rootLayout.setVisibility(View.INVISIBLE);
        Loger.d("PropExWebViewFragment", "real urltoload: " + urlToLoad);

        if (timeoutRunnable == null) {
            timeoutRunnable = createTimeoutRunnable();
        }

        // Removing first keeps only one pending timeout when a load replaces an earlier one.
        UiThreadUtil.removeRunnable(timeoutRunnable);
        UiThreadUtil.postDelay(timeoutRunnable, getTimeoutMs());

        state = 1;

        // The method name was just cleared, so this call returns false unless onMethodReady has
        // run in between. Otherwise onMethodReady starts the animation once the page reports its
        // method.
        if (currentItem != null && !TextUtils.isEmpty(currentItem.getPropH5Data())) {
            animateParams = currentItem.getPropH5Data();
            startAnimInternal2();
        }
    }

    /**
     * On timeout, while still attached, tells listeners the layer is hidden and then quits the
     * current item, which also advances the queue.
     */
    private Runnable createTimeoutRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                Loger.e("PropExWebViewFragment", "time out, hide webview");
                if (isAttached()) {
                    notifyVisibility(false);
                    handleQuit();
                }
            }
        };
    }

    /**
     * Zero or negative means unset, giving 30 000 ms.
     */
    private long getTimeoutMs() {
        return timeoutMs <= 0 ? 30 * 1000L : timeoutMs;
    }

    /**
     * A view size of 0, as before layout, falls back to the screen width. The height getter below
     * works the same way.
     */
    private int getWebViewWidth() {
        int width = 0;
        if (this.webView != null) {
            width = this.webView.getViewWidth();
        }

        if (width == 0) {
            width = SystemUtil.getScreenWidthIntPx();
        }
        return width;
    }

    private int getWebViewHeight() {
        int height = 0;
        if (this.webView != null) {
            height = this.webView.getViewHeight();
        }

        if (height == 0) {
            height = SystemUtil.getScreenHeightIntPx();
        }
        return height;
    }

    /**
     * Supplies H5 data for a URL that was loaded or queued without it. Example: in state 1 with
     * currentItem for page X lacking data, startAnimation(X, data) fills it and starts the
     * animation if the method is ready. With empty data, the load is cancelled through
     * forceTimeout.
     */
    void startAnimation(String url, String h5Data) {
        Loger.d("PropExWebViewFragment", "state: " + state + ", currentItem: " + currentItem
                + ", startAnimation, cartUrl: " + url + ", h5Data: " + h5Data);
        if (!TextUtils.isEmpty(url)) {
            //首先判断当前正在加载的item，是否符合
            if (state == 1 && currentItem != null
                    && TextUtils.isEmpty(currentItem.getPropH5Data())
                    && TextUtils.equals(currentItem.getPropCartUrl(), url)) {
                //当前请求符合条件，则进行合并
                if (!TextUtils.isEmpty(h5Data)) {
                    currentItem.fillPropH5Data(h5Data);
                    animateParams = h5Data;
                    Loger.d("PropExWebViewFragment", "merge item in current,"
                            + " now to start animation, current item: " + currentItem);
                    startAnimInternal2();
                } else {
                    //h5data为空，取消掉
                    Loger.e("PropExWebViewFragment",
                            "h5data empty, cancel the current loading item ...");
                    forceTimeout();
                }
            } else {
                //尝试去list里面合并
                if (propList == null) {
                    return;
                }
                Loger.d("PropExWebViewFragment", "merge item in list");
                for (PropQueueItem item : propList) {
                    if (TextUtils.isEmpty(item.getPropH5Data())
                            && TextUtils.equals(url, item.getPropCartUrl())) {
                        //找到符合条件的，进行合并
                        if (!TextUtils.isEmpty(h5Data)) {
                            item.fillPropH5Data(h5Data);
                            Loger.d("PropExWebViewFragment",
                                    "merge h5 data in prop list item: " + item);
                        } else {
                            //直接取消掉
                            propList.remove(item);
                            Loger.d("PropExWebViewFragment",
                                    "h5data empty, cancel prop in prop list item: " + item);
                        }
                        break;
                    }
                }
            }
        } else {
            // An empty URL cannot match anything, so the current item is ended.
            Loger.e("PropExWebViewFragment", "error, should not reach here ...");
            forceTimeout();
        }
    }

    /**
     * Cancels the pending timeout and runs it at once, ending the current item. Nothing happens
     * before the first load has created the runnable.
     */
    private void forceTimeout() {
        if (timeoutRunnable != null) {
            UiThreadUtil.removeRunnable(timeoutRunnable);
            timeoutRunnable.run();
        }
    }

    /**
     * Runs only when both the method name and the params are set, so both sides call it and the
     * later one wins. It moves to state 2, shows the layer and calls the page function with the
     * params pasted in raw: method play with params {a:1} gives javascript:play({a:1}). Both
     * values are then cleared, so the call fires once.
     */
    private boolean startAnimInternal2() {
        Loger.d("PropExWebViewFragment", "-->startAnimInternal(), mWebView=" + this.webView
                + ", mAnimateMethodName=" + this.animateMethodName + ", mAnimateParams=" + this.animateParams);

        if (this.webView == null || TextUtils.isEmpty(this.animateMethodName) || this.animateParams == null) {
            return false;
        }

        notifyAnimationStart();
        state = 2;

        String jsMethodStr = "javascript:" + this.animateMethodName + "(" + this.animateParams + ")";
        Loger.d("PropExWebViewFragment", "jsMethodStr: " + jsMethodStr);

        rootLayout.setVisibility(View.VISIBLE);

        this.webView.loadUrl(jsMethodStr);

        //clear for next usage
        this.animateMethodName = null;
        animateParams = null;
        return true;
    }

    /**
     * Tells the single callback, then reports the layer as visible to the PropExchangeCallback
     * listeners.
     */
    private void notifyAnimationStart() {
        if (listener != null) {
            listener.onPropStart(getControllerTag());
        }
        notifyVisibility(true);
    }

    /**
     * Returns to idle without touching the queue and cancels the timeout. The single callback
     * hears onPropEnd even when no item was running.
     */
    public void resetState() {
        Loger.d("PropExWebViewFragment", "reset all variables ...");
        if (this.webView != null) {
            this.webView.stopLoading();
        }

        this.state = 0;
        this.animateParams = null;
        this.animateMethodName = null;
        this.currentItem = null;

        UiThreadUtil.removeRunnable(timeoutRunnable);

        if (listener != null) {
            listener.onPropEnd(getControllerTag());
        }
    }


    @Override
    protected void notifyBackgroundUpdate() {

    }

    @Override
    protected void releaseModels() {

    }

    /**
     * Drops every queued item before the reset, so nothing follows the current one.
     */
    void clearAndReset() {
        if (propList != null) {
            propList.clear();
        }

        resetState();
    }

    /**
     * Queue entry made of a cart URL and H5 data that may be filled in after the entry is created;
     * empty data marks it unready.
     */
    public interface PropQueueItem {
        String getPropCartUrl();

        String getPropH5Data();

        void fillPropH5Data(String propH5Data);
    }

    public interface PropAnimCallback {
        void onPropStart(String controllerTag);

        void onPropEnd(String controllerTag);
    }

    /**
     * Order matters: resetState must put state back to 0 before animateNext, which only starts
     * items when idle.
     */
    private void handleQuit() {
        this.notifyAnimationOver();
        this.resetState();
        animateNext();
    }

    /**
     * Tells each PropExchangeCallback whether the layer counts as shown; clients of other types
     * are skipped.
     */
    private void notifyVisibility(final boolean isVisible) {
        listenerManager.startNotifyBack(new ListenerManager.INotifyCallBack() {
            @Override
            public void onNotify(Object client) {
                if (client != null && client instanceof PropExchangeCallback) {
                    ((PropExchangeCallback) client).onPropExchangeStateChanged(isVisible);
                }
            }
        });
    }

    public void addListener(PropExchangeCallback listener) {
        listenerManager.addListener(listener);
    }

    public void removeListener(PropExchangeCallback listener) {
        listenerManager.removeListener(listener);
    }

    private void notifyAnimationOver() {
        listenerManager.startNotifyBack(new ListenerManager.INotifyCallBack() {
            @Override
            public void onNotify(Object client) {
                if (client != null && client instanceof PropExchangeCallback) {
                    ((PropExchangeCallback) client).onPropExchangeDone();
                }
            }
        });
    }

    /**
     * Only reports completion to listeners. The item stays in state 2 until the page quits or the
     * timeout fires.
     */
    @Override
    @JavascriptInterface
    public void onAnimationOver() {
        Loger.d("PropExWebViewFragment", "onAnimationOver is called ....");
        this.notifyAnimationOver();
    }

    /**
     * Ends the current item and starts the next one; always returns true.
     */
    @Override
    @JavascriptInterface
    public boolean onQuitActivity() {
        Loger.d("PropExWebViewFragment", "onQuitActivity is called ...");
        handleQuit();
        return true;
    }

    @Override
    @JavascriptInterface
    public void onShare(String title, String desc, String img, String url) {
        ShareUtil.share(getActivity(), title, desc, url, img);
    }

    /**
     * The page reports its animation function. This fires the animation if the item's data is
     * already set; otherwise startAnimation fires it later.
     */
    @Override
    @JavascriptInterface
    public void onMethodReady(String method) {
        Loger.d("PropExWebViewFragment", "onMethodReady: " + method);
        this.animateMethodName = method;
        startAnimInternal2();
    }

    @Override
    public void onPageStarted(String url) {
        Loger.d("PropExWebViewFragment", "onPageStarted, url: " + url);
    }

    @Override
    public void onPageFinished(String url) {
        Loger.d("PropExWebViewFragment", "onLoadFinished, url: " + url);
    }

    /**
     * A load error only reports the layer as hidden. State stays 1 until the timeout ends the
     * item.
     */
    @Override
    public void onPageError(View errorView, String url) {
        Loger.d("PropExWebViewFragment", "onLoadError, url: " + url);
        notifyVisibility(false);
    }

    /**
     * Cancels the timeout so it cannot fire after detachment; the queue and state are left as they
     * are.
     */
    @Override
    public void onDetach() {
        Loger.d("PropExWebViewFragment", "dettach ..., this: " + this
                + ", mTimeoutRunnalbe: " + timeoutRunnable);
        super.onDetach();
        if (timeoutRunnable != null) {
            UiThreadUtil.removeRunnable(timeoutRunnable);
        }
    }

}

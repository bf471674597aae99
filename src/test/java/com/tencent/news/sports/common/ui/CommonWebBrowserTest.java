/*
 * Opens SportWebBrowserActivity the way the app does. A static start method records an intent on
 * the Robolectric application, and open() builds the activity from that intent. Page bridge calls
 * are simulated by calling the web chrome client's onJsPrompt with a JSON message and then idling
 * the looper, because the bridge's effects are posted. The tests cover the title from the launch
 * and from the page, the gesture-quit flag, the VIP sync callback, and the loading, error and
 * retry views.
 */
package com.tencent.news.sports.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.PluginRequestModel;
import com.tencent.news.sports.common.widget.webview.SportWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web page screen: title and page from the launch, the page's bridge calls, and the loading /
 * error / retry states.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebBrowserTest {
    /**
     * Robolectric's web view only records the URL it is asked to load, so this address is never
     * fetched.
     */
    private static final String URL = "http://127.0.0.1/h5/page.html";

    /** The host screen the page is opened from. */
    private static android.app.Activity host() {
        return Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    /**
     * Takes the next started intent, checks that it targets the browser activity, and runs it
     * through setup; a start call must come first.
     */
    private SportWebBrowserActivity open() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SportWebBrowserActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SportWebBrowserActivity.class, next).setup().get();
    }

    private static String title(SportWebBrowserActivity activity) {
        return ((TextView) activity.findViewById(R.id.title_bar_text)).getText().toString();
    }

    /** Calls the page's bridge the way a page does: prompt('{"method":…,"args":[…]}'). */
    private static void pageCalls(SportWebBrowserActivity activity, String call) {
        SportWebView webView = activity.findViewById(R.id.web_detail_webview);
        // The prompt result's callback is ignored; only the client's return value is checked.
        JsPromptResult result = new JsPromptResult(r -> { });
        // A true return means the bridge consumed the prompt.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, URL, call, "", result));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensPageWithTitleAndBridgeSetsTitleAndGestureQuit() {
        // The third argument is the title shown in the title bar.
        SportWebBrowserActivity.startActivity(host(), URL, "赛程");
        SportWebBrowserActivity activity = open();

        assertEquals(URL, shadowOf((SportWebView) activity.findViewById(R.id.web_detail_webview)).getLastLoadedUrl());
        assertEquals("赛程", title(activity));

        pageCalls(activity, "{\"method\":\"setTitle\",\"args\":[\"积分榜\"]}");
        assertEquals("积分榜", title(activity));
        // an empty title from the page keeps the shown one
        pageCalls(activity, "{\"method\":\"setTitle\",\"args\":[\"\"]}");
        assertEquals("积分榜", title(activity));

        pageCalls(activity, "{\"method\":\"setGestureQuit\",\"args\":[true]}");
        // setGestureQuit with true disables slide-to-close.
        assertTrue(activity.isSlideDisabled());
    }

    @Test
    public void withoutTitleShowsDefaultAndVipSyncAnswersCaller() {
        // The arrays let the anonymous callback record what it received.
        final Bundle[] success = {null};
        final boolean[] answered = {false};
        // The VIP start takes the application and a callback but no title, so the screen falls
        // back to its default title.
        SportWebBrowserActivity.startActivityForVip(Application.getInstance(), URL, new PluginRequestModel.RequestCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                answered[0] = true;
                success[0] = bundle;
            }

            @Override
            public void onError(String msg) {
                throw new AssertionError("closing after success must not report an error");
            }
        });
        SportWebBrowserActivity activity = open();
        assertEquals("示例应用", title(activity));

        // only isSuccess "1" counts
        pageCalls(activity, "{\"method\":\"sportsSyncVipStatus\",\"args\":[{\"isSuccess\":\"0\"}]}");
        assertFalse(answered[0]);
        // Only this call reaches onSuccess, and it passes a null bundle.
        pageCalls(activity, "{\"method\":\"sportsSyncVipStatus\",\"args\":[{\"isSuccess\":\"1\"}]}");
        assertTrue(answered[0]);
        assertNull(success[0]);
        // Finishing after the success must not reach onError, which would fail the test.
        activity.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageErrorShowsErrorViewAndRetryLoadsAgain() {
        SportWebBrowserActivity.startActivity(host(), URL, "t");
        SportWebBrowserActivity activity = open();
        SportWebView webView = activity.findViewById(R.id.web_detail_webview);
        View loading = activity.findViewById(R.id.loading_view);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Until the page finishes, the loading view covers an invisible web view.
        assertEquals(View.INVISIBLE, webView.getVisibility());

        // After an error, the loading container stays visible and shows the error tip inside it.
        activity.onPageError(webView, URL);
        View errorTip = activity.findViewById(R.id.error_tv);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(errorTip.isShown());

        // Loading another url first proves that the retry loads URL again.
        webView.loadUrl("about:blank");
        // Clicking the loading animation view is what triggers the retry.
        activity.findViewById(R.id.loading_anim_view).performClick();
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        // Only onPageFinished hides the loading view and shows the web view.
        activity.onPageFinished(URL);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }
}

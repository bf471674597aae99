/*
 * Builds SportWebViewController from newParams with a URL and a title, and calls initView. It then
 * idles the main looper for 300 ms, because the URL load is posted with a delay. onPageFinished
 * and onPageError are called directly to switch between the page and the loading/error views.
 */
package com.tencent.news.sports.common.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.tencent.news.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The in-page web controller loads its url after a short delay, shows the page when it finishes
 * and an error when it fails.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewControllerTest {
    private static final String URL = "http://127.0.0.1/h5/rank.html";

    @Test
    public void loadsUrlAndShowsPageOrError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SportWebViewController controller = new SportWebViewController(activity,
                SportWebViewController.newParams(URL, "榜单"));
        assertTrue(controller.initView());
        View root = controller.getView();
        SportWebView webView = root.findViewById(R.id.web_detail_webview);
        View loading = root.findViewById(R.id.loading_view);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // Runs the queued work due within 300 ms, which includes the delayed load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        // Only after this call are the loading view hidden and the web view shown.
        controller.onPageFinished(URL);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());

        // An error after a finish hides the web view with GONE and brings back the loading view.
        controller.onPageError(webView, URL);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
    }
}

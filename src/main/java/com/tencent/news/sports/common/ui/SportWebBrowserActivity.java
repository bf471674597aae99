/*
 * Hosts a SportWebView that loads a URL taken from the intent extras, rewritten by PThemeService
 * for the current theme mode. It switches between loading, error and content views as the web view
 * reports load events through WebViewLoadStateListener. The page calls back through
 * IScriptInterface to set the title, supply share data, trigger sharing and report a VIP status
 * sync. A static RequestCallback set by the launcher gets onSuccess when the page reports a VIP
 * sync, or onError if the activity is destroyed first, and is cleared after either. Back steps
 * through the web history before it closes the page.
 */
package com.tencent.news.sports.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.dlplugin.helper.theme.PThemeService;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.datalayer.PluginRequestModel;
import com.tencent.news.sports.common.login.VipManager;
import com.tencent.news.sports.common.pojo.H5SharePO;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ShareUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.common.widget.recyclerview.wrapper.DLTitleBar;
import com.tencent.news.sports.common.widget.webview.SportWebView;
import com.tencent.news.sports.common.widget.webview.jsbridge.IScriptInterface;
import com.tencent.news.sports.common.widget.webview.jsbridge.SportsScriptInterface;
import com.tencent.news.sports.common.widget.webview.listeners.WebViewLoadStateListener;

/**
 * 体育使用的WebActivity
 */
public class SportWebBrowserActivity extends SportBaseActivity implements WebViewLoadStateListener, IScriptInterface {

    protected SportWebView mWebView;
    private ViewGroup mContentContainer;

    private LoadingStateViewEx mLoadingStateView;

    private View mInnerMaskView;

    private String mUrl;
    private String mTitleStr;
    private static final String TAG = SportWebBrowserActivity.class.getSimpleName();

    /**
     * Share data pushed by the page; the title bar share action and triggerShare do nothing while
     * it is null.
     */
    private H5SharePO mShareItem = null;
    /**
     * Removed from the UI thread queue and cleared in onDestroy.
     */
    private Runnable mVipChangeRunnable;

    /**
     * Launches with no title, so the title bar shows its fallback label.
     */
    public static void startActivity(Context context, String url) {
        startActivity(context, url, null, null, null);
    }

    public static void startActivity(Context context, String url, String title) {
        startActivity(context, url, title, null, null);
    }

    /**
     * Static, so it is shared by every instance; each launch through startActivity replaces it,
     * even with null, which drops a callback still pending from an earlier launch.
     */
    private static PluginRequestModel.RequestCallback sVipCallback;

    /**
     * Builds its own intent with FLAG_ACTIVITY_NEW_TASK, which Android needs when the context is
     * not an Activity, and passes the callback on so the page's VIP sync result reaches the
     * caller.
     */
    public static void startActivityForVip(Context context, String url, PluginRequestModel.RequestCallback callback) {
        Intent intent = new Intent(Application.getInstance(), SportWebBrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(context, url, null, callback, intent);
    }


    /**
     * Returns without doing anything on a null context or an empty URL, leaving sVipCallback as it
     * was. A passed intent keeps its flags and only gets the url, title and slide-quit extras
     * added.
     */
    public static void startActivity(Context context, String url, String title, PluginRequestModel.RequestCallback callback, Intent intent) {
        if (context == null || TextUtils.isEmpty(url)) return;
        if (intent == null) {
            intent = new Intent(Application.getInstance(), SportWebBrowserActivity.class);
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra(KEY_SLIDE_QUIT, false);
        sVipCallback = callback;
        context.startActivity(intent);
    }


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up its views, and initIntent must run
        // before initView because initView loads mUrl.
        setContentView(R.layout.web_browser_layout);
        initIntent();
        initView();
    }

    private static final String KEY_SLIDE_QUIT = "disable_gesture_quit";

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mUrl = extras.getString("url");
                mTitleStr = intent.getStringExtra("title");
                // The launchers in this class always put false here, so slide-back stays enabled
                // for pages opened through them.
                disableSlide(intent.getBooleanExtra(KEY_SLIDE_QUIT, false));
            }
        }
        Loger.i(TAG, "the url: " + mUrl + ", title: " + mTitleStr);
    }

    private void initTitleBar() {
        if (mTitleBar != null) {
            mTitleBar.setTitleBackground(R.drawable.title_bar_bg, R.drawable.night_title_bar_bg);
            // A null title falls back to the built-in label; an empty string is shown as it is.
            mTitleBar.showWebBrowserNewsBar(mTitleStr==null  ? "示例应用": mTitleStr, false);
            mTitleBar.setWebBrowserBackText("");
            // Share starts hidden; only enableShare(H5SharePO) with a non-null item shows it.
            mTitleBar.setHideShare();
            // The web back button steps through history, while the close button and the plain back
            // button quit at once.
            mTitleBar.setWebBrowserBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBackOrFinish();
                }
            });
            mTitleBar.setWebBrowserCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quitActivity();
                }
            });
            mTitleBar.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    quitActivity();
                }
            });

            //点击标题栏返回顶部
            mTitleBar.setTopClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mWebView != null) {
                        mWebView.scrollTo(0, 0);
                    }
                }
            });
            mTitleBar.setShareClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mShareItem != null) {
                        ShareUtil.shareWithoutNightMode(SportWebBrowserActivity.this, mShareItem.title, mShareItem.summary,
                                mShareItem.url, mShareItem.img);
                    }
                }
            });
        }
    }

    /**
     * Set on any key down in this activity and consumed by the next key up.
     */
    private boolean hasKeyDown = false;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A key up with no matching key down here, such as the release of a press that started in
        // another window, is consumed and ignored.
        if (!hasKeyDown) {
            return true;
        }
        hasKeyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the local error page, back quits instead of going back through history to the
            // page that failed.
            if (mWebView != null && "file:///android_asset/error.html".equals(mWebView.getUrl())) {
                quitActivity();
            } else {
                goBackOrFinish();
            }
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        hasKeyDown = true;
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 如果可以返回前一个界面，则直接返回前一个界面，否则退出
     */
    private void goBackOrFinish() {
        // Goes back one page in the web history while there is one; on the first page it quits the
        // activity.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            quitActivity();
        }

    }

    protected DLTitleBar mTitleBar;

    private void initView() {
        mTitleBar = (DLTitleBar) findViewById(R.id.web_detail_title_bar);
        mContentContainer = (ViewGroup) findViewById(R.id.content_area);
        mWebView = (SportWebView) findViewById(R.id.web_detail_webview);
        mInnerMaskView = findViewById(R.id.web_browser_mask_view);
        mLoadingStateView = (LoadingStateViewEx) findViewById(R.id.loading_view);

        // Listener and script bridge are attached before the first loadUrl so callbacks from the
        // first page are not missed.
        mWebView.setWebViewLoadStateListener(this);
        mWebView.setScriptInterface(new SportsScriptInterface(mWebView, this));
        // Retry from the error view shows the loading view again and reloads the original URL
        // through the same theme rewrite.
        mLoadingStateView.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                mWebView.loadUrl(PThemeService.getInstance().getThemeModeUrl(mUrl));
            }
        });
        initTitleBar();
        showLoadingView();
        mWebView.loadUrl(PThemeService.getInstance().getThemeModeUrl(mUrl));
    }

    @Override
    public void onPageStarted(String url) {
        // Hides the share button at the start of each page load; the page has to call
        // enableShare(H5SharePO) again to show it.
        Loger.d(TAG, "-->onPageStarted(), url=" + url);
        //隐藏分享按钮
        enableShare(false);
    }

    @Override
    public void onPageFinished(String url) {
        Loger.d(TAG, "-->onPageFinished(), url=" + url);
        // A finished load still counts as failed when there is no network, so the error view is
        // shown instead of the content.
        if (SystemUtil.isNetworkAvailable()) {
            showContentView();
            //更新titleBar的返回按钮
            updateTitleBarButton();
        } else {
            showErrorView();
        }
    }

    @Override
    public void onPageError(View view, String url) {
        showErrorView();
    }

    /**
     * 更新titlebar的返回按钮，当有前一个页面时，需要显示关闭按钮
     */
    private void updateTitleBarButton() {
        if (mWebView == null || mTitleBar == null) {
            return;
        }
        Loger.d(TAG, "-->updateTitleBarButton(), canGoBack=" + mWebView.canGoBack());
        // With history behind the current page, the close button and a back label appear so the
        // user can leave at once; on the first page both are removed.
        if (mWebView.canGoBack()) {
            mTitleBar.showWebBrowserNewsCloseBtn();
            mTitleBar.setWebBrowserBackText(getResources().getString(R.string.back));
        } else {
            mTitleBar.hideWebBrowserNewsCloseBtn();
            mTitleBar.setWebBrowserBackText("");
        }

    }

    @Override
    public void applyTheme() {
        // Colours go through ThemeUtils so the mask and loading backgrounds follow the current day
        // or night theme.
        mInnerMaskView.setBackgroundColor(getResources()
                .getColor(ThemeUtils.getThemeResourceID(this, R.color.mask_webview_color)));
        mLoadingStateView.setBackgroundColor(getResources().
                getColor(ThemeUtils.getThemeResourceID(this, R.color.sina_outh_loading_color)));
        mWebView.applyTheme();
        mLoadingStateView.applyTheme();
        mTitleBar.applyTitleBarTheme(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is taken out of its container before it is destroyed and set to null, and
        // the null checks elsewhere rely on that.
        try {
            if (mWebView != null) {
                mContentContainer.removeView(mWebView);
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }
            if (mVipChangeRunnable != null) {
                UiThreadUtil.removeRunnable(mVipChangeRunnable);
                mVipChangeRunnable = null;
            }
            // A callback still pending at this point gets onError, so the caller hears back even
            // when the page never reported a VIP sync.
            if (sVipCallback != null) {
                sVipCallback.onError(null);
                sVipCallback = null;
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public void showErrorView() {
        if (mWebView != null) {
            mWebView.setVisibility(View.INVISIBLE);
        }
        if (mInnerMaskView != null) {
            mInnerMaskView.setVisibility(View.INVISIBLE);
        }
        if (mLoadingStateView != null) {
            mLoadingStateView.showErrorView();
        }

    }

    @Override
    public void showContentView() {
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
        if (mInnerMaskView != null) {
            mInnerMaskView.setVisibility(View.VISIBLE);
        }
        if (mLoadingStateView != null) {
            mLoadingStateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingView() {
        if (mWebView != null) {
            mWebView.setVisibility(View.INVISIBLE);
        }
        if (mInnerMaskView != null) {
            mInnerMaskView.setVisibility(View.INVISIBLE);
        }
        if (mLoadingStateView != null) {
            mLoadingStateView.showLoadingView();
        }
    }

    @Override
    public void disableSlide(boolean disabled) {
        forceDisableSlideBack(disabled);
    }

    @Override
    public boolean isSlideDisabled() {
        return isSlideDisable();
    }


    /**
     * 设置标题
     *
     * @param title
     */
    @Override
    public void setTitle(String title) {
        // Empty or null titles are ignored and the current title stays.
        if (!TextUtils.isEmpty(title)) {
            if (mTitleBar != null) {
                mTitleBar.showWebBrowserNewsBar(title, false);
                //没有分享信息时，设置标题时让分享按钮不可点击不可见。
                if (mShareItem == null) {
                    enableShare(false);
                }
            }
        }
    }

    /**
     * INVISIBLE keeps the button's space in the title bar, so the title does not shift as share is
     * turned on and off; disabling it also blocks clicks.
     */
    public void enableShare(boolean isShare) {
        View view = null;
        if (mTitleBar != null) {
            view = mTitleBar.getShareBtn();
        }
        if (view != null) {
            view.setVisibility(isShare ? View.VISIBLE : View.INVISIBLE);
            view.setEnabled(isShare);
        }
    }

    @Override
    public void triggerShare() {
        if (mShareItem != null) {
            ShareUtil.shareWithoutNightMode(SportWebBrowserActivity.this, mShareItem.title, mShareItem.summary,
                    mShareItem.url, mShareItem.img);
        }
    }

    @Override
    public void enableShare(H5SharePO item) {
        Loger.i(TAG, "enableShare, shareInfo: " + item);
        // A null item clears the stored share data but leaves the button as it was.
        mShareItem = item;
        if (item != null) {
            enableShare(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Loger.d(TAG, "onActivityResult, request code: " + requestCode + ", resultCode: " + resultCode + ", data: " + data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is passed on to the web view.
        if (requestCode == 100 && mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onH5SportsSyncVipStatus() {
        Loger.i(TAG, "onH5SportsSyncVipStatus success....");
        // Notifies VipManager first, then hands success to the pending launcher callback once and
        // clears it, so onDestroy will not also report an error.
        VipManager.getInstance().notifyVipChange();
        if (null != sVipCallback) {
            sVipCallback.onSuccess(null);
            sVipCallback = null;
        }
    }
}

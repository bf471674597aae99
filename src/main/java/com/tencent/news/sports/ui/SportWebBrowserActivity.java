/*
 * Shows one web page inside the plugin screen and keeps the title bar, loading overlay and share
 * button in step with it. The URL and title come from the launching intent. Every load goes
 * through the theme helper's URL, and the web view reports back through the JS callback methods
 * implemented here. onPageStarted turns sharing off, onPageFinished swaps the loading overlay for
 * the page or an error view, and a later setShareInfo call turns sharing back on. The back key,
 * title-bar back and close each end in either a step back in web history or finishing the screen.
 */
package com.tencent.news.sports.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.dynamicload.Lib.DLBasePluginActivity;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.dynamicload.exportView.DLTitleBar;
import com.tencent.news.model.pojo.Item;
import com.tencent.news.sports.R;
import com.tencent.news.sports.copy.CopyLogger;
import com.tencent.news.sports.data.SportShareInfo;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.utils.SportsUtils;
import com.tencent.news.sports.utils.widget.loadingview.LoadingStateViewEx;
import com.tencent.news.sports.utils.widget.webview.SportWebView;
import com.tencent.news.sports.utils.widget.webview.SportJsCallback;

public class SportWebBrowserActivity extends DLBasePluginActivity implements SportJsCallback {

	private static final String TAG = SportWebBrowserActivity.class.getSimpleName();

	// webview用的mask
	private View mMask;
	private View web_browser_mask_view;

	protected SportWebView mWebView;

	private ViewGroup mContentArea;

	private String mUrl;
	private String mTitleText;
	private SportShareInfo mShareInfo = null;
	/**
	 * Set by onKeyDown and cleared by onKeyUp, so only a key-up whose key-down reached this screen
	 * triggers back handling.
	 */
	private boolean hasKeyDown = false;
	private boolean disable_gesture_quit;
	private LoadingStateViewEx mLoadingLayout;
	protected DLTitleBar mTitleBar;
	private DLThemeSettingsHelper settingsProvider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SportsLogger.debug(TAG, "-->onCreate()");
		super.onCreate(savedInstanceState);
		settingsProvider = DLThemeSettingsHelper.getInstance();
		setContentView(R.layout.web_browser_layout);
		// Intent data must be read before initView, because the title bar text and the first URL
		// to load both come from it.
		getIntentData();
		initView();
		initListener();
	}

	private void getIntentData(){
		Intent i = getIntent();
		if(i != null){
			mUrl = i.getExtras().getString("url");
			mTitleText = i.getStringExtra("title");
			disable_gesture_quit = i.getBooleanExtra("disable_gesture_quit", false);
			// The intent flag goes straight to disableSlide through setGestureQuit and defaults to
			// false when absent.
			setGestureQuit(disable_gesture_quit);
		}
	}

	private void initView(){
		mTitleBar = (DLTitleBar) (Object) findViewById(R.id.web_detail_title_bar);
		mContentArea = (ViewGroup)findViewById(R.id.content_area);
		mWebView = (SportWebView)findViewById(R.id.web_detail_webview);
		mMask = findViewById(R.id.mask_view);
		web_browser_mask_view = findViewById(R.id.web_browser_mask_view);
		initTitleBar();
		// The callback is registered before the first load so that load's start and finish events
		// reach this activity.
		mWebView.setJSCallbackListener(this);
		mWebView.loadUrl(settingsProvider.getThemeModeUrl(mUrl));
		mLoadingLayout = (LoadingStateViewEx) findViewById(R.id.loading_view);
		mLoadingLayout.setOnErrorClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry shows the loading overlay again and reloads the same themed URL;
				// onPageFinished then chooses between the page and the error view.
				showLoadingView();
				mWebView.loadUrl(settingsProvider.getThemeModeUrl(mUrl));
			}
		});
		showLoadingView();
	}

	private void initTitleBar() {
		// Without a title extra a fixed default text is shown; setTitle can replace it once the
		// page supplies one.
		String newsBarTxt = mTitleText!=null? mTitleText : "示例门户";
		if(mTitleBar != null) {
			mTitleBar.showWebBrowserNewsBar(newsBarTxt, false) ;
			// The back text starts empty and the close button is not shown; updateTitleBarButton
			// changes both once the web view has history.
			mTitleBar.setWebBrowserBackText("");
			mTitleBar.setHideShare();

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
		}
	}

	/**
	 * Steps back one entry when the web view has history, so the title-bar back and the back key
	 * leave the screen only from the first page.
	 */
	private void goBackOrFinish() {
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			quitActivity();
		}
	}

	protected void showContentView() {
		if(mWebView != null){
			mWebView.setVisibility(View.VISIBLE);
		}

		if(web_browser_mask_view != null)
			web_browser_mask_view.setVisibility(View.VISIBLE);

		if(mLoadingLayout != null){
			mLoadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses INVISIBLE rather than GONE so the web view keeps its layout while the page loads behind
	 * the overlay.
	 */
	protected void showLoadingView() {
		// 隐藏webview
		if(mWebView != null)
			mWebView.setVisibility(View.INVISIBLE);
		// 隐藏mask
		if(web_browser_mask_view != null)
			web_browser_mask_view.setVisibility(View.INVISIBLE);
		if(mLoadingLayout != null){
			mLoadingLayout.showLoadingView2();
		}
	}

	protected void showErrView() {
		// 隐藏webview
		if(mWebView != null)
			mWebView.setVisibility(View.INVISIBLE);
		// 隐藏mask
		if(web_browser_mask_view != null)
			web_browser_mask_view.setVisibility(View.INVISIBLE);
		if(mLoadingLayout != null){
			mLoadingLayout.showErrorView2();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(mWebView != null)mWebView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(mWebView != null)mWebView.onPause();
	}

	@Override
	protected void onDestroy() {
		try {
			if (mWebView != null) {
				// The web view is detached from its parent and emptied before destroy; any
				// exception in this teardown is ignored so super.onDestroy still runs.
				mContentArea.removeView(mWebView);
				mWebView.removeAllViews();
				mWebView.destroy();
				// Clearing the field lets the null checks in later callbacks skip the destroyed
				// view.
				mWebView = null;
			}
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	private void initListener(){
		mTitleBar.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				quitActivity();
			}
		});
		mTitleBar.setTopClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title bar scrolls the page back to its top.
                mWebView.scrollTo(0, 0);
            }
        });

		if(mWebView != null){
			mTitleBar.setShareClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Nothing is shared until the page has supplied share info; each tap copies it
					// into a new Item, using the title both as share title and long title.
					if (mShareInfo != null) {
						Item share = new Item();
						share.setArticletype("1201"); // 写死的 articletype 为1201
						share.setShareTitle(mShareInfo.getTitle());
						share.setLongTitle(mShareInfo.getTitle());
						share.setShareContent(mShareInfo.getDesc());
						share.setShareUrl(mShareInfo.getUrl());
						share.setShareImg(mShareInfo.getPic());
						DLPluginHelper.share(SportWebBrowserActivity.this, share, "news_news_sports", "", "", mTitleBar.getShareBtn());
					}

				}
			});
		}
	}

	public void udpateShareButtonVisibility(boolean visibility) {
		// INVISIBLE keeps the button's space in the title bar, and disabling it stops taps while
		// it is hidden.
		mTitleBar.getShareBtn().setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
		mTitleBar.getShareBtn().setEnabled(visibility);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A key-up with no matching key-down is still reported as handled, so it is swallowed.
		boolean handled = true;
		if (hasKeyDown) {
			hasKeyDown = false;
			// 后退
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// On the bundled error page the back key closes the screen directly instead of
				// stepping back into the history that led to the error.
				if (mWebView != null && "file:///android_asset/error.html".equals(mWebView.getUrl())) {
					quitActivity();
				} else {
					goBackOrFinish();
				}
			} else {
				handled = super.onKeyUp(keyCode, event);
			}
		}
		return handled;
	}

	public void applyTheme() {
		if (mTitleBar != null) {
			CopyLogger.log(TAG, "call applyTitleBarTheme");
			mTitleBar.applyTitleBarTheme(this);
		}

		// Each themed view gets its background color from the theme helper; the loading layout
		// then re-themes its own children.
		settingsProvider.setViewBackgroudColor(this, web_browser_mask_view, R.color.mask_webview_color);
		settingsProvider.setViewBackgroudColor(this, mMask, R.color.mask_page_color);
		settingsProvider.setViewBackgroudColor(this, mLoadingLayout, R.color.sina_outh_loading_color);// 加载时页面的背景
		if (mLoadingLayout != null) {
			mLoadingLayout.applyTheme();
		}
		mWebView.applyNightTheme();
	}

	public void quitActivity() {
		finish();
	}

	@Override
	public void setGestureQuit(boolean isSliding) {
		disableSlide(isSliding);
	}

	@Override
	public boolean getGestureQuit() {
		return isSlideDisable();
	}

	@Override
	public void setTitle(String title) {
		// Empty titles are ignored so the page cannot blank the title bar.
		if (!TextUtils.isEmpty(title) && mTitleBar != null) {
			mTitleBar.showWebBrowserNewsBar(title, false);
		}
	}

	private void updateTitleBarButton() {
		if (mWebView != null && mTitleBar != null) {
			SportsLogger.debug(TAG, "-->updateTitleBarButton(), canGoBack=" + mWebView.canGoBack());
			// With history the close button appears and the back text is set, so the user can
			// either step back or leave at once; without history both return to their initial
			// state.
			if (mWebView.canGoBack()) {
				mTitleBar.showWebBrowserNewsCloseBtn();
				mTitleBar.setWebBrowserBackText(getResources().getString(R.string.back));
			} else {
				mTitleBar.hideWebBrowserNewsCloseBtn();
				mTitleBar.setWebBrowserBackText("");
			}
		}
	}

	@Override
	public void onPageStarted(String url) {
		// Sharing is disabled at the start of every navigation, so a new page never offers the
		// previous page's share info before sending its own.
		udpateShareButtonVisibility(false);
	}

	@Override
	public void onPageFinished(String url) {
		SportsLogger.debug(TAG, "-->onPageFinished(), url=" + url);
		// A finished load with no network counts as a failure and shows the error view with its
		// retry handler.
		if (SportsUtils.isNetworkAvailable()) {
			showContentView();
			updateTitleBarButton();
		} else {
			showErrView();
		}
	}

	@Override
	public void setShareInfo(SportShareInfo shareInfo) {
		this.mShareInfo = shareInfo;
		// Null share info clears the stored value but leaves the button as it is; only non-null
		// info shows the button.
		if (shareInfo != null) {
			udpateShareButtonVisibility(true);
		}
	}

	@Override
	public void onQuitPage() {
		quitActivity();
	}

	@Override
	public void setTitleBarBg(int color) {
		if(mTitleBar != null) {
			mTitleBar.setBackgroundColor(color);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		hasKeyDown = true;
		return super.onKeyDown(keyCode, event);
	}

}

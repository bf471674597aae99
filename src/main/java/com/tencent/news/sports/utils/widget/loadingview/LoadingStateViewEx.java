/*
 * Switches one container between four displays: a loading indicator, an error message, an empty
 * notice, or nothing, the last by hiding itself so content shows through. The loading overlay and
 * the empty layout come from view stubs inflated on first use and kept in fields afterwards. Each
 * public show method makes the container visible, shows its own part and hides some of the others.
 * The error click listener must be set before showErrorView2, since it is handed to the overlay
 * only at that call.
 */
package com.tencent.news.sports.utils.widget.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.sports.R;
import com.tencent.news.sports.utils.SportsLogger;
import com.tencent.news.sports.view.base.Themeable;

public class LoadingStateViewEx extends FrameLayout implements Themeable {
    /**
     * Read only when the error is shown; changing it later does not reach an error already on
     * screen.
     */
    private OnClickListener errorClickListener;

    protected RelativeLayout emptyLayout;
    protected TextView emptyText;
    protected ImageView emptyImage;
    protected LoadingAnimView loadingView;
    protected DLThemeSettingsHelper themeHelper;

    public LoadingStateViewEx(Context context) {
        super(context);
        themeHelper = DLThemeSettingsHelper.getInstance();
        init(context);
    }

    public LoadingStateViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        themeHelper = DLThemeSettingsHelper.getInstance();
        init(context);
    }

    public LoadingStateViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeHelper = DLThemeSettingsHelper.getInstance();
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.loading_view_layout_ex, this, true);
    }

    private void showLoadingAnim(boolean isWhiteLoading) {
        if (loadingView == null) {
            // ViewStub.inflate works once and the stub then leaves the hierarchy, so the
            // loadingView check limits this lookup to the first call, shared with showErrorAnim.
            ViewStub load = (ViewStub) this.findViewById(R.id.viewStubLoadingAnimView);
            loadingView = (LoadingAnimView) load.inflate().findViewById(R.id.loading_anim_view);
        }
        applyLoadingState(isWhiteLoading);
        applyLoadingTheme();
    }

    private void showErrorAnim() {
        if (loadingView == null) {
            ViewStub load = (ViewStub) this.findViewById(R.id.viewStubLoadingAnimView);
            loadingView = (LoadingAnimView) load.inflate().findViewById(R.id.loading_anim_view);
        }
        if (loadingView != null) {
            loadingView.showError(errorClickListener);
        }
    }

    private void showEmptyLayout() {
        if (emptyLayout == null) {
            ViewStub emptyViewStub = (ViewStub) this.findViewById(R.id.viewStubEmptyLayout);
            if(emptyViewStub != null) {
                View inflateView = emptyViewStub.inflate();
                if(inflateView != null) {
                    emptyLayout = (RelativeLayout) inflateView.findViewById(R.id.empty_layout);
                    emptyText = (TextView) inflateView.findViewById(R.id.empty_text_notice);
                    emptyImage = (ImageView) inflateView.findViewById(R.id.empty_img);
                }
            } else {
                // With the stub already gone, the empty layout is looked up directly in the
                // hierarchy.
                emptyLayout = (RelativeLayout) this.findViewById(R.id.empty_layout);
            }
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(VISIBLE);
        }
        applyEmptyTheme();
    }

    protected void applyLoadingState(boolean isWhiteLoading) {
        if (loadingView != null) {
            if (isWhiteLoading) {
                // White loading shows only the progress indicator and removes the placeholder
                // drawing; 0 keeps the overlay's current background color.
                loadingView.showLoadingCircleOnly(0);
            } else {
                loadingView.showLoading();
            }
        }
    }

    private void hideLoadingAnim(boolean hideObjAnim) {
        // Acts only when the flag is false; showEmptyView2 passes false, so the overlay is hidden
        // there.
        if (!hideObjAnim) {
            if (loadingView != null) {
                loadingView.hideLoading();
            }
        }
    }

    private void applyLoadingTheme() {
        if (loadingView != null) {
            loadingView.applyTheme();
        }
    }

    private void applyEmptyTheme() {
        themeHelper.setViewBackgroudColor(getContext(), emptyLayout, R.color.loading_bg_color);
    }

    private void hideEmptyLayout() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(GONE);
        }

    }

    private void hideErrorAnim() {
        if (loadingView != null) {
            loadingView.hideError();
        }
    }

    public void setOnErrorClickListener(OnClickListener listener) {
        errorClickListener = listener;
    }

    public void showLoadingView2() {
        SportsLogger.log("LoadingStateView", "-->showLoadingView()");
        setVisibility(VISIBLE);
        // Always the circle-only variant, so the first call from here removes the overlay's
        // placeholder drawing.
        showLoadingAnim(true);
        hideEmptyLayout();
        hideErrorAnim();
    }

    public void showErrorView2() {
        SportsLogger.log("LoadingStateView", "-->showErrorView()");
        setVisibility(VISIBLE);
        // The loading overlay hides its own progress indicator when showing the error, so no
        // separate hide call is made.
        showErrorAnim();
        hideEmptyLayout();
    }

    public void showEmptyView2() {
        SportsLogger.log("LoadingStateView", "-->showEmptyView()");
        setVisibility(VISIBLE);
        showEmptyLayout();
        hideLoadingAnim(false);
        hideErrorAnim();
    }

    public void showContentView2() {
        SportsLogger.log("LoadingStateView", "-->showContentView()");
        // Child views keep their states, so a later show call makes the container visible with
        // them as they were.
        setVisibility(GONE);
    }

    /**
     * Re-applies colors to the overlay, if it has been inflated, and to the empty layout.
     */
    @Override
    public void applyTheme() {
        applyLoadingTheme();
        applyEmptyTheme();
    }
}

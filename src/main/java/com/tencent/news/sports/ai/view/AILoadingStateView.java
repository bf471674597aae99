/*
 * A loading-state view with its own layout that inflates the error layout from a ViewStub on first
 * use and makes the whole error area a retry target. The theme hooks are empty overrides, so
 * applying a theme does nothing here.
 */
package com.tencent.news.sports.ai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;

public class AILoadingStateView extends LoadingStateViewEx {


    private RelativeLayout errorContainer;

    public AILoadingStateView(Context context) {
        super(context);
    }

    public AILoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.ai_loading_view_layout;
    }

    @Override
    protected void inflateOrDisplayErrorLayout() {
        // The container is looked up once and cached; later calls only show it again.
        if (errorContainer == null) {
            ViewStub errorLayoutVS = (ViewStub) findViewById(R.id.viewStubErrorLayout);
            // A ViewStub removes itself from the hierarchy when inflated, so if the stub is gone
            // the container is already present and is found directly.
            if (errorLayoutVS != null) {
                View inflatedView = errorLayoutVS.inflate();
                if (inflatedView != null) {
                    errorContainer = (RelativeLayout) inflatedView.findViewById(R.id.error_view_container);
                }
            } else {
                errorContainer = (RelativeLayout) findViewById(R.id.error_view_container);
            }
        }

        if (errorContainer != null) {
            errorContainer.setVisibility(VISIBLE);
            // Tapping anywhere in the error area triggers the retry listener.
            errorContainer.setOnClickListener(retryButtonClickedListener);
        }
    }


    @Override
    protected void hideErrorLayout() {
        if (errorContainer != null) {
            errorContainer.setVisibility(GONE);
        }
    }


    @Override
    public void showErrorView() {
        Loger.d("LoadingStateView", "-->showErrorView()");
        // The view itself is made visible first; then the error layout is shown and the loading
        // and empty layouts are hidden.
        setVisibility(View.VISIBLE);
        inflateOrDisplayErrorLayout();
        hideLoadingLayout(false);
        hideEmptyLayout();
    }

    @Override
    public void applyTheme() {

    }

    @Override
    protected void applyLoadingLayoutTheme() {

    }

    @Override
    protected void applyEmptyLayoutTheme() {

    }
}

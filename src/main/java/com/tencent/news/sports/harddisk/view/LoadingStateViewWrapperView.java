/*
 * Loading state view whose empty and error layouts sit in view stubs and are inflated only the
 * first time they are shown. An inflated stub stays in the hierarchy, so each show method hides
 * the layouts of the other states. A layout's theme is applied every time that layout is shown.
 */
package com.tencent.news.sports.harddisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ThemeUtils;
import com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx;

/**
 * 硬盘列表界面加载中view
 *
 */
public class LoadingStateViewWrapperView extends LoadingStateViewEx {

	private static final String TAG = "LoadingStateViewWrapperView";

	private ImageView mErrorImage;
	private View mErrorLayout;

	public LoadingStateViewWrapperView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public LoadingStateViewWrapperView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadingStateViewWrapperView(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutRes() {
		// This layout must contain the stubs viewStubEmptyLayout and viewStubErrorLayout that the
		// inflate methods look up.
		return R.layout.loading_view_layout_wrapper;
	}

	@Override
	protected void applyEmptyLayoutTheme() {
		if(emptyLayout != null){
			emptyLayout.setBackgroundColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.loading_container_bg_color)));
		}
		if(mEmptyImageView != null){
			mEmptyImageView.setImageResource(ThemeUtils.getThemeResourceID(getContext(), R.drawable.empty_view));
		}
	}
	/**
	 * Themes the base error parts first, then this class's own error layout and image.
	 */
	protected void applyErrorLayoutTheme() {
		super.applyErrorLayoutTheme();
		if(mErrorLayout != null){
			mErrorLayout.setBackgroundColor(getContext().getResources().getColor(ThemeUtils.getThemeResourceID(getContext(), R.color.loading_container_bg_color)));
		}
		if(mErrorImage != null){
			mErrorImage.setImageResource(ThemeUtils.getThemeResourceID(getContext(), R.drawable.error_view));
		}
	}

	protected void hideErrorLayout() {
		if(this.mErrorLayout != null) {
			this.mErrorLayout.setVisibility(View.GONE);
		}
	}
	protected void inflateOrDisplayEmptyLayout() {
		// A stub leaves the hierarchy once it inflates, so it is looked up only while the layout
		// is still unset. The empty_layout view must be a RelativeLayout for the cast to succeed.
		if(this.emptyLayout == null) {
			final ViewStub viewstub = (ViewStub) this.findViewById(R.id.viewStubEmptyLayout);
			if(viewstub != null) {
				final View v = viewstub.inflate();
				if(v != null) {
					this.emptyLayout = (RelativeLayout) v.findViewById(R.id.empty_layout);
					mEmptyImageView = (ImageView) v.findViewById(R.id.empty_image);
				}
			}
		}
		if(this.emptyLayout != null) {
			this.emptyLayout.setVisibility(View.VISIBLE);
		}
		applyEmptyLayoutTheme();
	}
	protected void inflateOrDisplayErrorLayout() {
		if(this.mErrorLayout == null) {
			final ViewStub viewstub = (ViewStub) this.findViewById(R.id.viewStubErrorLayout);
			if(viewstub != null) {
				// The view the stub returns is itself the error layout, and its image is looked up
				// inside it.
				this.mErrorLayout = viewstub.inflate();
				mErrorImage = (ImageView) this.mErrorLayout.findViewById(R.id.error_image);
			}
		}
		if(this.mErrorLayout != null) {
			// The whole error layout is the retry target, and the listener is set again on every
			// show.
			this.mErrorLayout.setOnClickListener(retryButtonClickedListener);
			this.mErrorLayout.setVisibility(View.VISIBLE);
		}
		applyErrorLayoutTheme();
	}

	/**
	 * Also hides the error layout, which exists only in this class.
	 */
	public void showContentView() {
		super.showContentView();
		if(mErrorLayout != null) {
			mErrorLayout.setVisibility(View.GONE);
		}
	}

	public void showEmptyView() {
		super.showEmptyView();
		if(mErrorLayout != null) {
			mErrorLayout.setVisibility(View.GONE);
		}
	}

	public void showErrorView() {
		Loger.d(TAG, "-->showErrorView()");
		setVisibility(View.VISIBLE);
		inflateOrDisplayErrorLayout();
		hideEmptyLayout();

		hideLoadingLayout(false);
	}

	/**
	 * @see com.tencent.news.sports.common.widget.loadingview.LoadingStateViewEx#showLoading(boolean)
	 * 由于采用ViewStub的方式，其它状态视图只是隐藏而没有被remove，所以显示加载中视图时要把其它视图隐藏起来，
	 * 否则还是会显示出来。
	 */
	@Override
	protected void showLoading(boolean needAnimation) {
		super.showLoading(needAnimation);
		if(mErrorLayout != null) {
			mErrorLayout.setVisibility(View.GONE);
		}
	}

}

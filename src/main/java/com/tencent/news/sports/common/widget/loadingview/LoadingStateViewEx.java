/*
 * Switches a container between loading, empty, error and hidden states for a data load. The layout
 * from getLayoutRes is inflated into this FrameLayout, and sub-views are only created on first use
 * from ViewStubs. LoadingAnimView serves both loading and error, while the empty layout is
 * separate. The public show* methods set this view's visibility, reveal one state and hide the
 * others, and applyTheme recolours whichever parts exist.
 */
package com.tencent.news.sports.common.widget.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.IThemeListener;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.ThemeUtils;

/**
 * 说明: 用于加载数据时的 加载 空数据 失败 视图选择  可定制
 */
public class LoadingStateViewEx extends FrameLayout implements IThemeListener {
	public static final String TAG = "LoadingStateView";

	/**
	 * This is read each time the error state is shown, so set it before showErrorView for the
	 * retry to take effect.
	 */
	protected View.OnClickListener retryButtonClickedListener;
	protected LoadingAnimView mLoadingAnimView;
	/** empty view 无数据的时候展示**/
	protected RelativeLayout emptyLayout;
	protected TextView mTips;
	protected ImageView mEmptyImageView;

	public LoadingStateViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public LoadingStateViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LoadingStateViewEx(Context context) {
		super(context);
		initView(context);
	}

	private void inflateOrDisplayLoadingLayout(boolean isFloorLoading){
		// A ViewStub can be inflated once and then leaves the hierarchy, so the stub is looked up
		// only while the view is still null; inflateOrDisplayErrorLayout does the same.
		if(mLoadingAnimView == null){
			ViewStub vs = (ViewStub) this.findViewById(R.id.viewStubLoadingAnimView);
			View vg = vs.inflate();
			mLoadingAnimView = (LoadingAnimView) vg.findViewById(R.id.loading_anim_view);
		}
		showLoading(isFloorLoading);
		applyLoadingLayoutTheme();
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the inflated layout to this view; the stub IDs looked up later must exist in
		// it.
		inflater.inflate(getLayoutRes(),this,true);
	}

	/**
	 * 更换空数据主题
	 */
	protected void applyEmptyLayoutTheme(){
		if(emptyLayout != null) {
			emptyLayout.setBackgroundColor(getContext().getResources().getColor(
					ThemeUtils.getThemeResourceID(getContext(),R.color.loading_bg_color)));
		}
	}

	/**
	 * 更换loading UI的风格
	 */
	protected void applyLoadingLayoutTheme(){
		if(mLoadingAnimView != null){
			mLoadingAnimView.applyTheme();
		}
	}

	@Override
	public void applyTheme() {
		// Each helper does nothing for parts not yet inflated, so this can run in any state; the
		// error hook is empty here.
		applyLoadingLayoutTheme();
		applyEmptyLayoutTheme();
		applyErrorLayoutTheme();
	}

	protected void applyErrorLayoutTheme(){
	}

	protected void hideLoadingLayout(boolean isFloorLoading){
		if(mLoadingAnimView == null){
			return;
		}
		// With isFloorLoading true the animation is left showing; showEmptyView passes false so
		// that it is actually hidden.
		if(!isFloorLoading){
			mLoadingAnimView.hideLoading();
		}
	}

	protected void hideEmptyLayout(){
		if(emptyLayout != null){
			emptyLayout.setVisibility(View.GONE);
		}
	}

	protected void hideErrorLayout(){
		if (mLoadingAnimView != null){
			mLoadingAnimView.hideError();
		}

	}

	/**
	 * 尝试 显示空数据 如果没有这个view 则创建 并显示
	 */
	protected void inflateOrDisplayEmptyLayout(){
		// If the stub was already inflated or is absent, the layout is found directly; in that
		// branch mTips and mEmptyImageView are not assigned.
		if(emptyLayout == null){
			ViewStub vs = (ViewStub) this.findViewById(R.id.viewStubEmptyLayout);
			if (vs != null) {
				View view = vs.inflate();
				if (view != null) {
					emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
					mTips = (TextView) view.findViewById(R.id.empty_text_notice);
					mEmptyImageView = (ImageView)view.findViewById(R.id.empty_img);
				}
			}else{
				emptyLayout = (RelativeLayout)this.findViewById(R.id.empty_layout);
			}
		}
		if(emptyLayout != null){
			emptyLayout.setVisibility(View.VISIBLE);
		}
		applyEmptyLayoutTheme();
	}

	protected void inflateOrDisplayErrorLayout(){
		if (mLoadingAnimView == null) {
			ViewStub vs = (ViewStub) this.findViewById(R.id.viewStubLoadingAnimView);
			View vg = vs.inflate();
			mLoadingAnimView = (LoadingAnimView) vg.findViewById(R.id.loading_anim_view);
		}
		if (mLoadingAnimView != null) {
			mLoadingAnimView.showError(retryButtonClickedListener);
		}
	}

	public void setOnErrorClickListener(OnClickListener onClickListener){
		this.retryButtonClickedListener = onClickListener;
	}

	/**
	 * 显示内容
	 */
	public void showContentView() {//内容
		Loger.d(TAG, "-->showContentView()");
		// Hides the whole container so the content beneath shows; sub-views keep their state for
		// the next show call.
		this.setVisibility(GONE);
	}

	/**
	 * 空列表 此时显示空数据或其他 暂时只显示空数据
	 */
	public void showEmptyView() {//空
		Loger.d(TAG, "-->showEmptyView()");
		this.setVisibility(View.VISIBLE);
		inflateOrDisplayEmptyLayout();
		hideLoadingLayout(false);
		hideErrorLayout();
	}

	/**
	 * 错误 显示错误加载
	 */
	public void showErrorView() {
		Loger.d(TAG, "-->showErrorView()");
		this.setVisibility(View.VISIBLE);
		inflateOrDisplayErrorLayout();
		// Only the empty layout is hidden here, unlike showEmptyView, which hides both other
		// states.
		hideEmptyLayout();
	}

	/**
	 * 显示加载
	 */
	protected void showLoading(boolean isFloorLoading){
		if(mLoadingAnimView != null){
			if (isFloorLoading) {
				mLoadingAnimView.showLoadingCircleOnly(0, 0);
			} else {
				mLoadingAnimView.showLoading();
			}
		}
	}

	/**
	 * 显示加载视图
	 */
	public void showLoadingView() {
		Loger.d(TAG, "-->showLoadingView()");
		this.setVisibility(View.VISIBLE);
		// This always passes true, so the circle-only branch of showLoading is the one used from
		// here.
		inflateOrDisplayLoadingLayout(true);
		hideEmptyLayout();
		hideErrorLayout();
	}

	/**
	 * Subclasses override this to supply another layout, which needs the same stub and view IDs
	 * for the lookups above.
	 */
	protected int getLayoutRes(){
		return R.layout.loading_view_layout_ex;
	}
}

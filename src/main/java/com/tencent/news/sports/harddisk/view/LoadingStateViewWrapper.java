/*
 * List row wrapper that shows a loading, error or empty state in a LoadingStateViewWrapperView,
 * with the row height taken from the row data. The view is bound at inflate time, and every show
 * method does nothing until then. Taps on the error view arrive at onClick and are passed on to
 * the listener.
 */
package com.tencent.news.sports.harddisk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.news.sports.R;
import com.tencent.news.sports.common.utils.ViewUtils;
import com.tencent.news.sports.common.widget.ListViewBaseWrapper;
import com.tencent.news.sports.common.widget.loadingview.LoadStateInfo;
import com.tencent.news.sports.harddisk.ILoadingStateViewWrapperListener;

/**
 * 硬盘比赛列表界面加载中wrapper
 *
 */
public class LoadingStateViewWrapper extends ListViewBaseWrapper implements View.OnClickListener{
	private LoadingStateViewWrapperView mLoadingStateView;

	/**
	 * Tag layout height plus the default margin above and below, read from TagsFloatingView's
	 * constants when the class loads.
	 */
	public static int TAG_LAYOUT_TOTAL_HEIGHT = TagsFloatingView.TAG_LAYOUT_HEIGHT + TagsFloatingView.DEFAULT_TAG_MARGIN * 2;

	private ILoadingStateViewWrapperListener iLoadingStateViewWrapperListener;

	public LoadingStateViewWrapper(Context context) {
		super(context);
	}

	@Override
	public void applyTheme() {
		if(mLoadingStateView != null){
			mLoadingStateView.applyTheme();
		}
	}

	@Override
	public void fillDataToView(Object holder, Object dataSource,
			int position, int viewType, boolean isFirst, boolean isLast) {
		// A LoadStateInfo sets the row height and picks the state: 1 shows the error view, 2 the
		// empty view, and any other value the loading view. A bare Integer is only a height and
		// always shows loading. Other data is ignored.
		if(dataSource instanceof LoadStateInfo) {
			LoadStateInfo data = (LoadStateInfo) dataSource;
			ViewUtils.setViewHeight(convertView, data.getHeight());
			switch (data.getState()) {
				case 1:
					showErrorView();
					break;
				case 2:
					showEmptyView();
					break;
				default:
					showLoadingView();
					break;
			}
		} else if (dataSource instanceof Integer) {
			ViewUtils.setViewHeight(convertView, (Integer) dataSource);
			showLoadingView();
		}
	}

	@Override
	public View inflateConvertView(LayoutInflater inflater, int position,
			int viewType, boolean isFirst, boolean isLast, ViewGroup parenViewGroup) {
		if(inflater != null){
			convertView = inflater.inflate(R.layout.item_loading_state_wrapper, parenViewGroup, false);
			// Only a root of this view type is bound and gets this wrapper as its error click
			// listener; otherwise the show methods stay no-ops.
			if(convertView instanceof LoadingStateViewWrapperView){
				mLoadingStateView = (LoadingStateViewWrapperView)convertView;
				mLoadingStateView.setOnErrorClickListener(this);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (iLoadingStateViewWrapperListener != null) {
			iLoadingStateViewWrapperListener.onLoadingStateErrorViewClicked();
		}
	}

	public void setiLoadingStateViewWrapperListener(ILoadingStateViewWrapperListener iLoadingStateViewWrapperListener) {
		this.iLoadingStateViewWrapperListener = iLoadingStateViewWrapperListener;
	}

	public void showEmptyView() {
		if (null != mLoadingStateView) {
			mLoadingStateView.showEmptyView();
		}
	}

	public void showErrorView() {
		if (null != mLoadingStateView) {
			mLoadingStateView.showErrorView();
		}
	}

	public void showLoadingView() {
		if (null != mLoadingStateView) {
			mLoadingStateView.showLoadingView();
		}
	}

	public void showContentView() {
	}

}

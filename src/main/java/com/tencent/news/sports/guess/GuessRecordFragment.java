/*
 * Shows the user's betting records for one match in a pull-to-refresh list. The match id and title
 * arrive in the constructor bundle, which is stored as a map. initData turns that map back into a
 * bundle to build the record model. initViews sets up the list and starts a load after 300 ms. The
 * model then calls back through IDataListener, which re-binds the adapter and switches between
 * content, empty and error views. The title is pushed to an enclosing match bar when the views are
 * set up and again on each completed load.
 */
package com.tencent.news.sports.guess;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;
import com.tencent.news.sports.common.datalayer.BaseDataModel;
import com.tencent.news.sports.common.datalayer.IDataListener;
import com.tencent.news.sports.common.ui.BundleMaps;
import com.tencent.news.sports.common.ui.IMatchBarInterface;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.ui.SportsViewController;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.UiThreadUtil;
import com.tencent.news.sports.guess.adapter.GuessMainAdapter;
import com.tencent.news.sports.guess.model.MyGuessMatchDataModel;
import com.tencent.news.sports.guess.pojo.MyGuessOneMatchDataPO;

import java.util.HashMap;

/**
 * 投注记录页面
 */
public class GuessRecordFragment extends SportsViewController 
implements RecyclerViewEx.OnItemClickListener,IDataListener{

	private GuessMainAdapter adapter;
	/**
	 * Created only in initData, and only when the extras convert to a non-null bundle. While it is
	 * null, the content counts as empty and loads do nothing.
	 */
	private MyGuessMatchDataModel recordModel;
	private String matchTitle;

	GuessRecordFragment(Context context, Bundle bundle) {
		super(context, BundleMaps.toMap(bundle));
	}

	/**
	 * The keys written here must match the "mid" and "title" keys that initData reads. A String
	 * stored with putSerializable can still be read back with getString.
	 */
	public static Bundle buildArguments(String mid, String title) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("mid", mid);
		bundle.putString("title", title);
		return bundle;
	}

	@Override
	protected void initData(HashMap<String, Object> extras) {
		Bundle bundle = BundleMaps.toBundle(extras);
		if (bundle != null) {
			String mid = bundle.getString("mid");
			matchTitle = bundle.getString("title");
			recordModel = new MyGuessMatchDataModel(mid,this);
		}
	}

	protected void initViews(View rootView) {
		super.initViews(rootView);
		adapter = new GuessMainAdapter(getActivity());
		mPullRefreshRecyclerView.setHasHeader(true);
		mPullRefreshRecyclerView.initView();
		mPullRefreshRecyclerView.setAdapter(adapter);
		mPullRefreshRecyclerView.setOnItemClickListener(this);
    	// Replaces the empty view with the empty_img view, so applyTheme can set its image when it
    	// is an ImageView.
    	mEmptyLayout = rootView.findViewById(R.id.empty_img);
		
		notifyBarTitle();
		// The loading view is shown at once, but the first load starts only after the 300 ms delay
		// below.
		showLoadingView();
		UiThreadUtil.postDelay(new Runnable() {
			@Override
			public void run() {
				loadRecords();
			}
		}, 300);
	}

	protected int getLayoutRes() {
		return R.layout.guess_record_fragment_layout;
	}

	/**
	 * Drives two choices: empty versus content after a successful load, and error versus content
	 * after a failed one.
	 */
	protected boolean isContentEmpty() {
		return recordModel == null || recordModel.isJoinListEmpty();
	}

	/**
	 * Ends the pull-refresh with the given success flag and resets the footer. It re-binds the
	 * model's current items even after an error, so rows already loaded stay in the list.
	 */
	private void refreshList(boolean refreshComplete) {
		onRefreshComplete(refreshComplete);
		updateFooterState(false, false);
		if(recordModel != null && adapter != null) {
			adapter.onDataSetChanged(recordModel.getItems());
		}
	}

	@Override
	public void onRefresh() {
		loadRecords();
	}

	@Override
	protected void onErrorViewClicked() {
		showLoadingView();
		loadRecords();
	}

	@Override
	protected void notifyBackgroundUpdate() {
		
	}

	@Override
	protected void releaseModels() {
       releaseDataModel(recordModel);
	}
	
	
	@Override
	public void onDataComplete(BaseDataModel data, String dataType) {
		Loger.e("GuessRecordListOneFragment", "onDataComplete, dataType = "+ dataType);
		// Callbacks from any other model are ignored, and so are their titles and view changes.
		if(recordModel == data) {
			notifyBarTitle();
			refreshList(true);
			if (!isContentEmpty()) {
				showContentView();
			} else {
				showEmptyView();
			}
		}
	}


	@Override
	public void onDataCancel(BaseDataModel data, String dataType) {

	}

	@Override
	public void onItemClick(View view, int position) {
		if(adapter != null) {
			Object dataObj = adapter.getBeanItemData(position);
			int type = adapter.getViewType(position);
			// view type 6 is the "view more" entry
			if(type == 6 && dataObj instanceof MyGuessOneMatchDataPO.GuessViewMorePO) {
				MyGuessOneMatchDataPO.GuessViewMorePO po = (MyGuessOneMatchDataPO.GuessViewMorePO)dataObj;
				// A view-more item without jump data does nothing when tapped.
				if(po.jumpData != null) {
					SportWebBrowserActivity.startActivity(getContext(), po.jumpData.getUrl(), po.jumpData.getTitle());
				}
			}
		}
	}
	
	@Override
	public void onDataError(BaseDataModel data, int retCode, String msg,
			String dataType) {
		Loger.e("GuessRecordListOneFragment", "onDataError, retMsg: "+ msg + ", retCode: " + retCode);
		refreshList(false);
		// The error view replaces the list only when nothing has been loaded. Otherwise the
		// earlier content stays visible.
		if (isContentEmpty()) {
			showErrorView();
		} else {
			showContentView();
		}
	}
	
	private void notifyBarTitle() {
		IMatchBarInterface imbi = findInterfaceByClass(getParent(), IMatchBarInterface.class);
		// The bar is left unchanged when no parent implements IMatchBarInterface or the title is
		// empty.
		if(imbi != null && !TextUtils.isEmpty(matchTitle)) {
			imbi.notifyBarChange(matchTitle);
		}
	}
	
	private void loadRecords() {
		if(recordModel != null) {
			recordModel.loadData();
		}
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		if(getView() != null) {
			DLThemeSettingsHelper.getInstance().setViewBackgroudColor(getContext(), getView(), R.color.white_bg);
		}
		// The themed image is applied only when empty_img resolved to an ImageView.
		if((mEmptyLayout instanceof ImageView)) {
			DLThemeSettingsHelper.getInstance().setImageViewSrc(getContext(), (ImageView)mEmptyLayout, R.drawable.sports_nodynamic);
		}
	}
}

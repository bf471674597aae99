/*
 * A web-page variant of the guess float content. The URL and title bundle is converted to a map
 * for the web view controller base. The title, held in mTitle, is pushed to an enclosing match bar
 * after the views are set up and again each time content is shown.
 */
package com.tencent.news.sports.guess;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.news.sports.common.ui.BundleMaps;
import com.tencent.news.sports.common.ui.IMatchBarInterface;
import com.tencent.news.sports.common.widget.webview.SportWebViewController;

public class GuessWebFragment extends SportWebViewController {

	GuessWebFragment(Context context, Bundle bundle) {
		super(context, BundleMaps.toMap(bundle));
	}

	protected void initViews(View rootView) {
		super.initViews(rootView);
		notifyBarTitle();
	}

	public static Bundle buildArguments(String url, String title) {
		Bundle bundle = new Bundle();
		// With an empty URL the bundle comes back empty, so the title is dropped as well.
		if (!TextUtils.isEmpty(url)) {
			bundle.putSerializable("url", url);
			bundle.putString("title", title);
		}
		return bundle;
	}
	
	@Override
	public void showContentView() {
		super.showContentView();
		notifyBarTitle();
	}
	
	private void notifyBarTitle() {
		IMatchBarInterface imbi = findInterfaceByClass(getParent(), IMatchBarInterface.class);
		if(imbi != null && !TextUtils.isEmpty(mTitle)) {
			imbi.notifyBarChange(mTitle);
		}
	}
}

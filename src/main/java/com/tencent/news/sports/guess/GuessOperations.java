package com.tencent.news.sports.guess;

import android.text.TextUtils;

import com.tencent.news.dynamicload.view.DLBaseView;
import com.tencent.news.sports.common.DLBaseOperations;

/**
 * Opens guess pages through the same float-page operation; only the parameter bundle differs.
 */
class GuessOperations extends DLBaseOperations {

	GuessOperations(DLBaseView.ProxyCallBack proxyCallBack) {
		super(proxyCallBack);
	}

	/**
	 * An empty mid is ignored and nothing opens.
	 */
	void openGuessRecordPage(String mid, String title) {
		if (TextUtils.isEmpty(mid)) {
			return;
		}
		doOperation("open_sports_guess_float_page",
				GuessContainerFragment.buildRecordPageParams(mid, title));
	}

	/**
	 * An empty url is ignored and nothing opens.
	 */
	void openGuessWebPage(String url, String title) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		doOperation("open_sports_guess_float_page",
				GuessContainerFragment.buildWebPageParams(url, title));
	}
}

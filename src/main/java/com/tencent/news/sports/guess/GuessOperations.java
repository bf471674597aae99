/*
 * Asks the base operations dispatcher to open the guess float page, passing it argument maps
 * converted from the bundles that GuessContainerFragment builds. A call with an empty match id or
 * URL is dropped and nothing is dispatched.
 */
package com.tencent.news.sports.guess;

import android.text.TextUtils;

import com.tencent.news.dlplugin.plugin_interface.internal.IPluginExportViewService;
import com.tencent.news.sports.common.ui.BundleMaps;
import com.tencent.news.sports.common.DLBaseOperations;

class GuessOperations extends DLBaseOperations {

	GuessOperations(Object holder, IPluginExportViewService.ICommunicator proxyCallBack) {
		super(holder, proxyCallBack);
	}

	void openGuessRecordPage(String mid, String title) {
		if (TextUtils.isEmpty(mid)) {
			return;
		}
		// Both methods send the same operation key, so only the argument map tells a record page
		// apart from a web page.
		doOperation("open_sports_guess_float_page",
				BundleMaps.toMap(GuessContainerFragment.createRecordArgs(mid, title)));
	}

	void openGuessWebPage(String url, String title) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		doOperation("open_sports_guess_float_page",
				BundleMaps.toMap(GuessContainerFragment.createWebArgs(url, title)));
	}
}

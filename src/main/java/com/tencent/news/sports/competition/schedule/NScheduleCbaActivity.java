/*
 * Opens a titled screen whose only fragment is a controller container hosting
 * NScheduleCbaController. Callers can pass their own title or use the no-argument overload, which
 * fills in "CBA". Either way the title travels as the "title" intent extra.
 */
package com.tencent.news.sports.competition.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.common.ui.ControllerContainerFrag;
import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonTitleBarFragActivity;

/**
 * 赛程
 *
 */
public class NScheduleCbaActivity extends SportsCommonTitleBarFragActivity {

	private static final String TAG = "NScheduleGameActivity";

	/**
	 * Puts the title under the "title" extra and starts the screen from the given context.
	 */
	public static void startActivity(Context context, String title) {

		Intent intent = new Intent(context, NScheduleCbaActivity.class);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}


	public static void startActivity(Context context) {
		startActivity(context, "CBA");
	}
	
	@Override
	protected SportBaseFragment getFragment(Bundle savedInstanceState) {
		
		// savedInstanceState is handed straight to the container together with the controller
		// class.
		return ControllerContainerFrag.newInstance(NScheduleCbaController.class, savedInstanceState);
	}


}

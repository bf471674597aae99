/*
 * Opens a titled schedule screen for a given game type. The launcher stores "title" plus the
 * bundle from NScheduleGameController.newBundle(gameType) in the intent. getFragment hosts
 * NScheduleGameController in a controller container. The no-argument overload uses the title "赛程"
 * and the game type "0".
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
public class NScheduleGameActivity extends SportsCommonTitleBarFragActivity {

	private static final String TAG = "NScheduleGameActivity";

	/**
	 * The game type goes through newBundle so it sits under the controller's private key rather
	 * than a plain extra.
	 */
	public static void startActivity(Context context, String title, String gameType) {

		Intent intent = new Intent(context, NScheduleGameActivity.class);
		intent.putExtra("title", title);
		intent.putExtras(NScheduleGameController.newBundle(gameType));
		context.startActivity(intent);
	}


	public static void startActivity(Context context) {
		
		Intent intent = new Intent(context, NScheduleGameActivity.class);
		intent.putExtra("title", "赛程");
		// String.valueOf(0) yields "0"; the game type is always carried as a String.
		intent.putExtras(NScheduleGameController.newBundle(String.valueOf(0)));
		context.startActivity(intent);
		
	}

	@Override
	protected SportBaseFragment getFragment(Bundle savedInstanceState) {
		
		// savedInstanceState is passed through to the container with the controller class.
		return ControllerContainerFrag.newInstance(NScheduleGameController.class, savedInstanceState);
	}


}

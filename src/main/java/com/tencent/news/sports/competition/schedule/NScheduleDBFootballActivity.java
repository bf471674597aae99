/*
 * Launches a screen that hosts the football schedule tab fragment. The bundle given to getFragment
 * becomes that fragment's arguments. startActivity sets no extras, so this launch path passes no
 * parameters.
 */
package com.tencent.news.sports.competition.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.news.sports.common.ui.SportBaseFragment;
import com.tencent.news.sports.common.ui.SportsCommonFragmentActivity;

public class NScheduleDBFootballActivity extends SportsCommonFragmentActivity {

	
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, NScheduleDBFootballActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected SportBaseFragment getFragment(Bundle bundle) {

		return NScheduleDBFootballNavFragment.newInstance(bundle);
	}

}

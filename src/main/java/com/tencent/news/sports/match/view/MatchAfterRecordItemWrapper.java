/*
 * Replay row that matches its parent video item except for a centred title, because the parent
 * reads getTitleTvGravity during inflation.
 */
package com.tencent.news.sports.match.view;

import android.content.Context;
import android.view.Gravity;

/**
 * 赛后回看，精彩回放
 * 
 * 
 */
public class MatchAfterRecordItemWrapper extends MatchAfterVideoItemWrapper {
	public MatchAfterRecordItemWrapper(Context context) {
		super(context);
	}
	@Override
	protected int getTitleTvGravity() {
		return Gravity.CENTER;
	};
	
}

/*
 * Runs a repeating refresh through DLPluginHelper timer tasks, with the period in seconds read
 * from the callback's getUpdateInterval. Each tick records lastRefreshTime and then calls
 * onAutoRefresh. startOrUpdateAutoRefresh2 reschedules only when the interval has changed or no
 * task is active. stopAutoRefresh2 cancels the task and zeroes the stored interval, so the next
 * start always reschedules.
 */
package com.tencent.news.sports.utils;

import android.text.TextUtils;

import com.tencent.news.dynamicload.bridge.DLPluginHelper;

public class AutoRefreshHelper {

	private static final String TAG = AutoRefreshHelper.class.getSimpleName();

	private String mAutoRefreshTaskId = null;
	private int mAutoRefreshInterval = 0;
	protected long lastRefreshTime = 0;

	private AutoRefreshCallback callback = null;

	public interface AutoRefreshCallback {
		public int getUpdateInterval();
		public void onAutoRefresh();
	}
	
	public AutoRefreshHelper(AutoRefreshCallback callback) {
		this.callback = callback;
	}
	
	public void startOrUpdateAutoRefresh2(boolean isBackNow) {
		
		int newRefreshInterval = getRefreshInterval();
		SportLog.logVerbose(TAG, "-->startOrUpdateAutoRefresh(), startImmediately="+isBackNow+", mAutoRefreshTaskId="+mAutoRefreshTaskId+", mAutoRefreshInterval="+mAutoRefreshInterval+", newInterval="+newRefreshInterval);
		
		// A zero or negative interval leaves any current task untouched. A positive interval
		// reschedules only if it differs from the stored one or no task id is held.
		if ((newRefreshInterval > 0) 
				&& ((newRefreshInterval != mAutoRefreshInterval) || TextUtils.isEmpty(mAutoRefreshTaskId))) {
			
			stopAutoRefresh2();
			mAutoRefreshInterval = newRefreshInterval;
			
			long delayMillis = newRefreshInterval * 1000L;
			// On return, the first tick waits only for what is left of the period since the last
			// refresh. For example, with a 30 s interval and a refresh 10 s ago, the delay is
			// 20000 ms; a refresh 40 s ago gives 0.
			if (isBackNow) {
				long curr = System.currentTimeMillis();
				if ((curr - lastRefreshTime) <= delayMillis) {
					delayMillis = delayMillis - (curr - lastRefreshTime);
				} else {
					delayMillis = 0;
				}
			}
			
			mAutoRefreshTaskId = DLPluginHelper.addTimerTask(refreshTask, 
					delayMillis, newRefreshInterval*1000L, false);
		}
	}

	public void stopAutoRefresh2() {
		SportLog.logVerbose(TAG, "-->stopAutoRefresh(), mAutoRefreshTaskId="+mAutoRefreshTaskId);

		if (!TextUtils.isEmpty(mAutoRefreshTaskId)) {
			DLPluginHelper.cancelTimerTask(mAutoRefreshTaskId);
			mAutoRefreshTaskId = null;
		}
		mAutoRefreshInterval = 0;
	}
	
	public void release() {
		stopAutoRefresh2();
	}
	
	protected int getRefreshInterval() {
		return (callback != null) ? callback.getUpdateInterval() : 0;
	}

	private Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			autoRefreshData2();
		}
	};

	protected void autoRefreshData2() {

		SportLog.logVerbose(TAG, "-->autoRefreshData()");

		// The time is stamped before the callback runs, so a later return-to-foreground start
		// measures from this tick.
		lastRefreshTime = System.currentTimeMillis();

		if (callback != null) {
			callback.onAutoRefresh();
		}
	}
}

/*
 * Drives a periodic refresh: startOrUpdateAutoRefresh asks the listener for an interval in seconds
 * and schedules mAutoRefreshRunnable as a TaskManager timer task, keeping its id to cancel it
 * later. Each tick stamps mLastRefreshTime and calls onAutoRefresh; that stamp lets a restart with
 * needFix shorten the first delay. A non-empty task id plus mAutoRefreshInterval marks a running
 * timer, and stopAutoRefresh clears both. After release the runnable is null and no new timer is
 * scheduled.
 */
package com.tencent.news.sports.common.toolbox;

import android.text.TextUtils;

import com.tencent.dlplugin.helper.task.TaskManager;
import com.tencent.news.sports.common.utils.Loger;

/**
 * 启用后台定期刷新任务，可通过{@link #startOrUpdateAutoRefresh(boolean)}开启刷新任务
 */
public class AutoRefreshRobot {

    private static final String TAG = AutoRefreshRobot.class.getSimpleName();

    private String mAutoRefreshTaskId = null;// 自动刷新指令的任务标识
    private int mAutoRefreshInterval = 0;
    private long mLastRefreshTime = 0;
    private AutoRefreshRobot.RefreshListener mRefreshListener = null;

    // 自动刷新定时器task
    private Runnable mAutoRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            autoRefreshData();
        }
    };

    public interface RefreshListener {

        /**
         * 自动刷新任务的定时间隔，返回0表示不自动刷新。
         * @return 刷新间隔，单位秒
         */
        int getUpdateInterval();

        /**
         * 自动刷新回调
         */
        void onAutoRefresh();
    }

    public AutoRefreshRobot(AutoRefreshRobot.RefreshListener listener) {
        mRefreshListener = listener;
    }

    public void release() {
        stopAutoRefresh();
        // With the runnable null, a later startOrUpdateAutoRefresh still stores the interval but
        // skips scheduling.
        mAutoRefreshRunnable = null;
    }

    /**
     * 启动或者更新自动刷新任务
     * 刷新时间间隔由{@link #mRefreshListener}回调的{@link AutoRefreshRobot.RefreshListener#getUpdateInterval()}决定
     */
    public void startOrUpdateAutoRefresh(boolean needFix) {
        int newInterval = getUpdateInterval();
        Loger.d(TAG, "-->startOrUpdateAutoRefresh(), startImmediately=" + needFix
                + ", mAutoRefreshTaskId=" + mAutoRefreshTaskId
                + ", mAutoRefreshInterval=" + mAutoRefreshInterval + ", newInterval=" + newInterval);

        // An interval of zero or less returns without stopping anything, so a running timer keeps
        // its old period. An unchanged interval with a live task id also returns, so the period is
        // not reset.
        if (newInterval <= 0 || (newInterval == mAutoRefreshInterval && !TextUtils.isEmpty(mAutoRefreshTaskId))) {
            // 不用开启自动刷新
            return;
        }

        // 停止刷新任务，重新开启
        stopAutoRefresh();

        mAutoRefreshInterval = newInterval;
        // Multiplying by 1000L makes the product a long, so a large interval in seconds does not
        // overflow int milliseconds.
        long timeMs = mAutoRefreshInterval * 1000L;
        long delayTime = timeMs;
        // 是否需要立即调整下一个定时刷新任务的时间，抵消掉任务销毁和重启的时间差
        if (needFix) {
            long timeNow = System.currentTimeMillis();
            long mTimeBetweenLastRefresh = timeNow - mLastRefreshTime;
            // The delay is what remains of the period since the last tick: with a 30 s interval
            // and a tick 12 s ago it is 30000 - 12000 = 18000 ms, and a tick 40 s ago gives 0.
            // Before any tick mLastRefreshTime is 0, so the elapsed time exceeds the period and
            // the first run is immediate.
            delayTime =  mTimeBetweenLastRefresh> timeMs ? 0 : timeMs - mTimeBetweenLastRefresh;
        }

        if (mAutoRefreshRunnable != null) {
            mAutoRefreshTaskId =
                    TaskManager.getInstance().startTimerTask(mAutoRefreshRunnable, "AutorefreshRobot", delayTime, timeMs, false);
        }
    }

    /**
     * 关闭自动刷新任务
     */
    public void stopAutoRefresh() {
        Loger.d(TAG, "-->stopAutoRefresh(), mAutoRefreshTaskId=" + mAutoRefreshTaskId);
        if (!TextUtils.isEmpty(mAutoRefreshTaskId)) {
            TaskManager.getInstance().cancelTimerTask(mAutoRefreshTaskId);
            mAutoRefreshTaskId = null;
        }
        // Resetting the interval means the next startOrUpdateAutoRefresh with any positive
        // interval schedules a new timer.
        mAutoRefreshInterval = 0;
    }

    /**
     * 获取自动刷新间隔
     */
    private int getUpdateInterval() {
        int updateInterval = 0;
        if (mRefreshListener != null) {
            updateInterval = mRefreshListener.getUpdateInterval();
        }
        return updateInterval;
    }

    /**
     * 自动刷新数据
     */
    private void autoRefreshData() {
        Loger.d(TAG, "-->autoRefreshData()");
        // 记录最后一次定时刷新的时间
        mLastRefreshTime = System.currentTimeMillis();
        if (mRefreshListener != null) {
            mRefreshListener.onAutoRefresh();
        }
    }
}

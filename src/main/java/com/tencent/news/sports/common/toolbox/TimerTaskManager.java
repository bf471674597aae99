/*
 * Holds one shared entry point for repeating timers, passing each request straight to the host's
 * TaskManager under a single task name and giving back the id that later cancels it.
 */
package com.tencent.news.sports.common.toolbox;

import com.tencent.dlplugin.helper.task.TaskManager;

/**
 * Repeating timer tasks by id, run on the host's task threads.
 */
public class TimerTaskManager {
    /**
     * Every timer started here is registered under this same name, so the id returned by
     * addTimerTask, not the name, tells tasks apart.
     */
    private static final String TASK_NAME = "TimerTaskManager";
    private static final TimerTaskManager INSTANCE = new TimerTaskManager();

    public static TimerTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs task after delay ms and then every period ms. Returns the id for cancelTimerTask.
     */
    public String addTimerTask(Runnable task, long delay, long period) {
        return TaskManager.getInstance().startTimerTask(task, TASK_NAME, delay, period, false);
    }

    /**
     * The id must be one returned by addTimerTask.
     */
    public void cancelTimerTask(String taskId) {
        TaskManager.getInstance().cancelTimerTask(taskId);
    }
}

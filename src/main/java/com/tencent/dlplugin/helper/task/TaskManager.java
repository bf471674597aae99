/*
 * Process-wide singleton that runs background work on three executors: a cached pool for IO, a
 * fixed pool for other work, and one scheduler thread for timed tasks. Timer tasks are kept by
 * generated id, so cancelTimerTask can stop them later.
 */
package com.tencent.dlplugin.helper.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background work: a pool for IO, a pool for the rest, and repeating timer tasks by id.
 */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    /**
     * A cached pool adds threads as needed and reuses idle ones, so IO bursts never wait in a
     * queue.
     */
    private final ExecutorService ioPool = Executors.newCachedThreadPool();
    /**
     * At least 2 threads even on a single-core device; extra tasks wait in a queue.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    /**
     * One thread runs all timer tasks in turn, so a slow task delays the others.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, ScheduledFuture<?>> timerTasks = new ConcurrentHashMap<>();
    /**
     * Makes ids unique even for tasks with the same name: "poll" gives "poll#1", then "poll#2".
     */
    private final AtomicInteger nextId = new AtomicInteger();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void startRunnableRequestInIOPool(Runnable runnable, String name) {
        ioPool.execute(runnable);
    }

    public void startRunnableRequestInPool(Runnable runnable, String name) {
        pool.execute(runnable);
    }

    /**
     * Runs runnable after delay ms, then every period ms (once when period is not positive;
     * fixedRate picks fixed-rate rather than fixed-delay repeats). Returns the id for
     * cancelTimerTask.
     */
    public String startTimerTask(Runnable runnable, String name, long delay, long period, boolean fixedRate) {
        String id = name + "#" + nextId.incrementAndGet();
        ScheduledFuture<?> future;
        // A period of 0 or less schedules a single run. The id stays in timerTasks until
        // cancelTimerTask removes it.
        if (period <= 0) {
            future = timer.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        } else if (fixedRate) {
            // If a repeating runnable throws, the executor drops all its later runs.
            future = timer.scheduleAtFixedRate(runnable, delay, period, TimeUnit.MILLISECONDS);
        } else {
            future = timer.scheduleWithFixedDelay(runnable, delay, period, TimeUnit.MILLISECONDS);
        }
        timerTasks.put(id, future);
        return id;
    }

    public void cancelTimerTask(String id) {
        // A null id, an unknown id or an id already cancelled is ignored.
        ScheduledFuture<?> future = id == null ? null : timerTasks.remove(id);
        if (future != null) {
            // false lets a run already in progress finish; only future runs are stopped.
            future.cancel(false);
        }
    }
}

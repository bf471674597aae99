/*
 * Runs a Runnable on the TaskManager pool named by SPORTS_THREAN_NAME. When a listener is given,
 * it wraps the Runnable so the listener is told on the main thread once the work ends. Without a
 * listener the Runnable goes to the pool unwrapped, so the wrapper's null check and exception
 * catch do not apply. asyncRemoveCache instead deletes a file on the IO pool.
 */
package com.tencent.news.sports.common.toolbox;

import com.tencent.dlplugin.helper.task.TaskManager;
import com.tencent.news.sports.common.utils.FileUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;

/**
 * 异步操作的便捷封装
 */
public class AsyncOperationUtil {

    public static final String TAG = "AsyncOperationUtil";
    public static final String SPORTS_THREAN_NAME = "sports_thread";

    public interface AsyncOperationListener {
        void onOperationComplete(Object operation);
    }

    public static void asyncOperation(Runnable operation) {
        asyncOperation(operation, null);
    }

    @Deprecated
    public static void asyncRemoveCache(final String fileName) {
        TaskManager.getInstance().startRunnableRequestInIOPool(new Runnable() {
            @Override
            public void run() {
                FileUtil.removeFileAtPath(fileName);
            }
        }, SPORTS_THREAN_NAME);
    }

    public static void asyncOperation(final Runnable operation, final AsyncOperationListener listener) {
        Runnable warpedOperation = operation;
        // The listener fires even when the operation is null or throws an Exception. It receives
        // the original operation, not the wrapper, so callers can match it with what they
        // submitted.
        if (listener != null) {
            // 包装一层，在操作完成后回调
            warpedOperation = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (operation != null) {
                            operation.run();
                        }
                    } catch (Exception e) {
                        Loger.e("Async run fail, e=" + e);
                    }

                    // 回调到主线程
                    if (SystemUtil.isMainThread()) {
                        listener.onOperationComplete(operation);
                    } else {
                        UiThreadUtil.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                listener.onOperationComplete(operation);
                            }
                        });
                    }
                }
            };
        }

        TaskManager.getInstance().startRunnableRequestInPool(warpedOperation, SPORTS_THREAN_NAME);
    }
}

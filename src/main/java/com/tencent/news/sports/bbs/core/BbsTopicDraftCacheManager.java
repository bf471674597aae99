/*
 * Keeps one serialized topic draft per user and circle in a cache file, written and removed off
 * the main thread. Reads run in an AsyncTask started on the UI thread, and the result is delivered
 * through onPostExecute. Saves and removals go through AsyncOperationUtil, and a save reports
 * completion by posting back to the UI thread. All three operations derive the same file name from
 * the current main user id and the circle id.
 */
package com.tencent.news.sports.bbs.core;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.dlplugin.helper.account.PUserInfoService;
import com.tencent.news.sports.bbs.pojo.BbsTopicDraftCachePO;
import com.tencent.news.sports.common.IAsyncReadListener;
import com.tencent.news.sports.common.toolbox.AsyncOperationUtil;
import com.tencent.news.sports.common.utils.FileUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;

import java.util.ArrayList;

public class BbsTopicDraftCacheManager {
    private static final String BBS_TOPIC_DRAFT_CACHE_NAME = "bbs_topic_draft_cache";

    /**
     * Each of the user id and the circle id adds an underscore-prefixed suffix only when
     * non-empty. For example, user "u1" and circle "c9" give root + "bbs_topic_draft_cache_u1_c9",
     * while an empty user and an empty circle both reduce to the bare base name, which such
     * callers then share.
     */
    private static String getCacheFileName(String circleId) {
        String tCircleId = circleId;
        String tUserId = PUserInfoService.getInstance().getMainUserId();
        tUserId = TextUtils.isEmpty(tUserId) ? "" : ("_" + tUserId);
        tCircleId = TextUtils.isEmpty(tCircleId) ? "" : ("_" + tCircleId);
        final String tCacheFileName = FileUtil.getRootCachePath() + BBS_TOPIC_DRAFT_CACHE_NAME + tUserId + tCircleId;
        return tCacheFileName;
    }

    public static void readDraft(String circleId, IAsyncReadListener listener) {
        final IAsyncReadListener tListener = listener;
        // The file name is computed on the calling thread, so it reflects the user logged in at
        // call time.
        final String tCacheFileName = getCacheFileName(circleId);
        AsyncTask<Void, Void, Object> tTask = new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                Object tObj = FileUtil.readObject(tCacheFileName);
                return tObj;
            }

            @Override
            protected void onPostExecute(Object draftPO) {
                if (tListener != null) {
                    tListener.onAsyncReadDone(draftPO);
                }
            }
        };
        // The task is started from the UI thread, as AsyncTask requires.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the thread pool executor, so this read can run in parallel with other
                // AsyncTasks instead of queuing on the serial default.
                tTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    public static void removeDraft(String circleId) {
        final String tCacheFileName = getCacheFileName(circleId);
        AsyncOperationUtil.asyncOperation(new Runnable() {
            @Override
            public void run() {
                FileUtil.removeFileAtPath(tCacheFileName);
            }
        });
    }

    /**
     * The lists are stored by reference and written later on a background thread, so if the caller
     * changes them before the write, the changed contents are saved.
     */
    public static void saveDraft(String circleId, String title, String content, ArrayList<String> picPaths, ArrayList<String> cameraPaths, AsyncOperationUtil.AsyncOperationListener listener) {
        BbsTopicDraftCachePO tPO = new BbsTopicDraftCachePO();
        tPO.circleId = circleId;
        tPO.title = title;
        tPO.content = content;
        tPO.picPaths = picPaths;
        tPO.cameraPaths = cameraPaths;
        saveDraft(circleId, tPO, listener);
    }

    /**
     * The file name comes from the circleId argument, not draftCachePO.circleId, so the two may
     * differ.
     */
    public static void saveDraft(String circleId, final BbsTopicDraftCachePO draftCachePO, final AsyncOperationUtil.AsyncOperationListener listener) {
        final String tCacheFileName = getCacheFileName(circleId);
        AsyncOperationUtil.asyncOperation(new Runnable() {
            @Override
            public void run() {
                FileUtil.saveSerObjectToFile(draftCachePO, tCacheFileName);
                // Completion is posted to the UI thread after the write call returns, always with
                // a null argument.
                UiThreadUtil.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onOperationComplete(null);
                        }
                    }
                });
            }
        });
    }
    private BbsTopicDraftCacheManager() {}
}

/*
 * Keeps one draft post per user and key as a serialized BbsTopicDraftCachePO file in the root
 * cache directory. Saving and removing run through AsyncOperationUtil off the calling thread.
 * Loading runs through an AsyncTask, and its result reaches the listener on the UI thread. All
 * three operations derive the same file name from the logged-in user id and the key, so a draft
 * saved under one account is not loaded under another.
 */
package com.tencent.news.sports.bbs.core;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.news.dynamicload.bridge.account.DLUserInfoUtils;
import com.tencent.news.sports.bbs.pojo.BbsTopicDraftCachePO;
import com.tencent.news.sports.common.IAsyncReadListener;
import com.tencent.news.sports.common.toolbox.AsyncOperationUtil;
import com.tencent.news.sports.common.utils.FileUtil;
import com.tencent.news.sports.common.utils.UiThreadUtil;

import java.util.ArrayList;

/**
 * 用户的草稿箱，缓存一份在本地
 */
public class DraftCache {
  /**
   * Uses the circle id both as a field of the draft and as its cache key, so each circle keeps at
   * most one draft per user.
   */
  public static void saveDraft(String circleId, final String title, final String content,
                               ArrayList<String> picPaths, ArrayList<String> cameraPaths,
                               AsyncOperationUtil.AsyncOperationListener listener) {
    BbsTopicDraftCachePO po = new BbsTopicDraftCachePO();
    po.circleId = circleId;
    po.title = title;
    po.content = content;
    po.picPaths = picPaths;
    po.cameraPaths = cameraPaths;
    saveDraftCache(circleId, po, listener);
  }


  /**
   * The file is written on the worker thread. Only then is the listener posted to the UI thread,
   * and it always receives null.
   */
  public static void saveDraftCache(final String key, final BbsTopicDraftCachePO cache,
                                    final AsyncOperationUtil.AsyncOperationListener listener) {
    final String fileName = getCacheFileName(key);
    AsyncOperationUtil.asyncOperation(new Runnable() {
      @Override
      public void run() {
        FileUtil.saveSerObjectToFile(cache, fileName);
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

  /**
   * Deletes in the background with no completion callback, so a loadDraft issued right after may
   * still find the old file.
   */
  public static void removeDraft(String key) {
    final String fileName = getCacheFileName(key);
    AsyncOperationUtil.asyncOperation(new Runnable() {
      @Override
      public void run() {
        FileUtil.removeFileAtPath(fileName);
      }
    });
  }


  /**
   * Whatever FileUtil.readObject returns is passed on unchanged, so the listener must check the
   * result's type itself.
   */
  public static void loadDraft(String key, final IAsyncReadListener listener) {
    final String fileName = getCacheFileName(key);
    final AsyncTask<Void, Void, Object> readTask = new AsyncTask<Void, Void, Object>() {
      @Override
      protected Object doInBackground(Void... params) {
        return FileUtil.readObject(fileName);
      }
      @Override
      protected void onPostExecute(Object o) {
        if (listener != null) {
          listener.onAsyncReadDone(o);
        }
      }
    };
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // the AsyncTask is started on the ui thread
        readTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
    });
  }

  /**
   * A missing user id or key is left out together with its underscore. For example, user "123" and
   * key "c9" give root + "bbs_topic_draft_cache_123_c9", and no user with key "c9" gives root +
   * "bbs_topic_draft_cache_c9".
   */
  private static String getCacheFileName(String key) {
    String userId = DLUserInfoUtils.getMainUserId();
    userId = TextUtils.isEmpty(userId) ? "" : ("_" + userId);
    key = TextUtils.isEmpty(key) ? "" : ("_" + key);
    return FileUtil.getRootCachePath() + "bbs_topic_draft_cache" + userId + key;
  }
}

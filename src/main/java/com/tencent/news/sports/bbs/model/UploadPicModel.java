/*
 * Uploads a set of local picture paths in batches of two. On the UI thread it reports a JSON list
 * of the resulting picture infos and whether every requested picture has one. setParam must run
 * before uploadPic: it records how many paths were asked for, resets the per-run state, and moves
 * any path this instance already uploaded straight into the result list from cachePicUrls.
 * uploadPic then starts the first batch through AsyncOperationUtil. Each upload callback adds a
 * flag, and when the flags catch up with the index the next batch starts, or the run ends if every
 * upload is done or one failed. The counters are cleared after the result is delivered.
 */
package com.tencent.news.sports.bbs.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.dlplugin.helper.publish.ImageUploadHelper;
import com.tencent.news.sports.DLHostCaller;
import com.tencent.news.sports.R;
import com.tencent.news.sports.bbs.pojo.UploadPicPojo.UpPicInfo;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.toolbox.AsyncOperationUtil;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.UiThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadPicModel {

    //上传图片的回调
    public interface UploadPicsCallback{
        /**
         * 上传完成
         * @param url
         * @param isSuccess
         * @param msg
         */
        void uploadPicsDone(String url, boolean isSuccess, String msg);
    }

    private static final String TAG = "UploadPicModel";
    private static final String UPLOAD_KEY_PREFIX = "pic_";
    /**
     * Number of uploads started together in one batch; the next batch waits until all of them have
     * called back.
     */
    private static final int UPLOAD_SERIAL_COUNT = 2;

    private ArrayList<String> needUploadPics;
    /**
     * Count of paths given to setParam, cached ones included; the result is complete only when the
     * result list reaches this size.
     */
    private int needUploadPicCnt = 0;
    /**
     * End of the last started batch in needUploadPics; once callbackFlags reaches this size, that
     * batch is finished.
     */
    private int index = 0;
    private boolean uploadFailed = false;

    /**
     * One entry per finished upload, whether it succeeded or not; only its size is read.
     */
    private ArrayList<Integer> callbackFlags = new ArrayList<>();
    private ArrayList<UpPicInfo> callbackUrls = new ArrayList<>();
    /**
     * Kept across runs, mapping a path to its uploaded info so later runs skip that path.
     */
    private HashMap<String, UpPicInfo> cachePicUrls = new HashMap<>();

    private String changeListToStr() {
        if (!CollectionUtils.isEmpty(callbackUrls)) {
            try {
                Gson gson = new Gson();
                return gson.toJson(callbackUrls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Empty when no picture info is held or serialization threw.
        return "";
    }

    private void filterUploadRequest() {
        resetModel();
        // With an empty cache, the paths list is used exactly as given.
        if (cachePicUrls == null || !(cachePicUrls.size() > 0)) {
            return;
        }
        ArrayList<String> needUploadPicsTmp = new ArrayList<>();
        for (int i = 0,len = needUploadPics.size(); i < len; i++) {
            String key = needUploadPics.get(i);
            // Cached paths go straight to the result, while empty or uncached paths stay in the
            // upload list. Example: [a, b] with a cached leaves [b] to upload and one info already
            // in the result.
            if (!TextUtils.isEmpty(key) && cachePicUrls.containsKey(key) && cachePicUrls.get(key) != null) {
                callbackUrls.add(cachePicUrls.get(key));
            } else {
                needUploadPicsTmp.add(key);
            }
        }
        needUploadPics = needUploadPicsTmp;
    }

    private boolean isUploadDone() {
        return callbackFlags != null && needUploadPics != null && callbackFlags.size() == needUploadPics.size();
    }

    private boolean isUploadSerielDone() {
        return callbackFlags != null && needUploadPics != null && callbackFlags.size() == index;
    }

    private void notifyUploadDone(final UploadPicsCallback uploadPicsCallback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Compares against the requested count, so cached pictures count as success.
                // Example: 3 asked and 2 returned gives false together with the failure message.
                boolean isAll = callbackUrls.size() == needUploadPicCnt;
                uploadPicsCallback.uploadPicsDone(changeListToStr(), isAll, isAll ? "" : Application.getStringFromRes(R.string.upload_img_failed));
                // Clearing after delivery lets the same instance run again; the picture cache
                // stays.
                resetModel();
            }
        });
    }

    private void resetModel() {
        callbackFlags.clear();
        callbackUrls.clear();
        index = 0;
        uploadFailed = false;
    }

    private void uploadPicAsyn(final Context context, final UploadPicsCallback callback) {
        if (needUploadPics == null) {
            return;
        }
        if (index < needUploadPics.size()) {
            List<String> uploadPics;
            // Example with 3 paths: the first call takes [0,2) and sets index to 2, and the next
            // takes the rest [2,3) and sets index to 3. When nothing is left, for instance because
            // every path was cached, the result is reported at once.
            if (index + UPLOAD_SERIAL_COUNT >= needUploadPics.size()) {
                uploadPics = needUploadPics.subList(index, needUploadPics.size());
                index = needUploadPics.size();
            } else {
                uploadPics = needUploadPics.subList(index, index + UPLOAD_SERIAL_COUNT);
                index += UPLOAD_SERIAL_COUNT;
            }
            uploadPicSerial(context, uploadPics, callback);
        } else {
            notifyUploadDone(callback);
        }
    }

    private void uploadPicSerial(final Context context, List<String> uploadPics, final UploadPicsCallback uploadPicsCallback) {
       for (int i = 0, size = uploadPics.size(); i < size; i++) {
           final String path = uploadPics.get(i);
             DLHostCaller.uploadPic(context, path, "picture", path, new ImageUploadHelper.ImageUploadResponse() {
                 @Override
                 public void onSuccess(ImageUploadHelper.ImageUploadRespons respons) {
                     UpPicInfo picInfo = new UpPicInfo();
                     picInfo.setOriUrl(respons.getOriUrl());
                     picInfo.setUrl(respons.getUrl());
                     picInfo.setWidth(respons.getWidth());
                     picInfo.setHeight(respons.getHeight());
                     cachePicUrls.put(path, picInfo);
                     callbackUrls.add(picInfo);
                     callbackFlags.add(1);
                     // Whichever callback finishes the batch decides what happens next. Everything
                     // uploaded, or a failure earlier in the batch, ends the run; otherwise the
                     // next batch starts.
                     if (isUploadDone() || (uploadFailed && isUploadSerielDone())) {
                         notifyUploadDone(uploadPicsCallback);
                     } else if (isUploadSerielDone()) {
                         uploadPicAsyn(context, uploadPicsCallback);
                     }
                 }

                 @Override
                 public void onCancel() {
                     // Cancel reports once the rest of the batch has finished, with the results
                     // gathered so far. The missing picture makes the success flag false.
                     callbackFlags.add(1);
                     uploadFailed = true;
                     if (isUploadSerielDone()) {
                         notifyUploadDone(uploadPicsCallback);
                     }
                 }

                 @Override
                 public void onFail() {
                     // Failure likewise reports once, after the rest of the batch has
                     // finished.
                     callbackFlags.add(1);
                     uploadFailed = true;
                     if (isUploadSerielDone()) {
                         notifyUploadDone(uploadPicsCallback);
                     }
                 }
             });
        }
    }

    public void setParam(String path) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        setParam(paths);
    }

    public void uploadPic(final Context context, final UploadPicsCallback uploadPicsCallback) {
        AsyncOperationUtil.asyncOperation(new Runnable() {
            @Override
            public void run() {
                uploadPicAsyn(context, uploadPicsCallback);
            }
        });
    }

    public void setParam(ArrayList<String> paths) {
        needUploadPics = paths;
        needUploadPicCnt = paths != null ? paths.size() : 0;
        filterUploadRequest();
    }
}

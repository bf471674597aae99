/*
 * Uploads a list of local images two at a time and reports one JSON result built from the uploaded
 * image infos. startUpload must be called before uploadPics: it resets the per-run state and drops
 * paths already uploaded in this instance, reusing their cached infos. uploadNextBatch takes the
 * next slice of up to two paths, and uploadBatch starts each upload. Each finished or failed image
 * adds to finishedCount, which is compared with nextIndex to tell when a batch ends. notifyResult
 * then posts the callback on the UI thread and resets the state.
 */
package com.tencent.news.sports.bbs.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.news.dynamicload.request.DLRequestCallBack;
import com.tencent.news.sports.R;
import com.tencent.news.sports.SportsPageRouter;
import com.tencent.news.sports.bbs.pojo.UploadPicPojo;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.toolbox.AsyncOperationUtil;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.FileHandler;
import com.tencent.news.sports.common.utils.UiThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PicUploader {
    private ArrayList<String> pendingPaths;//正待上传的图片
    private int totalCount = 0;//上传图片总数
    private int nextIndex = 0;//阶段性上传时，要从pendingPaths中取的下一图片的索引
    /**
     * Only its size matters: one entry per image whose upload ended in success or failure, counted
     * across all batches of the run.
     */
    private ArrayList<Integer> finishedCount = new ArrayList<>();//上传结束的总数
    /**
     * Results for this run: cached infos added by filterCachedPics plus infos from new uploads, in
     * completion order.
     */
    private ArrayList<UploadPicPojo.UpPicInfo> uploadedInfos = new ArrayList<>();
    private HashMap<String, UploadPicPojo.UpPicInfo> cachedInfos = new HashMap<>();//用于缓存已经上传成功的图片
    /**
     * Set by any failure in the current run, so the run ends at the end of that batch instead of
     * starting the next one.
     */
    private boolean batchFailed = false;

    public void uploadPic(String path) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        startUpload(paths);
    }

    /**
     * totalCount keeps the size before cached paths are removed, so the success check in
     * notifyResult counts cached images as well as new uploads.
     */
    public void startUpload(ArrayList<String> imgs) {
        pendingPaths = imgs;
        totalCount = pendingPaths != null ? pendingPaths.size() : 0;
        filterCachedPics();
    }

    public interface UploadPicsCallback {
        void onResult(String result, boolean success, String errMsg);
    }

    //每次上传两张，两张上传结束后再开始下两张的上传
    public void uploadPics(final Context context, final UploadPicsCallback callback) {
        AsyncOperationUtil.asyncOperation(new Runnable() {
            @Override
            public void run() {
                uploadNextBatch(context, callback);
            }
        });
    }

    /**
     * With no paths set it returns without calling back; once every path has been handed out it
     * reports instead.
     */
    private void uploadNextBatch(Context context, UploadPicsCallback callback) {
        if (null == pendingPaths) {
            return;
        }

        if (nextIndex >= pendingPaths.size()) {
            notifyResult(callback);
            return;
        }

        List<String> subPaths;
        // The whole rest of the list is taken when two or fewer remain. For 5 paths the slices are
        // [0,2), [2,4), then [4,5), with nextIndex becoming 2, 4 and 5.
        if (nextIndex + 2 >= pendingPaths.size()) {
            subPaths = pendingPaths.subList(nextIndex, pendingPaths.size());
            nextIndex = pendingPaths.size();
        } else {
            subPaths = pendingPaths.subList(nextIndex, nextIndex + 2);
            nextIndex += 2;
        }

        uploadBatch(context, subPaths, callback);
    }

    /**
     * reset runs first so that uploadedInfos holds only this run's results before cached infos are
     * added to it.
     */
    private void filterCachedPics() {
        reset();
        //cachedInfos存储已经上传成功的图片信息,uploadedInfos是包含新上传以及缓存图片的最终结果
        if (cachedInfos != null && cachedInfos.size() > 0) {
            ArrayList<String> filtedPaths = new ArrayList<>();
            for (int i = 0; i < pendingPaths.size(); i++) {
                String filePath = pendingPaths.get(i);
                if ((!TextUtils.isEmpty(filePath)) && cachedInfos.containsKey(filePath) && cachedInfos.get(filePath) != null) {
                    uploadedInfos.add(cachedInfos.get(filePath));
                } else {
                    filtedPaths.add(filePath);
                }
            }
            // Later batching and isAllDone work on this shorter list. If every path was cached, it
            // is empty and the first uploadNextBatch reports at once.
            pendingPaths = filtedPaths;
        }
    }

    private void uploadBatch(final Context context, List<String> paths, final UploadPicsCallback callback) {
        int pathsSize = paths.size();
        for (int i = 0; i < pathsSize; i++) {
            // A missing or empty file counts as a failed upload, reported once the rest of the
            // batch has finished.
            if (FileHandler.getFileSize(paths.get(i)) <= 0) {
                //图片大小为0，直接失败
                finishedCount.add(1);
                batchFailed = true;
                if (isBatchDone()) {
                    notifyResult(callback);
                }
            } else {
                SportsPageRouter.requestUploadPic(context, paths.get(i), "picture", paths.get(i), new DLRequestCallBack() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        if (bundle != null) {
                            String picName = bundle.getString("upload_pic_filename");

                            String imgUrl = bundle.getString("upload_pic_request_url");
                            int width = 0;
                            int height = 0;
                            // A missing or unparsable size falls back to a fixed width and height,
                            // and the upload still counts as a success.
                            try {
                                width = Integer.parseInt(bundle.getString("upload_pic_request_width"));
                                height = Integer.parseInt(bundle.getString("upload_pic_request_height"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                width = 2433;
                                height = 1358;
                            }
                            UploadPicPojo.UpPicInfo info = new UploadPicPojo.UpPicInfo();
                            info.setOriUrl(imgUrl);
                            info.setUrl(imgUrl);
                            info.setWidth(width);
                            info.setHeight(height);
                            // The cache is keyed by the filename the upload returns, and
                            // filterCachedPics looks entries up by that key on later runs.
                            cachedInfos.put(picName, info);
                            uploadedInfos.add(info);
                            finishedCount.add(1);
                            // A success ends the run when every remaining path is done, or when
                            // this batch is complete and an earlier upload in the run failed.
                            // Otherwise a complete batch starts the next one.
                            if (isAllDone() || (batchFailed && isBatchDone())) {
                                notifyResult(callback);
                            } else if (isBatchDone()) {
                                uploadNextBatch(context, callback);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Any upload error reports, once the current batch has finished, with what
                        // has succeeded so far. Success is then false because uploadedInfos falls
                        // short of totalCount.
                        finishedCount.add(1);
                        batchFailed = true;
                        if (isBatchDone()) {
                            notifyResult(callback);
                        }
                    }
                });
            }
        }
    }

    private void notifyResult(final UploadPicsCallback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: 3 images with 1 cached and 2 uploaded gives 3 infos against totalCount
                // 3, so the run succeeds. One failure gives 2 infos, so it fails.
                boolean allUploadSuc = uploadedInfos.size() == totalCount;//如果上传成功的数目和要上传的图片数目一致说明全部上传成功
                callback.onResult(buildResultJson(), allUploadSuc, allUploadSuc ? "" : Application.getStringFromRes(R.string.upload_img_failed));
                // Runs after the callback, so the callback still sees this run's infos.
                // cachedInfos is not cleared.
                reset();
            }
        });
    }

    /**
     * totalCount and pendingPaths stay as they are here; only startUpload replaces them.
     */
    private void reset() {
        finishedCount.clear();
        uploadedInfos.clear();
        nextIndex = 0;
        batchFailed = false;
    }

    /**
     * Returns an empty string when there are no infos, or when Gson serialisation throws.
     */
    private String buildResultJson() {
        String result = "";
        if (!CollectionUtils.isEmpty(uploadedInfos)) {
            try {
                result = new Gson().toJson(uploadedInfos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * nextIndex points just past the current slice, so this is true once every path handed out so
     * far has finished.
     */
    private boolean isBatchDone() {
        return finishedCount != null && pendingPaths != null && finishedCount.size() == nextIndex;
    }

    private boolean isAllDone() {
        return finishedCount != null && pendingPaths != null && finishedCount.size() == pendingPaths.size();
    }
}

/*
 * Launches the system camera to capture a photo into a Uri the caller supplies, builds a new
 * timestamped file Uri under the public Pictures folder to pass in, and afterwards asks the media
 * scanner to index the saved picture. A typical flow is createPhotoUri, then takePhoto with that
 * Uri, then scanPicture with the same path once the capture result arrives. takePhoto goes through
 * the plugin permission check first. The scan runs off the calling thread and holds its scanner
 * connection only from connect until the scan-completed callback.
 */
package com.tencent.news.sports.bbs.view;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.permission.DLPermission;
import com.tencent.news.dynamicload.bridge.permission.DLPermissionCallback;
import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.toolbox.AsyncOperationUtil;
import com.tencent.news.sports.common.utils.Loger;

import java.io.File;

/**
 * 拍照辅助类
 */
public class CameraHelper {

    public static void takePhoto(final Activity activity, final int requestCode, final Uri uri) {
        // Only the grant path does anything; on denial no camera is opened and the caller gets no
        // result, so the request ends silently.
        DLPermissionCallback o = new DLPermissionCallback() {
            @Override
            public void onPermissionGrant(int request) {
                // Uses the request code handed back by the permission callback, not the
                // requestCode argument.
                startCamera(activity, request, uri);
            }

            @Override
            public void onPermissionDenied(int request) {
            }
        };
        // When permission is already held the check returns true and the camera opens at once;
        // otherwise the callback above fires later, after the user answers.
        if (DLPluginHelper.checkPermission(activity, DLPermission.PERMISSION_FEATURE_COMMENT_PUBLISH_TAKE_PHOTO, o)) {
            startCamera(activity, requestCode, uri);
        }
    }

    private static void startCamera(final Activity activity, final int requestCode, final Uri uri) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("return_data", false);
            // With EXTRA_OUTPUT set, the capture app writes the full image to the given Uri, so
            // the caller reads the file from there rather than from the result data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // Any failure to launch, such as no app handling the capture action, is only printed,
            // and the caller then gets no onActivityResult for this request code.
            e.printStackTrace();
        }
    }

    /**
     * 根据sd卡创建的图片路径
     */
    public static Uri createPhotoUri() {
        return Uri.fromFile(new File(createPhotoPath()));
    }

    private static String createPhotoPath() {
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // Adds a separator only if the path lacks one, then appends a fixed subfolder; the folder
        // is created on demand.
        File f1 = new File(filePath + (filePath.endsWith(File.separator) ? "" : File.separator) + "TencentNews" + File.separator);
        if (!f1.exists()) {
            f1.mkdirs();
        }
        filePath = f1.getAbsolutePath();
        // Example: a Pictures path of /sdcard/Pictures yields
        // /sdcard/Pictures/<subfolder>/image_<current millis>.jpg, so each call gives a new name
        // unless two calls land in the same millisecond.
        filePath = filePath + (filePath.endsWith(File.separator) ? "" : File.separator) + "image_" + System.currentTimeMillis() + ".jpg";
        return filePath;
    }

    public static void scanPicture(final String picPath) {
        AsyncOperationUtil.asyncOperation(new Runnable() {
            @Override
            public void run() {
                scanFile2(picPath);
            }
        });
    }

    private static void scanFile2(final String path) {
        // A one-element array lets the anonymous client read the connection, which is only
        // assigned after the client object is built, because a captured local must stay final.
        final MediaScannerConnection[] connection = {null};
        try {
            connection[0] = new MediaScannerConnection(Application.getInstance(), new MediaScannerConnection.MediaScannerConnectionClient() {
                // 连接完成的回调
                @Override
                public void onMediaScannerConnected() {
                    Loger.d("BbsCameraHelper", "-->onMediaScannerConnected()");
                    try {
                        if (connection[0] != null && connection[0].isConnected()) {
                            // Scanning starts only from the connected callback, since the
                            // connection cannot be used before then.
                            connection[0].scanFile(path, null);
                        }
                    } catch (Exception e) {
                        Loger.d("BbsCameraHelper", "scanFile exception, e = " + e);
                    }
                }

                // 扫描完成后的回调，断开连接
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Loger.d("BbsCameraHelper", "-->onScanCompleted(), path=" + path + ", uri=" + uri);
                    try {
                        if (connection[0] != null && connection[0].isConnected()) {
                            // Disconnecting after the scan completes releases the scanner service,
                            // and nulling the slot keeps later callbacks from touching it.
                            connection[0].disconnect();
                            connection[0] = null;
                        }
                    } catch (Exception e) {
                        Loger.d("BbsCameraHelper", "mScannerConnection exception, e = " + e);
                    }
                }
            });
            connection[0].connect();
        } catch (Exception e0) {
            // If construction or connect threw, any live connection is closed here so the service
            // binding is not left open.
            if (connection[0] != null && connection[0].isConnected()) {
                connection[0].disconnect();
                connection[0] = null;
            }
            Loger.d("BbsCameraHelper", "scan photo path failed ...");
        }
    }
}

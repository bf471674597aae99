/*
 * Static helpers for taking a photo in the composer and handling the saved file. getCameraPath
 * makes a unique JPEG path in a subfolder of the public Pictures directory. openCamera checks the
 * camera permission and launches the system capture activity, which writes to that path through a
 * FileProvider URI. rotatePic rotates a saved photo by the degree ImageUtil reads from it and
 * writes the result to a new path from getCameraPath. The two notify methods announce a file for
 * media scanning, and no method keeps state between calls.
 */
package com.tencent.news.sports.bbs.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.toolbox.AsyncOperationUtil;
import com.tencent.news.sports.common.utils.ImageUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.utils.permission.PermissionCheck;
import com.tencent.news.utils.permission.PermissionFeature;
import com.tencent.news.utils.permission.PermissionFeatureDef;

import java.io.File;

public class BbsCameraHelper {
    private static final String TAG = "BbsCameraHelper";

    /**
     * Builds Pictures/subfolder/image_<current millis>.jpg, adding a separator only where the
     * directory lacks one, and creates the folder when it is missing so the camera app has
     * somewhere to write.
     */
    public static String getCameraPath() {
        StringBuilder pathBuilder = new StringBuilder();
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        pathBuilder.append(dir);
        if (!dir.endsWith(File.separator)) {
            pathBuilder.append(File.separator);
        }

        pathBuilder.append("TencentNews");
        pathBuilder.append(File.separator);

        File file = new File(pathBuilder.toString());
        if (!file.exists()) {
            file.mkdirs();
        }

        String realPath = file.getAbsolutePath();
        StringBuilder realFileBuilder = new StringBuilder();
        // File.getAbsolutePath drops a trailing separator, so one is normally added here before
        // the file name.
        realFileBuilder.append(realPath).append(realPath.endsWith(File.separator) ? "" : File.separator).append("image_")
                       .append(System.currentTimeMillis())
                       .append(".jpg");

        return realFileBuilder.toString();
    }

    public static void notifyImageMedia(String filePath) {
        // Sends the scan-file action through LocalBroadcastManager, which delivers it only to
        // receivers registered with that manager in this process.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(new File(filePath));
        intent.setData(uri);
        LocalBroadcastManager.getInstance(Application.getInstance()).sendBroadcast(intent);
    }

    public static void notifySystemToPickPicture(final String picPath) {
        // Scanning is started off the calling thread through AsyncOperationUtil.
        AsyncOperationUtil.asyncOperation(new Runnable() {
            @Override
            public void run() {
                notifySystemToPickPictureInternal(picPath);
            }
        });
    }

    private static void notifySystemToPickPictureInternal(final String picPath) {
        // A one-element array lets the anonymous client, created before the connection exists,
        // reach the connection later; a plain local would have to be final and assigned before
        // use.
        final MediaScannerConnection[] mScannerConnection = { null };

        //扫描新生成的图片
        try {
            mScannerConnection[0] = new MediaScannerConnection(Application.getInstance(), new MediaScannerConnection
                    .MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() {
                    Loger.d(TAG, "-->onMediaScannerConnected()");
                    try {
                        if (mScannerConnection[0] != null && mScannerConnection[0].isConnected()) {
                            // The scan is requested only once the connection reports connected; a
                            // null MIME type lets the scanner infer the type from the file.
                            mScannerConnection[0].scanFile(picPath, null);
                        }
                    } catch (Exception e) {
                        Loger.d(TAG, "scanFile exception, e = " + e);
                    }
                }

                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Loger.d(TAG, "-->onScanCompleted(), path=" + path + ", uri=" + uri);
                    try {
                        if (mScannerConnection[0] != null && mScannerConnection[0].isConnected()) {
                            // Each completed scan disconnects and clears the slot, so one
                            // connection serves one file.
                            mScannerConnection[0].disconnect();
                            mScannerConnection[0] = null;
                        }
                    } catch (Exception e) {
                        Loger.d(TAG, "mScannerConnection exception, e = " + e);
                    }
                }
            });
            mScannerConnection[0].connect();
        } catch (Exception e) {
            // If construction or connect throws, a connection that is live is closed and cleared
            // before the failure is logged.
            if (mScannerConnection[0] != null && mScannerConnection[0].isConnected()) {
                mScannerConnection[0].disconnect();
                mScannerConnection[0] = null;
            }
            Loger.d(TAG, "scan photo path failed ...");
        }
    }

    public static void openCamera(final Activity context, final int resCode, final String filePath) {
        // takePhoto runs at once when check returns true, and the callback runs it again on a
        // grant; both use the same activity, request code and path.
        boolean checkResult = PermissionCheck.check(context,
                PermissionFeatureDef.PERMISSION_FEATURE_COMMENT_PUBLISH_TAKE_PHOTO, new
                PermissionFeature.RequestPermissionCallback() {
                    @Override
                    public void onPermissionGrant(Context grantedContext, int checkPermissionType) {
                        takePhoto(context, resCode, filePath);
                    }
                });

        if (checkResult) {
            takePhoto(context, resCode, filePath);
        }

    }

    /**
     * Returns filePath unchanged when it is empty, when its rotation is 0 or when anything fails;
     * otherwise returns the path of a new rotated file.
     */
    public static String rotatePic(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }

        int degree = ImageUtil.getBitmapDegree(filePath);
        if (degree == 0) {
            return filePath;
        }

        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(degree);

        try {
            BitmapFactory.Options options = ImageUtil.enableNativeMemoryOption(new BitmapFactory.Options());
            // Decodes at half size per side to bound memory. A 4000x3000 photo becomes 2000x1500,
            // and a 90 degree rotation then yields 1500x2000, so the saved copy is smaller than
            // the original.
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap != null) {
                // The filtered matrix rotation produces the turned bitmap. It is saved at quality
                // 100 to a fresh path, the EXIF data is copied over and the old file's cache entry
                // is removed in the background.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                String realPath = BbsCameraHelper.getCameraPath();
                ImageUtil.saveBitmap(bitmap, realPath, 100);
                ImageUtil.copyExif(filePath, realPath);
                AsyncOperationUtil.asyncRemoveCache(filePath);
                return realPath;
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return filePath;
    }

    private static void takePhoto(Activity context, int resCode, String filePath) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The read grant and the content URI from the FileProvider authority let the camera
            // app reach filePath.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("return_data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.tencent.news.takephoto.fileprovider", new File(filePath)));
            context.startActivityForResult(intent, resCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

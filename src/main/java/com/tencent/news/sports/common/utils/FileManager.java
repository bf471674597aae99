/*
 * Reads, writes and removes stored objects on disk, and builds paths under the app's internal,
 * cache and external storage roots. Each sync method treats a name that starts with the separator
 * as absolute. Any other name goes into the commonFile folder under the internal files directory,
 * which is created on the way. The async methods only wrap the matching sync calls. Path building
 * goes through getFullPath, which picks a root from an integer type code and creates the folder
 * when asked. The sync methods and getFullPath catch exceptions and report null, false or an empty
 * path instead of throwing.
 */
package com.tencent.news.sports.common.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.IAsyncReadListener;
import com.tencent.news.sports.common.toolbox.AsyncOperationUtil;

import java.io.File;

public class FileManager {
    private static final String COMMON_FILE_DIR = "commonFile";
    /**
     * Type codes for getFullPath's switch: 1 is internal files, 2 is cache, 3 is external cache, 4
     * is external files, 5 is a dataCache folder inside the cache dir, and 6 is the external
     * storage root. Only 6 is public.
     */
    private static final int filePathType = 1;
    private static final int cachePathType = 2;
    private static final int sdcardCacheType = 3;
    private static final int sdcardFileType = 4;
    private static final int dataCachePathType = 5;
    public static final int sdcardCommonFileType = 6;

    private static final String DATA_CACHE_ROOT_DIR = "dataCache";
    private static final String IP_HOST_CONF_FILE_NAME = "host_ip.conf";

    public static void asyncReadFile(final String fileName,
                                     final IAsyncReadListener asyncReadListener) {
        // An empty or null name does nothing, and the listener is never called.
        if (!TextUtils.isEmpty(fileName)) {
            final AsyncTask<Void, Void, Object> task = new AsyncTask<Void, Void, Object>() {

                @Override
                protected Object doInBackground(Void... params) {
                    return syncReadFile(fileName);
                }

                @Override
                protected void onPostExecute(Object result) {
                    // onPostExecute runs on the UI thread. The listener gets the read object
                    // there, or null when the read failed.
                    if (asyncReadListener != null) {
                        asyncReadListener.onAsyncReadDone(result);
                    }
                }
            };

            // AsyncTask must be executed from the UI thread, so execution is posted there.
            // THREAD_POOL_EXECUTOR lets reads run in parallel instead of queuing behind serial
            // AsyncTasks.
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
        }
    }

    public static void asyncRemoveFile(final String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            // The task is handed to AsyncOperationUtil and the removal result is dropped.
            AsyncOperationUtil.asyncOperation(new Runnable() {
                @Override
                public void run() {
                    syncRemoveFile(fileName);
                }
            });
        }
    }

    public static void asyncWriteFile(final String fileName, final Object toCacheObj) {
        // A null object or an empty name is skipped without notice, and the write result is
        // dropped.
        if (!TextUtils.isEmpty(fileName) && toCacheObj != null) {
            AsyncOperationUtil.asyncOperation(new Runnable() {
                @Override
                public void run() {
                    syncWriteFile(fileName, toCacheObj);
                }
            });
        }
    }

    /**
     * Deletes a folder tree depth first. Each child file goes through deleteFile and each
     * subfolder recurses, stopping at the first false. The folder itself is deleted last. An empty
     * path, a missing path or a non-folder gives false.
     */
    private static synchronized boolean deleteDirectory(String dirPath) {
        boolean flag = false;
        boolean isDirPath = !TextUtils.isEmpty(dirPath);
        if (isDirPath) {
            String dirRealPath = dirPath;
            if (!dirPath.endsWith(File.separator)) {
                dirRealPath += File.separator;
            }
            File dirFile = new File(dirRealPath);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return flag;
            }
            File[] files = dirFile.listFiles();
            // listFiles returns null on an I/O error; flag then stays false and the folder is
            // kept. An empty folder gives an empty array instead, so flag becomes true and the
            // folder is removed.
            if (files != null) {
                flag = true;
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        flag = deleteFile(files[i].getAbsolutePath());
                        if (!flag) {
                            break;
                        }
                    } else {
                        flag = deleteDirectory(files[i].getAbsolutePath());
                        if (!flag) {
                            break;
                        }
                    }
                }
            }

            // Only after every child has gone is the now empty folder deleted, and its delete()
            // result becomes the return value.
            if (flag) {
                if (dirFile.delete()) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * True when the path names an existing regular file at check time. Folders, missing paths and
     * empty strings give false.
     */
    public static synchronized boolean deleteFile(String filePath) {
        boolean flag = false;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                file.delete();
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Returns null when Application has no instance yet.
     */
    private static String getCachePath() {
        String result = null;
        Context context = Application.getInstance();
        if (context != null) {
            result = context.getApplicationContext().getCacheDir().getAbsolutePath();
        }
        return result;
    }

    private static String getFilePath() {
        String result = null;
        Context context = Application.getInstance();
        if (context != null) {
            result = context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
        return result;
    }

    /**
     * Makes and returns the folder under the internal files directory. For example, "commonFile"
     * gives <filesDir>/commonFile, created if missing.
     */
    public static String getFilePathDir(String dirName) {
        return getFullPath(dirName, filePathType, true);
    }

    private static String getFullFilePath(String fileName) {
        return getFullFilePathName(COMMON_FILE_DIR, fileName);
    }

    /**
     * When getFilePathDir gives an empty or null path, that value is returned as is without the
     * file name. This way a bare file name is never mistaken for a full path.
     */
    public static String getFullFilePathName(String dirName, String fileName) {
        String fullFilePath = getFilePathDir(dirName);
        if (!TextUtils.isEmpty(fullFilePath)) {
            fullFilePath += File.separator + fileName;
        }
        return fullFilePath;
    }

    /**
     * Synchronized so concurrent callers don't race while creating the same folders. Types 3, 4
     * and 6 leave the result as "" when external storage isn't mounted, and an unknown type also
     * gives "". With isFolder false the path is only built and nothing is created. A caught
     * exception returns whatever fullPath held when it was thrown.
     */
    private static synchronized String getFullPath(String path, int pathType, boolean isFolder) {
        String fullPath = "";
        try {
            switch (pathType) {
                case filePathType:
                    fullPath = getFilePath() + File.separator + path;
                    mkdirForPath(fullPath, isFolder);
                    break;
                case cachePathType:
                    fullPath = getCachePath() + File.separator + path;
                    mkdirForPath(fullPath, isFolder);
                    break;
                case sdcardCacheType:
                    if (isSdcardExist()) {
                        fullPath = getSdCachePath() + File.separator + path;
                        mkdirForPath(fullPath, isFolder);
                    }
                    break;
                case sdcardFileType:
                    if (isSdcardExist()) {
                        fullPath = getSdFilePath() + File.separator + path;
                        Loger.d("ContentValues", "path = " + fullPath);
                        mkdirForPath(fullPath, isFolder);
                    }
                    break;
                case dataCachePathType:
                    // Example: path "news" gives <cacheDir>/dataCache/news.
                    fullPath = getCachePath() + File.separator + DATA_CACHE_ROOT_DIR
                            + File.separator + path;
                    mkdirForPath(fullPath, isFolder);
                    break;
                case sdcardCommonFileType:
                    if (isSdcardExist()) {
                        fullPath = getSdRootPath() + File.separator + path;
                        mkdirForPath(fullPath, isFolder);
                    }
                    Loger.d("ContentValues", "sdcardCommonFileType path: " + fullPath);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Loger.e("ContentValues", "FilePathUtil.getFullPath() error: " + e.toString());
        }

        Loger.d("ContentValues", "getFullPath, path: " + fullPath + ", pathtype: " + pathType + ", isFolder: " + isFolder);
        return fullPath;
    }

    private static String getSdCachePath() {
        String result = null;
        Context context = Application.getInstance();
        if (context != null) {
            // getFullPath calls this only after isSdcardExist has reported mounted storage.
            result = context.getApplicationContext().getExternalCacheDir().getAbsolutePath();
        }
        return result;
    }

    private static String getSdFilePath() {
        String result = null;
        Context context = Application.getInstance();
        if (context != null) {
            result = context.getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
        }
        return result;
    }

    private static String getSdRootPath() {
        // Public external storage root, used only by type 6.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * True only for MEDIA_MOUNTED. A read-only mount (MEDIA_MOUNTED_READ_ONLY) counts as absent,
     * and so does an exception.
     */
    public static boolean isSdcardExist() {
        boolean flag = false;
        try {
            String state = Environment.getExternalStorageState();
            flag = state.equals(Environment.MEDIA_MOUNTED);
        } catch (Exception exception) {
            Loger.e("ContentValues", "isSdcardExist exception: " + exception);
        }
        return flag;
    }

    /**
     * Does nothing unless isFolder is true and the path is non-empty. mkdirs also creates any
     * missing parents.
     */
    private static void mkdirForPath(String path, boolean isFolder) {
        if (!TextUtils.isEmpty(path) && isFolder) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Branches on what is at the path: a file goes to deleteFile, a folder goes to the recursive
     * deleteDirectory, and a missing path gives false. A null path makes new File throw, which is
     * caught and reported as false.
     */
    public static synchronized boolean removeFileAtPath(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            }
            if (file.isFile()) {
                return deleteFile(filePath);
            } else {
                return deleteDirectory(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Example: "favorites" resolves to <filesDir>/commonFile/favorites, while "/sdcard/x" is read
     * as given. Returns null for an empty name or when reading throws.
     */
    public static Object syncReadFile(String fileName) {
        Object cacheObj = null;
        try {
            if (!TextUtils.isEmpty(fileName)) {
                if (fileName.startsWith(File.separator)) {
                    cacheObj = FileUtil.readObject(fileName);
                } else {
                    String relativeFileName = getFullFilePath(fileName);
                    Loger.d("ContentValues", "relative path for read ....., fileName: " + relativeFileName);
                    cacheObj = FileUtil.readObject(relativeFileName);
                }
            }
        } catch (Exception e) {
            Loger.e("ContentValues", "syncReadCacheObj exception: exception: " + e);
        }
        return cacheObj;
    }

    /**
     * Uses the same absolute or relative rule as syncReadFile. It returns true only when
     * removeFileAtPath reports the file or folder tree removed.
     */
    public static boolean syncRemoveFile(String fileName) {
        boolean result = false;
        try {
            Loger.d("ContentValues", "syncRemoveFile: " + fileName);
            if (!TextUtils.isEmpty(fileName)) {
                if (fileName.startsWith(File.separator)) {
                    Loger.d("ContentValues", "abs file to remove: " + fileName);
                    result = FileManager.removeFileAtPath(fileName);
                } else {
                    String relativeFileName = getFullFilePath(fileName);
                    Loger.d("ContentValues", "relative path for read ....., fileName: " + relativeFileName);
                    result = FileManager.removeFileAtPath(relativeFileName);
                }
            }
        } catch (Exception e) {
            Loger.e("ContentValues", "syncReadCacheObj exception: exception: " + e);
        }
        return result;
    }

    /**
     * Returns false for a null object or an empty name, and also when FileUtil.writeObject returns
     * false or throws.
     */
    public static boolean syncWriteFile(String fileName, Object toCacheObj) {
        boolean result = false;
        if (toCacheObj != null) {
            try {
                if (!TextUtils.isEmpty(fileName)) {
                    if (fileName.startsWith(File.separator)) {
                        result = FileUtil.writeObject(fileName, toCacheObj);
                    } else {
                        // Building the relative path also creates the commonFile folder before
                        // FileUtil writes into it.
                        String relativeFileName = getFullFilePath(fileName);
                        Loger.d("ContentValues", "relative path for write ....., fileName: "
                                + relativeFileName);
                        result = FileUtil.writeObject(relativeFileName, toCacheObj);
                    }
                }
            } catch (Exception e) {
                Loger.e("ContentValues", "write cache error ....");
            }
        }
        return result;
    }

}

/*
 * Small path-string helpers: one looks up a file's size and one creates a file together with its
 * missing parent folder.
 */
package com.tencent.news.sports.common.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileHandler {

    private static final String TAG = "FileHandler";

    /**
     * Returns 0 for a null or empty path and for a missing file, so a missing file looks the same
     * as an empty one.
     */
    public static long getFileSize(String filePath) {
        long fLen = 0l;
        if(!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if(file != null && file.exists()) {
                fLen = file.length();
            }
        }
        return fLen;
    }

    /**
     * Synchronized on the class so callers don't race while making the same folder. A parent that
     * cannot be created throws IOException, and an existing file is returned untouched.
     */
    public static synchronized File makeDIRAndCreateFile(String absoulteFilePath) throws IOException {
        File file = new File(absoulteFilePath);
        //创建目录
        String dirPath = file.getParent();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            if (dir.mkdirs()) {
                file.createNewFile();
            } else {
                throw new IOException("创建目录失败！");
            }
        } else if(!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

}

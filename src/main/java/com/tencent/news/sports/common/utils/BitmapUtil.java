/*
 * Writes a Bitmap as a JPEG to a path, creating the directories and the file through FileHandler.
 * Returns whether compression, flush and close all finished without an exception.
 */
package com.tencent.news.sports.common.utils;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    public static boolean saveBitmapJpg(Bitmap bitmap, String savePath, int quality) {
        // A null bitmap or a null or empty path returns false without touching the file system.
        if (bitmap == null || savePath == null || savePath.equals("")) {
            return false;
        }

        boolean result = false;
        BufferedOutputStream bos = null;
        try {
            File file = FileHandler.makeDIRAndCreateFile(savePath);
            OutputStream os = new FileOutputStream(file);
            bos = new BufferedOutputStream(os);
            // quality goes straight to Bitmap.compress, which expects 0 to 100. The boolean that
            // compress returns is ignored, so result becomes true as soon as compress returns
            // without throwing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            result = true;
        } catch (Exception e) {
            Loger.e(TAG, e.toString());
        } finally {
            // Flush and close each run even if the other fails, and a failure in either turns an
            // earlier true into false.
            if(bos != null) {
                try {
                    bos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    result = false;
                } finally {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        result = false;
                    }
                }
            }
        }
        return result;
    }
}

/*
 * Works on JPEG files on disk through ExifInterface: reading the rotation a photo asks for,
 * writing a bitmap as JPEG, and copying selected EXIF tags from one file into another. A re-save
 * is expected to write the bitmap first and then call copyExif, since the tags are written into an
 * existing file.
 */
package com.tencent.news.sports.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Helpers for photos on disk: their EXIF rotation, and saving a bitmap with the original's EXIF
 * data.
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /**
     * EXIF tags carried over to a re-saved copy. The orientation is left out, because the copy is
     * already drawn upright.
     */
    private static final String[] COPIED_TAGS = {
            ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
            ExifInterface.TAG_FLASH, ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP};

    /**
     * Clockwise degrees the photo must be turned to stand upright: 0, 90, 180 or 270.
     */
    public static int getBitmapDegree(String path) {
        try {
            // A file with no orientation tag reads as ORIENTATION_NORMAL and so gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Values other than the three plain rotations, such as mirrored ones, are treated
                // as 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file is passed to Loger.e and treated as unrotated.
            Loger.e(TAG, "read exif failed: " + e);
            return 0;
        }
    }

    /**
     * Lets the decoder keep the pixels where the system can reclaim them under memory pressure.
     */
    @SuppressWarnings("deprecation")
    public static BitmapFactory.Options enableNativeMemoryOption(BitmapFactory.Options options) {
        // Both flags are set together; the input-sharing flag has effect only alongside the
        // purgeable one.
        options.inPurgeable = true;
        options.inInputShareable = true;
        return options;
    }

    /**
     * Writes as JPEG through BitmapUtil at the given quality; the result is whatever saveBitmapJpg
     * reports.
     */
    public static boolean saveBitmap(Bitmap bitmap, String savePath, int quality) {
        return BitmapUtil.saveBitmapJpg(bitmap, savePath, quality);
    }

    /**
     * toPath must already hold an image file, since its EXIF block is opened and rewritten in
     * place.
     */
    public static void copyExif(String fromPath, String toPath) {
        try {
            ExifInterface from = new ExifInterface(fromPath);
            ExifInterface to = new ExifInterface(toPath);
            for (String tag : COPIED_TAGS) {
                String value = from.getAttribute(tag);
                // Tags absent from the source are skipped, so they keep whatever value the target
                // already had.
                if (value != null) {
                    to.setAttribute(tag, value);
                }
            }
            // Nothing reaches the file until this call; an IOException before it leaves the target
            // untouched.
            to.saveAttributes();
        } catch (IOException e) {
            Loger.e(TAG, "copy exif failed: " + e);
        }
    }
}

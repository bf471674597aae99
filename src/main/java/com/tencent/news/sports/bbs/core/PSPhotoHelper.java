package com.tencent.news.sports.bbs.core;

import android.text.TextUtils;

import com.tencent.news.sports.bbs.pojo.PSPhotoEntity;

public class PSPhotoHelper {
    public static final String TAG = "PSPhotoHelper";

    public static String getValidEntityPath(PSPhotoEntity entity) {
        String tPath = "";
        if (entity != null) {
            if (entity.getThumbnailsPathLocal()) {
                tPath = entity.getThumbnailsPath() != null ? entity.getThumbnailsPath() : tPath;
                tPath = "file://" + tPath;
            } else {
                tPath = entity.getThumbnailsPath() != null ? entity.getThumbnailsPath() : tPath;
            }

            if (TextUtils.isEmpty(tPath) || "file://".equals(tPath)) {
                if (entity.getPathLoal()) {
                    tPath = "file://" + entity.getPath();
                } else {
                    tPath = entity.getPath();
                }
            }
        }
        return tPath;
    }
}

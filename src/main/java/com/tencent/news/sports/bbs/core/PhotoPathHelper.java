package com.tencent.news.sports.bbs.core;

import android.text.TextUtils;

import com.tencent.news.sports.bbs.pojo.PSPhotoEntity;

public class PhotoPathHelper {
  public static String resolvePhotoPath(PSPhotoEntity entity) {
    String path = "";
    if (entity != null) {
      String pathLocal = "file://";
      if (entity.getThumbnailsPathLocal()) {
        String sb = entity.getThumbnailsPath() != null ? entity.getThumbnailsPath() : "";
        path = pathLocal + sb;
      } else if (entity.getThumbnailsPath() != null) {
        path = entity.getThumbnailsPath();
      } else {
        path = "";
      }

      // fall back to the full image when there is no thumbnail
      if (TextUtils.isEmpty(path) || pathLocal.equals(path)) {
        // The full image gets the same prefix rule as the thumbnail, based on its own local flag.
        if (entity.getPathLoal()) {
          path = pathLocal + entity.getPath();
        } else {
          path = entity.getPath();
        }
      }
    }
    return path;
  }
}

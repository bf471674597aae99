/*
 * Describes one picked media item: its path, its thumbnail path, and a type number where 0 is an
 * image and 1 a video. The Local getters classify a path as local or remote from its text alone.
 */
package com.tencent.news.sports.bbs.pojo;

import java.io.Serializable;

/**
 * A picture or video picked for a post: its path and thumbnail path, each a local file or a URL.
 */
public class PSPhotoEntity implements Serializable {

    private static final long serialVersionUID = 6325318744270113834L;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;

    private String path;
    private String thumbnailsPath;
    private int type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean getPathLoal() {
        return isLocal(path);
    }

    public String getThumbnailsPath() {
        return thumbnailsPath;
    }

    public boolean getThumbnailsPathLocal() {
        return isLocal(thumbnailsPath);
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public void setImageType() {
        type = TYPE_IMAGE;
    }

    private static boolean isLocal(String p) {
        return p != null && !p.contains("://");
    }
}

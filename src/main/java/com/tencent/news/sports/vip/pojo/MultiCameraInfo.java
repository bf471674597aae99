/*
 * Serializable list of camera sources for a live event, with a "1"-string flag for whether
 * multiple cameras exist. The lookup methods scan the list in order and return the first matching
 * CameraItem, or null.
 */
package com.tencent.news.sports.vip.pojo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 多机位多资源支持
 */
public class MultiCameraInfo implements Serializable {

    private static final long serialVersionUID = -2032404648151154292L;

    private String ifHasMultiCamera;    // 是否有多机位直播: 1有
    private List<CameraItem> cameras;

    /**
     * 获取多机位信息
     */
    public List<CameraItem> getCameras() {
        return cameras;
    }

    public boolean isHasMultiCamera() {
        return TextUtils.equals("1", ifHasMultiCamera);
    }

    /**
     * Treats a null list as empty, which keeps the lookup loops from reading a null cameras.
     */
    public int getCameraSize() {
        return cameras != null ? cameras.size() : 0;
    }

    /**
     * 通过liveId获取多机位信息
     */
    public CameraItem getCameraFromVid(String liveId) {
        if (!TextUtils.isEmpty(liveId)) {
            final int cameraSize = getCameraSize();
            for (int i = 0; i < cameraSize; i++) {
                CameraItem item = cameras.get(i);
                // A camera matches on its main liveId or, when English audio is flagged, on
                // engLiveId. A null or empty liveId returns null without scanning, and null
                // entries are skipped.
                if (item != null && (liveId.equals(item.getLiveId())
                        || (item.isHasEngOrig() && liveId.equals(item.getEngLiveId())))) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 通过title获取Camera信息
     */
    public CameraItem getCameraFromTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            final int cameraSize = getCameraSize();
            for (int i = 0; i < cameraSize; i++) {
                CameraItem item = cameras.get(i);
                // Exact, case-sensitive title match; when several titles are equal, the first one
                // wins.
                if (item != null && title.equals(item.getTitle())) {
                    return item;
                }
            }
        }
        return null;
    }
}

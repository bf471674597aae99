/*
 * Serializable description of one live camera source. Most of its flags are strings that read as
 * true only when they equal "1". Host details come from an embedded CameraHostInfo, and
 * MultiCameraInfo looks items up by liveId, English liveId or title.
 */
package com.tencent.news.sports.vip.pojo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Description: 多机位直播资源信息
 */
public class CameraItem implements Serializable {

    private static final long serialVersionUID = 352314987412176961L;
    /**
     * For any type other than these two constants, isCameraLiveType and isPenguinLiveType both
     * return false.
     */
    private static final int CAMERA_LIVE_TYPE = 1;  // 多机位直播
    private static final int PENGUIN_LIVE_TYPE = 2; // 企鹅直播

    private int type;
    private String title;
    private String playerTitle;       // 播放器标题
    private String liveId;
    private String engSwitch;           // 是否有英文原声
    private String engLiveId;
    private String isMain;
    private String hasFullViewIcon;     //全景视频标识位
    private CameraHostInfo hostInfo;    // 导播信息
    private String isVip;        // 是否为vip专属机位
    private String needNewFlag;

    public boolean isHasVrIcon() {
        // Null or any text other than "1" reads as false, and TextUtils.equals tolerates null; the
        // other "1" flags below work the same way.
        return TextUtils.equals("1", hasFullViewIcon);
    }

    public boolean isCameraLiveType() {
        return type == CAMERA_LIVE_TYPE;
    }

    public boolean isPenguinLiveType() {
        return type == PENGUIN_LIVE_TYPE;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getEngLiveId() {
        // Returns null unless engSwitch is "1", even when engLiveId is set.
        return isHasEngOrig() ? engLiveId : null;
    }

    public boolean isHasEngOrig() {
        return TextUtils.equals("1", engSwitch);
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getPlayerTitle() {
        // Falls back to title when playerTitle is null or empty.
        return !TextUtils.isEmpty(playerTitle) ? playerTitle : title;
    }

    public String getLiveInform() {
        // Returns null when no host info was supplied; getLiveUserIcon behaves the same way.
        return hostInfo != null ? hostInfo.getInform() : null;
    }

    public boolean isVipOnly() { return TextUtils.equals("1", isVip); }

    public String getLiveUserIcon() {
        return hostInfo != null ? hostInfo.getIcon() : null;
    }

    public boolean isMainCamera() {
        return TextUtils.equals("1", isMain);
    }

    /**
     * 是否是相同的机位
     */
    public boolean isTheSame(CameraItem other) {
        // Checks identity first, then compares by title only. Two items with equal titles but
        // different liveIds count as the same, and two null titles also match, since
        // TextUtils.equals(null, null) is true.
        if (this == other) {
            return true;
        }
        return (other != null && TextUtils.equals(this.title, other.title));
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CameraItem{");
        sb.append("title='").append(title).append('\'');
        sb.append(", liveId='").append(liveId).append('\'');
        sb.append(", isMain='").append(isMain).append('\'');
        sb.append(", needNewFlag='").append(needNewFlag).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Read-only Serializable pair of icon and notice text for a camera host; CameraItem reads both
 * through its hostInfo field.
 */
package com.tencent.news.sports.vip.pojo;

import java.io.Serializable;

/**
 * Description: 导播
 */
public class CameraHostInfo implements Serializable {

    private static final long serialVersionUID = 2748292140768147380L;

    private String icon;
    private String inform;

    public String getIcon() {
        return icon;
    }

    public String getInform() {
        return inform;
    }
}

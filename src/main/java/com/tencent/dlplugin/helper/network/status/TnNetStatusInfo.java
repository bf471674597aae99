/*
 * Fixed network type, one of three constants, created by TnNetStatusManager.
 */
package com.tencent.dlplugin.helper.network.status;

/**
 * A network state: TYPE_NONE, TYPE_WIFI or TYPE_MOBILE.
 */
public class TnNetStatusInfo {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    private final int type;

    /**
     * Package-private, so only this package's manager creates instances.
     */
    TnNetStatusInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

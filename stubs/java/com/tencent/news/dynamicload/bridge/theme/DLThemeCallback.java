// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): told when the host's theme changes.
package com.tencent.news.dynamicload.bridge.theme;

public interface DLThemeCallback {

    void applyTheme();
}

/*
 * Stand-in for the news app's theme (IThemeService): day mode; it keeps the registered callbacks.
 */
package com.tencent.news.dlplugin.host;

import com.tencent.news.dlplugin.plugin_interface.theme.IThemeService;

import java.util.ArrayList;
import java.util.List;

public class ThemeService extends HostService {
    private static boolean night;
    private static final List<IThemeService.IThemeCallback> CALLBACKS = new ArrayList<>();

    public boolean isNightTheme() {
        return night;
    }

    /**
     * 0 for the day theme, 1 for night.
     */
    public int getCurrentThemePackage() {
        return night ? 1 : 0;
    }

    public String getThemeModeUrl(String url) {
        return url;
    }

    public void registerThemeCallback(IThemeService.IThemeCallback callback) {
        if (!CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public void unRegisterThemeCallback(IThemeService.IThemeCallback callback) {
        CALLBACKS.remove(callback);
    }
}

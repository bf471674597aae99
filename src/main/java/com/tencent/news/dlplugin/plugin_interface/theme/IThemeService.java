/*
 * Host theme service: it reports night mode and the current theme package, adapts a URL to the
 * theme mode, and keeps callbacks that get applyTheme.
 */
package com.tencent.news.dlplugin.plugin_interface.theme;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface IThemeService extends IRuntimeService {
    String code = "0.1";
    String name = "theme_service";

    boolean isNightTheme();

    int getCurrentThemePackage();

    String getThemeModeUrl(String url);

    /**
     * Register and unregister with the same callback instance.
     */
    void registerThemeCallback(IThemeCallback callback);

    void unRegisterThemeCallback(IThemeCallback callback);

    interface IThemeCallback extends IRuntimeService.IRuntimeResponse {
        void applyTheme();
    }
}

/*
 * Lazily created singleton over the host's IThemeService. The service is looked up once, when the
 * singleton is built. Without it every query answers a day-mode default (false, 0 or the url as
 * given), and callback registration does nothing.
 */
package com.tencent.dlplugin.helper.theme;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.theme.IThemeService;

/**
 * The host's day/night theme. Without a host theme service it answers day mode.
 */
public class PThemeService {
    /**
     * volatile keeps the double-checked locking in getInstance from publishing a half-built
     * instance.
     */
    private static volatile PThemeService sInstance;
    /**
     * Assigned only by the single constructor run, so it is fixed for the life of the process.
     */
    private static IThemeService service;

    private PThemeService() {
        service = RepluginRuntime.getRuntime().getRuntimeService(IThemeService.class);
    }

    public static PThemeService getInstance() {
        if (sInstance == null) {
            synchronized (PThemeService.class) {
                if (sInstance == null) {
                    sInstance = new PThemeService();
                }
            }
        }
        return sInstance;
    }

    public boolean isNightTheme() {
        // With no service this is false, meaning day theme.
        return service != null && service.isNightTheme();
    }

    public int getCurrentThemePackage() {
        // With no service this is 0.
        return service == null ? 0 : service.getCurrentThemePackage();
    }

    /**
     * The url as the host wants it loaded in the current theme.
     */
    public String getThemeModeUrl(String url) {
        // Without a service the url comes back unchanged.
        return service == null ? url : service.getThemeModeUrl(url);
    }

    public void registerThemeCallback(IThemeService.IThemeCallback callback) {
        if (service != null) {
            // A callback registered here has to be removed with unRegisterThemeCallback; both are
            // ignored while no service exists.
            service.registerThemeCallback(callback);
        }
    }

    public void unRegisterThemeCallback(IThemeService.IThemeCallback callback) {
        if (service != null) {
            service.unRegisterThemeCallback(callback);
        }
    }
}

/*
 * Lazily created singleton that wraps the host's IUserInfoService for account data. The service is
 * looked up once, when the singleton is built, and every getter checks it for null. Without it the
 * getters answer empty strings, INVALID or false.
 */
package com.tencent.dlplugin.helper.account;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.account.IUserInfoService;

/**
 * The host's signed-in account. Without a host user service nobody is signed in.
 */
public class PUserInfoService {
    /**
     * Fields of the main account passed to IUserInfoService.getMainUserInfo.
     */
    private static final int INFO_NAME = 0;
    /**
     * Index of the avatar field, used by getMainHead.
     */
    private static final int INFO_HEAD = 1;

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile PUserInfoService sInstance;
    /**
     * Set only in the private constructor. Because the constructor runs once, a service missing at
     * that moment stays missing for this process.
     */
    private static IUserInfoService service;

    private PUserInfoService() {
        service = RepluginRuntime.getRuntime().getRuntimeService(IUserInfoService.class);
    }

    public static PUserInfoService getInstance() {
        if (sInstance == null) {
            synchronized (PUserInfoService.class) {
                if (sInstance == null) {
                    sInstance = new PUserInfoService();
                }
            }
        }
        return sInstance;
    }

    public String createCookieStr() {
        // An empty string, not null, means no cookie.
        return service == null ? "" : service.createCookieStr();
    }

    /**
     * IUserInfoService.TYPE_QQ, TYPE_WX, or INVALID when nobody is signed in.
     */
    public int getMainAccountType() {
        return service == null ? IUserInfoService.INVALID : service.getMainAccountType();
    }

    public String getMainUserId() {
        // The host's getMainUin supplies the user id.
        return service == null ? "" : service.getMainUin();
    }

    public String getMainName() {
        return service == null ? "" : service.getMainUserInfo(INFO_NAME);
    }

    public String getMainHead() {
        return service == null ? "" : service.getMainUserInfo(INFO_HEAD);
    }

    public boolean isMainAvailable() {
        // Short-circuits to false without a service, so the host is never asked.
        return service != null && service.isMainAvailable();
    }
}

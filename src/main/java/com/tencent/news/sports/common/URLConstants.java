/*
 * Holds the sports module's fixed URLs and picks a host for each server environment.
 * readServerConfig copies the platform's server type into the shared SERVER_TYPE field.
 * configServer, getBBSUrl, getAppUrl and the H5 getters then read that field, so if
 * readServerConfig has not run they use the default of 1. When the cloud switch read by
 * enableHostChange is on, the three host getters return QQNEWS_SPORT_URL whatever the server type
 * is. configServer stores its choice in SPORT_BASE_URL, which getUrl returns; that field stays
 * null until configServer runs.
 */
package com.tencent.news.sports.common;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.dlplugin.helper.network.status.ServerType;
import com.tencent.news.dlplugin.plugin_interface.wuwei.IWuwei;
import com.tencent.news.sports.common.utils.Loger;

public class URLConstants {

    // 服务器类型
    private static int SERVER_TYPE = 1; // 默认为正式环境

    // 图文直播的下载页
    public static final String KBS_DOWNLOAD_PAGE = "https://sports.qq.com/kbs/m.htm";
    // 图文直播的下载链接
    public static final String KBS_DOWNLOAD_URL = "https://app.sports.qq.com/download/android?from=news";

    /** 测试(预发布)服务器. */
    private static final String PRE_APP_BASE_URL = "https://preapp.sports.qq.com/";
    private static final String PRE_VERTICAL_BASE_URL = "https://prematchweb.sports.qq.com/";
    private static final String PRE_SHE_QU_BASE_URL = "https://preshequ.sports.qq.com/";

    /** 正式服务器. */
    public static final String QQNEWS_BASE_URL_RELEASE = "https://r.inews.qq.com/"; // 通用域名
    public static final String QQNEWS_BASE_URL_DEBUG = "https://dev.inews.qq.com/"; // 开发测试用域名
    private static final String SHE_QU_BASE_URL = "https://shequ.sports.qq.com/";
    private static final String VERTICAL_BASE_URL = "https://matchweb.sports.qq.com/";
    private static final String APP_BASE_URL = "https://app.sports.qq.com/";
    public static final String QQNEWS_SPORT_URL = "https://news-sports.inews.qq.com/";

    // 测试
    private static final String TEST_H5_PAY_URL = "https://sports.qq.com/mviptest/open.htm";
    private static final String TEST_H5_UPGRADE_URL = "https://sports.qq.com/mviptest/upgrade.htm";
    private static final String TEST_H5_TEAM_SELECT_URL = "https://sports.qq.com/mviptest/teamvue.htm";
    // 正式
    private static final String REL_H5_PAY_URL = "https://sports.qq.com/mvip/open.htm";
    private static final String REL_H5_UPGRADE_URL = "https://sports.qq.com/mvip/upgrade.htm";
    private static final String REL_H5_TEAM_SELECT_URL = "https://sports.qq.com/mvip/teamvue.htm";

    /**
     * SPORT_BASE_URL 为用webview打开详情时候使用的baseurl
     */
    public static String SPORT_BASE_URL;

    private static final String TAG = "URLConstants";

    public static void readServerConfig() {
        // The code below handles the values 1, 2, 3 and 4. The host getters treat any other value
        // like 1.
        SERVER_TYPE = ServerType.getServerType();
        Loger.i(TAG, "readServerConfig: serverType= " + SERVER_TYPE);
    }


    public static void configServer() {
        // The switch is read again on each call, so calling configServer after the switch flips
        // gives a different SPORT_BASE_URL.
        if (enableHostChange()) {
            // 走控配域名
            SPORT_BASE_URL = QQNEWS_SPORT_URL;
            // Returning here skips the log at the end, so only a choice based on the environment
            // is logged.
            return;
        } else {
            switch (SERVER_TYPE) {
                case 1:
                    SPORT_BASE_URL = VERTICAL_BASE_URL;
                    break;
                case 3:
                case 4:
                    SPORT_BASE_URL = PRE_VERTICAL_BASE_URL; // preServer
                    break;
                case 2:
                    SPORT_BASE_URL = PRE_VERTICAL_BASE_URL; // preServer
                    break;
                default:
                    SPORT_BASE_URL = VERTICAL_BASE_URL;
                    break;
            }

        }
        Loger.i(TAG, "configServer: SERVER_TYPE= " + SERVER_TYPE + " | SPORT_BASE_URL= " + SPORT_BASE_URL);
    }

    public static String getH5PayUrl() {
        // Only type 2 counts as test here, so types 3 and 4 get the release page even though the
        // host getters send them to pre-release hosts.
        return isTestEnv() ? TEST_H5_PAY_URL : REL_H5_PAY_URL;
    }

    public static String getH5UpgradeUrl() {
        return isTestEnv() ? TEST_H5_UPGRADE_URL : REL_H5_UPGRADE_URL;
    }

    /**
     * 打开选择关注的球队页面H5地址，区分测试环境
     */
    public static String getH5TeamSelectUrl() {
        return isTestEnv() ? TEST_H5_TEAM_SELECT_URL : REL_H5_TEAM_SELECT_URL;
    }

    /**
     * 获取BBS（论坛）的域名
     */
    public static String getBBSUrl() {

        if (enableHostChange()) {
            // 走控配域名
            return QQNEWS_SPORT_URL;
        } else {
            // There is no default branch, so an unknown type falls out of the switch and reaches
            // the release host below.
            switch (SERVER_TYPE) {
                case 1:
                    return SHE_QU_BASE_URL;
                case 3:
                case 4:
                    return PRE_SHE_QU_BASE_URL; // preServer
                case 2:
                    return PRE_SHE_QU_BASE_URL; // preServer
            }
        }

        return SHE_QU_BASE_URL;
    }

    public static String getAppUrl() {

        if (enableHostChange()) {
            // 走控配域名
            return QQNEWS_SPORT_URL;
        } else {
            // Same mapping as getBBSUrl: 2, 3 and 4 go to the pre-release app host, and everything
            // else goes to the release one.
            switch (SERVER_TYPE) {
                case 1:
                    return APP_BASE_URL;
                case 3:
                case 4:
                    return PRE_APP_BASE_URL; // preServer
                case 2:
                    return PRE_APP_BASE_URL; // preServer
            }
        }

        return APP_BASE_URL;
    }

    private static boolean isTestEnv() {
        return SERVER_TYPE == 2;
    }

    private static boolean isPreReleaseEnv() {
        return SERVER_TYPE == 3;
    }

    private static boolean isRealReleaseEnv() {
        return SERVER_TYPE == 1;
    }

    /**
     * 是否正式环境
     */
    public static boolean isReleaseEnv() {
        // Type 3 counts as release here even though the host getters send it to pre-release hosts.
        // By these checks, type 4 is neither test nor release.
        return isRealReleaseEnv() || isPreReleaseEnv();
    }

    public static String getUrl() {
        // Returns null if configServer has not run yet.
        return SPORT_BASE_URL;
    }

    /* 是否走控配域名，由云端开关控制 */
    private static boolean enableHostChange() {
        boolean enable = false;
        // iWuWei平台接口-IWuwei
        IWuwei wuwei = RepluginRuntime.getRuntime().getRuntimeService(IWuwei.class);
        if (wuwei != null) {
            // 从云端控制其值为1还是0
            String hostStat = wuwei.getGlobalValue("enable_switch_sport_domain_controll", "0");
            // Only the exact string "1" turns the switch on; a missing key gives the default "0".
            if ("1".equals(hostStat)) {
                enable = true;
            } else {
                enable = false;
            }
        }
        return enable;
    }

    /**
     * 论坛URL尾部追加的平台参数
     */
    public static String getBbsTailFixForFixMidBug() {
        // The suffix begins with '&', so it fits after a URL that already has a query parameter.
        return "&platform=newsapp_android";
    }
}

package com.tencent.news.sports.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.news.sports.common.Application;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;

/**
 * 获取App应用信息
 */
public class PackageUtils {
    private static final String TAG = "PackageUtils";

    private static String versionName;
    private static String packageName;
    private static int versionCode;

    public static final String WEIXIN_PACKAGE_NAME = "com.tencent.mm";
    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    public static final String KBS_PACKAGE_NAME = "com.tencent.qqsports";

    private PackageUtils() {

    }

    /**
     * 是否安装了KBS App
     * @return
     */
    public static boolean hasInstallKBS() {
        return isAppInstalled(KBS_PACKAGE_NAME);
    }

    /**
     * 是否安装了微信
     * @return
     */
    public static boolean isWeixinInstalled() {
        return isAppInstalled(WEIXIN_PACKAGE_NAME);
    }

    /**
     * 是否安装了QQ
     * @return
     */
    public static boolean isQQInstalled() {
        return isAppInstalled(QQ_PACKAGE_NAME);
    }

    /**
     * 是否安装了特定的APP
     * @param packageName
     * @return
     */
    public static boolean isAppInstalled(String packageName) {
        boolean installed = false;
        // An empty or null name yields false without querying the PackageManager.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = Application.getInstance().getPackageManager();
                // A missing package raises NameNotFoundException, caught below, which leaves
                // installed false.
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (null != packageInfo) {
                    installed = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Loger.d(TAG, "--->isAppInstalled()--NameNotFoundException:" + e.toString());
            }
        }

        Loger.d(TAG, "--->isInstalled:" + installed);
        return installed;
    }

    /**
     * 跳转到KBS首页或者跳转到比赛赛程的列表页面
     * @param context Context
     * @param columnId KBS赛事id
     * @param competitionName KBS赛事
     */
    public static void openOrDownloadKBSSchedulePage(Context context, String columnId, String competitionName) {
        // 赛事id没有，默认跳到KBS首页，有赛事id就跳到对应的KBS赛事的比赛列表页面
        if (TextUtils.isEmpty(columnId)) {
            // With no columnId the home page is opened and competitionName is not used.
            openOrDownloadKBSWithPageType(context, JUMP_KBS_TYPE_HOME, null, KBS_CHANNEL_ID_MATCH_SCHEDULE_LIST_PAGE_HEADER_TIPS);
        } else {
            openOrDownloadKBSWithPageType(context, JUMP_KBS_TYPE_COMPETITION_SCHEDULE_LIST, "&columnId=" + columnId + "&competitionName=" + competitionName, KBS_CHANNEL_ID_MATCH_SCHEDULE_LIST_PAGE_HEADER_TIPS);
        }
    }

    /**
     * 跳转到KBS进行投票和查看预测结果， mid不为空，就跳转到mid对应的比赛中心页面
     * @param context Context
     * @param mid 单场赛事
     */
    public static void openOrDownloadKBSWithMid(Context context, String mid, String channelId) {
        if (TextUtils.isEmpty(mid)) {
            openOrDownloadKBSWithPageType(context, JUMP_KBS_TYPE_HOME, null, channelId);
        } else {
            // A non-empty mid opens the match page with mid as the extra parameter; an empty one
            // falls back to the home page.
            openOrDownloadKBSWithPageType(context, JUMP_KBS_TYPE_MATCH, "&mid=" + mid, channelId);
        }
    }

    /**
     * 启动KBS跳转到指定页面
     * @param context Activity
     * @param pageType 跳转的页面类型
     */
    public static void openOrDownloadKBSWithPageType(Context context, int pageType, String params, String channelId) {
        // Without KBS installed, the web page opens and no deep link is built.
        if (hasInstallKBS() == false) {
            SportWebBrowserActivity.startActivity(context, "https://sports.qq.com/kbs/m.htm");
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("qqsports://kbsqqsports");
        if (pageType > 0) {
            sb.append("?pageType=");
            sb.append(pageType);
            if (!TextUtils.isEmpty(params)) {
                sb.append("&");
                sb.append(params);
            }

            sb.append("&from=qqnews");
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
            // If no activity resolves the URI, nothing is started and nothing is logged; the catch
            // below only covers exceptions thrown while parsing or starting.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Loger.e(TAG, "cannot find matching activity for scheme : " + sb);
        }
    }

    /**
     * 跳转到KBS首页
     */
    public static final int JUMP_KBS_TYPE_HOME = 101;
    /**
     * 跳转到KBS赛事赛程列表页
     */
    public static final int JUMP_KBS_TYPE_COMPETITION_SCHEDULE_LIST = 103;
    /**
     * 热门赛程列表页跳转到对应的比赛
     */
    public static final int JUMP_KBS_TYPE_HOT_SCHEDULE_LIST = 104;
    /**
     * 跳转到单场比赛详情
     */
    public static final int JUMP_KBS_TYPE_MATCH = 105;

    /**
     * KBS下载指引 赛程列表 频道ID
     */
    public static final String KBS_CHANNEL_ID_MATCH_SCHEDULE_LIST_PAGE_HEADER_TIPS = "321";

    /**
     * 获取已经安装的KBS App versionCode
     * @return versionCode 0:未安装
     */
    public static int getInstalledKBSVersionCode() {
        PackageInfo pinfo;
        // Stays 0 when the package is not found, which callers treat as not installed.
        int versionCode = 0;
        PackageManager pManager = Application.getInstance().getApplicationContext().getPackageManager();

        try {
            // Flags of 0 request only the basic package info, which is enough to read versionCode.
            pinfo = pManager.getPackageInfo(KBS_PACKAGE_NAME, 0);
            if (pinfo != null) {
                versionCode = pinfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}

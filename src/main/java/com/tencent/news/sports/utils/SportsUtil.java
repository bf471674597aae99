/*
 * Gathers the sports module's static helpers: choosing the server base URL, parsing and formatting
 * GMT+8 time strings, building intents that open sports, web and host pages, and turning raw
 * category and match-status strings into small integer codes. It also opens an external app
 * through a deep link or, when that package is missing, hands a download link to the host, and it
 * reads and writes a few shared-preference flags. Some static state is shared: readServerConfig
 * sets serverType, which configServer then turns into sportsBaseUrl. The screen's short side is
 * measured lazily and cached, and two fields are computed from it when the class loads.
 */
package com.tencent.news.sports.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.tencent.news.dynamicload.bridge.DLApkManager;
import com.tencent.dlplugin.helper.boss.PBoss;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.HostJumpUtil;
import com.tencent.news.dynamicload.bridge.image.DLImageManager;
import com.tencent.news.dynamicload.bridge.image.ILifeCycleCallbackEntry;
import com.tencent.news.dynamicload.exportView.ptr.DLPullHeadView;
import com.tencent.news.model.pojo.Item;
import com.tencent.news.sports.copy.Application;
import com.tencent.news.sports.copy.PropertiesSafeWrapper;
import com.tencent.news.sports.data.MatchDetailInfo;
import com.tencent.news.sports.data.MatchInfo;
import com.tencent.news.sports.data.SportShareInfo;
import com.tencent.news.sports.data.SportTag;
import com.tencent.news.sports.ui.HotScheduleActivity;
import com.tencent.news.sports.ui.MatchDetailActivity;
import com.tencent.news.sports.ui.NBAHotScheduleActivity;
import com.tencent.news.sports.ui.PlayerDetailActivity;
import com.tencent.news.sports.ui.SportWebBrowserActivity;
import com.tencent.news.sports.ui.TeamDetailActivity;
import com.tencent.news.sports.view.base.Recyclable;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;

public class SportsUtil {
    /**
     * Read once when the class is initialised, so a later change in the host's debug setting is
     * not seen here.
     */
    public static boolean configDebugMode = DLPluginHelper.isDebugMode();

    private static SharedPreferences.Editor bbsEditor;

    public static String sportsBaseUrl;

    /**
     * Computed during class initialisation through getScreenShortSide, so it reflects the screen
     * at load time and does not follow rotation; it is 0 if no display was available then.
     */
    public static final int shortScreenSide = getScreenShortSide();    // 屏幕短边

    /**
     * Declared after shortScreenSide so that value is already set; with a short side of 1080, 1080
     * * 9 / 16 = 9720 / 16 = 607 after integer truncation.
     */
    public static final int height16x9 = shortScreenSide * 9 / 16; // 以短边计算出来的头图大小

    // 服务器类型
    public static void readServerConfig() {
        // Must run before configServer, which builds the base URL from this value; until then
        // serverType keeps its default of "1".
        serverType = DLPluginHelper.getServerType();
        SportLog.logDebug("SportsUtil", "readServerConfig: serverType= " + serverType);
    }

    public static String serverType = "1"; // 1--线上，2--开发机, 3-- 试运营

    /**
     * 0 means not measured yet; getScreenShortSide measures again while it is 0 or less.
     */
    private static int cachedShortSide = 0;

    private static int cachedLongSide = 0;

    public static void configServer() {
        // Any value other than "2" or "3", including "1", yields the same base URL.
        switch (serverType) {
            case "1":
                sportsBaseUrl = "http://api.example/";
                break;
            case "2":
                sportsBaseUrl = "http://dev-api.example/";
                break;
            case "3":
                sportsBaseUrl = "http://staging-api.example/";
                break;
            default:
                sportsBaseUrl = "http://api.example/";
                break;
        }
        SportLog.logDebug("SportsUtil", "configServer: SERVER_TYPE= " + serverType + " | SPORT_BASE_URL= " + sportsBaseUrl);
    }

    /**
     * Returns "昨日 HH:mm", "今日 HH:mm" or "明日 HH:mm" by comparing the time with midnight today in
     * GMT+8, or null otherwise. Example with midnight today as reference: yesterday 20:00 gives a
     * diff of +4 h, so "昨日 20:00"; today 15:30 gives -15.5 h, so "今日 15:30"; tomorrow 10:00 gives
     * -34 h, so "明日 10:00"; anything from the day after tomorrow on, or before yesterday 00:00,
     * gives null.
     */
    public static String relativeDayLabel(String dateString, String sourceFormat) {

        String label = null;

        Date referenceDate = parseDate(dateString, sourceFormat);
        if (referenceDate != null) {
            // The Calendar starts at the current instant in GMT+8, and the following sets truncate
            // it to that day's midnight, the reference every diff is measured against.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0800"));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Date now = calendar.getTime();

            // A positive diff means the time lies before today's midnight, and zero or negative
            // means today or later; parseDate also uses GMT+8, so both sides share one zone.
            long diff = now.getTime() - referenceDate.getTime();
            if (diff > 0) {
                // Inclusive bound: a time exactly 24 h before midnight, which is yesterday 00:00,
                // still counts as yesterday.
                if (diff <= 24 * 60 * 60 * 1000) {
                    label = "昨日 " + formatDate(dateString, sourceFormat, "HH:mm");
                }
            } else if (diff <= 0){
                // Today covers the half-open span from midnight up to just before the next
                // midnight; the else-branch covers the following 24 h, with 24*60*60*1000*2 =
                // 172,800,000 fitting in an int.
                if (diff > -24 * 60 * 60 * 1000) {
                    label = "今日 " + formatDate(dateString, sourceFormat, "HH:mm");
                } else if (diff > -24 * 60 * 60 * 1000 * 2) {
                    label = "明日 " + formatDate(dateString, sourceFormat, "HH:mm");
                }

            }

        }
        // Null also results when dateString is empty or cannot be parsed, because referenceDate is
        // then null.
        return label;
    }

    /**
     * Returns null for a null or empty string or a string that does not match sourceFormat; parse
     * errors are logged, not thrown.
     */
    public static Date parseDate(String dateString, String sourceFormat) {
        Date date = null;

        if (!TextUtils.isEmpty(dateString)) {
            // A new formatter for each call, so no formatter instance is shared between calls.
            SimpleDateFormat dateFormat = new SimpleDateFormat(sourceFormat);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
            try {
                date = dateFormat.parse(dateString);
            } catch (ParseException e) {
                SportLog.logError("时间解析错误", e.toString());
            } catch (Exception e) {
                SportLog.logError("时间解析错误", e.toString());
            }
        }
        return date;
    }

    // 将代表时间点的dateString重新编排成destFormat形式（如"xx年xx月xx日 yy"则这里传入destFormat="yy"）
    public static String formatDate(String dateString, String sourceFormat,
                                    String destFormat) {
        // Returns "" rather than null when anything fails, so callers can concatenate the result
        // directly.
        String formattedDateStr = "";
        try {
            Date date = parseDate(dateString, sourceFormat);

            SimpleDateFormat formatter = new SimpleDateFormat(destFormat);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
            // When parseDate returned null, format throws, and the catch below turns that into the
            // empty string.
            formattedDateStr = formatter.format(date);
        } catch (Exception e) {
            SportLog.logError("DateUtil",
                    "Date parse error. date=" + dateString);
        }
        return formattedDateStr;
    }


    // 跳转到mid比赛
    public static void jump2MatchListPage2(Context context, String mid) {
        // Opens the hot schedule page, passing mid under the extra key "mid".
        SportLog.logVerbose("SportsUtil", "-->jump2MatchListPage(), mid=" + mid);
        Intent intent = new Intent(context, HotScheduleActivity.class);
        intent.putExtra("mid", mid);
        context.startActivity(intent);
    }

    /**
     * Same as jump2MatchListPage2, but opens the NBA schedule activity.
     */
    public static void jump2NbaMatchListPage(Context context, String mid) {
        SportLog.logVerbose("SportsUtil", "-->jump2MatchListPage(), mid=" + mid);
        Intent intent = new Intent(context, NBAHotScheduleActivity.class);
        intent.putExtra("mid", mid);
        context.startActivity(intent);
    }

    /**
     * 跳转到新闻列表
     */
    public static void jump2SpecialDetailPage2(Context context, Item newsItem, String channelName) {
        SportLog.logVerbose("SportsUtil", "-->jump2SpecialDetailPage(), title=" + channelName
                + ", newsItem=" + newsItem);
        // Delegates to the host app with the sports channel key and 0 as the last argument.
        HostJumpUtil.gotoSpecialListActivity(context, newsItem, "news_news_sports", channelName, 0);
    }

    public static void jump2TeamDetailPage2(Context context, String h5Url, String teamId, String teamName, String cateId) {
        SportLog.logVerbose("SportsUtil", "-->jump2TeamDetailPage(), teamId=" + teamId + ", cateId=" + cateId
                + ", h5Url=" + h5Url);

        // 新的跳转逻辑: 优先用回包返回的h5Url跳转h5页面, h5Url为空时用cateId打开功能页面
        if (!TextUtils.isEmpty(h5Url)) {
            // A non-empty h5Url wins over the native page even when teamId and cateId are also
            // valid.
            jump2WebPage(context, h5Url, teamName);
        } else if (!(TextUtils.isEmpty(teamId) || TextUtils.isEmpty(cateId)) && !"-1".equals(cateId)) {
            // cateId为-1时不跳转
            PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_team_detail_open");
            // Only reached when h5Url is empty and both teamId and cateId are non-empty; otherwise
            // the call does nothing. The category goes under the key "catedId", the same key the
            // tag-based jumps use.
            Intent intent = new Intent(context, TeamDetailActivity.class);
            intent.putExtra("teamId", teamId);
            intent.putExtra("teamName", teamName);
            intent.putExtra("catedId", cateId);
            context.startActivity(intent);
        }
    }

    public static void jump2WebPage(Context context, String url, String title) {
        // The component is built against the application context, but the activity is started from
        // the caller's context.
        Intent sportWebIntent = new Intent(
                Application.getInstance(), SportWebBrowserActivity.class);
        sportWebIntent.putExtra("url", url);
        sportWebIntent.putExtra("title", title);
        sportWebIntent.putExtra("disable_gesture_quit", false);
        context.startActivity(sportWebIntent);
    }

    public static void jump2MatchDetailPage(Context context, String mid) {
        Intent intent = new Intent(context, MatchDetailActivity.class);
        intent.putExtra("mid", mid);
        context.startActivity(intent);
    }

	public static void jump2PlayerDetailPage(Context context, SportTag tag) {
		// Does nothing unless the tag exists and both its player id and category id are non-empty;
		// the tracking event is sent only when the page is actually opened.
		if (tag != null && !(TextUtils.isEmpty(tag.getPlayerId()) || TextUtils.isEmpty(tag.getCateId()))) {
			PBoss.trackCustomEvent(Application.getInstance(), "boss_sports_player_detail_open");
			Intent intent = new Intent();
            intent.setClass(context, PlayerDetailActivity.class);
            intent.putExtra("playerId", tag.getPlayerId());
            intent.putExtra("playerName", tag.getName());
            intent.putExtra("catedId", tag.getCateId());
			context.startActivity(intent);
		}
	}

    public static void jump2TeamDetailByTag(Context context, SportTag tag) {
        // Same checks as jump2PlayerDetailPage, but with the team id and without a tracking event.
        if (tag != null && !(TextUtils.isEmpty(tag.getTeamId()) || TextUtils.isEmpty(tag.getCateId()))) {
            Intent intent = new Intent();
            intent.setClass(context, TeamDetailActivity.class);
            intent.putExtra("teamId", tag.getTeamId());
            intent.putExtra("teamName", tag.getName());
            intent.putExtra("catedId", tag.getCateId());
            context.startActivity(intent);
        }
    }

    public static void jump2RoseLiveFromMatch(Context context, MatchDetailInfo matchDetailInfo, SportShareInfo shareInfo) {
        // Builds a minimal news Item from the match detail and opens the rose live page; nothing
        // opens if the detail is null.
        if (matchDetailInfo == null) {
            return;
        }

        String title = "玫瑰直播";
        MatchInfo matchInfo = matchDetailInfo.matchInfo;
        // The title falls back to "玫瑰直播" unless both team names are present, e.g. "A VS B".
        if (matchInfo != null && !TextUtils.isEmpty(matchInfo.leftName) && !TextUtils.isEmpty(matchInfo.rightName)) {
            title = matchInfo.leftName + " VS " + matchInfo.rightName;
        }
        // Both the live id and the news id are required; if either is empty the method returns
        // without navigating.
        if (!TextUtils.isEmpty(matchDetailInfo.liveIdPictureWord) && !TextUtils.isEmpty(matchDetailInfo.roseNewsId)) {
            Item newsItem = new Item();
            newsItem.setRoseLiveID(matchDetailInfo.liveIdPictureWord);
            newsItem.setId(matchDetailInfo.roseNewsId);
            newsItem.setTitle(title);
            newsItem.setCommentid(matchDetailInfo.targetId);

            // Share data is optional; when given, its picture becomes the only entry of the
            // thumbnail array.
            if (shareInfo != null) {
                newsItem.setUrl(shareInfo.getUrl());
                newsItem.setBstract(shareInfo.getDesc());
                String[] shareImgList = new String[1];
                shareImgList[0] = shareInfo.getPic();
                newsItem.setThumbnails(shareImgList);
            }

            SportsUtil.jump2RoseLiveDetailPage(context, newsItem);
        }
    }

    /**
     * 跳转到玫瑰直播
     * 
     * @param context
     * @param newsItem
     */
    public static void jump2RoseLiveDetailPage(Context context, Item newsItem) {
        // Thin wrapper that passes the sports channel key to the host's rose live screen.
        HostJumpUtil.gotoRoseLiveDetailActivity(context, newsItem,  "news_news_sports");
    }

    /**
     * Returns false for a null view or one that is not VISIBLE; x and y are truncated to int and
     * checked against the view's visible rect from getGlobalVisibleRect, so they must be in that
     * same coordinate space.
     */
    public static boolean isTouchInView(float x, float y, View view) {
        boolean isTouchInView = false;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            isTouchInView = rect.contains((int)x, (int)y);
        }
        return isTouchInView;
    }

    /**
     * Maps a category id string to 1, 2 or 3, defaulting to 1. "2" maps directly; "07" parses to 7
     * and is normalised to 1; "abc", null or "" also give 1, because a failed parse leaves the
     * initial 1.
     */
    public static int parseCateId(String cateId) {
        int cateIdInt = 1;
        if (!TextUtils.isEmpty(cateId)) {
            if (cateId.equals("1")) {
                cateIdInt = 1;
            } else if (cateId.equals("2")) {
                cateIdInt = 2;
            } else if (cateId.equals("3")) {
                cateIdInt = 3;
            } else {
                try {
                    cateIdInt = Integer.parseInt(cateId);
                } catch (Exception e) {
                    // ignore
                }
                // Applied only on the parse path, so any number outside 1–3 collapses to 1.
                cateIdInt = normalizeCateType(cateIdInt);
            }
        }
        return cateIdInt;
    }

    /**
     * Keeps 1, 2 and 3 as they are and maps every other value, including 0 and negatives, to 1.
     */
    public static int normalizeCateType(int cateTypeRaw) {
        int cateType = cateTypeRaw;
        switch (cateTypeRaw) {
            case 1:
            case 2:
            case 3:
                break;
            default:
                cateType = 1;
                break;
        }
        return cateType;
    }

    public static boolean isCateType2(String cateId) {
        // True only when parseCateId yields 2, e.g. for "2" or "02", but not for "5", which
        // normalises to 1.
        return parseCateId(cateId) == 2;
    }

    /**
     * Maps a status string to 1 in progress, 2 finished, 0 not started, or -1 when it is empty or
     * unknown; e.g. "HalfTime" gives 1, "FullTime" gives 2 and "延期" gives 0.
     */
    public static int parseMatchStatus(String statusStr) {
        int status = -1;
        if (!TextUtils.isEmpty(statusStr)) {
            // The checks run in this order and the first match wins, so a string accepted by two
            // predicates gets the code of the earlier one.
            if (isInProgressStatus(statusStr)) {
                status = 1;
            } else if (isFinishedStatus(statusStr)) {
                status = 2;
            } else if (isNotStartedStatus(statusStr)) {
                status = 0;
            } else if (isCancelledStatus(statusStr)) {
                status = 3;
            } else if (isCancelledStatus(statusStr)) {
                status = 5;
            }
        }
        return status;
    }

    public static boolean isFinishedStatus(String status) {
        // Accepts the English and the Chinese finished label; null gives false.
        return "FullTime".equals(status) || "已结束".equals(status);
    }

    public static boolean isCancelledStatus(String status) {
        return "比赛取消".equals(status);
    }

    /**
     * Accepts the in-play labels in English and in Chinese, covering both halves, half time, extra
     * time and penalties; null gives false.
     */
    public static boolean isInProgressStatus(String status) {
        boolean ret = false;
        if (status != null) {
            if ("FirstHalf".equals(status) || "HalfTime".equals(status) || "SecondHalf".equals(status)
                    || "ExtraFirstHalf".equals(status) || "ExtraSecondHalf".equals(status)
                    || "ShootOut".equals(status)) {
                ret = true;
            } else if ("上半场".equals(status) || "中场".equals(status) || "下半场".equals(status)
                    || "加时上".equals(status) || "加时下".equals(status) || "点球".equals(status)) {
                ret = true;
            } else if ("比赛中".equals(status) || "比赛中".equals(status)) {
                ret = true;
            }
        }

        return ret;
    }

    public static boolean isNotStartedStatus(String status) {
        // Besides pre-match labels this also counts postponed and cancelled labels as not started,
        // and it accepts both "PreMatch" and "preMatch".
        return "PreMatch".equals(status) || "未开始".equals(status) || "延期".equals(status) || "取消".equals(status)
                || "未知".equals(status) || "比赛前".equals(status) || "即将开始".equals(status) || "Postponed".equals(status)
                || "比赛取消".equals(status) || "比赛延期".equals(status) || "preMatch".equals(status);
    }

    /**
     * Runs the same steps as formatDate and returns "" on any failure, including a null or empty
     * dateString.
     */
    public static String formatDateOrEmpty(String dateString, String sourceFormat,
                                    String destFormat) {
        String formattedDateStr = "";
        try {
            Date date = parseDate(dateString, sourceFormat);

            SimpleDateFormat formatter = new SimpleDateFormat(destFormat);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
            formattedDateStr = formatter.format(date);
        } catch (Exception e) {
            SportLog.logError("DateUtil",
                    "Date parse error. date=" + dateString);
        }
        return formattedDateStr;
    }

    public static boolean isTextModeEnabled() {
        return DLPluginHelper.isTextMode();
    }

    public static boolean isFeatureEnabled() {
        return true;
    }

    public static boolean isValidSportType(String cateId, String rootType) {
        // cateId only has to be non-empty, while rootType must be exactly "1", "2" or "3".
        return !TextUtils.isEmpty(cateId) && ("1".equals(rootType) || "2".equals(rootType) || "3".equals(rootType));
    }

    /**
     * Looks up the fixed package name in the package manager; a NameNotFoundException, which the
     * package manager throws for a missing package, leaves the result false.
     */
    public static boolean isQqSportsInstalled() {
        boolean installed = false;
        try {
            PackageInfo packageInfo = Application.getInstance().getApplicationContext().getPackageManager()
                    .getPackageInfo("com.tencent.qqsports", 0);
            if (packageInfo != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }

    // 跳转到 qqsports 的比赛页面
    public static void jump2QqSportsMatch(Context context, String mid, String pvArg) {
        // With no match id this opens page type 101 without extra parameters; otherwise it opens
        // page type 105 with the mid parameter.
        if (TextUtils.isEmpty(mid)) {
            openQqSportsPage(context, 101, null, pvArg);
        } else {
            openQqSportsPage(context, 105, "&mid=" + mid, pvArg);
        }
    }

    // 跳转到 qqsports 的专题页面
    public static void jump2QqSportsColumn(Context context, String columnId, String columnName) {
        // Like jump2QqSportsMatch but uses page type 103 with column id and name, and always
        // passes "321" as the download channel argument.
        if (TextUtils.isEmpty(columnId)) {
            openQqSportsPage(context, 101, null, "321");
        } else {
            openQqSportsPage(context, 103, "&columnId=" + columnId + "&competitionName=" + columnName, "321");
        }
    }

    /**
     * Opens a deep link when the app is installed and otherwise starts a download of it; pvArg
     * only affects the download link, where a non-empty value is appended as channelId.
     */
    public static void openQqSportsPage(Context context, int pageType, String params, String pvArg) {
        if (isQqSportsInstalled()) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("qqsports://kbsqqsports");
            // A page type of 0 or less yields the bare scheme URL with no query string at all.
            if (pageType > 0) {
                urlBuilder.append("?pageType=").append(pageType);
                if (!TextUtils.isEmpty(params)) {
                    urlBuilder.append("&").append(params);
                }
                urlBuilder.append("&from=qqnews");
            }
            openAppByUrl(context, urlBuilder.toString(), "com.tencent.qqsports");
        } else {
            String downloadUrl = "http://download.example/download/android?from=news";
            if (!TextUtils.isEmpty(pvArg)) {
                downloadUrl = "http://download.example/download/android?from=news" + "&channelId=" + pvArg;
            }
            // The download is handed to the host with the package name, a display name and a
            // version string.
            downloadApp2(context, downloadUrl, "com.tencent.qqsports", "示例应用", "1.2");
        }
    }

    // 在指定的context上打开某个app
    public static void openAppByUrl(Context context, String openUrl, String packageName) {
        SportLog.logDebug("SportsUtil", "-->openApp(), openUrl=" + openUrl + ", packageName=" + packageName);
        // A null or empty URL skips the deep link and starts the package directly.
        if (openUrl == null || openUrl.length() <= 0) {
            DLApkManager.startApk(packageName);
            return;
        }

        Uri uri = Uri.parse(openUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Needed because the context may not be an Activity, and Android requires this flag to
        // start an activity from such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If no activity handles the URI, or starting it fails in any other way, the package
            // is started directly instead.
            context.startActivity(intent);
        } catch (Exception e) {
            // 打开地址失败时直接启动app
            DLApkManager.startApk(packageName);
        }
    }

    // 下载提示app
    public static void downloadApp2(Context context, String url, String pkgName,
                                    String name, String version) {
        SportLog.logDebug("SportsUtil", "-->downloadApp(), downloadUrl=" + url + ", packageName=" + pkgName + ", appName=" + name);
        // Only logs and delegates; the host's download manager decides what happens next.
        DLApkManager.downloadApk(url, pkgName, name, version, context);
    }

    public static void markBadgeGuideShown() {
        // Sets a persistent flag in the "sp_sport_config" preferences; commitEditor picks commit
        // or apply by API level.
        SharedPreferences preferences = Application.getInstance().getSharedPreferences("sp_sport_config",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("badge_guide_already_show", true);
        commitEditor(editor);
    }

    public static boolean jump2DispatchClassPage(Context context, Item newsItem, int reportType) {
        // The item is marked read whenever it is non-null, even when the host reports that
        // navigation failed.
        boolean ret = HostJumpUtil.gotoDispatchClassActivity(context, newsItem, "news_news_sports", reportType, true);
        if (newsItem != null) {
            DLPluginHelper.saveNewsHadRead(newsItem.id);
        }
        return ret;
    }

    public static void commitEditor(SharedPreferences.Editor editor) {
        // apply exists only from API level 9, so older systems fall back to the synchronous
        // commit.
        int androidVersion = Build.VERSION.SDK_INT;
        if (androidVersion < 9) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static boolean isNetworkAvailable()
    {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) Application.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null)
        {
            NetworkInfo currentNetworkInfo = cm.getActiveNetworkInfo();
            // Reports the active network's isAvailable state, which does not check that it is
            // connected.
            if (currentNetworkInfo != null && currentNetworkInfo.isAvailable())
            {
                result = true;
            }
        }
        return result;
    }

    // 分享图片预加载
    public static void preloadShareIcon2(String picUrl, ILifeCycleCallbackEntry to) {
        SportLog.logVerbose("SportsUtil", "-->preloadShareIcon(), shareIconUrl=" + picUrl);
        if (!TextUtils.isEmpty(picUrl)) {
            // The no-op listener discards all callbacks, so any effect of the load comes from
            // loadShareImage itself; the lifecycle entry is passed through unchanged.
            DLImageManager.loadShareImage(picUrl, new NoOpImageListener(), to);
        }
    }
    
	public static void setViewBackground(View view, Drawable drawable) {
		if (drawable != null && view != null) {

			// mutate comes first, and a fresh instance from the constant state is then used so
			// that this view does not share drawable state with other views; a drawable without a
			// constant state is set in its mutated form.
			Drawable newDrawable = drawable.mutate();
			// 使用一份新的drawable, 不与其他view共享状态
			if(newDrawable != null && newDrawable.getConstantState() != null){
				newDrawable = newDrawable.getConstantState().newDrawable();
			}
			
				if (newDrawable != null) {
					// setBackground exists from API 16; older versions need the
					// setBackgroundDrawable call.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						view.setBackground(newDrawable);
					} else {
						view.setBackgroundDrawable(newDrawable);
					}
				}
			
		}
	}

    public static void trackHomePlugInClick(String itemUrl, int index) {
        SportLog.logVerbose("SportsUtil", "-->trackHomePlugInClickEvent(), channelId=" + itemUrl
                + ", position=" + index);
        // Sends the channel and the position as string properties with the click event.
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("channel", itemUrl);
        prop.setProperty("position", String.valueOf(index));
        PBoss.trackCustomEvent(Application.getInstance(), "qqnews_verticalCell_click", prop);
    }
	
	public static void markBbsRead(Context context, String bbsId) {
		SharedPreferences sp = context.getSharedPreferences("bbsRead",
				Context.MODE_PRIVATE);
		// Each call replaces the shared static editor with a new one; the flag is keyed by bbsId
		// in the "bbsRead" preferences.
		bbsEditor = sp.edit();
		bbsEditor.putBoolean(bbsId, true);
		bbsEditor.apply();
	}

	public static boolean isBbsRead(Context context, String bbsId) {
		SharedPreferences sp = context.getSharedPreferences("bbsRead",
				Context.MODE_PRIVATE);
		// Ids that were never marked read, and any unknown ids, return false.
		return sp.getBoolean(bbsId, false);
	}

	/**
	 * 根据dp返回像素
	 * @param dp
	 * @return
	 */
    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel: density 1.5 and 15 dp give 22.5 + 0.5 = 23; density 3.0 and
        // 10 dp give 30. Without display metrics the dp value is returned unchanged.
        DisplayMetrics metrics = getDisplayMetrics(Application.getInstance());
        if (metrics != null) {
            return (int) (metrics.density * dp + 0.5f);
        }
        return dp;
    }

    /**
     * Returns null when the window service or its default display is missing, which dpToPx treats
     * as density 1.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager wnd = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wnd != null) {
            Display display = wnd.getDefaultDisplay();
            if (display != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                return metrics;
            }
        }
        return null;
    }
    /**
     * 取得视图短边
     */
    public static int getScreenShortSide() {
        // Measures lazily; if measuring finds no display the cache stays 0 and the next call tries
        // again.
        if (cachedShortSide <= 0) {
            initScreenSize();
        }
        return cachedShortSide;
    }

    public static void initScreenSize() {
        Context context = Application.getInstance();
        WindowManager windowManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        if (display != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int screenW = metrics.widthPixels;
            int screenH = metrics.heightPixels;
            SportLog.logVerbose("SportsUtil", "----->setScreenSize-----" + "width in dp: " + screenW
                    / metrics.density + ", height in dp: " + screenH / metrics.density);
            // Sorts width and height so the short side is the same in portrait and landscape, e.g.
            // 1080×1920 and 1920×1080 both give 1080 and 1920.
            if (screenH > screenW) {
                cachedShortSide = screenW;
                cachedLongSide = screenH;
            } else {
                cachedShortSide = screenH;
                cachedLongSide = screenW;
            }
        }
    }

    /**
     * Returns defaultNum for null, empty, non-numeric or out-of-range input; e.g. "12" gives 12,
     * while "abc" or "99999999999" give the default.
     */
    public static int parseIntOrDefault(String numStr, int defaultNum) {
        int num = defaultNum;
        try {
            if (!TextUtils.isEmpty(numStr)) {
                num = Integer.parseInt(numStr);
            }
        } catch (NumberFormatException e) {
            // ignore
        }
        return num;
    }


    /**
     * Null-safe equality: two nulls are equal, one null is not equal to a string, and otherwise
     * equals decides.
     */
    public static boolean isStringEqual(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        }
        if (str1 == null || str2 == null) {
            return false;
        }
        return str1.equals(str2);
    }



    
    // 通过反射查找对象中的DLPullHeadView字段, 有多个时取最后一个
    public static DLPullHeadView findPullHeadView(Object obj) {
        DLPullHeadView targetView = null;
        if (obj == null) {
            return targetView;
        }

        // getDeclaredFields covers only fields declared on the runtime class itself, not inherited
        // ones, and the JDK does not define the order of the fields it returns.
        Class<?> class1 = obj.getClass();
        try {
            Field[] fields = class1.getDeclaredFields();
            if (fields == null || fields.length <= 0) {
                return null;
            }
            // Every field is checked and a later match overwrites an earlier one; an
            // IllegalAccessException ends the scan and returns whatever was found so far.
            for (int i=0;i<fields.length;i++) {
                Field f = fields[i];
                f.setAccessible(true);
                Object val = f.get(obj);
                if (val instanceof DLPullHeadView) {
                    targetView = (DLPullHeadView)val;
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return targetView;
    }

    public static boolean isTouchInViewGlobal(float x, float y, View view) {
        // Same test as isTouchInView, written as early returns.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        } else {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            return rect.contains((int) x, (int) y);
        }
    }

    public static void releaseListViewItems(ListView listView) {
        if (listView != null) {
            // Only the children currently attached to the list are visited, not recycled or
            // off-screen rows.
            for (int i = 0; i < listView.getChildCount(); i++) {
                View view = listView.getChildAt(i);
                if (view != null) {
                    releaseViewHolder(view);
                    // Both the row view and its tag are tried, so a holder kept as the tag is
                    // recycled as well.
                    Object tag = view.getTag();
                    releaseViewHolder(tag);

                }
            }
        }
    }

    public static void releaseViewHolder(Object holder) {
        // Anything that is not Recyclable, including null, is ignored.
        if (holder instanceof Recyclable) {
            ((Recyclable) holder).recycle();
        }
    }

    /**
     * Returns a four-element array: the title, then the first entry of the news thumbnails, the
     * plain thumbnails and the photo thumbnails. Any missing item, array or empty array gives ""
     * in that slot.
     */
    public static String[] buildThumbnailArray(Item newsItem, String title) {
        final String hideTitle;
        // A title that is only whitespace becomes ""; any other title is kept as given, without
        // trimming.
        if (title != null && title.trim().length() > 0) {
            hideTitle = title;
        } else {
            hideTitle = "";
        }
        return new String[] {
                hideTitle,
                (newsItem != null && newsItem.getThumbnails_qqnews() != null && newsItem
                        .getThumbnails_qqnews().length > 0) ? newsItem
                        .getThumbnails_qqnews()[0] : "",
                (newsItem != null && newsItem.getThumbnails() != null && newsItem
                        .getThumbnails().length > 0) ? newsItem
                        .getThumbnails()[0] : "",
                (newsItem != null && newsItem.getThumbnails_qqnews_photo() != null && newsItem
                .getThumbnails_qqnews_photo().length > 0) ? newsItem
                .getThumbnails_qqnews_photo()[0] : "" };
    }
}

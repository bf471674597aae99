/*
 * Dispatches a sports jump request to a page. A request arrives as an AppJumpParam in one of three
 * ways: directly, parsed from the "sports_ext" string of plugin args, or after a match-info check.
 * jump() then tries four routes in order: the login gate, the special handling of type 105 in
 * checkSpecialType, an Activity looked up in a type-to-class table, and finally host-app pages in
 * tryJump2HostPage. The table is filled once by the private constructor when the lazily created
 * singleton is built. On the Activity route, the param map and an optional Bundle are copied into
 * the Intent extras.
 */
package com.tencent.news.sports.jumpdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.sports.DLHostCaller;
import com.tencent.news.sports.bbs.BbsCircleDetailActivity;
import com.tencent.news.sports.bbs.BbsListActivity;
import com.tencent.news.sports.bbs.BbsTopicDetailActivity;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.CollectionUtils;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.competition.CompScheduleSpecialActivity;
import com.tencent.news.sports.competition.schedule.NScheduleDBActivity;
import com.tencent.news.sports.harddisk.MatchVideoListActivity;
import com.tencent.news.sports.match.MatchDetailActivityEx;
import com.tencent.news.sports.match.pojo.MatchDetailInfo;
import com.tencent.news.sports.worldcup.WorldCupCompetitionActivity;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/****************************************************************************
 * 根据跳转类型分发到对应页面
 */
public class JumpDataManager {
    private static final String TAG = "JumpDataManager";
    /**
     * Maps a jump type to the Activity class that opens it; filled only by init() through
     * registerPageType and read by getClassFromAppJumpParam. A type absent from it yields null,
     * which sends jump() to the host-page fallback.
     */
    private SparseArray<Class> TYPE_CLASS_MAP = new SparseArray<Class>();

    /**
     * 用于把bundle里非重复的key放到intent里的
     */
    private void appendBundleToIntent(Bundle bundle, Intent intent) {
        // Runs after appendParamToIntent, so a key already set from the JumpParam, including
        // "jumpParamMap", keeps its param value and the bundle value is skipped; in debug mode
        // such a clash throws instead. Bundle values that are not Serializable are dropped.
        if (bundle != null) {
            Set<String> keySet = bundle.keySet();
            if (!CollectionUtils.isEmpty(keySet)) {
                for (String key : keySet) {

                    if (intent.hasExtra(key)) {
                        if (SystemUtil.isDebugMode()) {
                            throw new IllegalArgumentException("Collision in bundle and jumpdata");
                        }
                    } else {
                        Object value = bundle.get(key);
                        // 只放入可序列化的值
                        if (value instanceof Serializable) {
                            intent.putExtra(key,(Serializable)value);
                        }
                    }
                }
            }
        }
    }

    /**
     * 将param中的内容追加到intent中
     */
    private void appendParamToIntent(JumpParam jumpParam, Intent intent) {
        // Each non-empty key with a Serializable value becomes its own extra so the target page
        // can read it by key; other entries are skipped here. The whole map is also stored under
        // "jumpParamMap".
        if (jumpParam != null && intent != null) {
            Set<Map.Entry<String, Object>> entrySet = jumpParam.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey()) && entry.getValue() instanceof Serializable) {
                    intent.putExtra(entry.getKey(),(Serializable) entry.getValue());
                }
            }

            intent.putExtra("jumpParamMap",jumpParam);
        }
    }

    /**
     * 处理特殊类型数据
     */
    private boolean checkSpecialType(Context context, AppJumpParam jumpData) {
        // Returns true only when it has already opened a page, so jump() stops there; false lets
        // the normal table lookup run.
        if (jumpData == null || context == null) {
            return false;
        }

        JumpParam jumpParam = jumpData.param;

        if (jumpParam == null) {
            return false;
        }

        boolean isSpecialType = false;
        // Only type 105 with a non-empty mid is handled here. Example: mid "m1", livePeriod "1",
        // newsId "n1" opens the host news page for n1; livePeriod "1" without newsId, or any other
        // livePeriod, opens MatchDetailActivityEx for m1. With no mid, type 105 falls through to
        // the table entry with the params as extras.
        if (jumpData.type == 105) {
            // 处理跳新闻的页面
            String mid = jumpParam.getMid();
            if (!TextUtils.isEmpty(mid)) {
                String livePeriod = jumpParam.getLivePeriod();
                if (TextUtils.equals(livePeriod, String.valueOf(1))) {
                    // livePeriod为1时，有新闻id则跳新闻
                    String newsId = jumpParam.getNewsId();
                    if (!TextUtils.isEmpty(newsId)) {
                        DLHostCaller.openNewsDetailPage(context, newsId, "news_news_sports");
                        isSpecialType = true;
                    }else{
                        MatchDetailActivityEx.startActivity(context,mid);
                        isSpecialType = true;
                    }
                } else {
                    MatchDetailActivityEx.startActivity(context,mid);
                    isSpecialType = true;
                }
            }
        }
        return isSpecialType;
    }

    private Class getClassFromAppJumpParam(AppJumpParam appJumpParam) {
        // The table is keyed by the effective type from getTypeFromAppJumpParam, which can differ
        // from appJumpParam.type.
        int type = getTypeFromAppJumpParam(appJumpParam);
        return TYPE_CLASS_MAP.get(type);
    }

    public static JumpDataManager getInstance() {
        // The holder class is initialized on the first call, so the instance and its table are
        // built lazily and only once, even with concurrent callers.
        return HolderClass.instance;
    }

    private static class HolderClass {
        static JumpDataManager instance = new JumpDataManager();
    }

    private int getTypeFromAppJumpParam(AppJumpParam appJumpParam) {
        // -1 stands for a missing param and, being unregistered, makes the lookup return null.
        // Example: type 103 with isWorldCupColumn() true becomes 10058 and opens
        // WorldCupCompetitionActivity; without that flag it stays 103 and opens
        // NScheduleDBActivity.
        int jumpType = -1;
        if (appJumpParam != null) {
            jumpType = appJumpParam.type;
            if (jumpType == 103 && appJumpParam.isWorldCupColumn()) {
                // 处理世界杯栏目
                jumpType = 10058;
            }
        }
        return jumpType;
    }

    private void init() {
        // Clearing first means a repeated call rebuilds the table instead of tripping the
        // duplicate check in registerPageType.
        TYPE_CLASS_MAP.clear();
        registerPageType(1, SportWebBrowserActivity.class);
        registerPageType(303, BbsTopicDetailActivity.class);
        registerPageType(302, BbsCircleDetailActivity.class);
        registerPageType(301, BbsListActivity.class);
        registerPageType(103, NScheduleDBActivity.class);
        registerPageType(10058, WorldCupCompetitionActivity.class);
        registerPageType(20001,CompScheduleSpecialActivity.class);
        registerPageType(105, MatchDetailActivityEx.class);
        registerPageType(20002, MatchVideoListActivity.class);

    }

    /**
     * 重复注册时，调试模式下报异常出来
     */
    private void registerPageType(int type, Class clazz) {
        // A non-Activity class always throws, because the class is later the target of an Intent
        // for startActivity. A duplicate type throws only in debug mode; otherwise the first
        // registration is kept and the later class is ignored.
        if (!Activity.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException("Class must be activity class...");
        } else {
            Class registedClass = TYPE_CLASS_MAP.get(type);
            if (registedClass != null) {
                if (SystemUtil.isDebugMode()) {
                    throw new IllegalStateException("Jump type : " + type + " should not be registered twice!");
                }
            }else {
                TYPE_CLASS_MAP.put(type, clazz);
            }
        }
    }

    private void tryJump2HostPage(Context context, AppJumpParam jumpData, Bundle mappingBundle){
        // Fallback for types with no registered Activity: 203 and 204 open the host video page
        // with title, newsId and vid, and 202 opens the host news detail page by id; any other
        // type does nothing, and jump() still reports false after this call.
        if (context != null && jumpData != null) {
            switch (jumpData.type) {
                case 203:
                case 204:{
                    DLHostCaller.openVideoPage(context,jumpData.getParamTitle(),jumpData.getNewsId(),jumpData.getVid());
                }
                    break;
                case 202:
                    DLHostCaller.openNewsDetailPage(context, jumpData.getId(), "news_news_sports");
                    break;
                case 105:
                    JumpUtil.jumpMatchByMid(context,jumpData.getMatchId());
                    break;

            }
        }
    }

    public void jump(Context context, Bundle dlPluginArgs){
        // The jump description arrives as a string under "sports_ext"; the whole argument bundle
        // is passed on, so its other Serializable values also become Intent extras.
        if (context != null && dlPluginArgs != null) {
            AppJumpParam jumpData = AppJumpParam.parse(dlPluginArgs.getString("sports_ext"));
            jump(context,jumpData,dlPluginArgs);
        }
    }

    /**
     * 根据比赛信息跳转
     */
    public void jumpWithMatchInfo(Context context, AppJumpParam jumpData, MatchDetailInfo matchDetailInfo) {
        Loger.d(TAG, "-->jumpWithMatchInfo(), jumpParam=" + jumpData + ", matchDetailInfo=" + matchDetailInfo);
        // Only a type-105 jump for a live match that has a share item goes straight to the match
        // detail page with that item; every other case, including null match info, takes the
        // normal jump() path without a bundle.
        boolean result = false;
        if (matchDetailInfo != null && jumpData != null && 105 == jumpData.type) {
            final Item shareItem = matchDetailInfo.getRoseShareItem();
            //如果是直播中，且有分享信息，则带上分享信息跳转比赛详情页
            if (matchDetailInfo.isLiveOnGoing() && shareItem != null) {
                JumpUtil.jump2MatchDetailPage(context,matchDetailInfo.matchInfo,shareItem);
                result = true;
            }
        }
        if (!result) {
            jump(context, jumpData, null);
        }
    }


    private JumpDataManager() {
        init();
    }

    public void jump(Context context,AppJumpParam appJumpParam) {
        jump(context,appJumpParam,null);
    }
    public boolean jump(Context context, AppJumpParam appJumpParam, Bundle bundle) {
        // success means the request was handled, not that a page opened: the login branch reports
        // true after only starting login.
        boolean success = false;
        if (context != null && appJumpParam != null) {
            JumpParam jumpParam = appJumpParam.param;
            // The login gate runs first, so no page opens while isQQOrWxLogined() is false; the
            // whole AppJumpParam goes to LoginManager with 0 as the second argument. Login needs
            // an Activity; with a non-Activity context, outside debug mode nothing happens, yet
            // true is still returned.
            if (jumpParam != null && jumpParam.isNeedLogin() && !LoginManager.getInstance().isQQOrWxLogined()) {
                // 处理需要登录但是未登录的情况
                if (context instanceof Activity) {
                    LoginManager.getInstance().triggerLoginForWeixinOrQQ((Activity) context,
                            0, appJumpParam);
                } else {
                    if (SystemUtil.isDebugMode()) {
                        throw new IllegalArgumentException("Context must be an activity....");
                    }
                }
                success = true;
            } else if (checkSpecialType(context, appJumpParam)) {
                // 处理特殊类型跳转，如跳转到新闻页面
                success = true;
            } else {
                Intent intent = null;
                // Reached for every request not consumed above; a null class means no Activity is
                // registered for the effective type.
                Class typeClass = getClassFromAppJumpParam(appJumpParam);
                if (typeClass != null) {
                    Loger.d(TAG, "typeClass: " + typeClass);
                    intent = new Intent(context, typeClass);
                    // Param extras go in before bundle extras, so on a key clash the param value
                    // stays.
                    appendParamToIntent(appJumpParam.param, intent);
                    appendBundleToIntent(bundle, intent);
                }
                Loger.d(TAG, "from parameter: " + (jumpParam != null ? jumpParam.getFrom() : null) + ", intent: " + intent);
                if (intent == null) {
                    tryJump2HostPage(context, appJumpParam, bundle);
                } else {
                    Loger.d(TAG, "<--jumpToActivity(), intent=" + intent);
                    // the jump that waited for login is replayed from the Application
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    success = true;
                }
            }
            Loger.d(TAG, "-->jumpToActivity(), type=" + appJumpParam.type + ", param=" + appJumpParam.param + ", resultSuccess: " + success);
        }

        return success;
    }
}

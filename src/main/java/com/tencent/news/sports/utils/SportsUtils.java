/*
 * Gathers navigation, share-image, touch, category and reflection helpers for the older screens.
 * Most methods pass straight to SportsUtil, JumpUtil, PackageUtils or CommonSharedPreferences.
 * openTeamDetail, openPlayerDetail, isTouchInView, getCateType and getPullHeadView contain their
 * own checks. Several names are aliases: openItem, openNewsItem and startNewsDetail; the three
 * share loaders; isPointInView; getSportBelongId. Changing the helper behind one alias changes all
 * of them.
 */
package com.tencent.news.sports.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.tencent.dlplugin.helper.model.Item;
import com.tencent.news.dynamicload.bridge.image.ILifeCycleCallbackEntry;
import com.tencent.news.dynamicload.exportView.ptr.DLPullHeadView;
import com.tencent.news.sports.common.utils.CommonSharedPreferences;
import com.tencent.news.sports.common.utils.JumpUtil;
import com.tencent.news.sports.common.utils.PackageUtils;
import com.tencent.news.sports.common.utils.SportsUtil;
import com.tencent.news.sports.common.utils.SystemUtil;
import com.tencent.news.sports.data.SportTag;
import com.tencent.news.sports.ui.PlayerDetailActivity;
import com.tencent.news.sports.ui.TeamDetailActivity;

import java.lang.reflect.Field;

/**
 * Helpers of the older screens; each one hands on to the built helper that does the same job.
 */
public class SportsUtils {

    /** Height of the 16:9 video header, from the screen's width. */
    public static final int videoHeaderHeight = SystemUtil.getScreenWidthIntPx() * 9 / 16;

    public static void openMatchDetail(Context context, String mid) {
        SportsUtil.jump2MatchDetailPage(context, mid);
    }

    public static void openH5Url(Context context, String url, String title) {
        SportsUtil.jump2CommonWebview(context, url, title);
    }

    /**
     * A non-empty h5Url opens that page; otherwise the team page opens when teamId and cateId are
     * both given and cateId is not "-1".
     */
    public static void openTeamDetail(Context context, String h5Url, String teamId, String teamName, String cateId) {
        if (!TextUtils.isEmpty(h5Url)) {
            openH5Url(context, h5Url, teamName);
        } else if (!(TextUtils.isEmpty(teamId) || TextUtils.isEmpty(cateId)) && !"-1".equals(cateId)) {
            Intent intent = new Intent(context, TeamDetailActivity.class);
            intent.putExtra("teamId", teamId);
            intent.putExtra("teamName", teamName);
            // The extra is keyed "catedId" exactly as written, so the receiving screen must read
            // that spelling.
            intent.putExtra("catedId", cateId);
            context.startActivity(intent);
        }
    }

    public static void openTeamDetail(Context context, SportTag tag) {
        if (tag != null) {
            // Passes no h5Url, so a tag can only lead to the native team page, and only when its
            // ids pass the checks.
            openTeamDetail(context, null, tag.getTeamId(), tag.getName(), tag.getCateId());
        }
    }

    /** Opens the player page when the tag has both a player id and a cate id. */
    public static void openPlayerDetail(Context context, SportTag tag) {
        if (tag != null && !(TextUtils.isEmpty(tag.getPlayerId()) || TextUtils.isEmpty(tag.getCateId()))) {
            Intent intent = new Intent(context, PlayerDetailActivity.class);
            intent.putExtra("playerId", tag.getPlayerId());
            intent.putExtra("playerName", tag.getName());
            // Uses the same "catedId" key as the team page.
            intent.putExtra("catedId", tag.getCateId());
            context.startActivity(intent);
        }
    }

    /** Opens the sports app's schedule of one competition (or its home page without an id). */
    public static void openPage(Context context, String columnId, String columnName) {
        PackageUtils.openOrDownloadKBSSchedulePage(context, columnId, columnName);
    }

    /** Opens the sports app's page of one match; channelId names the place it was opened from. */
    public static void openSportsApp(Context context, String mid, String channelId) {
        PackageUtils.openOrDownloadKBSWithMid(context, mid, channelId);
    }

    public static void startNewsDetail(Context context, Item item, int position) {
        JumpUtil.startNewsNextActivity(context, item, position);
    }

    public static void openItem(Context context, Item item, int position) {
        JumpUtil.startNewsNextActivity(context, item, position);
    }

    public static void openNewsItem(Context context, Item item, int position) {
        JumpUtil.startNewsNextActivity(context, item, position);
    }

    public static void loadShareIcon(String url, ILifeCycleCallbackEntry entry) {
        SportsUtil.preloadShareIcon(url, entry);
    }

    public static void loadShareImage(String url, ILifeCycleCallbackEntry entry) {
        // Images use the same preload as icons; there is no separate image path.
        SportsUtil.preloadShareIcon(url, entry);
    }

    public static void preloadShareImage(String url, ILifeCycleCallbackEntry entry) {
        SportsUtil.preloadShareIcon(url, entry);
    }

    public static void markGuideMaskShown() {
        // Stored as true; nothing in this class sets it back.
        CommonSharedPreferences.putBoolean("match_detail_guide_mask_shown", true);
    }

    /** Screen coordinates against the view's visible rect; a view that is not VISIBLE never matches. */
    public static boolean isTouchInView(float x, float y, View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        // Fills rect in screen coordinates, so x and y must be raw screen positions such as
        // MotionEvent.getRawX, not view-local ones.
        view.getGlobalVisibleRect(rect);
        // Casting drops the fraction, e.g. 10.9 is tested as 10.
        return rect.contains((int) x, (int) y);
    }

    public static boolean isPointInView(float x, float y, View view) {
        return isTouchInView(x, y, view);
    }

    /** Sport category of a cate id: 1, 2 or 3; anything else (or empty) is 1. */
    public static int getCateType(String cateId) {
        // Example: " 2 " gives 2, while "5", "0", "abc" and null all give 1.
        int type = 1;
        if (!TextUtils.isEmpty(cateId)) {
            try {
                type = Integer.parseInt(cateId.trim());
            } catch (NumberFormatException e) {
                type = 1;
            }
        }
        return (type >= 1 && type <= 3) ? type : 1;
    }

    public static int getSportBelongId(String cateId) {
        return getCateType(cateId);
    }

    /** The last DLPullHeadView field declared on the object's own class, or null. */
    public static DLPullHeadView getPullHeadView(Object obj) {
        DLPullHeadView found = null;
        if (obj == null) {
            return null;
        }
        try {
            // Fields inherited from superclasses are not searched. When several fields match, the
            // last one returned wins, and reflection gives no fixed field order.
            for (Field f : obj.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                Object val = f.get(obj);
                if (val instanceof DLPullHeadView) {
                    found = (DLPullHeadView) val;
                }
            }
        } catch (IllegalAccessException e) {
            // An access failure is logged and whatever was found so far is returned, possibly
            // null.
            SportLog.logWarn("SportsUtils", "getPullHeadView: " + e);
        }
        return found;
    }
}

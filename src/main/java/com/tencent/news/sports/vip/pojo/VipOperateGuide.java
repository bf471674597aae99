/*
 * Represents one VIP guide action on a sports page, identified by a string type code, and turns it
 * into navigation. The factory methods build guides with only the type set. The is* predicates
 * test that code. performOperate first checks the QQ/WeChat login, then uses the same predicates
 * to choose one of three H5 pages, builds its URL with pay parameters and opens it in the sports
 * web browser.
 */
package com.tencent.news.sports.vip.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.sports.common.URLConstants;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.Loger;
import com.tencent.news.sports.vip.tracking.VipPayParams;
import com.tencent.news.sports.vip.tracking.VipUrlBuilder;

import java.io.Serializable;
import java.util.List;

public class VipOperateGuide implements Serializable {

    /**
     * The fixed UID keeps previously serialized guides readable; changing it makes deserializing
     * them fail.
     */
    private static final long serialVersionUID = -3900875459889248910L;

    private static final String TAG = "VipOperateGuide";

    /**
     * Types are matched by exact string equality, so "01" or " 1" matches none of these codes.
     */
    private static final String OPERATE_DISABLE = "0";               // 无效
    private static final String OPERATE_TO_BE_VIP = "1";             // 去开通会员
    private static final String OPERATE_SELECT_TEAM = "2";           // 升级：选择球队
    private static final String OPERATE_UPGRADE = "3";               // 升级：直接升级球队
    private static final String OPERATE_OPEN_MORE = "100";           // 收费：开通更多权限
    private static final String OPERATE_RETURN_PLAY = "901";         // 观看回放
    private static final String OPERATE_TRY_SEE = "902";             // 试看

    /**
     * When type is null, every is* predicate returns false.
     */
    private String type;                                            // 0 无效，1 开通会员，2 选队，3 直接升级, 100 开通更多权限
    private String title;
    /**
     * Only the exact string "0" disables the operation; null or any other value leaves it enabled.
     */
    private String canOperate;
    private String url;                                             // 运营跳转链接
    private List<VipServiceItem> serviceList;                       // 权益列表

    /**
     * Only type is set, so title, url, canOperate and serviceList stay null. For a logged-in user,
     * performOperate matches no branch for this type and returns false.
     */
    public static VipOperateGuide returnPlayOperate() {
        VipOperateGuide vipOperateGuide = new VipOperateGuide();
        vipOperateGuide.setType(OPERATE_RETURN_PLAY);
        return vipOperateGuide;
    }

    public static VipOperateGuide trySeeOperate() {
        VipOperateGuide vipOperateGuide = new VipOperateGuide();
        vipOperateGuide.setType(OPERATE_TRY_SEE);
        return vipOperateGuide;
    }

    /**
     * A guide built here takes the pay-page branch in performOperate once the user is logged in.
     */
    public static VipOperateGuide vipOpenOperate() {
        VipOperateGuide vipOperateGuide = new VipOperateGuide();
        vipOperateGuide.setType(OPERATE_TO_BE_VIP);
        return vipOperateGuide;
    }

    /**
     * Passes null for the button and red-packet arguments of the full overload.
     */
    public boolean performOperate(Context context, String matchId, String cid, String vid,
                                  String fPageId, String fTag, boolean hasRedPacket) {
        return performOperate(context, matchId, cid, vid, fPageId, fTag, null, null, null, null, hasRedPacket);
    }

    // 执行当前"VipOperateGuide"规定的 type 操作命令，返回true表示执行了，false表示没有执行
    public boolean performOperate(Context context, String matchId, String cid, String vid, String fPageId, String fTag,
                                  String btnName, String redPacketId, String packetType, String packetName, boolean hasRedPacket) {
        // Stays false when the user is logged in but the type is "0", "901", "902", null or
        // unknown, because no branch below matches.
        boolean execute = false;
        // Login is checked before the type. A user who is not logged in gets a login prompt and
        // true, so a true result does not mean a page was opened.
        if (LoginManager.getInstance().isQQOrWxLogined()) {
            // The pay parameters go in as info_remark; VipUrlBuilder takes no btnName, redPacketId,
            // packetType or packetName.
            // 选队升级
            if (isSelectTeam()) {
                // Select-team goes through buildUrlWithOpenType with the literal "basic", unlike
                // the two other branches.
                String url = VipUrlBuilder.buildUrlWithOpenType(URLConstants.getH5TeamSelectUrl(), fTag,
                        VipPayParams.buildPayParams(fTag, fPageId, matchId, cid, vid),
                        "basic", null, getType(), cid, vid, null, matchId);
                SportWebBrowserActivity.startActivity(context, url, null);
                execute = true;
                Loger.d(TAG, "select team to upgrade vip ....");
            }
            // 去开通|开通更多会员
            else if (isToBeVip() || isOpenMore()) {
                // Types "1" and "100" share the same pay page and arguments. The type code passed
                // through getType is the only difference between their URLs.
                String url = VipUrlBuilder.buildUrl(URLConstants.getH5PayUrl(), fTag,
                        VipPayParams.buildPayParams(fTag, fPageId, matchId, cid, vid),
                        null, getType(), cid, vid, null, matchId);
                SportWebBrowserActivity.startActivity(context, url, null);
                execute = true;
                Loger.d(TAG, "to be vip or open more team to upgrade vip ....");
            }
            // 直接升级
            else if (isUpgrade()) {
                // fTag is passed as null to the package builder here, but it still reaches the URL
                // through buildPayParams.
                String url = VipUrlBuilder.buildPackageUrl(URLConstants.getH5UpgradeUrl(), null,
                        VipPayParams.buildPayParams(fTag, fPageId, matchId, cid, vid),
                        getType(), matchId, null, null, null, null);
                SportWebBrowserActivity.startActivity(context, url, null);
                execute = true;
                Loger.d(TAG, "upgrade vip ....");
            }
        } else {
            LoginManager.getInstance().login();
            execute = true;
        }
        return execute;
    }

    public boolean canOperate() {
        // TextUtils.equals accepts null, so an unset canOperate returns true.
        return !TextUtils.equals("0", canOperate);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Calling equals on the constant keeps these checks null-safe. A null type returns false
     * instead of throwing.
     */
    public boolean isDisable() {
        return OPERATE_DISABLE.equals(type);
    }

    public boolean isToBeVip() {
        return OPERATE_TO_BE_VIP.equals(type);
    }

    public boolean isSelectTeam() {
        return OPERATE_SELECT_TEAM.equals(type);
    }

    public boolean isUpgrade() {
        return OPERATE_UPGRADE.equals(type);
    }

    public boolean isOpenMore() {
        return OPERATE_OPEN_MORE.equals(type);
    }

    public boolean isReturnPlay() {
        return OPERATE_RETURN_PLAY.equals(type);
    }

    public boolean isTrySeeOperate() {
        return OPERATE_TRY_SEE.equals(type);
    }

    public List<VipServiceItem> getServiceList() {
        return serviceList;
    }

    @Override
    public String toString() {
        // Includes only type and title, then Object's default class-and-hash string.
        return "type: " + type + ", title: " + title + ", " + super.toString();
    }

}

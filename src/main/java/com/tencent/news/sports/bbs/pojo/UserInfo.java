/*
 * Describes a user shown with topics and replies: public identity fields, a follow state and an
 * optional link. Several flags are strings compared to fixed values, such as isOwner "1" for the
 * logged-in user and followed "1" or "3". createMySelfUserInfo builds the current user from the
 * login manager. The nested BbsUrlLink opens its url in the in-app web browser activity when jump
 * is called.
 */
package com.tencent.news.sports.bbs.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.pojo.UrlJumpData;
import com.tencent.news.sports.common.ui.SportWebBrowserActivity;
import com.tencent.news.sports.common.utils.NumberUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * The three values the gender field is compared against.
     */
    public final static String COMMENT_OWNER_SEX_MALE = "1";
    public final static String COMMENT_OWNER_SEX_FEMALE = "2";
    public final static String COMMENT_OWNER_SEX_UNKNOWN = "0";

    private static final long serialVersionUID = -846570702824158993L;

    @SuppressWarnings("unused")
    private final static String TAG = UserInfo.class.getSimpleName();

    public static class BbsUrlLink implements Serializable {

        private static final long serialVersionUID = 3568751822744171384L;

        private UrlJumpData param;

        /**
         * Both accessors return an empty string when no param is set.
         */
        public String getTitle() {
            return null == param ? "" : param.getTitle();
        }

        public String getUrl() {
            return null == param ? "" : param.getUrl();
        }

        /**
         * Does nothing without a context or when the url is empty. Because getUrl returns "" when
         * param is missing, a link without param also stops here.
         */
        public void jump(Context ctx) {
            if (null == ctx)
                return;

            if (!TextUtils.isEmpty(getUrl()))
                SportWebBrowserActivity.startActivity(ctx, getUrl(),
                        getTitle());
        }
    }

    public String id;
    public String name;
    public String avatar;
    /**
     * 用户的类型
     */
    public int type = -1;
    /**
     * vip类型
     */
    public String vipType;
    /**
     * QQ号
     */
    public String qq;
    /**
     * 1代表男，2代表女，0未知
     */
    public String gender;
    /**
     * 作者是否是当前登录用户. 注意:这是string类型
     */
    public String isOwner;
    /**
     * 站队
     */
    public int standSelf = 0;
    /**
     * 更新时间
     */
    public long updateTime;

    /**
     * 是否已经关注了此用户 1： 已经关注 3.相互关注
     * 
     */
    private String followed;

    private BbsUrlLink jumpData;

    /**
     * Sets only name and avatar. id stays null, type keeps -1 and standSelf keeps 0.
     */
    public UserInfo(String name, String logoUrl) {
        this.name = name;
        avatar = logoUrl;
    }

    /**
     * Returns null when the login manager reports no login, so callers must check for it.
     * Otherwise the user takes the stored nickname and logo and is marked as the current user
     * through isOwner "1".
     */
    public static UserInfo createMySelfUserInfo() {
        UserInfo userinfo = null;
        if (LoginManager.getInstance().isQQOrWxLogined()) {
            userinfo = new UserInfo(LoginManager.getInstance().getUserNickName(),
                    LoginManager.getInstance().getUserLogo());
            userinfo.setIsMySelf(true);
        }

        return userinfo;
    }

    public String getFollowed() {
        return followed;
    }

    public String getTitle() {
        return null == jumpData ? "" : jumpData.getTitle();
    }

    public String getUrl() {
        return null == jumpData ? "" : jumpData.getUrl();
    }

    public int getVipStatus() {
        // Turns the string vipType into the int that isVipUser in the reply class hands to
        // VipManager.
        return NumberUtils.optInt(vipType);
    }

    public boolean isAttend() {
        // Only "1" matches. The mutual value "3" is reported by isAttendEachOther, not here.
        return "1".equals(followed);
    }

    /**
     * 是否相互关注
     */
    public boolean isAttendEachOther() {
        return "3".equals(followed);
    }

    public boolean isMySelf() {
        // Only "1" counts; setIsMySelf writes "1" or "0".
        return !TextUtils.isEmpty(isOwner) && TextUtils.equals("1", isOwner);
    }

    /**
     * Compares id, avatar, vipType and name only, so other fields such as followed may differ. The
     * argument must not be null, because its fields are read right after the identity check.
     */
    public boolean isSameUserInfo(UserInfo userInfoNew) {
        if (userInfoNew == this)
            return true;

        if (!TextUtils.equals(userInfoNew.id, id))
            return false;
        if (!TextUtils.equals(userInfoNew.avatar, avatar))
            return false;
        if (!TextUtils.equals(userInfoNew.vipType, vipType))
            return false;
        if (!TextUtils.equals(userInfoNew.name, name))
            return false;

        return true;
    }

    public void jump(Context context) {
        // Does nothing without a link. Otherwise BbsUrlLink.jump applies its own context and url
        // checks.
        if (null == jumpData)
            return;

        jumpData.jump(context);
    }

    public void setFollowed(String followOld) {
        this.followed = followOld;
    }

    public void setIsMySelf(boolean my) {
        isOwner = my ? "1" : "0";
    }

    @Override
    public String toString() {
        // Lists the public fields but leaves out followed and jumpData.
        StringBuffer sb = new StringBuffer();
        sb.append("UserInfo{");
        sb.append("id='").append(id).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", avatar='").append(avatar).append('\'');
        sb.append(", type=").append(type);
        sb.append(", vipType='").append(vipType).append('\'');
        sb.append(", qq='").append(qq).append('\'');
        sb.append(", gender='").append(gender).append('\'');
        sb.append(", isOwner='").append(isOwner).append('\'');
        sb.append(", standSelf=").append(standSelf);
        sb.append(", updateTime=").append(updateTime);
        sb.append('}');
        return sb.toString();
    }
}

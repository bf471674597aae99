/*
 * Holds a topic detail page: the topic, the users who liked it, the circle, and the viewer's admin
 * and author flags, with null-safe getters that forward to the topic. It also updates local state
 * optimistically. onUserClickSupport adds the current user and counts the like, and
 * onUserSupportFail rolls that back when the server rejects it.
 */
package com.tencent.news.sports.bbs.pojo;

import android.text.TextUtils;

import com.tencent.news.sports.common.datalayer.BaseDataPojo;
import com.tencent.news.sports.common.login.LoginManager;
import com.tencent.news.sports.common.pojo.H5SharePO;

import java.util.ArrayList;
import java.util.List;

public class BbsTopicDetailDataPO extends BaseDataPojo {

    private static final long serialVersionUID = 652528711237522109L;

    public List<UserInfo> supportUsers; // 点赞的用户
    public BbsTopicPO topic; // topic数据
    public String bzTitle;// 备注信息
    public boolean isAdmin; // 是否是管理员或者超级管理员
    public boolean isMaster; // 是否是帖作者
    public BbsCirclePO module;
    public H5SharePO h5Share;

    public String getBindMatchId() {
        return topic != null ? topic.getBindMatchId() : null;
    }

    public String getBzTitle() {
        return bzTitle;
    }

    public boolean getIsAdmin() {
        return isAdmin;
    }

    public String getLastReplyId() {
        return topic != null ? topic.getLastReplyId() : "";
    }

    public BbsCirclePO getModule() {
        return module;
    }

    public String getModuleId() {
        return null != module ? module.id : "";
    }

    public long getReplyNum() {
        return topic != null ? topic.getReplyNum() : 0;
    }

    public int getSupporterSize() {
        return supportUsers != null ? supportUsers.size() : 0;
    }

    public BbsTopicPO getTopic() {
        return topic;
    }

    public String getTopicId() {
        return topic != null ? topic.getId() : null;
    }

    public void incReplyNum() {
        if (topic != null) {
            topic.incReplyNum();
        }
    }

    public boolean isEliteTopic() {
        return topic != null && topic.isElite();
    }

    public boolean isPK() {
        return topic != null && topic.isPK();
    }

    /**
     * Inserts the user at index 0 so that onUserSupportFail can find and remove it there. The
     * count and the supported flag change even when no user info could be built.
     */
    public void onUserClickSupport() {
        if (null == supportUsers) {
            supportUsers = new ArrayList<UserInfo>();
        }
        UserInfo userInfo = UserInfo.createMySelfUserInfo();
        if (null != userInfo) {
            supportUsers.add(0, userInfo);
        }
        if (null != topic) {
            topic.incSptNum(LoginManager.getInstance().getUserId());
            topic.setSupported(true);
        }
    }

    /**
     * 用户点赞提交服务器错误后，减少点赞数
     */
    public void onUserSupportFail() {
        // The entry at index 0 is removed only when isQQOrWxLogined holds and its name matches the
        // nickname. The count is rolled back only when the list is non-empty.
        if (null != supportUsers && supportUsers.size() > 0) {
            UserInfo myUserInfo = supportUsers.get(0);
            if (null != myUserInfo && LoginManager.getInstance().isQQOrWxLogined() && TextUtils.equals(myUserInfo.name, LoginManager.getInstance().getUserNickName())) {
                supportUsers.remove(0);
            }
            //回退点赞数
            if (null != topic) {
                topic.decSptNum(LoginManager.getInstance().getUserId());
            }
        }
        // The supported flag is cleared even when the list was empty.
        if (null != topic) {
            topic.setSupported(false);
        }
    }

    /**
     * 更新帖子作者的关注状态，状态有变化时返回true
     */
    public boolean setUserFollowed(String newFollowed) {
        // Returns false when there is no topic or author, or when the status is unchanged. For
        // example, "1" to "1" returns false, and "0" to "1" stores the new value and returns true.
        if (topic != null && topic.getUser() != null) {
            UserInfo user = topic.getUser();
            if (!TextUtils.equals(newFollowed, user.getFollowed())) {
                user.setFollowed(newFollowed);
                return true;
            }
        }
        return false;
    }
}

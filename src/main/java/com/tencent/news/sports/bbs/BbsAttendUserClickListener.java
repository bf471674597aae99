package com.tencent.news.sports.bbs;

import com.tencent.news.sports.bbs.pojo.UserInfo;

/**
 * 单个BBS 中 关注用户 按钮 点击 回调 处理 接口。
 */
public interface BbsAttendUserClickListener {

    /**
     * Called with the user whose follow button was tapped inside a single BBS item.
     */
    void onBbsAttendUserClick(UserInfo userInfoAttend);
}

/*
 * Extends the reply callbacks with topic-level taps: follow, praise, filter menu, share info, and
 * title divider visibility.
 */
package com.tencent.news.sports.bbs;

import android.view.View;

import com.tencent.news.sports.bbs.pojo.BbsTopicPO;
import com.tencent.news.sports.bbs.pojo.UserInfo;
import com.tencent.news.sports.jumpdata.AppJumpParam;

public interface IBbsTopicDetailListener extends IBbsReplyDetailListener {
    void onBbsAttendUserClick(UserInfo item);
    void onSupportTopicClick(BbsTopicPO item);
    void onFiltrationViewClick(View view);
    void onShowBottomLineVisible(boolean visible);
    void onClickShareInfo(AppJumpParam jumpParam);
}

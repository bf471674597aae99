/*
 * Handles taps on the live-entry row of a SportsMatchDetailOngoingWrapper: it locks the row for a
 * second, then opens the live page for the bound match.
 */
package com.tencent.news.sports.view.matchdetail;

import android.view.View;

import com.tencent.news.sports.ui.MatchDetailActivity;
import com.tencent.news.sports.common.utils.SportsUtil;

/**
 * 直播入口的点击监听
 */
class LiveTypeClickListener implements View.OnClickListener {
    private final SportsMatchDetailOngoingWrapper owner;

    LiveTypeClickListener(SportsMatchDetailOngoingWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.disableClickTemporarily(view);

        if (owner.matchDetailInfo != null) {
            // When the host is a MatchDetailActivity, its live page item and share info overwrite
            // the wrapper's fields on every tap; a non-null item is opened directly, otherwise the
            // page is built from matchDetailInfo plus the share info.
            if (owner.context instanceof MatchDetailActivity) {
                owner.roseLivePageItem = ((MatchDetailActivity) owner.context).getRoseLivePageItem();
                owner.commonShareInfo = ((MatchDetailActivity) owner.context).getCommonShareInfo();
            }

            if (owner.roseLivePageItem != null) {
                SportsUtil.jump2RoseLivePage(owner.context, owner.roseLivePageItem);
            } else {
                SportsUtil.jump2RoseLivePage(owner.context, owner.matchDetailInfo, owner.commonShareInfo);
            }
        }
    }
}

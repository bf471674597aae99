/*
 * Opens a fan forum topic when its row is tapped, but only if the owning FansItemView's bound
 * topic has a URL. It marks the topic as read, opens the URL in a common web view titled with the
 * headline, and reports the click.
 */
package com.tencent.news.sports.view.matchdetail;

import android.text.TextUtils;
import android.view.View;

import com.tencent.news.sports.utils.MatchInfoProvider;
import com.tencent.news.sports.common.utils.SportsUtil;
import com.tencent.news.sports.match.boss.BossMatchEvent;
import com.tencent.news.sports.match.tools.BbsReadSharedPreferences;

class FansItemClickListener implements View.OnClickListener {

    final FansItemView owner;

    FansItemClickListener(FansItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(owner.topicItem.getUrl())) {
            // The read flag is stored before leaving the page so that the next updateTitleColor
            // call on this row switches the title to the read colour.
            BbsReadSharedPreferences.putIsRead(owner.topicItem.getId(), true);
            SportsUtil.jump2CommonWebview(owner.context, owner.topicItem.getUrl(), owner.topicItem.getHeadLine());
            // Match info is attached only when the owner's context implements MatchInfoProvider;
            // any other context reports null.
            BossMatchEvent.trackMatchDetailPageBbsClickEvent(owner.context instanceof MatchInfoProvider ? ((MatchInfoProvider)owner.context).getMatchInfo() : null, owner.topicItem);
        }
    }
}

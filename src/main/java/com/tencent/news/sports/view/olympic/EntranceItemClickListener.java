/*
 * Forwards a tap to the bound entrance data, using the tapped view's context to open the target.
 */
package com.tencent.news.sports.view.olympic;

import android.view.View;

/**
 * Opens the target of a live-room entrance; an entrance with no data bound does nothing.
 */
class EntranceItemClickListener implements View.OnClickListener {
    final OlympicLiveRoomEntranceItemView owner;

    EntranceItemClickListener(OlympicLiveRoomEntranceItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.itemInfo != null) {
            owner.itemInfo.jumpToTarget(view.getContext());
        }
    }
}

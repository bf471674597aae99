/*
 * Forwards a tap to the owner's medal info, using the tapped view's context; the owner field is
 * read at tap time, so info bound later still takes effect.
 */
package com.tencent.news.sports.view.olympic;

import android.view.View;

/**
 * Opens the target of the medal entrance; nothing happens before medal info is bound.
 */
class MedalItemClickListener implements View.OnClickListener {
    final OlympicMedalItemView owner;

    MedalItemClickListener(OlympicMedalItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.medalInfo != null) {
            owner.medalInfo.jumpToTarget(view.getContext());
        }
    }
}

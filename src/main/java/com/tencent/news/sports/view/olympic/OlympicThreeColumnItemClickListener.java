/*
 * Forwards a tap to the owner's item data at tap time, passing the tapped view's context; an item
 * whose data has not been bound yet ignores the tap.
 */
package com.tencent.news.sports.view.olympic;

import android.view.View;

/**
 * Opens the target of one three-column item; an item with no data bound does nothing.
 */
class OlympicThreeColumnItemClickListener implements View.OnClickListener {
    final OlympicThreeColumnItemView owner;

    OlympicThreeColumnItemClickListener(OlympicThreeColumnItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.itemInfo != null) {
            owner.itemInfo.jumpToTarget(view.getContext());
        }
    }
}

/*
 * Watches the video strip's scroll state and calls the owner's onBindFinished hook each time
 * scrolling settles to state 0, the RecyclerView idle state.
 */
package com.tencent.news.sports.view.matchdetail;

import androidx.recyclerview.widget.RecyclerView;

class VideoScrollListener extends RecyclerView.OnScrollListener {

    final HorizontalVideoGroupView owner;

    VideoScrollListener(HorizontalVideoGroupView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // idle state
        if (newState == 0) {
            owner.onBindFinished();
        }
    }
}

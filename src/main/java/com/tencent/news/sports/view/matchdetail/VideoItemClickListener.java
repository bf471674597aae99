/*
 * Forwards a tapped video item to the page. When the view's tag holds the
 * SportsHorizontalVideoInfoPO set in onBindViewHolder and the owner's context implements
 * IVideoItemClickListener, the video is passed to onVideoItemClicked. Any other tap is ignored.
 */
package com.tencent.news.sports.view.matchdetail;

import android.view.View;

import com.tencent.news.sports.match.pojo.SportsHorizontalVideoInfoPO;
import com.tencent.news.sports.ui.base.IVideoItemClickListener;

class VideoItemClickListener implements View.OnClickListener {

    final HorizontalVideoGroupView owner;

    VideoItemClickListener(HorizontalVideoGroupView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null &&
                (view.getTag() instanceof SportsHorizontalVideoInfoPO) &&
                owner.context instanceof IVideoItemClickListener) {
            SportsHorizontalVideoInfoPO video = (SportsHorizontalVideoInfoPO)view.getTag();
            ((IVideoItemClickListener)owner.context).onVideoItemClicked(video);
        }
    }
}

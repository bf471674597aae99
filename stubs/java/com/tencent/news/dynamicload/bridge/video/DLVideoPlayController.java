// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the host's video player. The host's
// player engine is not here: the player view shows the cover picture, and start/pause/release only change the
// state that isPlaying reports, without decoding any video.
package com.tencent.news.dynamicload.bridge.video;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;
import com.tencent.news.model.pojo.VideoParams;

public class DLVideoPlayController {

    private final FrameLayout mPlayerView;
    private final DLAsyncImageViewProxy mCover;
    private VideoParams mParams;
    private boolean mPlaying;

    public DLVideoPlayController(Context context) {
        mPlayerView = new FrameLayout(context);
        mPlayerView.setBackgroundColor(Color.BLACK);
        DLImageView cover = new DLImageView(context);
        mPlayerView.addView(cover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mCover = new DLAsyncImageViewProxy(context, cover, ImageView.ScaleType.CENTER_CROP);
    }

    public View getPlayerView() {
        return mPlayerView;
    }

    public void setVideoViewConfig(DLVideoViewConfig config) {
    }

    public void setVideoParams(VideoParams params) {
        mParams = params;
    }

    public void setCoverImage(String url) {
        mCover.setUrl(url, ImageType.LARGE_IMAGE, 0);
    }

    /** Opens the video at the given position (ms). */
    public void open(long position) {
    }

    public void start() {
        if (mParams != null && !mPlaying) {
            mPlaying = true;
        }
    }

    public void pause() {
        if (mPlaying) {
            mPlaying = false;
        }
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void pauseView() {
    }

    public void resumeView() {
    }

    public void setViewState(int state) {
    }

    public void release() {
        mPlaying = false;
        mParams = null;
    }

    /** The player has no full screen to leave, so back is not taken. */
    public boolean onBackKeyUp() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}

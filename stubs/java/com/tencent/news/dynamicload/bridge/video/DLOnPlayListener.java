// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): what the host's player
// (DLVideoPlayController) tells the plug-in.
package com.tencent.news.dynamicload.bridge.video;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.KeyEvent;

public interface DLOnPlayListener {

    void onStatusChanged(int status);

    void onVideoStart();

    void onVideoPause();

    void onVideoStop(int status, int code, String msg);

    void onVideoComplete(boolean endingHasShowed);

    void onCaptureScreen(Bitmap bitmap);

    void onWrittingDanmu();

    void onConfigurationChanged(Configuration config);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);
}

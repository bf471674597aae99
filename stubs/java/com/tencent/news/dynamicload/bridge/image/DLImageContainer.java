// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): a loaded image.
package com.tencent.news.dynamicload.bridge.image;

import android.graphics.Bitmap;

public class DLImageContainer {

    /** The image; null when it could not be loaded. */
    public Bitmap mBitmap;

    public DLImageContainer(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}

// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): how DLAsyncImageViewProxy shows an image.
// The program's newer copy is com.tencent.news.p_imageloader.DecodeOption.
package com.tencent.news.dynamicload.bridge.image;

public class DLDecodeOption {

    /** Shown as a circle. */
    public boolean isRoundCorner;
    /** The rounding is drawn into the bitmap itself; here the same as isRoundCorner. */
    public boolean isRoundInBitmap;
}

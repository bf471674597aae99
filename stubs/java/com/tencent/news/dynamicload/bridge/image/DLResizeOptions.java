// Stand-in for the host's older plug-in API (com.tencent.news.dynamicload): the size an image is decoded down to.
// The program's newer copy is com.tencent.news.p_imageloader.ResizeData.
package com.tencent.news.dynamicload.bridge.image;

public class DLResizeOptions {

    final int width;
    final int height;

    public DLResizeOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

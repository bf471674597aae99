/*
 * Target size for decoded bitmaps. The default 0×0 is invalid, which means "no rescaling".
 */
package com.tencent.news.p_imageloader;

public class DecodeOption {
    public int width = 0;
    public int height = 0;

    public boolean isValid() {
        return width > 0 && height > 0;
    }
}

/*
 * Serializable holder for a link's display fields and its AppJumpParam target. Width and height
 * are kept as strings and are only turned into numbers in getWhRatio.
 */
package com.tencent.news.sports.jumpdata;

import com.tencent.news.sports.common.utils.NumberUtils;

import java.io.Serializable;

public class JumpDataLink implements Serializable {
    /**
     * A fixed serialVersionUID keeps the stream class identifier stable across compatible changes
     * to the class.
     */
    private static final long serialVersionUID = -4073470345444186114L;
    public String width;//宽
    public String height;//高
    public String title;//标题
    public String url;//链接
    public String image;//图片地址
    public String text;//文字
    public String icon;//图标
    public AppJumpParam jumpData;

    @Override
    public boolean equals(Object o) {
        // This delegates to Object.equals, so two links are equal only when they are the same
        // instance.
        return super.equals(o);
    }

    /**
     * 获得宽高比，即 width/height
     */
    public float getWhRatio() {
        float whRatio = 0;
        int _width = NumberUtils.optInt(width);
        int _height = NumberUtils.optInt(height);
        // The ratio stays 0 unless both parsed sizes are positive, which avoids division by zero;
        // e.g. "640" and "360" give about 1.78.
        if (_width > 0 && _height > 0) {
            whRatio = (float) _width / _height;
        }
        return whRatio;
    }
}

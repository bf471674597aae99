/*
 * Holds the bounds (LEFT and RIGHT) for each sliding setting and its default values. The defaults
 * that depend on the device are computed from Sliding's screen metrics.
 */
package com.tencent.news.ui.slidingout;

import com.tencent.news.Sliding;

public interface SlidingConfig {
    String ACTION = "com.tencent.reading.slidingconfigchange";

    float DRAG_OFFSET_RANGE_LEFT = 0.1f;
    float DRAG_OFFSET_RANGE_RIGHT = 0.6f;
    float MASK_ALPHA_RANGE_LEFT = 0;
    float MASK_ALPHA_RANGE_RIGHT = 1;
    int MIN_VELOCITY_RANGE_LEFT = 500;
    int MIN_VELOCITY_RANGE_RIGHT = 3000;
    // 阴影阈值范围
    int SHADOW_WIDTH_RANGE_LEFT = 0;
    int SHADOW_WIDTH_RANGE_RIGHT = 100;
    // 侧滑角度的正切范围
    float SLIDE_TAN_RANGE_LEFT = 0.2f;
    float SLIDE_TAN_RANGE_RIGHT = 2f;

    // 默认配置
    float DEFAULT_SLDING_TAN = 0.6f;
    float DEFAULT_MASK_ALPHA = 0.30f;
    /**
     * The default velocity scales 400 by density; for example, density 3.0 gives 1200.
     */
    int DEFAULT_MIN_VELOCITY = (int) (400 * Sliding.deviceDensity());
    /**
     * The default is a fraction of the screen width: 90 dp at density 3 is 270 px, which on a 1080
     * px screen gives 0.25.
     */
    float DEFAULT_DRAG_OFFSET_PERCENT = Sliding.dpToPx(90) * 1.0f / Sliding.getScreenWidthIntPx();
    int DEFAULT_SLIDING_SHADOW_WIDTH = Sliding.dpToPx(15);


    //阴影
    int SLIDING_SHADOW_HEIGHT = Sliding.getScreenHeightIntPx(); //阴影高度

}

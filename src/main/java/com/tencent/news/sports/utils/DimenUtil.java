/*
 * Reads a dimension resource as a float, already scaled to the device's density but not rounded to
 * whole pixels.
 */
package com.tencent.news.sports.utils;

import com.tencent.news.sports.common.Application;

/**
 * Dimension lookups for the competition list rows.
 */
public class DimenUtil {

    /**
     * The dimension in pixels, unrounded.
     */
    public static float getDimen(int dimenResId) {
        return Application.getRes().getDimension(dimenResId);
    }
}

/*
 * Opens an offscreen layer on a Canvas, choosing the saveLayer overload by platform version, and
 * returns the save count needed to restore it.
 */
package com.airbnb.lottie;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;

public class CanvasCompact {

    public static int saveLayerCompat(Canvas canvas, RectF bounds, Paint paint, int alpha) {
        if (Build.VERSION.SDK_INT >= 23) {
            return canvas.saveLayer(bounds, paint);
        }
        return canvas.saveLayer(bounds, paint, alpha);
    }

}

/*
 * Singleton that makes a plug-in view grey when the host's remote switch grey_mode is "1". The
 * switch is read on every call, and the effect is applied with a hardware layer whose paint
 * desaturates everything the view draws.
 */
package com.tencent.dlplugin.helper.skin;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.tencent.dlplugin.RepluginRuntime;
import com.tencent.news.dlplugin.plugin_interface.wuwei.IWuwei;

/**
 * Skin adaptations of plug-in views shown in host pages: in the host's grey mode (remote switch
 * "grey_mode" = "1") they are drawn without colour.
 */
public class PSkinService {
    private static final PSkinService INSTANCE = new PSkinService();

    public static PSkinService getInstance() {
        return INSTANCE;
    }

    public void adaptGreyMode(View view) {
        if (view == null) {
            return;
        }
        IWuwei wuwei = RepluginRuntime.getRuntime().getRuntimeService(IWuwei.class);
        // A missing IWuwei service, or any value other than "1" (the default passed is "0"),
        // leaves the view unchanged.
        if (wuwei != null && "1".equals(wuwei.getGlobalValue("grey_mode", "0"))) {
            ColorMatrix matrix = new ColorMatrix();
            // A saturation of 0 maps every colour to its grey value.
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            // The paint's filter applies to the whole layer, so the view's children are greyed
            // too.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }
}

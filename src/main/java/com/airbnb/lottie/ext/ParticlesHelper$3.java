package com.airbnb.lottie.ext;

import android.view.View;

class ParticlesHelper$3 implements View.OnAttachStateChangeListener {

    ParticlesHelper helper;

    @Override
    public void onViewDetachedFromWindow(View v) {
        helper.targetView.post(new ParticlesHelper$3$1(this));
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }
}

package com.airbnb.lottie.ext;

import android.view.View;

/**
 * Its onClick has no effect.
 */
class ParticlesHelper$1 implements View.OnClickListener {

    ParticlesHelper$1() {
    }

    @Override
    public void onClick(View v) {
    }
}

package com.airbnb.lottie.ext;

class ParticlesHelper$3$1 implements Runnable {
    final ParticlesHelper$3 outer;

    ParticlesHelper$3$1(ParticlesHelper$3 outer) {
        this.outer = outer;
    }

    /**
     * Ends the stream from a posted message rather than inside the detach callback.
     */
    @Override
    public void run() {
        this.outer.helper.finishRepeats();
    }
}

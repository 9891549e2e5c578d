// Stand-in for com.github.mikephil.charting.animation.ChartAnimator (MPAndroidChart).
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;
import android.view.View;

/** Grows the drawn values from 0 to their full height. */
public class ChartAnimator {
    private final View chart;
    private float phaseY = 1f;

    public ChartAnimator(View chart) {
        this.chart = chart;
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void animateY(int durationMillis) {
        // Eases accelerate-decelerate here, unlike MPAndroidChart's animateY(int), which runs
        // linear.
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(durationMillis);
        a.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            chart.postInvalidate();
        });
        a.start();
    }
}

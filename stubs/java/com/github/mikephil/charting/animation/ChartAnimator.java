// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry serves.
// ChartAnimator: the animation phases renderers multiply values by. The app starts no animation,
// so both phases stay at 1 (values drawn at full size).
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}

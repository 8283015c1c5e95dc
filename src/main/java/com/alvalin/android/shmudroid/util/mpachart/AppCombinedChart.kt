package com.alvalin.android.shmudroid.util.mpachart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.CombinedChart

/**
 * Combined chart drawn through AppCombinedChartRenderer, so its lines use AppLineChartRenderer.
 */
class AppCombinedChart : CombinedChart {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun init() {
        super.init()
        // Set after super.init(), which installs the default renderer and would otherwise replace
        // this one.
        mRenderer = AppCombinedChartRenderer(this, mAnimator, mViewPortHandler)
    }
}

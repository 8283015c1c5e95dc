/*
 * Names the four image quadrants and maps each statistics type to one of them. The plain, PRB_PREC
 * and PRB_GWIND variants of AVG, DISPERSION, MIN and MAX go to top-left, top-right, bottom-left
 * and bottom-right respectively.
 */
package com.alvalin.android.shmudroid.util

import com.alvalin.android.shmudroid.repo.binding.ALaef

/**
 * id is written into the Glide disk cache key by ALaefGlideTransformation, so each constant's id
 * must stay distinct.
 */
enum class Segment(val id: Int) {

    TOP_LEFT(1),
    TOP_RIGHT(2),
    BOTTOM_LEFT(3),
    BOTTOM_RIGHT(4);

    companion object {
        fun fromStatsType(type: ALaef.StatsType): Segment {
            // The when expression has no else branch, so adding a StatsType constant will not
            // compile until it is mapped here.
            return when(type) {
                ALaef.StatsType.PRB_PREC_AVG,
                ALaef.StatsType.PRB_GWIND_AVG,
                ALaef.StatsType.AVG -> TOP_LEFT
                ALaef.StatsType.PRB_PREC_DISPERSION,
                ALaef.StatsType.PRB_GWIND_DISPERSION,
                ALaef.StatsType.DISPERSION -> TOP_RIGHT
                ALaef.StatsType.PRB_PREC_MIN,
                ALaef.StatsType.PRB_GWIND_MIN,
                ALaef.StatsType.MIN -> BOTTOM_LEFT
                ALaef.StatsType.PRB_PREC_MAX,
                ALaef.StatsType.PRB_GWIND_MAX,
                ALaef.StatsType.MAX -> BOTTOM_RIGHT
            }
        }
    }
}

package com.alvalin.android.shmudroid.util.mpachart

import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.ScatterDataSet

/**
 * Scatter data set whose entry lookup can choose among points that share an x value by how close
 * their y is to a target.
 */
class AppScatterDataSet(yVals: List<Entry>, label: String) : ScatterDataSet(yVals, label) {
    /**
     * Returns -1 only when there are no values; otherwise an index whose x is nearest to xValue,
     * which assumes values are sorted by x.
     */
    override fun getEntryIndex(xValue: Float, closestToY: Float, rounding: DataSet.Rounding?): Int {
        if (mValues == null || (mValues.isEmpty())) return -1

        // Do a binary search
        var low = 0
        var high = mValues.size - 1

        while (low < high) {
            val m = (low + high) / 2

            val d1 = mValues[m].x - xValue
            // low < high guarantees m + 1 <= high, so this read stays in bounds.
            val d2 = mValues[m + 1].x - xValue
            val ad1 = Math.abs(d1)
            val ad2 = Math.abs(d2)

            // Ties in distance go to the lower index when [m] is at or above xValue, and to the
            // higher side otherwise.
            if (ad2 < ad1) {
                // [m + 1] is closer to xValue
                // Search in an higher place
                low = m + 1
            } else if (ad1 < ad2) {
                // [m] is closer to xValue
                // Search in a lower place
                high = m
            } else {
                // We have multiple sequential x-value with same distance

                if (d1 >= 0.0) {
                    // Search in a lower place
                    high = m
                } else if (d1 < 0.0) {
                    // Search in a higher place
                    low = m + 1
                }
            }
        }

        var closest = high

        if (closest != -1) {
            val closestXValue = mValues[closest].x

            if (rounding == DataSet.Rounding.UP) {
                // If rounding up, and found x-value is lower than specified x, and we can go upper...
                if (closestXValue < xValue && closest < mValues.size - 1) {
                    // Rounding moves at most one step, and only when a neighbour exists on that
                    // side.
                    ++closest
                }
            } else if (rounding == DataSet.Rounding.DOWN) {
                // If rounding down, and found x-value is upper than specified x, and we can go lower...
                if (closestXValue > xValue && closest > 0) {
                    --closest
                }
            }


            // Search by closest to y-value
            if (!closestToY.isNaN()) {
                // Rewinds to the first entry with this x so every entry with the same x is
                // compared.
                while (closest > 0 && mValues[closest - 1].x == closestXValue) closest -= 1

                var closestYValue = mValues[closest].y
                var closestYIndex = closest

                while (true) {
                    closest += 1
                    if (closest >= mValues.size) break

                    val value = mValues[closest]

                    if (value.x != closestXValue) break

                    // Using <= means that, among equally close y values, the later entry wins.
                    if (Math.abs(value.y - closestToY) <= Math.abs(closestYValue - closestToY)) {
                        closestYValue = value.y
                        closestYIndex = closest
                    }
                }

                closest = closestYIndex
            }
        }

        return closest
    }
}

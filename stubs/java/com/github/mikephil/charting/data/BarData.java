// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry serves.
// BarData: the bar data sets of a chart and the bar width in x units.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

    /**
     * MPAndroidChart's default is 0.85.
     */
    private float mBarWidth = 0.8f;

    public BarData(List<BarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }
}

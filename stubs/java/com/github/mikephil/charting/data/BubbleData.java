// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry serves.
// BubbleData: the bubble data sets of a chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class BubbleData extends ChartData<BubbleDataSet> {
    public BubbleData(List<BubbleDataSet> dataSets) {
        super(dataSets);
    }
}

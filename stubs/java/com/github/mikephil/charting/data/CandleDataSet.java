// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry serves.
// CandleDataSet: the app only filters for it (it never builds one), so it is a plain data set.
package com.github.mikephil.charting.data;

import java.util.List;

public class CandleDataSet extends DataSet<Entry> {
    public CandleDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }
}

// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry serves.
// BarLineScatterCandleBubbleRenderer: holds the XBounds, the index range of a data set's entries
// that lie in the visible x range.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {

    protected XBounds mXBounds = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /** Entry indices min..max (range = max - min) of a data set inside the visible x range. */
    protected class XBounds {
        public int min;
        public int max;
        public int range;

        @SuppressWarnings({"unchecked", "rawtypes"})
        public void set(BarLineScatterCandleBubbleDataProvider chart, IDataSet dataSet) {
            float low = Math.max(chart.getLowestVisibleX(), dataSet.getXMin());
            float high = Math.min(chart.getHighestVisibleX(), dataSet.getXMax());
            Entry from = dataSet.getEntryForXValue(low, Float.NaN, DataSet.Rounding.DOWN);
            Entry to = dataSet.getEntryForXValue(high, Float.NaN, DataSet.Rounding.UP);
            min = from == null ? 0 : dataSet.getEntryIndex(from);
            max = to == null ? 0 : dataSet.getEntryIndex(to);
            // phaseX is used unclamped; the library limits it to 0..1 first.
            range = (int) ((max - min) * mAnimator.getPhaseX());
        }
    }
}

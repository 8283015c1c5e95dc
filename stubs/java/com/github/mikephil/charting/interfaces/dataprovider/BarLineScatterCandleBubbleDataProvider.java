// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry serves.
// BarLineScatterCandleBubbleDataProvider: what renderers ask of the chart they draw for.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider {
    Transformer getTransformer(YAxis.AxisDependency axis);

    /** Smallest x value inside the visible content. */
    float getLowestVisibleX();

    /** Largest x value inside the visible content. */
    float getHighestVisibleX();
}

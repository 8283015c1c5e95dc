// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry serves.
// Description: the chart's description label; the app only ever sets it to null.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}

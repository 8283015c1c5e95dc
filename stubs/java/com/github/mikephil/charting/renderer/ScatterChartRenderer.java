// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry serves.
// ScatterChartRenderer: hands every visible point of each scatter data set to that set's
// IShapeRenderer (sets without one are not drawn).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ScatterChartRenderer extends BarLineScatterCandleBubbleRenderer {

    protected ScatterDataProvider mChart;

    public ScatterChartRenderer(ScatterDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        ScatterData data = mChart.getScatterData();
        if (data == null) return;
        float[] point = new float[2];
        for (IScatterDataSet set : data.getDataSets()) {
            IShapeRenderer shapeRenderer = set.getShapeRenderer();
            // Hidden sets are drawn too, unlike the library.
            if (set.getEntryCount() == 0 || shapeRenderer == null) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            // phaseX is ignored; the library stops after entryCount times phaseX entries, rounded
            // up.
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                point[0] = e.getX();
                point[1] = e.getY() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(point);
                if (!mViewPortHandler.isInBoundsRight(point[0])) break;
                if (!mViewPortHandler.isInBoundsLeft(point[0]) || !mViewPortHandler.isInBoundsY(point[1])) continue;
                mRenderPaint.setColor(set.getColor(i));
                shapeRenderer.renderShape(c, set, mViewPortHandler, point[0], point[1], mRenderPaint);
            }
        }
    }
}

// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry serves.
// LineChartRenderer: draws each visible line data set with drawLinear (the app overrides it) on a
// bitmap the size of the chart (mBitmapCanvas), then puts the bitmap on the chart's canvas. The
// stand-in draws plain segments and a fill to the bottom of the content; no circles or values.
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {

    protected LineDataProvider mChart;
    protected Bitmap mDrawBitmap;
    protected Canvas mBitmapCanvas;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        LineData lineData = mChart.getLineData();
        if (lineData == null || width <= 0 || height <= 0) return;

        if (mDrawBitmap == null || mDrawBitmap.getWidth() != width || mDrawBitmap.getHeight() != height) {
            mDrawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mDrawBitmap);
        }
        mDrawBitmap.eraseColor(Color.TRANSPARENT);

        // Hidden sets are drawn too; the library skips sets that are not visible.
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.getEntryCount() >= 1) {
                mRenderPaint.setStrokeWidth(set.getLineWidth());
                mRenderPaint.setPathEffect(set.getDashPathEffect());
                drawLinear(c, set);
                mRenderPaint.setPathEffect(null);
            }
        }
        c.drawBitmap(mDrawBitmap, 0, 0, null);
    }

    /** Joins the visible entries with straight segments. */
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        Canvas canvas = dataSet.isDashedLineEnabled() ? mBitmapCanvas : c;

        mXBounds.set(mChart, dataSet);
        if (dataSet.isDrawFilledEnabled()) {
            drawLinearFill(c, dataSet, trans, mXBounds);
        }

        mRenderPaint.setStyle(Paint.Style.STROKE);
        // One colour per line; the library colours each segment by entry when the set has several
        // colours.
        mRenderPaint.setColor(dataSet.getColor());
        Path path = new Path();
        float[] point = new float[2];
        boolean first = true;
        for (int i = mXBounds.min; i <= mXBounds.min + mXBounds.range; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            if (e == null) continue;
            point[0] = e.getX();
            point[1] = e.getY() * phaseY;
            trans.pointValuesToPixel(point);
            if (first) path.moveTo(point[0], point[1]);
            else path.lineTo(point[0], point[1]);
            first = false;
        }
        canvas.drawPath(path, mRenderPaint);
    }

    /** Fills the area between the visible entries and the bottom of the content. */
    protected void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans, XBounds bounds) {
        float phaseY = mAnimator.getPhaseY();
        // Fills to the content bottom; the library fills to the line its fill formatter gives.
        float bottom = mViewPortHandler.contentBottom();
        Path fill = new Path();
        float[] point = new float[2];
        float firstX = Float.NaN;
        float lastX = Float.NaN;
        for (int i = bounds.min; i <= bounds.min + bounds.range; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            if (e == null) continue;
            point[0] = e.getX();
            point[1] = e.getY() * phaseY;
            trans.pointValuesToPixel(point);
            if (Float.isNaN(firstX)) {
                firstX = point[0];
                fill.moveTo(point[0], bottom);
            }
            fill.lineTo(point[0], point[1]);
            lastX = point[0];
        }
        if (Float.isNaN(firstX)) return;
        fill.lineTo(lastX, bottom);
        fill.close();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dataSet.getFillColor());
        paint.setAlpha(dataSet.getFillAlpha());
        c.drawPath(fill, paint);
    }
}

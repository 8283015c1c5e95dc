// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry serves.
// ViewPortHandler: the chart size, the content rectangle inside the axis offsets, and the touch
// matrix (zoom and pan), kept within bounds: no zooming out past the full range, no panning off it.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {

    protected final Matrix mMatrixTouch = new Matrix();
    protected RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;

    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mTransX = 0f;
    private final float[] mValues = new float[9];

    /** New chart size; the offsets to the content rectangle are kept. */
    public void setChartDimens(float width, float height) {
        float left = offsetLeft();
        float top = offsetTop();
        float right = offsetRight();
        float bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    /** Places the content rectangle at these distances from the chart's edges. */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getTransX() {
        return mTransX;
    }

    public boolean isFullyZoomedOut() {
        return mScaleX <= 1f && mScaleY <= 1f;
    }

    /**
     * Takes newMatrix as the touch matrix (zoom and pan), limited to the content, and redraws the
     * chart when invalidate is set. Returns the touch matrix.
     */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // newMatrix itself stays unlimited and the touch matrix is returned; the library copies
        // the limited values back into newMatrix and returns that.
        mMatrixTouch.set(newMatrix);
        limitTransAndScale(mMatrixTouch);
        if (invalidate) chart.invalidate();
        return mMatrixTouch;
    }

    private void limitTransAndScale(Matrix matrix) {
        matrix.getValues(mValues);
        // Minimum zoom is fixed at 1 and there is no maximum; the library uses its settable
        // minimum and maximum scales.
        mScaleX = Math.max(1f, mValues[Matrix.MSCALE_X]);
        mScaleY = Math.max(1f, mValues[Matrix.MSCALE_Y]);
        float width = mContentRect.width();
        float height = mContentRect.height();
        // values are mapped into [0, width] x [-height, 0] before this matrix applies
        mTransX = Math.min(Math.max(mValues[Matrix.MTRANS_X], -width * (mScaleX - 1f)), 0f);
        float transY = Math.max(Math.min(mValues[Matrix.MTRANS_Y], height * (mScaleY - 1f)), 0f);
        mValues[Matrix.MSCALE_X] = mScaleX;
        mValues[Matrix.MSCALE_Y] = mScaleY;
        mValues[Matrix.MTRANS_X] = mTransX;
        mValues[Matrix.MTRANS_Y] = transY;
        matrix.setValues(mValues);
    }

    /** The bounds checks allow half a pixel, so points on an edge are kept despite rounding. */
    public boolean isInBoundsLeft(float x) {
        return x >= mContentRect.left - 0.5f;
    }

    public boolean isInBoundsRight(float x) {
        return x <= mContentRect.right + 0.5f;
    }

    public boolean isInBoundsTop(float y) {
        return y >= mContentRect.top - 0.5f;
    }

    public boolean isInBoundsBottom(float y) {
        return y <= mContentRect.bottom + 0.5f;
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }
}

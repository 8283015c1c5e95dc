// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry serves.
// ChartTouchListener: turns touches on a chart into gestures. A tap selects (or, tapped again,
// clears) the nearest point; dragging moves the selection while the chart is not zoomed in and
// pans it when it is; two fingers zoom on the axes whose scaling is on. The chart's
// OnChartGestureListener hears of the gestures the app reacts to: single tap, pan, zoom and
// gesture end.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, SINGLE_TAP
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_HIGHLIGHT_DRAG = 2;
    private static final int MODE_PINCH = 3;
    private static final int MODE_DONE = 4;

    protected ChartGesture mLastGesture = ChartGesture.NONE;
    protected final CombinedChart mChart;
    protected final GestureDetector mGestureDetector;

    private final Matrix mSavedMatrix = new Matrix();
    private final float mTouchSlop;
    private int mMode = MODE_NONE;
    private float mStartX, mStartY, mStartSpanX, mStartSpanY;
    private Highlight mLastHighlighted;

    public ChartTouchListener(CombinedChart chart) {
        mChart = chart;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
        mTouchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        ViewPortHandler handler = mChart.getViewPortHandler();

        switch (event.getActionMasked()) {
            // No onChartGestureStart is sent on touch down here, while the library's listener
            // reports one there.
            case MotionEvent.ACTION_DOWN:
                mLastGesture = ChartGesture.NONE;
                mMode = MODE_NONE;
                mStartX = event.getX();
                mStartY = event.getY();
                mSavedMatrix.set(handler.getMatrixTouch());
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && (mChart.isScaleXEnabled() || mChart.isScaleYEnabled())) {
                    mStartSpanX = Math.abs(event.getX(0) - event.getX(1));
                    mStartSpanY = Math.abs(event.getY(0) - event.getY(1));
                    mSavedMatrix.set(handler.getMatrixTouch());
                    mMode = MODE_PINCH;
                    disallowParentIntercept(v);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_PINCH && event.getPointerCount() >= 2) {
                    float scaleX = mChart.isScaleXEnabled() && mStartSpanX > 0
                            ? Math.abs(event.getX(0) - event.getX(1)) / mStartSpanX : 1f;
                    float scaleY = mChart.isScaleYEnabled() && mStartSpanY > 0
                            ? Math.abs(event.getY(0) - event.getY(1)) / mStartSpanY : 1f;
                    mLastGesture = scaleY == 1f ? ChartGesture.X_ZOOM
                            : scaleX == 1f ? ChartGesture.Y_ZOOM : ChartGesture.PINCH_ZOOM;
                    float pivotX = (event.getX(0) + event.getX(1)) / 2f - handler.contentLeft();
                    float pivotY = (event.getY(0) + event.getY(1)) / 2f - handler.contentBottom();
                    Matrix matrix = new Matrix(mSavedMatrix);
                    matrix.postScale(scaleX, scaleY, pivotX, pivotY);
                    handler.refresh(matrix, mChart, true);
                    if (listener != null) listener.onChartScale(event, scaleX, scaleY);
                    break;
                }
                if (mMode == MODE_NONE && Math.hypot(event.getX() - mStartX, event.getY() - mStartY) > mTouchSlop) {
                    if (handler.isFullyZoomedOut()) {
                        mMode = MODE_HIGHLIGHT_DRAG;
                    } else {
                        mMode = MODE_DRAG;
                        disallowParentIntercept(v);
                    }
                }
                if (mMode == MODE_DRAG) {
                    mLastGesture = ChartGesture.DRAG;
                    float dX = event.getX() - mStartX;
                    float dY = event.getY() - mStartY;
                    Matrix matrix = new Matrix(mSavedMatrix);
                    matrix.postTranslate(dX, dY);
                    handler.refresh(matrix, mChart, true);
                    if (listener != null) listener.onChartTranslate(event, dX, dY);
                } else if (mMode == MODE_HIGHLIGHT_DRAG) {
                    mLastGesture = ChartGesture.DRAG;
                    Highlight h = mChart.getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h != null && !h.equalTo(mLastHighlighted)) {
                        mLastHighlighted = h;
                        mChart.highlightValue(h, true);
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                if (mMode == MODE_PINCH) mMode = MODE_DONE;
                break;

            // A released drag stops where the finger left it; the library by default lets the
            // chart keep gliding and slow down after a fling.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onChartGestureEnd(event, mLastGesture);
                mMode = MODE_NONE;
                break;
        }
        return true;
    }

    private void disallowParentIntercept(View v) {
        ViewParent parent = v.getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Only single taps are handled. The library by default also zooms in on a double tap, which
     * this stub does not.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartSingleTapped(e);
        Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
        if (h == null || h.equalTo(mLastHighlighted)) {
            mChart.highlightValue(null, true);
            mLastHighlighted = null;
        } else {
            mChart.highlightValue(h, true);
            mLastHighlighted = h;
        }
        return true;
    }
}

// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry serves.
// DataSet: a list of entries sorted by x, with its min/max, entry lookup by index and by x value
// (with rounding), colours and settings. The stand-in draws no values and no legend, so the label
// and whether to draw values are not kept.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    /** Which neighbour getEntryIndex picks when no entry sits exactly on the x value. */
    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    protected List<T> mValues;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    protected List<Integer> mColors = new ArrayList<>();
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mHighlightEnabled = true;
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 10f;

    public DataSet(List<T> values, String label) {
        mValues = values != null ? values : new ArrayList<>();
        // Every set starts with black as its one colour here; the library starts each data set
        // with its own light default colour.
        mColors.add(Color.BLACK);
        calcMinMax();
    }

    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        for (T e : mValues) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    /** The entry at index, or null when index is outside the set. */
    @Override
    public T getEntryForIndex(int index) {
        return index >= 0 && index < mValues.size() ? mValues.get(index) : null;
    }

    @Override
    public int getEntryIndex(T e) {
        return mValues.indexOf(e);
    }

    /** First index whose x is not below xValue (size when every x is below). */
    private int firstIndexNotBelow(float xValue) {
        int low = 0;
        int high = mValues.size();
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (mValues.get(mid).getX() < xValue) low = mid + 1;
            else high = mid;
        }
        return low;
    }

    /** First index whose x is above xValue (size when none is). */
    private int firstIndexAbove(float xValue) {
        int low = 0;
        int high = mValues.size();
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (mValues.get(mid).getX() <= xValue) low = mid + 1;
            else high = mid;
        }
        return low;
    }

    /**
     * Index of the entry for xValue: UP takes the first entry at or after it, DOWN the last at or
     * before it, CLOSEST the nearer of the two (the set's ends when xValue lies outside). Returns
     * -1 only for an empty set. closestToY is not used: the stand-in's callers pass NaN, and the
     * app's scatter set, which asks by y, has its own lookup.
     */
    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        int size = mValues.size();
        if (size == 0) return -1;

        int index;
        if (rounding == Rounding.UP) {
            index = Math.min(firstIndexNotBelow(xValue), size - 1);
        } else if (rounding == Rounding.DOWN) {
            index = Math.max(firstIndexAbove(xValue) - 1, 0);
        } else {
            int above = firstIndexNotBelow(xValue);
            if (above >= size) {
                index = size - 1;
            } else if (above == 0) {
                index = 0;
            } else {
                float dAbove = mValues.get(above).getX() - xValue;
                float dBelow = xValue - mValues.get(above - 1).getX();
                index = dBelow <= dAbove ? above - 1 : above;
            }
        }
        return index;
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        int index = getEntryIndex(xValue, closestToY, rounding);
        return index > -1 ? mValues.get(index) : null;
    }

    /** Every entry whose x equals xValue. */
    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> entries = new ArrayList<>();
        for (int i = firstIndexNotBelow(xValue); i < mValues.size() && mValues.get(i).getX() == xValue; i++) {
            entries.add(mValues.get(i));
        }
        return entries;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public List<Integer> getColors() {
        return mColors;
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    /** One colour for the whole set. */
    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    /** Colours used in turn; a copy of the list is kept. */
    public void setColors(List<Integer> colors) {
        // The library keeps the caller's list itself rather than a copy, so later changes to that
        // list would show in the set there.
        mColors = new ArrayList<>(colors);
    }

    /** The value text getters let Kotlin callers write `valueTextColor = …`. */
    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setDrawValues(boolean enabled) {
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }
}

// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry serves.
// CombinedData: one data object per chart type; its data sets and bounds are those of all parts,
// in the order line, bar, scatter, candle, bubble (the order a highlight's dataIndex counts in).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;
    private ScatterData mScatterData;
    private CandleData mCandleData;
    private BubbleData mBubbleData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        calcMinMax();
    }

    public void setData(BarData data) {
        mBarData = data;
        calcMinMax();
    }

    public void setData(ScatterData data) {
        mScatterData = data;
        calcMinMax();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        calcMinMax();
    }

    public void setData(BubbleData data) {
        mBubbleData = data;
        calcMinMax();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public ScatterData getScatterData() {
        return mScatterData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    public BubbleData getBubbleData() {
        return mBubbleData;
    }

    /** The parts that are set, in line, bar, scatter, candle, bubble order. */
    public List<ChartData<?>> getAllData() {
        List<ChartData<?>> all = new ArrayList<>();
        if (mLineData != null) all.add(mLineData);
        if (mBarData != null) all.add(mBarData);
        if (mScatterData != null) all.add(mScatterData);
        if (mCandleData != null) all.add(mCandleData);
        if (mBubbleData != null) all.add(mBubbleData);
        return all;
    }

    public ChartData<?> getDataByIndex(int index) {
        List<ChartData<?>> all = getAllData();
        return index >= 0 && index < all.size() ? all.get(index) : null;
    }

    @Override
    protected void calcMinMax() {
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        for (ChartData<?> data : getAllData()) sets.addAll(data.getDataSets());
        mDataSets = sets;
        super.calcMinMax();
    }

    /**
     * The entry a highlight points at: in part dataIndex, data set dataSetIndex, an entry at the
     * highlight's x (with its y when the highlight has one). Null when there is none.
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        ChartData<?> data = getDataByIndex(highlight.getDataIndex());
        if (data == null) return null;
        IDataSet<? extends Entry> set = data.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) return null;
        for (Entry entry : set.getEntriesForXValue(highlight.getX())) {
            if (Float.isNaN(highlight.getY()) || entry.getY() == highlight.getY()) return entry;
        }
        return null;
    }
}

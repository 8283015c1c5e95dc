/*
 * Holds state for a buffer of weighted, ranked samples: a five-slot array, a list meant for sorted
 * samples, and index counters. Two shared comparators order samples by rank or by weight. Beyond
 * construction, the class leaves all of its public fields for other code to update.
 */
package com.raltatia;

import java.util.ArrayList;
import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

public final class SampleBuffer {
    public final int capacity;
    @NotNull
    public final Sample[] slots;
    public int sampleCount;
    public int bufferIndex;
    public int medianIndex;
    public int insertIndex;
    @NotNull
    public final ArrayList<Sample> sortedSamples;

    @NotNull
    public static final Comparator<Sample> byIndex;

    @NotNull
    public static final Comparator<Sample> byWeight;

    static {
        Comparator<Sample> comparator = new Comparator<Sample>() {
            @Override
            public final int compare(Sample sample, Sample sample2) {
                // Orders by ascending rank.
                return sample.rank - sample2.rank;
            }
        };
        byIndex = comparator;
        byWeight = new Comparator<Sample>() {
            @Override
            public final int compare(Sample sample, Sample sample2) {
                // Float.compare orders by ascending weight and places NaN after every number.
                return Float.compare(sample.weight, sample2.weight);
            }
        };
    }

    /**
     * slots always has five entries whatever i is, and i is kept only as capacity. A medianIndex
     * of -1 means no median position has been set.
     */
    public SampleBuffer(int i) {
        this.capacity = i;
        this.slots = new Sample[5];
        this.sortedSamples = new ArrayList<>();
        this.medianIndex = -1;
    }

    public static final class Sample {
        public int rank;
        public float weight;

        public int count;
    }
}

package com.raltatia;

import java.util.ArrayList;
import java.util.Comparator;

public final class SampleBuffer {

    public final int capacity;
    public final Sample[] slots;
    public final ArrayList<Sample> entries;
    public int head;
    public int tail;
    public int count;
    public int cursor;

    public SampleBuffer(int capacity) {
        this.capacity = capacity;
        this.count = 0;
        // slots always has 5 entries, whatever capacity is given.
        this.slots = new Sample[5];
        this.entries = new ArrayList<>();
        // cursor starts at -1, before any valid index.
        this.cursor = -1;
    }

    public static final class Sample {
        public int id;
        public float score;
        public int index;
    }

    public static final Comparator<Sample> BY_SCORE =
        (a,b) -> Float.compare(a.score, b.score);

    /**
     * Orders by the id field, not by index.
     */
    public static final Comparator<Sample> BY_INDEX =
        (a,b) -> a.id - b.id;
}

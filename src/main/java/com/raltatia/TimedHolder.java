/*
 * Pairs a CellSnapshot with a millisecond timestamp supplied by the caller.
 */
package com.raltatia;

import org.jetbrains.annotations.NotNull;

public final class TimedHolder {

    @NotNull
    public final CellSnapshot cellInfo;
    public final long timestampMs;

    public TimedHolder(@NotNull CellSnapshot cellInfo, long timestampMs) {
        this.cellInfo = cellInfo;
        this.timestampMs = timestampMs;
    }
}

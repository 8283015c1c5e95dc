/*
 * Immutable value of three longs: a minimum and maximum nrarfcn and freshnessMs. Its equals,
 * hashCode and toString each use all three fields.
 */
package com.raltatia;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CellConfig {
    public final long nrCellMinNrarfcn;
    public final long nrCellMaxNrarfcn;
    public final long freshnessMs;

    /**
     * Values are stored as given; nothing checks that the minimum is at most the maximum or that
     * freshnessMs is positive.
     */
    public CellConfig(long nrCellMinNrarfcn, long nrCellMaxNrarfcn, long freshnessMs) {
        this.nrCellMinNrarfcn = nrCellMinNrarfcn;
        this.nrCellMaxNrarfcn = nrCellMaxNrarfcn;
        this.freshnessMs = freshnessMs;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CellConfig)) {
            return false;
        }
        CellConfig cellTriggerConfig = (CellConfig) obj;
        if (this.nrCellMinNrarfcn != cellTriggerConfig.nrCellMinNrarfcn) {
            return false;
        }
        if (this.nrCellMaxNrarfcn != cellTriggerConfig.nrCellMaxNrarfcn) {
            return false;
        }
        return this.freshnessMs == cellTriggerConfig.freshnessMs;
    }

    @Override
    public final int hashCode() {
        // The minimum's Long.hashCode is multiplied by 31 and passed with the maximum to
        // HashCodeUtils.combine, and the freshness hash is then added. Since all three fields feed
        // in, configs that are equal under equals get the same hash.
        return HashCodeUtils.combine(this.nrCellMaxNrarfcn, Long.hashCode(this.nrCellMinNrarfcn) * 31, 31) + Long.hashCode(this.freshnessMs);
    }

    @Override
    @NotNull
    public final String toString() {
        long minNrarfcn = this.nrCellMinNrarfcn;
        long maxNrarfcn = this.nrCellMaxNrarfcn;
        long freshness = this.freshnessMs;
        return "CellConfig(nrCellMinNrarfcn=" + minNrarfcn + ", nrCellMaxNrarfcn=" + maxNrarfcn + ", freshnessMs=" + freshness + ")";
    }
}

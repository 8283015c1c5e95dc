/*
 * Immutable value of a delay in milliseconds and two check flags. Its equals, hashCode and
 * toString all use the three fields, so two configs match only when every field matches.
 */
package com.raltatia;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NetworkRestrictionsConfig {
    public final long checkAfterMs;
    public final boolean checkDetailedStateConnected;
    public final boolean checkResponseCode;

    /**
     * Values are stored as given; a zero or negative checkAfterMs is not rejected.
     */
    public NetworkRestrictionsConfig(long checkAfterMs, boolean checkDetailedStateConnected, boolean checkResponseCode) {
        this.checkAfterMs = checkAfterMs;
        this.checkDetailedStateConnected = checkDetailedStateConnected;
        this.checkResponseCode = checkResponseCode;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkRestrictionsConfig)) {
            return false;
        }
        NetworkRestrictionsConfig networkRestrictionsConfig = (NetworkRestrictionsConfig) obj;
        // Fields are compared in declaration order, and the first difference returns false.
        if (this.checkAfterMs != networkRestrictionsConfig.checkAfterMs) {
            return false;
        }
        if (this.checkDetailedStateConnected != networkRestrictionsConfig.checkDetailedStateConnected) {
            return false;
        }
        return this.checkResponseCode == networkRestrictionsConfig.checkResponseCode;
    }

    @Override
    public final int hashCode() {
        // The delay's Long.hashCode is multiplied by 31 and combined with the detailed-state flag
        // by HashCodeUtils.combine, and the response-code flag's hash is then added. Swapping the
        // two boolean values therefore feeds different inputs into the result.
        return HashCodeUtils.combine(this.checkDetailedStateConnected, Long.hashCode(this.checkAfterMs) * 31, 31) + Boolean.hashCode(this.checkResponseCode);
    }

    @Override
    @NotNull
    public final String toString() {
        long checkAfterMs = this.checkAfterMs;
        boolean checkDetailedStateConnected = this.checkDetailedStateConnected;
        boolean checkResponseCode = this.checkResponseCode;
        return "NetworkRestrictionsConfig(checkAfterMs=" + checkAfterMs + ", checkDetailedStateConnected=" + checkDetailedStateConnected + ", checkResponseCode=" + checkResponseCode + ")";
    }
}

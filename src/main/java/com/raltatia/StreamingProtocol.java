/*
 * Three constants, DASH, PROGRESSIVE and HLS, with no fields or behaviour.
 */
package com.raltatia;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Streaming protocol identifier.
 */
public enum StreamingProtocol {
    DASH,
    PROGRESSIVE,
    HLS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}

/*
 * Two traffic directions, TX and RX, with no extra data.
 */
package com.raltatia;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TrafficDirection {
    TX,
    RX;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}

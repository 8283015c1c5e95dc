package com.alvalin.android.shmudroid.util.huawei

import com.alvalin.android.shmudroid.util.huawei.location.Markerable

/**
 * A marker item that keeps its identity across submissions, so a cluster manager can move it
 * instead of adding it again.
 */
interface UniqueMarker : Markerable {
    /**
     * Must stay the same for one item across submissions and differ between items.
     */
    fun id(): String
}

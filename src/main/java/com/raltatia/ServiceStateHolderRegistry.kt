package com.raltatia

import java.util.concurrent.ConcurrentHashMap

/**
 * The service-state holder of each subscription, by subscription id.
 */
class ServiceStateHolderRegistry {
    /**
     * Concurrent, so holders can be added and looked up from different threads.
     */
    val serviceStates: MutableMap<Int, ServiceStateHolder> = ConcurrentHashMap()
}

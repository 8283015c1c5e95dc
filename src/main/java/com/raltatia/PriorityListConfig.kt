/*
 * Holds an optional priority list string, and its toString prints it under the label
 * SdkInSdkConfig instead of the class name.
 */
package com.raltatia

internal data class PriorityListConfig(
    val priorityList: String?,
) {
    override fun toString(): String = "SdkInSdkConfig(priorityList=$priorityList)"
}

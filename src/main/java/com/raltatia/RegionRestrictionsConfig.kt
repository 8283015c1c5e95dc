/*
 * Holds the list of region restrictions as one config value.
 */
package com.raltatia

data class RegionRestrictionsConfig(
    val restrictionsList: List<RegionRestriction>
)

package com.raltatia

/**
 * The decimal places locations keep in the named regions.
 */
class RegionRestriction(
    val names: Array<String>,
    val decimalPrecision: Int
)

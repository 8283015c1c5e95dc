/*
 * Describes one test entry and overrides equals, hashCode and toString by hand.
 */
package com.raltatia

public class TestDefinition(
    public val probability: Int,
    public val quality: String,
    public val resource: String,
    public val routine: String,
    public val manifest: ParseOptions,
    public val ignoreDeviceScreenResolutionProbability: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TestDefinition) return false
        if (probability != other.probability) return false
        if (quality != other.quality) return false
        if (resource != other.resource) return false
        if (routine != other.routine) return false
        // manifest is compared by reference, so two definitions with equal but distinct
        // ParseOptions instances are unequal. hashCode stays consistent because one instance
        // always gives the same hash.
        if (manifest !== other.manifest) return false
        return ignoreDeviceScreenResolutionProbability == other.ignoreDeviceScreenResolutionProbability
    }

    override fun hashCode(): Int {
        // Each field is folded in with multiplier 31, and the last field is added without a final
        // multiply. For example, probability 2 starts the hash at 62.
        var result = probability * 31
        result = HashCodeUtils.combine(quality, result, 31)
        result = HashCodeUtils.combine(resource, result, 31)
        result = HashCodeUtils.combine(routine, result, 31)
        result = (manifest.hashCode() + result) * 31
        return ignoreDeviceScreenResolutionProbability + result
    }

    override fun toString(): String {
        return "VideoConfigItem(probability=$probability, quality=$quality, resource=$resource, routine=$routine, manifest=$manifest, ignoreDeviceScreenResolutionProbability=$ignoreDeviceScreenResolutionProbability)"
    }
}

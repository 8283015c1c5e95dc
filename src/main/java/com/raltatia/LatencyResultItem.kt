package com.raltatia

/**
 * Every field defaults to null, so a LatencyResultItem can be built from any subset of results.
 */
public data class LatencyResultItem(
    public val endpointName: String? = null,
    public val endpointUrl: String? = null,
    public val hostname: String? = null,
    public val mean: Float? = null,
    public val median: Float? = null,
    public val min: Int? = null,
    public val max: Int? = null,
    public val nr: Int? = null,
    public val full: String? = null,
    public val ip: String? = null,
    public val success: Float? = null,
    public val results: String? = null
) {
    /**
     * This replaces only the generated toString and labels it LatencyResultItem; equals and
     * hashCode still cover all twelve fields.
     */
    override fun toString(): String {
        // Written by hand, so a field added to the constructor must be added here too. Null fields
        // print as "null".
        return "LatencyResultItem(endpointName=$endpointName, endpointUrl=$endpointUrl, hostname=$hostname, mean=$mean, median=$median, min=$min, max=$max, nr=$nr, full=$full, ip=$ip, success=$success, results=$results)"
    }
}

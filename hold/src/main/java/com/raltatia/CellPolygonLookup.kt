/*
 * Resolves a latitude and longitude to one region restriction by testing the point against
 * boundary polygons named by each restriction's keys, and returns the match with the lowest
 * priority value. Polygons come from the provider once and are grouped by lowercased key, while
 * the restrictions are read from the config on each cache miss. Results, including null for no
 * match, are written to the cache under a text key built from the coordinates. The companion holds
 * the ray-casting containment test and helpers that turn GeoJSON Polygon and MultiPolygon geometry
 * into Polygon objects.
 */
package com.raltatia

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

/**
 * Performs point-in-polygon lookups to find the region restriction that applies
 * to a location.
 */
class CellPolygonLookup(
    private val cache: Cache<RegionRestriction?>,
    private val configRepository: ConfigRepository,
    private val polygonsProvider: CellBoundaryPolygonProvider,
) {
    // Map of lowercased key -> polygons, built on first use
    private val polygonsByKey by lazy {
        // Lowercasing here and at lookup makes key matching case-insensitive, and several polygons
        // may share one key. Being lazy, the provider is only asked on the first lookup that
        // misses the cache and has restrictions.
        polygonsProvider.polygons().groupBy { polygon -> polygon.key.lowercase() }
    }

    fun findCell(latitude: Double, longitude: Double): RegionRestriction? {
        // The key is the exact text of both doubles, for example 51.5 and -0.12 give "51.5#-0.12",
        // so points differing in any digit are cached separately.
        val keyLatLong = "$latitude#$longitude"
        return synchronized(cache) { cache[keyLatLong] }
            ?.also { value -> value.toString() }
            ?: run {
                val point = GeoPoint(lat = latitude, lng = longitude)
                val cellLocationTags = configRepository.getConfig().regionRestrictions.restrictions
                // With no restrictions configured, null is stored and the polygons are never
                // loaded.
                if (cellLocationTags.isEmpty()) {
                    cache[keyLatLong] = null
                    return null
                }
                val matches = mutableListOf<RegionRestriction>()
                for (cellLocationTag in cellLocationTags) {
                    // The label lets a restriction be added at most once, on the first of its keys
                    // whose polygon holds the point outside every hole.
                    searchingForPolygon@ for (key in cellLocationTag.keys) {
                        // Keys with no loaded polygons are skipped rather than treated as an
                        // error.
                        val polygons = polygonsByKey[key.lowercase()] ?: continue
                        for (polygon in polygons) {
                            if (containsPoint(point, polygon.outer)) {
                                // A point on a hole's edge counts as inside the hole, because
                                // containsPoint returns true on boundaries, so that polygon does
                                // not match.
                                val inHole = polygon.holes.any { hole -> containsPoint(point, hole) }
                                if (!inHole) {
                                    matches.add(cellLocationTag)
                                    break@searchingForPolygon
                                }
                            }
                        }
                    }
                }
                if (matches.isEmpty()) {
                    cache[keyLatLong] = null
                    null
                } else {
                    // minByOrNull keeps the first of equal minima, so ties go to config order;
                    // priorities 3 and 1 yield the restriction with 1.
                    matches
                        .minByOrNull { it.priority }
                        ?.also {
                            cache[keyLatLong] = it
                        }
                }
            }
    }

    private companion object {
        // Ray-casting algorithm for point in polygon with epsilon tolerance
        private fun containsPoint(point: GeoPoint, polygon: List<GeoPoint>): Boolean {
            // Fewer than three points throws IllegalArgumentException, which reaches findCell's
            // caller.
            require(polygon.size >= 3) { "Polygon needs at least 3 points" }

            // Starting j at the last index makes the first edge the closing one from the last
            // point back to the first.
            var j: Int = polygon.lastIndex
            var result = false
            val epsilon = 1e-9

            for (i in polygon.indices) {
                // Check if the point lies on the polygon boundary
                val p1 = polygon[j]
                val p2 = polygon[i]
                
                // Collinear with the segment and inside its bounding box (with epsilon tolerance for floating-point)
                val cross = (p2.lng - p1.lng) * (point.lat - p1.lat) - (point.lng - p1.lng) * (p2.lat - p1.lat)
                // A cross product near zero means the point is collinear with the edge; the box
                // check then confirms it lies between the endpoints. Epsilon is absolute in
                // coordinate units.
                if (abs(cross) <= epsilon) {
                    val minLng = min(p1.lng, p2.lng) - epsilon
                    val maxLng = max(p1.lng, p2.lng) + epsilon
                    val minLat = min(p1.lat, p2.lat) - epsilon
                    val maxLat = max(p1.lat, p2.lat) + epsilon
                    if (point.lng >= minLng && point.lng <= maxLng && point.lat >= minLat && point.lat <= maxLat) {
                        // Point is on the boundary - consider it inside
                        return true
                    }
                }
                
                // Standard ray-casting
                if ((polygon[i].lat > point.lat) != (polygon[j].lat > point.lat)) {
                    // The strict comparisons count each vertex on only one of its two edges and
                    // guarantee the two latitudes differ, so the division below never divides by
                    // zero.
                    val intersectLng = polygon[i].lng +
                        (point.lat - polygon[i].lat) * (polygon[j].lng - polygon[i].lng) / (polygon[j].lat - polygon[i].lat)
                    // Each edge crossed east of the point flips the result; an odd count means
                    // inside. With corners (lat,lng) (0,0),(0,2),(2,2),(2,0) and point (1,1), only
                    // the edge at lng 2 lies east, giving one flip and true.
                    if (point.lng < intersectLng) {
                        result = !result
                    }
                }
                j = i
            }
            return result
        }

        private fun parsePolygon(polygonJson: JSONArray): Polygon {
            // An empty ring array throws instead of building a polygon with no outer boundary.
            if (polygonJson.length() < 1) {
                throw IllegalArgumentException("Polygon must have at least one ring")
            }
            // The first ring is the outer boundary and every later ring is a hole.
            val outer = parseRing(polygonJson.getJSONArray(0))
            val holes = (1 until polygonJson.length()).mapTo(ArrayList()) { idx -> parseRing(polygonJson.getJSONArray(idx)) }
            return Polygon(holes, outer)
        }

        private fun parseRing(ringJson: JSONArray): List<GeoPoint> {
            val ring = mutableListOf<GeoPoint>()
            for (i in 0 until ringJson.length()) {
                val coordinate = ringJson.getJSONArray(i)

                // GeoJSON stores each position as longitude then latitude, so the order is swapped
                // when building GeoPoint.
                val lng = coordinate.getDouble(0)
                val lat = coordinate.getDouble(1)
                ring.add(GeoPoint(lat = lat, lng = lng))
            }
            // GeoJSON ring typically repeats the first coordinate at the end; drop when closed
            if (ring.size >= 2) {
                val first: GeoPoint = ring.first()
                val last: GeoPoint = ring.last()
                val tolerance = 1e-9
                if (kotlin.math.abs(first.lat - last.lat) < tolerance && 
                    kotlin.math.abs(first.lng - last.lng) < tolerance) {
                    // A closed ring of four positions thus becomes three distinct vertices; a ring
                    // left with under three points fails later in containsPoint.
                    return ring.dropLast(1)
                }
            }
            return ring
        }

        private fun parseGeometry(polygons: MutableList<Polygon>, obj: JSONObject) {
            // getString throws JSONException when "type" is missing, and types other than the two
            // handled are ignored without adding anything.
            val type = obj.getString("type")
            when (type) {
                "Polygon" -> {
                    val coords = obj.getJSONArray("coordinates")
                    // Empty coordinate arrays are skipped here so parsePolygon's empty-ring
                    // exception is not raised for them.
                    if (coords.length() > 0) {
                        polygons.add(parsePolygon(coords))
                    }
                }
                "MultiPolygon" -> {
                    val coords = obj.getJSONArray("coordinates")
                    for (polyIdx in 0 until coords.length()) {
                        val polyJson = coords.getJSONArray(polyIdx)
                        if (polyJson.length() > 0) {
                            polygons.add(parsePolygon(polyJson))
                        }
                    }
                }
            }
        }
    }
}

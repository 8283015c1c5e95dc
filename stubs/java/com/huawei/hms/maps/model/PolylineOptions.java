// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// what a polyline is made from. The stand-in map draws nothing, so the values are not kept.
package com.huawei.hms.maps.model;

public final class PolylineOptions {
    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }
}

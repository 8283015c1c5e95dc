// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// converts between positions and screen pixels for the camera at the time it was taken, in Web
// Mercator (256 dp tiles, world twice as wide per zoom level) around the centre of the view less
// the map padding. Tilt and bearing are not applied.
package com.huawei.hms.maps;

import android.graphics.Point;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.VisibleRegion;

public final class Projection {

    private final CameraPosition mCamera;
    private final int mWidth;
    private final int mHeight;
    private final float mCenterX;
    private final float mCenterY;
    private final double mWorldSize;

    Projection(HuaweiMap map) {
        mCamera = map.getCameraPosition();
        mWidth = map.getWidth();
        mHeight = map.getHeight();
        int[] padding = map.getPadding();
        mCenterX = padding[0] + (mWidth - padding[0] - padding[2]) / 2f;
        mCenterY = padding[1] + (mHeight - padding[1] - padding[3]) / 2f;
        mWorldSize = worldSize(map, mCamera.zoom);
    }

    private static double worldSize(HuaweiMap map, float zoom) {
        return 256.0 * map.getDensity() * Math.pow(2.0, zoom);
    }

    /** x in [0, 1) across the world from longitude -180. */
    private static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** y in [0, 1] down the world from the north edge. */
    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    public Point toScreenLocation(LatLng location) {
        double dx = x(location.longitude) - x(mCamera.target.longitude);
        if (dx >= 0.5) dx -= 1.0;
        if (dx < -0.5) dx += 1.0;
        double dy = y(location.latitude) - y(mCamera.target.latitude);
        return new Point((int) Math.round(mCenterX + dx * mWorldSize), (int) Math.round(mCenterY + dy * mWorldSize));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = x(mCamera.target.longitude) + (point.x - mCenterX) / mWorldSize;
        double y = y(mCamera.target.latitude) + (point.y - mCenterY) / mWorldSize;
        return new LatLng(latitude(Math.max(0.0, Math.min(1.0, y))), x * 360.0 - 180.0);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(fromScreenLocation(new Point(0, mHeight)), fromScreenLocation(new Point(mWidth, 0)));
    }

    /** The camera that centres bounds at the largest zoom showing them in width x height less padding. */
    static CameraPosition fit(HuaweiMap map, LatLngBounds bounds, int width, int height, int padding) {
        CameraPosition now = map.getCameraPosition();
        double west = x(bounds.southwest.longitude);
        double east = x(bounds.northeast.longitude);
        if (east < west) east += 1.0;
        double north = y(bounds.northeast.latitude);
        double south = y(bounds.southwest.latitude);
        LatLng center = new LatLng(latitude((north + south) / 2.0), ((west + east) / 2.0) * 360.0 - 180.0);
        float zoom = now.zoom;
        double available = Math.min(width - 2.0 * padding, height - 2.0 * padding);
        if (width > 0 && height > 0 && available > 0) {
            double spanX = (east - west) * worldSize(map, 0f);
            double spanY = (south - north) * worldSize(map, 0f);
            double scale = Math.min(spanX > 0 ? (width - 2.0 * padding) / spanX : Double.MAX_VALUE,
                    spanY > 0 ? (height - 2.0 * padding) / spanY : Double.MAX_VALUE);
            zoom = (float) (Math.log(scale) / Math.log(2.0));
        }
        return new CameraPosition(center, zoom, now.tilt, now.bearing);
    }
}

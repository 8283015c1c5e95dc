// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// the map shown by a MapView. It keeps the camera (moved at once by moveCamera, by animateCamera
// on the next main-loop turn unless stopAnimation comes first; zoom kept within 3..20), the
// padding, the markers added (removable one by one or all by clear), the UI settings, and the
// listeners: camera move-started/move/idle are told of every camera change, a tap reaches the
// marker under it or else the map-click listener, a long press the long-click listener. Nothing is
// drawn, so circles, polylines, ground overlays, style and clustering are taken and not kept.
package com.huawei.hms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.Circle;
import com.huawei.hms.maps.model.CircleOptions;
import com.huawei.hms.maps.model.GroundOverlay;
import com.huawei.hms.maps.model.GroundOverlayOptions;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class HuaweiMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    /** Touches this close (dp) to a marker's position hit the marker. */
    private static final float MARKER_TOUCH_RADIUS = 24f;

    private final View mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final int[] mPadding = new int[4];
    private CameraPosition mCameraPosition;
    private int mNextId;
    private Runnable mPendingAnimation;
    private CancelableCallback mPendingCallback;

    private OnCameraIdleListener mOnCameraIdleListener;
    private OnCameraMoveListener mOnCameraMoveListener;
    private OnCameraMoveStartedListener mOnCameraMoveStartedListener;
    private OnMapClickListener mOnMapClickListener;
    private OnMapLongClickListener mOnMapLongClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;

    HuaweiMap(View view, HuaweiMapOptions options) {
        mView = view;
        CameraPosition camera = options.getCamera();
        mCameraPosition = clamp(camera != null ? camera : new CameraPosition(new LatLng(0.0, 0.0), MIN_ZOOM, 0f, 0f));
        mUiSettings.setAllGesturesEnabled(!options.isLiteMode());
    }

    int getWidth() {
        return mView.getWidth();
    }

    int getHeight() {
        return mView.getHeight();
    }

    float getDensity() {
        return mView.getResources().getDisplayMetrics().density;
    }

    int[] getPadding() {
        return mPadding.clone();
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPadding[0] = left;
        mPadding[1] = top;
        mPadding[2] = right;
        mPadding[3] = bottom;
    }

    public void setMarkersClustering(boolean enabled) {
    }

    public void setMapStyle(MapStyleOptions style) {
    }

    private static CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        return zoom == position.zoom ? position : new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    }

    /** Sets the camera now; the listeners hear of it on the next main-loop turn. */
    public void moveCamera(CameraUpdate update) {
        stopAnimation();
        mCameraPosition = clamp(update.apply(this));
        mHandler.post(() -> notifyCameraMoved(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION));
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    /**
     * Moves the camera on the next main-loop turn (the stand-in does not spread the move over
     * durationMs), then calls callback.onFinish; an earlier unfinished animation is cancelled.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        stopAnimation();
        final CameraPosition target = clamp(update.apply(this));
        Runnable animation = new Runnable() {
            @Override
            public void run() {
                if (mPendingAnimation != this) return;
                mPendingAnimation = null;
                mPendingCallback = null;
                mCameraPosition = target;
                notifyCameraMoved(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
                if (callback != null) callback.onFinish();
            }
        };
        mPendingAnimation = animation;
        mPendingCallback = callback;
        mHandler.post(animation);
    }

    /** Cancels an unfinished animateCamera: the camera stays and its callback gets onCancel. */
    public void stopAnimation() {
        Runnable animation = mPendingAnimation;
        CancelableCallback callback = mPendingCallback;
        if (animation == null) return;
        mPendingAnimation = null;
        mPendingCallback = null;
        mHandler.removeCallbacks(animation);
        if (callback != null) callback.onCancel();
    }

    private void notifyCameraMoved(int reason) {
        if (mOnCameraMoveStartedListener != null) mOnCameraMoveStartedListener.onCameraMoveStarted(reason);
        if (mOnCameraMoveListener != null) mOnCameraMoveListener.onCameraMove();
        if (mOnCameraIdleListener != null) mOnCameraIdleListener.onCameraIdle();
    }

    /** A pan by the user: the camera follows the finger by (dx, dy) pixels. */
    void panBy(float dx, float dy, boolean started) {
        Projection projection = getProjection();
        Point center = projection.toScreenLocation(mCameraPosition.target);
        LatLng target = projection.fromScreenLocation(new Point(Math.round(center.x + dx), Math.round(center.y + dy)));
        stopAnimation();
        mCameraPosition = new CameraPosition(target, mCameraPosition.zoom, mCameraPosition.tilt, mCameraPosition.bearing);
        if (started && mOnCameraMoveStartedListener != null) {
            mOnCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        }
        if (mOnCameraMoveListener != null) mOnCameraMoveListener.onCameraMove();
    }

    void panEnded() {
        if (mOnCameraIdleListener != null) mOnCameraIdleListener.onCameraIdle();
    }

    boolean gesturesEnabled() {
        return mUiSettings.gesturesEnabled();
    }

    /** A tap at (x, y): the topmost marker within reach, else the map. */
    void tap(float x, float y) {
        Projection projection = getProjection();
        // A marker is hit by distance from its position here, unlike the library, which tests the
        // marker icon's drawn area.
        float reach = MARKER_TOUCH_RADIUS * getDensity();
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMarkers.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            if (Math.hypot(p.x - x, p.y - y) <= reach) {
                if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) {
                    // No info window opens here, unlike the library, which shows one as well as
                    // centring on the marker.
                    animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                }
                return;
            }
        }
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    void longPress(float x, float y) {
        if (mOnMapLongClickListener != null) {
            mOnMapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mOnCameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        mOnCameraMoveListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        mOnCameraMoveStartedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mOnMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + mNextId++, options, mMarkers);
        mMarkers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle("c" + mNextId++, options);
    }

    /**
     * Returns nothing in this stub, unlike the library, which returns the Polyline it adds.
     */
    public void addPolyline(PolylineOptions options) {
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        return new GroundOverlay();
    }

    /** Removes every marker (the stand-in keeps nothing else). */
    public void clear() {
        mMarkers.clear();
    }
}

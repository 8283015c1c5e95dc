// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// the view that holds a HuaweiMap. It has the map from onCreate on and hands it to getMapAsync
// callbacks on the next main-loop turn. A tap or long press goes to the map; dragging pans the
// camera when the map's gestures are on. The lifecycle calls need no work in the stand-in.
package com.huawei.hms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final HuaweiMapOptions mOptions;
    private final GestureDetector mGestureDetector;
    private HuaweiMap mMap;
    private boolean mPanning;

    public MapView(Context context, HuaweiMapOptions options) {
        super(context);
        mOptions = options;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mMap != null) mMap.tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mMap != null) mMap.longPress(e.getX(), e.getY());
            }

            // Only dragging moves the camera here; the library also zooms by pinch and double tap,
            // and rotates and tilts.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mMap == null || !mMap.gesturesEnabled()) return false;
                mMap.panBy(distanceX, distanceY, !mPanning);
                mPanning = true;
                return true;
            }
        });
    }

    private HuaweiMap map() {
        if (mMap == null) mMap = new HuaweiMap(this, mOptions);
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
        map();
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (mMap != null) mMap.stopAnimation();
    }

    public void onLowMemory() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mPanning) {
            mPanning = false;
            mMap.panEnded();
        }
        return handled || super.onTouchEvent(event);
    }
}

// Stand-in for ZoomyTransition, the app's own addition to Zoomy (com.ablanco.zoomy) that exists in
// no published Zoomy. It hooks a Zoomy.Builder's zoom and passes it on to its listeners:
// onZoomStarted, onZoomChanged(scale) while pinching, zoomEnded(final scale). isZooming is true in
// between. The stand-in scales the registered view itself, so the starting view is not kept; the
// target view is kept for the screen that sets it.
package com.ablanco.zoomy;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZoomyTransition {

    public interface ZoomListener {
        void onZoomStarted();

        void onZoomChanged(float scale);

        void zoomEnded(float scale);
    }

    private final float mTreshold;
    private final List<ZoomListener> mListeners = new CopyOnWriteArrayList<>();
    private View mTargetView;
    private boolean mZooming;

    /** treshold: the scale from which the zoom counts as opening the detail screen. */
    public ZoomyTransition(Zoomy.Builder builder, float treshold) {
        mTreshold = treshold;
        builder.mTransition = this;
    }

    public float getTreshold() {
        return mTreshold;
    }

    public boolean isZooming() {
        return mZooming;
    }

    public void setStartingView(View view) {
    }

    public View getTargetView() {
        return mTargetView;
    }

    public void setTargetView(View view) {
        mTargetView = view;
    }

    public void addZoomListener(ZoomListener listener) {
        mListeners.add(listener);
    }

    public void removeZoomListener(ZoomListener listener) {
        mListeners.remove(listener);
    }

    void zoomStarted() {
        mZooming = true;
        for (ZoomListener listener : mListeners) listener.onZoomStarted();
    }

    void zoomChanged(float scale) {
        for (ZoomListener listener : mListeners) listener.onZoomChanged(scale);
    }

    void zoomEnded(float scale) {
        mZooming = false;
        for (ZoomListener listener : mListeners) listener.zoomEnded(scale);
    }
}

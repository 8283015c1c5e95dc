// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// the map's toolbar, zoom controls and gesture switches.
package com.huawei.hms.maps;

public final class UiSettings {
    private boolean mMapToolbarEnabled = true;
    private boolean mZoomControlsEnabled = true;
    private boolean mGesturesEnabled = true;

    UiSettings() {
    }

    public boolean isMapToolbarEnabled() {
        return mMapToolbarEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mMapToolbarEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    /** Turns panning (and the other camera gestures) on or off; clicks stay on. */
    public void setAllGesturesEnabled(boolean enabled) {
        mGesturesEnabled = enabled;
    }

    boolean gesturesEnabled() {
        return mGesturesEnabled;
    }
}

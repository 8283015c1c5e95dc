// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// how a MapView starts: lite mode (no camera gestures) and the initial camera.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;

public final class HuaweiMapOptions {
    private boolean mLiteMode;
    private CameraPosition mCamera;

    public HuaweiMapOptions liteMode(boolean enabled) {
        mLiteMode = enabled;
        return this;
    }

    public HuaweiMapOptions camera(CameraPosition camera) {
        mCamera = camera;
        return this;
    }

    boolean isLiteMode() {
        return mLiteMode;
    }

    CameraPosition getCamera() {
        return mCamera;
    }
}

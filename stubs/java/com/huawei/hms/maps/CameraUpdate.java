// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// a camera change, worked out against the map's current camera and size when it is applied.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    abstract CameraPosition apply(HuaweiMap map);
}

// Stand-in for Huawei HMS Map Kit (com.huawei.hms.maps), which no registry serves:
// receives the map once the MapView has it.
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap huaweiMap);
}

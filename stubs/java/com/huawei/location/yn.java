// Stand-in for com.huawei.location.yn, a helper inside Huawei's location library (no registry
// serves it). Written from its one caller, vdr.util.Vw: it puts two key/value pairs into the map.
package com.huawei.location;

import java.util.Map;

public final class yn {
    private yn() {
    }

    public static void yn(int firstKey, Map<Integer, String> map, String firstValue, int secondKey, String secondValue) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }
}

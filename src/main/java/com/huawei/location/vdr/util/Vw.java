/*
 * Keeps a read-only table from integers to names such as "Android7", filled once in the static
 * block, and yn looks up a name by its key.
 */
package com.huawei.location.vdr.util;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.Map;

public final class Vw {
    private static final Map<Integer, String> yn_3;

    static {
        HashMap<Integer, String> hashMap = new HashMap<>();
        com.huawei.location.yn.yn(29, hashMap, "Android10", 30, "Android11");
        com.huawei.location.yn.yn(28, hashMap, "Android9", 26, "Android8");
        com.huawei.location.yn.yn(27, hashMap, "Android8", 24, "Android7");
        hashMap.put(25, "Android7");
        yn_3 = DesugarCollections.unmodifiableMap(hashMap);
    }

    public static String yn(int i) {
        // A key that is absent from the map gives null.
        return yn_3.get(i);
    }
}

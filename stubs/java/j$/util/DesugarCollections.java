// Stand-in for the desugared-library class j$.util.DesugarCollections (what D8 puts in place of
// some java.util.Collections calls; on a JVM no j$ class exists). Does what Collections does.
package j$.util;

import java.util.Collections;
import java.util.Map;

public final class DesugarCollections {
    private DesugarCollections() {
    }

    public static <K, V> Map<K, V> unmodifiableMap(Map<? extends K, ? extends V> m) {
        return Collections.unmodifiableMap(m);
    }
}

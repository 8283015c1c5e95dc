// Stand-in for the desugared-library class j$.util.Objects (D8 renames java.util.Objects to it when
// it desugars; on a JVM no j$ class exists). Does what java.util.Objects does.
package j$.util;

public final class Objects {
    private Objects() {
    }

    public static String toString(Object o) {
        return java.util.Objects.toString(o);
    }
}

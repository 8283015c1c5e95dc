/*
 * Maps true to 0 and false to -1; a null value fails when unboxed.
 */
package com.raltatia;

public final class BoolToIndexConverter implements Mapper {
    @Override public Object map(Object value) {
        return (boolean) value ? 0 : -1;
    }
}

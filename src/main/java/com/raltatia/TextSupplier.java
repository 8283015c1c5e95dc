/*
 * Interface for objects that supply a non-null text label.
 */
package com.raltatia;

import org.jetbrains.annotations.NotNull;

public interface TextSupplier {
    @NotNull
    String getLabel();
}

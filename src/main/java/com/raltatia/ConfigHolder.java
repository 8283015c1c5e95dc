/*
 * Wraps a single non-null VideoTest in a final field.
 */
package com.raltatia;

import org.jetbrains.annotations.NotNull;

public final class ConfigHolder {

    @NotNull
    public final VideoTest config;

    public ConfigHolder(@NotNull VideoTest videoTest) {
        this.config = videoTest;
    }
}

/*
 * Holds a static list built once with a single EndpointConfig; the list is a mutable ArrayList
 * shared by every reader.
 */
package com.raltatia;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class DefaultEndpoints {

    @NotNull
    public static final ArrayList<EndpointConfig> endpoints;

    static {
        ArrayList<EndpointConfig> arrayList = new ArrayList<>();
        arrayList.add(new EndpointConfig(1, 1000, "https://www.wikipedia.org", true, 2000));
        endpoints = arrayList;
    }
}

/*
 * Immutable endpoint name and URL; toString gives, for example, Endpoint{name='a', url='b'}.
 */
package com.raltatia;

public final class Endpoint2 {
    public final String name;
    public final String url;

    public Endpoint2(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public String toString() {
        return "Endpoint{" +
            "name='" + name + '\'' +
            ", url='" + url + '\'' +
            '}';
    }
}

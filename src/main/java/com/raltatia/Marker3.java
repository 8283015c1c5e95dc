package com.raltatia;

/**
 * Empty final class with no declared fields or methods.
 */
public final class Marker3 {
}

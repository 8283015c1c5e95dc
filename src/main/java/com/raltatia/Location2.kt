package com.raltatia

/**
 * A device location the SDK keeps.
 */
class Location2

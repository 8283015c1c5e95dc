package com.raltatia

/** The cells the device saw at one moment. */
interface CellSnapshot

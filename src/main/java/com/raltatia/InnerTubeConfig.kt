package com.raltatia

/** Settings for reading video details from the platform's player API. */
interface InnerTubeConfig

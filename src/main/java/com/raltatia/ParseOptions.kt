package com.raltatia

/** How the manifest of a test video is to be parsed. */
interface ParseOptions

package com.raltatia

/** Finds the playable stream of a test video. */
interface ResourceGetter

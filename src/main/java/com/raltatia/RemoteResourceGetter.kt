package com.raltatia

/** Asks a remote endpoint for the playable stream of a test video. */
interface RemoteResourceGetter

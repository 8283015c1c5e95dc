package com.raltatia

/** Reads the details of the connection a download test used. */
interface ConnectionDetailsFetcher

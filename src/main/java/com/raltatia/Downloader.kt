package com.raltatia

/** Downloads the payload of a download test. */
interface Downloader

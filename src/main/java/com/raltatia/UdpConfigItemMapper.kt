package com.raltatia

/**
 * Maps the UDP test's config items.
 */
interface UdpConfigItemMapper

package com.raltatia

/**
 * A server the UDP server-response test runs against.
 */
class TestServer

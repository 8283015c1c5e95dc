package com.raltatia

/**
 * The config of one video test.
 */
class VideoTest

package com.raltatia;

/**
 * Two-call contract: play starts playback, release frees it.
 */
public interface Playback {
    void play();
    void release();
}

/*
 * Callbacks for a test's lifecycle: start, finish, pause and resume, plus messages, events,
 * progress and results.
 */
package com.raltatia;

public interface TestListener {
    void onStart();
    void onFinish();
    void onMessage(String message);
    void onEvent(TestEvent event);
    void onProgress(long progress);
    void onResult(TestResult result);
    void onResume();
    void onPause();
}

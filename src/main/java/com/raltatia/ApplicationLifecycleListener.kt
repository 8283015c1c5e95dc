package com.raltatia

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * The SDK's observer of the process lifecycle. Nothing in the build reads whether the app is in the
 * foreground, so it reacts to no event.
 */
class ApplicationLifecycleListener : DefaultLifecycleObserver

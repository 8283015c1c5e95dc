package com.raltatia

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import java.util.concurrent.Executor

/**
 * The parts the initializer works with, built on the registry.
 */
class SdkComponents(private val registry: SdkRegistry) {

    /**
     * Built once per components object, so every caller shares the same holder, listener and
     * config API.
     */
    private val stateHolder = SdkStateHolder(registry)
    private val applicationLifecycleListener = ApplicationLifecycleListener()
    private val configApi = SdkConfigApi(registry.mainThreadPoster)

    /**
     * Stores the context exactly as given. Later attaches replace it.
     */
    fun setApplicationContext(context: Context) {
        registry.attachContext(context)
    }

    fun config(): SdkRuntimeConfig = registry.sdkConfig

    fun stateHolder(): SdkStateHolder = stateHolder

    fun jobServiceSettings(): JobServiceSettings = registry.sdkConfig.jobServiceSettings

    fun applicationLifecycleListener(): LifecycleObserver = applicationLifecycleListener

    /**
     * This is the same MainThreadPoster that the config API posts through.
     */
    fun mainThreadExecutor(): Executor = registry.mainThreadPoster

    /**
     * Asks the SDK's backend for its config with the client key, then calls [onConfigured].
     */
    fun configure(apiKey: String, onConfigured: () -> Unit) {
        configApi.configure(apiKey, onConfigured)
    }
}

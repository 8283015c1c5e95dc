package com.raltatia

import android.content.Context
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The SDK's service locator: keeps the application context and hands out the parts that the
 * public API, the initializer and the services share. Parts that read storage are built from the
 * attached context on each access.
 */
object SdkRegistry {

    @Volatile
    private var context: Context? = null

    val sdkConfig = SdkRuntimeConfig()
    val crashReporter = CrashReporter()
    val dependencyChecker = DependencyChecker()
    val eventLogger = EventLogger()
    val mainThreadPoster = MainThreadPoster()
    val assistantBroadcastReceiver = AssistantBroadcastReceiver()
    val rightToBeForgottenApi = RightToBeForgottenApi(mainThreadPoster)

    /** One worker thread, so SDK work runs in the order it was queued. */
    val executor: Executor = Executors.newSingleThreadExecutor()

    val components = SdkComponents(this)

    val identifierProvider: IdentifierProvider
        get() = IdentifierProvider(keyValueStore)

    val consentStore: ConsentStore
        get() = ConsentStore(keyValueStore)

    val processInfo: ProcessInfo
        get() = ProcessInfo(getContext())

    private val keyValueStore: DefaultKeyValueStore
        get() = DefaultKeyValueStore(getContext())

    fun attachContext(context: Context) {
        this.context = context
    }

    /** Every entry point attaches a context before anything reads it. */
    fun getContext(): Context = checkNotNull(context) { "No context attached to the SDK" }
}

package com.raltatia

import android.content.Context
import android.os.PowerManager
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The SDK's service locator: keeps the application context and hands out the parts that the
 * public API, the initializer and the services share. Parts that read storage are built from the
 * attached context on each access.
 */
object SdkRegistry {

    /**
     * Volatile, so a context attached on one thread is visible to the executor thread and to the
     * services.
     */
    @Volatile
    private var context: Context? = null

    val sdkConfig = SdkRuntimeConfig()
    val crashReporter = CrashReporter()
    val dependencyChecker = DependencyChecker()
    val eventLogger = EventLogger()
    val mainThreadPoster = MainThreadPoster()
    val assistantBroadcastReceiver = AssistantBroadcastReceiver()
    val rightToBeForgottenApi = RightToBeForgottenApi(mainThreadPoster)
    private val triggerController = TriggerController()
    private val scheduledTaskStore = ScheduledTaskStore()
    private val jobScheduler = SdkJobScheduler(this)
    private val deviceConnectionMonitor = DefaultDeviceConnectionMonitor()
    private val serviceStateHolderRegistry = ServiceStateHolderRegistry()

    /** One worker thread, so SDK work runs in the order it was queued. */
    val executor: Executor = Executors.newSingleThreadExecutor()

    /**
     * Declared after mainThreadPoster because its constructor reads it. Placed above, the
     * constructor would see null while the object is still initializing.
     */
    val components = SdkComponents(this)

    /**
     * A new provider on each read, over a store built from the context attached at that moment.
     */
    val identifierProvider: IdentifierProvider
        get() = IdentifierProvider(keyValueStore())

    val consentStore: ConsentStore
        get() = ConsentStore(keyValueStore())

    val processInfo: ProcessInfo
        get() = ProcessInfo(getContext())

    /**
     * A new store on each call. It throws IllegalStateException if no context is attached.
     */
    fun keyValueStore(): DefaultKeyValueStore = DefaultKeyValueStore(getContext())

    /** The location repository's store is the SDK's own preferences file. */
    fun locationRepository(): LocationRepository = object : LocationRepository {
        override val keyValueStore = keyValueStore()
    }

    fun attachContext(context: Context) {
        this.context = context
    }

    /** Every entry point attaches a context before anything reads it. */
    fun getContext(): Context = checkNotNull(context) { "No context attached to the SDK" }

    fun getPowerManager(): PowerManager =
        getContext().getSystemService(Context.POWER_SERVICE) as PowerManager

    fun triggerController(): TriggerController = triggerController

    fun scheduledTaskStore(): ScheduledTaskStore = scheduledTaskStore

    fun jobScheduler(): SdkJobScheduler = jobScheduler

    fun deviceConnectionMonitor(): DefaultDeviceConnectionMonitor = deviceConnectionMonitor

    fun serviceStateHolderRegistry(): ServiceStateHolderRegistry = serviceStateHolderRegistry
}

/*
 * Turns event-type names or NetworkEventType values into EventTrigger objects. Each trigger pairs
 * a state or enum picked from the type with a data source. createTriggers parses the raw names and
 * hands each one to createTrigger, whose exhaustive when picks the trigger class. Most data
 * sources are built on first use and then stored in underscore-prefixed fields of the
 * ServiceLocator, so related event types share one source instance. A few sources are not built
 * here and are read from the locator by cast, so they must already be set there before those types
 * are requested.
 */
package com.raltatia

import android.content.Context
import android.media.AudioManager
import java.util.ArrayList

/**
 * Holds no state of its own besides the locator; every cached source lives on the ServiceLocator,
 * so two factories over the same locator reuse the same sources.
 */
class TriggerFactory(
    val serviceLocator: ServiceLocator
) {

    /**
     * Re-read from the locator on each access; it is used only to fetch the AudioManager and to
     * give NetworkConnectedTrigger an application context.
     */
    private val context: Context get() = serviceLocator.context

    /**
     * Builds the WifiConnectedStateDataSource once and caches it on the locator; WIFI_CONNECTED,
     * WIFI_DISCONNECTED and WIFI_CONNECTED_TO_SSID all get this same instance.
     */
    fun wifiConnectedDataSource(): WifiConnectedStateDataSource {
        if (serviceLocator._wifiConnectedStateTriggerDataSource == null) {
            serviceLocator._wifiConnectedStateTriggerDataSource = WifiConnectedStateDataSource(
                serviceLocator.networkStateRepository,
                serviceLocator.eventStabiliser,
            )
        }
        return serviceLocator._wifiConnectedStateTriggerDataSource!!
    }

    /**
     * Shared by APP_LIFECYCLE, APP_FOREGROUND and APP_BACKGROUND. On first use it also creates and
     * caches the AppVisibilityRepository if the locator has none. Once the lifecycle source
     * exists, the visibility repository is not consulted again.
     */
    fun appLifecycleDataSource(): AppLifecycleDataSource {
        if (serviceLocator._appLifecycleTriggerDataSource == null) {
            if (serviceLocator._appVisibilityRepository == null) {
                serviceLocator._appVisibilityRepository = AppVisibilityRepository()
            }
            val visibilitySource = serviceLocator._appVisibilityRepository!!
            val lifecycleSource = AppLifecycleDataSource(visibilitySource)
            serviceLocator._appLifecycleTriggerDataSource = lifecycleSource
        }
        return serviceLocator._appLifecycleTriggerDataSource!!
    }

    /**
     * Used as an expression with no else branch, so the when must name every NetworkEventType
     * constant. A new constant will not compile until it gets a branch here. Each call returns a
     * fresh trigger object, but its data source is the cached shared one.
     */
    fun createTrigger(triggerType: NetworkEventType?): EventTrigger? {
        return when (triggerType) {
            // This is the only path that yields null, and it is reached only when createTriggers
            // found no enum constant with the given name.
            null -> return null

            /**
             * App Lifecycle
             */
            NetworkEventType.APP_LIFECYCLE -> AppLifecycleTrigger(appLifecycleDataSource())

            /**
             * Network Connectivity
             */
            NetworkEventType.CELLULAR_CONNECTED,
            NetworkEventType.CELLULAR_DISCONNECTED -> {
                // Within this branch only the two cellular types reach here, so anything other
                // than CELLULAR_CONNECTED means CELLULAR_DISCONNECTED.
                val cellularState = if (triggerType == NetworkEventType.CELLULAR_CONNECTED) {
                    CellularState.CONNECTED
                } else {
                    CellularState.DISCONNECTED
                }

                // One CellularConnectedTrigger serves both cellular states; only the
                // CellularStateTrigger wrapper differs per call.
                if (serviceLocator._cellularConnectedStateTriggerDataSource == null) {
                    serviceLocator._cellularConnectedStateTriggerDataSource = CellularConnectedTrigger(
                        serviceLocator.networkStateRepository,
                        serviceLocator.eventStabiliser
                    )
                }

                CellularStateTrigger(
                    cellularState,
                    serviceLocator._cellularConnectedStateTriggerDataSource!!
                )
            }
            NetworkEventType.NETWORK_CONNECTED,
            NetworkEventType.NETWORK_DISCONNECTED -> {
                // first throws NoSuchElementException if no NetworkConnectedState carries this
                // triggerType. If several carry it, the earliest declared constant is used.
                val networkConnectedState = NetworkConnectedState.values().first { it.triggerType == triggerType }
                if (serviceLocator._networkConnectedTriggerDataSource == null) {
                    // The API-level check runs only when the source is first built. After that the
                    // cached implementation is reused even if the check would now answer
                    // differently.
                    serviceLocator._networkConnectedTriggerDataSource = if (serviceLocator.sdkChecker.isNetworkCallbackSupported()) {
                        CellularNetworkTrigger(
                            serviceLocator.networkStateRepository,
                            serviceLocator.eventStabiliser,
                            serviceLocator.networkCallbackMonitor,
                        )
                    } else {
                        NetworkConnectedTrigger(
                            serviceLocator.networkStateRepository,
                            serviceLocator.eventStabiliser,
                            context.applicationContext,
                        )
                    }
                }

                // The explicit return ends createTrigger with the same value the branch expression
                // would have given.
                return NetworkConnectivityTriggerType(networkConnectedState, serviceLocator._networkConnectedTriggerDataSource!!)
            }
            NetworkEventType.NETWORK_BLOCKED,
            NetworkEventType.NETWORK_UNBLOCKED -> {
                // The same first-match rule applies: the lookup throws if NetworkBlockedState has
                // no constant for this type.
                val networkBlockedState = NetworkBlockedState.values().first {
                    it.triggerType == triggerType
                }
                // This factory never assigns _networkBlockedDataSource. The cast throws if the
                // field holds null or any other type, so the locator must populate it first.
                NetworkBlockedTrigger(
                    networkBlockedState,
                    serviceLocator._networkBlockedDataSource as NetworkBlockedDataSource
                )
            }
            NetworkEventType.CONNECTION_CHANGED -> {
                // CONNECTION_CHANGED is a single event type, so the earliest declared
                // ConnectionChangeType whose triggerType matches it is chosen.
                val connectionChangeType = ConnectionChangeType.values().first {
                    it.triggerType == triggerType
                }
                if (serviceLocator._connectionChangedTriggerDataSource == null) {
                    // The cast requires the locator's connectionRepository to actually be a
                    // DeviceConnectionRepository; any other implementation makes this line throw
                    // ClassCastException.
                    serviceLocator._connectionChangedTriggerDataSource = ConnectivityChangeTrigger(
                        serviceLocator.connectionRepository as DeviceConnectionRepository,
                        serviceLocator.networkStateRepository,
                        serviceLocator.eventStabiliser
                    )
                }
                ConnectionChangedTrigger(
                    connectionChangeType,
                    serviceLocator._connectionChangedTriggerDataSource!!
                )
            }
            NetworkEventType.NR_CELL,
            NetworkEventType.LTE_CELL,
            NetworkEventType.CDMA_CELL,
            NetworkEventType.GSM_CELL,
            NetworkEventType.WCDMA_CELL -> {
                // All five cell technology types share one CellTrigger and differ only in the
                // CellNetworkType passed to the wrapper.
                val cellTriggerType = CellNetworkType.values().first {
                    it.triggerType == triggerType
                }
                if (serviceLocator._cellTriggerDataSource == null) {
                    val telephonyManagerWrapper = serviceLocator.telephonyManagerWrapper
                    // telephonyInfo is read only when the cached source is first created; later
                    // calls reuse that CellTrigger without reading it again.
                    val telephonyInfo = telephonyManagerWrapper.telephonyInfo
                    serviceLocator._cellTriggerDataSource = CellTrigger(telephonyInfo)
                }
                CellTriggerType(cellTriggerType, serviceLocator._cellTriggerDataSource!!)
            }
            // WIFI_SCAN always maps to WIFI_SCAN_AVAILABLE; no other WifiScanState is produced
            // here.
            NetworkEventType.WIFI_SCAN -> {
                if (serviceLocator._wifiScanTriggerDataSource == null) {
                    serviceLocator._wifiScanTriggerDataSource = WifiScanTrigger()
                }
                WifiScanTriggerCondition(
                    WifiScanState.WIFI_SCAN_AVAILABLE,
                    serviceLocator._wifiScanTriggerDataSource!!
                )
            }
            NetworkEventType.WIFI_CONNECTED -> {
                val wifiConnectedDataSource = wifiConnectedDataSource()
                // The null argument means there is no SSID matcher; only WIFI_CONNECTED_TO_SSID
                // supplies one.
                WifiConnectedTrigger(
                    WifiConnectedState.CONNECTED,
                    wifiConnectedDataSource,
                    null,
                )
            }
            NetworkEventType.WIFI_DISCONNECTED -> {
                val wifiConnectedDataSource = wifiConnectedDataSource()
                WifiConnectedTrigger(
                    WifiConnectedState.DISCONNECTED,
                    wifiConnectedDataSource,
                    null,
                )
            }
            NetworkEventType.WIFI_CONNECTED_TO_SSID -> {
                val wifiConnectedDataSource = wifiConnectedDataSource()
                // The matcher is created lazily and cached, so every SSID trigger shares one
                // WifiSsidMatcher along with the shared connected-state source.
                if (serviceLocator._wifiSsidMatcher == null) {
                    serviceLocator._wifiSsidMatcher = WifiSsidMatcher()
                }
                val wifiSsidMatcher = serviceLocator._wifiSsidMatcher!!

                WifiConnectedTrigger(
                    WifiConnectedState.CONNECTED_TO_SSID,
                    wifiConnectedDataSource,
                    wifiSsidMatcher,
                )
            }

            NetworkEventType.WIFI_ON,
            NetworkEventType.WIFI_OFF -> {
                // Only WIFI_ON and WIFI_OFF reach here, so any value other than WIFI_ON maps to
                // OFF.
                val wifiOnOffTriggerType = if (triggerType == NetworkEventType.WIFI_ON) {
                    WifiTriggerType.ON
                } else {
                    WifiTriggerType.OFF
                }
                // WIFI_ON and WIFI_OFF share one WifiOnOffDataSource built from the network state
                // repository and stabiliser.
                if (serviceLocator._wifiOnOffTriggerDataSource == null) {
                    serviceLocator._wifiOnOffTriggerDataSource = WifiOnOffDataSource(
                        serviceLocator.networkStateRepository,
                        serviceLocator.eventStabiliser,
                    )
                }
                WifiStateCondition(wifiOnOffTriggerType, serviceLocator._wifiOnOffTriggerDataSource!!)
            }

            /**
             * Power and Battery
             */
            NetworkEventType.POWER_CONNECTED,
            NetworkEventType.POWER_DISCONNECTED -> {
                // Only POWER_CONNECTED and POWER_DISCONNECTED reach this branch, so the else case
                // means disconnected.
                val powerType = if (triggerType == NetworkEventType.POWER_CONNECTED) {
                    PowerState.CONNECTED
                } else {
                    PowerState.DISCONNECTED
                }
                // The power source comes from the locator's own accessor instead of an underscore
                // field checked here, so this factory does not control its caching.
                PowerTrigger(powerType, serviceLocator.powerDataSource())
            }
            NetworkEventType.BATTERY_LOW,
            NetworkEventType.BATTERY_OK -> {
                // BATTERY_LOW maps to LOW; the only other type in this branch, BATTERY_OK, maps to
                // OK.
                val batteryState = if (triggerType == NetworkEventType.BATTERY_LOW) {
                    BatteryState.LOW
                } else {
                    BatteryState.OK
                }
                BatteryStateTrigger(batteryState, serviceLocator.batteryStateDataSource())
            }

            /**
             * Device Usage / Tasks
             */
            NetworkEventType.SCREEN_ON -> {
                // Both screen types obtain their source through screenDataSource() on the locator
                // and differ only in the ScreenTriggerType.
                ScreenTrigger(ScreenTriggerType.SCREEN_ON, serviceLocator.screenDataSource())
            }
            NetworkEventType.SCREEN_OFF -> {
                ScreenTrigger(ScreenTriggerType.SCREEN_OFF, serviceLocator.screenDataSource())
            }
            NetworkEventType.AUDIO_ON_VOIP_CALL,
            NetworkEventType.AUDIO_ON_TELEPHONY_CALL,
            NetworkEventType.AUDIO_ON_CALL,
            NetworkEventType.AUDIO_NOT_ON_CALL,
            NetworkEventType.AUDIO_NOT_ON_TELEPHONY_CALL,
            NetworkEventType.AUDIO_NOT_ON_VOIP_CALL -> {
                // The equality is written with the operands reversed from the other lookups but
                // gives the same result. It throws if no AudioStateTriggerType matches.
                val audioStateTriggerType = AudioStateTriggerType.values().first { triggerType == it.triggerType }
                if (serviceLocator._audioStateTriggerDataSource == null) {
                    // The AudioManager is fetched from the system service and cached only while
                    // building the audio source. Once the audio source exists, this block is
                    // skipped entirely.
                    if (serviceLocator._audioManager == null) {
                        serviceLocator._audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    }
                    val audioManager = serviceLocator._audioManager!!
                    serviceLocator._audioStateTriggerDataSource = AudioStateDataSource(
                        audioManager,
                        serviceLocator.sdkChecker,
                        serviceLocator.executor,
                    )
                }
                AudioStateTrigger(audioStateTriggerType, serviceLocator._audioStateTriggerDataSource!!)
            }

            /**
             * Device Lifecycle
             */
            NetworkEventType.DEVICE_BOOT -> {
                // Built once with no dependencies and cached, so repeated DEVICE_BOOT requests
                // share one DeviceBootDataSource.
                if (serviceLocator._deviceBootTriggerDataSource == null) {
                    serviceLocator._deviceBootTriggerDataSource = DeviceBootDataSource()
                }
                DeviceBootTrigger(serviceLocator._deviceBootTriggerDataSource!!)
            }
            NetworkEventType.DEVICE_SHUTDOWN -> {
                if (serviceLocator._deviceShutdownTriggerDataSource == null) {
                    // Same lazy pattern as boot: one ShutdownTriggerInfo is shared by every
                    // DEVICE_SHUTDOWN trigger.
                    serviceLocator._deviceShutdownTriggerDataSource = ShutdownTriggerInfo()
                }
                DeviceShutdownTrigger(serviceLocator._deviceShutdownTriggerDataSource!!)
            }
            NetworkEventType.FOUR_G_CONNECTED,
            NetworkEventType.FOUR_G_DISCONNECTED,
            NetworkEventType.THREE_G_CONNECTED,
            NetworkEventType.THREE_G_DISCONNECTED,
            NetworkEventType.TWO_G_CONNECTED,
            NetworkEventType.TWO_G_DISCONNECTED,
            NetworkEventType.FIVE_G_CONNECTED,
            NetworkEventType.FIVE_G_DISCONNECTED,
            NetworkEventType.FIVE_G_AVAILABLE,
            NetworkEventType.FIVE_G_MMWAVE_ENABLED,
            NetworkEventType.FIVE_G_MMWAVE_DISABLED,
            NetworkEventType.FIVE_G_STANDALONE_CONNECTED,
            NetworkEventType.FIVE_G_STANDALONE_DISCONNECTED -> {
                // All thirteen generation types share one TriggerDataSource and differ only in the
                // NetworkGenerationTriggerType selected here. The lookup throws if that enum lacks
                // a matching constant.
                val networkGenerationTriggerType = NetworkGenerationTriggerType.values().first {
                    triggerType == it.triggerType
                }
                if (serviceLocator._networkGenerationDataSource == null) {
                    serviceLocator._networkGenerationDataSource = TriggerDataSource(
                        serviceLocator.telephonyManagerWrapper.telephonyInfo,
                        serviceLocator.networkStateRepository
                    )
                }
                NetworkGenerationTriggerCondition(
                    networkGenerationTriggerType,
                    serviceLocator._networkGenerationDataSource!!
                )
            }
            NetworkEventType.APP_FOREGROUND -> AppForegroundTrigger(appLifecycleDataSource())
            NetworkEventType.APP_BACKGROUND -> AppBackgroundTrigger(appLifecycleDataSource())
            NetworkEventType.APP_ACTIVE_OR_SCREEN_UNLOCKED -> {
                // The factory never assigns _appActiveDataSource. The cast throws unless the
                // locator already holds an AppActiveOrScreenUnlockedTrigger there.
                AppActiveOrScreenUnlockedCondition(serviceLocator._appActiveDataSource as AppActiveOrScreenUnlockedTrigger)
            }

            /**
             * Location related
             */
            NetworkEventType.LOCATION_HAS_IMPROVED -> {
                // LOCATION_HAS_IMPROVED and LOCATION_EXPIRED are cached in separate fields, so
                // they get distinct sources even though both are built from the same repository
                // and settings.
                if (serviceLocator._locationHasImprovedDataSource == null) {
                    serviceLocator._locationHasImprovedDataSource = LocationImprovedTrigger(
                        serviceLocator.locationRepository,
                        serviceLocator.locationTriggerSettings
                    )
                }
                LocationTriggerTaskFilter(
                    LocationTriggerType.LOCATION_HAS_IMPROVED,
                    serviceLocator._locationHasImprovedDataSource!!
                )
            }
            NetworkEventType.LOCATION_EXPIRED -> {
                if (serviceLocator._locationExpiredDataSource == null) {
                    serviceLocator._locationExpiredDataSource = LocationExpiredTrigger(
                        serviceLocator.locationRepository,
                        serviceLocator.locationTriggerSettings
                    )
                }
                LocationTriggerTaskFilter(
                    LocationTriggerType.LOCATION_EXPIRED,
                    serviceLocator._locationExpiredDataSource!!
                )
            }

            // The four location-setting types all route through createLocationSettingsTrigger,
            // which shares one LocationSettingsUpdatedDataSource among them.
            NetworkEventType.LOCATION_ENABLED_MANDATORY -> {
                createLocationSettingsTrigger(LocationSettingType.LOCATION_ENABLED_MANDATORY)
            }
            NetworkEventType.LOCATION_ENABLED_OPTIONAL -> {
                createLocationSettingsTrigger(LocationSettingType.LOCATION_ENABLED_OPTIONAL)
            }
            NetworkEventType.LOCATION_DISABLED_MANDATORY -> {
                createLocationSettingsTrigger(LocationSettingType.LOCATION_DISABLED_MANDATORY)
            }
            NetworkEventType.LOCATION_DISABLED_OPTIONAL -> {
                createLocationSettingsTrigger(LocationSettingType.LOCATION_DISABLED_OPTIONAL)
            }

            /**
             * App Buckets
             */
            NetworkEventType.APP_BUCKET_ACTIVE -> {
                // Inside this branch triggerType is smart-cast to non-null, which allows passing
                // it to the helper's non-null parameter; the five bucket types differ only in the
                // value passed.
                createAppBucketTrigger(
                    triggerType = triggerType
                )
            }
            NetworkEventType.APP_BUCKET_WORKING_SET -> {
                createAppBucketTrigger(
                    triggerType = triggerType
                )
            }
            NetworkEventType.APP_BUCKET_FREQUENT -> {
                createAppBucketTrigger(
                    triggerType = triggerType
                )
            }
            NetworkEventType.APP_BUCKET_RARE -> {
                createAppBucketTrigger(
                    triggerType = triggerType
                )
            }
            NetworkEventType.APP_BUCKET_RESTRICTED -> {
                createAppBucketTrigger(
                    triggerType = triggerType
                )
            }
        }
    }

    /**
     * Resolves the bucket enum for the given type and wraps it with the shared
     * AppBucketDataSource. The type must have a matching AppBucketEventType, or first throws.
     */
    private fun createAppBucketTrigger(
        triggerType: NetworkEventType
    ): EventTrigger {
        val appBucketEventType = AppBucketEventType.values().first { appBucketEventType ->
            appBucketEventType.triggerType == triggerType
        }
        // The value bound here is the cached AppBucketDataSource, created from the locator's
        // appBucketRepository on the first bucket request. Both branches end up returning the
        // locator field.
        val appBucketRepository = if (serviceLocator._appBucketTriggerDataSource == null) {
            val appBucketTriggerDataSource = AppBucketDataSource(
                appBucketRepository = serviceLocator.appBucketRepository
            )
            serviceLocator._appBucketTriggerDataSource = appBucketTriggerDataSource
            serviceLocator._appBucketTriggerDataSource!!
        } else {
            serviceLocator._appBucketTriggerDataSource!!
        }
        return AppBucketTrigger(
            appBucketTriggerRepository = appBucketRepository,
            appBucketEventType = appBucketEventType
        )
    }

    /**
     * It is public and returns the concrete type, so callers can build a location-settings trigger
     * directly. That trigger still shares the same cached data source as ones made through
     * createTrigger.
     */
    fun createLocationSettingsTrigger(
        locationSettingsTriggerType: LocationSettingType
    ): LocationSettingsUpdatedTrigger {
        // On first use a new LocationSettingsUpdatedDataSource is built from the settings
        // repository and stored on the locator; afterwards the stored instance is returned.
        val locationSettingsDataSource = if (serviceLocator._locationSettingsUpdatedDataSource == null) {
            val locationSettingsDataSource = LocationSettingsUpdatedDataSource(
                settingsRepository = serviceLocator.settingsRepository
            )
            serviceLocator._locationSettingsUpdatedDataSource = locationSettingsDataSource
            serviceLocator._locationSettingsUpdatedDataSource!!
        } else {
            serviceLocator._locationSettingsUpdatedDataSource!!
        }
        return LocationSettingsUpdatedTrigger(locationSettingsTriggerType, locationSettingsDataSource)
    }

    /**
     * Name matching against enum constants is exact and case-sensitive. Unknown names give a null
     * type, which createTrigger turns into null, and these are skipped. Example: ["WIFI_ON",
     * "wifi_on", "WIFI_ON"] yields two separate WifiStateCondition objects sharing one
     * WifiOnOffDataSource, and "wifi_on" is dropped. Input order is kept, and an empty list
     * returns an empty list.
     */
    fun createTriggers(
        rawTriggerValues: List<String>
    ): ArrayList<EventTrigger> {
        val eventTriggers = ArrayList<EventTrigger>()
        rawTriggerValues.forEach { rawValue ->
            val type = NetworkEventType.values().firstOrNull {
                it.name == rawValue
            }
            val trigger = createTrigger(type)
            // Only unmatched names are filtered here, since every non-null type yields a non-null
            // trigger.
            trigger?.let {
                eventTriggers.add(trigger)
            }
        }
        return eventTriggers
    }
}

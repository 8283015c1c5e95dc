/*
 * Keeps a stored list of device connection snapshots. Each snapshot combines telephony, Wi‑Fi,
 * location and traffic counters, and a new one is recorded whenever the checker reports a change.
 * Network and phone-state callbacks each start a thread that rebuilds a snapshot under a lock.
 * start2 takes one snapshot synchronously before registering for those callbacks, and release
 * unregisters them. On each change the previous snapshot gets an end time, the whole map is
 * written back as a JSON array under "device_connection_list", and listeners are notified.
 */
package com.raltatia

import android.net.Network
import android.net.NetworkCapabilities
import android.telephony.CellLocation
import android.telephony.ServiceState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadFactory
import org.json.JSONArray
import org.json.JSONException

class DeviceConnectionMonitor(
    private val keyValueRepository: KeyValueReader,
    private val deviceConnectionListJsonMapper: DeviceConnectionListJsonMapper,
    private val networkCallbackMonitor: NetworkCallbackMonitor,
    private val connectionChecker: ConnectionChecker,
    private val networkStateRepository: NetworkStateRepository,
    private val cellsInfoRepository: CellInfoProvider,
    private val telephonyFactory: TelephonyFactory,
    private val wifiStatus: WifiStatus,
    private val dateTimeRepository: DateTimeRepository,
    private val locationRepository: LocationRepository,
    private val configRepository: ConfigRepository,
    private val internalServiceStateProvider: InternalServiceStateProvider,
    private val sdkThreadFactory: ThreadFactory,
    private val dataUsageReader: DataUsageReader
) : ConnectionRepository,
    NetworkStateRepository.NetworkStateListener,
    NetworkStateRepository.NetworkCallbackListener,
    PhoneStateCallbacks.ServiceStateListener,
    PhoneStateCallbacks.PhoneStateListener {
    /**
     * Serializes updateConnection, so concurrently started update threads cannot interleave
     * reading lastConnection with writing the map.
     */
    private val lock = Any()
    /**
     * Guarded by synchronizing on the list itself, separately from lock.
     */
    private val listeners = ArrayList<ConnectionRepository.ConnectionListener>()
    /**
     * Maps connection id to snapshot; update threads write it, while getConnections, setEndTime
     * and removeConnections access it without taking lock.
     */
    private val connectionsById: ConcurrentHashMap<String, DeviceConnection>
    /**
     * Maps a caller-supplied start time to the id of the connection that was current when
     * recordStartTime ran; setEndTime consumes and removes the entry.
     */
    private val startTimesById = ConcurrentHashMap<Long, String>()
    var started = false
        private set
    /**
     * Baseline passed to isConnectionChanged and the snapshot that gets an end time when replaced;
     * it starts null even when stored connections were loaded.
     */
    private var lastConnection: DeviceConnection? = null
    /**
     * Set only while serviceStateTracking is enabled; otherwise it is null, and so is each
     * snapshot's nrState.
     */
    private var serviceStateInfo: ServiceStateInfo? = null
    /**
     * Must be assigned before start2 for phone callbacks to be registered, because start2 and
     * release skip it when null.
     */
    var phoneStateMonitor: ServiceStateHolder? = null

    init {
        var connectionsById2: ConcurrentHashMap<String, DeviceConnection>
        try {
            val deviceConnectionArray = keyValueRepository
                .read("device_connection_list", "[]")

            // A blank stored value gives an empty map; a malformed one makes JSONArray throw,
            // which the catch below handles.
            connectionsById2 = if (!deviceConnectionArray.isNullOrBlank())
                deviceConnectionListJsonMapper.fromJson(JSONArray(deviceConnectionArray))
                    .associateByTo(ConcurrentHashMap()) { dci -> dci.id }
            else ConcurrentHashMap()
        } catch (e: JSONException) {
            // Corrupt stored data is deleted and the monitor starts with no connections, so the
            // next write replaces it.
            keyValueRepository.remove("device_connection_list")
            connectionsById2 = ConcurrentHashMap()
        }
        connectionsById = connectionsById2
    }

    /**
     * Each callback gets its own thread; lock keeps the runs from overlapping but does not fix
     * their order.
     */
    private fun scheduleUpdate() {
        sdkThreadFactory.newThread { updateConnection() }.start()
    }

    private fun updateConnection() {
        synchronized(lock) {
        val timeInMillis = System.currentTimeMillis()
        val telephonyHelper = telephonyFactory.create()
        val dataNetworkType = networkStateRepository.dataNetworkType()
        // Comparing with true treats a null result as disconnected. Example: connected with data
        // type 13 gives 13, and disconnected gives -1.
        val conditions = if (networkStateRepository.isDataConnected() == true) {

            dataNetworkType
        } else -1
        val networkType = telephonyHelper.networkType()
        val isRoaming = telephonyHelper.telephonyManager?.isNetworkRoaming ?: false
        val currentLocation = locationRepository.currentLocation()
        val cellsInfoList = cellsInfoRepository.getRegisteredCellIdentity(
            telephonyHelper.telephonyManager
        )
        val bssid = wifiStatus.bssid()
        val config = configRepository.config()

        val jobResult = DeviceLocationResult(
                currentLocation.latitude,
                currentLocation.longitude,
                currentLocation.altitude,
                currentLocation.locationType.toDouble(),
                currentLocation.elapsedMillis(dateTimeRepository, config.locationConfig),
                currentLocation.isMock,
                currentLocation.accuracyLevel.toDouble(),
                currentLocation.fixTime,
                currentLocation.provider,
                currentLocation.speed,
                currentLocation.accuracy,
                currentLocation.speedAccuracy
            )
        // Both SIM values are null when the helper has no telephony manager.
        val simOperatorMccMnc = telephonyHelper.telephonyManager?.simOperator
        val simOperatorName = telephonyHelper.telephonyManager?.simOperatorName
        val nrState = serviceStateInfo?.nrState
        val totalRxBytes = dataUsageReader.totalRxBytes()
        val wifiTxBytes = dataUsageReader.getBytes(
            NetworkType.WIFI, TrafficDirection.TX, DataUnit.BYTES
        )
        val cellularTxBytes = dataUsageReader.getBytes(
            NetworkType.CELL, TrafficDirection.TX, DataUnit.BYTES
        )

            val connection = DeviceConnection(
                conditions = conditions,
                networkType = networkType,
                startTime = timeInMillis,
                cellsInfoList = cellsInfoList,
                bssid = bssid,
                isRoaming = isRoaming,
                deviceLocationResult = jobResult,
                networkOperatorCodeMccMnc = simOperatorMccMnc,
                networkOperatorName = simOperatorName,
                nrState = nrState,
                currentBytesDownloaded = totalRxBytes,
                wifiBytesUploaded = wifiTxBytes,
                cellularBytesUploaded = cellularTxBytes,
                bytesUploaded = dataUsageReader.totalTxBytes(),
                wifiBytesDownloaded = dataUsageReader.getBytes(
                    NetworkType.WIFI, TrafficDirection.RX, DataUnit.BYTES
                ),
                cellularBytesDownloaded = dataUsageReader.getBytes(
                    NetworkType.CELL, TrafficDirection.RX, DataUnit.BYTES
                )
            )
            // The service-state flag is also passed to the checker, so whether nrState counts as a
            // change follows the same setting.
            val checkConnectionChanged = configRepository.config().features.serviceStateTracking
            if (connectionChecker.isConnectionChanged(lastConnection, connection, checkConnectionChanged)) {
                // Closes the previous snapshot from its stored copy rather than lastConnection, so
                // a networkType2 set by setEndTime is kept. If removeConnections already dropped
                // it, nothing is re-added.
                lastConnection?.run {
                    connectionsById[id]?.run { copy(endTime = timeInMillis) }
                }?.let { deviceConnection ->
                    connectionsById[deviceConnection.id] = deviceConnection
                }
                lastConnection = connection
                connectionsById[connection.id] = connection
                val jsonArray = deviceConnectionListJsonMapper.toJson(
                ArrayList(connectionsById.values)
            ).toString()
                // The entire map is rewritten on every change, including closed connections.
                keyValueRepository.write("device_connection_list", jsonArray)
                // Listeners run on the update thread while lock is still held.
                synchronized(listeners) {
                    for (listener in listeners) {
                        listener.onConnectionUpdated(connection)
                    }
                }
            }
        }
    }

    override fun getLastConnection(): DeviceConnection? {
        return lastConnection
    }

    override fun onCellLocationChanged(location: CellLocation?) {
        scheduleUpdate()
    }

    /**
     * The parsed state is stored before the update is scheduled, so that snapshot's nrState
     * reflects it.
     */
    override fun onServiceStateChanged(serviceState: ServiceState) {
        serviceStateInfo = if (configRepository.config().features.serviceStateTracking)
            internalServiceStateProvider.getServiceStateInfo(serviceState)
        else null
        scheduleUpdate()
    }

    override fun getConnections(): List<DeviceConnection> {
        return connectionsById.values.toList()
    }

    override fun release() {
        networkCallbackMonitor.removeListener(this as NetworkStateRepository.NetworkStateListener)
        networkCallbackMonitor.removeListener(this as NetworkStateRepository.NetworkCallbackListener)
        phoneStateMonitor?.let {
            // Detaches from the holder's listener collection directly under its monitor, then
            // again through removeListener.
            synchronized(it.listeners) { it.listeners.remove(this) }
        }
        phoneStateMonitor?.removeListener(this)
        started = false
    }

    /**
     * Acts only with connectionTimestamps enabled. The recorded id is looked up, the end time is
     * written into networkType2 and the list is persisted. The mapping is removed even when the
     * connection no longer exists.
     */
    override fun setEndTime(startTime: Long, endTime: Long) {
        if (configRepository.config().features.connectionTimestamps)
            startTimesById[startTime]?.let { name ->
                connectionsById[name]?.let { deviceConnection ->
                    val transform = deviceConnection.copy(networkType2 = endTime)
                    connectionsById[deviceConnection.id] = transform
                    val jsonArray =
                        deviceConnectionListJsonMapper.toJson(ArrayList(connectionsById.values))
                            .toString()
                    keyValueRepository.write("device_connection_list", jsonArray)
                }
                startTimesById.remove(startTime)
            }
    }

    override fun removeListener(listener: ConnectionRepository.ConnectionListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    override fun recordStartTime(startTime: Long) {
        if (configRepository.config().features.connectionTimestamps)
            // Without a current connection nothing is recorded, so a later setEndTime for this
            // start time does nothing.
            lastConnection?.let { deviceConnection ->
                startTimesById[startTime] = deviceConnection.id
            }
    }

    override fun start2() {
        // Service state is read first so the initial synchronous snapshot already carries nrState.
        if (configRepository.config().features.serviceStateTracking)
            serviceStateInfo = phoneStateMonitor?.serviceState?.let { serviceState ->
                internalServiceStateProvider.getServiceStateInfo(serviceState)
            }
        // Runs on the caller's thread before callbacks are registered, so the first snapshot
        // exists when start2 returns.
        updateConnection()
        networkCallbackMonitor.addListener(this as NetworkStateRepository.NetworkStateListener)
        networkCallbackMonitor.addListener(this as NetworkStateRepository.NetworkCallbackListener)
        phoneStateMonitor?.addListener(this as PhoneStateCallbacks.PhoneStateListener)
        phoneStateMonitor?.addListener(this as PhoneStateCallbacks.ServiceStateListener)
        started = true
    }

    override fun removeConnections(resultIds: ArrayList<String>): Int {
        // Returns the number of ids requested, not the number removed. For ["a","x"] where only
        // "a" is stored, it returns 2.
        val i = resultIds.size
        resultIds.forEach { id ->
            connectionsById.remove(id)
        }
        val jsonArray =
            deviceConnectionListJsonMapper.toJson(ArrayList(connectionsById.values)).toString()
        // Storage is rewritten even when no id matched.
        keyValueRepository.write("device_connection_list", jsonArray)
        return i
    }

    override fun addListener(listener: ConnectionRepository.ConnectionListener) {
        synchronized(listeners) {
            // Duplicate registrations are ignored, so each listener is notified once per change.
            if (!listeners.contains(listener))
                listeners.add(listener)
        }
    }

    override fun onNetworkCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        scheduleUpdate()
    }

    override fun onNetworkAvailable(network: Network) {
        scheduleUpdate()
    }
}

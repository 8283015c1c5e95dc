/*
 * Flattens one CoreResultItem into a single-level HashMap keyed by fixed upper-case strings,
 * building a new map on each call to map and returning it. The map method first writes the
 * identity, version and config fields directly, then walks each optional sub-object of the item,
 * skipping the whole group when that sub-object is null and otherwise copying its fields one by
 * one. Many groups are handed to the companion add functions, which write into the same map in
 * place, so every group ends up in one shared map. Flags are turned into numbers with asInt, and
 * permission flags go through the injected permissionUploadMapper instead. The companion functions
 * keep no state of their own, so the map being filled is the only state shared between steps.
 */
package com.raltatia

/**
 * งานหลักของ class นี้ คือ mapper จาก [CoreResultItem] เป็น [HashMap]
 *
 * @property permissionUploadMapper : แปลงสถานะ permission (Boolean) เป็นค่า Int ที่ใส่ลงใน map
 */
class DeviceReportMapper(val permissionUploadMapper: Mapper<Boolean, Int>) : Mapper<CoreResultItem, HashMap<String, Any>> {
    /**
     * The also block creates an empty HashMap, fills it, and returns that same instance as the
     * result, so each call yields a fresh map. The return type is inferred from this expression.
     * The value type is non-null Any, which is why the code guards optional inputs: plain map[key]
     * = value only compiles with non-null values, while nullable ones go through ?.let or
     * putIfNotNull. Writes to a HashMap replace any earlier value under the same key, so a new key
     * must not reuse a name already written here or in the add functions.
     */
    override fun map(input: CoreResultItem) = HashMap<String, Any>().also { map ->

        map["_id"] = input.id
        map["TIME"] = input.time
        map["NAME"] = input.name
        map["ANDROID_SDK"] = input.androidSdk
        // The full SDK string and Android version are optional. When either is null, its key is
        // left out of the map entirely rather than stored with some placeholder value.
        input.androidSdkFull?.let { map["ANDROID_SDK_FULL"] = it }
        input.androidVrs?.let { map["ANDROID_VRS"] = it }

        map["APP_VRS_CODE"] = input.appVrsCode
        map["CLIENT_VRS_CODE"] = input.appVrsCode
        map["APP_VRS_CODE"] = input.appVrsCode

        // Build, database, report-config and cohort identifiers are assigned unconditionally, like
        // the header keys above, so every map carries them whenever map returns normally.
        map["DC_VRS_CODE"] = input.dcVrsCode
        map["DB_VRS_CODE"] = input.dbVrsCode
        map["REPORT_CONFIG_REVISION"] = input.reportConfigRevision
        map["REPORT_CONFIG_ID"] = input.reportConfigId
        map["CONFIG_HASH"] = input.configHash
        map["COHORT_ID"] = input.cohortId

        // NETWORK_CONNECTION_TYPE is always written. CELLS_INFO holds the whole cellsInfo value
        // under a single key and is not split into per-cell keys.
        map["NETWORK_CONNECTION_TYPE"] = input.networkConnectionType
        input.cellsInfo?.let { map["CELLS_INFO"] = it }
        // If radioSettings is null, none of the five radio keys is touched. If it is present, each
        // key still depends on its own field. For example, with dataEnabled null the safe call
        // before asInt passes null to putIfNotNull, while the other four fields are handled
        // independently.
        input.radioSettings?.let {signal->
            map.putIfNotNull("DATA_ENABLED", signal.dataEnabled?.asInt())
            map.putIfNotNull("PREFERRED_NETWORK_MODE", signal.preferredNetworkMode)
            map.putIfNotNull("ADAPTIVE_CONNECTIVITY_ENABLED", signal.adaptiveConnectivityEnabled?.asInt())
            map.putIfNotNull("IS_AIRPLANE_MODE_ON", signal.isAirplaneModeOn?.asInt())
            map.putIfNotNull("IS_TETHERING", signal.isTethering?.asInt())
        }


        // isManual and isRoaming are converted with a plain call rather than ?., so their types
        // are non-null here, unlike isUsingCarrierAggregation. Every key in this group has the SS_
        // prefix except NETWORK_REGISTRATION_INFO, which comes from the same serviceState object.
        input.serviceState?.let { serviceState ->
            map.putIfNotNull("SS_IS_MANUAL", serviceState.isManual.asInt())
            map.putIfNotNull("SS_OPERATOR_ALPHA_LNG", serviceState.operatorAlphaLong)
            map.putIfNotNull("SS_OPERATOR_NUM", serviceState.operatorNum)
            map.putIfNotNull("SS_ROAMING", serviceState.isRoaming.asInt())
            map.putIfNotNull("SS_STATE", serviceState.state)
            map.putIfNotNull("SS_IS_USING_CARRIER_AGGREGATION", serviceState.isUsingCarrierAggregation?.asInt())
            map.putIfNotNull("SS_STRING_VALUE", serviceState.stringValue)
            map.putIfNotNull("SS_CELL_BANDWIDTHS", serviceState.cellBandwidths)
            map.putIfNotNull("SS_UPDATE_TIME", serviceState.updateTime)
            map.putIfNotNull("NETWORK_REGISTRATION_INFO", serviceState.networkRegistrationInfo)
        }

        // Unlike the putIfNotNull groups, this block assigns all nine PM_ keys whenever
        // permissionStates is non-null. Each stored Int is whatever permissionUploadMapper returns
        // for that Boolean, so the numbers that stand for granted and denied are set by the
        // injected mapper, not by this class. For example, readPhoneState true and every other
        // flag false still yields nine PM_ entries.
        input.permissionStates?.let { permissionState ->
            map["PM_READ_PHONE_STATE"] = permissionUploadMapper.map(permissionState.readPhoneState)
            map["PM_READ_BASIC_PHONE_STATE"] = permissionUploadMapper.map(permissionState.readBasicPhoneState)
            map["PM_ACCESS_FINE_LOCATION"] = permissionUploadMapper.map(permissionState.accessFineLocation)
            map["PM_ACCESS_COARSE_LOCATION"] = permissionUploadMapper.map(permissionState.accessCoarseLocation)
            map["PM_ACCESS_BACKGROUND_LOCATION"] = permissionUploadMapper.map(permissionState.accessBackgroundLocation)
            map["PM_ACCESS_WIFI_STATE"] = permissionUploadMapper.map(permissionState.accessWifiState)
            map["PM_ACCESS_NETWORK_STATE"] = permissionUploadMapper.map(permissionState.accessNetworkState)
            map["PM_RECEIVE_BOOT_COMPLETED"] = permissionUploadMapper.map(permissionState.receiveBootCompleted)
            map["PM_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"] = permissionUploadMapper.map(permissionState.requestIgnoreBatteryOptimizations)
        }

        // Location keys are written only when both latitude and longitude are non-null. A location
        // with latitude 13.7 and longitude null therefore adds no LATITUDE, ALTITUDE, LOC_SPEED or
        // any other key from this block, even though altitude and speed may be set.
        input.location?.let { location ->
            if (location.latitude != null && location.longitude != null) {
                map.putIfNotNull("ALTITUDE", location.altitude)
                map.putIfNotNull("LATITUDE", location.latitude)
                map.putIfNotNull("LONGITUDE", location.longitude)
                map.putIfNotNull("LOC_ACCURACY", location.accuracy)
                map.putIfNotNull("LOC_AGE", location.age)
                map.putIfNotNull("LOC_MOCKING_ENABLED", location.isMockingEnabled?.asInt())
                map.putIfNotNull("LOC_SPEED", location.speed)
                map.putIfNotNull("LOC_TIME", location.time)
                map.putIfNotNull("LOC_PROVIDER", location.provider)
                map.putIfNotNull("LOC_MSL_ALTITUDE_METERS", location.mslAltitudeMeters)
                map.putIfNotNull("LOC_MSL_ALTITUDE_ACCURACY_METERS", location.mslAltitudeAccuracyMeters)
                map.putIfNotNull("ALTITUDE_ACCURACY_METERS", location.altitudeAccuracyMeters)
            }
        }

        // LOC_ENABLED comes from locationSettings, not from location. It can therefore appear even
        // when the coordinate check above suppressed every other location key.
        input.locationSettings?.let { locationSettings ->
            map.putIfNotNull("LOC_ENABLED", locationSettings.enabled?.asInt())
        }

        // All keys in this group use the SB_ prefix. SB_NETWORK_ID is separate from the NETWORK_ID
        // written by the telephony group, so both can be present in one map without overwriting
        // each other.
        input.subscriptionInfo?.let { subscriptionInfo ->
            map.putIfNotNull("SB_ACTIVE_COUNT", subscriptionInfo.activeCount)
            map.putIfNotNull("SB_ACTIVE_COUNT_MAX", subscriptionInfo.activeCountMax)
            map.putIfNotNull("SB_CARRIER_NAME", subscriptionInfo.carrierName)
            map.putIfNotNull("SB_DATA_ROAMING", subscriptionInfo.dataRoaming)
            map.putIfNotNull("SB_DISPLAY_NAME", subscriptionInfo.displayName)
            map.putIfNotNull("SB_ID", subscriptionInfo.id)
            map.putIfNotNull("SB_IS_DATA_SIM", subscriptionInfo.isDataSim?.asInt())
            map.putIfNotNull("SB_IS_DEFAULT_SIM", subscriptionInfo.isDefaultSim?.asInt())
            map.putIfNotNull("SB_IS_SMS_SIM", subscriptionInfo.isSmsSim?.asInt())
            map.putIfNotNull("SB_IS_VOICE_SIM", subscriptionInfo.isVoiceSim?.asInt())
            map.putIfNotNull("SB_IS_ACTIVE_DATA_SIM", subscriptionInfo.isActiveDataSim?.asInt())
            map.putIfNotNull("SB_MCCMNC_LIST", subscriptionInfo.mccmncList)
            map.putIfNotNull("SB_NETWORK_ID", subscriptionInfo.networkId)
            map.putIfNotNull("SB_SLOT_INDEX", subscriptionInfo.slotIndex)
            map.putIfNotNull("SB_CARD_ID", subscriptionInfo.cardId)
            map.putIfNotNull("SB_IS_EMBEDDED", subscriptionInfo.isEmbedded?.asInt())
            map.putIfNotNull("SB_ACTIVE_DATA_ID", subscriptionInfo.activeDataId)
            map.putIfNotNull("SB_DEFAULT_ID", subscriptionInfo.defaultId)
            map.putIfNotNull("SB_DEFAULT_DATA_ID", subscriptionInfo.defaultDataId)
            map.putIfNotNull("SB_DEFAULT_VOICE_ID", subscriptionInfo.defaultVoiceId)
            map.putIfNotNull("SB_DEFAULT_SMS_ID", subscriptionInfo.defaultSmsId)
        }

        // The telephony keys carry no shared prefix. Because later writes replace earlier ones,
        // any new unprefixed key added here has to be checked against the names used by the other
        // groups and by the add functions. List-like values such as dnsServers and
        // equivalentHomePlmns are stored as single entries, as they come.
        input.telephonyNetworkInfo?.let { telephonyNetworkInfo ->

            map.putIfNotNull("CALL_STATE", telephonyNetworkInfo.callState)
            map.putIfNotNull("DATA_ACTIVITY", telephonyNetworkInfo.dataActivity)
            map.putIfNotNull("DATA_STATE", telephonyNetworkInfo.dataState)
            map.putIfNotNull("IS_NETWORK_ROAMING", telephonyNetworkInfo.isNetworkRoaming?.asInt())
            map.putIfNotNull("CAPABILITY_SLICING_SUPPORTED", telephonyNetworkInfo.capabilitySlicingSupported?.asInt())
            map.putIfNotNull("NETWORK_ID", telephonyNetworkInfo.networkId)
            map.putIfNotNull("NETWORK_ID_SIM", telephonyNetworkInfo.networkIdSim)
            map.putIfNotNull("NETWORK_NAME", telephonyNetworkInfo.networkName)
            map.putIfNotNull("NETWORK_NAME_SIM", telephonyNetworkInfo.networkNameSim)
            map.putIfNotNull("NETWORK_TYPE_INT", telephonyNetworkInfo.networkTypeInt)
            map.putIfNotNull("VOICE_NETWORK_TYPE_INT", telephonyNetworkInfo.voiceNetworkTypeInt)
            map.putIfNotNull("ACTIVE_MODEM_COUNT", telephonyNetworkInfo.activeModemCount)
            map.putIfNotNull("SUPPORTED_MODEM_COUNT", telephonyNetworkInfo.supportedModemCount)
            map.putIfNotNull("IS_DATA_CAPABLE", telephonyNetworkInfo.isDataCapable?.asInt())
            map.putIfNotNull("IS_DATA_CONNECTION_ALLOWED", telephonyNetworkInfo.isDataConnectionAllowed?.asInt())
            map.putIfNotNull("DATA_DISABLED_REASONS", telephonyNetworkInfo.dataDisabledReasons)
            map.putIfNotNull("EQUIVALENT_HOME_PLMNS", telephonyNetworkInfo.equivalentHomePlmns)
            map.putIfNotNull("IS_ACTIVE_NETWORK_METERED", telephonyNetworkInfo.isActiveNetworkMetered?.asInt())
            map.putIfNotNull("RESTRICT_BACKGROUND_STATUS", telephonyNetworkInfo.restrictBackgroundStatus)
            map.putIfNotNull("DNS_SERVERS", telephonyNetworkInfo.dnsServers)
            map.putIfNotNull("PREMIUM_CAPABILITIES_AVAILABLE_FOR_PURCHASE", telephonyNetworkInfo.premiumCapabilitiesAvailableForPurchase)
            map.putIfNotNull("IS_MOBILE_DATE_ENABLED_BY_USER", telephonyNetworkInfo.isMobileDataEnabledByUser?.asInt())
            map.putIfNotNull("SUBSCRIPTION_ID", telephonyNetworkInfo.subscriptionId)
        }

        // The key names here do not always mirror the property names. For example,
        // isForegroundAppProcess is stored as FOREGROUND_APP_PROCESS with no IS_ prefix, so search
        // by the key literal rather than by the property name. APP_STANDBY_BUCKET is stored
        // unconverted, while the rest go through asInt.
        input.powerState?.let { powerState ->
            map.putIfNotNull("IS_APP_INACTIVE", powerState.isAppInactive?.asInt())
            map.putIfNotNull("FOREGROUND_APP_PROCESS", powerState.isForegroundAppProcess?.asInt())
            map.putIfNotNull("IS_DEVICE_IDLE", powerState.isDeviceIdle?.asInt())
            map.putIfNotNull("IS_DEVICE_LIGHT_IDLE", powerState.isDeviceLightIdle?.asInt())
            map.putIfNotNull("IS_EXEMPT_FROM_LOW_POWER_STANDBY", powerState.isExemptFromLowPowerStandby?.asInt())
            map.putIfNotNull("IS_ALLOWED_IN_LOW_POWER_STANDBY_REASON_TPSA", powerState.isAllowedInLowPowerStandbyReasonTpsa?.asInt())
            map.putIfNotNull("IS_LOW_POWER_STANDBY_ENABLED", powerState.isLowPowerStandbyEnabled?.asInt())
            map.putIfNotNull("IS_POWER_SAVE_MODE", powerState.isPowerSaveMode?.asInt())
            map.putIfNotNull("APP_STANDBY_BUCKET", powerState.appStandbyBucket)
            map.putIfNotNull("IS_IGNORING_BATTERY_OPTIMIZATIONS", powerState.isIgnoringBatteryOptimizations?.asInt())

        }

        // The experimental object is stored whole under one key rather than flattened, so its
        // inner fields never become top-level keys.
        input.experimental?.let { experimental ->
            map["EXPERIMENTAL"] = experimental
        }

        // Wi-Fi fields are delegated to addWifiInfo, which writes into this same map. The null
        // check here means addWifiInfo itself never receives null.
        input.wifiInfo?.let { wifiInfo ->
            addWifiInfo(wifiInfo, map)
        }

        // DHCP fields are copied inline with the DHCP_ prefix. The addresses and lease duration
        // are stored in whatever form dhcpInfo holds them, with no conversion in this method.
        input.dhcpInfo?.let { dhcpInfo ->
            map.putIfNotNull("DHCP_DNS1", dhcpInfo.dns1)
            map.putIfNotNull("DHCP_DNS2", dhcpInfo.dns2)
            map.putIfNotNull("DHCP_GATEWAY", dhcpInfo.gateway)
            map.putIfNotNull("DHCP_IP", dhcpInfo.ipAddress)
            map.putIfNotNull("DHCP_LEASE_DUR", dhcpInfo.leaseDuration)
            map.putIfNotNull("DHCP_NETMASK", dhcpInfo.netmask)
            map.putIfNotNull("DHCP_SERVER_ADDR", dhcpInfo.serverAddress)
        }

        // Traffic counters and network capabilities are delegated to companion functions. Each
        // call happens only when its sub-object is non-null.
        input.trafficStats?.let { trafficStats ->
            addTrafficStats(trafficStats, map)
        }

        input.networkCapabilities?.let { networkCapabilities ->
            addNetworkCapabilities(networkCapabilities, map)
        }

        // GSM cell identity keys (GSM_) and GSM signal keys (CS_GSM_) both come from gsmCellInfo.
        // They are distinct from GSM_SIGNAL_STRENGTH and GSM_BIT_ERROR_RATE, which
        // addSignalStrength writes from a different object.
        input.gsmCellInfo?.let { gsmCellInfo ->
            map.putIfNotNull("GSM_CID", gsmCellInfo.cid)
            map.putIfNotNull("GSM_LAC", gsmCellInfo.lac)
            map.putIfNotNull("GSM_MCC", gsmCellInfo.mcc)
            map.putIfNotNull("GSM_MNC", gsmCellInfo.mnc)
            map.putIfNotNull("GSM_ARFCN", gsmCellInfo.arfcn)
            map.putIfNotNull("GSM_BSIC", gsmCellInfo.bsic)
            map.putIfNotNull("CS_GSM_ASU", gsmCellInfo.csGsmAsu)
            map.putIfNotNull("CS_GSM_DBM", gsmCellInfo.csGsmDbm)
            map.putIfNotNull("CS_GSM_LEVEL", gsmCellInfo.csGsmLevel)
        }

        // Battery, LTE, CDMA, WCDMA, SIM, screen, eSIM, storage, signal-strength and display
        // groups each follow the same pattern. The group is skipped when its sub-object is null,
        // and otherwise its companion function adds keys to this map.
        input.batteryInfo?.let { batteryInfo ->
            addBatteryInfo(batteryInfo, map)
        }

        input.lteCellInfo?.let { lteCellInfo ->
            addLteInfo(lteCellInfo, map)
        }

        input.cdmaCellInfo?.let { cdmaCellInfo ->
            addCdmaInfo(cdmaCellInfo, map)
        }

        input.wcdmaCellInfo?.let { wcdmaCellInfo ->
            addWcdmaInfo(wcdmaCellInfo, map)
        }

        input.simInfo?.let { simInfo ->
            addSimInfo(simInfo, map)
        }

        input.screenState?.let { screenState ->
            addScreenState(screenState, map)
        }

        input.esimInfo?.let { esimInfo ->
            addEsimInfo(esimInfo, map)
        }

        input.storageInfo?.let { storageInfo ->
            addStorageInfo(storageInfo, map)
        }

        input.signalStrengthInfo?.let { signalStrengthInfo->
            addSignalStrength(signalStrengthInfo, map)
        }

        input.displayInfo?.let { displayInfo->
            addDisplayInfo(displayInfo, map)
        }

        // Physical channel configuration is kept as its string form plus its timestamp. No parsing
        // of the string into separate keys happens here.
        input.physicalChannelConfig?.let { physicalChannelConfig->
            map.putIfNotNull("PHYSICAL_CHANNEL_CONFIG_STRING", physicalChannelConfig.configString)
            map.putIfNotNull("PHYSICAL_CHANNEL_CONFIG_TIMESTAMP", physicalChannelConfig.timestamp)
        }

        // These two top-level values have no enclosing object, so each one is passed straight to
        // putIfNotNull.
        map.putIfNotNull("ELAPSED_REAL_TIME", input.elapsedRealTime)
        map.putIfNotNull("AUDIO_MODE", input.audioMode)

        input.publicIpInfo?.let { publicIpInfo->
            addPublicIp(publicIpInfo, map)
        }

        input.connectionTrafficInfo?.let { connectionTrafficInfo ->
            addConnectionInfo(connectionTrafficInfo, map)
        }

        // Unlike the other groups, this call has no outer null guard. lightSensorInfo() is a
        // function call whose possibly null result is handed on, and addLightSensorInfo deals with
        // null through its own safe calls.
        addLightSensorInfo(input.lightSensorInfo(), map)

        // isConnected() is read through a safe call before asInt, so a null result passes null to
        // putIfNotNull instead of failing on the conversion.
        map.putIfNotNull("IS_CONNECTED", input.isConnected()?.asInt())

        // The network state and detailed state come from functions on input rather than
        // properties. Both are stored without conversion.
        map.putIfNotNull("NETWORK_STATE",input.networkState())
        map.putIfNotNull("NETWORK_DETAILED_STATE",input.networkDetailedState())
    }

    companion object {

        /**
         * Delta and total counters are copied from separate fields, and nothing here derives one
         * from the other. The TrafficStats passed in must already hold both. DT_DELTA_INTERVAL is
         * stored alongside the deltas as its own key and is not used to turn them into rates.
         */
        @JvmStatic
        fun addTrafficStats(trafficStats: TrafficStats, map: HashMap<String, Any>) {
            map.putIfNotNull("DT_DELTA_TX_BYTES_WIFI", trafficStats.deltaTxBytesWifi)
            map.putIfNotNull("DT_DELTA_RX_BYTES_WIFI", trafficStats.deltaRxBytesWifi)
            map.putIfNotNull("DT_DELTA_TX_BYTES_CELL", trafficStats.deltaTxBytesCell)
            map.putIfNotNull("DT_DELTA_RX_BYTES_CELL", trafficStats.deltaRxBytesCell)
            map.putIfNotNull("DT_DELTA_INTERVAL", trafficStats.deltaInterval)
            map.putIfNotNull("DT_DELTA_TX_DROPS_WIFI", trafficStats.deltaTxDropsWifi)
            map.putIfNotNull("DT_DELTA_TX_PACKETS_WIFI", trafficStats.deltaTxPacketsWifi)
            map.putIfNotNull("DT_DELTA_TX_DROPS_CELL", trafficStats.deltaTxDropsCell)
            map.putIfNotNull("DT_DELTA_TX_PACKETS_CELL", trafficStats.deltaTxPacketsCell)
            map.putIfNotNull("DT_DELTA_RX_DROPS_WIFI", trafficStats.deltaRxDropsWifi)
            map.putIfNotNull("DT_DELTA_RX_PACKETS_WIFI", trafficStats.deltaRxPacketsWifi)
            map.putIfNotNull("DT_DELTA_RX_DROPS_CELL", trafficStats.deltaRxDropsCell)
            map.putIfNotNull("DT_DELTA_RX_PACKETS_CELL", trafficStats.deltaRxPacketsCell)
            map.putIfNotNull("DT_TOT_TX_DROPS_WIFI", trafficStats.totTxDropsWifi)
            map.putIfNotNull("DT_TOT_TX_PACKETS_WIFI", trafficStats.totTxPacketsWifi)
            map.putIfNotNull("DT_TOT_TX_DROPS_CELL", trafficStats.totTxDropsCell)
            map.putIfNotNull("DT_TOT_TX_PACKETS_CELL", trafficStats.totTxPacketsCell)
            map.putIfNotNull("DT_TOT_RX_DROPS_WIFI", trafficStats.totRxDropsWifi)
            map.putIfNotNull("DT_TOT_RX_PACKETS_WIFI", trafficStats.totRxPacketsWifi)
            map.putIfNotNull("DT_TOT_RX_DROPS_CELL", trafficStats.totRxDropsCell)
            map.putIfNotNull("DT_TOT_RX_PACKETS_CELL", trafficStats.totRxPacketsCell)
            map.putIfNotNull("DT_TOT_RX_BYTES_CELL", trafficStats.totRxBytesCell)
            map.putIfNotNull("DT_TOT_RX_BYTES_WIFI", trafficStats.totRxBytesWifi)
            map.putIfNotNull("DT_TOT_TX_BYTES_CELL", trafficStats.totTxBytesCell)
            map.putIfNotNull("DT_TOT_TX_BYTES_WIFI", trafficStats.totTxBytesWifi)
        }

        /**
         * Most keys use the WF_ prefix, but WIFI_ON, the LAST_WF_ keys and the IS_ support flags
         * also come from this wifiInfo object. WF_FREQ and WF_FQ read two different fields,
         * frequency and fq, so the two keys are not aliases.
         */
        @JvmStatic
        fun addWifiInfo(wifiInfo: WifiInfo, map: HashMap<String, Any>) {
            map.putIfNotNull("WF_BSSID", wifiInfo.bssid)
            map.putIfNotNull("WF_FREQ", wifiInfo.frequency)
            map.putIfNotNull("WF_SSID", wifiInfo.ssid)
            map.putIfNotNull("WF_HIDDEN_SSID", wifiInfo.isHiddenSsid?.asInt())
            map.putIfNotNull("WF_LINK_SPD", wifiInfo.linkSpeed)
            map.putIfNotNull("WF_RSSI", wifiInfo.rssi)
            map.putIfNotNull("WF_IP", wifiInfo.ip)
            map.putIfNotNull("WF_SUPPLICANT_STATE", wifiInfo.supplicantState)
            map.putIfNotNull("WF_CAPABILITIES", wifiInfo.capabilities)
            map.putIfNotNull("WF_CENTER_FQ_0", wifiInfo.centerFq0)
            map.putIfNotNull("WF_CENTER_FQ_1", wifiInfo.centerFq1)
            map.putIfNotNull("WF_CHANNEL_WD", wifiInfo.channelWidth)
            map.putIfNotNull("WF_FQ", wifiInfo.fq)
            map.putIfNotNull("WF_80211MC", wifiInfo.is80211mc?.asInt())
            map.putIfNotNull("WF_PASSPOINT", wifiInfo.isPasspoint?.asInt())
            map.putIfNotNull("WF_LEVEL", wifiInfo.level)
            map.putIfNotNull("WF_OPERATOR_NAME", wifiInfo.operatorName)
            map.putIfNotNull("WF_VENUE_NAME", wifiInfo.venueName)
            map.putIfNotNull("WF_SCAN_AGE", wifiInfo.scanAge)
            map.putIfNotNull("WIFI_ON", wifiInfo.isWifiOn?.asInt())
            map.putIfNotNull("WF_STANDARD", wifiInfo.standard)
            map.putIfNotNull("WF_SUBSCRIPTION_ID", wifiInfo.subscriptionId)
            map.putIfNotNull("WF_TX_LINK_SPEED_MBPS", wifiInfo.txLinkSpeedMbps)
            map.putIfNotNull("WF_RX_LINK_SPEED_MBPS", wifiInfo.rxLinkSpeedMbps)
            map.putIfNotNull("WF_PROVISIONER_CARRIER_NAME", wifiInfo.provisionerCarrierName)
            map.putIfNotNull("WF_CURRENT_SECURITY_TYPE", wifiInfo.currentSecurityType)
            map.putIfNotNull("WF_INFO_STRING", wifiInfo.infoString)
            map.putIfNotNull("WF_OBTAINING_IP_ADDRESS_DURATION", wifiInfo.obtainingIpAddressDuration)
            map.putIfNotNull("WF_AUTHENTICATION_DURATION", wifiInfo.authenticationDuration)
            map.putIfNotNull("WF_PASSPOINT_UNIQUE_ID", wifiInfo.passpointUniqueId)
            map.putIfNotNull("LAST_WF_BSSID", wifiInfo.lastBssid)
            map.putIfNotNull("LAST_WF_BSSID_TIMESTAMP", wifiInfo.lastBssidTimestamp)
            map.putIfNotNull("LAST_WF_SSID", wifiInfo.lastSsid)
            map.putIfNotNull("IS_AGGRESSIVE_ROAMING_MODE_SUPPORTED", wifiInfo.isAggressiveRoamingModeSupported?.asInt())
            map.putIfNotNull("IS_D2D_SUPPORTED_WHEN_INFRA_STA_DISABLED", wifiInfo.isD2dSupportedWhenInfraStaDisabled?.asInt())
            map.putIfNotNull("IS_WEP_SUPPORTED", wifiInfo.isWepSupported?.asInt())
            map.putIfNotNull("IS_WPA_PERSONAL_SUPPORTED", wifiInfo.isWpaPersonalSupported?.asInt())
            map.putIfNotNull("IS_80211AZ_NTB_RESPONDER", wifiInfo.is80211azNtbResponder?.asInt())
            map.putIfNotNull("IS_TWT_RESPONDER",wifiInfo.isTwtResponder?.asInt())
        }

        /**
         * Every key in this group has the NC_ prefix. The flags are converted with asInt, while
         * the upstream and downstream bandwidth values and the capabilities field are stored
         * unconverted.
         */
        @JvmStatic
        fun addNetworkCapabilities(networkCapabilities: NetworkCapabilities2, map: HashMap<String, Any>) {
            map.putIfNotNull("NC_IS_CAPTIVE_PORTAL", networkCapabilities.isCaptivePortal?.asInt())
            map.putIfNotNull("NC_IS_CBS_AVAILABLE", networkCapabilities.isCbsAvailable?.asInt())
            map.putIfNotNull("NC_IS_DUN_AVAILABLE", networkCapabilities.isDunAvailable?.asInt())
            map.putIfNotNull("NC_IS_EIMS_AVAILABLE", networkCapabilities.isEimsAvailable?.asInt())
            map.putIfNotNull("NC_IS_FOREGROUND_APPS", networkCapabilities.isForegroundApps?.asInt())
            map.putIfNotNull("NC_IS_FOTA_AVAILABLE", networkCapabilities.isFotaAvailable?.asInt())
            map.putIfNotNull("NC_IS_IA_AVAILABLE", networkCapabilities.isIaAvailable?.asInt())
            map.putIfNotNull("NC_IS_IMS_AVAILABLE", networkCapabilities.isImsAvailable?.asInt())
            map.putIfNotNull("NC_IS_INTERNET_AVAILABLE", networkCapabilities.isInternetAvailable?.asInt())
            map.putIfNotNull("NC_IS_MMS_AVAILABLE", networkCapabilities.isMmsAvailable?.asInt())
            map.putIfNotNull("NC_IS_RCS_AVAILABLE", networkCapabilities.isRcsAvailable?.asInt())
            map.putIfNotNull("NC_IS_SUPL_AVAILABLE", networkCapabilities.isSuplAvailable?.asInt())
            map.putIfNotNull("NC_IS_WIFI_P2P_AVAILABLE", networkCapabilities.isWifiP2pAvailable?.asInt())
            map.putIfNotNull("NC_IS_XCAP_AVAILABLE", networkCapabilities.isXcapAvailable?.asInt())
            map.putIfNotNull("NC_IS_NOT_CONGESTED", networkCapabilities.isNotCongested?.asInt())
            map.putIfNotNull("NC_IS_NOT_METERED", networkCapabilities.isNotMetered?.asInt())
            map.putIfNotNull("NC_IS_NOT_RESTRICTED", networkCapabilities.isNotRestricted?.asInt())
            map.putIfNotNull("NC_IS_NOT_ROAMING", networkCapabilities.isNotRoaming?.asInt())
            map.putIfNotNull("NC_IS_NOT_SUSPENDED", networkCapabilities.isNotSuspended?.asInt())
            map.putIfNotNull("NC_IS_NOT_VPN", networkCapabilities.isNotVpn?.asInt())
            map.putIfNotNull("NC_IS_TRUSTED", networkCapabilities.isTrusted?.asInt())
            map.putIfNotNull("NC_IS_VALIDATED", networkCapabilities.isValidated?.asInt())
            map.putIfNotNull("NC_IS_TRANSPORT_BLUETOOTH", networkCapabilities.isTransportBluetooth?.asInt())
            map.putIfNotNull("NC_IS_TRANSPORT_CELLULAR", networkCapabilities.isTransportCellular?.asInt())
            map.putIfNotNull("NC_IS_TRANSPORT_ETHERNET", networkCapabilities.isTransportEthernet?.asInt())
            map.putIfNotNull("NC_IS_TRANSPORT_LOWPAN", networkCapabilities.isTransportLowpan?.asInt())
            map.putIfNotNull("NC_IS_TRANSPORT_VPN", networkCapabilities.isTransportVpn?.asInt())
            map.putIfNotNull("NC_IS_TRANSPORT_WIFI", networkCapabilities.isTransportWifi?.asInt())
            map.putIfNotNull("NC_IS_TRANSPORT_WIFI_AWARE", networkCapabilities.isTransportWifiAware?.asInt())
            map.putIfNotNull("NC_UPSTREAM_BANDWIDTH_KBPS", networkCapabilities.upstreamBandwidthKbps)
            map.putIfNotNull("NC_DOWNSTREAM_BANDWIDTH_KBPS", networkCapabilities.downstreamBandwidthKbps)
            map.putIfNotNull("NC_IS_NETWORK_ENTERPRISE", networkCapabilities.isNetworkEnterprise?.asInt())
            map.putIfNotNull("NC_IS_CONNECTED_TO_HEAD_UNIT", networkCapabilities.isConnectedToHeadUnit?.asInt())
            map.putIfNotNull("NC_CAPABILITIES", networkCapabilities.capabilities)
            map.putIfNotNull("NC_IS_LOCAL_NETWORK", networkCapabilities.isLocalNetwork?.asInt())
            map.putIfNotNull("NC_IS_SATELLITE", networkCapabilities.isSatellite?.asInt())
        }

        /**
         * BT_LEVEL and BT_SCALE are stored as separate raw values, and no ratio is computed here.
         * A level of 45 with a scale of 100 appears as two entries, 45 and 100. Of these fields,
         * only isPresent goes through asInt.
         */
        @JvmStatic
        fun addBatteryInfo(batteryInfo: BatteryInfo, map: HashMap<String, Any>) {
            map.putIfNotNull("BT_LEVEL", batteryInfo.level)
            map.putIfNotNull("BT_SCALE", batteryInfo.scale)
            map.putIfNotNull("BT_HEALTH", batteryInfo.health)
            map.putIfNotNull("BT_PLUGGED", batteryInfo.plugged)
            map.putIfNotNull("BT_STATUS", batteryInfo.status)
            map.putIfNotNull("BT_TECH", batteryInfo.technology)
            map.putIfNotNull("BT_TEMP", batteryInfo.temperature)
            map.putIfNotNull("BT_VOLT", batteryInfo.voltage)
            map.putIfNotNull("BT_PRESENT", batteryInfo.isPresent?.asInt())
            map.putIfNotNull("BT_CURRENT_AVERAGE", batteryInfo.currentAverage)
            map.putIfNotNull("BT_CURRENT_NOW", batteryInfo.currentNow)
            map.putIfNotNull("BT_CHARGE_COUNTER", batteryInfo.chargeCounter)
            map.putIfNotNull("BT_ENERGY_COUNTER", batteryInfo.energyCounter)
            map.putIfNotNull("BT_CHARGING_CYCLE_COUNT", batteryInfo.chargingCycleCount)
        }

        /**
         * Cell identity fields go under LTE_ and signal fields under CS_LTE_. The connection
         * status field is stored as LTE_CI_CONNECTION_STATUS.
         */
        @JvmStatic
        fun addLteInfo(lteCellInfo: LteCellInfo, map: HashMap<String, Any>) {

            map.putIfNotNull("LTE_CI", lteCellInfo.ci)
            map.putIfNotNull("LTE_PCI", lteCellInfo.pci)
            map.putIfNotNull("LTE_TAC", lteCellInfo.tac)
            map.putIfNotNull("LTE_MCC", lteCellInfo.mcc)
            map.putIfNotNull("LTE_MNC", lteCellInfo.mnc)
            map.putIfNotNull("LTE_EARFCN", lteCellInfo.earfcn)
            map.putIfNotNull("CS_LTE_ASU", lteCellInfo.csLteAsu)
            map.putIfNotNull("CS_LTE_RSRQ", lteCellInfo.csLteRsrq)
            map.putIfNotNull("CS_LTE_RSSNR", lteCellInfo.csLteRssnr)
            map.putIfNotNull("CS_LTE_DBM", lteCellInfo.csLteDbm)
            map.putIfNotNull("CS_LTE_LEVEL", lteCellInfo.csLteLevel)
            map.putIfNotNull("CS_LTE_TIMING_ADVANCE", lteCellInfo.csLteTimingAdvance)
            map.putIfNotNull("LTE_CI_CONNECTION_STATUS", lteCellInfo.connectionStatus)
        }

        /**
         * CDMA_LAT and CDMA_LNG come from the cell info itself. They are separate from LATITUDE
         * and LONGITUDE, so the coordinate check in map does not apply to them.
         */
        @JvmStatic
        fun addCdmaInfo(cdmaCellInfo: CdmaCellInfo, map: HashMap<String, Any>) {
            map.putIfNotNull("CDMA_BSID", cdmaCellInfo.bsid)
            map.putIfNotNull("CDMA_SYS_ID", cdmaCellInfo.sysId)
            map.putIfNotNull("CDMA_NET_ID", cdmaCellInfo.netId)
            map.putIfNotNull("CDMA_LAT", cdmaCellInfo.lat)
            map.putIfNotNull("CDMA_LNG", cdmaCellInfo.lng)
            map.putIfNotNull("CS_CDMA_ASU", cdmaCellInfo.csCdmaAsu)
            map.putIfNotNull("CS_CDMA_DBM", cdmaCellInfo.csCdmaDbm)
            map.putIfNotNull("CS_CDMA_ECIO", cdmaCellInfo.csCdmaEcio)
            map.putIfNotNull("CS_CDMA_LEVEL", cdmaCellInfo.csCdmaLevel)
            map.putIfNotNull("CS_EVDO_DBM", cdmaCellInfo.csEvdoDbm)
            map.putIfNotNull("CS_EVDO_ECIO", cdmaCellInfo.csEvdoEcio)
            map.putIfNotNull("CS_EVDO_LEVEL", cdmaCellInfo.csEvdoLevel)
            map.putIfNotNull("CS_EVDO_SNR", cdmaCellInfo.csEvdoSnr)
        }

        /**
         * CS_WCDMA_LEVEL reads the field named level, not a csWcdma-prefixed one. The other signal
         * keys read csWcdmaAsu and csWcdmaDbm.
         */
        @JvmStatic
        fun addWcdmaInfo(wcdmaCellInfo: WcdmaCellInfo, map: HashMap<String, Any>) {
            map.putIfNotNull("WCDMA_CID", wcdmaCellInfo.cid)
            map.putIfNotNull("WCDMA_LAC", wcdmaCellInfo.lac)
            map.putIfNotNull("WCDMA_MCC", wcdmaCellInfo.mcc)
            map.putIfNotNull("WCDMA_MNC", wcdmaCellInfo.mnc)
            map.putIfNotNull("WCDMA_PSC", wcdmaCellInfo.psc)
            map.putIfNotNull("WCDMA_UARFCN", wcdmaCellInfo.uarfcn)
            map.putIfNotNull("CS_WCDMA_ASU", wcdmaCellInfo.csWcdmaAsu)
            map.putIfNotNull("CS_WCDMA_DBM", wcdmaCellInfo.csWcdmaDbm)
            map.putIfNotNull("CS_WCDMA_LEVEL", wcdmaCellInfo.level)
        }

        /**
         * All keys here use the SIM_ prefix except ACCESS_POINT_NAME, which comes from the same
         * simInfo object.
         */
        @JvmStatic
        fun addSimInfo(simInfo: SimInfo, map: HashMap<String, Any>) {
            map.putIfNotNull("SIM_CARRIER_ID", simInfo.carrierId)
            map.putIfNotNull("SIM_CARRIER_NAME", simInfo.carrierName)
            map.putIfNotNull("SIM_SPECIFIC_CARRIER_ID", simInfo.specificCarrierId)
            map.putIfNotNull("SIM_SPECIFIC_CARRIER_NAME", simInfo.specificCarrierName)
            map.putIfNotNull("SIM_STATE", simInfo.state)
            map.putIfNotNull("SIM_GROUP_ID_LEVEL1", simInfo.groupIdLevel1)
            map.putIfNotNull("ACCESS_POINT_NAME", simInfo.accessPointName)
        }

        /**
         * The two screen flags go through asInt independently, so either key can be present
         * without the other.
         */
        @JvmStatic
        fun addScreenState(screenState: ScreenState, map: HashMap<String, Any>) {
            map.putIfNotNull("SCREEN_ON", screenState.isScreenOn?.asInt())
            map.putIfNotNull("SCREEN_LOCKED", screenState.isScreenLocked?.asInt())
        }

        /**
         * Only the enabled flag is converted with asInt. The OS version and the default card id
         * are stored as they are.
         */
        @JvmStatic
        fun addEsimInfo(esimInfo: EsimInfo, map: HashMap<String, Any>) {
            map.putIfNotNull("IS_ESIM_ENABLED", esimInfo.isEsimEnabled?.asInt())
            map.putIfNotNull("ESIM_OS_VERSION", esimInfo.osVersion)
            map.putIfNotNull("ESIM_CARD_ID_FOR_DEFAULT_EUICC", esimInfo.defaultEuiccCardId)
        }

        /**
         * Free and used amounts are stored as given, for both storage and RAM. No total or
         * percentage is computed here.
         */
        @JvmStatic
        fun addStorageInfo(storageInfo: StorageInfo, map: HashMap<String, Any>) {
            map.putIfNotNull("DEVICE_STORAGE_FREE_BYTES", storageInfo.storageFreeBytes)
            map.putIfNotNull("DEVICE_STORAGE_USED_BYTES", storageInfo.storageUsedBytes)
            map.putIfNotNull("DEVICE_RAM_FREE_BYTES", storageInfo.ramFreeBytes)
            map.putIfNotNull("DEVICE_RAM_USED_BYTES", storageInfo.ramUsedBytes)
        }

        /**
         * These unprefixed keys, such as GSM_SIGNAL_STRENGTH and CDMA_DBM, differ from the CS_GSM_
         * and CS_CDMA_ keys written from the cell-info groups. Both sets can therefore coexist in
         * one map.
         */
        @JvmStatic
        fun addSignalStrength(signalStrengthInfo: SignalStrengthInfo, map: HashMap<String, Any>) {
            map.putIfNotNull("GSM_SIGNAL_STRENGTH", signalStrengthInfo.gsmSignalStrength)
            map.putIfNotNull("GSM_BIT_ERROR_RATE", signalStrengthInfo.gsmBitErrorRate)
            map.putIfNotNull("CDMA_DBM", signalStrengthInfo.cdmaDbm)
            map.putIfNotNull("CDMA_ECIO", signalStrengthInfo.cdmaEcio)
            map.putIfNotNull("EVDO_DBM", signalStrengthInfo.evdoDbm)
            map.putIfNotNull("EVDO_ECIO", signalStrengthInfo.evdoEcio)
            map.putIfNotNull("EVDO_SNR", signalStrengthInfo.evdoSnr)
            map.putIfNotNull("SIGNAL_STRENGTH_STRING", signalStrengthInfo.signalStrengthString)
            map.putIfNotNull("SIGNAL_STRENGTH_TIME", signalStrengthInfo.signalStrengthTime)
        }

        /**
         * The network type and the override type are stored as raw values under separate keys,
         * with no mapping to names.
         */
        @JvmStatic
        fun addDisplayInfo(displayInfo: DisplayInfo, map: HashMap<String, Any>) {
            map.putIfNotNull("DISPLAY_NETWORK_TYPE_INT", displayInfo.networkType)
            map.putIfNotNull("DISPLAY_OVERRIDE_NETWORK_TYPE_INT", displayInfo.overrideNetworkType)
            map.putIfNotNull("DISPLAY_NETWORK_TYPE_UPDATE_TIME", displayInfo.updateTime)
        }

        /**
         * LAST_PUBLIC_IP holds the single publicIp value, while LAST_PUBLIC_IPS holds the
         * publicIps value as one entry. Both share one timestamp key.
         */
        @JvmStatic
        fun addPublicIp(publicIpInfo: PublicIpInfo, map: HashMap<String, Any>) {
            map.putIfNotNull("LAST_PUBLIC_IP", publicIpInfo.publicIp)
            map.putIfNotNull("LAST_PUBLIC_IP_TIMESTAMP", publicIpInfo.timestamp)
            map.putIfNotNull("LAST_PUBLIC_IPS", publicIpInfo.publicIps)
        }

        /**
         * The combined delta and the Wi-Fi and cell deltas are copied as given. This function does
         * not check that the combined value equals the sum of the other two.
         */
        @JvmStatic
        fun addConnectionInfo(
            connectionTrafficInfo: ConnectionTrafficInfo,
            map: HashMap<String, Any>,
        ) {
            map.putIfNotNull("CONNECTION_ID", connectionTrafficInfo.connectionId)
            map.putIfNotNull("CONNECTION_START_TIME", connectionTrafficInfo.startTime)
            map.putIfNotNull("CONNECTION_DELTA_BYTES_TX", connectionTrafficInfo.deltaBytesTx)
            map.putIfNotNull("CONNECTION_DELTA_BYTES_TX_WIFI", connectionTrafficInfo.deltaBytesTxWifi)
            map.putIfNotNull("CONNECTION_DELTA_BYTES_TX_CELL", connectionTrafficInfo.deltaBytesTxCell)
            map.putIfNotNull("CONNECTION_DELTA_BYTES_RX", connectionTrafficInfo.deltaBytesRx)
            map.putIfNotNull("CONNECTION_DELTA_BYTES_RX_WIFI", connectionTrafficInfo.deltaBytesRxWifi)
            map.putIfNotNull("CONNECTION_DELTA_BYTES_RX_CELL", connectionTrafficInfo.deltaBytesRxCell)
        }

        /**
         * The parameter is nullable and both reads use ?., so a null lightSensorInfo only passes
         * null values to putIfNotNull. That is why map can call this function without wrapping it
         * in a ?.let guard.
         */
        @JvmStatic
        fun addLightSensorInfo(lightSensorInfo: LightSensorInfo?, map: HashMap<String, Any>) {
            map.putIfNotNull("LIGHT", lightSensorInfo?.light)
            map.putIfNotNull("LIGHT_ACC", lightSensorInfo?.lightAcc)
        }

    }
}

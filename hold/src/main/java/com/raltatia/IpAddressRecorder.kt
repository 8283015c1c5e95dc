/*
 * Records public IP addresses together with a recent location as cached jobs. On construction the
 * recorder adds itself as a listener of the IP repository. Each reported address is handed to the
 * executor, which runs enqueueIpJob off the caller's thread. That function reads the current
 * location and config, checks the location and the address, and saves an IpAddressJob to the IP
 * cache only when every check passes.
 */
package com.raltatia

import java.util.concurrent.Executor
import kotlin.math.abs
import kotlin.random.Random

class IpAddressRecorder(private val ipCacheRepository: IpCacheRepository,
                        private val locationRepository: LocationRepository,
                        ipRepository: IpRepository,
                        private val dateTimeRepository: DateTimeRepository,
                        private val jobIdFactory: ReservedStub,
                        private val configRepository: ConfigRepository,
                        private val executor: Executor
                        ) : IpAddressListener {

    companion object {
        /**
         * Each check builds on the previous one, so the if below reduces to validIpVersion. With
         * no current location, nothing happens.
         */
        fun enqueueIpJob(instance : IpAddressRecorder, ipAddress: IpAddress) {
            instance.run {
                val currentLocation = locationRepository.currentLocation()

                currentLocation?.let { location ->
                    val now = dateTimeRepository
                    val locationConfig = configRepository.config.locationConfig
                    val locationValid = location.isValid()
                    // Age is measured against the configured maxAge, using the date-time
                    // repository passed in as the reference.
                    val locationRecent = locationValid && location.timeSince(now, locationConfig) < locationConfig.maxAge
                    val validIpVersion = locationRecent && ipAddress.ipVersion > -1

                    if(locationValid && locationRecent && validIpVersion) {
                        ipAddress.address?.let { add ->
                            if(add.isNotBlank() && ipAddress.timestamp > -1 && ipAddress.ipVersion == 1) {
                                ipAddress.address?.let { ipStr ->
                                    val ipAddressJob =
                                        IpAddressJob(abs(Random.nextLong()),
                                            ipStr, System.currentTimeMillis(), location)
                                    ipCacheRepository.save(ipAddressJob)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    init {
        ipRepository.listeners.add(this)
    }

    override fun onIpAddress(ipAddress: IpAddress) {
        // All location and cache work runs on the executor, keeping it off the thread that
        // delivers the callback.
        executor.execute{
            enqueueIpJob(this, ipAddress)
        }
    }

}

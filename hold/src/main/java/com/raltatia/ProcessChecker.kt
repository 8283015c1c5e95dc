/*
 * Decides whether this app, among all installed apps that answer the same data-collector broadcast
 * action, is the one that should run collection. It first ranks those packages against four
 * decrypted name filters, and only the top-ranked package may start. It then checks a
 * comma-separated list of stored ids against the repository's ids, where "16" is the default id,
 * and records the chosen id and time in the repository. A selection of any id other than "16"
 * blocks start for one day, after which it is cleared and collection may start. It also reports
 * whether the current process is the app's main process.
 */
package com.raltatia

import android.app.ActivityManager
import android.content.Context
import android.content.Intent

internal class ProcessChecker(
    private val context: Context,
    private val activityManager: ActivityManager,
    val sdkInSdkPreferencesRepository: SdkPreferencesRepository,
    private val cryptor: Cryptor
) {
    // Filters are decrypted on first use and cached once decryption succeeds
    private var secondaryFilter: String? = null
        get() {
            // If decryption fails the field stays null, so the next read tries to decrypt again;
            // the same holds for the other three filters.
            if (field == null) {
                field = decrypt("pf0jhNQg6y2b2FSGxKknMwOxhO5W0THJngWA2wV6Jbvd7BBCzAR4zEpOXtjL9zMh9DZtpF0qPDDke9p0MFcCHA]==")
            }
            return field
        }
    private var tertiaryFilter: String? = null
        get() {
            if (field == null) {
                field = decrypt("pzgdvJ8xZ4TC/XlDA21S5iyQ3baaJli81FjeYYwZVWYjciXcm7gxcVjRcexw6/H8lCHJyPnmqSmly5emOmI3vg==")
            }
            return field
        }
    private var primaryFilter: String? = null
        get() {
            if (field == null) {
                field = decrypt("GBq68DV9BcS+xs28Zn6R2mJTbY9UBU2Rg9O+ilI4e8K69mxk/QUQyFzfz6vJiFlL")
            }
            return field
        }
    private var prefixFilter: String? = null
        get() {
            if (field == null) {
                field = decrypt("MN5KUmS4mUG67wnwz82A94I3q6pWY3Ay8aiObEdgmHiEvJNeHJTEzLXT9mQOKkiY")
            }
            return field
        }

    /**
     * Finds every installed package with a broadcast receiver for the collector action; toSet
     * drops repeats from apps with more than one receiver.
     */
    fun getDataCollectorPackages(): List<String> {
        val callBackActions = setOf("com.runningsdk.action.IS_DATA_COLLECTOR")
        val dataCollectorPackages =
            callBackActions.flatMap { action ->
                getPackagesContainingAction(action)
            }.toSet()
        return dataCollectorPackages.toList()
    }

    /**
     * Works in two stages: the filter ranking must pass before the stored-id checks run, and those
     * checks may write the selected id, selected time and pending state.
     */
    fun shouldStartCollection(): Boolean {
        val runningApp = context.applicationContext.packageName
        // A missing or blank primary, secondary or tertiary filter makes the whole result false
        // without querying packages.
        val shouldStartCollection = (primaryFilter ?: "").isNotBlank()
                        && (secondaryFilter ?: "").isNotBlank()
                        && (tertiaryFilter ?: "").isNotBlank()
                        && getDataCollectorPackages().let { packageNames ->
                    var foundTertiary = false
                    var foundPrimary = false
                    var foundSecondary = false
                    var foundPrefix = false

                    // Each package is put under the first filter it matches, in the order
                    // tertiary, primary, secondary, prefix, so a name matching several filters
                    // counts only once; notFound keeps the packages that match none.
                    val notFound = packageNames.filter { packageName ->
                        when {
                            packageName.contains(tertiaryFilter ?: "") -> {
                                foundTertiary = true
                                false
                            }

                            packageName.contains(primaryFilter ?: "") -> {
                                foundPrimary = true
                                false
                            }

                            packageName.contains(
                                secondaryFilter ?: ""
                            ) -> {
                                foundSecondary = true
                                false
                            }

                            packageName.startsWith(
                                prefixFilter ?: ""
                            ) -> {
                                foundPrefix = true
                                false
                            }

                            else -> true
                        }
                    }
                    // Only the highest ranked collector starts: tertiary, primary, secondary, prefix, then the rest
                    when {
                        runningApp.contains(
                            tertiaryFilter ?: ""
                        ) -> {
                            true
                        }

                        // A primary-filter app yields to any installed tertiary-filter collector.
                        runningApp.contains(primaryFilter ?: "") && !foundTertiary -> {
                            true
                        }

                        // The running app matched neither filter above, so an installed tertiary
                        // or primary collector outranks it.
                        foundTertiary || foundPrimary -> false

                        runningApp.contains(
                            secondaryFilter ?: ""
                        ) -> {
                            true
                        }

                        foundSecondary -> false

                        runningApp.startsWith(
                            prefixFilter ?: ""
                        ) -> {
                            val packagesWithPrefix =
                                packageNames.filter { it.startsWith(prefixFilter ?: "") }
                            // Among prefix matches the alphabetically first wins; with "a.b.one"
                            // and "a.b.two" installed, only "a.b.one" starts.
                            runningApp == packagesWithPrefix.sorted().first()
                        }

                        foundPrefix -> false
                        else -> {
                            // With no filter match anywhere, the alphabetically first unmatched
                            // package wins; if the list has no unmatched package, the running app
                            // starts.
                            val appWithNoFilter = notFound.sorted().firstOrNull()
                            appWithNoFilter?.let { runningApp == it } ?: true
                        }
                    }
                }

        if (shouldStartCollection) {
            // Stored ids are one comma-separated string, so "7,16" gives ["7", "16"].
            val storedIds = sdkInSdkPreferencesRepository.storedIds.get()?.split(",")?.toList()
            // This branch runs when there are no stored ids or the repository's id list is null or
            // empty.
            return if (storedIds.isNullOrEmpty() || sdkInSdkPreferencesRepository.ids == null || sdkInSdkPreferencesRepository.ids?.isEmpty() == true) {
                // The default "16" is appended and written back, so later reads of ids contain it.
                val foundIds = sdkInSdkPreferencesRepository.ids ?: mutableListOf()
                // Add default if not already included
                if (!foundIds.contains("16")) {
                    foundIds.add("16")
                    sdkInSdkPreferencesRepository.ids = foundIds
                }
                // With no selection, or "16" already selected, "16" is selected with the current
                // time and collection starts.
                if (sdkInSdkPreferencesRepository.selectedId.get() == null || sdkInSdkPreferencesRepository.selectedId.get() == "16") {
                    sdkInSdkPreferencesRepository.selectedId.set("16")
                    sdkInSdkPreferencesRepository.selectedTime.set(System.currentTimeMillis())
                    return true
                }
                // Only a selection other than null or "16" gets here, so this returns false just
                // for an empty selection.
                if (sdkInSdkPreferencesRepository.selectedId.get()
                        .isNullOrEmpty() || sdkInSdkPreferencesRepository.selectedId.get() == "16"
                ) {
                    return false
                }
                // 24 * 60 * 60 * 1000 is 86,400,000 ms; once another id has been selected for more
                // than a day, the selection and pending state are cleared and collection starts.
                if (System.currentTimeMillis() > sdkInSdkPreferencesRepository.selectedTime.get() + (24 * 60 * 60 * 1000)) {
                    sdkInSdkPreferencesRepository.selectedId.set(null)
                    sdkInSdkPreferencesRepository.selectedTime.set(0L)
                    sdkInSdkPreferencesRepository.clearPending(null)
                    return true
                }
                // Another id selected within the last day keeps this app from starting.
                false
            } else {
                val foundIds = sdkInSdkPreferencesRepository.ids ?: mutableListOf()
                // Add default if not already included
                if (!foundIds.contains("16")) {
                    foundIds.add("16")
                    sdkInSdkPreferencesRepository.ids = foundIds
                }
                // Picks the first stored id that is also in the repository's ids; stored "7,16"
                // with ids [7, 16] gives "7", with ids [16] gives "16".
                val foundId = sdkInSdkPreferencesRepository.ids?.let { serverEnabledIds ->
                    if (serverEnabledIds.isNotEmpty()) {
                        storedIds.firstOrNull {
                            serverEnabledIds.contains(
                                it
                            )
                        }
                    } else {
                        storedIds.first()
                    }
                }

                if (foundId == "16") {
                    sdkInSdkPreferencesRepository.selectedId.set("16")
                    sdkInSdkPreferencesRepository.selectedTime.set(System.currentTimeMillis())
                    return true
                }

                // Another id now ranks first while "16" was selected, so the selection is dropped
                // and this app does not start.
                if (sdkInSdkPreferencesRepository.selectedId.get() == "16") {
                    sdkInSdkPreferencesRepository.selectedId.set(null)
                    sdkInSdkPreferencesRepository.selectedTime.set(0L)
                    return false
                }


                // As in the branch above, another id's selection expires after one day and then
                // lets collection start.
                if (!sdkInSdkPreferencesRepository.selectedId.get().isNullOrEmpty() && sdkInSdkPreferencesRepository.selectedId.get() != "16") {
                    if (System.currentTimeMillis() > sdkInSdkPreferencesRepository.selectedTime.get() + (24 * 60 * 60 * 1000)) {
                        sdkInSdkPreferencesRepository.selectedId.set(null)
                        sdkInSdkPreferencesRepository.selectedTime.set(0L)
                        sdkInSdkPreferencesRepository.clearPending(null)
                        return true
                    }
                }

                return false
            }
        }
        // Reached only when the filter stage failed, so this is false.
        return shouldStartCollection
    }

    /**
     * Check if current process is the main process of the application
     */
    fun isMainProcess(): Boolean {
        val runningProcesses = activityManager.runningAppProcesses
        val currentProcess =
            runningProcesses?.firstOrNull { it.pid == android.os.Process.myPid() }
        val currentProcessName = currentProcess?.processName
        return currentProcessName == context.applicationContext.applicationInfo.processName
    }


    /**
     * Any exception from the cryptor becomes null, which the filter getters treat as "not yet
     * decrypted".
     */
    private fun decrypt(value: String): String? {
        return try {
            cryptor.decrypt(value)
        } catch (e: Exception) {
            null
        }
    }

    // Function to check a single action
    private fun getPackagesContainingAction(action: String): List<String> {
        val intent = Intent(action, null)
        return context.packageManager.queryBroadcastReceivers(intent, 0)
            .mapNotNull { resolveInfo ->
                resolveInfo?.let { it.activityInfo.packageName!! }
            }
    }
}

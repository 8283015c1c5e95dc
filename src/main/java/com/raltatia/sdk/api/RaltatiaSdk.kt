/*
 * Public entry points that control SDK start, stop, consent, identity and user deletion for a host
 * app. Apart from init and version, every method first attaches the application context to
 * SdkRegistry and then reads the component it needs from there. setUserConsent decodes an IAB TCF
 * string and calls start or stop depending on whether the required consents are present. start and
 * stop log the consent event and send a SET_CONSENT bundle either to ExecutingJobService or to
 * TaskSdkService, as the config's useJobService decides. The getters and isMyProcess skip the
 * API-level check that the other methods make.
 */
package com.raltatia.sdk.api

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.iabtcf.decoder.DecoderOption
import com.iabtcf.decoder.TCString
import com.raltatia.CrashReporter
import com.raltatia.DependencyChecker
import com.raltatia.DeviceStats
import com.raltatia.ExecutionType
import com.raltatia.SdkDependency
import com.raltatia.SdkInitializer
import com.raltatia.SdkRegistry
import com.raltatia.putExecutionType
import com.raltatia.sdk.data.task.ExecutingJobService
import com.raltatia.sdk.data.task.TaskSdkService

object RaltatiaSdk {
    //region fields
    @JvmStatic
    val version: String
        get() = "91.5.0"

    /**
     * Evaluated once, when the object is initialised, unlike RaltatiaAssistant, which reads the
     * config again on every access.
     */
    @JvmField
    val canRunOnThisApi = SdkRegistry.sdkConfig.canRunOnThisApi
    //endregion

    @JvmStatic
    fun init(context: Context, clientKey: String) {
        if (!canRunOnThisApi) {
            return
        }

        SdkInitializer.initialise(context, clientKey)
    }

    @JvmStatic
    fun setUserConsent(context: Context, consentString: String): Boolean {
        val applicationContext = context.applicationContext
        // The context is attached before the API check, so the registry receives it even when the
        // method then returns false.
        SdkRegistry.attachContext(applicationContext)

        if (!canRunOnThisApi) {
            return false
        }

        // First, check that the IAB TCF decoder is present
        // Then, process the given consent checking if it is relevant to us
        // If the consent is relevant enough then start the SDK, else stop it
        val dependencyChecker: DependencyChecker = SdkRegistry.dependencyChecker
        val crashReporter: CrashReporter = SdkRegistry.crashReporter
        var result = false
        // A null or blank string, or a missing decoder dependency, leaves result false, and the
        // method still goes on to call stop.
        if (!consentString.isNullOrBlank()
            && dependencyChecker.from(SdkDependency.IABTCF_DECODER)
        ) {
            // Any decoding failure is passed to the crash reporter and counts as no consent, so
            // the exception does not reach the caller.
            result = try {
                val tcf = TCString.decode(consentString, DecoderOption.LAZY)
                // Vendor 1263 together with purposes 1, 8 and 10 must all be consented
                tcf.vendorConsent.contains(1263)
                    && tcf.purposesConsent.contains(1)
                    && tcf.purposesConsent.contains(8)
                    && tcf.purposesConsent.contains(10)
            } catch (e: Exception) {
                crashReporter.report(e)
                false
            }
        }

        // Every supported call ends in either start or stop, so a consent string that lacks the
        // required entries also revokes a consent given earlier.
        if (result) start(context) else stop(context)
        return result
    }

    @JvmStatic
    fun start(context: Context) {
        if (!canRunOnThisApi) {
            return
        }

        val applicationContext = context.applicationContext
        SdkRegistry.attachContext(applicationContext)

        val eventLogger = SdkRegistry.eventLogger
        eventLogger.logConsentGiven()

        // start and stop build the same SET_CONSENT bundle and differ only in the CONSENT_GIVEN
        // flag.
        val bundle = Bundle()
        bundle.putExecutionType(ExecutionType.SET_CONSENT)
        bundle.putBoolean("CONSENT_GIVEN", true)

        SdkRegistry.attachContext(context.applicationContext)
        val sdkConfig = SdkRegistry.sdkConfig
        // useJobService picks the delivery path: either a job started through ExecutingJobService,
        // or a TaskSdkService start with the bundle attached as intent extras.
        if (sdkConfig.useJobService()) {
            ExecutingJobService.start(context, bundle)
        } else {
            val intent = Intent(context, TaskSdkService::class.java)
            intent.putExtras(bundle)
            context.startService(intent)
        }
    }

    @JvmStatic
    fun stop(context: Context) {
        if (!canRunOnThisApi) {
            return
        }

        val applicationContext = context.applicationContext
        SdkRegistry.attachContext(applicationContext)

        val eventLogger = SdkRegistry.eventLogger
        eventLogger.logConsentRevoked()

        val bundle = Bundle()
        bundle.putExecutionType(ExecutionType.SET_CONSENT)
        bundle.putBoolean("CONSENT_GIVEN", false)

        SdkRegistry.attachContext(context.applicationContext)
        val sdkConfig = SdkRegistry.sdkConfig
        if (sdkConfig.useJobService()) {
            ExecutingJobService.start(context, bundle)
        } else {
            val intent = Intent(context, TaskSdkService::class.java)
            intent.putExtras(bundle)
            context.startService(intent)
        }
    }

    @JvmStatic
    fun getIdentifier(context: Context): String {
        val applicationContext = context.applicationContext
        SdkRegistry.attachContext(applicationContext)
        return SdkRegistry.identifierProvider.identifier
    }

    @JvmStatic
    fun isEnabled(context: Context): Boolean {
        val applicationContext = context.applicationContext
        SdkRegistry.attachContext(applicationContext)
        // Returns the stored gdpr_consent_given flag, which is separate from whether this API
        // level is supported.
        return SdkRegistry.consentStore.preferences.getBoolean(
            "gdpr_consent_given"
        )
    }

    /**
     * Requests the deletion of the data related to the current user's identifier and stops the SDK.
     * The result is returned asynchronously to the [UserDeletionListener].
     */
    @JvmStatic
    fun requestCurrentUserDeletion(context: Context, listener: UserDeletionListener) {
        // On unsupported API levels the listener is told true at once, and no deletion is
        // requested.
        if (!canRunOnThisApi) {
            listener.onUserDeletionResult(true)
            return
        }

        val applicationContext = context.applicationContext
        SdkRegistry.attachContext(applicationContext)

        val identifier: String = SdkRegistry.identifierProvider.identifier
        val packageName = context.packageName
        val versionCode = DeviceStats.getVersionCode(context)

        // The listener is handed to rightToBeForgottenApi, which returns the deletion result to
        // it; stop is called as soon as requestDeletion returns.
        SdkRegistry.rightToBeForgottenApi.requestDeletion(
            identifier,
            packageName,
            versionCode,
            listener
        )

        stop(context)
    }

    @JvmStatic
    fun isMyProcess(context: Context): Boolean {
        val applicationContext = context.applicationContext
        SdkRegistry.attachContext(applicationContext)
        val processInfo = SdkRegistry.processInfo
        return processInfo.isMyProcess
    }
}

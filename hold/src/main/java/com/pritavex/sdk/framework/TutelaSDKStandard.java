/*
 * Starts, arbitrates and stops a background data-collection service for the host app. initialize
 * validates its arguments and hands the key to InitTask, which stores it and queues
 * DataCollectionStarter, then SdkStarter. SdkStarter asks tryStartSdk whether this build may run,
 * using code versions and stop times kept in SdkPreferences. On API 25 or lower it starts directly
 * through startWithKey or startWithReferrer; above that, startStandard sends a start broadcast to
 * this package, and mainReceiver picks it up and continues through startStandardWithExtras.
 * Registration results arrive at initReceiver, and activation results at stateReceiver, which
 * starts the service. Static flags record which receivers are registered and whether a
 * registration is pending, so each register or unregister call must keep its flag in step.
 */
package com.pritavex.sdk.framework;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Nearly all logic is static, so receivers and queued tasks can share it without an instance; the
 * instance holds only the configuration and the init-complete action.
 */
class TutelaSDKStandard implements TutelaSDK {

    /**
     * True while initReceiver is registered: startWithReferrer sets it, unregisterInitReceiver
     * clears it, and setConfig refuses a new configuration while it is set.
     */
    static boolean initReceiverRegistered;
    /**
     * Set by mainReceiver on every start broadcast; the delayed fallback tasks in tryStartSdk act
     * only while it is still false when their 8 s or 13 s delay ends.
     */
    protected static boolean startBroadcastReceived = false;
    static final String TAG = TutelaSDKStandard.class.getName();
    /**
     * Delay before each registration retry, indexed by the saved retry count; its length of 2 is
     * also the retry limit, so failures retry after 2000 ms, then 4000 ms, then registration gives
     * up.
     */
    private static final int[] RETRY_DELAYS_MS = new int[]{2000, 4000};
    /**
     * Blocks a second registration while one is pending; startWithReferrer sets it, and
     * startRegistered, resetInitializing and stopDataCollection clear it; SdkStarter reads it from
     * the task queue, hence volatile.
     */
    static volatile boolean initInProgress = false;
    /**
     * Service class that startSdkService launches and isServiceRunning matches; both initialize
     * paths reset it before checking the manifest.
     */
    private static Class serviceClass = TutelaSDKService.class;
    /**
     * Handles the state broadcast that follows startRegistered: it unregisters itself first so it
     * reacts once, then starts the service or marks the SDK not started, depending on the
     * activated extra.
     */
    private static final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            unregisterStateReceiver(context);
            try {
                boolean activated = intent.getBooleanExtra(IntentExtras.getActivatedExtra(), false);
                if (activated) {
                    SdkState.setActivated(true);
                    startSdkService(context);
                } else {
                    RunningBroadcastHandler.handleNotActivated(context);
                    SdkStatusStore.setStatus(context, "NOT_STARTED");
                }
                // Whatever the outcome, the ready code goes back to -1, so a later tryStartSdk can
                // claim it again.
                SdkPreferences.setReadyCode(IdentityStore.getContext(), -1);
                // Reports to listeners whether the key was accepted, using the same activated flag
                // that chose the branch above.
                sendDeploymentKeyStatus(context, activated);
            } catch (Exception e) {
                // Ignore
            }
        }
    };
    /**
     * Receives the registration result: on success it saves the data and starts; on failure it
     * schedules a retry while the saved count is below RETRY_DELAYS_MS.length; after that it
     * reports an invalid key and stops listening.
     */
    static final BroadcastReceiver initReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Serializable regInfoS = bundle.getSerializable("tusdk_15");
            try {
                // instanceof is false for a null payload too, so a missing or foreign payload also
                // ends registration: both receivers are dropped and the ready code freed.
                if (!(regInfoS instanceof InstallInfo)) {
                    unregisterInitReceiver(context);
                    SdkPreferences.setReadyCode(context, -1);
                    if (SdkState.stateReceiverRegistered) {
                        unregisterStateReceiver(context);
                    }
                    return;
                }

                InstallInfo regInfo = (InstallInfo) regInfoS;
                if (regInfo.isSuccessful()) {
                    // The retry count is reset before starting, so a later registration begins
                    // again at the first delay.
                    resetRetryAttempts(regInfo.getContext());
                    SdkPreferences.saveRegistrationData(context, regInfo.getRegistrationData());
                    // startRegistered clears initInProgress, so a new registration is possible
                    // afterwards.
                    startRegistered(context, regInfo.getDeviceSecret());
                    unregisterInitReceiver(context);
                    return;
                }

                // With two delays, saved counts 0 and 1 reschedule; a count of 2 or more falls
                // through to the give-up branch below.
                int maxRetries = RETRY_DELAYS_MS.length;
                int preResponseRetryCount = getRetryAttempts(regInfo.getContext());

                if (preResponseRetryCount < maxRetries) {
                    try {
                        // A new InstallInfo with the same fields goes to scheduleRetry, which
                        // reads the delay from the count stored in preferences, not from this
                        // object.
                        InstallInfo info = new InstallInfo(regInfo.getContext(), regInfo.getDeviceSecret(),
                                regInfo.getRegistrationData(), regInfo.getKey(), regInfo.getReferrer(),
                                regInfo.getOptions(), regInfo.getFlags());
                        scheduleRetry(info);
                    } catch (Exception e) {
                        // Ignore
                    }
                    // Returns without unregistering, so the same receiver gets the retried
                    // registration's result.
                    return;
                }

                // SDK exhausted all retry attempts.
                resetRetryAttempts(regInfo.getContext());
                // Clearing the in-progress flag lets a later startWithReferrer start a fresh
                // registration.
                resetInitializing(false);
                SdkStatusStore.setStatus(context, "NOT_STARTED");
                // isSuccessful is false on this path, so listeners always receive an invalid-key
                // status here.
                sendDeploymentKeyStatus(context, regInfo.isSuccessful());

                SdkPreferences.setReadyCode(context, -1);
                unregisterInitReceiver(context);

            } catch (Exception e) {
                // Registration does not continue; stop listening for its result.
                unregisterInitReceiver(context);
            }
        }
    };
    /**
     * Lets unregisterMainReceiver skip the call when mainReceiver is not registered.
     */
    static boolean mainReceiverRegistered = false;
    /**
     * Receives the start broadcast built by sendStartBroadcast and continues the start with the
     * key, referrer and key-type extras it carries.
     */
    static final BroadcastReceiver mainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Set before the package check, so a start broadcast for any package still cancels
                // the delayed fallback starts in tryStartSdk.
                startBroadcastReceived = true;

                // Ignore start broadcasts meant for another package.
                String processName = intent.getStringExtra("tusdk_49");

                if (!processName.equals(context.getPackageName())) {
                    return;
                }

                // Unregistered before continuing, so a repeated broadcast cannot start the SDK a
                // second time.
                unregisterMainReceiver(context);

                // The key-type flag chooses between startWithKey and startWithReferrer inside
                // startStandardWithExtras.
                startStandardWithExtras(context, intent.getStringExtra(IntentExtras.getKeyExtra()),
                        intent.getStringExtra(IntentExtras.getReferrerExtra()),
                        intent.getBooleanExtra(IntentExtras.getFromDeploymentKeyExtra(), false));
            } catch (Exception e) {
                // Ignore
            }
        }
    };
    /**
     * Action of the local broadcast that broadcastInitComplete sends once InitTask has stored the
     * key.
     */
    private String initCompleteAction = "SdkInitializationComplete";
    /**
     * Default configuration; setConfig may replace it only before either receiver is registered,
     * and initialize passes its referrer to InitTask.
     */
    TutelaSDKConfig config = TutelaSDKConfig.builder().build();

    /**
     * Starts the SDK using a deployment key.
     *
     * @param deploymentKey the Tutela deployment key
     * @param application   The application
     */
    protected void initializeWithDeploymentKey(String deploymentKey, final Application application) throws TUException {

        // Set before the manifest check so the check and all later service starts and lookups use
        // the same class.
        serviceClass = TutelaSDKService.class;

        if (application == null) {
            throw new TUException("Missing application reference. Please initialize with application reference.");
        }

        // From here on a context is available, so each rejected argument is also broadcast as an
        // invalid key before the exception is thrown.
        if (deploymentKey == null) {
            sendDeploymentKeyStatus(application.getApplicationContext(), false);
            throw new TUException("Missing API key. Please initialize with a valid API key.");
        }

        // Rejects the placeholder text, compared without regard to case.
        if (deploymentKey.equalsIgnoreCase("Your Tutela Deployment Key")) {
            sendDeploymentKeyStatus(application.getApplicationContext(), false);
            throw new TUException("Your Tutela API Key is an invalid API key. Please initialize with a valid API key.");
        }

        if (!SdkUtils.isServiceDeclared(application.getApplicationContext(), serviceClass)) {
            sendDeploymentKeyStatus(application.getApplicationContext(), false);
            throw new TUException(String.format(Locale.ENGLISH,
                    "Missing %s declaration. Please add the '%s' to your app manifest.", serviceClass.getSimpleName(), serviceClass.getName()));
        }

        // Settings are applied before the precondition check, so they take effect even when the
        // start stops there.
        SdkUtils.applySettings(application.getApplicationContext(), ConfigConstants.getSettings());
        // Unlike initialize, a failed precondition here returns without any status broadcast.
        if (!SdkPreferences.checkPreconditions()) {
            return;
        }

        // Queued at the front of the task queue; a null referrer and true mark a deployment-key
        // start, which later goes through startWithKey.
        TaskQueue.postTaskAtFrontOfQueue(new SdkStarter(application.getApplicationContext(), null, deploymentKey, true));
    }

    // Returns true if it is allowed to start
    static boolean canStart(Context context) {
        // Only a service already running can block: one recorded under another code version, or
        // this app's own service found by the stricter check, refuses the start and frees the
        // ready code.
        if (isRunning(context, true, false))
        {
            if(SdkPreferences.getRunningCode(context) != ConfigConstants.getCodeVersion()) {
                SdkPreferences.setReadyCode(context, -1);
                return false;
            }

            // With the pid flag the check needs the full class name and this package to match, so
            // it detects this app's service already running.
            if(isRunning(context, true, true))
            {
                SdkPreferences.setReadyCode(context, -1);
                return false;
            }
        }

        return true;
    }

    /**
     * Below API 26 starts the service directly and logs any failure; from API 26 the start is
     * handed to RunningBroadcastHandler.
     */
    protected static void startSdkService(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                context.startService(new Intent(context.getApplicationContext(), serviceClass));
            } catch (Exception ex) {
                Log.e(TAG, "Error Starting TutelaSDK service: " + ex.getMessage());
            }
        } else {
            // android O version and above
            RunningBroadcastHandler.startService(context, serviceClass);
        }
    }

    /**
     * Stores the count as the string 0 and resets the registration client, so the next failure
     * waits the first delay again.
     */
    static void resetRetryAttempts(Context context) {
        SdkPreferences.putString(context, "GetDKFromKeyRetryAttempts", "0");
        RegistrationClient.reset();
    }

    /**
     * Returns the saved retry attempt count.
     *
     * @return retry attempt count
     */
    private static int getRetryAttempts(Context context) {
        // A missing count is written back as 0 and read as 0; a stored non-numeric value throws
        // from parseInt, which initReceiver catches by unregistering.
        int retryCount = 0;

        String savedRetryCount = SdkPreferences.getString(context, "GetDKFromKeyRetryAttempts");

        if (savedRetryCount == null) {
            SdkPreferences.putString(context, "GetDKFromKeyRetryAttempts", "0");
        } else {
            retryCount = Integer.parseInt(savedRetryCount);
        }

        return retryCount;
    }

    /**
     * The delay comes from the current count, so count 0 waits 2000 ms and count 1 waits 4000 ms;
     * the count must stay below the array length, which initReceiver checks before calling.
     */
    static void scheduleRetry(final InstallInfo info) {
        int configRetryCount = getRetryAttempts(info.getContext());
        TaskQueue.postTaskDelayed(new Runnable() {
            @Override
            public void run() {
                // Retry Registering
                RegistrationClient.retryRegistration(info.getContext(), info
                        .getDeviceSecret(), info.getRegistrationData(), info.getKey(),
                        info.getReferrer(), info.getOptions(), info.getFlags());
            }
        }, RETRY_DELAYS_MS[configRetryCount]);
    }

    static void incrementRetryAttempts(Context context) {
        // A missing count starts at 0, so the first call stores 1; the value is kept as a string
        // like the other retry helpers.
        int urlRetryCount = 0;
        String savedRetryCount = SdkPreferences.getString(context, "GetDKFromKeyRetryAttempts");

        if (savedRetryCount != null) {
            urlRetryCount = Integer.parseInt(savedRetryCount);
        }

        urlRetryCount++;
        SdkPreferences.putString(context, "GetDKFromKeyRetryAttempts", String.valueOf
                (urlRetryCount));
    }

    /**
     * Decides whether this build may start, using a ready code that claims the start, a stop time
     * blocking starts for 48 hours, and priority and code lists that settle which code version
     * runs. Returns true when the caller should go on starting; on false it has freed its own
     * claim where it held one.
     */
    static boolean tryStartSdk(Context context, String deviceSecret, String referrer,
                               boolean fromDeploymentKey, boolean preconditions) {
        SdkPreferences.prepare(context);
        SdkPreferences.update(context);
        ConfigConstants.getCodeVersion();
        // Every comparison below uses this literal 16, not the value returned on the line above.
        int codeVersion = 16;
        int codeInList = SdkPreferences.getReadyCode(context);

        // Claims the ready code only when it is free (-1); if another version holds it, the check
        // after the priority logic returns false.
        if(codeInList == -1) {
            SdkPreferences.setReadyCode(context, codeVersion);
        }

        //Check if stopped
        String stopTimeS = SdkPreferences.getStopTime(context);
        long stopTime;

        // An absent or empty stop time means no stop is in effect.
        if(stopTimeS != null && !stopTimeS.equals("")) {
            stopTime = Long.parseLong(stopTimeS);
            // 172800000 ms is 48 hours: a stop recorded 10 hours ago still blocks; once 48 hours
            // have passed the stop time is cleared and the start goes on.
            long duration = stopTime + 172800000L;

            if(System.currentTimeMillis() < duration) {
                // Frees the ready code only when this build holds it, leaving another version's
                // claim untouched.
                if(SdkPreferences.getReadyCode(context) == codeVersion) {
                    SdkPreferences.setReadyCode(context, -1);
                }

                return false;
            } else {
                SdkPreferences.setStopTime(context, "");
            }
        }

        addStatusCode(context, codeVersion);

        // When this code is not allowed and another version is recorded as running, their
        // positions in the priority list decide which one goes on.
        if (!SdkPreferences.isCodeAllowed(context, codeVersion, SdkPreferences.getReadyCode(context))) {
            int statusCode = SdkPreferences.getRunningCode(context);

            if (statusCode != -1) {
                ArrayList<String> statusCodes = SdkPreferences.getPriorityList(context);

                // A lower index wins: with list [16, 15] and running code 15, index 1 > index 0,
                // so this build goes on; a running code absent from the list has index -1 and
                // never wins this comparison.
                if (statusCodes.indexOf(String.valueOf(statusCode)) >
                        statusCodes.indexOf(String.valueOf(codeVersion))) {
                    addStatusCode(context, codeVersion);
                }
                else {
                    long stopDate = SdkPreferences.getStopDate(context);

                    // 259200000 ms is 72 hours; a stop date at least that old clears the code list
                    // and running code so this build takes over, otherwise it yields and frees its
                    // claim.
                    if(stopDate != -1 && System.currentTimeMillis() >= stopDate +
                            259200000L) {
                        SdkPreferences.setCodeList(context, new ArrayList<String>());
                        SdkPreferences.setRunningCode(context, -1);
                        addStatusCode(context, codeVersion);
                    } else {
                        if(SdkPreferences.getReadyCode(context) == codeVersion) {
                            SdkPreferences.setReadyCode(context, -1);
                        }

                        return false;
                    }
                }
            } else {
                addStatusCode(context, codeVersion);
            }
        }

        final int sdkReadyStatus = SdkPreferences.getReadyCode(context);

        // Another version holds the ready code, so this build does not start.
        if(codeVersion != sdkReadyStatus && sdkReadyStatus != -1) {
            return false;
        }

        //Save start date
        SdkPreferences.setStartTime(context, System.currentTimeMillis());
        SdkPreferences.setReadyCode(context, codeVersion);
        // Below API 26 this shallow check matches the class name alone, whichever package runs the
        // service.
        boolean isRunning = isRunning(context, false, false);

        if(isRunning) {
            int runStatus = SdkPreferences.getRunningCode(context);

            // A service is running but is recorded under another code version.
            if(codeVersion != runStatus) {
                // An empty priority list gives no rule for taking over, so this build backs off.
                if(SdkPreferences.getPriorityList(context).isEmpty()) {
                    SdkPreferences.setReadyCode(context, -1);

                    return false;
                } else {
                    // Schedules a takeover: after 8 s, if no start broadcast arrived and
                    // collection is still enabled, marks the service not running, checks tryStart
                    // on API above 25, then sends a start broadcast after 3.2 s more.
                    TaskQueue.postTaskDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!startBroadcastReceived) {
                                if (SdkPreferences.isDataCollectionEnabled(context)) {
                                    SdkUtils.setRunning(context.getApplicationContext(), false);

                                    if (Build.VERSION.SDK_INT > 25) {
                                        boolean canStart = SdkUtils.tryStart(context);

                                        if (!canStart) {
                                            return;
                                        }
                                    }

                                    TaskQueue.postTaskDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendStartBroadcast(context, deviceSecret, referrer, fromDeploymentKey);
                                        }
                                    }, 3200L);
                                }
                            }
                        }
                    }, 8000L);
                }

                // Posted together with the 8 s task; at 13 s, if still no start broadcast and
                // collection is enabled, it restarts through startStandardWithExtras, while the
                // caller gets false now.
                TaskQueue.postTaskDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!startBroadcastReceived) {
                            if (SdkPreferences.isDataCollectionEnabled(context)) {
                                SdkUtils.setRunning(context.getApplicationContext(), false);
                                startStandardWithExtras(context, deviceSecret, referrer, fromDeploymentKey);
                            }
                        }
                    }
                }, 13000L);

                return false;
            }

            // This app's own service is already running, so no second start is made.
            if(isRunning(context, true, true)) {
                SdkPreferences.setReadyCode(context, -1);

                return false;
            }

            // From API 26 the result of SdkUtils.tryStart decides; below it the start broadcast is
            // scheduled and true returned.
            if (Build.VERSION.SDK_INT > 25) {
                return SdkUtils.tryStart(context);
            }

            scheduleSendStart(context, deviceSecret, referrer, fromDeploymentKey);
        } else {
            int runStatus = SdkPreferences.getRunningCode(context);

            // Nothing is running but another version's running code is recorded, so that leftover
            // state is cleared first; a running code of -1 needs no cleanup.
            if(codeVersion != runStatus && runStatus != -1) {
                clearState(context);
            }
        }

        return true;
    }

    /**
     * Both branches post to the task queue and return at once; the broadcast goes out after 3200
     * ms above API 25, or after 50 ms below.
     */
    private static void scheduleSendStart(final Context context, final String deviceSecret, final String referrer,
                                          final boolean fromDeploymentKey) {
        if (Build.VERSION.SDK_INT > 25) {
            TaskQueue.postTaskDelayed(new Runnable() {
                @Override
                public void run() {
                    sendStartBroadcast(context, deviceSecret, referrer, fromDeploymentKey);
                }
            }, 3200L);
        } else {
            TaskQueue.postTaskDelayed(new Runnable() {
                @Override
                public void run() {
                    sendStartBroadcast(context, deviceSecret, referrer, fromDeploymentKey);
                }
            }, 50);
        }
    }

    private static void addStatusCode(Context context, int code) {
        // Adds a code once: duplicates are skipped, and the list is saved and refreshed only when
        // it changed.
        ArrayList<String> statusCodes = SdkPreferences.getCodeList(context);

        if(!statusCodes.contains(String.valueOf(code))) {
            statusCodes.add(String.valueOf(code));
            SdkPreferences.setCodeList(context, statusCodes);
            SdkPreferences.refreshCodeList(context);
        }
    }

    /**
     * <p>Start sdk with a device secret if it is allowed to start.</p>
     *
     * @param context context.
     */
    static void startWithKey(Context context, String deviceSecret) {
        // Uses the given device secret directly, without registration, once canStart agrees.
        if (canStart(context)) {
            startRegistered(context, deviceSecret);
        }
    }

    /**
     * <p>Start SDK with referrer.</p>
     *
     * @param referrer  the referrer string.
     * @param apiKey    your api key.
     * @param appContext application context.
     */
    static void startWithReferrer(String apiKey, String referrer, Context appContext) {
        // When the same API key was saved before with a non-empty device secret, the saved secret
        // is reused; otherwise at most one registration runs at a time, guarded by initInProgress.
        if (canStart(appContext)) {
            final String savedApiKey = SdkPreferences.getApiKey(appContext);
            final String savedDeviceSecret = SdkPreferences.getDeviceSecret(appContext);

            //Get the device secret if the apiKey has already been set to the same value.
            if (savedApiKey != null && savedApiKey.equals(apiKey) &&
                    savedDeviceSecret != null && !savedDeviceSecret.equals("")) {
                startRegistered(appContext, savedDeviceSecret);
            } else {
                if (!initInProgress) {
                    // Set before the configuration check, so after a failed check it stays true
                    // until startRegistered, resetInitializing or stopDataCollection clears it,
                    // and later calls skip registration.
                    initInProgress = true;

                    //Check values before attempting registration
                    if (!SdkUtils.isConfigured()) {
                        SdkStatusStore.setStatus(appContext, "NOT_STARTED");
                        sendDeploymentKeyStatus(appContext, false);

                        return;
                    }

                    // The flag keeps initReceiver registered once across retries and repeated
                    // calls.
                    if (!initReceiverRegistered) {
                        // Register BroadcastReceiver for initiation finished callback
                        IntentFilter intentFilter = new IntentFilter("tusdk_14");
                        ReceiverManager
                                .from(appContext)
                                .registerReceiver(initReceiver, intentFilter);
                        initReceiverRegistered = true;
                    }

                    // A non-null referrer selects the referrer registration; otherwise the plain
                    // API key registration is used.
                    if (referrer != null) {
                        RegistrationClient.registerWithReferrer(appContext, apiKey, referrer);
                    } else {
                        RegistrationClient.register(appContext, apiKey);
                    }
                }
            }
        }
    }

    /**
     * <p>Start Sdk when install completed successfully.</p>
     *
     * @param apiKey Device secret
     */
    static void startRegistered(Context context, String apiKey) {
        // Cleared first, so a new registration may begin even when the configuration check below
        // refuses this start.
        initInProgress = false;

        if (!SdkUtils.isConfigured()) {
            SdkStatusStore.setStatus(context, "NOT_STARTED");
            sendDeploymentKeyStatus(context, false);
            return;
        }

        // A null or empty secret keeps the previously saved one, which is what DataUploader then
        // receives.
        if (apiKey != null && !apiKey.equals("")) {
            SdkPreferences.setDeviceSecret(context, apiKey);
        }

        // Register BroadcastReceiver for state
        registerStateReceiver(context);
        // DataUploader always reads the secret back from preferences, so it gets the new secret
        // when one was given above.
        DataUploader.start(SdkPreferences.getDeviceSecret(context), context, true, false);
    }

    //Only register one state receiver
    static void registerStateReceiver(Context context) {
        // The flag lives in SdkState, where initReceiver's failure path also reads it before
        // unregistering.
        if (!SdkState.stateReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter(IntentExtras.getStateAction());
            ReceiverManager
                    .from(context)
                    .registerReceiver(stateReceiver, intentFilter);

            SdkState.stateReceiverRegistered = true;
        }
    }

    static void unregisterStateReceiver(Context context) {
        // Exceptions are swallowed; the flag is cleared only after a successful unregister, so a
        // failure leaves it true.
        try {
            if (SdkState.stateReceiverRegistered) {
                ReceiverManager.from(context)
                        .unregisterReceiver(stateReceiver);

                SdkState.stateReceiverRegistered = false;
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    static void unregisterInitReceiver(Context context) {
        try {
            // Same pattern as unregisterStateReceiver: the flag is cleared only after the
            // unregister call returns.
            if (initReceiverRegistered) {
                ReceiverManager
                        .from(context)
                        .unregisterReceiver(initReceiver);
                initReceiverRegistered = false;
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    static void registerMainReceiver(Context context) {
        // Registers with the task queue's handler, so onReceive runs on that handler's thread; if
        // registration throws, the flag stays false.
        try {
            IntentFilter intentFilter = new IntentFilter("tusdk_45");
            SdkUtils.registerReceiver(context, mainReceiver, intentFilter,
                    TaskQueue.getHandler(), 2);
            mainReceiverRegistered = true;
        } catch (Exception e) {
            System.out.println("Unexpected exception during BroadcastReceiver registration.");
        }
    }

    /**
     * Path for API above 25: resets and registers the running receiver, then after 3000 ms
     * registers mainReceiver and schedules the start broadcast it will receive, always without a
     * referrer.
     */
    static void startStandard(TutelaSDKStandard sdkStandard, final Context context, final String deviceSecretKey, final boolean fromDeviceSecretKey) {

        RunningBroadcastHandler.setRunningReceived(false);
        RunningBroadcastHandler.registerRunningReceiver(context);
        int startDelay = 3000;

        TaskQueue.postTaskDelayed(new Runnable() {
            @Override
            public void run() {
                registerMainReceiver(context);
                // mainReceiver is registered in the same task that schedules the broadcast, so it
                // is in place before the broadcast's delay ends.
                scheduleSendStart(context, deviceSecretKey, null, fromDeviceSecretKey);
            }
        }, startDelay);
    }

    static void startStandardWithExtras(final Context context, final String secret,
                                      final String referrer, final boolean fromDeploymentKey) {
        // A recorded running code different from this build's clears all state; otherwise the
        // status becomes STARTING. Either way the start follows after 1 s.
        if (ConfigConstants.getCodeVersion() != SdkPreferences.getRunningCode(context)) {
            clearState(context);
        } else {
            SdkStatusStore.setStatus(context, "STARTING");
        }

        TaskQueue.postTaskDelayed(new Runnable() {
            public void run() {
                try {
                    // A deployment-key start uses the secret directly; otherwise the secret is
                    // treated as an API key and may trigger registration.
                    if (!fromDeploymentKey) {
                        startWithReferrer(secret, referrer, context);
                    } else {
                        startWithKey(context, secret);
                    }
                } catch (Exception e) {
                    // Ignore.
                }
            }
        }, 1000L);

    }

    static void sendStartBroadcast(Context context, String apiKey, String referrer, boolean sdkKey) {
        Intent startIntent = new Intent("tusdk_45");
        // setPackage limits delivery to this app; mainReceiver then compares the package-name
        // extra below with its own package.
        startIntent.setPackage(context.getPackageName());

        startIntent.putExtra("tusdk_46", apiKey);
        startIntent.putExtra("tusdk_47", referrer);
        startIntent.putExtra("tusdk_48", sdkKey);
        startIntent.putExtra("tusdk_49", context.getPackageName());
        startIntent.putExtra("tusdk_63", ConfigConstants.getCodeVersion());

        context.sendBroadcast(startIntent);
    }

    /**
     * Unlike the other receivers, this one is unregistered through the context itself rather than
     * ReceiverManager.
     */
    static void unregisterMainReceiver(Context context) {
        if (mainReceiverRegistered) {
            context.unregisterReceiver(mainReceiver);

            mainReceiverRegistered = false;
        }
    }

    static void clearState(Context context) {
        // Resets preferences, status, session and pending tasks; callers use it when another code
        // version's state is recorded.
        SdkPreferences.resetState(context);
        SdkStatusStore.clear(context);
        SdkPreferences.clearSession(context);
        TaskCleaner.clean(context);
    }

    static void broadcastInitComplete(TutelaSDKStandard standard, Context context) {
        Intent initCompleteIntent = new Intent(standard.initCompleteAction);

        // Sent through ReceiverManager on the main looper and skipped without error when none is
        // available.
        ReceiverManager receiverManager = ReceiverManager.getInstance(context, context.getMainLooper());

        if (receiverManager != null) {
            receiverManager.sendBroadcast(initCompleteIntent);
        }
    }

    static void sendDeploymentKeyStatus(Context context, boolean apiKeyValid) {
        // Listeners read the validity flag from the extra; as above, nothing is sent when
        // ReceiverManager is unavailable.
        Intent intent = new Intent("SdkDeploymentKeyBroadcast");
        intent.putExtra("SdkDeploymentKeyStatusExtra", apiKeyValid);

        ReceiverManager receiverManager = ReceiverManager.getInstance(context, context.getMainLooper());

        if (receiverManager != null) {
            receiverManager.sendBroadcast(intent);
        }
    }

    /**
     * Clears initInProgress and returns false whatever the argument is.
     */
    static boolean resetInitializing(boolean init) {
        initInProgress = false;
        return false;
    }

    @Override
    public void setConfig(TutelaSDKConfig config) throws TUException {
        if (config == null) {
            throw new TUException("TutelaSDKConfig is null. Please add valid TutelaSDKConfig.");
        }

        // Configuration is accepted only before either registration receiver is registered, since
        // initialize reads the referrer from it.
        if (SdkState.stateReceiverRegistered || initReceiverRegistered) {
            throw new TUException("SDK has already been initialized. Please set the configuration before calling initialize methods.");
        }

        this.config = config;
    }

    @Override
    public void initialize(Context context, String deploymentKey) throws TUException {
        //Check if context is instance of application
        if (!(context instanceof Application)) {
            throw new TUException("Context passed into SDK is missing or not an application context.");
        }

        //Check if passed service type is allowed to extend
        if (!TutelaSDKService.class.isAssignableFrom(TutelaSDKService.class)) {
            throw new TUException("The Service passed is NULL or is not extending TutelaSDKService.class.");
        }

        serviceClass = TutelaSDKService.class;

        if (deploymentKey == null) {
            sendDeploymentKeyStatus(context, false);
            throw new TUException("Missing API key. Please initialize with a valid API key.");
        }

        // Rejects the placeholder text, compared without regard to case.
        if (deploymentKey.equalsIgnoreCase("Your Tutela API Key")) {
            sendDeploymentKeyStatus(context, false);
            throw new TUException("Your Tutela API Key is an invalid API key. Please initialize with a valid API key.");
        }

        if (!SdkUtils.isServiceDeclared(context, serviceClass)) {
            sendDeploymentKeyStatus(context, false);
            throw new TUException(String.format(Locale.ENGLISH,
                    "Missing %s declaration. Please add the '%s' to your app manifest.", serviceClass.getSimpleName(), serviceClass.getName()));
        }

        SdkUtils.applySettings(context, ConfigConstants.getSettings());

        // Unlike initializeWithDeploymentKey, a failed precondition here is reported as an invalid
        // key.
        if (!SdkPreferences.checkPreconditions()) {
            sendDeploymentKeyStatus(context, false);
            return;
        }

        // Storing the key runs on a new thread so initialize returns at once; the configuration's
        // referrer is read now, at call time.
        Thread initThread = new Thread(new InitTask(context, deploymentKey, config.getReferrer()));
        initThread.start();
    }

    @Override
    public void startDataCollection(Context context) {

        // Queued at the front; the starter enables collection and then starts with the key stored
        // by InitTask.
        TaskQueue.postTaskAtFrontOfQueue(new DataCollectionStarter(context));
    }

    @Override
    public void stopDataCollection(final Context context) {

        // Disables collection first, so the fallback tasks in tryStartSdk, which check this flag,
        // do not restart the service; then it stops only this app's own running service.
        TaskQueue.postTask(new Runnable() {
            public void run() {
                try {
                    SdkPreferences.setDataCollectionEnabled(context, false);

                    if (isRunning(context, true, true)) {
                        SdkUtils.setRunning(context, false);

                        // DataUploader is stopped only when IdentityStore has a context.
                        if (IdentityStore.getContext() != null) {
                            DataUploader.stop(true, true);
                        }
                    }
                } catch (Exception e) {
                    // Ignore
                }
            }
        });

        // Cleared at once, before the queued stop task runs.
        initInProgress = false;
    }


    @Override
    public String getRunningState(Context context) {

        // A STOP status comes first: Stopping while still running, else Not Running; a running
        // service is Running when SdkState is active, else Scheduled; STARTING counts only when
        // not running.
        boolean running = isRunning(context, true, true);
        String status = SdkStatusStore.getStatus(context);

        if ("STOP".equals(status)) {
            if (running) {
                return "Stopping";
            } else {
                return "Not Running";
            }
        } else if (running) {
            if (SdkState.isActive()) {
                return "Running";
            } else {
                return "Scheduled";
            }
        } else if ("STARTING".equals(status)) {
            return "Starting";
        } else if (!running) {
            return "Not Running";
        }

        return "Unknown";
    }


    @Override
    public void setStringParameter(String stringValue, Context context) {
        // Validation
        if (!SdkPreferences.checkPreconditions()) {
            return;
        }

        if (stringValue == null || stringValue.length() == 0) {
            return;
        }

        if (stringValue.length() > 36) {
            return;
        }

        try {
            final String value = stringValue;
            // Saved on a new thread with the SDK's uncaught-exception handler; Errors thrown while
            // creating or starting it are swallowed as well.
            Thread dataThread = new Thread(new Runnable() {
                public void run() {

                    ConsentHelper.saveValue(context, ConsentHelper.getParameterKey(), value);
                }
            });
            dataThread.setUncaughtExceptionHandler(ExceptionHandlers.getUncaughtExceptionHandler());
            dataThread.start();
        } catch (Exception e) {
            // Ignore
        } catch (Error err) {
            // Ignore
        }
    }

    @Override
    public void userConsent(final Context context, final boolean consentValue) {


        // Withdrawing consent also removes the stored string parameter.
        TaskQueue.postTaskAtFrontOfQueue(new Runnable() {
            public void run() {
                try {
                    ConsentManager.setConsent(context, consentValue);

                    if (!consentValue)
                        ConsentHelper.removeValue(context, ConsentHelper.
                                getParameterKey());
                } catch (Exception e) {
                    // Ignore
                }
            }
        });
    }

    @Override
    public boolean registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        //Validate parameters.
        if (context == null || receiver == null || intentFilter == null) {
            throw new RuntimeException("All arguments must be initialized: " + "Context is null:=" +
                    ((context == null) ? "true" : "false") + " " + "BroadcastReceiver is null:=" +
                    ((receiver == null) ? "true" : "false") + " " + "IntentFilter is null:=" +
                    ((intentFilter == null) ? "true" : "false"));
        }
        ReceiverManager receiverManager = ReceiverManager.getInstance(context,
                context.getApplicationContext().getMainLooper());
        if (receiverManager == null) return false;
        receiverManager.registerReceiver(receiver, intentFilter);
        return true;
    }

    @Override
    public boolean unRegisterReceiver(Context context, BroadcastReceiver receiver) {
        //Validate parameters.
        if (context == null || receiver == null) {
            throw new RuntimeException("All arguments must be initialized: " + "Context is null:=" +
                    ((context == null) ? "true" : "false") + " " + "BroadcastReceiver is null:=" +
                    ((receiver != null) ? "false" : "true"));
        }

        ReceiverManager receiverManager = ReceiverManager.getInstance(context,
                context.getApplicationContext().getMainLooper());
        // Same checks as registerReceiver: nulls throw, and a missing ReceiverManager returns
        // false.
        if (receiverManager == null) return false;
        receiverManager.unregisterReceiver(receiver);
        return true;
    }

    @Override
    public String getResettableId(Context context) {
        return IdentityStore.getResettableId();
    }

    @Override
    public Boolean isDataCollectionEnabled(Context context) {
        IdentityStore.setDataCollectionEnabled(SdkPreferences.isDataCollectionEnabled(context));
        // Copies the stored flag into IdentityStore before returning it, so both agree after each
        // call.
        return IdentityStore.isDataCollectionEnabled();
    }

    /**
     * Reports running whenever it cannot tell: a missing activity manager, a failed query or a
     * null list all return true.
     */
    private static boolean isServiceRunning(Class<?> serviceClass, Context context,
                                            boolean deepCheck, boolean pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);

        if (manager == null) {
            return true;
        }

        List<ActivityManager.RunningServiceInfo> runningServices;

        try {
            runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        } catch (Exception e) {
            return true;
        }

        if (runningServices == null) {
            return true;
        }

        // From API 26 an empty list counts as not running; below it an empty list counts as
        // running.
        if (Build.VERSION.SDK_INT > 25) {
            if (runningServices.isEmpty()) {
                return false;
            }
        } else {
            if (runningServices.isEmpty()) {
                return true;
            }
        }

        for (ActivityManager.RunningServiceInfo service : runningServices) {
            // With pid set, the full class name and this package must both match; otherwise the
            // simple name or IntentExtras.serviceName matches, and deepCheck also requires this
            // package.
            if (pid) {
                if (service.service.getClassName().contains(serviceClass.getName()) &&
                        service.service.getPackageName().contains(context.getPackageName())) {
                    return true;
                }
            } else {
                if (service.service.getClassName().contains(serviceClass.getSimpleName()) || service
                        .service.getClassName().contains(IntentExtras.serviceName)) {
                    if (deepCheck) {
                        if (service.service.getPackageName().contains(context
                                .getPackageName())) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private static boolean isRunning(Context context, boolean deepCheck, boolean pid) {
        // Below API 26 the process list is queried; from API 26 RunningBroadcastHandler decides,
        // and the pid flag is not passed on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return isServiceRunning(serviceClass, context, deepCheck, pid);
        } else {
            // android O version and above
            return RunningBroadcastHandler.isRunning(context, deepCheck);
        }
    }

    /**
     * Runs on its own thread: syncs the collection flag into IdentityStore, stores key and
     * referrer, announces completion, and queues a start only when collection is enabled.
     */
    final class InitTask implements Runnable {

        private Context context;
        private String key;
        private String referrer;

        public InitTask(Context context, String key, String referrer) {
            this.context = context;
            this.key = key;
            this.referrer = referrer;
        }

        public void run() {
            IdentityStore.setDataCollectionEnabled(SdkPreferences.isDataCollectionEnabled(context));

            SdkPreferences.setKey(context, key);
            SdkPreferences.setReferrer(context, referrer);

            broadcastInitComplete(TutelaSDKStandard.this, context);

            if (IdentityStore.isDataCollectionEnabled()) {
                TaskQueue.postTaskAtFrontOfQueue(new DataCollectionStarter(context));
            }
        }
    }

    /**
     * Skips everything while a registration is pending; otherwise asks tryStartSdk, marks
     * STARTING, and starts directly on API 25 or lower, or through the broadcast path above that.
     */
    final class SdkStarter implements Runnable {

        private boolean fromDeploymentKey;
        private Context context;
        private String referrer;
        private String key;

        SdkStarter(Context context, String referrer, String key, boolean fromDeploymentKey) {
            this.context = context;
            this.referrer = referrer;
            this.key = key;
            this.fromDeploymentKey = fromDeploymentKey;
        }

        public void run() {
            try {
                if (initInProgress) {
                    return;
                }

                // The key is passed as tryStartSdk's device secret, which it forwards into any
                // start broadcast it schedules.
                boolean start = TutelaSDKStandard.tryStartSdk(context, key, referrer, fromDeploymentKey, true);

                if (!start) {
                    return;
                }

                SdkStatusStore.setStatus(context, "STARTING");

                if (Build.VERSION.SDK_INT <= 25) {
                    if(fromDeploymentKey) {
                        TutelaSDKStandard.startWithKey(context, key);
                    } else {
                        TutelaSDKStandard.startWithReferrer(key, referrer, context);
                    }
                } else {
                    RunningBroadcastHandler.prepareStart(context);
                    startStandard(TutelaSDKStandard.this, context, key, fromDeploymentKey);
                }
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Turns collection on and, when InitTask has stored a key, queues a referrer-style start, so
     * startWithReferrer reuses a saved secret or registers; with no key the flag stays enabled but
     * nothing starts.
     */
    final class DataCollectionStarter implements Runnable {

        private Context context;

        public DataCollectionStarter(Context context) {
            this.context = context;
        }

        public void run() {

            SdkPreferences.setDataCollectionEnabled(context, true);

            String key = SdkPreferences.getKey(context);
            String referrer = SdkPreferences.getReferrer(context);

            if(key == null) {
                return;
            }

            try {
                TaskQueue.postTaskAtFrontOfQueue(new SdkStarter(context, referrer, key,
                        false));
            } catch (Exception e) {
                //Ignore
            }
        }
    }
}

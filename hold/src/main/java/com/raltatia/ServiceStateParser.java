/*
 * Derives four nullable signal readings from one ServiceState and keeps them in public fields for
 * other code to read. update() fills them in a fixed order: primarySignal from signalParser with
 * signalLevelFallback as backup, regexSignal from a pattern over the state's text, fallbackSignal
 * from nrSignalReader or a second pattern, and defaultSignal from signalLevelFallback directly.
 * Each call overwrites all four fields. A null ServiceState leaves regexSignal null, and leaves
 * fallbackSignal null too when the pattern path is taken.
 */
package com.raltatia;

import android.telephony.ServiceState;

import java.util.regex.Matcher;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ServiceStateParser {

    @NotNull
    public final NrStateMatcher signalParser;

    @NotNull
    public final DeviceSdk deviceInfo;

    @NotNull
    public final RegistrationInfoReader signalLevelFallback;

    @Nullable
    public final AlarmStrategy nrSignalReader;

    @Nullable
    public Integer primarySignal;

    @Nullable
    public Integer regexSignal;

    @Nullable
    public Integer fallbackSignal;

    @Nullable
    public Integer defaultSignal;

    public ServiceStateParser(@NotNull NrStateMatcher nrStateMatcher, @NotNull DeviceSdk deviceSdk, @NotNull RegistrationInfoReader registrationInfoReader, @Nullable AlarmStrategy alarmStrategy) {
        this.signalParser = nrStateMatcher;
        this.deviceInfo = deviceSdk;
        this.signalLevelFallback = registrationInfoReader;
        this.nrSignalReader = alarmStrategy;
    }

    public final void update(@Nullable ServiceState serviceState, @Nullable String str) {
        Integer reflectionValue = this.signalParser.extract(serviceState, str);
        // A negative extract result counts as missing, the same as null; for example, -1 makes the
        // value come from signalLevelFallback.read instead.
        if (reflectionValue == null || reflectionValue.intValue() < 0) {
            reflectionValue = this.signalLevelFallback.read(serviceState);
        }
        this.primarySignal = reflectionValue;

        Integer regexValue = null;
        if (serviceState != null) {
            // Only group 1 of the first match is used. No match, or a group that Integer.valueOf
            // rejects (such as a number beyond int range), leaves the value null.
            Matcher matcher = NrStateMatcher.REGEX_SIGNAL_PATTERN.matcher(serviceState.toString());
            if (matcher.find()) {
                try {
                    regexValue = Integer.valueOf(matcher.group(1));
                } catch (NumberFormatException e) {
                }
            }
        }
        this.regexSignal = regexValue;

        // The reader path needs both the SDK support flag and a non-null nrSignalReader; otherwise
        // FALLBACK_SIGNAL_PATTERN is applied in the same way as the pattern above.
        if (this.deviceInfo.supportsNrStateApi() && this.nrSignalReader != null) {
            this.fallbackSignal = this.nrSignalReader.read(serviceState);
        } else {
            Integer fallbackValue = null;
            if (serviceState != null) {
                Matcher matcher = NrStateMatcher.FALLBACK_SIGNAL_PATTERN.matcher(serviceState.toString());
                if (matcher.find()) {
                    try {
                        fallbackValue = Integer.valueOf(matcher.group(1));
                    } catch (NumberFormatException e) {
                    }
                }
            }
            this.fallbackSignal = fallbackValue;
        }
        this.defaultSignal = this.signalLevelFallback.read(serviceState);
    }
}

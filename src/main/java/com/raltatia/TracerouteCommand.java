/*
 * Builds command-line option fragments from an IcmpTestConfig through Builder.applyConfig. Each
 * fragment begins with a space: counts as -c, packet size as -s, intervals as -i, plus optional
 * extra arguments.
 */
package com.raltatia;

import java.util.Locale;

public final class TracerouteCommand {

    public String countPrimary;
    public String countSecondary;
    public String packetSize;
    public String intervalPrimary;
    public String intervalSecondary;
    public String extraArgs = "";
    public String extraOptions;
    public String unusedOption;
    public String unusedOption2 = null;

    public static final class Builder{
        public final TracerouteCommand options;

        public Builder(){
            options = new TracerouteCommand();
        }

        public Builder applyConfig(IcmpTestConfig config) {
            Locale locale = Locale.ENGLISH;
            options.countPrimary = " -c " + config.getTestCount();
            options.countSecondary = " -c " + config.getTracerouteTestCount();
            options.packetSize = " -s " + config.getTestSizeBytes();
            // Locale.ENGLISH keeps a dot as the decimal separator, and %f gives six decimals: 0.2
            // becomes " -i 0.200000".
            options.intervalPrimary = String.format(locale, " -i %f", config.getTestPeriodSeconds());
            options.intervalSecondary = String.format(locale, " -i %f", config.getTracerouteTestPeriodSeconds());
            String cliArgs = config.getTestArguments();
            if (cliArgs == null) {
                cliArgs = "";
            }
            // Kept only if non-empty and containing a dash, then space-prefixed. "-W 2" becomes "
            // -W 2", while "abc" or null keeps the current extraArgs.
            if (!cliArgs.equals("") && cliArgs.contains("-")) {
                cliArgs = " " + cliArgs;
            } else {
                cliArgs = options.extraArgs;
            }
            options.extraArgs = cliArgs;
            return this;
        }
    }
}

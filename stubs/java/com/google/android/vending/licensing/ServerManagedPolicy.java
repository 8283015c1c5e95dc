// Stand-in for the Play licensing library LVL (com.google.android.vending.licensing), which is
// shipped as source and served by no registry. Keeps the last licence-server response in shared
// preferences, hidden by the obfuscator; access is allowed only after a LICENSED response (a value
// that fails to unobfuscate counts as RETRY).
package com.google.android.vending.licensing;

import android.content.Context;
import android.content.SharedPreferences;

public class ServerManagedPolicy implements Policy {

    private static final String PREFS_FILE = "licence_policy";
    private static final String PREF_LAST_RESPONSE = "last_response";

    private final SharedPreferences mPreferences;
    private final Obfuscator mObfuscator;
    private int mLastResponse;

    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
        mPreferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        mObfuscator = obfuscator;
        int last;
        try {
            String stored = mObfuscator.unobfuscate(mPreferences.getString(PREF_LAST_RESPONSE, null), PREF_LAST_RESPONSE);
            last = stored == null ? RETRY : Integer.parseInt(stored);
        } catch (ValidationException | NumberFormatException e) {
            last = RETRY;
        }
        mLastResponse = last;
    }

    @Override
    public void processServerResponse(int response) {
        mLastResponse = response;
        mPreferences.edit()
                .putString(PREF_LAST_RESPONSE, mObfuscator.obfuscate(Integer.toString(response), PREF_LAST_RESPONSE))
                .apply();
    }

    /** Whether the recorded response allows the app to be used. */
    public boolean allowAccess() {
        // The library expires LICENSED at the server's validity time and allows RETRY within its
        // retry limits.
        return mLastResponse == LICENSED;
    }
}

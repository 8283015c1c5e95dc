// Stand-in for the Play licensing library LVL (com.google.android.vending.licensing), which is
// shipped as source and served by no registry: the policy that turns licence-server responses
// into an allow/refuse decision.
package com.google.android.vending.licensing;

public interface Policy {
    int LICENSED = 0x0100;
    int NOT_LICENSED = 0x0231;
    int RETRY = 0x0123;

    /** Records a response from the licence server. */
    void processServerResponse(int response);

    /** Whether the recorded responses allow the app to be used. */
    boolean allowAccess();
}

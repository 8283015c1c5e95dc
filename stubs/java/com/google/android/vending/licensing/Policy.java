// Stand-in for the Play licensing library LVL (com.google.android.vending.licensing), which is
// shipped as source and served by no registry: the policy that keeps licence-server responses.
package com.google.android.vending.licensing;

public interface Policy {
    int LICENSED = 1;
    int NOT_LICENSED = 2;
    int RETRY = 3;

    /** Records a response from the licence server. */
    void processServerResponse(int response);
}

// Stand-in for the Play licensing library LVL (com.google.android.vending.licensing), which is
// shipped as source and served by no registry: a stored value that does not belong here.
package com.google.android.vending.licensing;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}

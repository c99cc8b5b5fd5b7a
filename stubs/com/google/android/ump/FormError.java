// Stand-in for the User Messaging Platform (com.google.android.ump), which is not served. No consent server: the
// consent update completes at once (on the main looper) as "not required", ads may be requested, no consent form
// is required, and the privacy-options form answers through its callback as dismissed with no error.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

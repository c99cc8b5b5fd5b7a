// Stand-in for the old Google Consent SDK (com.google.android.ads.consent:consent-library), which is not served.
// No consent server: the location is taken as outside the EEA (the stored default before any update), an update
// completes at once (on the main looper) with the current status, and the status set is kept for the process.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}

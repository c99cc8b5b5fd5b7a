// Stand-in for the User Messaging Platform (com.google.android.ump), which is not served. No consent server: the
// consent update completes at once (on the main looper) as "not required", ads may be requested, no consent form
// is required, and the privacy-options form answers through its callback as dismissed with no error.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

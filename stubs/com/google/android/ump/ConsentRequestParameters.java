// Stand-in for the User Messaging Platform (com.google.android.ump), which is not served. No consent server: the
// consent update completes at once (on the main looper) as "not required", ads may be requested, no consent form
// is required, and the privacy-options form answers through its callback as dismissed with no error.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        /**
         * Ignored here, unlike the library, which sends the tag with the request.
         */
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

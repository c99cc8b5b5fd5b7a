package com.evmerio.lovepoems

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/** Called when consent gathering ends: the form or request error, if any, and the UMP consent status. */
fun interface OnConsentGatheringCompleteListener {
    fun consentGatheringComplete(error: FormError?, consentStatus: Int?)
}

typealias OnConsentFormDismissedListener = ConsentForm.OnConsentFormDismissedListener

/**
 * Wraps the User Messaging Platform: requests the consent information, shows the consent form
 * when it is required and the privacy-options form on request. consentStatus carries the UMP
 * status once gathering ends (SplashActivity waits for it).
 */
class GoogleMobileAdsConsentManager(context: Context) {
    /**
     * SplashActivity passes the application context, so the manager can outlive the activity that
     * made it.
     */
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    /**
     * Set only when the form step ends. On a request error only the listener hears about it.
     */
    val consentStatus = MutableLiveData<Int>()
    private val privacyOptionRequired = MutableLiveData<Boolean>()

    /** True when ads may be requested under the consent gathered so far. */
    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    /** True when the privacy-options form must be reachable from the app. */
    val isPrivacyOptionsRequired: Boolean
        get() = consentInformation.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    fun isPrivacyOptionRequiredLiveData(): MutableLiveData<Boolean> = privacyOptionRequired

    fun gatherConsent(
        activity: Activity,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener
    ) {
        // Default parameters carry no under-age tag and no debug settings.
        val params = ConsentRequestParameters.Builder().build()
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                // The form shows only when UMP says consent is required. The callback runs either
                // way, with a null formError when nothing failed.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    consentStatus.value = consentInformation.consentStatus
                    onConsentGatheringCompleteListener.consentGatheringComplete(
                        formError, consentInformation.consentStatus
                    )
                }
            },
            { requestConsentError ->
                onConsentGatheringCompleteListener.consentGatheringComplete(
                    requestConsentError, consentInformation.consentStatus
                )
            }
        )
    }

    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: OnConsentFormDismissedListener
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }
}
